/*
 * Title bar for a result section. It inflates a layout holding a tag text, a description text and
 * a more control, and exposes setters for both texts and for the more control's visibility. Clicks
 * on the more control go to whichever OnMoreClickListener its owner has set.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

public class SearchResultItemTitle extends LinearLayout{
	private TextView item_tag_tv;
	private TextView item_tag_des_tv;
	private View item_tag_more;
	
	public SearchResultItemTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SearchResultItemTitle(Context context) {
		super(context);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SearchResultItemTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		View rootView = inflate(getContext(), R.layout.ss_item_title_view, this);
		item_tag_tv = (TextView) rootView.findViewById(R.id.item_tag_tv);
		item_tag_des_tv = (TextView) rootView.findViewById(R.id.item_tag_tv_des);
		item_tag_more = rootView.findViewById(R.id.item_tag_more);
		
		// The listener field is read at click time, so a listener set after construction still
		// receives clicks; with none set, the click is ignored.
		item_tag_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onMoreClick(v);
				}
			}
		});
	}
	
	public void setTagText(String tagStr) { 
		item_tag_tv.setText(tagStr);
	}

	public void setTagDesText(String tagStr){
		item_tag_des_tv.setText(tagStr);
	}

	public void showMoreIcon(boolean isShow){
		// GONE also frees the control's layout space, not just hides it.
		item_tag_more.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	OnMoreClickListener mListener;

	public void setOnMoreClickListener(OnMoreClickListener listener){
		mListener = listener;
	}

	public static interface OnMoreClickListener{
		public void onMoreClick(View v);
	}
}
