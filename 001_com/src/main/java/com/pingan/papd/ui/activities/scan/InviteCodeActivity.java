/*
 * Screen where the user types an invite code and redeems it with the server. The commit button
 * checks the input, shows a loading dialog and starts an Rx request whose response is reduced to a
 * Boolean. The success and error consumers both post to MyHandler rather than touch the UI: what 9
 * means success, and 16 carries an error string. handleResult then closes the dialog, shows a
 * toast and, on success, finishes the screen. The lifecycle overrides wrap the framework calls in
 * ActivityInfo trace calls.
 */
package com.pingan.papd.ui.activities.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.BooleanResp;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.ui.util.ToastUtil;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.R;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

@Instrumented
public class InviteCodeActivity extends BaseActivity {

    private EditText inviteCodeInput;
    private TextView commitButton;

    private MyHandler handler;

    //消息处理
    private static class MyHandler extends Handler {
        private WeakReference<InviteCodeActivity> activityRef;

        public MyHandler(InviteCodeActivity activity) {
            activityRef = new WeakReference<InviteCodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InviteCodeActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.handleResult(msg);
        }
    }

    private void handleResult(Message msg) {
        // Hidden here for every result because the error path for a throwable that is not a
        // ResponseException does not hide the dialog itself.
        hideLoadingDialog();
        switch (msg.what) {
        case 9: //提交邀请码成功
            ToastUtil.showToast(this, getString(R.string.invite_code_submit_success));
            finish();
            break;
        case 16:  //提交失败
            String errMsg = (String) msg.obj;
            showToast(errMsg);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_invite_code);
        // Built in onCreate, so this handler uses the main thread's looper and handleResult runs
        // on that thread.
        handler = new MyHandler(this);
        setTitle(getString(R.string.input_invite_code));
        showBackView();
        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        inviteCodeInput = (EditText) findViewById(R.id.et_invite_code);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, InviteCodeActivity.class);
                submitInviteCode();
            }
        });
    }

    private void submitInviteCode() {
        String inviteCode = inviteCodeInput.getText().toString();
        // Only null or empty input is rejected; a code made of spaces is sent as is.
        if (TextUtils.isEmpty(inviteCode)) {
            showToast(getString(R.string.invite_code_is_null));
            return;
        }
        showLoadingDialog(getString(R.string.toast_commit_invite_code));
        MipcaApiService.redeemInviteCode(inviteCode)
                .compose(RxApiResponseHelper.<BooleanResp>handleResponse(this))
                .map(new Function<BooleanResp, Boolean>() {
                    @Override
                    public Boolean apply(BooleanResp booleanResp) throws Exception {
                        return booleanResp.value;
                    }
                })
                .compose(RxSchedulersHelper.<Boolean>applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   hideLoadingDialog();
                                   if (aBoolean) {
                                       Message.obtain(handler, 9).sendToTarget();
                                   } else {
                                       Message.obtain(handler, 16, ApiErrorMessage.getErrorMessage(InviteCodeActivity.this, -100)).sendToTarget();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Server errors supply their own code for the message lookup; any
                                // other throwable falls back to -100.
                                if(throwable instanceof ResponseException){
                                    int errorCode = ((ResponseException) throwable).getErrorCode();
                                    throwable.getMessage();
                                    hideLoadingDialog();
                                    Message.obtain(handler, 16, ApiErrorMessage.getErrorMessage(InviteCodeActivity.this, errorCode)).sendToTarget();
                                } else {
                                    Message.obtain(handler, 16, ApiErrorMessage.getErrorMessage(InviteCodeActivity.this, -100)).sendToTarget();
                                }
                            }
                        }
                );
    }

    private void showToast(String text) {
        ToastUtil.showToast(this, text);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
