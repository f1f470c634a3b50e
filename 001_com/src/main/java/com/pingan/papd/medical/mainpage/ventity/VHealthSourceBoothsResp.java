/*
 * Module data for the health news section, reporting itself empty when its course category list is
 * null or has no entries.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

import java.util.List;

/**
 * 健康资讯（主页 - 专业版） 的模块数据
 *
 */
public class VHealthSourceBoothsResp implements IEmptyEntity {
    public List<VCourseCategoryResp> courseCategoryRespcList;

    @Override
    public boolean isEmpty() {
        return courseCategoryRespcList == null || courseCategoryRespcList.isEmpty();
    }
}
