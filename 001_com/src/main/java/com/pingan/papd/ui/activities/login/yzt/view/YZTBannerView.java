/*
 * Builds an upgrade banner that offers three actions: opening the service agreement, postponing by
 * a day, or starting the upgrade. The title is chosen once, at construction, by whether upgrade
 * money is available. Callers should pass the result and tracking parameters through
 * setUpgradeData before any click, because both tracked clicks and the upgrade intent read those
 * stored fields. The postpone-by-day path and the phone-bound upgrade path both finish the hosting
 * context, so that context must be an Activity.
 */
package com.pingan.papd.ui.activities.login.yzt.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.support.util.JKThreadPool;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.pingan.papd.ui.activities.login.yzt.YZTUpgradeMainActivity;
import com.pingan.papd.ui.activities.login.yzt.YZTUpgradeManager;
import com.pingan.papd.ui.activities.login.yzt.model.YZTUpgradeResult;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.util.HashMap;

/**
 * 引导升级横幅
 */

public class YZTBannerView extends LinearLayout {
	private Context context;
	private TextView titleView;
	private RelativeLayout upgradeButton;
	private TextView laterView;
	private TextView contentView;

	private YZTUpgradeResult upgradeResult;
	private ViewGroup parentView;
	private HashMap<String, Object> eventParams;

	public YZTBannerView(Context context, ViewGroup parentView) {
		super(context);
		this.parentView = parentView;
		initView(context);
	}

	public void setUpgradeData(YZTUpgradeResult result, HashMap<String, Object> eventParams) {
		upgradeResult = result;
		this.eventParams = eventParams;
	}

	public void initView(Context context) {
		this.context = context;
		// Passing parentView as root with attachToRoot false lets the inflated view take layout
		// params from the parent's type, while the view itself is added to this banner further
		// down.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_yzt_upgrade_banner, parentView, false);
		titleView = (TextView) view.findViewById(R.id.txtTitle);
		laterView = (TextView) view.findViewById(R.id.txtUpgradeLater);
		upgradeButton = (RelativeLayout) view.findViewById(R.id.btnUpgrade);
		contentView = (TextView) view.findViewById(R.id.txtContent);

		contentView.setText(Html.fromHtml(this.context.getString(R.string.yzt_upgrade_banner_content)));

		contentView.setOnClickListener(this::onContentClick);
		laterView.setOnClickListener(this::onRemindLaterClick);
		upgradeButton.setOnClickListener(this::onUpgradeClick);

		// The title is not refreshed later, so a change to the money state after construction does
		// not show until a new banner is built.
		if (YZTUpgradeManager.hasUpgradeMoney(this.context)) {
			titleView.setText(R.string.yzt_upgrade_money);
		} else {
			titleView.setText(R.string.yzt_upgrade_no_money);
		}

		addView(view);
	}

	final void onContentClick(View view) {
		YZTUpgradeManager.openServiceAgreement(context);
	}

	final void onRemindLaterClick(View view) {
		// 点击稍后提醒
		EventHelper.trackEventWithMap(context, "pajk_app_one_upgrade_popup_remind_later_click",
				eventParams);
		// The context is then cast to Activity to finish it; a non-Activity context would throw
		// ClassCastException here.
		YZTUpgradeManager.postponeBannerByDay(context);
		((Activity) context).finish();
	}

	final void onUpgradeClick(View view) {
		EventHelper.trackEventWithMap(context, "pajk_app_one_upgrade_popup_up_now_click",
				eventParams);

		// The phone check, the month postponement and the navigation are handed to JKThreadPool's
		// executeAsync rather than run inline in the click handler.
		JKThreadPool.getInstance().executeAsync(() -> {
			// 判断手机是否绑定
			if (TextUtils.isEmpty(LastUserInfoManager.getPhone(getContext()))) {
				// 绑定手机
				ExecuteSchemeUtil.gotoBindPhone(getContext());
			} else {
				// The monthly postponement happens only when a phone is bound; without a phone,
				// the binding screen opens, and the banner is neither postponed nor finished.
				YZTUpgradeManager.postponeBannerByMonth(context);
				getContext().startActivity(YZTUpgradeMainActivity.createIntent(getContext(), upgradeResult));
				((Activity) context).finish();
			}
		});
	}
}
