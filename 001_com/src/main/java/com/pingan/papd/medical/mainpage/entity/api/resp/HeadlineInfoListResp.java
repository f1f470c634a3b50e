/*
 * Holds one page of headline items with a hasNext flag, and gives null-safe access to the last
 * item.
 */
package com.pingan.papd.medical.mainpage.entity.api.resp;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;
import com.pingan.papd.medical.mainpage.entity.HeadlineInfoResp;

import java.util.List;

public class HeadlineInfoListResp implements IEmptyEntity {
    public List<HeadlineInfoResp> headlineInfos;
    /**
     * Defaults to true until a deserialized value replaces it.
     */
    public boolean hasNext = true;

    @Override
    public String toString() {
        return "HeadlineInfoListResp{" +
                "headlineInfos=" + headlineInfos +
                '}';
    }

    /**
     * Returns the final list element, or null when the list is null or empty; for a list of three
     * items it returns the item at index 2.
     */
    public HeadlineInfoResp getLastHeadlineInfo(){
        if (!isEmpty()){
            return headlineInfos.get(headlineInfos.size() -1);
        }
        return null;
    }

    public boolean isEmpty(){
        return headlineInfos == null || headlineInfos.isEmpty();
    }
}
