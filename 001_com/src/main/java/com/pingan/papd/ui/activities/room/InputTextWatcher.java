package com.pingan.papd.ui.activities.room;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** The send button can be pressed only while the input holds text. */
final class InputTextWatcher implements TextWatcher {
    final ConsultingRoomActivity activity;
    final View sendView;

    InputTextWatcher(ConsultingRoomActivity activity, View sendView) {
        this.activity = activity;
        this.sendView = sendView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sendView.setEnabled(!TextUtils.isEmpty(s));
    }
}
