/*
 * Writes a nullable String as a 1 or 0 flag followed by the string, and reads it back. Reads must
 * mirror the writes in order.
 */
package com.ixrovo.hm.sdk.android.util;

import android.os.Parcel;

public class ParcelUtils {
	public static void writeStringToParcel(Parcel dest, String str) {
		if (str != null) {
			dest.writeInt(1);
			dest.writeString(str);
		} else {
			dest.writeInt(0);
		}
	}

	public static String readStringFromParcel(Parcel source) {
		if(source.readInt()==1) {
			return source.readString();
		}
		return null;
	}
}
