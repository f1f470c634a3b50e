package com.pingan.consultation.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultContextQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.im.ui.activity.BaseErrorTipsActivity;

/**
 * Loads the consulting context of the doctor a profile page shows. The doctor page
 * (DoctorDetailActivity) has it shown through its view (DoctorDetailPresenterImpl); the older page
 * (NewDoctorDetailActivity) has it handed to its handler: 1028 with the context (null where it could
 * not be loaded), 1053 when the server answers without the doctor (he is unavailable). The page's
 * progress dialog is closed on the answer.
 */
public class DoctorDetailPresenter {
    private final Context context;
    private Handler handler;

    public DoctorDetailPresenter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    protected DoctorDetailPresenter() {
        this(null, null);
    }

    public void requestConsultingContext(Context context, long doctorId, ConsultFeatures consultFeatures) {
    }

    /** The context of the query's doctor, asked for with the features of its service type and source. */
    public void requestConsultContext(ConsultContextQuery query) {
        ConsultFeatures features = ConsultFeatureManager.getInstance().getConsultFeatures(query.serviceType, query.sourceFrom);
        NetManager.getInstance(context).doGetConsultingContext(query.doctorId, features,
                new OnResponseListener<ConsultingContextV2>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingContextV2 result, int code, String msg) {
                        if (handler == null) {
                            return;
                        }
                        if (context instanceof BaseErrorTipsActivity) {
                            ((BaseErrorTipsActivity) context).dismissDialog();
                        }
                        if (isSuccess && result != null && result.doctorInfo == null) {
                            handler.sendEmptyMessage(1053);
                        } else {
                            handler.sendMessage(Message.obtain(handler, 1028, isSuccess ? toContext(result) : null));
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    /** The server's context as the older pages read it. */
    public static ConsultingContext toContext(ConsultingContextV2 v2) {
        if (v2 == null) {
            return null;
        }
        ConsultingContext c = new ConsultingContext();
        c.doctorInfo = v2.doctorInfo;
        c.consultingInfo = v2.consultingInfo;
        c.baseResult = v2.baseResult;
        c.existingDoctorInfo = v2.existingDoctorInfo;
        c.existingConsultingInfo = v2.existConsultingInfo;
        c.isAvailableServiceOrder = v2.serviceOn;
        c.extendText = v2.extProperties;
        c.consultType = v2.consultingInfo == null ? 0 : v2.consultingInfo.serviceType;
        return c;
    }

    public void release() {
        handler = null;
    }
}
