/*
 * Shows a share dialog whose entries come either from a ShareData list in the intent or from
 * single share fields, built into one entry per target. onCreate reads every extra; initShareList
 * then fills shareData, and initViews binds it to SnsShareView. The Weibo handler is attached so
 * that a response already in the launching intent gets handled. handleShareObject takes one entry,
 * records analytics, and then either shares through SnsManager to WEIXIN, WEIXIN_CIRCLE or SMS,
 * routes to a subject page, or passes the share to SnsIntentHandler. Weibo replies arrive in
 * onResponse, which broadcasts a result code; a result broadcast with code 1 closes the dialog.
 */
package com.pingan.papd.sns;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.entity.ShareData;
import com.ixrovo.hm.sdk.android.entity.ShareObject;
import com.ixrovo.hm.sdk.android.entity.SnsSubjectInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.error.CrashHandler;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.utils.ClickGuard;
import com.pingan.papd.utils.PageRouter;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.pajk.sns.SharePlatform;
import com.pajk.sns.ShareResultCode;
import com.pajk.sns.SnsManager;
import com.pajk.sns.weibo.SnsIntentHandler;
import com.pajk.sns.weixin.WeixinHelper;

import org.json.JSONException;

/**
 * 分享主界面
 * type=2 - 只有微信和微博
 * 其他 - 添加所有类型的项
 */
public class SnsShareActivity extends Activity implements IWeiboHandler.Response {
	private SnsManager snsHelper;
	private Button cancelButton;
	private SnsShareView shareView;
	private ShareData shareData;
	/**
	 * Posts toasts to the UI thread. The callback handles only what 1, whose obj must be the
	 * String to show.
	 */
	private NoLeakHandler handler;
	/** 微博帮助类 */
	private SnsIntentHandler weiboHelper;
	
