package com.pingan.consultation.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.usercenter.util.PhoneValidator;

/** The quick question form's phone field: a typed number that is no mobile number shows the error line. */
class PhoneTextWatcher implements TextWatcher {
    private final QuestionImmediatelyV2Activity activity;
    private final TextView errorView;

    PhoneTextWatcher(QuestionImmediatelyV2Activity activity, TextView errorView) {
        this.activity = activity;
        this.errorView = errorView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (errorView == null || activity.isFinishing()) {
            return;
        }
        String phone = s.toString();
        boolean wrong = !TextUtils.isEmpty(phone) && !(PhoneValidator.isPhoneNumber(phone) && PhoneValidator.isMobileNumber(phone));
        errorView.setVisibility(wrong ? View.VISIBLE : View.GONE);
    }
}
