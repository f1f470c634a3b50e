package com.pingan.consultation.loader;

import android.app.Activity;
import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.consultation.activity.DoctorDetailActivity;

/**
 * The doctor of a consult, for the consult chat: with open, his profile page is opened. Without a
 * doctor in the consult the handler gets 1051 (the doctor could not be loaded).
 */
public class DoctorDetailLoader {

    private final Activity activity;
    private final NoLeakHandler handler;

    public DoctorDetailLoader(Activity activity, NoLeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void load(ConsultingContext consultingContext, boolean open) {
        if (consultingContext == null || consultingContext.doctorInfo == null
                || consultingContext.doctorInfo.doctorId <= 0) {
            Message message = Message.obtain();
            message.what = 1051;
            handler.sendMessage(message);
            return;
        }
        if (open && activity != null) {
            activity.startActivity(DoctorDetailActivity.newIntent(activity,
                    consultingContext.doctorInfo.doctorId, consultingContext.consultType));
        }
    }

    /**
     * The doctor's consulting context from the server, for a doctor page: the handler gets 1052 with
     * the context, or 1051 with the server's text where it could not be loaded or names no doctor.
     */
    public void load(long doctorId) {
        com.ixrovo.hm.sdk.android.NetManager.getInstance(activity).doGetConsultingContext(doctorId,
                com.pingan.consultation.ConsultFeatureManager.getInstance().getDefaultConsultFeatures(0),
                new com.ixrovo.hm.sdk.android.listener.OnResponseListener<com.ixrovo.hm.sdk.android.entity.ConsultingContextV2>() {
                    @Override
                    public void onComplete(boolean isSuccess, com.ixrovo.hm.sdk.android.entity.ConsultingContextV2 result,
                                           int code, String msg) {
                        if (isSuccess && result != null && result.doctorInfo != null) {
                            handler.sendMessage(Message.obtain(handler, 1052,
                                    com.pingan.consultation.presenter.DoctorDetailPresenter.toContext(result)));
                        } else {
                            handler.sendMessage(Message.obtain(handler, 1051, msg));
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }
}
