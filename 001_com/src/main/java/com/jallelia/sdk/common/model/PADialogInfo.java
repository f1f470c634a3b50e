/*
 * Holds the function name, title, content, button labels and JavaScript callbacks for a dialog. It
 * is filled either by position from a JSON array string or from four direct arguments, and every
 * non-empty callback gets a javascript: prefix.
 */
package com.jallelia.sdk.common.model;

import android.text.TextUtils;

import com.jallelia.sdk.common.utils.PAConstants;
import com.jallelia.sdk.common.utils.PAUtils;

import org.json.JSONArray;

public class PADialogInfo {
	public String function;
	public String title;
	public String content;
	public String positiveString;
	public String negativeString;
	public String positiveJs;
	public String negativeJs;
	public boolean showBack;
	public String showBackJs;
	/**
	 * Reads fixed positions. 0 is the function (default dialog), 1 the title, 2 the content, 3 and
	 * 4 the negative label and script, 5 and 6 the positive label and script, 7 showBack (default
	 * true) and 8 showBackJs. Missing entries become empty strings. If the text is not a JSON
	 * array, the catch sets only the positive label, showBack and function, and every other field
	 * stays null.
	 */
	public PADialogInfo(String resossBack){
		try {
			JSONArray array = new JSONArray(resossBack);
			function = array.optString(0, PAConstants.SHOW_DIALOG);
			title    = array.optString(1);
			content  = array.optString(2);
			negativeString = array.optString(3);

			negativeJs = array.optString(4);
			if(!TextUtils.isEmpty(negativeJs)){
				negativeJs = "javascript:"+negativeJs;
			}
			positiveString = array.optString(5);
			positiveJs = array.optString(6);
			if(!TextUtils.isEmpty(positiveJs)){
				positiveJs = "javascript:"+positiveJs;
			}
			showBack = array.optBoolean(7, true);
			showBackJs = array.optString(8);
		} catch (Exception e) {
			PAUtils.e("parse jsonArray exception:"+e.getMessage());
			positiveString = "确定";
			showBack = true;
			function = PAConstants.SHOW_DIALOG;
		}
	}
	/**
	 * Builds a one-button dialog. Only the positive script is set, so negativeJs and showBackJs
	 * stay null.
	 */
	public PADialogInfo(String func,String title,String content,String js){
		this.function = func;
		this.title = title;
		this.content = content;
		this.positiveString = "确定";
		this.positiveJs = js;
		if(!TextUtils.isEmpty(positiveJs)){
			positiveJs = "javascript:"+positiveJs;
		}
		this.showBack = true;
	}
	@Override
	public String toString() {
		return "function:"+function;
	}
}
