/*
 * Encrypts and decrypts stored strings with AES, keyed by the first 16 characters of a string
 * fetched for the current environment, and reads cursor columns through decryption.
 */
package com.pingan.anydoor.sdk.common.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.pingan.anydoor.common.configure.HFConfigJNI;
import com.pingan.anydoor.library.hfendecrypt.AESCoder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;

public class DBUtil {

	private static final String KEY = "pcenterrsapublickey";

	/**
	 * Null and empty input come back unchanged. Any failure, including a fetched string shorter
	 * than 16 characters, is logged and yields null.
	 */
	public synchronized static String encrypt(String value) {
		if (value==null||"".equals(value)) {
			return value;
		}
		try {
			return AESCoder.encrypt(value,
					HFConfigJNI.getPcenterSRAPubKey(AnydoorInfoInternal.getInstance().environment).substring(0, 16));
		} catch (Exception e) {
			Logger.e(e);
			return null;
		}
	}

	public synchronized static String decrypt(String value) {
		if (value==null){
			return null;
		}
		if ("".equals(value)){
			return "";
		}
		try {
            // Output is trimmed; failures return null without logging.
            return AESCoder.decrypt(value,
                    HFConfigJNI.getPcenterSRAPubKey(AnydoorInfoInternal.getInstance().environment).substring(0, 16)).trim();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getDBColumStringValue(Cursor cur, String colum) {
		// Returns an empty string, not null, when the cursor is null or the column name is empty.
		if (cur == null || TextUtils.isEmpty(colum)) {
			return "";
		}
		return decrypt(cur.getString(cur.getColumnIndex(colum)));
	}
}
