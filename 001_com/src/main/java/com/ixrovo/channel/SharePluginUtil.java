/*
 * Opens the SMS composer with an ACTION_SENDTO intent on an empty smsto: recipient, prefilled with
 * the data's "content" string; a missing content field only prints a trace and leaves the body
 * empty.
 */
package com.ixrovo.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePluginUtil {

	private static final String TAG = "SharePluginUtil";

	public static final int SHARE_TYPE_WEIXIN_FRIENDS = 1;
	public static final int SHARE_TYPE_WEIXIN_CIRCLE = 2;
	public static final int SHARE_TYPE_SINA_WEIBO = 3;

	public void shareBySms(Context c, JSONObject data) {
		String content = "";
		try {
			content = data.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", content);
		c.startActivity(intent);
	}

}
