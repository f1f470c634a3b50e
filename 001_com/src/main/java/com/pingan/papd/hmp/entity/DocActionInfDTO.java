/*
 * Plain data record for a single doctor review entry: pictures, an action-type icon, text and a
 * display time, plus a toString for logging.
 */
package com.pingan.papd.hmp.entity;

/**
 *
 * 医生评价记录实体
 */

public class DocActionInfDTO {
    public String docPic;
    public String actTypeIcon;
    public String actContent;
    public String displayTime;
    public String userPic;

    @Override
    public String toString() {
        return "DocActionInfDTO{" +
            "docPic='" + docPic + '\'' +
            ", actTypeIcon='" + actTypeIcon + '\'' +
            ", actContent='" + actContent + '\'' +
            ", displayTime=" + displayTime +
            '}';
    }
}
