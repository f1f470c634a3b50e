/*
 * Listens for the JPush registration-id broadcast and stores any non-null id as the push token.
 * When the user is logged in, it also registers the id through PushTokenRegistrar, unless the id
 * is empty or already marked as registered. Unlike the MiPush path, the id carries no prefix and
 * the registered flag is not cleared first.
 */
package com.pingan.papd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.util.HarwkinLogUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.PushTokenRegistrar;

public class RegistrationIdReceiver extends BroadcastReceiver {

	/**
	 * Set on every onReceive so the private helpers can reach SharedPreferenceUtil and the
	 * registrar without passing the context along.
	 */
	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;

		
		HarwkinLogUtil.error("RegistrationIdReceiver : action = " + intent.getAction());
		
		// Other actions are only logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			
			HarwkinLogUtil.error("RegistrationIdReceiver : regId = " + regId);
			
			onRegisterPush(regId);
		} 
	}

	private void onRegisterPush(String regId) {
		Log.d("RegistrationIdReceiver", "接收 Registration Id : " + regId);

		if (regId != null) {
			SharedPreferenceUtil.setPushToken(context, regId);
			// The token is saved whether or not the user is logged in; only the registrar call
			// depends on login.
			if (SharedPreferenceUtil.isLogin(context)) {
				registerPushToken(regId);
			}

		}
	}

	private void registerPushToken(String tokenId){
		if ((!SharedPreferenceUtil.isRegisterApnsToken(context)) && (!TextUtils.isEmpty(tokenId))) {
			LogUtils.e("~~~IsGetRegisterGift:"+ SharedPreferenceUtil.IsGetRegisterGift(context)+",isRegisterApnsToken:"+SharedPreferenceUtil.isRegisterApnsToken(context));
			PushTokenRegistrar.getInstance(context).registerPushToken(tokenId, new RegisterCallback(this));
		}
	}

}
