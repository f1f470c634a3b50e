/*
 * Holds host rewrite pairs: HttpsUrlTools.exchangeUrl matches column 0 and substitutes column 1.
 */
package com.pingan.views.compat.doctor.network;

public class DnsConstDomain {

    public static String[][] SPECIALDOMAIN = {{"doctor-en.alpha.example", "www.alpha.example/doctor-en"},
            {"www.alpha.example/rialto/", "www.alpha.example/rialto"},
            {"www.alpha.example/phyex/", "www.alpha.example/phyex"}};

}
