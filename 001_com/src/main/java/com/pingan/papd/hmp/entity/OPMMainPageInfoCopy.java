/*
 * Base for the wrapper entities: it copies the booth fields of an existing OPMMainPageInfo into a
 * new instance so a subclass can add its own data.
 */
package com.pingan.papd.hmp.entity;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;

/**
 *
 * 首页信息拷贝
 */

public class OPMMainPageInfoCopy extends OPMMainPageInfo {
    /**
     * The fields are assigned as references, so list and object fields such as booths are shared
     * with other. A null argument throws NullPointerException.
     */
    public OPMMainPageInfoCopy(OPMMainPageInfo other) {
        this.title = other.title;
        this.code = other.code;
        this.summary = other.summary;
        this.imgUrl = other.imgUrl;
        this.operationContent = other.operationContent;
        this.booths = other.booths;
        this.iconInfoList = other.iconInfoList;
        this.famousDocFreeConsult = other.famousDocFreeConsult;
        this.messageInfo = other.messageInfo;
        this.familyDoctor = other.familyDoctor;
    }

}
