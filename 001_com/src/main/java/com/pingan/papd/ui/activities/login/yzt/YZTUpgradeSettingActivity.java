/*
 * Drives a multi-step account upgrade screen whose mode is held in pageScene: 1 sets a new
 * password, 2 verifies an existing password, 3 verifies an ID number plus password, and 4 resets
 * the password. The mode is chosen from intent extras on first creation, or restored from saved
 * state, and applyPageScene then reconfigures one shared layout for it. Text watchers gate the
 * confirm button, and onConfirmClicked routes to a YZTUpgradeManager call for the current mode. A
 * successful verify opens a dialog that either finishes to YZTUpgradeDoneActivity or switches the
 * same screen into mode 4. Lifecycle overrides also report to ActivityInfo tracing.
 */
package com.pingan.papd.ui.activities.login.yzt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.common.ResultCallback2;
import com.ixrovo.support.ui.dialog.BaseConfirmDialog;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.InputMethodUtil;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.yzt.model.YZTUpgradeResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class YZTUpgradeSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView firstTitleView, secondTitleView;
    private TextView pwdTipsView;
    private EditText cardInput, pwdInput;
    private ImageView cardClearButton, pwdClearButton, pwdWatchButton;
    private LinearLayout cardLayout;
    private Button confirmButton;

    /**
     * Current mode, 1 to 4. Every switch in the class branches on it, and it is saved across
     * recreation.
     */
    private int pageScene;
    /**
     * Success dialog from a verify. Kept so a second verify can dismiss the old one before
     * building another.
     */
    private Dialog verifyDialog;
    private YZTUpgradeResult upgradeResult;
    /**
     * Whether the password field shows plain text. It is toggled by the eye button and reset to
     * false on entering mode 4.
     */
    private boolean pwdWatched;
    /**
     * Set once the verify-success dialog has been created and cleared when the user picks reset,
     * so initViews can rebuild the dialog after recreation in modes 2 and 3.
     */
    private boolean verifyDialogShown;

    /**
     * Copies the four result fields into extras whose keys must match the ones loadIntentData
     * reads back.
     */
    public static Intent createIntent(Context context, YZTUpgradeResult result) {
        Intent intent = new Intent(context, YZTUpgradeSettingActivity.class);
        intent.putExtra("isUpgrade", result.isUpgrade);
        intent.putExtra("isRegisterYzt", result.isRegisterYzt);
        intent.putExtra("isIdCard", result.isIdCard);
        intent.putExtra("idType", result.idType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        // On first creation the mode comes from the intent. After recreation only the mode and the
        // two flags come back from the bundle, so upgradeResult is filled only on the first path.
        if (savedInstanceState == null) {
            loadIntentData();
        } else {
            pageScene = savedInstanceState.getInt("pageSence");
            verifyDialogShown = savedInstanceState.getBoolean("verifyDialogShow", false);
            pwdWatched = savedInstanceState.getBoolean("isPwdWatched", false);
        }

        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // The status bar is styled only on API 23 and up, before the superclass resume runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.initStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), Color.WHITE);
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key spellings, including "pageSence", must stay identical to the reads in onCreate
        // or restored state falls back to the defaults.
        outState.putInt("pageSence", this.pageScene);
        outState.putBoolean("verifyDialogShow", verifyDialogShown);
        outState.putBoolean("isPwdWatched", pwdWatched);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the result from extras, with absent booleans reading as false. It then picks the
     * mode, for example isRegisterYzt=false with isIdCard=true gives 3, and both false gives 2.
     */
    private void loadIntentData() {
        upgradeResult = new YZTUpgradeResult();
        upgradeResult.isUpgrade = getIntent().getBooleanExtra("isUpgrade", false);
        upgradeResult.isRegisterYzt = getIntent().getBooleanExtra("isRegisterYzt", false);
        upgradeResult.isIdCard = getIntent().getBooleanExtra("isIdCard", false);
        upgradeResult.idType = getIntent().getStringExtra("idType");

        // A registered account always gets mode 1, whatever isIdCard says.
        if (!upgradeResult.isRegisterYzt) {
            if (upgradeResult.isIdCard) {
                pageScene = 3;
            } else {
                pageScene = 2;
            }
        } else {
            pageScene = 1;
        }
        pwdWatched = false;
        verifyDialogShown = false;
    }

    @Override
    protected void onBackCallback() {
        super.onBackCallback();
        // In reset mode, going back lands on the done screen after the superclass handling.
        if (pageScene == 4) {
            navigateToDone();
        }
    }

    private void initViews() {
        // Views must be bound before the watchers and applyPageScene below touch them.
        setContentView(R.layout.activity_yztupgrade_setting);
        initTitleInfo();
        setTitleBarColor(R.color.white);
        showBackView();

        firstTitleView = (TextView) findViewById(R.id.txtTitle1);
        secondTitleView = (TextView) findViewById(R.id.txtTitle2);

        cardInput = (EditText) findViewById(R.id.txtCard);
        cardClearButton = (ImageView) findViewById(R.id.btnCardDel);
        cardLayout = (LinearLayout) findViewById(R.id.layoutCard);
        pwdInput = (EditText) findViewById(R.id.txtPwd);
        pwdTipsView = (TextView) findViewById(R.id.txtPwdTips);
        pwdClearButton = (ImageView) findViewById(R.id.btnPwdDel);
        pwdWatchButton = (ImageView) findViewById(R.id.btnPwdWatch);
        confirmButton = (Button) findViewById(R.id.btnConfirm);

        cardClearButton.setOnClickListener(this);
        pwdClearButton.setOnClickListener(this);
        pwdWatchButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Both clear buttons start hidden and appear only once their field has text.
        cardClearButton.setVisibility(View.GONE);
        pwdClearButton.setVisibility(View.GONE);

        // Card field watcher: text in both fields enables confirm, an empty card disables it, and
        // typing a card never checks the password length.
        cardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (pwdInput.getText().length() > 0) {
                        setConfirmEnabled(true);
                    }
                    cardClearButton.setVisibility(View.VISIBLE);
                } else {
                    cardClearButton.setVisibility(View.GONE);
                    setConfirmEnabled(false);
                }
            }
        });

        // Password field watcher: emptying the field always disables confirm, and non-empty text
        // enables it according to the mode.
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    pwdClearButton.setVisibility(View.VISIBLE);

                    // In mode 3 both fields are required, so a password without a card keeps
                    // confirm disabled and skips the switch.
                    if (pageScene == 3) {
                        if (cardInput.getText().length() == 0) {
                            setConfirmEnabled(false);
                            return;
                        }
                    }

                    // Modes 1 and 4 create a new password and wait for eight characters, so typing
                    // "Abc12345" enables confirm on the eighth key. Modes 2 and 3 enable on any
                    // text.
                    switch (pageScene) {
                        case 1:
                            if (s.length() >= 8) {
                                setConfirmEnabled(true);
                            }
                            break;
                        case 2:
                            setConfirmEnabled(true);
                            break;
                        case 3:
                            setConfirmEnabled(true);
                            break;
                        case 4:
                            if (s.length() >= 8) {
                                setConfirmEnabled(true);
                            }
                            break;
                    }
                } else {
                    pwdClearButton.setVisibility(View.GONE);
                    setConfirmEnabled(false);
                }
            }
        });

        // Runs after the watchers are attached, so clearing fields in mode 4 also updates the
        // buttons.
        applyPageScene();

        // Rebuilds the verify-success dialog after recreation if it had been open in a verify mode
        // and is not already showing.
        if ((pageScene == 2 || pageScene == 3) && verifyDialogShown) {
            if (verifyDialog == null || !verifyDialog.isShowing()) {
                showVerifySuccessDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Registers the click with the crash trail before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnCardDel:
                cardInput.getEditableText().clear();
                break;
            case R.id.btnPwdDel:
                pwdInput.getEditableText().clear();
                break;
            case R.id.btnPwdWatch:

                // Each mode reports its own event name for the show-password click before the flag
                // flips.
                switch (pageScene) {
                    case 1:
                        EventHelper.onEvent(this, "pajk_app_one_upgrade_password_show_click");
                        break;
                    case 2:
                        EventHelper.onEvent(this, "pajk_app_one_password_check_show_click");
                        break;
                    case 3:
                        EventHelper.onEvent(this, "pajk_app_one_identity_show_click");
                        break;
                    case 4:
                        EventHelper.onEvent(this, "pajk_app_one_password_reset_show_click");
                        break;
                }

                pwdWatched = !pwdWatched;
                refreshPwdVisibility();
                break;
            case R.id.btnConfirm:
                onConfirmClicked();
                break;
        }
    }

    private void applyPageScene() {
        // Asks for the soft keyboard to stay visible in every mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        switch (pageScene) {
            case 1:
                // 设置密码
                EventHelper.onEvent(this, "pajk_app_one_upgrade_password_set_onload");
                secondTitleView.setText(R.string.yzt_account_setting_pwd);
                // Mode 1 hides the card row because setting a password needs no ID.
                cardLayout.setVisibility(View.GONE);
                pwdInput.setHint(R.string.yzt_account_set_pwd);
                pwdTipsView.setText(R.string.yzt_account_set_pwd_tips);
                InputMethodUtil.showKeyboard(pwdInput);
                refreshPwdVisibility();
                break;
            case 2:
                // 验证密码
                EventHelper.onEvent(this, "pajk_app_one_password_check_onload");
                secondTitleView.setText(R.string.yzt_account_setting_verify);
                pwdInput.setHint(R.string.yzt_account_input_pwd);
                pwdTipsView.setText(R.string.yzt_account_input_pwd_tips);
                cardLayout.setVisibility(View.GONE);
                InputMethodUtil.showKeyboard(pwdInput);
                refreshPwdVisibility();
                break;
            case 3:
                // 验证身份证
                EventHelper.onEvent(this, "pajk_app_one_identity_check_onload");
                secondTitleView.setText(R.string.yzt_account_setting_verify);
                pwdInput.setHint(R.string.yzt_account_input_pwd);
                pwdTipsView.setText(R.string.yzt_account_input_pwd_tips);
                // Mode 3 keeps the card row visible and focuses it first, since it is the first
                // required field.
                InputMethodUtil.showKeyboard(cardInput);
                refreshPwdVisibility();
                break;
            case 4:
                // 重置密码
                EventHelper.onEvent(this, "pajk_app_one_password_reset_onload");
                // Clearing both fields fires the watchers, which hide the clear buttons and
                // disable confirm before the new password is typed.
                pwdInput.getText().clear();
                cardInput.getText().clear();

                // Reset mode hides the first title line, which no other mode changes.
                firstTitleView.setVisibility(View.GONE);
                secondTitleView.setText(R.string.yzt_account_setting_reset_pwd);
                cardLayout.setVisibility(View.GONE);
                pwdInput.setHint(R.string.yzt_account_set_pwd);
                pwdTipsView.setText(R.string.yzt_account_set_pwd_tips);
                InputMethodUtil.showKeyboard(pwdInput);
                refreshPwdVisibility();
                break;
        }
    }

    /**
     * Applies pwdWatched to the field and the eye icon, then moves the cursor to the end of the
     * text after the transformation changes.
     */
    private void refreshPwdVisibility() {
        if (pwdWatched) {
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdWatchButton.setImageResource(R.drawable.ic_pwd_visibility);
        } else {
            pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdWatchButton.setImageResource(R.drawable.ic_pwd_visibility_off);
        }
        pwdInput.setSelection(pwdInput.getText().length());
    }

    /**
     * Enabled state and background drawable are always changed together so the look matches
     * clickability.
     */
    private void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.login_btn_enable);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.login_btn_disable);
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own toast. The length check comes
     * first, so the later {8,20} patterns only test composition. For example "12345678" fails as
     * all digits, "abcdefgh" as all letters, and "abc 1234" fails the allowed-character set
     * because a space is not in it.
     */
    private boolean validatePassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getApplicationContext(), R.string.yzt_error_pwd_empty);
            return false;
        }

        if (pwd.length() < 8 || pwd.length() > 20) {
            ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_pwd_invalid_5);
            return false;
        }

        if (pwd.matches("^[0-9]{8,20}$")) {
            ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_pwd_invalid_1);
            return false;
        }

        if (pwd.matches("^[a-zA-Z]{8,20}$")) {
            ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_pwd_invalid_2);
            return false;
        }

        // Allows only letters, digits and the listed punctuation across the whole string.
        if (!pwd.matches("^[A-Za-z0-9`~!@#\\$%\\^&\\*\\(\\)_\\-\\+=\\]\\|}\\[\\{;:'\",\\./<>\\?]{8,20}$")) {
            ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_pwd_invalid_3);
            return false;
        }

        // find() scans the whole string for any letter or digit repeated four times in a row, so
        // "aaaa1234" fails here and "Abc12345" passes.
        Pattern p = Pattern.compile("([0-9a-zA-Z])\\1{3}");
        Matcher m = p.matcher(pwd);
        if (m.find()) {
            ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_pwd_invalid_4);
            return false;
        }

        return true;
    }

    private boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Logs a mode-specific confirm event, then sends modes 2 and 3 to the same verify request.
     */
    private void onConfirmClicked() {
        switch (pageScene) {
            case 1:
                EventHelper.onEvent(this, "pajk_app_one_upgrade_password_sure_click");
                submitSetPassword();
                break;
            case 2:
                EventHelper.onEvent(this, "pajk_app_one_password_check_sure_click");
                submitVerify();
                break;
            case 3:
                EventHelper.onEvent(this, "pajk_app_one_identity_sure_click");
                submitVerify();
                break;
            case 4:
                EventHelper.onEvent(this, "pajk_app_one_password_reset_sure_click");
                submitResetPassword();
                break;
        }
    }

    /**
     * The new password is checked locally before any request. On success a true result finishes to
     * the done screen, a false one shows a generic failure toast, and the error callback shows the
     * message it receives.
     */
    private void submitSetPassword() {
        final String pwd = pwdInput.getText().toString();
        if (validatePassword(pwd)) {
            YZTUpgradeManager.setYZTPassword(this, pwd, new ResultCallback2<Boolean>() {
                @Override
                public void a(Boolean result) {
                    if (result) {
                        navigateToDone();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_set_failed);
                    }
                }

                @Override
                public void a(int code, String message) {
                    ToastUtil.showToast(getApplicationContext(), message);
                }
            });
        }
    }

    /**
     * Passwords are not checked locally here. The card is read and required only in mode 3, and
     * mode 2 sends an empty card string.
     */
    private void submitVerify() {
        String pwd = pwdInput.getText().toString();
        String card = "";

        if (pageScene == 3) {
            card = cardInput.getText().toString();
            if (!isNotEmpty(card)) {
                ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_id_invalid);
                return;
            }
        }

        YZTUpgradeManager.verifyPasswordUpgrade(this, pwd, card, null, new ResultCallback2<Boolean>() {
            @Override
            public void a(Boolean result) {
                if (result) {
                    // Only this success path posts the dialog to the UI thread before showing it.
                    YZTUpgradeSettingActivity.this.runOnUiThread(() -> showVerifySuccessDialog());
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_verify_failed);
                }
            }

            @Override
            public void a(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Same flow as submitSetPassword but calls the reset request and uses its own failure text.
     */
    private void submitResetPassword() {
        String pwd = pwdInput.getText().toString();

        if (validatePassword(pwd)) {
            YZTUpgradeManager.resetYZTPassword(this, pwd, new ResultCallback2<Boolean>() {
                @Override
                public void a(Boolean result) {
                    if (result) {
                        navigateToDone();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), R.string.yzt_account_reset_failed);
                    }
                }

                @Override
                public void a(int code, String message) {
                    ToastUtil.showToast(getApplicationContext(), message);
                }
            });
        }
    }

    /**
     * Finishes this screen after starting the done screen, so back does not return to it.
     */
    private void navigateToDone() {
        Intent intent = new Intent(this, YZTUpgradeDoneActivity.class);
        startActivity(intent);
        YZTUpgradeSettingActivity.this.finish();
    }

    /**
     * Dismisses any dialog still showing so that only one verify-success dialog is held.
     */
    private void showVerifySuccessDialog() {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }

        verifyDialog = ConfirmDialog
                .builder(this)
                .setTitleResId(R.string.yzt_account_verify_success)
                .setMessageResId(R.string.yzt_account_modify_password)
                .setConfirmText(R.string.yzt_account_pwd_keep)
                .setCancelText(R.string.yzt_account_pwd_reset)
                .setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
                    @Override
                    public boolean onConfirm() {
                        EventHelper.onEvent(mContext, "pajk_app_one_password_check_reserved_click");
                        navigateToDone();
                        return super.onConfirm();
                    }

                    @Override
                    public boolean onCancel() {
                        EventHelper.onEvent(mContext, "pajk_app_one_password_check_reset_click");
                        YZTUpgradeSettingActivity.this.pageScene = 4;
                        verifyDialogShown = false;
                        pwdWatched = false;
                        applyPageScene();
                        return super.onCancel();
                    }
                })
                .create();
        // Marks the dialog as shown so onSaveInstanceState records it.
        verifyDialogShown = true;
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
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
