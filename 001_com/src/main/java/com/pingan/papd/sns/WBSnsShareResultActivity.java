/*
 * Receives the result of a Weibo share. On creation and on each new intent, it hands the intent to
 * the SnsIntentHandler, which reports back through onResponse. onResponse turns the error code
 * into a ShareResultCode broadcast on ACTION_SHARE_RESULT, shows a toast and closes the activity.
 */
package com.pingan.papd.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.papd.R;
import com.pingan.papd.utils.AppConstants;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import com.pajk.sns.ShareResultCode;
import com.pajk.sns.weibo.SnsIntentHandler;

public class WBSnsShareResultActivity extends Activity implements IWeiboHandler.Response {

	private SnsIntentHandler shareHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareHelper = SnsIntentHandler.getInstance(this);
		shareHelper.attachActivity(getIntent(), this);
		shareHelper.handleWeiboResponse(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		shareHelper = null;
		shareHelper = SnsIntentHandler.getInstance(this);
		// getIntent() returns the new intent here, because setIntent(intent) is called above;
		// the new response is parsed.
		shareHelper.attachActivity(getIntent(), this); 
		shareHelper.handleWeiboResponse(getIntent(), this); 
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		LogUtils.e("loza-WBSnsShareResultActivity-onResponse:"+baseResponse.errCode+";" + baseResponse.errMsg);
		// Code 0 reports success, 1 reports cancel, and 2 reports failure with the error text.
		// Only success and cancel also call sendAppendAction. Any other code sends no broadcast
		// and no toast, and the activity just closes.
		switch (baseResponse.errCode) {
		case 0:
			sendShareResult(ShareResultCode.SUCCESS.ordinal(), null);
			LocalUtils.showToast(WBSnsShareResultActivity.this, getString(R.string.toast_share_weibo_success));
			LocalUtils.sendAppendAction(WBSnsShareResultActivity.this);
			break;
		case 1:
			sendShareResult(ShareResultCode.CANCEL.ordinal(), null);
			LocalUtils.showToast(WBSnsShareResultActivity.this, getString(R.string.toast_share_cancel));
			LocalUtils.sendAppendAction(WBSnsShareResultActivity.this);
			break;
		case 2:
			sendShareResult(ShareResultCode.FAILED.ordinal(), baseResponse.errMsg);
			LocalUtils.showToast(WBSnsShareResultActivity.this, getString(R.string.toast_share_fail));
			break;
		}
		finish();
	}
	private void sendShareResult(int flag, String errorMsg) {
		// The flag is a ShareResultCode ordinal, such as SUCCESS.ordinal(). The error message
		// extra is null except on failure.
		Intent intent = new Intent(AppConstants.ACTION_SHARE_RESULT);
		intent.putExtra(AppConstants.EXTRA_SHARE_RESULT, flag);
		intent.putExtra(AppConstants.EXTRA_SHARE_ERROR_MSG, errorMsg);
		sendBroadcast(intent);
	}
}
