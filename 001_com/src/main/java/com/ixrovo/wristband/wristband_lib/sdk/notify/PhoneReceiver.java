/*
 * Forwards incoming-call alerts to the band. The receiver reacts to phone-state broadcasts and,
 * while the phone is ringing, passes the caller's number to sendCallNotification. That method runs
 * on an io thread and looks the number up in the contacts provider through findContactName. It
 * then sends the contact's display name, the raw number, or a localized incoming-call string to
 * the band as a CALL message. The chain's result and any error are passed to handlers that do
 * nothing.
 */
package com.ixrovo.wristband.wristband_lib.sdk.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.mode.MessageMode;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.R;
import com.ixrovo.wristband.wristband_lib.sdk.BandCommandManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PhoneReceiver extends BroadcastReceiver {
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing context, intent or action ends handling without any effect.
		if (context == null) return;
		if (intent == null) return;
		if (intent.getAction() == null) return;

		// Kept in a field only so the call below can read it; the receiver holds whichever context
		// it was given last.
		this.context = context;
		if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
			// 去电为CALL_STATE_OFFHOOK,来电为CALL_STATE_RINGING
			TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			if (mTm == null) return;
			try {
				// Only the ringing state is acted on; off-hook and idle broadcasts reach this
				// point but send nothing.
				if (mTm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
					// The extra may be null or empty; sendCallNotification then falls back to the
					// generic incoming-call string.
					String inPhoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
					PajkLogger.log("[Band]RINGING phone number is " + inPhoneNumber);
					sendCallNotification(this.context, inPhoneNumber);
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	public static void sendCallNotification(Context context, String phoneNumber) {
		if (context == null) {
			PajkLogger.logWithTag("[Band][IncomingCall]", "context is invalid");
			return;
		}
		// The single dummy item exists only to trigger the map step, so the contact query and the
		// band send run on Schedulers.io() rather than on the broadcast thread.
		Observable.just(1)
			.map(new Function<Integer, Boolean>() {
				@Override
				public Boolean apply(Integer i) throws Exception {
					String contactName = null;
					if (!TextUtils.isEmpty(phoneNumber)) {
						contactName = findContactName(context, phoneNumber);
					}

					// The fallback order is contact name, then number, then resource string: an
					// unknown number 5551234 is sent as "5551234", and a null number as the
					// localized incoming-call text.
					if (TextUtils.isEmpty(contactName)) {
						if (TextUtils.isEmpty(phoneNumber)) {
							contactName = context.getResources().getString(R.string.wristband_incoming_call);
						} else {
							contactName = phoneNumber;
						}
					}
					BandCommandManager.sendMessage(MessageMode.CALL, context, contactName);
					return true;
				}
			})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean result) throws Exception {
					handleResult(result);
				}

				private void handleResult(Boolean result) {
					//do nothing.
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					handleError(throwable);
				}

				private void handleError(Throwable thr) {
					//do nothing.
				}
			});
	}

	private static String findContactName(Context context, String phoneNumber) {
		String name = null;
		// The PhoneLookup filter URI takes the number as a path segment and matches it against
		// stored numbers; only the first matching row's display name is used.
		Uri uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(phoneNumber).build();
		String[] columns = new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, columns, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return name;
	}
}
