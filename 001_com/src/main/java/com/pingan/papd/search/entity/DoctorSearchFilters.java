/*
 * Groups the filter dimensions offered for doctor search; each is a Common_Property whose
 * propValues list the options a user can pick.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class DoctorSearchFilters implements Serializable {
	public Common_Property doctorTitle; // 职位
    public Common_Property appointmentCity;  //城市
    public Common_Property hospitalLevel;  //医院等级
    public Common_Property departName;  //科室
    public Common_Property appointmentTime;  //履约时间
    
    /**
     * The fields from here on describe inquiry choices, while those above describe the doctor and
     * appointment.
     */
    public Common_Property inqueryType; //问诊类别
    public Common_Property inqueryPrice; //问诊价格
    public Common_Property serviceType; //服务类别
    public Common_Property prescription; //电子处方
    
}
