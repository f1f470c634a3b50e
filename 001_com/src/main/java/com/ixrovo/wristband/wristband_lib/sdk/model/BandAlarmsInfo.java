/*
 * Holds alarm data exchanged with callers and converts it into the BLE library's Alarm beans.
 * AlarmDetail objects sort by time of day. validAlarm and validAlarms clamp hour and minute in
 * place, and convertAlarmDetailToBandAlarm runs that clamping before it builds one Alarm per
 * detail. getOnceAlarmClockTimeInMillis computes when an enabled, non-repeating alarm will next
 * fire. The remaining nested classes pair content with a BandErrorModel, following the same result
 * shape used across this package.
 */
package com.ixrovo.wristband.wristband_lib.sdk.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.bean.Alarm;
import com.android.mltcode.blecorelib.mode.SwithMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BandAlarmsInfo {
    public static class AlarmDetail implements Cloneable, Comparable<AlarmDetail> {
        public long id;
        public int hour;
        public int minute;
        public boolean open;
        /**
         * Bit mask of days: bit i fills slot i of the seven-entry repeat array built in
         * convertAlarmDetailToBandAlarm, and 0 means the alarm does not repeat.
         */
        public int repeat;
        public String description;
        public long modified_timestamp;
        public long once_alarm_clock_timeInMillis;

        @Override
        public Object clone() {
            try {
                // Object.clone gives a shallow field-by-field copy; the catch branch copies fields
                // by hand instead.
                return super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                AlarmDetail cloned = new AlarmDetail();
                cloned.id = this.id;
                cloned.hour = this.hour;
                cloned.minute = this.minute;
                cloned.open = this.open;
                cloned.repeat = this.repeat;
                cloned.description = this.description;
                cloned.once_alarm_clock_timeInMillis = this.once_alarm_clock_timeInMillis;
                return cloned;
            }
        }

        @Override
        public int compareTo(@NonNull AlarmDetail another) {
            // Difference in minutes since midnight, e.g. 07:30 against 08:00 gives 450 - 480 =
            // -30, so 07:30 sorts first.
            int timeCompare = (this.hour * 60 + this.minute) - (another.hour * 60 + another.minute);
            if (timeCompare == 0L) {
                // same time: the more recently modified alarm comes first
                long modifiedTimestampCompare = another.modified_timestamp - this.modified_timestamp;
                // Returns only the sign rather than the long difference cast to int. For example,
                // this=100 and another=200 gives 100 > 0, so 1, which places this alarm after the
                // newer one.
                if (modifiedTimestampCompare > 0) {
                    return 1;
                } else if (modifiedTimestampCompare == 0) {
                    return 0;
                }
                return -1;
            }

            return timeCompare;
        }
    }

    public static class AlarmDetailList {
        public List<AlarmDetail> list;
    }

    public static class AlarmOp {
        public int action;
        public AlarmDetail alarm;
    }

    public static class AlarmOpResultDetail {
        public AlarmDetail alarm;
    }

    public static class AlarmOpResult {
        public AlarmOpResultDetail content;
        public BandErrorModel error;
    }

    public static class AlarmStorageModel {
        public long current_index = 0L;
        public AlarmDetailList data;
    }

    public AlarmDetailList content;
    public BandErrorModel error;

    public static List<Alarm> convertAlarmDetailToBandAlarm(List<AlarmDetail> details) {
        List<Alarm> alarms = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (details != null && details.size() > 0) {
            // Clamps in place, so the caller's AlarmDetail objects are changed too.
            validAlarms(details);

            for (AlarmDetail item : details) {
                Alarm alarm = new Alarm();
                // Every alarm gets type 0 and vibration time 5, whatever the detail holds.
                alarm.setType(0);
                alarm.setVibrationTime((byte) 5);
                alarm.setHour(item.hour);
                alarm.setMunite(item.minute);
                alarm.setOpened(item.open ? SwithMode.ON : SwithMode.OFF);
                byte[] repeats = new byte[7];
                for (int i = 0; i < 7; i++) {
                    // Shift happens before the mask, so each slot gets (repeat >> i) & 1. For
                    // example, repeat 5 (binary 101) gives {1,0,1,0,0,0,0}, and bits above the
                    // seventh are ignored.
                    repeats[i] = (byte) (item.repeat >> i & 0x1);
                }
                alarm.setRepeat(repeats);
                // A null or empty description leaves the Alarm's content unset.
                if (!TextUtils.isEmpty(item.description)) {
                    alarm.setContent(item.description);
                }
                alarms.add(alarm);
            }

            return alarms;
        } else {
            return alarms;
        }
    }

    /**
     * Mutates and returns the same object; e.g. hour 25 becomes 23 and minute -3 becomes 0.
     */
    public static AlarmDetail validAlarm(AlarmDetail alarm) {
        if (alarm == null) {
            return null;
        }

        if (alarm.minute < 0) {
            alarm.minute = 0;
        } else if (alarm.minute > 59) {
            alarm.minute = 59;
        }

        if (alarm.hour < 0) {
            alarm.hour = 0;
        } else if (alarm.hour > 23) {
            alarm.hour = 23;
        }

        return alarm;
    }

    public static List<AlarmDetail> validAlarms(List<AlarmDetail> alarms) {
        // Null or empty input is returned as it is.
        if (alarms == null || alarms.size() <= 0) {
            return alarms;
        }

        for (AlarmDetail alarm : alarms) {
            validAlarm(alarm);
        }

        return alarms;
    }

    public static long getOnceAlarmClockTimeInMillis(AlarmDetail alarm) {
        if (alarm == null) {
            return 0L;
        }

        // Repeating or disabled alarms get 0, the same value as a null alarm.
        if (alarm.repeat != 0 || !alarm.open) {
            return 0;
        }

        // The calendar starts at the current date and time, and the seconds and milliseconds are
        // zeroed before the alarm's hour and minute are set.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
        calendar.set(Calendar.MINUTE, alarm.minute);
        // If the time has passed, the result moves to tomorrow. For example, at 09:00 an alarm set
        // for 08:30 gives tomorrow 08:30. An alarm set for exactly the current minute also rolls
        // over once a second has passed.
        if (now >= calendar.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }
}
