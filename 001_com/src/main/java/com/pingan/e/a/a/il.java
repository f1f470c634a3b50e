package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.shopmall.Address;

/**
 * Gateway request hm.saveOrUpdateAddress; its answer is read into jm.
 */
public class il extends com.pingan.e.b.c_2<com.pingan.e.a.b.jm> {

    public il(Address address) {
        setMethodName("hm.saveOrUpdateAddress");
        put("address", address);
    }

    @Override
    protected com.pingan.e.a.b.jm parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jm(content);
    }
}
