/*
 * Shared login screen that shows either account-and-password inputs or phone-and-SMS-code inputs,
 * choosing the mode from the fragment tag ("account", or otherwise phone). onCreateView inflates
 * the layout, creates a LoginPresenter, binds views and listeners, lets the subclass adjust the
 * layout and then applies the mode. Text and focus changes are forwarded to the presenter, which
 * calls back through the LoginContract.ILoginView methods to show progress, captcha images or the
 * service-upgrade panel, or to finish the activity. Subclasses supply the click handling and the
 * rule for enabling the login button. Lifecycle callbacks are wrapped in ActivityInfo trace calls.
 */
package com.pingan.anydoor.rymlogin.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.library.hfutils.HFDeviceUtils;
import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.loginui.R;
import com.pingan.anydoor.rymlogin.sdk.common.Constants;
import com.pingan.anydoor.rymlogin.sdk.login.LoginContract;
import com.pingan.anydoor.rymlogin.sdk.login.bean.CommonAuthResult;
import com.pingan.anydoor.rymlogin.ui.YztLoginSdkManager;
import com.pingan.anydoor.rymlogin.ui.util.AppInfoHelper;
import com.pingan.anydoor.rymlogin.ui.login.authorized.LoginPresenter;
import com.pingan.anydoor.rymlogin.ui.views.AuthorizeLoginWidget;
import com.pingan.anydoor.rymlogin.ui.views.KeyboardLayoutView;
import com.pingan.anydoor.sdk.common.view.MyProgressbar;
import com.pingan.anydoor.rymlogin.ui.views.RymCommEdit;
import com.pingan.anydoor.rymlogin.ui.webview.LoginWebviewActivity;
import com.pingan.anydoor.sdk.common.configure.InitialConfig;

@Instrumented
public abstract class BaseLoginFragment extends Fragment implements LoginContract.ILoginView{

    /**
     * Its enabled state follows isLoginEnabled through showLoginEnable, and the keyboard listener
     * measures its position on screen to decide how far to scroll.
     */
    protected View loginButtonView;

    // 设置验证码view
    protected View imgCodeLayout;
    protected ImageView imgCodeView;
    protected RymCommEdit imgCodeEdit;

    protected RymCommEdit accountEdit;
    protected RymCommEdit pwdEdit;
    protected View phoneCodeLayout;
    protected RymCommEdit phoneCodeEdit;
    protected Button smsVerifyButton;
    /**
     * Created in onCreateView, so it is null until the view exists; finishView releases it.
     */
    public LoginPresenter presenter;
    /**
     * Built with no arguments, so it is bound to the looper of the thread that constructs the
     * fragment, normally the main thread.
     */
    public Handler handler = new Handler();

    private View rootView;
    private MyProgressbar progressBar;
    private ImageView logoView;
    private KeyboardLayoutView keyboardLayout;
    private ScrollView scrollView;
    private LinearLayout mainLayout;
    private ViewStub updateStub;
    private View shadowView;
    private TextView moreLoginText;

