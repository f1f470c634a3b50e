package com.pingan.e.a.a;

import com.pingan.e.b.ResponseValues;

/**
 * Gateway request hm.checkIn; its answer is read into CheckInGift.
 */
public class CheckInRequest extends com.pingan.e.b.c_2<com.ixrovo.hm.sdk.android.entity.CheckInGift> {

    public CheckInRequest() {
        setMethodName("hm.checkIn");
    }

    @Override
    protected com.ixrovo.hm.sdk.android.entity.CheckInGift parseContent(String content) throws Exception {
        return ResponseValues.read(content, com.ixrovo.hm.sdk.android.entity.CheckInGift.class);
    }
}
