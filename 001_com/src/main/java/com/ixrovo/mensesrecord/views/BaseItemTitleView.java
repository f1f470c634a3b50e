/*
 * Title bar for a list section: it inflates a text label and a more button, and forwards taps on
 * the button to an OnMoreClickListener after logging them with CrashTrail. setTag is redirected to
 * the more button, so a tag set on this view travels with the button's click.
 */
package com.ixrovo.mensesrecord.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.mensesrecord.R;

/**
 * This class represent a view,for showing tags or title tags;
 */
public class BaseItemTitleView extends LinearLayout {
    private TextView tagTextView;
    private View moreButton;

    /**
     * Listener for user.
     */
    private OnMoreClickListener moreClickListener;

    public BaseItemTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BaseItemTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Attaching to this means the label and button are found among this view's own children.
        View rootView = inflate(getContext(), R.layout.period_item_title_view, this);
        tagTextView = (TextView) rootView.findViewById(R.id.item_tag_tv);
        moreButton = rootView.findViewById(R.id.item_tag_more);

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // WelvilioMethodOverride 用于获取控件事件的执行信息
                CrashTrail.getInstance().onClickEventEnter(v, BaseItemTitleView.class);
                // Taps made before a listener is set are only logged.
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick(v);
                }
            }
        });
    }

    public interface OnMoreClickListener {
        void onMoreClick(View view);
    }

    /**
     * Does not call super, so this view keeps no tag of its own; a null tag is ignored and leaves
     * the button's previous tag in place.
     */
    @Override
    public void setTag(Object tag) {
        if (tag != null) {
            moreButton.setTag(tag);
        }
    }

    public void setTagText(String text) {
        tagTextView.setText(text);
    }

    /**
     * Set click listener for this
     */
    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }
}
