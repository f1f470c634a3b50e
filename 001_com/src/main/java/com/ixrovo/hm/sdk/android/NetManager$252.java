/*
 * Bundles the arguments for starting a consult (chosen doctor and item ids, consult features, a
 * source order id, chief-complaint parameters, the patient and a listener) and on run() hands them
 * to doServeConsultInner on NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultUserInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$252 implements Runnable {
    /**
     * All eight captured values are final and assigned once by the constructor, so the ids and
     * references the inner call receives are the ones the runnable was built with.
     */
    final long val$chooseDoctorId;
    final long val$chooseItemId;
    final ConsultFeatures val$consultFeatures;
    final long val$srcOrderId;
    final ChiefComplaintParam val$chiefComplaintParam;
    final ChiefComplaintExtendParam val$chiefComplaintExtendParam;
    final ConsultUserInfo val$patient;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$252(NetManager this$0, long val$chooseDoctorId, long val$chooseItemId, ConsultFeatures val$consultFeatures, long val$srcOrderId, ChiefComplaintParam val$chiefComplaintParam, ChiefComplaintExtendParam val$chiefComplaintExtendParam, ConsultUserInfo val$patient, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$chooseDoctorId = val$chooseDoctorId;
        this.val$chooseItemId = val$chooseItemId;
        this.val$consultFeatures = val$consultFeatures;
        this.val$srcOrderId = val$srcOrderId;
        this.val$chiefComplaintParam = val$chiefComplaintParam;
        this.val$chiefComplaintExtendParam = val$chiefComplaintExtendParam;
        this.val$patient = val$patient;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            // Arguments are passed in constructor order; an exception of any kind is given to
            // handlerRequestException with the listener before the stack trace is printed, so no
            // Exception propagates out of run().
            this.this$0.doServeConsultInner(this.val$chooseDoctorId, this.val$chooseItemId, this.val$consultFeatures, this.val$srcOrderId, this.val$chiefComplaintParam, this.val$chiefComplaintExtendParam, this.val$patient, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
