/*
 * City information needed for booking, with a shared EMPTY instance.
 */
package com.pingan.papd.medical.mainpage.ventity;

import android.text.TextUtils;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

/**
 * 预约所需城市信息表.
 */
public class VCityInfoGW implements IEmptyEntity{
    public static final VCityInfoGW EMPTY = new VCityInfoGW();
    /**
     * 是否属于O2O城市
     */
    public boolean o2o;
    /**
     * 所属城市
     */
    public String name;
    /**
     * 链接地址
     */
    public String businessUrl;

    public boolean isEvent;

    @Override
    public boolean isEmpty() {
        // Non-empty only when o2o is true and both name and businessUrl are non-empty. For
        // example, o2o=false with a name and a link still counts as empty, and so does EMPTY.
        return !(o2o && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(businessUrl));
    }

    @Override
    public String toString() {
        return "VCityInfoGW{" +
                "o2o=" + o2o +
                ", name='" + name + '\'' +
                ", businessUrl='" + businessUrl + '\'' +
                ", isEvent=" + isEvent +
                '}';
    }
}
