package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.UserProfile;

/**
 * Gateway request hm.putUserProfile; its answer is read into ay.
 */
public class fv extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public fv(boolean isNeedChangeHeadIcon, UserProfile userProfile) {
        setMethodName("hm.putUserProfile");
        put("isNeedChangeHeadIcon", isNeedChangeHeadIcon);
        put("userProfile", userProfile);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
