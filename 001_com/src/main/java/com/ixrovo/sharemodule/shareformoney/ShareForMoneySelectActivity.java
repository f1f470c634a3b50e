/*
 * Offers two ways to act on a ShareContent passed by intent: share a link, or open
 * ShareForMoneyMaterialActivity. On creation it reads the content and tries to parse its ext data
 * into item share info, which is kept only when the spu id is non-zero and which gates the
 * analytics calls. The share path drops items whose channel bit is off in ShareConfig, then calls
 * ShareUtils.doNormalShare. A result listener is passed only when the content names a result
 * action; a successful "fetch_treasurebox" result opens the treasure box for the pageId in the
 * action data. Each option runs at most once and then closes the screen. Lifecycle methods are
 * wrapped in ActivityInfo trace calls.
 */
package com.ixrovo.sharemodule.shareformoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.ShareItem;
import com.ixrovo.sharemodule.entity.SnsErrorCode;
import com.ixrovo.sharemodule.shareformoney.model.Api_MERCENARY_ItemShareInfo;
import com.ixrovo.sharemodule.sns.OnSnsResponseListener;
import com.ixrovo.sharemodule.sns.ShareConfig;
import com.ixrovo.sharemodule.sns.ShareUtils;
import com.ixrovo.sharemodule.sns.view.BusinessShareViewFactory;
import com.ixrovo.support.logger.PajkLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ShareForMoneySelectActivity extends Activity {

	/**
	 * Null when the intent has no extra or one of another type; both option listeners then ignore
	 * taps.
	 */
	private ShareContent shareContent;
	/**
	 * Null unless ext.data parsed to a non-zero spu id; only the analytics calls depend on it.
	 */
	private Api_MERCENARY_ItemShareInfo itemShareInfo;

	private TextView titleView;
	private View blankView;
	private TextView cancelView;
	private ImageView shareLinkImage;
	private TextView shareLinkText;
	private ImageView materialImage;
	private TextView materialText;

	/**
	 * The extra key must match the one loadShareContent reads; both use "EXTEA_SHARE_CONTENT".
	 */
	public static Intent createIntent(final Context context, ShareContent shareContent) {
		Intent intent = new Intent(context, ShareForMoneySelectActivity.class);
		intent.putExtra("EXTEA_SHARE_CONTENT", shareContent);
		return intent;
	}

	private void loadShareContent() {
		Intent intent = this.getIntent();
		if (null != intent) {
			Serializable serializable = intent.getSerializableExtra("EXTEA_SHARE_CONTENT");
			if (serializable instanceof ShareContent) {
				this.shareContent = (ShareContent) serializable;
			}
		}

		// Returning here still keeps shareContent, so sharing works without item info; only
		// analytics is skipped.
		if (null == this.shareContent ||
				null == this.shareContent.ext ||
				TextUtils.isEmpty(this.shareContent.ext.data)) {
			return;
		}

		try {
			Api_MERCENARY_ItemShareInfo itemShareInfo = Api_MERCENARY_ItemShareInfo.deserialize(this.shareContent.ext.data);
			// A spu id of 0 is treated as no item, and a JSONException leaves itemShareInfo null
			// the same way.
			if (null == itemShareInfo || 0 == itemShareInfo.spuId) {
				return;
			}
			this.itemShareInfo = itemShareInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// each share type is enabled by one bit of the configured channel mask
	private boolean isChannelEnabled(int channel) {
		// Type n maps to bit value 2^(n-1). With a mask of 5 (binary 101), types 1 and 3 are kept
		// and types 2 and 4 are dropped; any type outside 1 to 4 is always dropped.
		switch (channel) {
			case 1:
				return 0 != (ShareConfig.getInstance().getShareForMoneyChannel() & 1);
			case 2:
				return 0 != (ShareConfig.getInstance().getShareForMoneyChannel() & 2);
			case 3:
				return 0 != (ShareConfig.getInstance().getShareForMoneyChannel() & 4);
			case 4:
				return 0 != (ShareConfig.getInstance().getShareForMoneyChannel() & 8);
			default:
				return false;
		}
	}

	/**
	 * Precondition: shareContent is non-null; the share listener checks this before calling.
	 */
	private void doShareForMoney() {
		boolean hasAction = false;
		// All three checks must pass to attach a result listener; otherwise doNormalShare gets
		// null and share results are not handled here.
		if ((0 != this.shareContent.action) &&
				(null != this.shareContent.resultAction) &&
				(!TextUtils.isEmpty(this.shareContent.resultAction.type))) {
			hasAction = true;
		}

		if (hasAction) {
			PajkLogger.debug("share_module", "[shareForMoney] do result action");
		}

		if (null != shareContent.itemList && shareContent.itemList.size() > 0) {
			// Items are gathered first and removed after the loop, because removing from the list
			// while iterating it with for-each would throw ConcurrentModificationException. The
			// list is changed in place on the shared ShareContent.
			List<ShareItem> removeList = new ArrayList<>();
			for (ShareItem item : shareContent.itemList) {
				if (!isChannelEnabled(item.shareType)) {
					removeList.add(item);
				}
			}
			shareContent.itemList.removeAll(removeList);
		}

		ShareUtils.doNormalShare(getApplicationContext(), shareContent, new BusinessShareViewFactory(),
				hasAction ? new OnSnsResponseListener() {
					@Override
					public void response(Context context, int channel, ShareContent shareContent, SnsErrorCode errorcode, String session) {
						// The type match ignores case, so "Fetch_TreasureBox" also qualifies;
						// failed or cancelled shares never open the treasure box.
						if (null != shareContent &&
								null != shareContent.resultAction &&
								!TextUtils.isEmpty(shareContent.resultAction.type) &&
								shareContent.resultAction.type.equalsIgnoreCase("fetch_treasurebox") &&
								errorcode == SnsErrorCode.SUCCESS) {
							try {
								JSONObject jsonObject = new JSONObject(shareContent.resultAction.data);
								// A missing "pageId" gives null rather than "", and that null is
								// passed on to showTreasureBoxWithRequest.
								String pageId = jsonObject.optString("pageId", null);
								ShareUtils.showTreasureBoxWithRequest(getApplicationContext(), pageId);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}
				} : null);
	}

	@Override
    public void finish() {
        super.finish();
        // Runs after super.finish, and every close path calls finish, so the trace end is recorded
        // however the screen closes.
        ActivityInfo.finishActivity(getClass().getName());
    }
	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		// Called before super.onCreate, and endTraceActivity is called at the very end, so the
		// trace covers the whole setup.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_sfm_select_layout);
		// Runs before the listeners are attached, so a tap can never see content that has not been
		// loaded yet.
		loadShareContent();

		titleView = (TextView) findViewById(R.id.share_for_money_title);
		blankView = findViewById(R.id.v_blank);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		shareLinkImage = (ImageView) findViewById(R.id.iv_share_link);
		shareLinkText = (TextView) findViewById(R.id.tv_share_link);
		materialImage = (ImageView) findViewById(R.id.iv_download_material);
		materialText = (TextView) findViewById(R.id.tv_download_material);

		SpannableString ss;
		ForegroundColorSpan colorSpan;
		int start;
		// The colored part starts at character 9 or 10 depending on which title string the
		// treasure feature selects; both strings must be at least that long, or setSpan throws.
		if (ShareConfig.getInstance().isHasTreasureFeature()) {
			ss = new SpannableString(getResources().getString(R.string.share_for_money_and_fetch_treasure));
			colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6f00"));
			start = 9;
		} else {
			ss = new SpannableString(getResources().getString(R.string.share_for_money_without_treasure));
			colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6f00"));
			start = 10;
		}
		// Colors from start to the end of the string. With INCLUSIVE_EXCLUSIVE, text inserted at
		// the start boundary would take the color and text appended at the end would not.
		ss.setSpan(colorSpan, start , ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		titleView.setText(ss);

		blankView.setOnClickListener(closeListener);
		cancelView.setOnClickListener(closeListener);
		shareLinkImage.setOnClickListener(shareListener);
		shareLinkText.setOnClickListener(shareListener);
		materialImage.setOnClickListener(materialListener);
		materialText.setOnClickListener(materialListener);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override 
    public void onPause() {
        // The trace calls sit before or around the super calls, so each one brackets the framework
        // work of that lifecycle step.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
    	super.onStop();
        ActivityInfo.stopActivity();
    }

	/**
	 * Both the blank area and the cancel text close the screen without sharing.
	 */
	private View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneySelectActivity.class);
			finish();
		}
	};

	private View.OnClickListener shareListener = new View.OnClickListener() {
		// One flag per listener instance: a second tap before the activity disappears is ignored,
		// but the share and material listeners are guarded separately.
		boolean clicked = false;
		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneySelectActivity.class);
			if (clicked || null == shareContent) {
				return;
			}
			clicked = true;
			// Sharing goes through the application context, so it is not tied to this activity,
			// which finishes right after.
			doShareForMoney();
			if (null != itemShareInfo) {
				ShareAnalytics.trackShareLinkClick(ShareForMoneySelectActivity.this, itemShareInfo.spuId);
			}
			finish();
		}
	};

	private View.OnClickListener materialListener = new View.OnClickListener() {
		boolean clicked = false;
		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneySelectActivity.class);
			if (clicked || null == shareContent) {
				return;
			}
			clicked = true;
			// The content is forwarded unfiltered; the channel filtering in doShareForMoney
			// happens only on the share path.
			startActivity(ShareForMoneyMaterialActivity.newIntent(ShareForMoneySelectActivity.this, shareContent));
			if (null != itemShareInfo) {
				ShareAnalytics.trackShareTuwenClick(ShareForMoneySelectActivity.this, itemShareInfo.spuId);
			}
			finish();
		}
	};
}
