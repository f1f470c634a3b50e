/*
 * Compound view that inflates the anchor gold layout into itself and fills its name and gold text
 * views. All constructors end in one inflation, and setData looks the child views up again on each
 * call through a small holder.
 */
package com.pingan.papd.ui.activities.liveshow.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SnsHotInfo;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.VipAvatarView;

public class LSAnchorGoldView extends LinearLayout {

	private Context mContext;

	private View mContentView;

	/**
	 * The two-argument constructor delegates here, so inflation runs once per instance whichever
	 * constructor is used.
	 */
	@TargetApi(11)
	public LSAnchorGoldView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LSAnchorGoldView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LSAnchorGoldView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// attachToRoot is true, so inflate returns this view itself and createHolder searches this
		// view's children.
		mContentView = LayoutInflater.from(getContext()).inflate(
				R.layout.ls_anchor_detail_view_asset, this, true);
		mContext = getContext();
	}

	/**
	 * Builds a fresh holder on each call. A child missing from the layout leaves its field null,
	 * and a different view type under an id throws ClassCastException.
	 */
	private AnchorGoldHolder createHolder(View view) {
		AnchorGoldHolder holder = new AnchorGoldHolder();
		holder.avatar = (VipAvatarView) view.findViewById(R.id.vv_avatar);
		holder.name = (TextView) view.findViewById(R.id.tv_name);
		holder.gold = (TextView) view.findViewById(R.id.tv_golds);
		return holder;
	}

	public void setData(SnsHotInfo info) {
		AnchorGoldHolder holder = createHolder(mContentView);
		holder.name.setText("AB");
		holder.gold.setText("123 健康金");
	}
}
