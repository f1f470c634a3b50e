/*
 * Enumerates doctor charge flags: -1 leaves the existing flag unchanged, 0 marks the doctor as
 * charging and 1 marks the doctor as not charging.
 */
package com.ixrovo.consultation.connectionplug.params;

/**
 * 医生收费标志
 */

public enum ChargeType {
    /**
     * 收费标志维持原有,不进行修改
     */
    CHARGE_DEFAULT(-1,"收费标保持原有，不进行修改"),
    /**
     * 设置医生为收费医生
     */
    CHARGE_YES(0,"设置医生为收费医生"),
    /**
     * 设置医生为非收费医生
     */
    CHARGE_NO(1,"设置医生为非收费医生");
    ChargeType(int type,String desc){
        this.type = type;
        this.desc = desc;
    }


    private int type;

    private String  desc;


}
