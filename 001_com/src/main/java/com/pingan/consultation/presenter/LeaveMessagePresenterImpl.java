package com.pingan.consultation.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.views.ConsultationView;

/**
 * The leave-message submission: the message goes to the server as the chief complaint of a
 * consultation with the doctor (hm serveConsult). The answer's consultation (its OperationInfo)
 * opens the consultation of its service type; an answer without one means the doctor is
 * unavailable; a refusal is shown with its text. After release no answer reaches the view.
 */
public class LeaveMessagePresenterImpl implements LeaveMessagePresenter {
    private final Context context;
    private ConsultationView view;

    public LeaveMessagePresenterImpl(Context context, ConsultationView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void submit(Context ctx, final long doctorId, final ConsultFeatures features, ChiefComplaintParam param,
                       ChiefComplaintExtendParam extendParam) {
        if (view != null) {
            view.showProgress();
        }
        NetManager.getInstance(context).doServeConsult(doctorId, 0L, features, 0L, param, extendParam, null,
                new OnResponseListener<OperationInfo>() {
                    @Override
                    public void onComplete(boolean isSuccess, OperationInfo result, int code, String msg) {
                        if (view == null) {
                            return;
                        }
                        view.hiddenProgress();
                        if (!isSuccess) {
                            view.showFailedView(msg);
                        } else if (result == null || result.consultingInfo == null) {
                            view.showDoctorUnAvailable();
                        } else {
                            view.startConsultation(doctorId, "", result.consultingInfo.serviceType, features);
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
