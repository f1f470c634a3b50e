/*
 * Static helpers over Android SharedPreferences. The typed put and get methods use the file
 * PREFERENCE_NAME unless an overload takes a file name, and login fields live in their own file.
 * Share data is DES-encrypted and Base64-encoded with a random key kept in the same file as the
 * data. Every write ends with commit, which writes synchronously and returns whether it succeeded.
 * clearSharedPre resets a fixed set of PreferenceConstant keys in the default file.
 */
package com.pingan.anydoor.sdk.common.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.pingan.anydoor.library.hfendecrypt.DESCoder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;

import java.security.SecureRandom;

/**
 * SharedPreferences的工具类
 * 
 */
@SuppressLint("CommitPrefEdits")
public class PreferencesUtils{
	private static final String TAG = "PreferencesUtils";
	/**
	 * SharedPreferences文件存储储值
	 */
	public static final String PREFERENCE_NAME = "anyDoor_preferences";

	public final static String PREFERENCE_MESSAGE = "anyDoor_preference_message";

	public final static String PREFERENCE_PUSH = "anyDoor_preference_push";

	public final static String PREFERENCE_LOGIN_NAME = "anyDoor_preferences_loginingo";

	/**
	 * Holds both the encrypted share values and the encryptkey that decrypts them, so clearing the
	 * whole file also discards the key.
	 */
	public final static String PREFERENCE_SHAREDATA_INFO = "anyDoor_preferences_sharedata_info";
	
	public final static String PREFERENCE_CREDIT_INFO = "anyDoor_preferences_credit_info";

	/**
	 * Returns false for a null context or key, otherwise the commit result. A null value removes
	 * the key, because SharedPreferences.Editor.putString treats null that way.
	 */
	public static boolean putString(Context context, String key, String value) {
		if (context == null) {
			return false;
		}

		if (key == null) {
			Logger.e(TAG, "key is null");
			return false;
		}

		Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);

