/*
 * Receives Weixin open SDK responses and turns a successful authorization into a platform login.
 * onCreate builds and registers the API object, then hands it the launching intent with this
 * activity as the handler; onNewIntent does the same for later intents, so onResp can run for
 * either one. onResp maps the error code to a message and finishes on any failure. On success it
 * shows the loading dialog and sends the auth code to UserCenterClient with a WeixinLoginCallback.
 */
package com.ixrovo.usercenter.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.dialog.LoadingDialog;
import com.ixrovo.usercenter.sdk.android.UserCenterClient;
import com.ixrovo.usercenter.util.DialogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private String appId;
    private IWXAPI api;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = "YOUR_WEIXIN_APP_ID";
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.registerApp(appId);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        //do nothing
    }

    @Override
    public void onResp(BaseResp resp) {

        int message;
        // Only denial, cancel and success have their own strings; every other code falls to the
        // unknown message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                message = R.string.weixin_errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message = R.string.weixin_errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_OK:
                message = R.string.weixin_errcode_success;
                break;
            default:
                message = R.string.weixin_errcode_unknown;
                break;
        }

        Log.d("WeixinLogin", getString(message));

        //验证返回是否成功
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The cast assumes a successful response is a SendAuth response; its code field is what
        // gets sent to the login call.
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        final String code = authResp.code;
        //访问平台服务器，完成登陆
        showLoading(getString(R.string.dlg_msg_logining));
        UserCenterClient.getInstance(this).loginByWeixinCode(code,
                new WeixinLoginCallback(this));
    }

    /**
     * 显示dialog
     */
    protected void showLoading(String msg) {
        // The dialog is built once with the first message. Later calls replace the message only
        // when it is non-empty, and show the dialog only if it is hidden, so repeated calls never
        // stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, msg, true);
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMessage(msg);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭弹窗
     */
    protected void dismissLoading() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
