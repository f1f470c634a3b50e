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
}
