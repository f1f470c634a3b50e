/*
 * Receives Weibo share results and passes them to ShareRespManager before closing itself. Results
 * arrive either through the Weibo SDK callback or by parsing the intent extras manually when
 * WeiBoController.setResponse does not take the intent. onCreate and onNewIntent run the same
 * init-then-dispatch sequence, and every path ends in finish. The lifecycle overrides wrap the
 * super calls with ActivityInfo trace hooks.
 */
package com.ixrovo.sharemodule.sns.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.sharemodule.entity.SnsErrorCode;
import com.ixrovo.sharemodule.sns.ShareRespManager;
import com.ixrovo.support.logger.PajkLogger;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;

@Instrumented
public class WBSnsShareResultActivity extends Activity implements IWeiboHandler.Response {
    private String TAG = "share_module";

    private WeiBoController mWeiBoController;

    /**
     * Maps errCode 0, 1 and 2 to SUCCESS, CANCEL and FAILED, passing errMsg only for failures. Any
     * other code reports nothing, yet the activity still finishes, as it does for a null response.
     * sendByWeibo is true for SDK callbacks and false for manually parsed bundles.
     */
    public void doResponse(BaseResponse baseResponse, boolean sendByWeibo) {
        if (null != baseResponse) {
            PajkLogger.error(TAG, "loza-WBSnsShareResultActivity-onResponse:" + baseResponse.errCode + ";" + baseResponse.errMsg);
            // 0: 成功, 1: 取消, 2: 失败
            switch (baseResponse.errCode) {
                case 0:
                    ShareRespManager.get().OnResponse(this, SnsErrorCode.SUCCESS, null, sendByWeibo);
                    break;
                case 1:
                    ShareRespManager.get().OnResponse(this, SnsErrorCode.CANCEL, null, sendByWeibo);
                    break;
                case 2:
                    ShareRespManager.get().OnResponse(this, SnsErrorCode.FAILED, baseResponse.errMsg, sendByWeibo);
                    break;
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        mWeiBoController = WeiBoController.getInstance(this);
        mWeiBoController.init(getIntent(), this);
        // When the controller does not handle the intent, the extras are parsed here instead.
        if (!mWeiBoController.setResponse(getIntent(), this)) {
            onResponse(getIntent());
        }
        com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent below returns the new result rather than the one
        // that first started the activity.
        setIntent(intent);

        mWeiBoController = null;
        mWeiBoController = WeiBoController.getInstance(this);
        mWeiBoController.init(getIntent(), this);
        if (!mWeiBoController.setResponse(getIntent(), this)) {
            onResponse(getIntent());
        }

    }

    @Override
    public void onPause() {
        com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    //  获取微博分享页分享结果
    public void onResponse(Intent intent) {
        if (null != intent) {
            PajkLogger.error(TAG, "[" + WBSnsShareResultActivity.class.getSimpleName() + "]" + "onResponse by manual");
            // With extras present, a SendMessageToWeiboResponse is built from the bundle, and the
            // method returns because doResponse finishes the activity itself. A null intent or one
            // without extras finishes without reporting any result.
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                doResponse(new SendMessageToWeiboResponse(bundle), false);
                return;
            }
        } else {
            PajkLogger.error(TAG, "[" + WBSnsShareResultActivity.class.getSimpleName() + "]" + "onResponse intent is null");
        }
        finish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        doResponse(baseResponse, true);
    }

    @Override
    public void onResume() {
        com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        com.welvilio.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        com.welvilio.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        com.welvilio.agent.android.harvest.ActivityInfo.stopActivity();
    }
}
