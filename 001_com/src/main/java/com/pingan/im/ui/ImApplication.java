/*
 * An Application subclass whose two user-initialisation hooks from BaseApplication are left empty,
 * so calling them does nothing.
 */
package com.pingan.im.ui;

import android.app.Activity;
import android.content.Context;

import com.pingan.BaseApplication;

/**
 * Im类型application
 */
public class ImApplication extends BaseApplication {

	@Override
	public void initUser(Context context, String userId) {

	}

	@Override
	public void initUserWithActivity(Activity activity, String userId, int chatId) {

	}
}
