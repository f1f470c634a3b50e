package com.pingan.consultation.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.ConsultFeatureManager;

/**
 * Sends a quick (one-key) question. Without a doctor, the doctor on duty for its complaint is chosen
 * for it first (hm.chooseAndGetConsultingContext): while the user still has a consultation open with another
 * doctor the form gets 1056 with that context (it asks to finish the last one); otherwise the
 * question is served by the chosen doctor. Serving (hm.serveConsult, the doctor, his service item
 * and the consult type under the features of the source) answers 1083 with the consultation's
 * context (its doctor and consult type). A refusal or failure gives 1054 with the server's text.
 */
public class ConsultSubmitPresenter {
    private final Context context;
    private final Handler handler;

    public ConsultSubmitPresenter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The question without a doctor: the doctor on duty is chosen for it, then it is served. */
    public void submit(final ChiefComplaintParam param, final ChiefComplaintExtendParam extendParam, final int sourceType) {
        ConsultFeatures features = ConsultFeatureManager.getInstance().getConsultFeatures(0, sourceType);
        // the doctor on duty is chosen for the complaint (the query's chooseKey)
        ChooseDoctorQuery query = new ChooseDoctorQuery();
        query.chooseKey = param == null ? null : param.description;
        NetManager.getInstance(context).doChooseAndGetConsultingContext(query, features,
                new OnResponseListener<ConsultingContextV2>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingContextV2 result, int code, String msg) {
                        if (!isSuccess || result == null || result.doctorInfo == null) {
                            send(1054, msg);
                            return;
                        }
                        DoctorInfo chosen = result.doctorInfo;
                        ConsultingContext context = DoctorDetailPresenter.toContext(result);
                        if (result.existingDoctorInfo != null && result.existingDoctorInfo.doctorId > 0
                                && result.existingDoctorInfo.doctorId != chosen.doctorId) {
                            send(1056, context);
                            return;
                        }
                        submit(chosen.doctorId, 0, context.consultType, param, extendParam, sourceType);
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    /** The question to the doctor for his service item and consult type. */
    public void submit(final long doctorId, long itemId, final long consultType, ChiefComplaintParam param,
                       ChiefComplaintExtendParam extendParam, int sourceType) {
        ConsultFeatures features = ConsultFeatureManager.getInstance().getConsultFeatures((int) consultType, sourceType);
        NetManager.getInstance(context).doServeConsult(doctorId, itemId, features, 0, param, extendParam, null,
                new OnResponseListener<Object>() {
                    @Override
                    public void onComplete(boolean isSuccess, Object result, int code, String msg) {
                        if (!isSuccess) {
                            send(1054, msg);
                            return;
                        }
                        ConsultingContext served = new ConsultingContext();
                        served.doctorInfo = new DoctorInfo();
                        served.doctorInfo.doctorId = doctorId;
                        served.consultType = (int) consultType;
                        send(1083, served);
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    /** As submit, the older form's name. */
    public void submitConsult(ChiefComplaintParam param, ChiefComplaintExtendParam extendParam, int serviceType) {
        submit(param, extendParam, serviceType);
    }

    /** As submit with a doctor, the older form's name. */
    public void submitDoctorConsult(long doctorId, long itemId, long consultType, ChiefComplaintParam param,
                                    ChiefComplaintExtendParam extendParam, int serviceType) {
        submit(doctorId, itemId, consultType, param, extendParam, serviceType);
    }

    private void send(int what, Object obj) {
        handler.sendMessage(Message.obtain(handler, what, obj));
    }
}
