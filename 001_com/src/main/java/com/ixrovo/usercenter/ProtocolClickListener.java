package com.ixrovo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The user agreement link under the login form: shows the agreement page.
 */
class ProtocolClickListener implements View.OnClickListener {
    private final Activity activity;

    ProtocolClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    ProtocolClickListener(PhoneNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppProtocalViewActivity.class);
        intent.putExtra("title", activity.getString(R.string.uc_protocol_title));
        intent.putExtra("web_url", activity.getString(R.string.uc_protocol_url));
        activity.startActivity(intent);
    }
}
