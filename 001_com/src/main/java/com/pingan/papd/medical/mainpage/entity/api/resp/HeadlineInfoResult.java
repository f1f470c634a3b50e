/*
 * Wraps a HeadlineInfoListResp and passes emptiness checks and last-item lookup through to it.
 */
package com.pingan.papd.medical.mainpage.entity.api.resp;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;
import com.pingan.papd.medical.mainpage.entity.HeadlineInfoResp;

/**
 * 医生头条新闻列表
 */
public class HeadlineInfoResult implements IEmptyEntity {
    public HeadlineInfoListResp headlineInfoList;

    @Override
    public String toString() {
        return "HeadlineInfoListResp{" +
                "headlineInfoList=" + headlineInfoList +
                '}';
    }

    /**
     * Yields null both when the wrapped list object is null and when it has no items.
     */
    public HeadlineInfoResp getLastHeadlineInfo(){
        if (!isEmpty()){
            return headlineInfoList.getLastHeadlineInfo();
        }
        return null;
    }

    public boolean isEmpty(){
        return headlineInfoList == null || headlineInfoList.isEmpty();
    }
}
