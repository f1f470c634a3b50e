/*
 * Holds an array response wrapper and a health-record type that has fields only and no JSON
 * methods.
 */
package com.ixrovo.mensesrecord.entity;

import java.util.List;

public class BatchAddHealthRecordModel {

    /**
     * Inside this class the simple name refers to the nested type below, not to the package-level
     * class of the same name.
     */
    public static class Api_COVERGIRL_HealthRecordVO_ArrayResp {
        public List<Api_COVERGIRL_HealthRecordVO> value;
    }

    public static class Api_COVERGIRL_HealthRecordVO {
        public long id;
        public long userId;
        public boolean start;
        public boolean end;
        public int duration;
        public String content;
        public long recordDate;
        public boolean sync;
        public int predictDuration;
        public int cycleLength;
        public long personId;

    }
}
