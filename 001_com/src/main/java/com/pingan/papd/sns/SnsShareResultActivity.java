/*
 * Receives the reply the Weixin SDK sends back, both at creation and on a new intent, by passing
 * the intent to IWXAPI.handleIntent with this activity as the handler. onResp maps the error code
 * to a ShareResultCode ordinal and broadcasts it under AppConstants.ACTION_SHARE_RESULT. For
 * success or cancel it also calls LocalUtils.sendAppendAction. It then shows the response's errStr
 * as a toast and finishes.
 */
package com.pingan.papd.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.papd.utils.AppConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.pajk.sns.ShareResultCode;
import com.pajk.sns.weixin.WeixinHelper;

public class SnsShareResultActivity extends Activity implements IWXAPIEventHandler {
	IWXAPI wxApi;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WeixinHelper.getInstance(this).getWXApi();
		// With no IWXAPI instance the intent is not handled, and none of the shown code finishes
		// the activity.
		if (wxApi != null) {
			wxApi.handleIntent(getIntent(), this);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}
	
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Auth-denied, unsupported, general and send failures all report FAILED with the error
		// string. Unknown codes broadcast nothing but still show a toast and close.
		switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
        	sendShareResult(ShareResultCode.SUCCESS.ordinal(), null);
        	LocalUtils.sendAppendAction(SnsShareResultActivity.this);
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        case BaseResp.ErrCode.ERR_UNSUPPORT:
        case BaseResp.ErrCode.ERR_COMM:
        case BaseResp.ErrCode.ERR_SENT_FAILED:
        	sendShareResult(ShareResultCode.FAILED.ordinal(), resp.errStr);
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
        	sendShareResult(ShareResultCode.CANCEL.ordinal(), null);
        	LocalUtils.sendAppendAction(SnsShareResultActivity.this);
            break;
        default:
            break;
		}
		
		LocalUtils.showToast(this, resp.errStr);
		finish();
	}
	
	/**
	 * Uses the AppConstants action and extra keys, while SnsShareActivity listens on
	 * Preference.ACTION_SHARE_RESULT. It reaches that listener only if the two sets of constants
	 * hold the same strings.
	 */
	private void sendShareResult(int code, String message) {
		Intent shareIntent = new Intent(AppConstants.ACTION_SHARE_RESULT);//创建Intent
		shareIntent.putExtra(AppConstants.EXTRA_SHARE_CODE, code);
		shareIntent.putExtra(AppConstants.EXTRA_SHARE_MESSAGE, message);
		sendBroadcast(shareIntent);
	}
}
