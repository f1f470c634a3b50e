/*
 * Home-page module entry for revisits that wraps MyRevisit. It exposes the link, department and
 * time of the first entry in detailList, falling back to null whenever a level is missing.
 */
package com.pingan.papd.hmp.entity;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;

/**
 *
 * 首页返回的复诊实体
 */

public class MyRevisitWrapper extends OPMMainPageInfoCopy {
    public MyRevisit myRevisit;

    public MyRevisitWrapper(MyRevisit myRevisit, OPMMainPageInfo other) {
        super(other);
        this.myRevisit = myRevisit;
    }

    public String getMoreJumpUrl() {
        // An empty moreUrl is reported as null, just like a missing one.
        return myRevisit != null && !TextUtils.isEmpty(myRevisit.moreUrl) ? myRevisit.moreUrl : null;
    }

    public String getVisitDoctorJumpUrl() {
        // Like the department and time getters, this reads only the first entry in detailList.
        RevisitDetail first = getFirstRevisitDetail();
        return first != null ? first.jumpUrl : null;
    }

    private RevisitDetail getFirstRevisitDetail() {
        // Each level is checked for null, and an empty list is treated as having no first entry.
        if (this.myRevisit != null &&
                this.myRevisit.detailList != null && !this.myRevisit.detailList.isEmpty()) {
            RevisitDetail first = myRevisit.detailList.get(0);
            return first;
        }
        return null;
    }

    public String getDeptName() {
        RevisitDetail first = getFirstRevisitDetail();
        return first != null ? first.deptName : null;
    }

    public String getRevisitTime() {
        RevisitDetail first = getFirstRevisitDetail();
        return first != null ? first.revisitTimeText : null;
    }

    @Override
    public String toString() {
        return "MyRevisitWrapper{" +
                "myRevisit=" + myRevisit +
                '}';
    }
}
