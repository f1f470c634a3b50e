/*
 * Public, mutable table of source and replacement rows that HttpsUrlTools.replaceDomain scans in
 * order.
 */
package com.ixrovo.mobileapi.dns;

public class DnsConstDomain {
    /* 域名映射：{原域名, 替换后的域名} */
    public static String[][] domainMappings = {{"doctor-en.health.example", "www.health.example/doctor-en"},
            {"www.health.example/rialto/", "www.health.example/rialto"},
            {"www.health.example/phyex/", "www.health.example/phyex"}
    };
}
