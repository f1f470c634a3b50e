/*
 * Drives the signed-in user's profile screen: avatar, nickname, gender, height, weight and age,
 * plus phone and third-party account binding. Profile data comes from the launching intent, the
 * local database or a network load through MyInfoControl, whose replies arrive as Messages on
 * NoLeakHandler and reach handleMessage and the onEvent overloads. Edits go through
 * saveProfileField, which fills a partial editedProfile and sends it, and the boolean reply merges
 * its non-null fields into userProfile and persists it. Four binding flags decide bind or unbind
 * on each row click, and results come back as local broadcasts to bindReceiver, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.pingan.papd.ui.activities.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.BirthDayTime;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.cameraphontopop.CameraPop;
import com.ixrovo.cameraphontopop.CropBuilder;
import com.ixrovo.cameraphontopop.OpenType;
import com.ixrovo.cameraphontopop.OperateOptions;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;
import com.ixrovo.hm.sdk.android.entity.HealthCenterUserInfo;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.DBUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserGetOpenIdBindInfoModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserInfoModel;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.user.common.Gender;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.BaseConfirmDialog;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.ixrovo.support.ui.popup.CenterImageToast;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.ConvertUtil;
import com.ixrovo.support.util.PhoneNumberUtil;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.db.DBManager;
import com.pingan.papd.R;
import com.pingan.papd.entity.Api_SIMS_UserInfo;
import com.pingan.papd.ui.activities.login.BindPhoneNumberActivity;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.pingan.papd.ui.activities.login.logic.ThirdPartyLoginManager;
import com.pingan.repository.HealthCenterApiService;
import com.pingan.repository.upload.UploadServiceWrapper;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.pingan.utils.ImageManager;
import com.pingan.utils.MenuUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, photo-popup callback, file-selection callback and handler
 * callback, so CameraPop, the binding rows and NoLeakHandler all call back into this one instance.
 */
@Instrumented
public class MyInfoActivity extends BaseActivity implements View.OnClickListener, ISelectPhotosPop, OnSelectFileListener, NoLeakHandler.HandlerCallback {
    //用户点击间隔
    private static final NoDoubleClick NO_DOUBLE_CLICK = new NoDoubleClick(2000);
    /**
     * Channel type for the phone number; it is checked against the broadcast channel_type extra,
     * matched ignoring case against server channel types, and passed to BindPhoneNumberActivity.
     */
    private static final String PHONE_KEY = "MOBILE";

    /**
     * These three keys are matched ignoring case in updateBindState but exactly in
     * updateChannelBound's switch, so a broadcast channel_type must use this exact spelling to
     * change a row.
     */
    private static final String QQ_KEY = "QQ";
    private static final String WB_KEY = "WEIBO";
    private static final String WX_KEY = "WEIXIN";

    /**
     * Passed to Tencent.createInstance once, in initTencent.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_SCOPE = "all";

    /**
     * Used twice: to create the IWXAPI and to register the app on it, so both calls must agree.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";


    /**
     * This key, REDIRECT_URL and SCOPE are passed to the Weibo AuthInfo built in initWeibo.
     */
    private static final String WB_APP_ID = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "https://www.redirect.example";
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
    /**
     * Both actions are added to the filter in registerBindReceiver; any sender must use these
     * action names and the two extra keys below, or bindReceiver never sees the result.
     */
    private static final String ACTION_BIND_RESULT = "action_bind_result";
    private static final String ACTION_UNBIND_RESULT = "action_unbind_result";
    private static final String KEY_BIND_CODE = "bind_code";
    private static final String KEY_CHANNEL_TYPE = "channel_type";

    /**
     * Created lazily by bindWeibo; while null, onActivityResult forwards nothing to it.
     */
    private SsoHandler ssoHandler;

    /**
     * Profile shown on screen; null until initData, the database or a network reply fills it, and
     * OnNickSelectedClick does nothing while it is null.
     */
    private UserProfile userProfile;
    /**
     * Holds only the field being changed by the pending update; onEvent(Api_BoolResp) reads its
     * non-null fields and then resets it to null.
     */
    private UserProfile editedProfile;
    private CameraPop cameraPop;

    /**
     * Filled in initBindViews before any binding state is drawn, so every setText that picks bound
     * or not-bound runs after that.
     */
    private String notBoundText;
    private String boundText;

    /**
     * Built in onCreate with the handler, so its replies are posted to handleMessage.
     */
    private MyInfoControl control;
    protected NoLeakHandler handler;

    private ImageView headIcon;
    private TextView nickText;
    private TextView gendarText;
    private TextView heightText;
    private TextView weightText;
    private TextView ageText;
    private RelativeLayout phoneNumLayout;
    private RelativeLayout weixinLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout weiboLayout;
    private TextView phoneNumText;
    private TextView weixinStateText;
    private TextView qqStateText;
    private TextView weiboStateText;


    /**
     * At most one confirm dialog is kept; each new one first goes through dismissConfirmDialog so
     * the old one is closed and dropped.
     */
    private ConfirmDialog confirmDialog;

    private IWXAPI wxApi;
    private Tencent tencent;
    private AuthInfo authInfo;
    //绑定情况作为属性
    private boolean isMobileBound = false;
    private boolean isQqBound = false;
    private boolean isWeixinBound = false;
    private boolean isWeiboBound = false;




    /**
     * Receives bind and unbind results; the filter admits only these two actions, and a missing
     * bind_code reads as 0, the code that defers to the result flags.
     */
    BroadcastReceiver bindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored before getAction is called on it.
            if (intent == null) {
                return;
            }

