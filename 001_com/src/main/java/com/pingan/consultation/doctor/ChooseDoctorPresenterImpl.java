package com.pingan.consultation.doctor;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultPrescribeDTO;
import com.ixrovo.hm.sdk.android.entity.ConsultPrescribeInfo;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.views.ConsultView;

/**
 * The consult chat's doctor from the server (hm.chooseAndGetConsultingContext for the query's key,
 * the chat's doctor): the consultation is handed to the chat as a model (the chat's doctor
 * "chat_id" and the features it was asked with); an answer without the doctor means he is
 * unavailable; a failure is shown with its text. A consultation's prescription
 * (hm queryPrescribeByConsultId) is opened once the server names one. After release no answer
 * reaches the view.
 */
public class ChooseDoctorPresenterImpl implements ChooseDoctorPresenter {
    private final Context context;
    private ConsultView view;
    private final Intent intent;

    public ChooseDoctorPresenterImpl(Context context, ConsultView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.intent = intent;
    }

    @Override
    public void chooseDoctor(Context context, ChooseDoctorQuery query, final ConsultFeatures consultFeatures) {
        if (view == null) {
            return;
        }
        view.showProgress();
        NetManager.getInstance(context).doChooseAndGetConsultingContext(query, consultFeatures,
                new OnResponseListener<ConsultingContextV2>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingContextV2 result, int code, String msg) {
                        if (view == null) {
                            return;
                        }
                        view.hiddenProgress();
                        if (!isSuccess) {
                            view.showFailedView(msg);
                        } else if (result == null || result.doctorInfo == null) {
                            view.showDoctorUnAvailable();
                        } else {
                            ConsultingContextModel model = new ConsultingContextModel();
                            model.doctorId = intent == null ? result.doctorInfo.doctorId : intent.getLongExtra("chat_id", result.doctorInfo.doctorId);
                            model.consultFeatures = consultFeatures;
                            model.consultingContext = result;
                            view.onConsultingLoaded(model);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    @Override
    public void checkPrescription(long consultId) {
        NetManager.getInstance(context).doQueryPrescribeByConsultId(consultId, new OnResponseListener<ConsultPrescribeDTO>() {
            @Override
            public void onComplete(boolean isSuccess, ConsultPrescribeDTO result, int code, String msg) {
                if (view == null) {
                    return;
                }
                view.hiddenProgress();
                ConsultPrescribeInfo info = isSuccess && result != null ? result.consultPrescribeInfo : null;
                if (info != null && info.id > 0) {
                    view.openPrescription(info.id);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                onComplete(false, null, code, msg);
            }
        });
    }

    @Override
    public void release() {
        view = null;
    }
}
