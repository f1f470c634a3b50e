/*
 * Adapts a ProvinceInfo for list display, showing its description and using its code, parsed as a
 * long, as list id. A sentinel province with code "-1" and name 全国 can be created and detected.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.ProvinceInfo;
import com.pingan.papd.ui.views.win.IListDataEntity;

public class MallProvinceWrap extends ProvinceInfo implements IListDataEntity {
    private static final String DEFAULT_PROVINCE_NAME = "全国";
    private static final String DEFAULT_PROVINCE_CODE = "-1";

    /**
     * Copies only code and description from info.
     */
    public MallProvinceWrap(ProvinceInfo info) {
        this.code = info.code;
        this.description = info.description;

    }

    @Override
    public String getDisplayText() {
        return description;
    }

    @Override
    public long getId() {
        return Long.valueOf(code);
    }

    /**
     * Compares code only and calls equals on this object's code, so that code must be non-null.
     */
    @Override
    public boolean equals(Object o) {
    	boolean equal = false;
        if (o instanceof MallProvinceWrap) {
            MallProvinceWrap wrap = (MallProvinceWrap) o;
            equal = code.equals(wrap.code);
        }else {
        	equal = false;
        }
        
        return equal;
    }
    
    public static MallProvinceWrap getDefaultProvince() {
    	ProvinceInfo info = new ProvinceInfo();
    	info.code = DEFAULT_PROVINCE_CODE;
    	info.description = DEFAULT_PROVINCE_NAME;
    	MallProvinceWrap infoWrap = new MallProvinceWrap(info);
    	return infoWrap;
    }
    
    public static boolean isDefaultProvince(MallProvinceWrap info) {
    	if (info != null) {
    		return DEFAULT_PROVINCE_CODE.equals(info.code);
    	} else {
    		return false;
    	}
    }
}
