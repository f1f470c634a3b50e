/*
 * Handles webview-scheme requests: global_page_close finishes the activity behind the
 * JkWebViewClient carried in the data, and link opens the url field of the JSON params through
 * JkSchemeUtil.
 */
package com.pingan.schemerouter.module;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.pingan.schemerouter.ISchemeListener;
import com.pingan.schemerouter.JkWebViewClient;
import com.pingan.schemerouter.scheme.SchemeData;
import com.pingan.schemerouter.tools.JkSchemeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里目的是处理JkBaseWebView的所有协议
 * 暂只处理了两个，以后的协议请自行扩展handle方法即可
 * 
 *
 */
public class SchemeModule_BaseWebView implements ISchemeListener{
	
	@Override
	public boolean handle(SchemeData data) {
		final String ACTION_GLOBAL_PAGE_CLOSE = "global_page_close";
		final String ACTION_LINK = "link";
		
		boolean bResult = false;
		// Scheme and action are matched case-insensitively; any other scheme or action does
		// nothing.
		if(data.scheme.equalsIgnoreCase(getModuleName())) {
			if(data.action.equalsIgnoreCase(ACTION_GLOBAL_PAGE_CLOSE)) {
				handleGlobalPageClose(data);
			}else if (data.action.equalsIgnoreCase(ACTION_LINK)) {
				handleLink(data);
			}
		}
		
		return bResult;
	}
	
	private void handleLink(SchemeData data) {
		final String KEY_LINK_URL = "url";
		if(!TextUtils.isEmpty(data.params)) {
			try {
				JSONObject subObject = new JSONObject(data.params);
				// Params without a url key are ignored; malformed JSON is only printed.
				if(subObject != null && subObject.has(KEY_LINK_URL)) {
					String url = subObject.getString(KEY_LINK_URL);
					JkSchemeUtil.openWebPage(url);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			Logger.d("打开链接失败，url有异常");
		}
	}

	private void handleGlobalPageClose(SchemeData data) {
		// target defaults to an empty string in SchemeData, so closing works only when the caller
		// set it to the JkWebViewClient.
		if(data.target != null && data.target instanceof JkWebViewClient) {
			JkWebViewClient client = (JkWebViewClient) data.target;
			client.finishActivity();
		}else {
			Logger.d("关闭webview失败，参数有误");
		}
	}

	@Override
	public String getModuleName() {
		return "webview";
	}

}
