package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Chooses a doctor and then fetches the consulting context in the background, using the query and
 * features captured at creation.
 */
class NetManager$248 implements Runnable {
    final ChooseDoctorQuery val$chooseDoctorQuery;
    final ConsultFeatures val$consultFeatures;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$248(NetManager this$0, ChooseDoctorQuery val$chooseDoctorQuery, ConsultFeatures val$consultFeatures, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$chooseDoctorQuery = val$chooseDoctorQuery;
        this.val$consultFeatures = val$consultFeatures;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            this.this$0.doChooseAndGetConsultingContextInner(this.val$chooseDoctorQuery, this.val$consultFeatures, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