            if (intent.getAction().equals(ACTION_BIND_RESULT)) {
                int bindCode = intent.getIntExtra(KEY_BIND_CODE, 0);
                String channelType = intent.getStringExtra(KEY_CHANNEL_TYPE);
                // The phone branch ignores bindCode: any bind broadcast for MOBILE marks the phone
                // bound and shows the full stored number formatted through PhoneNumberUtil.
                if (PHONE_KEY.equals(channelType)) {
                    isMobileBound = true;
                    phoneNumText.setText(isMobileBound ? PhoneNumberUtil.formatPhoneNumber(LastUserInfoManager.getFullPhone(context), true, true) : notBoundText);
                } else {
                    // For other channels, code 0 defers to the is_success and is_bound extras and
                    // every other known code maps to its own toast string.
                    switch (bindCode) {
                        case 0:
                            // Missing extras read as false, false and 0, which handleBindResult
                            // shows as a plain bind failure.
                            boolean bindSuccess = intent.getBooleanExtra("is_success", false);
                            boolean isBound = intent.getBooleanExtra("is_bound", false);
                            long userId = intent.getLongExtra("user_id", 0);
                            handleBindResult(channelType, bindSuccess, isBound, userId);
                            break;
                        case -380:
                            ToastUtil.showToast(getApplicationContext(), R.string.bound_failed_user_locked);
                            break;
                        case 1008300:
                            ToastUtil.showToast(getApplicationContext(), R.string.bound_failed_open_id);
                            break;
                        case 1008310:
                            ToastUtil.showToast(getApplicationContext(), R.string.bound_failed_no_support);
                            break;
                        // Puts the channel's account name into the repeated-binding message
                        // format, the same text handleBindResult shows when is_bound is set.
                        case 1003040:
                            String prefix = ThirdPartyLoginManager.getAccountName(context, channelType);
                            String repetitionMsg = getString(R.string.bound_repetition_msg_content);
                            repetitionMsg = String.format(repetitionMsg, prefix);
                            ToastUtil.showLongToast(getApplicationContext(), repetitionMsg);
                            break;
                        // Any code not listed falls back to the generic bind-failed toast.
                        default:
                            ToastUtil.showToast(getApplicationContext(), R.string.bound_failed);
                    }
                }
            } else if (intent.getAction().equals(ACTION_UNBIND_RESULT)) {
                int bindCode = intent.getIntExtra(KEY_BIND_CODE, 0);
                String channelType = intent.getStringExtra(KEY_CHANNEL_TYPE);
                // Unbind codes: 0 defers to is_success, and other codes each pick a toast, with
                // two of them also changing state or showing a dialog.
                switch (bindCode) {
                    case 0: {
                        boolean isSuccess = intent.getBooleanExtra("is_success", false);
                        // Only a true is_success flips the flag; updateChannelBound ignores
                        // MOBILE, so the phone row never changes here.
                        if (isSuccess) {
                            updateChannelBound(channelType, false);
                            CenterImageToast.builder(mContext).setText(R.string.user_unbind_success).setImage(R.drawable.ic_success).show();
                        }else{
                            ToastUtil.showToast(getApplicationContext(), R.string.user_unbind_failed);
                        }
                    }
                    break;
                    case 1006300:
                        ToastUtil.showToast(getApplicationContext(), R.string.user_unbind_failed_invalid);
                        // Besides the toast, this code also marks the channel unbound locally.
                        updateChannelBound(channelType, false);
                        break;
                    case 1006200:
                        // This code shows the last-channel notice instead of a toast.
                        showLastChannelDialog();
                        break;
                    case 1008310:
                        ToastUtil.showToast(getApplicationContext(), R.string.user_unbind_failed_no_support);
                        break;
                    case 1003180:
                        ToastUtil.showToast(getApplicationContext(), R.string.user_unbind_failed_server);
                        break;
                    case -380:
                        ToastUtil.showToast(getApplicationContext(), R.string.user_unbind_failed_user_locked);
                        break;
                    default:
                        ToastUtil.showToast(getApplicationContext(), R.string.user_unbind_failed);
                        break;
                }
            }
        }
    };

    /**
     * Builds the launch intent; initData compares extra_come_from with 8194 and, on a match, reads
     * extra_user_data back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, int comeFrom, UserProfile userProfile) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        intent.putExtra("extra_come_from", comeFrom);
        intent.putExtra("extra_user_data", userProfile);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        handler = new NoLeakHandler(this);
        control = new MyInfoControl(this, handler);
        initView();
        initData();
        registerBindReceiver();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        // Context.getColor(int) only exists from API 23, so the status bar is tinted only on those
        // versions.
        if (Build.VERSION.SDK_INT >= 23) {
            PajkStatusBar.initStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
        }
        super.onResume();
        // Runs on every resume, so values changed on the height settings screen show up when the
        // user returns.
        loadHealthInfo();
        EventHelper.trackNamedEvent(this, "pajk_userinfo");
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        EventHelper.trackNamedPageEvent(this, "pajk_userinfo");
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and any confirm dialog dismissed here, matching the
        // registration done in onCreate.
        super.onDestroy();
        unregisterBindReceiver();
        dismissConfirmDialog();
    }

    @Override
    protected void onBackCallback() {
        EventHelper.trackKeyedEvent(this, "pajk_minepg_personinfo_return_click");
        super.onBackCallback();
    }

    /**
     * Clears the field even when the dialog is not showing, so the next builder always starts
     * fresh.
     */
    private void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }

    /**
     * Builds the popup once and reuses it; the activity is passed for each of the three
     * constructor arguments.
     */
    private void ensureCameraPop() {
        if (null == cameraPop) {
            cameraPop = new CameraPop(this, this, this);
        }
    }

    private void initData() {

        // With no extra the value defaults to 8193; only 8194 uses the profile passed in the
        // intent, anything else loads from the database or network. Binding info is always loaded.
        int comeFrom = getIntent().getIntExtra("extra_come_from", 8193);
        if (comeFrom == 8194) {
            // If the extra is absent this is null, showUserProfile returns early and the profile
            // views stay as laid out.
            userProfile = (UserProfile) getIntent().getSerializableExtra("extra_user_data");
            showUserProfile();
        } else {
            loadUserProfile();
        }
        loadBindInfo();
    }

    private void initView() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.my_info);
        initTitleInfo();
        showBackView();
        setTitle(R.string.my_info_title);
        headIcon = (ImageView) findViewById(R.id.head_icon);
        nickText = (TextView) findViewById(R.id.nick);
        gendarText = (TextView) findViewById(R.id.gendar);
        heightText = (TextView) findViewById(R.id.height);
        weightText = (TextView) findViewById(R.id.weight);
        ageText = (TextView) findViewById(R.id.age);
        ((TextView) findViewById(R.id.tv_user_id)).setText("" + ConfigReader.getUid());
        ((RelativeLayout) findViewById(R.id.rl_user_id)).setOnClickListener(new NoDoubleClickListener() {
            // The user id row only explains, through a toast, that the id cannot be changed.
            @Override
            public void onViewClick(View v) {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.user_id_cannot_modify));
            }
        });


        // Each row listener records the click with CrashTrail before delegating to its handler.
        findViewById(R.id.rl_image_selected).setOnClickListener(v -> {
            CrashTrail.getInstance().onClickEventEnter(v, MyInfoActivity.class);
            handleImageClick(v);
        });
        findViewById(R.id.rl_nick_selected).setOnClickListener(v -> {
            CrashTrail.getInstance().onClickEventEnter(v, MyInfoActivity.class);
            handleNickClick(v);
        });
        findViewById(R.id.rl_gendar_selected).setOnClickListener(v -> {
            CrashTrail.getInstance().onClickEventEnter(v, MyInfoActivity.class);
            handleGendarClick(v);
        });
        findViewById(R.id.rl_healthpara_selected).setOnClickListener(v -> {
            CrashTrail.getInstance().onClickEventEnter(v, MyInfoActivity.class);
            handleHeightClick(v);
        });
        findViewById(R.id.layout_address).setOnClickListener(v -> {
            CrashTrail.getInstance().onClickEventEnter(v, MyInfoActivity.class);
            handleAddressClick(v);
        });
        // Runs last because it looks up and wires the binding rows and hides the rows for apps
        // that cannot be used.
        initBindViews();
    }

    final void handleImageClick(View v) {
        OnImageSelectedClick(v);
    }

    final void handleNickClick(View v) {
        // Repeated taps within the shared interval are dropped before analytics or the editor
        // start.
        if (NO_DOUBLE_CLICK.isDoubleClick()) {
            return;
        }
        EventHelper.trackKeyedEvent(this, "Bt_Name_Set_Click");
        OnNickSelectedClick(v);
    }

    final void handleGendarClick(View v) {
        OnGendarSelectedClick(v);
    }

    final void handleHeightClick(View v) {
        EventHelper.trackKeyedEvent(this,"pajk_mine10hd_bodyde_click");
        // Height, weight and age are edited on another screen opened through a scheme link;
        // loadHealthInfo on resume picks up the changes.
        startActivity(SchemeItem.getIntent(this,
                "pajk://sc_home_heightsetting?", null));
    }

    final void handleAddressClick(View v) {
        // The address page URL is read from environment config under MyDeliveryAddress, then
        // opened as a link.
        String url = EnvWrapper.getConfigContent("MyDeliveryAddress");
        startActivity(SchemeItem.getIntent(this, url, "LINK_URL"));
        EventHelper.trackKeyedEvent(this, "pajk_perinfo_myaddress_bclick");
    }

    private void initBindViews() {
        phoneNumLayout = (RelativeLayout) findViewById(R.id.rl_user_info_phoneNum);
        weixinLayout = (RelativeLayout) findViewById(R.id.rl_user_info_weixin_account);
        qqLayout = (RelativeLayout) findViewById(R.id.rl_user_info_qq_account);
        weiboLayout = (RelativeLayout) findViewById(R.id.rl_user_info_weibo_account);

        phoneNumText = (TextView) findViewById(R.id.tv_user_phone_number_value);
        weixinStateText = (TextView) findViewById(R.id.tv_bind_weixin_account_state);
        qqStateText = (TextView) findViewById(R.id.tv_bind_qq_account_state);
        weiboStateText = (TextView) findViewById(R.id.tv_bind_weibo_account_state);
        phoneNumLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        notBoundText = getString(R.string.userinfo_not_bound);
        boundText = getString(R.string.userinfo_has_bound);
        // Needs the row layouts found above, since it sets their visibility.
        initThirdPartyEntries(this);
    }

    public void OnImageSelectedClick(View v) {

        EventHelper.trackKeyedEvent(this, "pajk_minepg_personinfo_picture_click");

        ensureCameraPop();

        cameraPop.show(headIcon);
    }

    /**
     * Opens the nickname editor with the nick, or the title when nick is empty; request code 4098
     * is matched in onActivityResult and then reused as the nickname field type for
     * saveProfileField.
     */
    public void OnNickSelectedClick(View v) {

        EventHelper.trackKeyedEvent(this, "pajk_minepg_personinfo_name_click");
        if (userProfile != null) {

            String name = userProfile.nick;
            if (TextUtils.isEmpty(name)) {
                name = userProfile.title;
            }
            Intent intent = new Intent(this, ModifyNickNameActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("value", name);
            startActivityForResult(intent, 4098);
        }
    }


    public void OnGendarSelectedClick(View v) {

        EventHelper.trackKeyedEvent(this, "pajk_minepg_personinfo_sex_click");

        // The menu index picks an entry from gender_selection and passes that display text;
        // saveProfileField turns it into a code through Gender.getCode. Indexes other than 0 and 1
        // do nothing.
        MenuUtils.showMenu(this, null, getResources().getStringArray(R.array.gender_selection), null, i -> {
            switch (i) {
                case 0:
                    saveProfileField(mContext, 4099,
                            getResources().getStringArray(R.array.gender_selection)[0]);
                    break;
                case 1:
                    saveProfileField(mContext, 4099,
                            getResources().getStringArray(R.array.gender_selection)[1]);
                    break;
                default:
            }
        });
    }

    /**
     * The Weixin row is hidden unless the app is installed, the QQ row unless SSO login is
     * supported; the Weibo row is left as laid out.
     */
    private void initThirdPartyEntries(Context context) {
        initSdks(context);
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            weixinLayout.setVisibility(View.VISIBLE);
        } else {
            weixinLayout.setVisibility(View.GONE);
        }
        if (tencent != null && tencent.isSupportSSOLogin(this)) {
            qqLayout.setVisibility(View.VISIBLE);
        } else {
            qqLayout.setVisibility(View.GONE);
        }
    }

    private void initSdks(Context context) {
        initWeixin(context);
        initTencent(context);
        initWeibo();
    }

    /**
     * The Tencent instance is created only on the first call and reused.
     */
    private void initTencent(Context context) {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, context);
        }
    }

    public void initWeixin(Context context) {
        // A new IWXAPI is created on each call and registered right after.
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        registerWeixin();
    }

    private void initWeibo() {
        authInfo = new AuthInfo(this, WB_APP_ID, REDIRECT_URL, SCOPE);
    }

    private void registerWeixin() {
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * 查询绑定情况
     */
    private void loadBindInfo() {

        // Queries the server for which channels are bound to this user.
        ThirdPartyLoginManager.getOpenIdBindInfo(this, new JkCallback<JKUserGetOpenIdBindInfoModel.Api_USER_ChannelBindResp>() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            @Override
            public void onComplete(int resultCode, JKUserGetOpenIdBindInfoModel.Api_USER_ChannelBindResp resp) {

                // Hops to the UI thread because updateBindState writes to views; the loading
                // dialog is hidden whatever the result, and only resultCode 0 with a body changes
                // state, so a failure keeps the current flags.
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    if (resultCode == 0 && resp != null) {
                        updateBindState(resp);
                    }
                });
            }
        });
    }

    /**
     * Channels missing from the list keep their previous flags and text; unknown channel types are
     * ignored.
     */
    private void updateBindState(JKUserGetOpenIdBindInfoModel.Api_USER_ChannelBindResp resp) {

        if (resp != null && resp.channelBindInfo != null && !resp.channelBindInfo.isEmpty()) {
            for (JKUserGetOpenIdBindInfoModel.Api_USER_ChannelBindInfo binder : resp.channelBindInfo) {
                if (binder.channelType.equalsIgnoreCase(WX_KEY)) {
                    isWeixinBound = binder.isBinded;
                    weixinStateText.setText(isWeixinBound ? boundText : notBoundText);
                } else if (binder.channelType.equalsIgnoreCase(WB_KEY)) {
                    isWeiboBound = binder.isBinded;
                    weiboStateText.setText(isWeiboBound ? boundText : notBoundText);
                } else if (binder.channelType.equalsIgnoreCase(QQ_KEY)) {
                    isQqBound = binder.isBinded;
                    qqStateText.setText(isQqBound ? boundText : notBoundText);
                }else if(binder.channelType.equalsIgnoreCase(PHONE_KEY)){
                    isMobileBound = binder.isBinded;
                    // Unlike the broadcast path, which formats the locally stored full number,
                    // this shows the server's mobile masked; a null mobile becomes a non-null
                    // string first.
                    phoneNumText.setText(isMobileBound ? PhoneNumberUtil.maskPhoneNumber(ConvertUtil.toNonNullString(resp.mobile), true) : notBoundText);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Every row click is recorded first, then repeated clicks within the shared interval are
        // dropped.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (NO_DOUBLE_CLICK.isDoubleClick()) {
            return;
        }
        // Each third-party row binds when its flag is false and starts unbinding when true.
        if (v.getId() == R.id.rl_user_info_weixin_account) {
            if (!isWeixinBound) {
                bindWeixin();
            }else{
                unbindWeixin();
            }

        } else if (v.getId() == R.id.rl_user_info_weibo_account) {
            if (!isWeiboBound) {
                bindWeibo();
            }else{
                unbindWeibo();
            }

        } else if (v.getId() == R.id.rl_user_info_qq_account) {
            if (!isQqBound) {
                bindQq();
            }else{
                unbindQq();
            }
        } else if (v.getId() == R.id.rl_user_info_phoneNum) {
            // Only the analytics event differs between bound and unbound here; onPhoneBindClick
            // picks the action.
            if(isMobileBound){
                EventHelper.trackKeyedEvent(this, "pajk_userinfo_mobile_change");
            }else{
                EventHelper.trackKeyedEvent(this, "pajk_userinfo_mobile_bind");
            }
            onPhoneBindClick();
        }
    }

    /**
     * Counts bound channels. Example: phone and Weixin bound gives 2, so false and unbinding goes
     * ahead; phone alone gives 1, true. No channel bound gives 0 and false.
     */
    private boolean isOnlyOneChannelBound() {

        int boundCount = 0;
        // The pre-increment inside the ternary adds one and assigns it back, so each true flag
        // adds exactly one.
        boundCount = isQqBound ? ++boundCount : boundCount;
        boundCount = isWeiboBound ? ++boundCount : boundCount;
        boundCount = isWeixinBound ? ++boundCount : boundCount;
        boundCount = isMobileBound ? ++boundCount : boundCount;
        return boundCount == 1;
    }

    /**
     * Builds the notice that the only bound channel cannot be unbound, with a single acknowledge
     * button and no cancel button.
     */
    private void showLastChannelDialog() {
        dismissConfirmDialog();
        confirmDialog = ConfirmDialog.builder(MyInfoActivity.this)
            .setTitleResId(R.string.unbind_channel_title)
            .setMessageResId(R.string.unbind_channle_only_content)
            .setConfirmText(R.string.unbind_button_known)
            .setCancelButtonVisible(false)
            .create();
    }

    /**
     * When a phone is bound the work is handed to control; otherwise BindPhoneNumberActivity
     * starts in mode 1, with the intent limited to this app's package.
     */
    private void onPhoneBindClick() {
        if(isMobileBound){
            control.requestAccountDeletion(this);
        }else{
            Intent intent = BindPhoneNumberActivity.createIntent(this, 1, PHONE_KEY);
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
    }


    //微信绑定解绑
    private void bindWeixin() {

        EventHelper.trackKeyedEvent(this, "pajk_userinfo_3rd_weixin_bind");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sns_weixin_bound_id";
        wxApi.sendReq(req);

    }
    private void unbindWeixin() {

        // Refuses when only one channel is bound and shows the last-channel notice instead.
        if(isOnlyOneChannelBound()){
            showLastChannelDialog();
            return;
        }

        dismissConfirmDialog();
        confirmDialog = ConfirmDialog
            .builder(MyInfoActivity.this)
            .setTitleResId(R.string.unbind_weixin_title)
            .setMessageResId(R.string.unbind_weixin_content)
            .setConfirmText(R.string.unbind_button_confirm)
            .setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
                @Override
                public boolean onConfirm() {
                    // The flag is not changed here; it changes only when an unbind broadcast
                    // reports the outcome.
                    ThirdPartyLoginManager.unbindAccountChannel(mContext, WX_KEY);
                    return super.onConfirm();
                }
            })
            .create();
    }

    //qq绑定解绑
    private void bindQq() {

        EventHelper.trackKeyedEvent(this, "pajk_userinfo_3rd_QQ_bind");
        // The QQ login result goes to qqListener, which binds the returned token.
        tencent.login(this, QQ_SCOPE, qqListener);
    }
    private void unbindQq() {
        // Same last-channel guard as for Weixin.
        if(isOnlyOneChannelBound()){
            showLastChannelDialog();
            return;
        }
        dismissConfirmDialog();
        confirmDialog = ConfirmDialog
            .builder(MyInfoActivity.this)
            .setTitleResId(R.string.unbind_qq_title)
            .setMessageResId(R.string.unbind_qq_content)
            .setConfirmText(R.string.unbind_button_confirm)
            .setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
                @Override
                public boolean onConfirm() {
                    ThirdPartyLoginManager.unbindAccountChannel(mContext, QQ_KEY);
                    return super.onConfirm();
                }
            })
            .create();
    }


    private void registerBindReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_BIND_RESULT);
        filter.addAction(ACTION_UNBIND_RESULT);
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(bindReceiver, filter);
    }

    private void unregisterBindReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bindReceiver);
    }

    /**
     * Success flips the channel flag; a failure because the account is already bound shows the
     * repeated-binding message with the account name; other failures show the generic toast.
     */
    private void handleBindResult(String channelType, boolean bindSuccess, boolean isBound, long userId) {
        hideLoadingDialog();
        if (bindSuccess) {//绑定成功
            updateChannelBound(channelType, true);
            ToastUtil.showToast(getApplicationContext(), R.string.bound_success);
        } else {//绑定失败
            if (isBound) {
                EventHelper.trackKeyedEvent(this, "pajk_user_bind_3rd_party_account_error");
                String prefix = ThirdPartyLoginManager.getAccountName(this, channelType);
                String repetitionMsg = getString(R.string.bound_repetition_msg_content);
                repetitionMsg = String.format(repetitionMsg, prefix);
                ToastUtil.showLongToast(getApplicationContext(), repetitionMsg);
            } else {
                ToastUtil.showToast(getApplicationContext(), R.string.bound_failed);
            }
        }
    }

    /**
     * channelType must be non-null, since a String switch on null throws NullPointerException;
     * MOBILE and unknown types fall through unchanged.
     */
    private void updateChannelBound(String channelType, boolean binder) {
        switch (channelType) {
            case QQ_KEY:
                isQqBound = binder;
                qqStateText.setText(isQqBound ? boundText : notBoundText);
                break;
            case WB_KEY:
                isWeiboBound = binder;
                weiboStateText.setText(isWeiboBound ? boundText : notBoundText);
                break;
            case WX_KEY:
                isWeixinBound = binder;
                weixinStateText.setText(isWeixinBound ? boundText : notBoundText);
                break;
            default:
                break;

        }
    }

    /**
     * The handler is created once when authInfo exists; its result reaches authListener only
     * because onActivityResult forwards to authorizeCallBack.
     */
    private void bindWeibo() {

        EventHelper.trackKeyedEvent(this, "pajk_userinfo_3rd_weibo_bind");
        if (ssoHandler == null && authInfo != null) {
            ssoHandler = new SsoHandler(this, authInfo);
        }

        if (ssoHandler != null) {
            ssoHandler.authorize(authListener);
        }
    }

    private void unbindWeibo() {
        // Same last-channel guard as for the other channels.
        if(isOnlyOneChannelBound()){
            showLastChannelDialog();
            return;
        }
        dismissConfirmDialog();
        confirmDialog = ConfirmDialog
            .builder(MyInfoActivity.this)
            .setTitleResId(R.string.unbind_weibo_title)
            .setMessageResId(R.string.unbind_weibo_content)
            .setConfirmText(R.string.unbind_button_confirm)
            .setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
                @Override
                public boolean onConfirm() {
                    ThirdPartyLoginManager.unbindAccountChannel(mContext, WB_KEY);
                    return super.onConfirm();
                }
            })
            .create();
    }

    /**
     * The Weibo access token is what gets sent as the open id for binding.
     */
    private void saveWeiboToken(String openId) {
        ThirdPartyLoginManager.bindOpenId(this, WB_KEY, openId);
    }

    @Override
    public void handleMessage(Message msg) {

        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 101:
                if (msg.obj instanceof JKUserInfoModel.Api_SIMS_UserProfile) {
                    onEvent((JKUserInfoModel.Api_SIMS_UserProfile) msg.obj);
                }
                break;
            // Codes 102 and 103 both carry a boolean reply and share one handler, which tells them
            // apart by funcId.
            case 102:
                if (msg.obj instanceof JKUserInfoModel.Api_BoolResp) {
                    onEvent((JKUserInfoModel.Api_BoolResp) msg.obj);
                }
                break;
            case 103:
                if (msg.obj instanceof JKUserInfoModel.Api_BoolResp) {
                    onEvent((JKUserInfoModel.Api_BoolResp) msg.obj);
                }
                break;
            case 104:
                // The exception handles its own error first; a non-null message is then shown as a
                // toast.
                if (msg.obj instanceof ResponseException) {
                    ((ResponseException) msg.obj).handleError();
                    String info = ((ResponseException) msg.obj).getMessage();
                    if (info != null) {
                        onEvent(info);
                    }
                }
                break;
        }
    }

    /**
     * Used for error text: hides the loading dialog and toasts the message.
     */
    public void onEvent(String msg) {
        PajkLogger.debug("showThemeToast", "msg:" + msg);
        hideLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Converts the API model into UserProfile through a JSON round trip; on a JSONException the
     * previous profile and views stay as they were.
     */
    public void onEvent(JKUserInfoModel.Api_SIMS_UserProfile model) {
        hideLoadingDialog();

        PajkLogger.debug("UserProfile:", JSON.toJSONString(model));

        try {
            userProfile = UserProfile.deserialize(JSON.toJSONString(model));
            showUserProfile();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The vendor-flag reply is handled first and returns before the loading dialog is hidden and
     * before editedProfile is reset: true shows the no-permission dialog, false opens
     * BindPhoneNumberActivity in mode 2.
     */
    public void onEvent(JKUserInfoModel.Api_BoolResp response) {
        if("user.hasVendorFlag".equals(response.funcId)){
            if(response.value){
                showVendorNotChangeDialog();
                EventHelper.trackKeyedEvent(this, "pajk_userinfo_changemobile_noright_notice");
            }else{
                Intent intent = BindPhoneNumberActivity.createIntent(this, 2, PHONE_KEY);
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
            return;
        }
        hideLoadingDialog();

        PajkLogger.debug("putUserProfile", JSON.toJSONString(response));

        // Any other boolean reply answers an update sent by saveProfileField, so editedProfile is
        // expected to be set. Only imgUrl, nick and gender are merged back, and only when the
        // server returned true.
        if (response.value) {
            if (editedProfile.imgUrl != null) {
                userProfile.imgUrl = editedProfile.imgUrl;
                if(!TextUtils.isEmpty(userProfile.imgUrl)
                        && userProfile.imgUrl.length() > 0){
                    // The new avatar URL is saved for later logins and its small thumbnail is
                    // loaded as a circle with the default icon as fallback.
                    LastUserInfoManager.saveHeader(this,userProfile.imgUrl);
                    String small_uri = ImageUtils.getThumbnailFullPath(userProfile.imgUrl,
                            ImageUtils.getSmallImageSize());
                    if(!TextUtils.isEmpty(small_uri)
                            && small_uri.length() >0
                            && small_uri != null){
                        ImageLoaderUtil.loadCircleImage(mContext,headIcon,small_uri,R.drawable.default_user_icon_mine,R.drawable.default_user_icon_mine);
                    }
                }

            }
            if (editedProfile.nick != null) {
                userProfile.nick = editedProfile.nick;
                nickText.setText(userProfile.nick);
            }
            if (editedProfile.gender != null) {
                userProfile.gender = editedProfile.gender;
                gendarText.setText(Gender.getDisplayName(this, userProfile.gender));
                PajkLogger.log("broadcast APP_MAINPAGE_MODULE send.....");
                // A gender change also notifies the main page over a local broadcast.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("APP_MAINPAGE_MODULE"));
            }
            try {
                // The merged profile is saved to the database so loadUserProfile finds it next
                // time.
                DBManager.getOrCreateDb(this).saveOrUpdate(userProfile);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // Cleared on both success and failure, so each update starts from an empty edit.
        editedProfile = null;
    }

    /**
     * The local database is tried first; the network is asked only when no profile is stored.
     */
    public void loadUserProfile() {
        UserProfile u = DBUtil.getDefaultUserProfile(this);
        if (null == u) {
            control.loadUserProfile(this);
        } else {
            userProfile = u;
            showUserProfile();
        }
    }

    /**
     * Fields not being edited are copied as null, so the request carries only the changed field,
     * plus title on a gender change.
     */
    private void updateProfile(UserProfile p) {
        showLoadingDialog(getString(R.string.toast_updating_profile));
        Api_SIMS_UserInfo profile = new Api_SIMS_UserInfo();
        profile.imgUrl = p.imgUrl;
        profile.nick = p.nick;
        profile.gender = p.gender;
        profile.title = p.title;
        control.updateUserProfile(getApplicationContext(), profile);
    }

    /**
     * Field types: 4097 avatar URL, 4098 nickname, 4099 gender. The 4098 and 4099 codes match the
     * request codes handled in onActivityResult.
     */
    private void saveProfileField(Context ctx, int type, String value) {
        editedProfile = new UserProfile();
        switch (type) {
            case 4097:
                editedProfile.imgUrl = value;
                break;
            case 4098:
                editedProfile.nick = value;
                break;
            case 4099:
                editedProfile.gender = Gender.getCode(ctx, value);
                // The title is read from the stored profile, not from userProfile.
                editedProfile.title = DBManager.findUserProfile(this).title;
                // Gender.getCode must return non-null here. Example: a 5-character title becomes
                // its first 3 characters plus the fist_man or fist_girl string; titles of 2
                // characters or fewer stay unchanged.
                if (editedProfile.gender.equals("MALE")) {
                    if (editedProfile.title != null && editedProfile.title.length() > 2) {
                        editedProfile.title = editedProfile.title.substring(0, editedProfile.title.length() - 2) + getString(R.string.fist_man);
                    }

                } else if (editedProfile.gender.equals("FEMALE")) {
                    if (editedProfile.title != null && editedProfile.title.length() > 2) {
                        editedProfile.title = editedProfile.title.substring(0, editedProfile.title.length() - 2) + getString(R.string.fist_girl);
                    }
                }
                break;
            default:
                break;
        }

        PajkLogger.debug("putUserProfile", "updateUserProfile" + JSON.toJSONString(userProfile));
        updateProfile(editedProfile);
    }

    /**
     * 加载身高、体重、年龄数据
     */
    private void loadHealthInfo() {

        // Errors are swallowed by the empty consumer, so the height, weight and age views keep
        // their previous text.
        HealthCenterApiService.getUserInfo()
                .compose(RxApiResponseHelper.handleResponse(getApplicationContext()))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<HealthCenterUserInfo>() {
                    @Override
                    public void accept(HealthCenterUserInfo healthCenterUserInfo) throws Exception {
                        showHealthInfo(healthCenterUserInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void showHealthInfo(HealthCenterUserInfo info) {
        if (info == null) {
            return;
        }
        heightText.setText("" + info.height);
        weightText.setText("" + info.weight);
        // A birth value of 0 shows age "0" instead of computing an age from it.
        if (info.birth == 0) {
            ageText.setText("0");
        } else {
            ageText.setText("" + BirthDayTime.getAge(info.birth));
        }

    }

    private void showUserProfile() {

        if (userProfile == null) {
            return;
        }
        // The avatar uses the small thumbnail path; an empty URL shows the default icon.
        if (!TextUtils.isEmpty(userProfile.imgUrl) && userProfile.imgUrl.length() > 0) {
            ImageManager.getInstance(this).displayImage2(this, R.drawable.default_user_icon_mine,
                ImageUtils.getThumbnailFullPath(userProfile.imgUrl, ImageUtils.getSmallImageSize()), headIcon);
        } else {
            headIcon.setImageResource(R.drawable.default_user_icon_mine);
        }
        // Fallback chain: nick, then name, then title, then a tap-to-set label. Example: empty
        // nick and name with title "T" shows "T".
        String nick = TextUtils.isEmpty(userProfile.nick) ?
                (TextUtils.isEmpty(userProfile.name) ?
                        (TextUtils.isEmpty(userProfile.title) ?
                                getString(R.string.label_click_setting) : userProfile.title) : userProfile.name) : userProfile.nick;
        nickText.setText(nick);
        gendarText.setText(Gender.getDisplayName(this, userProfile.gender));
    }

    /**
     * Wraps a single non-null path in an array for the batch upload.
     */
    protected void uploadImage(String path) {
        if (path == null) {
            return;
        }
        String[] files = new String[]{path};
        if (files != null && files.length > 0) uploadImages(files);
    }

    /**
     * Only the first returned URL is used. In RxJava 2 a null from map becomes a
     * NullPointerException, so an empty result ends in the error consumer, which shows the same
     * message.
     */
    protected void uploadImages(String[] files) {
        showLoadingDialog(getString(R.string.dlg_msg_uploading_image));

        UploadServiceWrapper.uploadFiles(files)
            .map(new Function<List<String>, String>() {

                @Override
                public String apply(List<String> urls) throws Exception {

                    if (null != urls && urls.size() > 0) {
                        return urls.get(0);
                    }
                    return null;
                }
            })
            .compose(RxSchedulersHelper.applySchedulers())
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String url) throws Exception {
                    hideLoadingDialog();
                    if (!TextUtils.isEmpty(url)) {
                        // A non-empty URL becomes an avatar update through saveProfileField.
                        saveProfileField(mContext, 4097, url);
                    } else {
                        ToastUtil.showToast(MyInfoActivity.this,
                                ApiErrorMessage.getErrorMessage(MyInfoActivity.this, 4105));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hideLoadingDialog();
                    ToastUtil.showToast(MyInfoActivity.this,
                            ApiErrorMessage.getErrorMessage(MyInfoActivity.this, 4105));
                }
            });
    }

    @Override
    public void onSelectCanceled() {

    }

    @Override
    public void onFileSelected(String s) {
        // The chosen file's path starts the avatar upload.
        uploadImage(s);
    }

    @Override
    public void onTakePhoto(OperateOptions operateOptions) {
        // Sets camera capture with cropping, using the same CropBuilder arguments as onPickAlbum,
        // then closes the popup.
        operateOptions.setOpenType(OpenType.OPEN_CAMERA_CROP).setCropBuilder(new CropBuilder(1, 1, 300, 300));
        dismissCameraPop();
    }

    @Override
    public void onPickAlbum(OperateOptions operateOptions) {
        operateOptions.setOpenType(OpenType.OPEN_GALLERY_CROP).setCropBuilder(new CropBuilder(1, 1, 300, 300));
        dismissCameraPop();
    }

    /**
     * Resets the popup's state and then dismisses it once an option has been chosen.
     */
    private void dismissCameraPop() {
        cameraPop.resetState();
        if(cameraPop != null){
            cameraPop.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only nickname results are saved, with the request code reused as the field type; data
        // must be non-null then.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4098:
                case 4099:
                    saveProfileField(this, requestCode, data.getStringExtra("value"));
                    break;
            }
        }
        // Every result is also passed to the camera popup, which handles its own capture and crop
        // results.
        if (cameraPop != null) {
            cameraPop.onActivityResult(requestCode, resultCode, data);
        }

        if (ssoHandler != null) {
            /**
             * 前面设置过 ssoHandler.authorize(authListener)，这里必须调用此方法
             */
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * 无权限修改手机号的提示dialog
     */
    private void showVendorNotChangeDialog(){

        // The dialog width comes from a dimension resource and is applied to the window after
        // show.
        int dialogWidth = (int) getResources().getDimension(R.dimen.vendor_not_change_mobile_dialog_width);
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.bind_error_dialog_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The content view is set after show because an AlertDialog builds its default layout when
        // first shown, which would replace a view set earlier.
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(relativeLayout);
        TextView title = (TextView) relativeLayout.findViewById(R.id.repetition_msg_title);
        TextView content = (TextView) relativeLayout.findViewById(R.id.repetition_msg_content);
        content.setText(getString(R.string.vender_not_change_mobile));
        title.setText(getString(R.string.verder_not_change_mobile_title));
        RelativeLayout know = (RelativeLayout) relativeLayout.findViewById(R.id.rl_konw_it);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyInfoActivity.class);
                // The dialog cannot be cancelled, so this button is the only way to close it.
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth;
        window.setAttributes(params);
    }

    /**
     * One listener instance is reused for every Weibo authorize call.
     */
    private AuthListener authListener = new AuthListener();

    IUiListener qqListener = new BaseUiListener() {
        @Override
        protected void handleResponse(JSONObject json) {
            // The access_token field of the QQ login response is what gets bound as the open id
            // for the QQ channel.
            String openId = json.optString("access_token");
            if (openId != null) {
                ThirdPartyLoginManager.bindOpenId(mContext, QQ_KEY, openId);
            }
        }

    };

    /**
     * Filters out null and empty login responses before calling handleResponse; subclasses
     * override handleResponse, and errors and cancels are ignored. The response is cast to
     * JSONObject.
     */
    class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            handleResponse(jsonResponse);
        }

        protected void handleResponse(JSONObject json) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {
        }

    }


    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a parsed token with a valid session is bound; anything else is just logged.
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
                saveWeiboToken(mAccessToken.getToken());
            } else {
                PajkLogger.debug("just", "AuthListener Error!!!");
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Weibo errors and cancels are only logged, so the Weibo row stays as it was.
            PajkLogger.debug("just", "AuthListener onWeiboException()!!!");
        }

        @Override
        public void onCancel() {
            PajkLogger.debug("just", "AuthListener onCancel()!!!");
        }

    }


    @Override
    public void finish() {
        super.finish();
        // Finish tracing runs after the base finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing brackets the base onStart call.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop tracing runs after the base onStop.
        ActivityInfo.stopActivity();
    }
}
