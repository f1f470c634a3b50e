package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.VideoAction;

/**
 * Gateway request hm.registerVideoEvent; its answer is read into bh.
 */
public class bb extends com.pingan.e.b.c_2<com.pingan.e.a.b.bh> {

    public bb(VideoAction videoAction) {
        setMethodName("hm.registerVideoEvent");
        put("videoAction", videoAction);
    }

    @Override
    protected com.pingan.e.a.b.bh parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bh(content);
    }
}
