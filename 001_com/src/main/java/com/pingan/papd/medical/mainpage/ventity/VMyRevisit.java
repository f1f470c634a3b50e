/*
 * Revisit module for the main page: a link for more entries plus the list of revisit details.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

import java.util.List;

/**
 * 我的复诊: 主页
 *
 */

public class VMyRevisit implements IEmptyEntity {
    public String moreUrl;
    public List<VRevisitDetail> detailList;

    @Override
    public String toString() {
        return "MyRevisit{" +
                "moreUrl='" + moreUrl + '\'' +
                ", detailList=" + detailList +
                '}';
    }

    /**
     * Emptiness depends only on detailList, so a set moreUrl alone does not make the module
     * non-empty.
     */
    @Override
    public boolean isEmpty() {
        return detailList == null || detailList.isEmpty();
    }
}
