/*
 * Takes a mobile number, checks it, asks the user to confirm it, requests a dynamic code and then
 * opens VerifyCodeInputActivity. The title follows the action extra, and that extra is forwarded
 * with the redirect action, session id and source id. Text watching, the editor action, the
 * confirm dialog and the protocol link are handled by listener classes built with this activity,
 * and request outcomes come back to handleMessage.
 */
package com.ixrovo.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.common.TelUtil;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.data.api.util.ToastUtil;

public class PhoneNumberInputActivity extends LoginBaseActivity {
    EditText phoneNumberEdit;
    String phoneNumber;
    TextView errorMessage;
    Context context;
    String sourceId;
    PhoneNumberInputHandler handler;
    String loginAction;
    String sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        handler = new PhoneNumberInputHandler(this);
        setContentView(R.layout.activity_verify_code_get);
        initTitleBar();
        setTitle(R.string.input_phone_number_title);
        setRightButton(R.string.label_btn_next_step, new NextStepClickListener(this));
        // The next-step button starts grey and disabled.
        getRightButton().setTextColor(getResources().getColor(R.color.config_color_s3));
        getRightButton().setEnabled(false);
        loginAction = getIntent().getStringExtra(Constants.KEY_ACTION);
        // Actions other than the three below keep the input_phone_number_title title.
        if (!TextUtils.isEmpty(loginAction)) {
            if (loginAction.equals(Constants.ACTION_LOGIN_BY_PASSWORD)) {
                setTitle(R.string.login_by_password);
            } else if (loginAction.equals(Constants.ACTION_REGISTER)) {
                setTitle(R.string.register);
            } else if (loginAction.equals(Constants.ACTION_RESET_PASSWORD)) {
                setTitle(R.string.reset_password);
            }
        }
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_edit);
        errorMessage = (TextView) findViewById(R.id.tv_error_msg);
        phoneNumberEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
        phoneNumberEdit.setOnEditorActionListener(new PhoneNumberEditorActionListener(this));

        TextView protocal = (TextView) findViewById(R.id.tv_app_protocal);
        protocal.setText(Html.fromHtml(getString(R.string.label_protocal_hint)));
        protocal.setOnClickListener(new ProtocolClickListener(this));
    }

    // Validates the entered number and asks the user to confirm it before a code is requested.
    void checkPhoneNumber() {
        // The trimmed text is kept in phoneNumber for requestVerifyCode, while the dialog and the
        // next screen use the edit's raw text.
        phoneNumber = phoneNumberEdit.getText().toString().trim();
        if (TelUtil.checkMobile(phoneNumber)) {
            // Numbers that TelUtil accepts but that start with 11, 12 or 19 get the not-supported
            // message instead of the dialog.
            if (!phoneNumber.startsWith("11") && !phoneNumber.startsWith("12") && !phoneNumber.startsWith("19")) {
                // Clears any earlier error before the dialog is shown.
                errorMessage.setVisibility(View.GONE);
                errorMessage.setText("");
                String info = String.format(getString(R.string.ensure_phone_number_info),
                        phoneNumberEdit.getText().toString());
                new AlertDialog.Builder(this).setTitle(R.string.ensure_phone_number).setMessage(info)
                        .setPositiveButton(getString(R.string.label_btn_ok), new ConfirmPhoneNumberClickListener(this))
                        .setNegativeButton(getString(R.string.label_btn_cancel), null).show();
            } else {
                showError(getString(R.string.label_not_support_number));
            }
        } else {
            showError(getString(R.string.label_invalid_phonenumber));
        }
    }

    void handleMessage(Message message) {
        switch (message.what) {
            // what 0 opens VerifyCodeInputActivity and leaves this activity open underneath.
            case 0: {
                dismissProgressDialog();
                Intent intent = new Intent(context, VerifyCodeInputActivity.class);
                intent.putExtra(Constants.KEY_PHONE_NUMBER, phoneNumberEdit.getText().toString());
                intent.putExtra(Constants.KEY_ACTION, loginAction);
                intent.putExtra(Constants.KEY_REDIRECT_ACTION, getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION));
                intent.putExtra(Constants.KEY_SESSION_ID, sessionId);
                intent.putExtra(Constants.KEY_SOURCE_ID, sourceId);
                context.startActivity(intent);
                break;
            }
            // For what 1, message.obj holds the text to show.
            case 1:
                dismissProgressDialog();
                ToastUtil.show(context, (String) message.obj);
                break;
            default:
                break;
        }
    }

    void requestVerifyCode() {
        showProgressDialog(getString(R.string.dlg_msg_requesting_dynamic));
        // The type string is REGISTER whatever loginAction is, and the progress dialog is closed
        // in handleMessage.
        UserCenterApi.getInstance(this).requestDynamicCode(phoneNumber, "REGISTER", new RequestVerifyCodeCallback(this));
    }

    /**
     * Shows the error line; checkPhoneNumber hides it again on the next accepted number.
     */
    final void showError(String error) {
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(error);
    }
}
