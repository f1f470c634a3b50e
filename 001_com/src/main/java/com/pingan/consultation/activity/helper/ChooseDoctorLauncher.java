package com.pingan.consultation.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.activity.ConsultingContextAnswer;

/**
 * Chooses the doctor for a patient's chief complaint: the screen's intent carries the complaint
 * ("chief_complaint_param"), the query that chooses a doctor for it ("key_choose_doctor_query")
 * and the consult features ("key_consult_feature"); hm.chooseAndGetConsultingContext answers the
 * chosen doctor, and the callback is told whether one was found (with the count of failures).
 */
public class ChooseDoctorLauncher {

    /** Told when a choice ends: success, the error code of a failure, the failures so far. */
    public interface Callback {
        void onResult(boolean success, int errorCode, int failedTimes);
    }

    private final Activity activity;
    private final ChooseDoctorQuery chooseDoctorQuery;
    private final ConsultFeatures consultFeatures;
    private final ChiefComplaintParam chiefComplaintParam;
    private ConsultingContext.ConsultationDoctor chiefDoctor;
    private Callback callback;
    private boolean requestDoctor;
    private int failedTimes;

    public ChooseDoctorLauncher(Activity activity, Intent intent) {
        this.activity = activity;
        chooseDoctorQuery = intent == null ? null : (ChooseDoctorQuery) intent.getSerializableExtra("key_choose_doctor_query");
        consultFeatures = intent == null ? null : (ConsultFeatures) intent.getSerializableExtra("key_consult_feature");
        chiefComplaintParam = intent == null ? null : (ChiefComplaintParam) intent.getSerializableExtra("chief_complaint_param");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Whether a choice is asked for and not yet answered. */
    public void setRequestDoctor(boolean requestDoctor) {
        this.requestDoctor = requestDoctor;
    }

    /** Whether the screen was given a complaint to choose a doctor for. */
    public boolean hasGuideMessage() {
        return chooseDoctorQuery != null && chiefComplaintParam != null
                && !TextUtils.isEmpty(chiefComplaintParam.description);
    }

    /** Asks the gateway for the doctor of the complaint; one request at a time. */
    public void obtainChiefComplaintAnswer() {
        if (requestDoctor || !hasGuideMessage()) {
            return;
        }
        requestDoctor = true;
        NetManager.getInstance(activity).doChooseAndGetConsultingContext(chooseDoctorQuery, consultFeatures,
                new OnResponseListener<Object>() {
                    @Override
                    public void onComplete(boolean isOk, Object obj, int code, String msg) {
                        requestDoctor = false;
                        ConsultingContext context = ConsultingContextAnswer.toConsultingContext(obj);
                        if (isOk && context != null && context.doctorInfo != null) {
                            chiefDoctor = new ConsultingContext.ConsultationDoctor();
                            chiefDoctor.doctorInfo = context.doctorInfo;
                            chiefDoctor.consultType = consultFeatures == null ? context.consultType : consultFeatures.serviceType;
                            report(true, 0);
                        } else {
                            failedTimes++;
                            report(false, code);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    private void report(boolean success, int errorCode) {
        if (callback != null && !activity.isFinishing()) {
            callback.onResult(success, errorCode, failedTimes);
        }
    }

    /** The doctor chosen for the complaint; null before a choice succeeded. */
    public ConsultingContext.ConsultationDoctor getChiefDoctor() {
        return chiefDoctor;
    }

    public ChiefComplaintParam getChiefComplaintParam() {
        return chiefComplaintParam;
    }
}
