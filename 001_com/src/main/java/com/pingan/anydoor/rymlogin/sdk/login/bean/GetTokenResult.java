/*
 * Holds a single token string, with a package-private field and a setter that does no checks.
 */
package com.pingan.anydoor.rymlogin.sdk.login.bean;

public class GetTokenResult {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
