/*
 * Wraps one main-page module and turns its code into a delegate type through
 * MedicalModuleCodeMapper.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.hmp.MedicalModuleCodeMapper;
import com.pingan.papd.hmp.wrap.BaseModuleItem;

/**
 * 封装OPMMainPageInfo模块数据
 */
public class PageModuleInfoWrapper extends BaseModuleItem<OPMMainPageInfo> {

    public PageModuleInfoWrapper(OPMMainPageInfo moduleItem) {
        super(moduleItem);
    }

    @Override
    public int getDelegateType() {
        // -1 means unsupported. It is used when the module data is null, and a mapper result of -1
        // counts the same in isSupportDelegateType.
        int type = -1;
        if (mModuleItemData != null) {
            type = MedicalModuleCodeMapper.toModuleId(mModuleItemData.code);
        }
        return type;
    }

    public boolean isSupportDelegateType() {
        return getDelegateType() != -1;
    }

    @Override
    public String toString() {
        return "PageModuleInfoWrapper:" + super.toString();
    }
}
