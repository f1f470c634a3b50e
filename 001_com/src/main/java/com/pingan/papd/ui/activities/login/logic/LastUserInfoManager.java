/*
 * Keeps the last signed-in user's phone number, area code and a header string in one
 * shared-preferences group, so they can be shown again later. The phone and area code are stored
 * Base64-encoded and decoded on read, while the header is stored as given. isLastUserValid checks
 * the stored phone and wipes all three through clearLastUser when the check fails.
 */
package com.pingan.papd.ui.activities.login.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.support.util.PhoneNumberUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;

public class LastUserInfoManager {

	private final static String LAST_USER_INFO = "last_user_info";
	private final static String KEY_PHONE = "key_phone";
	private final static String KEY_HEADER = "key_header";
	private final static String KEY_PHONE_AREA = "key_phone_area";

	/**
	 * Any exception, such as a null argument, is swallowed, so writes can stop partway: a null
	 * area code leaves the new phone saved but the old area code and the config phone unchanged.
	 */
	public static void saveUserPhone(Context context, String phone_number, String phone_area_code) {
		try {
			SharedPreferenceUtil.putString(context, LAST_USER_INFO, KEY_PHONE,
					Base64.encodeToString(phone_number.getBytes(), Base64.DEFAULT));
			SharedPreferenceUtil.putString(context, LAST_USER_INFO, KEY_PHONE_AREA,
					Base64.encodeToString(phone_area_code.getBytes(), Base64.DEFAULT));
			// The config gets the area code then the number, e.g. "852" and "12345678" give
			// "85212345678".
			MobileApiConfig.GetInstant().setMobilePhone(phone_area_code + phone_number);
		} catch (Exception ignored) {
		}
	}

	public static void saveHeader(Context context, String header) {
		SharedPreferenceUtil.putString(context, LAST_USER_INFO, KEY_HEADER, header);
	}

	public static String getPhone(Context context) {
		try {
			String encode = SharedPreferenceUtil.getString(context, LAST_USER_INFO, KEY_PHONE);
			// Any failure in reading or decoding yields an empty string instead of an exception.
			return new String(Base64.decode(encode.getBytes(), Base64.DEFAULT));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneArea(Context context) {
		try {
			String encode = SharedPreferenceUtil.getString(context, LAST_USER_INFO, KEY_PHONE_AREA);
			return new String(Base64.decode(encode.getBytes(), Base64.DEFAULT));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getFullPhone(Context context) {
		try {
			return getPhoneArea(context) + getPhone(context);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getHeader(Context context) {
		return SharedPreferenceUtil.getString(context, LAST_USER_INFO, KEY_HEADER);
	}

	public static boolean isLastUserValid(Context context) {
		String phone = getPhone(context);
		if (TextUtils.isEmpty(phone)) {
			return false;
		}

		boolean valid = PhoneNumberUtil.isMainlandMobile(phone) || PhoneNumberUtil.isHongKongPhone(phone);
		if (!valid) {
			// A stored phone that fails both checks is erased along with the header; an empty
			// phone returns false without erasing anything.
			clearLastUser(context);
		}
		return valid;
	}

	public static void clearLastUser(Context context) {
		// Writes empty values rather than removing the keys, and also sets the config phone to an
		// empty string.
		saveUserPhone(context, "", "");
		saveHeader(context, "");

	}
}