    private RelativeLayout layoutView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The start and end trace calls bracket all of view creation, so the end call must be
        // reached before returning.
        ActivityInfo.startTraceFragment(this.getClass().getName());

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.rym_login_sdk_fragment, container, false);
        // The presenter must exist before bindListeners and initLayout, since the registered
        // listeners and the subclass hooks call into it.
        presenter = new LoginPresenter(getActivity().getApplicationContext(), this);
        bindViews(rootView);
        bindListeners(rootView);
        // initLayout runs after the views are bound, so subclasses can change them, and before
        // applyTagVisibility, which then sets the mode-dependent visibility.
        initLayout();
        applyTagVisibility(rootView);

        // 给外部的最大的布局设置，隐藏键盘的监听，可以做到点击空白处隐藏键盘
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,BaseLoginFragment.class);
                hideKeyboard();
            }
        });
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return rootView;
    }

    // 隐藏键盘
    public void hideKeyboard() {
        // Both the focused view and its window token are checked because hideSoftInputFromWindow
        // needs a token; with nothing focused the call is skipped. HIDE_NOT_ALWAYS leaves a
        // keyboard that was shown with SHOW_FORCED open.
        if(getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            (( InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Every view used elsewhere is looked up here, so this must run before bindListeners and
     * applyTagVisibility.
     */
    private void bindViews(View v) {
        keyboardLayout =  v.findViewById(R.id.yzt_sdk_login_root_view);
        scrollView = v.findViewById(R.id.yzt_sdk_login_scroll_view);
        updateStub =  v.findViewById(R.id.viewstub_update);
        mainLayout =  v.findViewById(R.id.ysz_sdk_login_main_ll);
        layoutView = v.findViewById(R.id.yzt_sdk_login_layout_view);
        accountEdit =  v.findViewById(R.id.yzt_sdk_login_account);
        pwdEdit =  v.findViewById(R.id.yzt_sdk_login_pwd);
        phoneCodeLayout =  v.findViewById(R.id.yzt_sdk_login_phone_code_layout);
        phoneCodeEdit =  v.findViewById(R.id.yzt_sdk_login_phone_code);
        // 初始时禁用短信验证码输入框
        phoneCodeEdit.getEditText().setEnabled(false);

        loginButtonView =  v.findViewById(R.id.yzt_sdk_login_login_btn);
        smsVerifyButton =  v.findViewById(R.id.sms_get_verify_btn);

        //  图形验证码
        imgCodeEdit =  v.findViewById(R.id.yzt_sdk_login_account_code);
        imgCodeLayout =  v.findViewById(R.id.yzt_sdk_login_account_code_img_layout);
        imgCodeView =  v.findViewById(R.id.yzt_sdk_login_account_code_img);

        progressBar =  v.findViewById(R.id.login_progress);
        shadowView = v.findViewById(R.id.shadow);

        logoView =  v.findViewById(R.id.rym_login_logo);
        moreLoginText = v.findViewById(R.id.rym_login_login_more);

        // RymCommEdit interprets the numeric input types and key types passed below; the last
        // argument of initEditWithLimit caps both code fields at 10 characters.
        initEditStyle(accountEdit,
                R.string.rym_login_sdk_account_hint,
                3,
                R.drawable.rym_login_sdk_account,
                R.color.color_rym_login_sdk_text_color,
                R.color.color_rym_login_sdk_b8b8b8);

        initEditStyle(pwdEdit,
                R.string.rym_login_sdk_account_pwd_hint,
                2,
                R.drawable.rym_login_sdk_pwd,
                R.color.color_rym_login_sdk_text_color,
                R.color.color_rym_login_sdk_b8b8b8);

        initEditWithLimit(imgCodeEdit,
                R.string.rym_login_sdk_phone_code_hint,
                3,
                R.drawable.rym_login_sdk_account_code,
                R.color.color_rym_login_sdk_text_color,
                R.color.color_rym_login_sdk_b8b8b8,
                2,
                10);

        initEditWithLimit(phoneCodeEdit,
                R.string.rym_login_sdk_phone_code_hint,
                1,
                R.drawable.rym_login_sdk_pwd,
                R.color.color_rym_login_sdk_text_color,
                R.color.color_rym_login_sdk_b8b8b8,
                1,
                10);
    }

    /**
     * (style)根据传入的样式属性，显示输入框的效果
     */
    private void initEditStyle(final RymCommEdit commEdit,
                               int hintResId, int inputType, int resId, int editColode, int hintColor) {
        // 设置提示文字
        commEdit.setHint(getActivity().getResources().getString(hintResId));
        // 设置输入模式
        commEdit.setInputMode(commEdit.getEditText(), inputType);
        // 设置描述图标
        commEdit.setNotiImg(getActivity().getResources().getDrawable(resId));
        // 设置输入框内容显示的颜色
        commEdit.getEditText().setTextColor(getActivity().getResources().getColor(editColode));
        // 设置hint显示的颜色值
        commEdit.getEditText().setHintTextColor(getActivity().getResources().getColor(hintColor));
    }

    /**
     * 简单样式的基础上，设置展示类型
     *
     * @param inputType 输入类型
     * @param resId 显示图片（icon）
     * @param editColor 编辑框显示颜色
     * @param keyType 键盘显示的类型
     * @param inputMaxlenth 最大输入
     */

   private void initEditWithLimit(final RymCommEdit commEdit,
                                 int hintResId,
                                 int inputType,
                                 int resId,
                                 int editColor,
                                 int hintColor,
                                 int keyType,
                                 int inputMaxlenth) {
       // The common hint, input mode, icon and colours are applied first, and the key listener and
       // length limit after them, so the key listener set here is the last one this code applies
       // to the field.
       initEditStyle(commEdit, hintResId, inputType, resId, editColor, hintColor);
       // 设置键盘显示的样式
       commEdit.setNumberKeyListener(commEdit.getEditText(), keyType);
       commEdit.setInputMaxlenth(inputMaxlenth);
   }

    /**
     * The tag is the one given to the fragment transaction, so it is already set when onCreateView
     * calls this. Any tag other than "account", including null, selects phone mode.
     */
    public void applyTagVisibility(final View view) {
        // 判断当前界面显的tag是否是相应的tag标记
        boolean isAccountLogin = "account".equals(getTag());

        // The two visibilities are always opposite: account mode shows the password row, and phone
        // mode shows the SMS-code row.
        int accountModeVisibility = isAccountLogin ? View.VISIBLE : View.GONE;
        int phoneModeVisibility = isAccountLogin ? View.GONE : View.VISIBLE;
        accountEdit.getEditText().setHint(isAccountLogin ? R.string.rym_login_sdk_account_hint : R.string.rym_login_sdk_phone_hint);
        // The account name or phone number stored under "accountName" or "phoneName" is prefilled;
        // a missing key reads as an empty string and leaves the field untouched.
        if (isAccountLogin && !TextUtils.isEmpty(getPrefString("accountName"))) {
            accountEdit.getEditText().setText(getPrefString("accountName"));
        }
        if (!isAccountLogin && !TextUtils.isEmpty(getPrefString("phoneName"))) {
            accountEdit.getEditText().setText(getPrefString("phoneName"));
        }
        setupLinks(isAccountLogin);
        // The account field's input mode is switched along with its hint: 3 in account mode, 4 in
        // phone mode.
        accountEdit.setInputMode(accountEdit.getEditText(), isAccountLogin ? 3 : 4);
        pwdEdit.setVisibility(accountModeVisibility);
        view.findViewById(R.id.yzt_sdk_login_pwd_line).setVisibility(accountModeVisibility);
        phoneCodeLayout.setVisibility(phoneModeVisibility);
        view.findViewById(R.id.yzt_sdk_login_phone_code_layout_line).setVisibility(phoneModeVisibility);
        // The image-code row always starts hidden; showVcode reveals it once the presenter
        // supplies an image.
        setAccountCodeVisible(View.GONE);


        // 增加其它登录方式
        if (InitialConfig.getInstance().getSwitch(3, false)) {
            // 增加跳转其它登录页面
            moreLoginText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(moreLoginText == null) {
                        return;
                    }

                    // The listener removes itself on the first layout pass, so the widget is added
                    // only once. Below API 16 the older method name is used, because
                    // removeOnGlobalLayoutListener does not exist there.
                    if (Build.VERSION.SDK_INT >= 16) {
                        moreLoginText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        moreLoginText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // The fragment may already be detached when layout runs; in that case nothing
                    // is added.
                    if(getActivity() == null || getContext() == null
                            || getContext().getResources() == null) {
                        return;
                    }
                    AuthorizeLoginWidget widget = new AuthorizeLoginWidget(getActivity());
                    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    int screenHeight = wm.getDefaultDisplay().getHeight();
                    int[] location = new int[2];
                    moreLoginText.getLocationOnScreen(location);
                    int top = location[1];
                    int bottom = top + moreLoginText.getMeasuredHeight();
                    // Free space below the link text, converted from pixels to dp. Example: screen
                    // height 1920, link bottom at 1400 and density 3 give 520 / 3 ≈ 173 dp, which
                    // is above 157, so the widget goes into the bottom layout. With the bottom at
                    // 1600 the space is about 107 dp, and the widget is centred in the main layout
                    // instead.
                    float dpHeigh = (screenHeight - bottom) / getContext().getResources().getDisplayMetrics().density;
                    if (dpHeigh > 157) {
                        // 第三方选项放在刚好排列满
                        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.bottomll);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.rym_comm_padding_size_4);
                        bottomLayout.addView(widget, layoutParams);
                    } else {
                        // 第三方选项放在屏幕中间
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.rym_comm_padding_size_4);
                        layoutParams.gravity = Gravity.CENTER;
                        mainLayout.addView(widget, layoutParams);
                    }
                    YLog.d("measured/" +dpHeigh + "/" + screenHeight);
                }
            });
        }

        // Each mode switch creates a new fragment, so the logo from the shared SDK bean is set
        // again every time.
        logoView.setImageDrawable(Constants.getYztLoginSdkBean().drawable);
    }

    /**
     * 根据是否账号登录显示对应的链接文字
     */
    private void setupLinks(final boolean isSetFast) {
        // isSetFast is the account-mode flag passed from applyTagVisibility.
        SpannableString text = null;
        if (isSetFast) {
            // 注册、找回密码及手机登录链接
            text = new SpannableString("  " + "注册" + "  |  " + "找回密码" + "  |  " + getResources().getString(R.string.rym_login_sdk_phone_login));
        } else {
            // 帐密登录链接
            text = new SpannableString( getResources().getString(R.string.rym_login_sdk_account_pwd_login));
        }

        // Without LinkMovementMethod the ClickableSpans below would not receive taps.
        moreLoginText.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置注册监听
        if (isSetFast) {
            // 设置注册的clickspan
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Constants.getYztLoginSdkBean().setTalkingData("注册(一帐通)", "注册按钮点击", null);
                    Intent intent = new Intent(getActivity(), LoginWebviewActivity.class);
                    // LoginWebviewActivity picks the page from the jump_tag extra: 1 here, 2 for
                    // the forgotten-password link and 3 for the upgrade agreement.
                    intent.putExtra("jump_tag", 1);
                    startActivity(intent);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // updateDrawState sets only the colour and does not call super, so the default
                    // link colour and underline are not applied.
                    ds.setColor(getResources().getColor(R.color.color_rym_login_sdk_969696));
                }
            }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置忘记密码的clickspan
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Constants.getYztLoginSdkBean().setTalkingData("忘记密码(一帐通)", "忘记密码按钮点击", null);
                    Intent intent = new Intent(getActivity(), LoginWebviewActivity.class);
                    intent.putExtra("jump_tag", 2);
                    startActivity(intent);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.color_rym_login_sdk_969696));
                }
            }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 切换登录方式的监听
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if ("phone".equals(getTag())) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new
                            AccountLoginFragment(), "account").commit();
                    Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)", "显示帐密登录页", null);
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new
                            LoginByPhoneFragment(), "phone").commit();
                    Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)", "显示opt登录页面", null);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_rym_login_sdk_969696));
            }
        }, (isSetFast ? 16 : 0), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        moreLoginText.setText(text);
    }

    /**
     * 设置图形验证码区域的显示
     */
    private void setAccountCodeVisible(int visibility) {
        // rootView is assigned in onCreateView, so this works only after the view has been
        // created.
        rootView.findViewById(R.id.yzt_sdk_login_account_code_layout).setVisibility(visibility);
        rootView.findViewById(R.id.yzt_sdk_login_account_code_layout_line).setVisibility(visibility);
    }

    private void bindListeners(View view) {
        keyboardLayout.setKeyBordStateListener(new KeyboardLayoutView.KeyBoardStateListener() {
            @Override
            public void onKeyBoardStateChanged(int state, int keyboardHeight) {
                // State 0 means hidden and 1 means shown; any other value is ignored.
                switch (state) {
                    case 0:// 键盘隐藏
                        YLog.i("键盘隐藏");
                        scrollView.scrollTo(0,0);
                        break;

                    case 1: // 键盘显示
                        // The view is scrolled back to the top first, so the button's screen
                        // position is measured without a previous offset.
                        scrollView.scrollTo(0,0);
                        YLog.i("键盘打开");
                        int[] location = new int[2];
                        loginButtonView.getLocationOnScreen(location);

                        // height is the room between the button's top and the screen bottom, less
                        // a 45 dp allowance. Example: a 1920 px screen, button top at 1500 and
                        // density 3 (45 dp = 135 px) give 285. With an 800 px keyboard the view
                        // scrolls by 515 px to lift the button.
                        int height = HFDeviceUtils.getScreenHeight(getActivity()) - location[1]- HFDeviceUtils.dip2px(getActivity(), 45);
                        YLog.i("keyheight=====" + keyboardHeight + ",height=======" + height);
                        if (height < keyboardHeight) {
                            scrollView.scrollTo(0, keyboardHeight - height);
                        }
                        break;
                }
            }
        });

        //  关闭操作的事件
        view.findViewById(R.id.rym_login_sdk_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,BaseLoginFragment.class);
                // Nothing happens while the activity is gone or already finishing, so no result is
                // reported for an activity that is already closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)", "点击返回按钮", null);

                // 页面点击取消页面登录，属于失败
                if (YztLoginSdkManager.getInstance().mLoginResult != null) {
                    YztLoginSdkManager.getInstance().mLoginResult.fail();
                }
                getActivity().finish();
            }
        });

        // 登录按钮
        loginButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,BaseLoginFragment.class);
                // 隐藏软键盘
                BaseLoginFragment.this.hideKeyboard();
                // By this point the keyboard has been hidden, so the subclass's login handling
                // runs with the keyboard closed.
                onLoginClick();
            }
        });

        // 图形验证码点击，主要是变更图形验证码
        imgCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,BaseLoginFragment.class);
                onImgCodeClick();
            }
        });

        // 对文本框进行文本监听事件
        accountEdit.setListeners(new RymCommEdit.TextChangeListener() {
            @Override
            public void onTextChanged2(String charSequence) {
                presenter.userNameTextChanged(charSequence);
            }
        }, new RymCommEdit.FocusChangeListener() {
            @Override
            public void onFocusChange2(View v, boolean hasFocus) {
                // 目标fragment正在移除时不处理
                if(isTargetRemoving() ){
                    return;
                }

                onUserNameFocusChange(hasFocus);
            }
        });

        // The password and code fields pass null focus listeners; only the account field reacts to
        // focus.
        pwdEdit.setListeners(new RymCommEdit.TextChangeListener() {
            @Override
            public void onTextChanged2(String charSequence) {
                presenter.pwdTextChanged(charSequence);
            }
        }, null);

        phoneCodeEdit.setListeners(new RymCommEdit.TextChangeListener() {
            @Override
            public void onTextChanged2(String charSequence) {
                presenter.phoneCodeTextChanged(charSequence);
            }
        }, null);
        // 图形验证码的监听
        imgCodeEdit.setListeners(new RymCommEdit.TextChangeListener() {
            @Override
            public void onTextChanged2(String charSequence) {
                presenter.imgCodeTextChanged(charSequence);
            }
        }, null);
    }

    /**
     * 判断目标fragment是否正在移除
     */
    public boolean isTargetRemoving() {
        boolean isRemoving = false;
        // Returns false when no target fragment is set.
        if (this != null && this.getTargetFragment() != null) {
            isRemoving = this.getTargetFragment().isRemoving();
        }

        return isRemoving;
    }

    //  调整文本框的focus监听
    public void onUserNameFocusChange(boolean hasFocus) {
    }

    /**
     * Called once per view creation, after the views are bound and before the mode is applied.
     */
    public abstract void initLayout();

    // 当前输入是否允许登录
    public abstract boolean isLoginEnabled();

    /**
     * Called from the login button after the keyboard is hidden.
     */
    public abstract void onLoginClick();

    /**
     * Called when the captcha image area is tapped.
     */
    public abstract void onImgCodeClick();

    @Override
    public void showLoginProbar() {
        // The shadow overlay is shown together with the progress bar, and hideLoginProbar hides
        // both.
        shadowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoginProbar() {
        shadowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /***
     * 更改button的状态,改变按钮颜色
     */
    public void setButtonEnabled(Button button, boolean isEnable){
        // Nothing changes if the fragment is detached or the activity is finishing, since the text
        // colours need resources.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if(getContext() == null || getResources() == null) {
            return;
        }
        button.setEnabled(isEnable);
        if(isEnable){
            button.setTextColor(getResources().getColor(R.color.color_rym_login_sdk_ff6000));
        }else{
            button.setTextColor(getResources().getColor(R.color.color_rym_login_sdk_333333));

        }
    }

    /**
     * 图形验证码显示及隐藏
     * @param visible
     * @param imgBase64
     */
    @Override
    public void showVcode(boolean visible, String imgBase64) {
        // The row's visibility is set first. When the row is shown, subclass state is reset before
        // the new image is decoded; when it is hidden, the old image is dropped.
        setAccountCodeVisible(visible ? View.VISIBLE : View.GONE);
        if(visible) {
            resetVcodeState();
            // 设置图片
            imgCodeView.setImageBitmap(decodeBase64Bitmap(imgBase64));
        } else{
            imgCodeView.setImageDrawable(null);
        }
    }

    // Base64转化为图片显示
    public static Bitmap decodeBase64Bitmap(String base64) {
        // Everything after the first "base64," marker is decoded, so for a data URI such as
        // data:image/png;base64,<data> only <data> is decoded. A string without the marker is
        // decoded whole. The argument must be non-null.
        String[] split = base64.split("base64,");
        if (split == null) {
            return null;
        }
        String imgStr;
        if (split.length == 1) {
            imgStr = base64;
        } else {
            imgStr = base64.substring(base64.split("base64,")[0].length() + "base64,".length());
        }

        // Base64解码
        byte[] bytes = Base64.decode(imgStr, Base64.DEFAULT);
        return BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Hook for subclasses, empty here; showVcode calls it before setting a new image.
     */
    public void resetVcodeState() {
    }
    // 获取image验证码的图片
    @Override
    public void showVcode(String base64) {
        // Unlike the two-argument overload, this shows only imgCodeLayout and not the row toggled
        // by setAccountCodeVisible.
        imgCodeLayout.setVisibility(View.VISIBLE);
        imgCodeView.setImageBitmap(decodeBase64Bitmap(base64));
    }

    // 根据输入状态设置登录按钮是否可用
    @Override
    public void showLoginEnable()
    {
        // Delegates to the subclass's isLoginEnabled, so the enabling rule can differ between
        // login modes.
        loginButtonView.setEnabled(isLoginEnabled());
    }

    @Override
    public void handTime() {
    }

    // finish掉当前的界面
    @Override
    public void finishView() {
        // The presenter is released before the early return, so it is released even when the
        // activity is already gone.
        presenter.release();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().finish();
    }

    @Override
    public void showServiceUpdateView(final CommonAuthResult result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Inflating replaces the stub with the upgrade panel in the hierarchy, and the panel's
        // views are then looked up from rootView.
        if (updateStub != null){
            Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)", "显示服务升级框", null);
            // 显示服务升级框
            updateStub.inflate();

            TextView updateTipsView = (TextView) rootView.findViewById(R.id.update_tips);
            // The format placeholder is filled with the host app's label, looked up by its package
            // name.
            updateTipsView.setText(String.format(getResources().getString(R.string.rym_login_sdk_update_content), AppInfoHelper.getAppLabel(getContext(), getContext().getPackageName())));

            rootView.findViewById(R.id.btn_update_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,BaseLoginFragment.class);
                    // Both buttons hand the same result back to the presenter, with true for agree
                    // and false for close.
                    presenter.agreeUpdateAuth(true, result);
                }
            });
            rootView.findViewById(R.id.btn_update_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,BaseLoginFragment.class);
                    presenter.agreeUpdateAuth(false, result);
                }
            });

            // 设置查看更新协议的超链接，需要设置下划线
            TextView agreementTextView = (TextView) rootView.findViewById(R.id.tv_update_agreement_link);
            // setFlags replaces all paint flags with the underline flag alone.
            agreementTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            rootView.findViewById(R.id.tv_update_agreement_link).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    CrashTrail.getInstance().onClickEventEnter(v,BaseLoginFragment.class);
                    Intent intent = new Intent(getActivity(), LoginWebviewActivity.class);
                    intent.putExtra("jump_tag", 3);
                    startActivity(intent);
                }
            });
        }
    }

    // 读取SharedPreferences中保存的值
    private String getPrefString(String key) {
        // Reads the private "yztloginsdk" preferences, where a missing key yields an empty string;
        // this needs an attached activity.
        return getActivity().getSharedPreferences("yztloginsdk", Context.MODE_PRIVATE).getString(key, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end calls bracket super.onCreate, so the trace covers it.
        ActivityInfo.startCreateFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Unlike the start and resume traces, which wrap the super call, the stop is reported
        // after super.onStop returns.
        super.onStop();

        ActivityInfo.stopActivity();
    }
}
