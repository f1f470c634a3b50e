/*
 * Enumerates audience choices, each carrying an optional protocol string that NONE leaves null and
 * EVERYONE sets.
 */
package com.quanora.kepler.login;

public enum DefaultAudience {
    NONE(null),

    EVERYONE("everyone");

    private final String nativeProtocolAudience;

     DefaultAudience(String protocolAudience) {
        this.nativeProtocolAudience = protocolAudience;
    }

    public String getNativeProtocolAudience() {
        return nativeProtocolAudience;
    }
}
