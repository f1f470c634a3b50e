/*
 * Compound view that inflates a top-three layout, holding a grid and a live-show title, into
 * itself. setData looks those two children up through a new holder on each call.
 */
package com.pingan.papd.ui.activities.liveshow.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.SnsHotInfo;
import com.pingan.papd.R;
import com.pingan.views.AutoGridView;

public class LSDetailTopThreeView extends LinearLayout {
	private Context mContext;
	private View mContentView;

	/**
	 * The two-argument constructor forwards here with defStyle 0, so each instance inflates once.
	 */
	@TargetApi(11)
	public LSDetailTopThreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LSDetailTopThreeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LSDetailTopThreeView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// attachToRoot true makes mContentView this view, so lookups search its own children.
		mContentView = LayoutInflater.from(getContext()).inflate(
				R.layout.ls_anchor_detail_top3, this, true);
		mContext = getContext();
	}

	/**
	 * Each lookup yields null if the id is absent, and the casts throw ClassCastException if an id
	 * names another view type.
	 */
	private ThreeViewHolder createHolder(View view) {
		ThreeViewHolder holder = new ThreeViewHolder();
		holder.gridView = (AutoGridView) view.findViewById(R.id.agv_database);
		holder.titleView = (LSComponentItemTitle) view.findViewById(R.id.citem_title);
		return holder;
	}

	public void setData(SnsHotInfo info) {
		createHolder(mContentView);
	}
}
