/*
 * Has no fields of its own; getJson serializes the instance through GsonUtil.toJson2.
 */
package com.pingan.papd.medical.mainpage.entity.api.req;

import com.ixrovo.support.util.GsonUtil;

public class HeadLineAccountReq  {

    public static HeadLineAccountReq newOne() {
        return new HeadLineAccountReq();
    }

    public String getJson() {
        return GsonUtil.toJson2(this);
    }
}
