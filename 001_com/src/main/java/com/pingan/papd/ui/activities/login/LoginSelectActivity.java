/*
 * Shows a quick login choice for the last user who signed in on this device: their stored phone
 * number, formatted, and their avatar, plus buttons for SMS login, voice login and switching
 * account. initViews reads the stored number, country code and avatar URL once in onCreate, and
 * onClick hands the stored number and code to the SMS login route. With no stored number, the page
 * sends the user to the general login screen and closes at once. Each lifecycle override wraps its
 * super call in calls to the ActivityInfo tracing agent.
 */
package com.pingan.papd.ui.activities.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.util.PhoneNumberUtil;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.pingan.papd.utils.ExecuteSchemeUtil;

@Instrumented
public class LoginSelectActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tvSwitchAccount; //切换账户
    private CircleImageView imgUser; // 用户头像
    private TextView txtOldPhoneNum;

    private Button btnLoginVoice;
    private TextView btnLoginSms;

    /**
     * Read once in initViews. An empty lastUserPhone means the page closes, and the phone and
     * country code are reused by the SMS button.
     */
    private String lastUserPhone;
    private String lastUserCountryCode;
    private String lastUserAvatarUrl;

    // ＝＝＝＝＝＝＝＝ activity life cycle override ＝＝＝＝＝＝＝＝＝ //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);
        initViews();
        EventHelper.onEvent(this, "pajk_loginpage_choose_login_onload");

        // PrivacyProtocolActivity is launched on every creation after initViews, even when
        // initViews has already called finish.
        PrivacyProtocolActivity.launch(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppStaticUtils.onAppLoadEnded(hasFocus, getClass().getName());
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // The light status bar setting needs API 23 (M). On older versions the status bar keeps
        // whatever the theme sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.setLightStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), Color.WHITE);
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    // ＝＝＝＝＝＝＝＝ private API methods ＝＝＝＝＝＝＝＝＝ //
    private void initViews() {
        tvSwitchAccount = (TextView) findViewById(R.id.btnSwitchAccount);
        imgUser = (CircleImageView) findViewById(R.id.imgUser);
        txtOldPhoneNum = (TextView) findViewById(R.id.txtOldPhoneNum);
        btnLoginVoice = (Button) findViewById(R.id.btnLoginVoice);
        btnLoginSms = (TextView) findViewById(R.id.btnLoginSMS);

        btnLoginSms.setOnClickListener(this);
        btnLoginVoice.setOnClickListener(this);
        tvSwitchAccount.setOnClickListener(this);

        lastUserPhone = LastUserInfoManager.getPhone(this);
        lastUserCountryCode = LastUserInfoManager.getPhoneArea(this);
        lastUserAvatarUrl = LastUserInfoManager.getHeader(this);

        // Without a stored number there is nothing to offer, so the general login screen opens and
        // this page finishes. Returning here skips the formatting and avatar load, which would
        // otherwise use the empty values.
        if (TextUtils.isEmpty(lastUserPhone)) {
            ExecuteSchemeUtil.gotoLogin(LoginSelectActivity.this, false, true);
            finish();
            return;
        }

        // Country code and number are joined before formatting, so a code of 86 and a number of
        // 13800000000 become the single string 8613800000000.
        txtOldPhoneNum.setText(PhoneNumberUtil.formatPhoneNumber(lastUserCountryCode + lastUserPhone,true, true));
        //加载头像
        String format = getResources().getDimensionPixelSize(R.dimen.login_head_size) + "x" + getResources().getDimensionPixelSize(R.dimen.login_head_size);
        // getDimensionPixelSize returns whole pixels, so a 96px dimension gives the size string
        // "96x96". The default icon is the fallback drawable.
        ImageLoaderUtil.loadImage(mContext, imgUser, ImageUtils.getThumbnailFullPath(lastUserAvatarUrl, format), R.drawable.default_user_icon_mine);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000) { // close this page when the switched login did not succeed
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the crash trail before its id is matched. Ids not listed
        // below do nothing.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnSwitchAccount://切换账号
                ExecuteSchemeUtil.gotoLogin(this, true, false);
                break;
            case R.id.btnLoginSMS:
                EventHelper.onEvent(this, "pajk_loginpage_verify_code_login_click");
                ExecuteSchemeUtil.gotoSmsLogin(this, lastUserPhone, lastUserCountryCode);
                break;
            case R.id.btnLoginVoice:
                EventHelper.onEvent(this, "pajk_loginpage_choose_voice_login_click");
                // Voice login gets only a fixed source tag, not the stored number or country code.
                ExecuteSchemeUtil.gotoVoiceLogin(this, "switchvoicelogin");
                break;
        }
    }

    @Override
    public void finish() {
        // The finish event is reported after super.finish, so the early finish in initViews and
        // the result-driven finish are both traced.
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
