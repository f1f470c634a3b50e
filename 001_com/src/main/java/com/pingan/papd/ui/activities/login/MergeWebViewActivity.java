/*
 * Hosts the account-merge web page inside the app's WebView activity and acts on the result scheme
 * that the page sends back. createIntent builds the page URL from a configured base plus ticket,
 * scenario and channel, and also stores those values as extras that onCreate reads back.
 * handleMessage catches the result scheme and passes it to uploadFileToServer, which starts a
 * third-party login, logs the user out, or gives up. notifyMenuItemClicked runs that login through
 * ThirdPartyLoginManager and, on the UI thread, sends the user on to the next page or back to
 * login.
 */
package com.pingan.papd.ui.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.login.logic.ThirdPartyLoginManager;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MergeWebViewActivity extends WebViewActivity {
    private String channelType;
    private int scenarioType;
    private String ticket;

    private Context hostContext;

    public static Intent createIntent(Context context, String channelType, int scenarioType, String ticket) {
        String format
                = "%sticket=%s&type=%d&channel=%s&appid=1";
        // The configured value is the whole prefix: the format appends ticket= straight after it,
        // so the value must already end with a separator such as ? or &.
        String mergeUrl = EnvWrapper.getConfigContent("AccountMergeURL");
        // The URL type is the scenario plus one, so scenario 0 gives type=1. The extra keeps the
        // unshifted value.
        String webURL = String.format(format, mergeUrl, ticket, scenarioType + 1, channelType);
        Intent intent = new Intent(context, MergeWebViewActivity.class);
        intent.putExtra("web_url",webURL);
        intent.putExtra("extra_channel_type", channelType);
        intent.putExtra("extra_scenario_type", scenarioType);
        intent.putExtra("extra_ticket", ticket);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        hideBackIcon();
        hostContext = this;

        Intent intent = getIntent();

        if (intent != null) {
            channelType = intent.getStringExtra("extra_channel_type");
            scenarioType = intent.getIntExtra("extra_scenario_type", 0);
            ticket = intent.getStringExtra("extra_ticket");
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * The account merge result scheme under pajk:// is caught by this method.
     */
    @Override
    public void handleMessage(Message message) {
        try {
            // Only message code 6 with a String payload is checked for the merge scheme. Every
            // other message, and any string without the prefix, falls through to the base handler.
            if (message.what == 6 && message.obj instanceof String) {
                // The whole string is lower-cased, so the prefix check ignores case and the query
                // values passed on are lower-case too.
                String content = ((String) message.obj).toLowerCase();

                if (!TextUtils.isEmpty(content) && content.startsWith("pajk://h5_user_account_merge?")) {
                    PajkLogger.debug("MergeWebViewActivity", "The scheme is : " + content);
                    uploadFileToServer(content);
                    return;
                }
            }

            super.handleMessage(message);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ToastUtil.showToast(getApplicationContext(), R.string.bind_merge_failed);
            finish();
        }
    }

    private void uploadFileToServer(String url) {
        // The query is turned into JSON text. optInt then gives 0 for a missing or non-numeric
        // key, so a result with no type reaches the default branch and fails.
        String queryString = SchemeUtil.getParamJson(url);

        try {
            JSONObject jsonObject = new JSONObject(queryString);
            int type = jsonObject.optInt("type");
            int status = jsonObject.optInt("status");

            PajkLogger.debug("MergeWebViewActivity", "The MERGE RESULT : " + String.format("tpye=%d, status=%d",
                            type, status)
            );

            switch (type) {
                case 1:
                    notifyMenuItemClicked(status);
                    break;
                case 2:
                    if (status == 1) {
                        PajkLogger.debug("MergeWebViewActivity", "Merge start, doLogout");
                        Utility.logoutUser(this);
                        finish();
                    } else {
                        PajkLogger.debug("MergeWebViewActivity", "skip merge");
                        finish();
                    }
                    break;
                default:
                    ToastUtil.showToast(getApplicationContext(), R.string.bind_merge_failed);
                    finish();
                    break;
            }

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void notifyMenuItemClicked(int status) {
        PajkLogger.debug("MergeWebViewActivity", "Merge done, thirdPartyLogin");
        // The channel id and auth code come from ThirdPartyLoginManager state, not from this
        // activity's extras.
        int channelTypeInt = ThirdPartyLoginManager.getChannelId();
        String authCode = ThirdPartyLoginManager.getLoginCode();
        // The loading dialog shown here is hidden at the end of the UI-thread block below, on both
        // the success and the failure branch.
        showLoadingDialog(getString(R.string.dlg_msg_logining));
        ThirdPartyLoginManager.doThirdPartyLogin(channelTypeInt, authCode, new JkCallback() {
            @Override
            public void onComplete(int statusCode, Object o) {
                handleLoginResult(statusCode, (Api_USER_LoginResp) o);
            }

            public void handleLoginResult(int statusCode, final Api_USER_LoginResp loginResp) {
                // The result is handled on the UI thread because it shows toasts and starts
                // activities.
                MergeWebViewActivity.this.runOnUiThread(() -> {
                    // Success needs status 0 and a response with a non-empty token. A null
                    // response or an empty token counts as failure.
                    if(statusCode == 0 && ((loginResp !=null && !TextUtils.isEmpty(loginResp.token)))){
                        // For this one channel, an extra record call must succeed before moving
                        // on. Any other channel goes straight to doLoginJump.
                        if (TextUtils.equals(ThirdPartyLoginManager.getChannelName(), "YIZHANG")) {
                            ThirdPartyLoginManager.recordYztLoginInfo(BSBaseApplication.getContext(), new JkCallback() {
                                @Override
                                public void onComplete(int statusCode, Object result) {
                                    handleTokenResult(statusCode, (JSONObject) result);
                                }

                                public void handleTokenResult(int statusCode, JSONObject result) {
                                    // A non-zero status, a null result, and a result whose success
                                    // flag is false or missing all end with the same error toast
                                    // and the default login page.
                                    if (statusCode == 0 && result != null) {
                                        if (!result.optBoolean("success")) {
                                            // 凭证登录失败, 提示异常
                                            ToastUtil.showToast(MergeWebViewActivity.this.getApplicationContext(), MergeWebViewActivity.this.getString(R.string.yzt_error_server));
                                            // 跳转登录页
                                            Utility.jumpToLoginDefault(MergeWebViewActivity.this);
                                            return;
                                        }

                                        // 凭证登录成功
                                        ThirdPartyLoginManager.doLoginJump(hostContext,
                                                !loginResp.newlyReg);
                                    } else {
                                        ToastUtil.showToast(MergeWebViewActivity.this.getApplicationContext(), MergeWebViewActivity.this.getString(R.string.yzt_error_server));
                                        // 跳转登录页
                                        Utility.jumpToLoginDefault(MergeWebViewActivity.this);
                                    }
                                }

                                @Override
                                public boolean onRawResponse(JkResponse response) {
                                    return false;
                                }
                            });

                        } else {
                            // The flag passed is the negation of newlyReg, so a newly registered
                            // account passes false.
                            ThirdPartyLoginManager.doLoginJump(hostContext,
                                    !loginResp.newlyReg);
                        }

                    }else{
                        // The error text comes from ThirdPartyLoginManager for this status code.
                        // The user is then sent to login and this page closes.
                        PajkLogger.error("MergeWebViewActivity", "Merge done, thirdPartyLogin failed: " + statusCode);
                        ToastUtil.showToast(getApplicationContext(),
                                ThirdPartyLoginManager.getErrorMessage(hostContext, statusCode));
                        ExecuteSchemeUtil.gotoLogin(MergeWebViewActivity.this, false, true);
                        finish();
                    }
                    // This runs right after the branch above. On the record-call path, the dialog
                    // is hidden before that nested callback is known to have run.
                    hideLoadingDialog();
                });
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    @Override
    protected boolean shouldCheckLogin() {
        // Returns false for this page, which runs while login is still in progress and, for a type
        // 2 result, logs the user out itself.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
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
