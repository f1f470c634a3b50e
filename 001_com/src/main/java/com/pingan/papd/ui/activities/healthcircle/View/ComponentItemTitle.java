package com.pingan.papd.ui.activities.healthcircle.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

/**
 * Title row of the health circle and live show blocks: a title text with a "more" link on the
 * right; a tap on the row calls the more listener.
 */
public class ComponentItemTitle extends LinearLayout {

    protected View rootView;
    protected LinearLayout titleLayout;
    protected TextView titleView;
    protected TextView moreView;
    private OnMoreClickListener moreClickListener;

    public ComponentItemTitle(Context context) {
        super(context);
        initView();
    }

    public ComponentItemTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public ComponentItemTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        setOnAttrs(attrs);
    }

    protected void setOnAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemTitle);
        String tag = ta.getString(R.styleable.ItemTitle_itemTitleTag);
        String more = ta.getString(R.styleable.ItemTitle_itemTitleMore);
        boolean moreVisible = ta.getBoolean(R.styleable.ItemTitle_itemTitleTagVisible, true);
        ta.recycle();
        setTagText(tag != null ? tag : "");
        setMoreText(TextUtils.isEmpty(more) ? getResources().getString(R.string.label_more) : more);
        setMoreVisible(moreVisible);
    }

    protected void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.hc_component_item_title, this, true);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        moreView = (TextView) rootView.findViewById(R.id.tv_more);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null && moreView.getVisibility() == View.VISIBLE) {
                    moreClickListener.onMoreClick(v);
                }
            }
        });
    }

    public void setTagText(String text) {
        titleView.setText(text);
    }

    public void setMoreText(String text) {
        moreView.setText(text);
    }

    public void setMoreVisible(boolean visible) {
        moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(View v);
    }
}
