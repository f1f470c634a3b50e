/*
 * A title row inflated from a layout with a text label and a separate "more" view. Callers set the
 * label, show or hide the more view and register one listener, which receives the more view when
 * it is clicked. The value given to setTag is stored on the more view, so the listener can read it
 * back from its view argument.
 */
package com.ixrovo.video.goods.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.video.goods.ui.R;

public class BaseItemTitleView extends LinearLayout {
    private TextView item_tag_tv;
    private View item_tag_more;
    private OnMoreClickListener mListener;

    public BaseItemTitleView(Context context) {
        super(context);
        initView();
    }

    public BaseItemTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public BaseItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.period_item_title_view, this);
        item_tag_tv = (TextView) rootView.findViewById(R.id.item_tag_tv);
        item_tag_more = rootView.findViewById(R.id.item_tag_more);
        item_tag_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, BaseItemTitleView.class);
                if (mListener != null) {
                    mListener.onMoreClick(v);
                }
            }
        });
    }

    /**
     * Overrides View.setTag, so the tag goes to the more view and not to this view, and getTag on
     * this view does not return it; null is ignored and leaves the previous tag in place.
     */
    public void setTag(Object mTag) {
        if (mTag != null) {
            item_tag_more.setTag(mTag);
        }
    }

    public void setTagText(String title) {
        item_tag_tv.setText(title);
    }

    public void showMoreIcon(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        item_tag_more.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.mListener = listener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(View v);
    }
}
