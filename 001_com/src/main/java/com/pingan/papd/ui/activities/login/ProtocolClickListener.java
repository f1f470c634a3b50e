package com.pingan.papd.ui.activities.login;

import android.view.View;

import com.pingan.papd.ui.activities.login.widget.ProtocolWindow;

/** The agreement link under the form: shows the user agreement and the privacy policy. */
class ProtocolClickListener implements View.OnClickListener {
    private final JKLoginActivity activity;

    ProtocolClickListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ProtocolWindow(activity).show(v.getRootView());
    }
}
