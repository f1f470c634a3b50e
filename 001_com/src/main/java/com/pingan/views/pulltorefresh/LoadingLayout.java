package com.pingan.views.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header or footer of a pull-to-refresh view: a state text and a last-updated text.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final TextView mStateText;
    private final TextView mSubText;
    private CharSequence mPullLabel = "Pull to refresh";
    private CharSequence mRefreshingLabel = "Loading...";
    private CharSequence mReleaseLabel = "Release to refresh";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mStateText = new TextView(context);
        mSubText = new TextView(context);
        mSubText.setVisibility(GONE);
        addView(mStateText);
        addView(mSubText);
        pullToRefresh();
    }

    public final void pullToRefresh() {
        mStateText.setText(mPullLabel);
    }

    public final void releaseToRefresh() {
        mStateText.setText(mReleaseLabel);
    }

    public final void refreshing() {
        mStateText.setText(mRefreshingLabel);
    }

    public final void reset() {
        mStateText.setText(mPullLabel);
    }

    public CharSequence getStateText() {
        return mStateText.getText();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubText.setText(label);
        mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }
}
