/*
 * Builds the landing page query request, holding only a page code, and serializes it to JSON.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.ixrovo.support.util.GsonUtil;

/**
 * 健康资源请求
 */
public class OctopusLandingPageQueryReq {
    /**
     * Package-private, so code outside the package sets it through setPageCode.
     */
    String pageCode;

    public static OctopusLandingPageQueryReq newOne() {
        return new OctopusLandingPageQueryReq();
    }

    public OctopusLandingPageQueryReq setPageCode(String pageCode) {
        this.pageCode = pageCode;
        return this;
    }

    public String toJson() {
        return GsonUtil.toJson2(this);
    }
}
