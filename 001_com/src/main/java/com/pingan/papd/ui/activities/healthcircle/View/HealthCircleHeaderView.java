package com.pingan.papd.ui.activities.healthcircle.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SnsTopSubject;

/**
 * The pinned post above the health-circle pages: its text on one line, hidden while there is none.
 */
public class HealthCircleHeaderView extends LinearLayout {

    private final TextView contentView;

    public HealthCircleHeaderView(Context context) {
        this(context, null);
    }

    public HealthCircleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        contentView = new TextView(context);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView);
        setVisibility(GONE);
    }

    public void setData(SnsTopSubject subject) {
        if (subject == null || TextUtils.isEmpty(subject.content)) {
            setVisibility(GONE);
            return;
        }
        contentView.setText(subject.content);
        setVisibility(VISIBLE);
    }
}
