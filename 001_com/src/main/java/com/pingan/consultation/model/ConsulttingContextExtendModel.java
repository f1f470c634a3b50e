/*
 * Holds the dialog's non-common response fields, which Gson maps, along with the complaint, doctor
 * and registration values. The two message fields get their JSON names from @SerializedName.
 */
package com.pingan.consultation.model;

import com.google.gson.annotations.SerializedName;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;

import java.io.Serializable;

/**
 * 弹窗的拓展类,用来接受一些非通用返回字段
 */
public class ConsulttingContextExtendModel implements Serializable {
    /**
     * The JSON key external_consult_price fills defaultMsgTip. Renaming the field leaves the
     * mapping intact, but changing the annotation breaks it.
     */
    @SerializedName("external_consult_price")
    public String defaultMsgTip;
    @SerializedName("external_consult_comment")
    public String defaultMsgDesp;
    public boolean hasSysRewardTicket;

    public ChiefComplaintParam chiefComplaintParam;
    public ChiefComplaintExtendParam chiefComplaintExtendParam;
    public long doctorId;
    public boolean isNewRegister;
    @Override
    public String toString() {
        // Prints only defaultMsgDesp, under the label defaultMsg, and hasSysRewardTicket, under
        // the label type.
        return "ConsulttingContextExtendModel{" +
                "', defaultMsg='" + defaultMsgDesp +
                '\'' +", type=" + hasSysRewardTicket +'}';
    }
}
