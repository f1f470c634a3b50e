package com.pingan.shopmall.ui.gene;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps spaces out of the start of the name as it is typed. */
class NameWatcher implements TextWatcher {
    private final ExamineeEditActivity activity;

    NameWatcher(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && s.charAt(0) == ' ') {
            s.delete(0, 1);
        }
    }
}
