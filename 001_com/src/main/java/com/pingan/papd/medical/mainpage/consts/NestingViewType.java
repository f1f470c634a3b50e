/*
 * Turns a widget's module info into the string key that tells its view types apart.
 */
package com.pingan.papd.medical.mainpage.consts;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NestingViewType {

	@Retention(RetentionPolicy.SOURCE)
	public @interface NestingType {}

	/**
	 * 由控件信息拼出 viewType 的 key
	 */
	public static String buildViewTypeKey (DCWidgetModuleInfo info) {
		if (info != null) {
			// For mpCode A, code B and widgetClassType 3 the key is A_B_3, and a null field
			// appears as the text null.
			return info.mpCode + "_" + info.code + "_" + info.widgetClassType;
		}
		return "";
	}
}
