/*
 * Forwards new unread text messages to the band. On each change to an sms URI the observer queries
 * the newest unread message. If that message's id has not been sent before, it posts the sender
 * and body as a what=1 message to SmsHandler. SmsHandler sends that text to the band as an SMSS
 * message. The id set stops repeated change callbacks for the same message from producing
 * duplicate notifications.
 */
package com.ixrovo.wristband.wristband_lib.sdk.notify;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;

import com.android.mltcode.blecorelib.mode.MessageMode;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.sdk.BandCommandManager;

import java.util.HashSet;

public class SmsObserver extends ContentObserver {
	private ContentResolver contentResolver;
	public SmsHandler smsHandler;
	/**
	 * Holds the ids already forwarded; it is created lazily on first use and never cleared, so it
	 * lasts as long as this observer.
	 */
	private HashSet<Integer> processedSmsIds;

	public SmsObserver(ContentResolver contentResolver, SmsHandler handler) {
		super(handler);
		this.contentResolver = contentResolver;
		this.smsHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		super.onChange(selfChange, uri);

		// A null URI is treated as an inbox change so the query still runs.
		if (uri == null) {
			uri = Uri.parse("content://sms/inbox");
		}
		PajkLogger.print("SmsObserver onChange =" + selfChange + ",uri=" + uri.toString());

		if (uri.toString().equals("content://sms/raw")) {
			return;
		}

		// 每当有新短信到来时，使用我们获取短信的方法获取短信
		if (uri != null && uri.toString().contains("content://sms")) {
			try {
				// Sorting by date, newest first, makes moveToFirst land on the newest unread
				// message; older unread messages are not examined.
				Cursor cursor = contentResolver.query(Uri.parse("content://sms"), new String[]{
						"_id", "address", "read", "body"
				}, "read=?", new String[]{"0"}, "date desc");
				if (cursor == null) {
					return;
				}
				String smsbody;
				String phoneNumber;
				if (cursor.moveToFirst()) {
					phoneNumber = cursor.getString(cursor.getColumnIndex("address"));
					smsbody = cursor.getString(cursor.getColumnIndex("body"));
					int id = cursor.getInt(cursor
							.getColumnIndex(Telephony.Sms._ID));
					int read = cursor.getInt(cursor
							.getColumnIndex(Telephony.Sms.READ));
					// Each id is forwarded at most once: two onChange calls for id 42 produce one
					// band message.
					if (processedSmsIds == null || processedSmsIds.size() <= 0 || !processedSmsIds.contains(id)) {
						if (processedSmsIds == null) {
							processedSmsIds = new HashSet<>();
						}
						if (read == 0) {
							Message msg = smsHandler.obtainMessage();
							msg.what = 1;
							Bundle data = new Bundle();
							// The payload is "address:body", e.g. "+100:hi".
							data.putString("content", phoneNumber + ":" + smsbody);
							msg.setData(data);
							smsHandler.sendMessage(msg);
							processedSmsIds.add(id);
						}
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}

		}
	}

	public static class SmsHandler extends Handler {
		private Context context;

		public SmsHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what=1, as posted by onChange, is handled; the send runs on the thread of this
			// handler's looper.
			if (msg.what == 1) {
				try {
					String content = msg.getData().getString("content");
					PajkLogger.print("SmsObserver content-" + content);
					BandCommandManager.sendMessage(MessageMode.SMSS, context, content);
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		}
	}
}
