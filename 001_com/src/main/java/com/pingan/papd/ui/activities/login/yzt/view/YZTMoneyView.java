/*
 * Shows a reward amount prefixed with "+", and only when upgrade money exists and upgrade
 * notifications are enabled; otherwise nothing is added and the view stays empty. The check runs
 * once, during construction, so later changes to either flag are not reflected.
 */
package com.pingan.papd.ui.activities.login.yzt.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.yzt.YZTUpgradeManager;

/**
 * 奖励金额View
 */

public class YZTMoneyView extends LinearLayout {
	public YZTMoneyView(Context context) {
		this(context, null);
	}

	public YZTMoneyView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YZTMoneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateMoneyView(context);
	}

	private void inflateMoneyView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root, the layout params of the XML root are dropped, and addView gives the
		// child LinearLayout's default params.
		View view = inflater.inflate(R.layout.layout_yzt_upgrade_money, null);
		TextView contentView = (TextView) view.findViewById(R.id.txtContent);

		if (YZTUpgradeManager.hasUpgradeMoney(context) && YZTUpgradeManager.isUpgradeNotifyEnabled(context)) {
			// The amount comes from the config key YZTUpgradeMoney; a value of 10 is shown as
			// "+10".
			String content = "+" + EnvWrapper.getConfigContent("YZTUpgradeMoney");
			contentView.setText(content);
			addView(view);
		}
	}
}
