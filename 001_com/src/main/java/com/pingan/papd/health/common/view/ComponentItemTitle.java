/*
 * Provides a one-row title bar inflated from item_title_view, holding a tag label and a "more"
 * label. Their texts and the tag's visibility come from ItemTitle XML attributes. Construction
 * inflates the layout and looks up the child views before applying the attributes, because
 * applying them writes into those views. A click anywhere on the bar goes to the single
 * OnMoreClickListener, if one is set.
 */
package com.pingan.papd.health.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.R;

/**
 * Title bar with a tag text and a "more" entry.
 */
public class ComponentItemTitle extends LinearLayout {

	/**
	 * Assigned in initView, and setOnAttrs relies on it being set by then.
	 */
	private Context context;

	protected View rootView;

	protected TextView tagTextView;

	protected TextView moreTextView;

	protected RelativeLayout allLayout;

	private View tagMoreView;
	

	public ComponentItemTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(11)
	public ComponentItemTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// initView must run first. If the two calls were swapped, setOnAttrs would find the
		// context field and the text views still null.
		initView();
		setOnAttrs(attrs);
	}

	protected void setOnAttrs(AttributeSet attrs) {
		// Values are read by position in the ItemTitle styleable array, so changing the order of
		// its attributes changes which value each index returns.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemTitle);
		String tag = ta.getString(2);
		String more = ta.getString(0);
		boolean isTagVisible = ta.getBoolean(1, true);

		setTagVisible(isTagVisible);
		// A missing tag attribute leaves the tag label empty, and a missing more attribute falls
		// back to the label_more string.
		setTagText(!TextUtils.isEmpty(tag) ? tag : "");
		setMoreText(TextUtils.isEmpty(more) ? getResources().getString(R.string.label_more) : more);
	}

	protected void initView() {
		// With attachToRoot true, inflate returns this view, so rootView is the bar itself and the
		// click listener below covers the whole bar.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_title_view, this, true);
		context = getContext();
		allLayout = (RelativeLayout) rootView.findViewById(R.id.rl_all);
		tagMoreView = rootView.findViewById(R.id.item_tag_more);
		rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ComponentItemTitle.class);
				if (moreClickListener != null) {
					moreClickListener.onMoreClick(v);
				}
			}
		});

		moreTextView = (TextView) rootView.findViewById(R.id.item_more_tv);
		tagTextView = (TextView) rootView.findViewById(R.id.item_tag_tv);
	}

	@Override
	public void setTag(Object tag) {
		if (tag != null) {
			tagMoreView.setTag(tag);
		}
	}

	public void setTagText(String text) {
		tagTextView.setText(text);
	}

	public void setMoreText(String text) {
		moreTextView.setText(text);
	}

	public void setTagVisible(boolean flag) {
		// GONE also frees the space the tag view would take in the layout.
		tagMoreView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public interface OnMoreClickListener {
		void onMoreClick(View v);
	}

	private OnMoreClickListener moreClickListener;

	public void setOnMoreClickListener(OnMoreClickListener listener) {
		this.moreClickListener = listener;
	}

}
