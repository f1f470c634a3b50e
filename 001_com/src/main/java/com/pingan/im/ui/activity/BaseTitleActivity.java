/*
 * Puts a custom title bar into the support action bar and offers setters for its title, its left
 * and right views and its background. onCreate installs the layout from getTitleBarLayoutId, which
 * subclasses may override. Each setter finds its view by id through the activity, caches it once
 * found and repeats the lookup while it is still null. A bind call with a null listener keeps any
 * listener set earlier.
 */
package com.pingan.im.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.im.ui.R;

public class BaseTitleActivity extends ActionBarActivity {
    private static final String TAG = BaseTitleActivity.class.getSimpleName();
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvTitle;
    private RelativeLayout mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTitleViews();
    }

    private void addTitleViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(getTitleBarLayoutId());
            // DISPLAY_SHOW_CUSTOM on its own replaces all other display options, so the bar shows
            // only the custom view, with no standard title or home icon.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    /**
     * set title text
     *
     */
    public void bindTitleViews(String title) {
        mTvTitle = mTvTitle == null ? (TextView) findViewById(R.id.tv_title) : mTvTitle;
        if (mTvTitle != null) {
            // Null and empty titles are both shown as an empty string.
            mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    /**
     * set title text
     *
     */
    public void bindTitleViews(int titleResId) {
        mTvTitle = mTvTitle == null ? (TextView) findViewById(R.id.tv_title) : mTvTitle;
        if (mTvTitle != null) {
            mTvTitle.setText(titleResId);
        }
    }

    /**
     * set left text
     *
     */
    public void bindLeftViews(String text, View.OnClickListener listener) {
        mTvLeft = mTvLeft == null ? (TextView) findViewById(R.id.tv_left) : mTvLeft;
        if (mTvLeft != null) {
            mTvLeft.setText(TextUtils.isEmpty(text) ? "" : text);
            ((RelativeLayout.LayoutParams) mTvLeft.getLayoutParams()).setMargins(getResources().getDimensionPixelOffset(R.dimen.padding_10dp), 0, 0, 0);
            if (listener != null) {
                mTvLeft.setOnClickListener(listener);
            }
        }
    }

    /**
     * set left icon
     *
     */
    public void bindLeftViews(int resId, View.OnClickListener listener) {
        mTvLeft = mTvLeft == null ? (TextView) findViewById(R.id.tv_left) : mTvLeft;
        if (mTvLeft != null) {
            mTvLeft.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(resId);
            if (drawable != null) {
                // Placed in the left compound slot at its intrinsic size.
                mTvLeft.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            if (listener != null) {
                mTvLeft.setOnClickListener(listener);
            }
        }
    }

    /**
     * set right text
     *
     */
    public void bindRightViews(String text, View.OnClickListener listener) {
        mTvRight = mTvRight == null ? (TextView) findViewById(R.id.tv_right) : mTvRight;
        if (mTvRight != null) {
            mTvRight.setText(TextUtils.isEmpty(text) ? "" : text);
            ((RelativeLayout.LayoutParams) mTvRight.getLayoutParams()).setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_10dp), 0);
            if (listener != null) {
                mTvRight.setOnClickListener(listener);
            }
        }
    }

    /**
     * set right icon
     *
     */
    public void bindRightViews(int resId, View.OnClickListener listener) {
        mTvRight = mTvRight == null ? (TextView) findViewById(R.id.tv_right) : mTvRight;
        if (mTvRight != null) {
            mTvRight.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(resId);
            if (drawable != null) {
                // As with the left icon, the drawable goes into this view's left compound slot.
                mTvRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            if (listener != null) {
                mTvRight.setOnClickListener(listener);
            }
        }
    }

    /**
     * unset right Views
     *
     */
    public void unBindRightViews() {
        mTvRight = mTvRight == null ? (TextView) findViewById(R.id.tv_right) : mTvRight;
        if (mTvRight != null) {
            // INVISIBLE rather than GONE, so the right view keeps its space in the bar.
            mTvRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * set title bar background
     *
     */
    public void setTitleBarBackground(int color){
        // Takes a color value, not a resource id; setTitleBarBackgroundResourceId takes resources.
        mTitleLayout = mTitleLayout == null ? (RelativeLayout)findViewById(R.id.layout_title) : mTitleLayout;
        if(mTitleLayout != null){
            mTitleLayout.setBackgroundColor(color);
        }
    }

    /**
     * set title bar background
     *
     */
    public void setTitleBarBackgroundResourceId(int resId){
        mTitleLayout = mTitleLayout == null ? (RelativeLayout)findViewById(R.id.layout_title) : mTitleLayout;
        if(mTitleLayout != null){
            mTitleLayout.setBackgroundResource(resId);
        }
    }

    /**
     * Default back listener
     */
    public void showBackView() {
        // Uses the arrow_back icon with a BackClickListener bound to this activity.
        showBackView(new BackClickListener(this));
    }

    /**
     * Overridable back action; by default it closes the activity.
     */
    protected void onBack() {
        finish();
    }

    /**
     * back view listener
     *
     */
    public void showBackView(View.OnClickListener listener) {
        bindLeftViews(R.drawable.arrow_back, listener);
    }

    public void showBackView(int resId, View.OnClickListener listener) {
        bindLeftViews(resId, listener);
    }

    /**
     * @return title text view
     */
    public TextView getTitleView() {
        // Null until a bindTitleViews call has found tv_title.
        return mTvTitle;
    }

    /**
     * get default layout id
     *
     * @return layout id
     */
    protected int getTitleBarLayoutId() {
        return R.layout.title_bar_def;
    }

    /**
     * Both methods do nothing when the activity has no support action bar.
     */
    public void hideActionBar()
    {
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }
    }

    public void showActionBar()
    {
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.show() ;
        }
    }
}
