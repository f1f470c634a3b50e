package com.pingan.e.a.a;

import com.pingan.e.b.ResponseValues;

/**
 * Gateway request hm.initLoginInfo; its answer is read into MediatorEntity.
 */
public class InitLoginInfoRequest extends com.pingan.e.b.c_2<com.ixrovo.hm.sdk.android.entity.MediatorEntity> {

    public InitLoginInfoRequest() {
        setMethodName("hm.initLoginInfo");
    }

    @Override
    protected com.ixrovo.hm.sdk.android.entity.MediatorEntity parseContent(String content) throws Exception {
        return ResponseValues.read(content, com.ixrovo.hm.sdk.android.entity.MediatorEntity.class);
    }
}
