/*
 * Shows an authorization screen for another app. It reads the calling app id, target package,
 * callback URI, user name and an optional mamcAppId from the intent extras, then shows the target
 * app's icon, label and a title naming the user, and sends tracking events. Agreeing asks the
 * presenter for a token. startIntent, the contract's view callback, appends that token to the
 * callback URI and opens it in the target package. Closing opens the bare callback URI instead.
 * Both exits finish the activity, and the shadow and progress bar show while work is pending.
 */
package com.pingan.anydoor.rymlogin.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.loginui.R;
import com.pingan.anydoor.rymlogin.sdk.common.Constants;
import com.pingan.anydoor.rymlogin.sdk.login.LoginContract;
import com.pingan.anydoor.rymlogin.ui.BaseActivity;
import com.pingan.anydoor.rymlogin.ui.util.AppInfoHelper;
import com.pingan.anydoor.rymlogin.ui.login.authorized.AuthorizedAtyPresenter;
import com.pingan.anydoor.sdk.common.view.MyProgressbar;
import com.pingan.anydoor.rymlogin.ui.webview.LoginWebviewActivity;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * @brief  授权页面
 */
public class AuthorizedActivity extends BaseActivity implements LoginContract.IAuthorizedAty {

    // view
    private ImageView remoteIconView;
    private TextView remoteNameView;
    private TextView titleView;
    private MyProgressbar progressBar;
    private View shadowView;

    // data
    private String appId;
    private String mamcAppId;
    private String targetPackage;
    private String callbackUri;
    private String userName;
    public AuthorizedAtyPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏（Activity 方法）

        setContentView(R.layout.rym_login_sdk_authorize_activity);

        presenter = new AuthorizedAtyPresenter(this,this);

        // Order matters: initViews reads targetPackage for the icon and label and userName for the
        // title, so the arguments must be loaded first.
        initArgs();
        initViews();
    }

    private void initArgs() {
        // 获取从外部传入的数据
        Bundle bs = getIntent().getExtras();
        // Without extras every data field stays null, and initViews still runs with those nulls.
        if (bs == null) {
            return;
        }
        appId = bs.getString("authorizedAppId");
        // The package and callback URI arrive URL-encoded and are decoded once here. mamcAppId is
        // decoded only when present and otherwise stays null.
        targetPackage = URLDecoder.decode(bs.getString("authorizedPkg"));
        callbackUri = URLDecoder.decode(bs.getString("callbackUri"));
        userName = bs.getString("userName");
        String mamcAppIdStr = bs.getString("mamcAppId");
        if (!TextUtils.isEmpty(mamcAppIdStr)) {
            mamcAppId = URLDecoder.decode(mamcAppIdStr);
        }
    }

    private void initViews() {
        HashMap<String , String > params = new HashMap<>();
        params.put("loginApp" , appId);
        // Tracking event for the page being shown, tagged with the calling app id.
        Constants.getYztLoginSdkBean().setTalkingData("快速登录(一帐通)" , "授权页面曝光" , params);

        Button mOpenProtocol = (Button) findViewById(R.id.rym_login_sdk_open_agreement_btn); // 打开授权协议
        mOpenProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        titleView = (TextView) findViewById(R.id.title_tips);
        remoteIconView = (ImageView) findViewById(R.id.remote_icon);
        // If the package is not installed, the icon falls back to the system default activity icon
        // and the label lookup returns null.
        remoteIconView.setImageDrawable(AppInfoHelper.getAppIcon(this,targetPackage));
        remoteNameView = (TextView) findViewById(R.id.remote_name);
        remoteNameView.setText(AppInfoHelper.getAppLabel(this,targetPackage));
        String arg =getResources().getString(R.string.rym_login_sdk_auth_login_title);
        titleView.setText(String.format(arg,userName));
        progressBar = (MyProgressbar) findViewById(R.id.auth_progress);
        shadowView = findViewById(R.id.shadow);
    }


    /**
     * Close按钮
     */
    public void authClose(View v) {

        HashMap<String , String > params = new HashMap<>();
        params.put("loginApp" , appId);
        Constants.getYztLoginSdkBean().setTalkingData("快速登录(一帐通)" , "取消按钮点击" , params);
        openCallbackUri();
    }

    /**
     * 同意并授权按钮
     */
    public void btnAgree(View v) {

        HashMap<String , String > params = new HashMap<>();
        params.put("loginApp" , appId);
        Constants.getYztLoginSdkBean().setTalkingData("快速登录(一帐通)" , "授权按钮点击" , params);

        // Sends the calling app id, this SDK's own app id and the optional mamcAppId, which may be
        // null.
        presenter.getToken(appId,Constants.getYztLoginSdkBean().appId,mamcAppId);
    }

    /**
     * 打开授权协议
     */
    public void openAuthAgreement(View v) {
        Intent intent = new Intent(this, LoginWebviewActivity.class);
        intent.putExtra("jump_tag", 3);
        startActivity(intent);
    }

    /**
     * 跳转回调页面,
     */
    private void openCallbackUri() {
        Uri uri = Uri.parse(callbackUri);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the view intent to the target app. If that app cannot handle the URI,
        // startActivity throws and a toast is shown instead. The activity finishes either way.
        i.setPackage(targetPackage);
        try {
            startActivity(i);
        }
        catch (Exception e) {
            Toast.makeText(AuthorizedActivity.this, "没有匹配的APP，请下载安装", Toast.LENGTH_SHORT).show();
        }
        AuthorizedActivity.this.finish();
    }

    @Override
    public void startIntent(String token){
        StringBuilder params = new StringBuilder();
        params.append(callbackUri);
        // Adds the token as a query parameter. A callback with no query, such as cb, becomes
        // cb?token=T, and one that already has a query, such as cb?a=1, becomes cb?a=1&token=T.
        params.append(callbackUri.contains("?") ? "&" : "?");//拼接？或者&
        params.append("token=").append(token);

        Uri uri = Uri.parse(params.toString());
        // The log repeats the same URI shape but masks the token as ***, keeping it out of the
        // log.
        YLog.i(AuthorizedActivity.class.getSimpleName(),
                "callbackUri" + callbackUri + (callbackUri.contains("?") ? "&" : "?") + "token=***");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setPackage(targetPackage);
        try {
            startActivity(i);
        }
        catch (Exception e) {
            Toast.makeText(AuthorizedActivity.this, "没有匹配的APP，请下载安装", Toast.LENGTH_SHORT).show();
        }
        AuthorizedActivity.this.finish();
    }

    @Override
    public void showToast(String message){
        Toast.makeText(AuthorizedActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示转圈动画
     */
    @Override
    public void showAuthProbar() {
        // The shadow and the spinner are always toggled together.
        shadowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏转圈动画
     */
    @Override
    public void hideAuthProbar() {
        shadowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

}