	private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(SnsShareActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Deprecated
	private String dlgTitle = null;
	@Deprecated
	private String dlgMessage = null;
	
	private String shareTitle = null;
	private String shareContent = null;
	private String shareImageUrl = null;
	private String shareImageLocal = null;
	private String shareWebPage = null;
	private String shareAction = null;
	private String shareAppendAction = null;
	/** 分享类型：默认 分享类型 - 为1， 直接分享类型为2 */
	private int shareType = 1;
	/** 缩略图数据 */
	private Bitmap shareThumb = null;
	/**
	 * When present and the type is not 2, adds a type-0 entry whose content is this info
	 * serialized as JSON text.
	 */
	private SnsSubjectInfo subjectInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be created before the Weibo response handling below, because that handling is given
		// this activity as its response target and onResponse posts its toasts through this
		// handler.
		handler = new NoLeakHandler(handlerCallback);
		//统一捕获崩溃
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		((PriDocApplication)getApplicationContext()).addActivity(this);		
		setContentView(R.layout.sns_share_dialog);
		dlgTitle = getIntent().getStringExtra("dlg_title");
		dlgMessage = getIntent().getStringExtra("dlg_message");
		shareTitle = getIntent().getStringExtra("share_title");
		shareContent = getIntent().getStringExtra("share_content");
		shareImageUrl = getIntent().getStringExtra("share_image_url");
		shareImageLocal = getIntent().getStringExtra("share_image_local");
		shareWebPage = getIntent().getStringExtra("share_web_page");
		shareAction = getIntent().getStringExtra("share_action");
		shareThumb = getIntent().getParcelableExtra("share_web_page_thumb");
		subjectInfo = (SnsSubjectInfo) getIntent().getSerializableExtra("share_sns_subject_info");
		shareData = (ShareData) getIntent().getSerializableExtra("share_list_share_data");
		// A missing "type" extra reads as 1, which gives the full default list.
		shareType = getIntent().getIntExtra("type", 1);
		shareAppendAction = getIntent().getStringExtra("share_append_action");
		snsHelper = SnsManager.getInstance(this);
		snsHelper.init();
		
		// Must run before initViews. initViews reads shareData.shareList directly, and shareData
		// may arrive null from the intent.
		initShareList();
		initViews();
		// A failure here is only printed and leaves weiboHelper possibly null. onNewIntent
		// rebuilds the helper when it is null.
		try {
			weiboHelper = SnsIntentHandler.getInstance(this);
			weiboHelper.attachActivity(getIntent(), this);
			weiboHelper.handleWeiboResponse(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Registered last and removed in onDestroy.
		registerResultReceiver();
	}
	
	private void registerResultReceiver() {
		registerReceiver(resultReceiver, new IntentFilter(Preference.ACTION_SHARE_RESULT));
	}
	
	/**
	 * Closes the dialog when an ACTION_SHARE_RESULT broadcast carries code 1. That includes
	 * broadcasts this activity sends itself through sendShareResult. A missing code reads as -1
	 * and is ignored.
	 */
	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (Preference.ACTION_SHARE_RESULT.equals(intent.getAction())) {
					int code = intent.getIntExtra(Preference.EXTRA_CODE, -1);
					if (code == 1) {
						finish();
					}
				}
			}
		}
	};
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据
		if(weiboHelper == null) {
			// Rebuilt from the original launch intent when setup in onCreate failed; the new
			// intent is then checked for a response.
			weiboHelper = SnsIntentHandler.getInstance(this);
			weiboHelper.attachActivity(getIntent(), this);
		}
        weiboHelper.handleWeiboResponse(intent, this);
	}
	
	@Override
	public void finish() {
		super.finish();
		((PriDocApplication)getApplicationContext()).removeActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	/**
	 * Example: with type 2 and no list, there are two entries, types 1 and 3, both filled from the
	 * single share fields. With type 1 and subjectInfo set, there are four entries, types 0 to 3;
	 * without subjectInfo, there are three. A non-empty list from the intent is kept and only
	 * patched below.
	 */
	private void initShareList() {
		// Null data, a null list and an empty list all fall back to building a new list.
		if (shareData == null || shareData.shareList == null || shareData.shareList.size() <= 0) {
			shareData = new ShareData();
			shareData.shareList = new ArrayList<ShareObject>();
			
			if (shareType == 2) {	// 直接分享类型直接填满所有数据
				shareData.shareList.add(buildShareObject(1, shareTitle, shareContent
						, shareImageUrl, shareImageLocal, shareWebPage, shareAction, shareThumb, null));
				shareData.shareList.add(buildShareObject(3, shareTitle, shareContent
						, shareImageUrl, shareImageLocal, shareWebPage, shareAction, shareThumb, null));
			} else {	// 普通的分享类型添加所有类型的项
				
				if (subjectInfo != null) {
					shareData.shareList.add(buildShareObject(0, null, null
							, null, null, null, shareAction, null, subjectInfo));
				}
				
				shareData.shareList.add(buildShareObject(1, shareTitle, shareContent
						, shareImageUrl, shareImageLocal, shareWebPage, shareAction, shareThumb, null));
				shareData.shareList.add(buildShareObject(2, shareTitle, shareContent
						, shareImageUrl, shareImageLocal, shareWebPage, shareAction, shareThumb, null));
				shareData.shareList.add(buildShareObject(3, shareTitle, shareContent
						, shareImageUrl, shareImageLocal, shareWebPage, shareAction, shareThumb, null));
			}
		} else {
			// a page's own list names its texts app*: the share reads them as share*
			for (ShareObject obj : shareData.shareList) {
				// Entries that already carry share content are left as they are; only entries with
				// null content take the app values.
				if (obj != null && obj.getShareContent() == null) {
					obj.setShareTitle(obj.appTit);
					obj.setShareContent(obj.appContent);
					obj.setShareWebPage(obj.appUrl);
				}
			}
		}
	}
		
	/**
	 * The parameters shadow the same-named fields, so the fields are not read here. With subject
	 * info, only the action and the info's JSON text are set, and title, images, page and thumb
	 * stay unset. If serializing throws, the content stays unset too. Without info, every share
	 * field is copied.
	 */
	private ShareObject buildShareObject(int shareType, String shareTitle, String shareContent
			, String shareImageUrl, String shareImageLocal, String shareWebPage
			, String shareAction, Bitmap thumb, SnsSubjectInfo info)
	{
		ShareObject obj = new ShareObject();
		obj.shareType = shareType;
		
		if (info != null) {
			obj.setShareAction(shareAction);
			try {
				obj.setShareContent(info.serialize().toString());
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		} else {
			obj.setShareContent(shareContent);
			obj.setShareTitle(shareTitle);
			obj.setShareImageUrl(shareImageUrl);
			obj.setShareImageLocal(shareImageLocal);
			obj.setShareWebPage(shareWebPage);
			obj.setShareAction(shareAction);
			obj.setThumb(thumb);
		}
		
		return obj;
	}
	
	/**
	 * The cancel button and the view's entry clicks each get a listener object built with this
	 * activity.
	 */
	private void initViews() {
		cancelButton = (Button)findViewById(R.id.share_dlg_btn_cancel);
		shareView = (SnsShareView)findViewById(R.id.sns_share_view);
		
		cancelButton.setOnClickListener(new CancelClickListener(this));
		shareView.setData(shareData.shareList);
		shareView.setOnViewClickListener(new ShareViewClickListener(this));
	}
	
	/**
	 * errCode 0 broadcasts success and errCode 1 broadcasts cancel; both show a toast and close.
	 * errCode 2 broadcasts failure with the error message, shows a toast and keeps the dialog
	 * open. Other codes do nothing.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		LogUtils.e("loza-SnsShareActivity-onResponse:"+baseResp.errCode+";"+baseResp.errMsg);
		
        switch (baseResp.errCode) {
        case 0:
            // The broadcast code is the enum's ordinal, so reordering ShareResultCode changes the
            // numbers that receivers see, including the code-1 check in resultReceiver.
            sendShareResult(ShareResultCode.SUCCESS.ordinal(), null);
            Message.obtain(handler, 1, getString(R.string.toast_share_weibo_success)).sendToTarget();
            finish();
            break;
        case 1:
            sendShareResult(ShareResultCode.CANCEL.ordinal(), null);
            Message.obtain(handler, 1, getString(R.string.toast_share_cancel)).sendToTarget();
            finish();
            break;
        case 2:
            sendShareResult(ShareResultCode.FAILED.ordinal(), baseResp.errMsg);
            Message.obtain(handler, 1, getString(R.string.toast_share_fail)).sendToTarget();
            break;
        }
	}
	
	/**
	 * Sends an app-wide broadcast with the code and a message. The message is null except on
	 * failure.
	 */
	private void sendShareResult(int code, String message) {
		Intent shareIntent = new Intent(Preference.ACTION_SHARE_RESULT);//创建Intent
		shareIntent.putExtra(Preference.EXTRA_CODE, code);
		shareIntent.putExtra(Preference.EXTRA_MESSAGE, message);
		sendBroadcast(shareIntent);
	}
	
	/**
	 * Dispatches on the entry's own shareType, not on the activity's shareType field. Null entries
	 * and negative types return at once, and types above 4 match no case.
	 */
	void handleShareObject(ShareObject obj) {
		if (obj == null || obj.shareType < 0) return;
		
		// Analytics attributes: the page name from shareAction, the title only when non-empty, and
		// a site label for the target. They go to EventTracker as one string and to TCAgent as a
		// map.
		Map<String, String> map = new HashMap<String, String>();
		switch (obj.shareType) {
		case 0:
			SnsSubjectInfo subInfo = null;
			// The content is the JSON text written by buildShareObject. A parse failure is
			// swallowed, and the route then gets a null subject.
			if (!TextUtils.isEmpty(obj.shareContent)) {
				try {
					subInfo = SnsSubjectInfo.deserialize(obj.shareContent);
				} catch (Exception e) {}
			}
			
			PageRouter.route(this, 2301, subInfo);
			finish();
			break;
		case 1:
			// A tap for which ClickGuard.isFastClick reports true is ignored entirely, including
			// the analytics.
			if(!ClickGuard.isFastClick()){
				if (!TextUtils.isEmpty(obj.shareAction)) {
			    	map.put("页面", obj.shareAction);
			    }
			    if (!TextUtils.isEmpty(obj.shareTitle)) {
			    	map.put("title", obj.shareTitle);
			    }
			    map.put("分享站点",  "微信好友");
			    EventTracker.onEvent(
			        (Context) this,
			        "Share_Content", map.toString());

			    TCAgent.onEvent(this, "Share_Content", null,map);
			    
				// When the Weixin app is missing, only a toast is shown, but the dialog still
				// closes below.
				if (!WeixinHelper.getInstance(this).isWeixinInstalled()) {
					LocalUtils.showToast(this, R.string.weixin_not_installed);
				} else {
					snsHelper.share(obj.shareTitle, obj.shareContent
							, obj.shareImageUrl, obj.shareImageLocal, obj.shareWebPage, obj.getThumb(), SharePlatform.WEIXIN, new WeixinShareCallback(this));
				}
				// In type-2 mode the caller gets RESULT_OK whether or not the share was started.
				if (shareType == 2) {
					setResult(RESULT_OK);
				}
				
				finish();
				// Set right after finish so the slide-out animation applies to this exit.
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			}
			
			break;
		case 2:
			if(!ClickGuard.isFastClick()){
				map.put("分享站点",  "朋友圈");
				if (!TextUtils.isEmpty(obj.shareAction)) {
			    	map.put("页面", obj.shareAction);
			    }
			    if (!TextUtils.isEmpty(obj.shareTitle)) {
			    	map.put("title", obj.shareTitle);
			    }
			    EventTracker.onEvent(
			        (Context) this,
			        "Share_Content", map.toString());

			    TCAgent.onEvent(this, "Share_Content", null,map);
				
				if (!WeixinHelper.getInstance(this).isWeixinInstalled()) {
					LocalUtils.showToast(this, R.string.weixin_not_installed);
				} else {
					snsHelper.share(obj.shareTitle, obj.shareContent
							, obj.shareImageUrl, obj.shareImageLocal, obj.shareWebPage, obj.getThumb(), SharePlatform.WEIXIN_CIRCLE, new WeixinCircleCallback(this));
				}
				// No result is set here for type 2, and initShareList builds no type-2 entry in
				// that mode.
				finish();
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			}
			
			break;
		case 3:
			if(!ClickGuard.isFastClick()){
				try {
					// Any response still in the launch intent is handled before a new share
					// starts. This branch leaves the dialog open; it closes later from onResponse
					// or from a result broadcast with code 1.
					weiboHelper.handleWeiboResponse(getIntent(), this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				weiboHelper.shareToWeibo(shareTitle, obj.shareContent, obj.shareImageLocal, obj.shareImageUrl, obj.shareWebPage, obj.getThumb(), new WeiboCallback(this));
			}
			
			break;
		case 4:
			if(!ClickGuard.isFastClick()){
				// Only the content text is passed, with no callback.
				snsHelper.share(null, obj.shareContent, null, null, null
						, null, SharePlatform.SMS, null);
				if (shareType == 2) {
					setResult(RESULT_OK);
				}
				
				finish();
			}
			
			break;
		}
	}
	
}
