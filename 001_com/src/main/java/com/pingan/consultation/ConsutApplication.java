/*
 * Base application for the consultation screens: onCreate starts the call receiver with the
 * application context, and the class holds one MessageIm between a setMessageIm call and the next
 * takeMessageIm, which returns it once and then clears it. The prompt and dialog methods do
 * nothing here, and each concrete application must supply openShowcase.
 */
package com.pingan.consultation;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.justalk.MtcCallReceiver;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.ImApplication;
import com.pingan.views.NegativeCallback;
import com.pingan.views.PositiveCallback;

public abstract class ConsutApplication extends ImApplication {
	private MessageIm messageIm;
	
	/**
	 * 暂存一份MessageIm，供后期取出
	 */
	public void setMessageIm(MessageIm messageIm) {
		this.messageIm = messageIm;
	}

	/**
	 * 取出之前存放的MessageIm，取出后清空
	 */
	public MessageIm takeMessageIm() {
		// The reference is copied before the field is cleared, so this call returns the stored
		// message and a second take returns null. The first log runs before clearing and the
		// second logs the copy, so both record the same message.
		MessageIm temp = messageIm;
		Log.log2File("ConsutApplication", "mMessageIm = " + (messageIm == null ? "null" : messageIm.toString()));
		messageIm = null;
		Log.log2File("ConsutApplication", "messageIm = " + (temp == null ? "null" : temp.toString()));
		return temp;
	}
	
	public void showPrompt(final Context context, String message,
			PositiveCallback positiveCallback, NegativeCallback negativeCallback) {
	}

	public Dialog createDialog(Context context, String title, String msg,
			String positiveStr, String negativeStr,
			final View.OnClickListener positiveListener,
			final View.OnClickListener negativeListener) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MtcCallReceiver.init(getApplicationContext());
	}
	
	public abstract void openShowcase(Context context, RCShowcase item);

}
