/*
 * Adapts a Hospital for list display by copying its fields into a subclass that shows the hospital
 * name and uses the numeric hospital code as list id. It also supplies a sentinel entry with code
 * "-1" and name 全部, which callers can create and test for.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.Hospital;
import com.pingan.papd.ui.views.win.IListDataEntity;

public class HospitalInfoWrap extends Hospital implements IListDataEntity {
    private static final long serialVersionUID = -7143707082485401660L;
    private static final String DEFAULT_HOSPITAL_NAME = "全部";
    private static final String DEFAULT_HOSPITAL_CODE = "-1";

    /**
     * Copies five fields from info, so info must not be null.
     */
    public HospitalInfoWrap(Hospital info) {
        this.hospitalCode = info.hospitalCode;
        this.hospitalName = info.hospitalName;
        this.address = info.address;
        this.description = info.description;
        this.telephone = info.telephone;

    }

    @Override
    public String getDisplayText() {
        return hospitalName;
    }

    @Override
    public long getId() {
    	// Parses hospitalCode as a decimal long, so "-1" gives -1, while a null or non-numeric
    	// code throws NumberFormatException.
    	return Long.valueOf(hospitalCode);
    }

    /**
     * Compares hospitalCode only; a null code equals nothing.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof HospitalInfoWrap) {
            HospitalInfoWrap info = (HospitalInfoWrap) o;
            if (hospitalCode != null && hospitalCode.equals(info.hospitalCode)) {
                return true;
            }
        }
        return false;
    }
    
    public static HospitalInfoWrap getDefaultHospitalInfo() {
    	Hospital info = new Hospital();
    	info.hospitalCode = DEFAULT_HOSPITAL_CODE;
    	info.hospitalName = DEFAULT_HOSPITAL_NAME;
    	HospitalInfoWrap infoWrap = new HospitalInfoWrap(info);
    	return infoWrap;
    }
    
    public static boolean isDefaultHospitalInfo(HospitalInfoWrap info) {
    	if (info != null) {
    		return DEFAULT_HOSPITAL_CODE.equals(info.hospitalCode);
    	} else {
    		return false;
    	}
    }
}
