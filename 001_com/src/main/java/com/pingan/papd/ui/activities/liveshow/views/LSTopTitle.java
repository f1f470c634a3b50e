/*
 * A title bar view that inflates a layout with a tag label and a "more" area, and sets both from
 * XML attributes when built from XML. The Java setters change them later, and a tag given with
 * setTag goes to the "more" area, not to this view.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.util.TextViewDrawableUtil;

public class LSTopTitle extends LinearLayout {
    protected TextView tagText;
    protected TextView moreText;
    protected View rootView;
    private View moreView;
    OnMoreClickListener moreClickListener;
    private Context context;

    public LSTopTitle(Context context) {
        super(context);
        initView();
    }

    public LSTopTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSTopTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setOnAttrs(attrs);
    }

    protected void setOnAttrs(AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemTitle);
        // ItemTitle attributes by index: tag text, more text, more visibility
        String tag = attributes.getString(0);
        String more = attributes.getString(1);
        // A missing attribute leaves the "more" area visible.
        boolean isVisible = attributes.getBoolean(2, true);
        setMoreVisible(isVisible);
        // A null or empty tag attribute becomes an empty string.
        setTagText(!TextUtils.isEmpty(tag) ? tag : "");
        // With no "more" attribute, the label_more string is shown.
        setMoreText(!TextUtils.isEmpty(more) ? more : getResources().getString(R.string.label_more));
    }

    protected void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ls_top_title, this, true);
        // Cached for setOnAttrs; a view built with only a Context skips attribute parsing, so its
        // label texts stay as the layout sets them.
        context = getContext();
        moreView = rootView.findViewById(R.id.item_tag_more);
        // The whole inflated root takes clicks, not just the "more" area.
        rootView.setOnClickListener(new TopTitleClickListener(this));
        moreText = (TextView) rootView.findViewById(R.id.item_more_tv);
        tagText = (TextView) rootView.findViewById(R.id.item_tag_tv);
        rootView.findViewById(R.id.view_all).setBackgroundColor(getResources().getColor(R.color.transparent));
        tagText.setTextColor(getResources().getColor(R.color.live_show_title_text_color));
        setTagBackground();
    }

    @Override
    public void setTag(Object tag) {
        if (tag != null) {
            moreView.setTag(tag);
        }
    }

    public void setTagText(String tagStr) {
        tagText.setText(tagStr);
    }

    public void setMoreText(String moreStr) {
        moreText.setText(moreStr);
    }


    public void setMoreVisible(boolean visible) {
        // GONE also frees the layout space the "more" area took.
        moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setTagBackground() {
        TextViewDrawableUtil.setDrawable(tagText, R.drawable.zb_bk);
    }

    public interface OnMoreClickListener {
        void onClick(View view);
    }
}
