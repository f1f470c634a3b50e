package com.pingan.consultation.presenter;

import android.app.Activity;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.consultation.model.ConsultingContextModel;

/**
 * The consult chat's consultation read again (hm.getConsultingContext for the model's doctor and
 * consult features): the fresh context is put into the model, which goes to the fragment's handler
 * as 1131; a failure is 1130 with its text.
 */
public class ConsultingDataPresenter {

    private final Activity activity;
    private final NoLeakHandler handler;

    public ConsultingDataPresenter(Activity activity, NoLeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void loadConsultingContext(final ConsultingContextModel model) {
        if (model == null) {
            post(1130, null);
            return;
        }
        ConsultFeatures features = model.getConsultFeatures() != null ? model.getConsultFeatures() : model.getExtraConsultFeatures();
        NetManager.getInstance(activity).doGetConsultingContext(model.getDoctorId(), features,
                new OnResponseListener<ConsultingContextV2>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingContextV2 context, int code, String msg) {
                        if (isSuccess && context != null) {
                            model.consultingContext = context;
                            post(1131, model);
                        } else {
                            post(1130, msg);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    private void post(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
