/*
 * Enumerates the entry pages for choosing a doctor, mapping each to a numeric source code that
 * getFromPage resolves back to a constant.
 */
package com.ixrovo.consultation.connectionplug.navigator.doctor;

/**
 * 选择医生入口
 */
public enum FromPage {
    /**
     * 其他页面来源
     */
    DEFAULT_DOCTOR(1,"其他页面来源"),
    /**
     * 专家医生团
     */
    HALL_EXPERT_GROUP_DOCTOR(5,"专家医生团大厅"),
    /**
     * 视频医生大厅
     */
    HALL_VIDEO_DOCTOR(4,"视频医生大厅"),
    ;

    FromPage(int fromCode,String desc){
        this.fromCode = fromCode;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order for the first matching fromCode; getFromPage(4) yields
     * HALL_VIDEO_DOCTOR, while an unknown code such as 2 yields null, so callers must check.
     */
    public static FromPage getFromPage(int fromCode) {
        FromPage[] fromPages = values();

        for(FromPage _fromPage : fromPages) {
            if(_fromPage.fromCode == fromCode) {
                return _fromPage;
            }
        }
        return null;
    }

    /**
     * @return : 来源码
     */
    public int getFromCode() {
        return fromCode;
    }
    private int fromCode;

    private String desc;

    @Override
    public String toString() {
        return "FromPage{" +
                "fromCode=" + fromCode +
                ", desc='" + desc + '\'' +
                '}';
    }
}
