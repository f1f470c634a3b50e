/*
 * Holds a time window with an on/off flag, given as start and end hour and minute. It clamps each
 * field into range and converts the window into the BLE library's NotRemind bean.
 */
package com.ixrovo.wristband.wristband_lib.sdk.model;

import com.android.mltcode.blecorelib.bean.NotRemind;
import com.android.mltcode.blecorelib.mode.SwithMode;

public class BandNotRemindInfo {
    public static class BandNotRemindDetail {
        public int enable;
        public int startH;
        public int startM;
        public int endH;
        public int endM;
    }

    public BandNotRemindDetail content;
    public BandErrorModel error;

    /**
     * Clamps in place: enable to 0 or 1, hours to 0 to 23, minutes to 0 to 59. For example, startH
     * 24 becomes 23 and endM -1 becomes 0. Start is not compared with end, so a window whose end
     * comes before its start passes through unchanged.
     */
    public static void validNotRemindDetail(BandNotRemindDetail detail) {
        if (detail == null) {
            return;
        }

        if (detail.enable <= 0) {
            detail.enable = 0;
        } else {
            detail.enable = 1;
        }

        if (detail.startH <= 0) {
            detail.startH = 0;
        } else if (detail.startH > 23) {
            detail.startH = 23;
        }

        if (detail.startM <= 0) {
            detail.startM = 0;
        } else if (detail.startM > 59) {
            detail.startM = 59;
        }

        if (detail.endH <= 0) {
            detail.endH = 0;
        } else if (detail.endH > 23) {
            detail.endH = 23;
        }

        if (detail.endM <= 0) {
            detail.endM = 0;
        } else if (detail.endM > 59) {
            detail.endM = 59;
        }
    }

    /**
     * Returns null for null. Otherwise it clamps the caller's detail in place first, which keeps
     * every value small enough for the byte casts below.
     */
    public static NotRemind convertToNotRemind(BandNotRemindDetail detail) {
        if (detail == null) {
            return null;
        }

        validNotRemindDetail(detail);

        NotRemind remind = new NotRemind();
        remind.setOpened(detail.enable == 0 ? SwithMode.OFF : SwithMode.ON);
        remind.setStartHour((byte)detail.startH);
        remind.setStartMin((byte)detail.startM);
        remind.setEndHour((byte)detail.endH);
        remind.setEndMin((byte)detail.endM);

        return remind;
    }
}
