/*
 * Stores and clears time stamps in an encrypted preference file with a fixed file name and key.
 * The save methods write the current time in milliseconds, as a string, under keys built from ids.
 * These keys have the forms "leaveId,doctorId" and "userId,consult_start"; LAST_CONSULT_CONFIRM
 * holds "userId,timestamp". The static clear methods rebuild the same keys, so a key format
 * changed in one place must be changed in the other.
 */
package com.pingan.papd.im;

import android.content.Context;

import com.pingan.im.core.util.UserIMUtil;
import com.ixrovo.hm.sdk.android.util.SecurePreferences;
import com.pingan.papd.utils.IntentExtraKeys;

import java.util.Date;

public class ImSecurePreferenceUtil {

	private Context mContext;

	private static final String PRIVATE_PREFERENCES = "private-preferences";
	private static final String PRIVATE_SECRET_KEY = "LEAVE_TIME";

	public ImSecurePreferenceUtil(Context context) {
		this.mContext = context;
	}

	public static SecurePreferences getSecurePreferences(Context context) {
		// A new SecurePreferences object is built on each call, and every helper here goes through
		// it.
		SecurePreferences sp = new SecurePreferences(context,
				PRIVATE_PREFERENCES, PRIVATE_SECRET_KEY, true);
		return sp;
	}

	/**
	 * Degree to save leave message time
	 * 
	 * @param context
	 * @param leaveId
	 * @param doctorId
	 */
	public void saveLeaveMessageTime(Context context, long leaveId,
			long doctorId) {
		// For leaveId 12 and doctorId 34, the key is "12,34".
		saveSysTimePreference(context, leaveId + "," + doctorId);
	}

	/**
	 * Degree to save consult start time.
	 * 
	 * @param context
	 * @param userId
	 */
	public void saveConsultStartTime(Context context, long userId) {
		saveSysTimePreference(context, userId + ",consult_start");
	}

	/**
	 * System.currentTimeMillis save .
	 * 
	 * @param context
	 * @param sysTimePreference
	 */
	private void saveSysTimePreference(Context context,
			String sysTimePreference) {
		Date date = new Date();
		// Date.getTime returns milliseconds since the epoch, the same value as
		// System.currentTimeMillis.
		saveAppointTimePreferece(context, sysTimePreference, date.getTime());
	}

	/**
	 * Save time preference
	 * 
	 * @param context
	 * @param appointTimePreference
	 * @param time
	 */
	public void saveAppointTimePreferece(Context context,
			String appointTimePreference, long time) {
		SecurePreferences preferences = getSecurePreferences(context);
		preferences.put(appointTimePreference, String.valueOf(time));
	}

	public void saveLastConsultConfirmResult(Context cotext, long timeStamp) {
		SecurePreferences preferences = getSecurePreferences(cotext);
		preferences.put(IntentExtraKeys.LAST_CONSULT_CONFIRM,
				UserIMUtil.getUserId() + "," + timeStamp);
	}

	/**
	 * Clear startConsultTime.
	 * 
	 * @param context
	 * @param userId
	 */
	public static void clearConsultTime(Context context, long userId) {
		// Must match the key written by saveConsultStartTime, for example "42,consult_start" for
		// user 42.
		removePreference(context, userId + ",consult_start");
	}

	public static void clearConsultConfirmResult(Context context) {
		removePreference(context, IntentExtraKeys.LAST_CONSULT_CONFIRM);
	}

	private static void removePreference(Context context, String key) {
		SecurePreferences preferences = getSecurePreferences(context);
		// Removing a key that is absent is skipped, so clearing twice does nothing.
		if (preferences.contains(key)) {
			preferences.removeValue(key);
		}
	}
}
