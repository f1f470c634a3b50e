/*
 * Persists one heart-rate reading under a caller-supplied string id. Ordering, equality and
 * hashing look only at recordTime and deviceNo. So sorted lists run oldest first, and hash sets
 * keep one reading per device per moment whatever its id or value.
 */
package com.ixrovo.wristband.wristband_lib.db.model;

import android.support.annotation.NonNull;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "heartrate_info")
public class HeartRateInfo implements Serializable, Comparable<HeartRateInfo> {
    @Column(column = "id")
    @Id
    @NoAutoIncrement
    public String id;
    @Column(column = "value")
    public String value;
    @Column(column = "deviceNo")
    public String deviceNo;
    @Column(column = "recordTime")
    public long recordTime;

    public String time;
    public String source;

    @Override
    public int compareTo(@NonNull HeartRateInfo o) {
        // An earlier recordTime sorts first. On a tie, a null deviceNo sorts before any non-null
        // one, and two nulls compare equal.
        if (recordTime != o.recordTime) {
            return recordTime < o.recordTime ? -1 : 1;
        }
        if (deviceNo == null) {
            return o.deviceNo == null ? 0 : -1;
        }
        if (o.deviceNo == null) {
            return 1;
        }
        return deviceNo.compareTo(o.deviceNo);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HeartRateInfo)) {
            return false;
        }
        HeartRateInfo other = (HeartRateInfo) obj;
        if (recordTime == other.recordTime
                && (deviceNo == null ? other.deviceNo == null : deviceNo.equals(other.deviceNo))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into an int the way Long.hashCode does, then mixes in deviceNo,
        // matching the fields that equals compares.
        int h = (int) (recordTime ^ (recordTime >>> 32));
        return 31 * h + (deviceNo == null ? 0 : deviceNo.hashCode());
    }
}
