/*
 * Fixed set of push gateway and statistics server addresses, one per deployment; each constant
 * carries its base URL, and toString returns that URL instead of the constant name.
 */
package com.fenrenix.adpush.entity;

public enum Environment {

    TEST_STG1("https://push-gw-stg1.example:3001"),
    TEST_STG2("http://203.0.113.10:3000"),
    TEST_STG3("http://203.0.113.11:3000"),
    TEST_F("https://fmip-gw-stg1.example:13843"),
    
    PRODUCTION("https://push-gw.example:443"),
    PRODUCTION_F("https://fmip-gw.example:443"),
    PRODUCTION_GATEWAY_STAT ("https://push-stat.example:443"),

    PRODUCTION_GATEWAY_STAT_HTTP("http://push-stat.example:3000"),
    TEST_STG_GATEWAY_HTTP("http://203.0.113.12:3000"),
    PRODUCTION_GATEWAY_HTTP("http://push-gw.example:3000"),
    TEST_F_GATEWAY_HTTP ("http://203.0.113.13:3000"),
    PRODUCTION_F_GATEWAY_HTTP ("http://fmip-gw.example:3000");


    private String url;

    Environment(String url) {
        this.url = url;
    }

    public static Environment fromString(String text) {
        for (Environment environment : Environment.values()) {
            if (environment.toString().equals(text)) {
                return environment;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return url;
    }
}
