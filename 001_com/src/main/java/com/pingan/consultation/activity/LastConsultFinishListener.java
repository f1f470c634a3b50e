package com.pingan.consultation.activity;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.widget.bottom.IBtnClickListener;

/**
 * The quick question form's popup about the consultation still open with another doctor: agreed,
 * that consultation is finished (hm.quitConsultingQueue "finish") and the question sent again;
 * refused, the form stays with nothing sent.
 */
class LastConsultFinishListener implements IBtnClickListener {
    private final QuestionImmediatelyV2Activity activity;

    LastConsultFinishListener(QuestionImmediatelyV2Activity activity, ConsultingContext context) {
        this.activity = activity;
    }

    @Override
    public void doPositiveClick() {
        NetManager.getInstance(activity).doQuitConsultingQueuee("finish", new OnResponseListener<Boolean>() {
            @Override
            public void onComplete(boolean isSuccess, Boolean result, int code, String msg) {
                if (!activity.isFinishing()) {
                    activity.submitQuestion();
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                activity.dismissLoading();
            }
        });
    }

    @Override
    public void doNagitiveClick() {
        activity.dismissLoading();
    }
}
