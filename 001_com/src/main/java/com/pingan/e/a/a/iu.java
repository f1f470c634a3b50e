package com.pingan.e.a.a;

/**
 * Gateway request hm.logout.
 */
public class iu extends com.pingan.e.a.a.LogoutRequest {

    public iu() {
        setMethodName("hm.logout");
    }
}