		return editor.commit();
	}

	/**
	 * The write goes to the named preference file, which the matching getString reads from.
	 */
	public static boolean putString(String preference, Context context, String key, String value) {
		if (context == null) {
			return false;
		}

		if (key == null) {
			Logger.e(TAG, "key is null");
			return false;
		}

		Editor editor = context.getSharedPreferences(preference, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);

		return editor.commit();
	}

	/**
	 * A missing key yields null here, because the default is null, while a null context yields "".
	 * Callers must handle both.
	 */
	public static String getString(String preference, Context context, String key) {
		if (context == null) {
			return "";
		}
		return getString(preference, context, key, null);
	}

	public static String getString(Context context, String key) {
		if (context == null) {
			return "";
		}

		return getString(context, key, null);
	}

	/**
	 * The value stored under key must be a string, or SharedPreferences throws ClassCastException.
	 * The other getters follow the same rule for their own type.
	 */
	public static String getString(Context context, String key, String defValue) {
		if (context == null) {
			return "";
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, defValue);
	}

	public static String getString(String preference, Context context, String key, String defValue) {
		if (context == null) {
			return "";
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, defValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		if (context == null) {
			return false;
		}

		if (key == null) {
			Logger.e(TAG, "key is null");
			return false;
		}

		Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);

		return editor.commit();
	}

	/**
	 * Returns -1 when the key is missing or the context is null, so these cases look the same as a
	 * stored -1.
	 */
	public static int getInt(Context context, String key) {
		return getInt(context, key, -1);
	}

	/**
	 * Unlike the string getters, a null context returns the caller's default instead of "".
	 */
	public static int getInt(Context context, String key, int defValue) {
		if (context == null) {
			return defValue;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, defValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		if (context == null) {
			return false;
		}

		if (key == null) {
			Logger.e(TAG, "key is null");
			return false;
		}

		Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);

		return editor.commit();
	}

	/**
	 * A missing key or a null context gives -1L.
	 */
	public static long getLong(Context context, String key) {
		return getLong(context, key, -1);
	}

	public static long getLong(Context context, String key, long defValue) {
		if (context == null) {
			return defValue;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(key, defValue);
	}

	public static boolean putFloat(Context context, String key, float value) {
		if (context == null) {
			return false;
		}

		if (key == null) {
			Logger.e(TAG, "key is null");
			return false;
		}

		Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putFloat(key, value);

		return editor.commit();
	}

	/**
	 * A missing key or a null context gives -1f.
	 */
	public static float getFloat(Context context, String key) {
		return getFloat(context, key, -1f);
	}

	public static float getFloat(Context context, String key, float defValue) {
		if (context == null) {
			return defValue;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getFloat(key, defValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		if (context == null) {
			return false;
		}

		if (key == null) {
			Logger.e(TAG, "key is null");
			return false;
		}

		Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);

		return editor.commit();
	}

	/**
	 * A missing key or a null context gives false.
	 */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		if (context == null) {
			return defValue;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, defValue);
	}

	/**
	 * Always returns a new LoginInfo, never null. With a null context its fields keep the
	 * LoginInfo defaults, and missing entries read as "". Only mamcID and key are copied into it.
	 */
	public static LoginInfo getloginInfo(Context context) {
		

		LoginInfo info = new LoginInfo();
		if (context == null) {
			return info;
		}

	    SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_LOGIN_NAME, Context.MODE_PRIVATE);
	    String mamcSsoTicket = sharedPreferences.getString("mamc_sso_ticket", "");
	    String mamcID= sharedPreferences.getString("mamcId", "");
	    String key = sharedPreferences.getString("key", "");
	    info.mamcID=mamcID;
	    info.key=key;
	    return info;
	}

	/**
	 * Clears every entry in the login file, not only the two that setLoginInfo writes.
	 */
	public static void clearLoginInfo(Context context) {
		if (context == null) {
			return;
		}
	    Editor editor = context.getSharedPreferences(PREFERENCE_LOGIN_NAME, Context.MODE_PRIVATE).edit();
	    editor.clear();
	    editor.commit();
	}

	/**
	 * info must be non-null, since its fields are read without a check. Writes mamcId and key, the
	 * entries that getloginInfo reads back.
	 */
	public static void setLoginInfo(Context context, LoginInfo info) {
		if (context == null) {
			return;
		}

		Editor editor = context.getSharedPreferences(PREFERENCE_LOGIN_NAME, Context.MODE_PRIVATE).edit();
		String mamcSsoTicket = info.mamcSsoTicket;
		String mamcID=info.mamcID;
		String key=info.key;
		editor.putString("mamcId", mamcID);
		editor.putString("key", key);
		editor.commit();
	}

	/**
	 * Returns the stored key or, on first use, creates and saves a new one. Encrypted share data
	 * stays readable across runs only while this entry survives. The new key is saved through
	 * PAAnydoorInternal's context, not the one passed in.
	 */
	public static String getEncryptkey(Context context) {
		if (context == null) {
			return "";
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SHAREDATA_INFO, Context.MODE_PRIVATE);
		String key = sharedPreferences.getString("encryptkey", "");
		if (TextUtils.isEmpty(key)) {
			SecureRandom random = new SecureRandom();
			// Appends one decimal digit per pass, giving a 24-character key. For example, nextInt
			// returning -58 becomes -57, abs gives 57, and 57 % 10 appends 7.
			for (int i = 0; i < 24; i++) {
				key += Math.abs((random.nextInt() + 1)) % 10;
			}
			setEncryptKey(PAAnydoorInternal.getInstance().getContext(), key);
		}

		return key;
	}

	public static void setEncryptKey(Context context, String key) {
		if (context == null) {
			return;
		}

		Editor editor = context.getSharedPreferences(PREFERENCE_SHAREDATA_INFO, Context.MODE_PRIVATE).edit();
		editor.putString("encryptkey", key);
		editor.commit();
	}

    /**
     * Calls getEncryptkey first, which may create the key. A null value throws inside
     * encryptString, where it is caught, so "" is stored. Any other encryption failure also stores
     * "".
     */
    public static void setShareData(Context context, String key, String value) {
		if (context == null) {
			return;
		}

		if (key == null) {
			Logger.e(TAG, "key is null");
		}

		Editor editor = context.getSharedPreferences(PREFERENCE_SHAREDATA_INFO, Context.MODE_PRIVATE).edit();
		editor.putString(key, encryptString(value, getEncryptkey(context)));
		editor.commit();

	}

    /**
     * Returns "" for a null context, or when decoding or decryption throws; the failure is only
     * logged. A missing entry reads as "" before decryption.
     */
    public static String getShareData(Context context, String key) {
		if (context == null) {
			return "";
		}
		String value = "";
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SHAREDATA_INFO,
		        Context.MODE_PRIVATE);

		String encryptkey = getEncryptkey(context);
		value = sharedPreferences.getString(key, "");
		value = decryptString(value, encryptkey);

		return value;
	}

	/**
	 * Removes one entry only. encryptkey and the other values stay, so the remaining data stays
	 * readable.
	 */
	public static void clearShareData(Context context, String key) {
		if (context == null) {
			return;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SHAREDATA_INFO,
		        Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (editor != null) {
			editor.remove(key);
			editor.commit();
		}
		sharedPreferences.edit().commit();
	}

	/**
	 * Removes encryptkey along with the data, so the next getEncryptkey call makes a fresh key.
	 */
	public static void clearShareData(Context context) {
		if (context == null) {
			return;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_SHAREDATA_INFO,
		        Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (editor != null) {
			editor.clear();
			editor.commit();
		}
		sharedPreferences.edit().clear().commit();
	}

	/**
	 * String.getBytes here and new String in decryptString both use the platform default charset,
	 * so the round trip holds on one device. Base64.DEFAULT output includes line breaks, which
	 * decoding with the same flag reads back. Any exception is logged and gives "".
	 */
	private static String encryptString(String encString, String encryptkey) {
		byte[] bytes = null;
		String string = "";

		try {
			bytes = DESCoder.encode(encString.getBytes(), encryptkey.getBytes());
			string = new String(Base64.encode(bytes, Base64.DEFAULT));

		} catch (Exception e) {
			Logger.e(TAG, e.toString());
		}
		return string;
	}

	/**
	 * Reverses encryptString: it Base64-decodes first, then DES-decodes with the same key bytes.
	 */
	private static String decryptString(String encString, String encryptkey) {
		byte[] bytes = null;
		String string = "";
		try {
			bytes = DESCoder.decode(Base64.decode(encString, Base64.DEFAULT), encryptkey.getBytes());
			string = new String(bytes);
		} catch (Exception e) {
			Logger.e(TAG, e.toString());
		}
		return string;
	}

	/**
	 * Works on the default file through PAAnydoorInternal's context. Longs are reset to 0 and
	 * strings to "", except PLUGIN_DATA_VERSION, which gets "0". Each key keeps the type written
	 * here, so later reads must use the matching getter.
	 */
	public static void clearSharedPre() {

		PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.PLUGIN_REQUREST_TIME, 0);
		PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.MESSAGE_REQUEST_TIME, 0);
		PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.PLUGIN_TALKkINGDATA, "");
		PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.BULEMESSAGE_REQUEST, "");
		PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.DATAVERSION, "");
		PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.PLUGIN_DATA_VERSION, "0");
		PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.INFOBAR_TAKINGDATE, 0);
		PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.PLUGIN_SWITCH_TIME, 0);
		PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
				PreferenceConstant.APP_REQUEST_TIME, "");
	}
}
