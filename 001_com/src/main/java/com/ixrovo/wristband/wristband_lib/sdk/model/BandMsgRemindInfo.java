/*
 * Models on/off reminder switches for four message types (call, SMS, WeChat, QQ, numbered 1 to 4)
 * and converts them into the BLE library's MsgSwith beans. validMsgRemindDetail rejects unknown
 * types and normalizes enable to 0 or 1. changeDetails updates one entry in an existing list, or
 * appends a new one. convert2MsgSwith maps each known type to its MessageMode with an ON or OFF
 * switch. The wrapper classes pair content with a BandErrorModel.
 */
package com.ixrovo.wristband.wristband_lib.sdk.model;

import com.android.mltcode.blecorelib.bean.MsgSwith;
import com.android.mltcode.blecorelib.mode.MessageMode;
import com.android.mltcode.blecorelib.mode.SwithMode;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.List;

public class BandMsgRemindInfo {
    public static class MsgRemindDetails {
        public List<MsgRemindDetail> list;
    }

    public static class MsgRemindDetail {
        public int type;
        public int enable;
    }

    public static class OpResult {
        public int type;
    }

    public static class MsgRemindOpResult {
        public OpResult content;
        public BandErrorModel error;
    }

    /**
     * The type numbers are contiguous from 1 to 4, and the range checks below use CALL and QQ as
     * their bounds. A constant added after QQ, or outside 1 to 4, would fail those checks unless
     * they change too.
     */
    public enum MsgRemindType {
        CALL(1, "Call message remind"),
        SMS(2, "Sms message remind"),
        WECHAT(3, "WX message remind"),
        QQ(4, "QQ message remind");

        private int type;
        private String desc;
        MsgRemindType(int type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public int getType() {
            return this.type;
        }

        public String getDesc(){
            return this.desc;
        }
    }

    public MsgRemindDetails content;
    public BandErrorModel error;

    public static MsgRemindDetail createMsgRemindDetail(int type, int enable) {
        MsgRemindDetail detail = new MsgRemindDetail();

        detail.type = type;
        detail.enable = enable;

        return detail;
    }

    /**
     * Returns null for a null detail or a type outside 1 to 4. Otherwise enable is normalized in
     * place, e.g. 5 becomes 1 and -2 becomes 0.
     */
    public static MsgRemindDetail validMsgRemindDetail(MsgRemindDetail detail) {
        if (detail == null) {
            return null;
        }

        if (detail.type < MsgRemindType.CALL.getType() || detail.type > MsgRemindType.QQ.getType()) {
            PajkLogger.log("[BandMsgRemind]", "detail type is invalid:" + detail.type);
            return null;
        } else {
            detail.enable = detail.enable > 0 ? 1 : 0;
        }

        return detail;
    }

    public static MsgRemindDetails changeDetails(MsgRemindDetails details, int targetType, int targetEnable) {
        // A null or empty list returns null, so this method cannot seed the first entry of an
        // empty list.
        if (details == null || details.list == null || details.list.size() == 0) {
            return null;
        }

        boolean valided = false;

        // Only the first entry with the target type is updated, and targetEnable is stored as
        // given, without normalizing it to 0 or 1.
        for (MsgRemindDetail item : details.list) {
            if (item.type == targetType) {
                item.enable = targetEnable;
                valided = true;
                break;
            }
        }

        if (!valided) {
            // An unknown type that is not already in the list is not appended, and the list comes
            // back unchanged.
            if (targetType >= MsgRemindType.CALL.getType() && targetType <= MsgRemindType.QQ.getType()) {
                MsgRemindDetail detail = new MsgRemindDetail();
                detail.type = targetType;
                detail.enable = targetEnable;
                details.list.add(detail);
            }
        }

        return details;
    }

    public static List<MsgSwith> convert2MsgSwith(List<MsgRemindDetail> details) {
        // Null or empty input returns null rather than an empty list.
        if (details == null || details.size() == 0) {
            return null;
        }

        List<MsgSwith> swiths = new ArrayList<>();
        for (MsgRemindDetail remind : details) {
            MsgSwith mode = null;

            // Types outside 1 to 4 leave mode null and are skipped, so the result can be shorter
            // than the input.
            switch (remind.type) {
                case 2:
                    mode = new MsgSwith();
                    mode.setType(MessageMode.SMSS);
                    // Any nonzero enable counts as ON, so values like 5 need no normalizing first.
                    mode.setMode(remind.enable == 0 ? SwithMode.OFF : SwithMode.ON);
                    break;

                case 1:
                    mode = new MsgSwith();
                    mode.setType(MessageMode.CALL);
                    mode.setMode(remind.enable == 0 ? SwithMode.OFF : SwithMode.ON);
                    break;

                case 4:
                    mode = new MsgSwith();
                    mode.setType(MessageMode.QQ);
                    mode.setMode(remind.enable == 0 ? SwithMode.OFF : SwithMode.ON);
                    break;

                case 3:
                    mode = new MsgSwith();
                    mode.setType(MessageMode.WETCHAT);
                    mode.setMode(remind.enable == 0 ? SwithMode.OFF : SwithMode.ON);
                    break;

                default:
                    break;
            }

            if (mode != null) {
                swiths.add(mode);
            }
        }

        return swiths;
    }
}
