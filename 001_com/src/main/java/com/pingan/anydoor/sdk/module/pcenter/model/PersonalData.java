package com.pingan.anydoor.sdk.module.pcenter.model;

import java.io.Serializable;

/**
 * Every field is a public String, flags and dates included, so callers parse and check values
 * themselves.
 */
public class PersonalData implements Serializable{
	
    public String accessTicket;//用户access-ticket
    public String idNo;//证件号
    public String idType;//证件类型
    public String isTOAUser;//是否是统一账户
    public String name;//用户名称
    public String sex;//性别
    public String birthDate;//出生日期
    public String headurl;//头像
    public String clientNo;//CST用户编号
    public String partyNo;
    public String dealMobileNo;//加密后手机号码

}
