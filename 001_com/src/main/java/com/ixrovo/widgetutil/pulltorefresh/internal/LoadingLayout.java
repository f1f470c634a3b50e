package com.ixrovo.widgetutil.pulltorefresh.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;

/**
 * Header or footer of a pull-to-refresh container: a label that follows the pull's state and a
 * progress wheel while refreshing.
 */
public class LoadingLayout extends FrameLayout {

    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;
    protected final TextView mLabel;
    protected final ProgressBar mProgress;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setPadding(padding, padding, padding, padding);
        addView(mLabel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        reset();
    }

    public void setTextColor(ColorStateList color) {
        if (color != null) {
            mLabel.setTextColor(color);
        }
    }

    /** Size of the layout along the pull; the pull must pass it to release a refresh. */
    public int getContentSize() {
        int height = getHeight();
        if (height > 0) {
            return height;
        }
        return mLabel.getPaddingTop() + mLabel.getPaddingBottom() + (int) Math.ceil(mLabel.getTextSize());
    }

    public void reset() {
        mProgress.setVisibility(GONE);
        mLabel.setText(mMode == PullToRefreshBase.Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新");
    }

    public void pullToRefresh() {
        mLabel.setText(mMode == PullToRefreshBase.Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新");
    }

    public void releaseToRefresh() {
        mLabel.setText("释放立即刷新");
    }

    public void refreshing() {
        mProgress.setVisibility(VISIBLE);
        mLabel.setText("正在加载...");
    }
}
