package com.pingan.papd.sns;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.util.Preference;
import com.pajk.sns.OnShareListener;
import com.pajk.sns.SharePlatform;
import com.pajk.sns.ShareResultCode;
import com.pingan.papd.R;

/**
 * 分享结果：广播给等待结果的页面，并提示用户
 */
class SnsShareResultCallback implements OnShareListener {

	private final Context context;
	private final int successTextId;

	SnsShareResultCallback(Context context, int successTextId) {
		this.context = context.getApplicationContext();
		this.successTextId = successTextId;
	}

	@Override
	public void onShareResult(SharePlatform platform, ShareResultCode code, String message) {
		if (code == null) {
			return;
		}
		Intent shareIntent = new Intent(Preference.ACTION_SHARE_RESULT);
		shareIntent.putExtra(Preference.EXTRA_CODE, code.ordinal());
		shareIntent.putExtra(Preference.EXTRA_MESSAGE, message);
		context.sendBroadcast(shareIntent);

		int textId;
		switch (code) {
		case SUCCESS:
			textId = successTextId;
			break;
		case CANCEL:
			textId = R.string.toast_share_cancel;
			break;
		default:
			textId = R.string.toast_share_fail;
			break;
		}
		Toast.makeText(context, context.getString(textId), Toast.LENGTH_SHORT).show();
	}
}
