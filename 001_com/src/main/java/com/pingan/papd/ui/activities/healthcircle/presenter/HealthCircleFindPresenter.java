package com.pingan.papd.ui.activities.healthcircle.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsHotAndRecommendInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Loads the health circle's find page (hot topics and the recommended users, doctors and
 * experts) from the gateway and posts it to the page's handler: what 1000 with the
 * SnsHotAndRecommendInfo (arg1 0), what 1001 with the gateway's code in arg1 on failure.
 */
public class HealthCircleFindPresenter {

    public static final int MSG_LOADED = 1000;
    public static final int MSG_FAILED = 1001;

    /** How many of each list one load asks for. */
    static final int HOT_TOPIC_SIZE = 3;
    static final int SECTION_SIZE = 5;

    private final Context context;
    private final Handler handler;
    private boolean loading;

    public HealthCircleFindPresenter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Ready to load: nothing is in flight. */
    public void initialize() {
        loading = false;
    }

    /** Asks for the page; a load already in flight is not asked again. */
    public void requestData() {
        if (loading) {
            return;
        }
        loading = true;
        NetManager.getInstance(context).doGetHotAndRecommendInfo(HOT_TOPIC_SIZE, SECTION_SIZE, SECTION_SIZE,
                SECTION_SIZE, SECTION_SIZE, new OnResponseListener<SnsHotAndRecommendInfo>() {
                    @Override
                    public void onComplete(boolean isSuccess, SnsHotAndRecommendInfo info, int code, String msg) {
                        loading = false;
                        if (isSuccess && info != null) {
                            post(MSG_LOADED, 0, info);
                        } else if (!isSuccess) {
                            post(MSG_FAILED, code, msg);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        loading = false;
                        post(MSG_FAILED, code, msg);
                    }
                });
    }

    private void post(int what, int arg1, Object obj) {
        Message message = handler.obtainMessage(what);
        message.arg1 = arg1;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
