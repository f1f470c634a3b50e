package com.pingan.papd.ui.activities.login;

import android.os.Bundle;

import com.ixrovo.hm.sdk.doctor.api.ApiRequester;
import com.ixrovo.usercenter.LoginBaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Base of the sign-in screens that talk to the gateway through the doctor models (on the user
 * center's sign-in screen base): apiClient sends their calls, and the answers come to the
 * screen's onEvent methods while it exists.
 */
public abstract class JKBaseActivity extends LoginBaseActivity {

    protected ApiRequester apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new ApiRequester(this, this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }
}
