/*
 * Header view that inflates the top-of-detail layout into itself, once per instance whichever
 * constructor is used.
 */
package com.pingan.papd.ui.activities.liveshow.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pingan.papd.R;

public class LSDetailTopHeaderView extends LinearLayout {

	public LSDetailTopHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LSDetailTopHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LSDetailTopHeaderView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// View.inflate with this as root adds the layout's views as children of this LinearLayout.
		inflate(getContext(), R.layout.ls_anchor_detail_toc, this);
		initExtras();
	}

	private void initExtras() {
	}
}
