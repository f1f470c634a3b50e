package com.pingan.papd.ui.activities;

import android.content.Context;
import android.os.Bundle;

import com.pingan.common.EventTracker;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.utils.Utility;
import com.tendcloud.tenddata.sdk.TCAgent;

/**
 * Custom base Activity to track activity life cycle and
 * intercept appropriate life cycle to implement common logic
 */
public abstract class BaseActivity extends com.pingan.activity.BaseActivity {

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
    
    /**
     * Every finish also unregisters the activity from the application's activity list.
     */
    @Override
    public void finish() {
    	super.finish();
    	((PriDocApplication)getApplicationContext()).removeActivity(this);
    }
    
    /** True when a user is logged in; else the login page opens over this one. */
    public boolean checkLogin() {
        if (UserInfoUtil.isLogin(this)) {
            return true;
        }
        Utility.gotoLogin(this);
        return false;
    }

    @Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// super.onStop has run the application's stop callback, which clears the active flag once
		// no screen of the app is started; only then is the app in the background.
		if (((PriDocApplication) getApplication()).isAppActive() == false) {
			EventTracker.onEvent(this, "Background");
			TCAgent.onEvent(this, "Background");
		}
	}
}
