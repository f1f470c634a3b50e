/*
 * Shows a title row made of a text label and a more view, inflated into this layout. Clicks on the
 * more view are reported to one OnMoreClickListener. BaseItemListView uses this class as its
 * header.
 */
package com.pingan.papd.ui.views.period;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.R;

/**
 * 生理期多个条目展示的TitleView控件的再次封装
 */
public class BaseItemTitleView extends LinearLayout {
	private TextView item_tag_tv;
	private View item_tag_more;

	public BaseItemTitleView(Context context) {
		super(context);

		initView();
	}

	public BaseItemTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BaseItemTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	private void initView() {
		View rootView = inflate(getContext(), R.layout.period_item_title_view, this);

		item_tag_tv = (TextView) rootView.findViewById(R.id.item_tag_tv);
		item_tag_more = rootView.findViewById(R.id.item_tag_more);
		item_tag_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the click with CrashTrail, then forwards the clicked more view, which
				// carries any tag set through setTag.
				CrashTrail.getInstance().onClickEventEnter(v, BaseItemTitleView.class);
				if (mListener != null) {
					mListener.onMoreClick(v);
				}
			}
		});
	}

	@Override
	public void setTag(Object tag) {
		// Overridden so the tag lands on the more view rather than on this layout, where the click
		// handler's view argument exposes it. Null is ignored and keeps the previous tag.
		if(tag != null)
			item_tag_more.setTag(tag);
	}

	/**
	 * 设置tag文本
	 * 
	 * @param tagStr tag文本
	 */
	public void setTagText(String tagStr) {
		item_tag_tv.setText(tagStr);
	}

	/**
	 * 是否显示更多icon
	 * 
	 * @param shown 是否显示
	 */
	public void showMoreIcon(boolean shown) {
		item_tag_more.setVisibility(shown ? VISIBLE : GONE);
	}

	private OnMoreClickListener mListener;

	public void setOnMoreClickListener(OnMoreClickListener listener) {
		mListener = listener;
	}

	public interface OnMoreClickListener {
		public void onMoreClick(View view);
	}
}
