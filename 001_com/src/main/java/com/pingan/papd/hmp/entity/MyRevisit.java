/*
 * Revisit details: a "more" link and the list of individual revisit entries.
 */
package com.pingan.papd.hmp.entity;

import java.util.List;

/**
 *
 * 复诊详情
 */

public class MyRevisit {
    public String moreUrl;
    public List<RevisitDetail> detailList;

    @Override
    public String toString() {
        return "MyRevisit{" +
                "moreUrl='" + moreUrl + '\'' +
                ", detailList=" + detailList +
                '}';
    }
}
