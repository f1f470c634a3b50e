package com.pingan.papd.ui.activities.login;

import android.os.Bundle;

import com.ixrovo.hm.sdk.doctor.api.ApiRequester;
import com.pingan.papd.ui.activities.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Base of the sign-in screens that talk to the gateway through the doctor models: apiClient sends
 * their calls, and the answers come to the screen's onEvent methods while it exists.
 */
public abstract class JKBaseActivity extends BaseActivity {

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

    public void dismissLoadingDialog() {
        hideLoadingDialog();
    }
}
