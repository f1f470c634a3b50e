package com.pingan.consultation.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.entity.ServiceCheck;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.views.DoctorDetailView;

/**
 * The doctor's consulting context from the server (hm getConsultingContext) with the service he
 * gives: shown as the page's model; an answer without the doctor means he is unavailable; a
 * failure is shown with its text. After release no answer reaches the view.
 */
public class DoctorDetailPresenterImpl extends DoctorDetailPresenter {
    private DoctorDetailView view;

    public DoctorDetailPresenterImpl(DoctorDetailView view) {
        this.view = view;
    }

    @Override
    public void requestConsultingContext(Context context, final long doctorId, final ConsultFeatures consultFeatures) {
        if (view != null) {
            view.showProgress();
        }
        NetManager.getInstance(context).doGetConsultingContext(doctorId, consultFeatures,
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
                            view.showUnavailableView();
                        } else {
                            ConsultingContextModel model = new ConsultingContextModel();
                            model.doctorId = doctorId;
                            model.consultFeatures = consultFeatures;
                            model.consultingContext = result;
                            checkService(context, model);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    /**
     * The service the doctor gives (hm checkConsultService: its type, his service item) is the
     * model's service check; the page is shown with it, or without it where the check failed.
     */
    void checkService(Context context, final ConsultingContextModel model) {
        PollingQuery query = new PollingQuery();
        query.doctorId = model.doctorId;
        NetManager.getInstance(context).doCheckConsultService(query, model.consultFeatures, new OnResponseListener<ServiceCheck>() {
            @Override
            public void onComplete(boolean isSuccess, ServiceCheck result, int code, String msg) {
                if (view != null) {
                    model.serviceCheck = isSuccess ? result : null;
                    view.showConsultingContext(model);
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
