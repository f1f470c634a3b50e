/*
 * Builds int source masks that record where a consultation or purchase came from, using
 * BitwiseOperateUtil to combine a product feature with a consult-channel number.
 * changeSourceFromMaskToDoctorConsult treats the low 8 bits as the channel number. In both enums,
 * each stored number equals the constant's ordinal.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.util.BitwiseOperateUtil;

public class SourceFromMask {
    //提供供外界使用的默认值,影响产品的相关所有频道(保证长度)
    public static int getDefaultSourceFromMask(int sub_sourcetype) {
        // Passes the ordinal() of NORMAL, which is 0 and equals its getMask value.
        return BitwiseOperateUtil.calSourceFromMask(0, ProdFeature.NORMAL.ordinal(), sub_sourcetype);
    }

    public static int getDoctorConsultSource() {
        return getDefaultSourceFromMask(ConsultChannelFeature.DOCTOR_CONSULT.getMask());
    }

    //变成医生咨询频道类型。
    public static int changeSourceFromMaskToDoctorConsult(int source) {
        // The unsigned right shift followed by the left shift clears the low 8 bits and keeps the
        // rest, sign bit included; for example, 515 (0x203) becomes 512 (0x200).
        int mask = source >>> 8 << 8;
        // DOCTOR_CONSULT's mask is 0, so the result is just the cleared value.
        return mask + ConsultChannelFeature.DOCTOR_CONSULT.getMask();
    }

    //为了兼容老的频道
    public enum ConsultChannelFeature {
        /**
         * 普通咨询频道
         */
        DOCTOR_CONSULT(0),

        /**
         * 亲選频道 - 快速接诊
         */
        FAST_CONSULT(1),

        /**
         * 亲選频道 - 标签推荐Tag接诊
         */
        TAG_CONSULT(2),

        /**
         * 亲選频道 - 科室推荐Tag接诊
         */
        DEPTCODE_CONSULT(3),

        /**
         * TODO deprecated 亲選频道 - 外部渠道入诊
         */
        @Deprecated
        OUTER2INNER_CONSULT(4),

        /**
         * TODO deprecated 亲選频道 - 运营位Tag接诊
         */
        @Deprecated
        OPERATION_TAG_CONSULT(5);

        int index;

        ConsultChannelFeature(int num) {
            index = num;
        }

        public int getMask() {
            return index;
        }
    }

    //为了兼容老的购买产品的标志位
    public enum ProdFeature {
        /**
         * 普通频道
         */
        NORMAL(0),

        /**
         * 亲選频道 - 点评购买
         */
        DIANPING(1),

        /**
         * 亲選频道 - 微信购买
         */
        WEIXIN(2);

        int index;

        ProdFeature(int num) {
            index = num;
        }

        public int getMask() {
            return index;
        }
    }

}
