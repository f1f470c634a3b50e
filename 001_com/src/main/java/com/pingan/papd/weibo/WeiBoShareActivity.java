/*
 * Screen that reads Weibo share parameters from its launching intent, shows the share text, and
 * receives the Weibo SDK's share result through onResponse. onCreate copies the intent extras into
 * fields, initializes the SNS manager and the Weibo intent handler, and then builds the views. The
 * intent is passed to the Weibo response handling only when the activity is recreated with saved
 * state or receives a new intent. Each result becomes a what=1 message carrying a result string,
 * posted to the activity's handler.
 */
package com.pingan.papd.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.pingan.error.CrashHandler;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.pajk.sns.SnsManager;
import com.pajk.sns.weibo.SnsIntentHandler;

public class WeiBoShareActivity extends BaseActivity
		implements IWeiboHandler.Response {

	private SnsManager snsManager;
	private ImageView forumImageView;
	private TextView contentText;

	private String dialogTitle = null;
	private String dialogMessage = null;
	String shareTitle = null;
	String shareContent = null;
	String shareImageUrl = null;
	String shareImageLocal = null;
	String shareWebPage = null;
	Bitmap shareWebPageThumb = null;
	/**
	 * Defaults to 1, and the "type" extra also falls back to 1 when it is absent.
	 */
	private int shareType = 1;

	/**
	 * Receives the what=1 result messages built in onResponse; ShareHandler is given this
	 * activity.
	 */
	private Handler handler = new ShareHandler(this);

	SnsIntentHandler snsIntentHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the crash handler as the default for uncaught exceptions on every thread, replacing
		// any earlier default, each time this screen is created.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		((PriDocApplication)getApplicationContext()).addActivity(this);

		setContentView(R.layout.list_item_forum_grid);

		dialogTitle = getIntent().getStringExtra("dlg_title");
		dialogMessage = getIntent().getStringExtra("dlg_message");

		shareTitle = getIntent().getStringExtra("share_title");
		shareContent = getIntent().getStringExtra("share_content");
		shareImageUrl = getIntent().getStringExtra("share_image_url");
		shareImageLocal = getIntent().getStringExtra("share_image_local");
		shareWebPage = getIntent().getStringExtra("share_web_page");
		// Null when the intent carries no thumbnail extra.
		shareWebPageThumb = (Bitmap) getIntent().getParcelableExtra("share_web_page_thumb");
		shareType = getIntent().getIntExtra("type", 1);

		snsManager = SnsManager.getInstance(this);
		snsManager.init();
		snsIntentHandler = SnsIntentHandler.getInstance(this);
		// On a first launch savedInstanceState is null, so the launching intent is not handed to
		// the Weibo response handling here; that happens only after recreation.
		if (savedInstanceState != null) {
			snsIntentHandler.handleWeiboResponse(getIntent(), (Activity) this);
		}

		setupViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The manager and intent handler are fetched and initialized again before the response is
		// handled.
		snsManager = SnsManager.getInstance(this);
		snsManager.init();
		snsIntentHandler = SnsIntentHandler.getInstance(this);
		snsIntentHandler.handleWeiboResponse(getIntent(), (Activity) this);
		super.onNewIntent(intent);
	}

	private void setupViews() {
		String inviteCode = getIntent().getStringExtra("share_title");
		// When a share title is present it becomes the screen title and the back view is shown;
		// otherwise the title is blanked and no back view is added.
		if (inviteCode != null) {
			setTitle(inviteCode);
			showBackView();
		} else {
			setTitle("");
		}
		forumImageView = (ImageView) findViewById(R.id.forum_iv);
		forumImageView.setVisibility(View.GONE);
		contentText = (TextView) findViewById(R.id.forum_content);
		// A null or empty shareContent falls back to the fixed default text.
		contentText.setText(TextUtils.isEmpty(shareContent) ? "分享到微博" : shareContent);

		showMoreView(R.drawable.homepage_me_wxg, new MoreClickListener(this));
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Codes other than 0, 1 and 2 post no message but are still logged below; only a cancel
		// (1) closes the screen, while success and failure leave it open.
		switch (baseResponse.errCode) {
			case 0: // success
				Message.obtain(handler, 1, getString(R.string.toast_share_success)).sendToTarget();
				break;
			case 1: // cancelled
				Message.obtain(handler, 1, getString(R.string.toast_share_cancel)).sendToTarget();
				finish();
				break;
			case 2: // failed
				Message.obtain(handler, 1, getString(R.string.toast_save_failed)).sendToTarget();
				break;
		}
		// Every response is logged at error level, including unmatched codes.
		String text = "loza-WeiBoShareActivity-onResponse:" + baseResponse.errMsg + ";" + baseResponse.errCode;
		LogUtils.e(text);
	}

}
