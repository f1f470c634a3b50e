/*
 * Shows one news summary at a time from the first booth's showcases and cycles through them on a
 * timed loop. onBinderData stores the list, shows the next summary and loads the left icon.
 * startScroll posts AnimatorAction to a shared Handler. Each run builds a fresh two-phase
 * animation and reposts itself, until stopScroll sets pauseAnimator and clears the handler. The
 * exit phase's end listener swaps the text while the item is hidden, so the index moves once per
 * cycle. Window visibility and detachment start and stop the loop automatically.
 */
package com.pingan.papd.ui.views.hmp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;

import java.util.List;

/**
 * function: portal首页热点资讯View
 */
public class MedicalTopNewsView extends RelativeLayout implements ViewDataBinder<OPMMainPageInfo> {
    private static final String TAG = "MedicalTopNewsView";
    private static final int TIME_LOOP_DELAY = 4000;
    private static final int ANIMATOR_DURATION_TIME = 300;
    /**
     * The handler is static, so every instance shares it, and stopScroll clears all of its pending
     * callbacks, not just this view's.
     */
    private static Handler mHandler = new Handler();
    private ViewGroup mShowItemLayout;
    private TextView mShowItemContent;
    private ImageView mLeftImageView;
    /**
     * Index of the showcase on screen, or -1 for none; findAndSetCurrentContent increments it
     * before reading, so a fresh view's first bind shows item 0.
     */
    private int mCurrentIndex = -1;
    /**
     * While true, AnimatorAction returns without animating or reposting itself, which ends the
     * loop; only startScroll clears it.
     */
    private boolean pauseAnimator;
    private OnNewsItemClickListener mListener;
    private AnimatorSet setIn;
    private AnimatorSet setOut;
    /**
     * Rebuilt on every tick by initAnimation and kept so that stopScroll and the next tick can
     * cancel an animation still in flight.
     */
    private AnimatorSet mAnimatorEndSet;
    private AnimatorAction mAnimatorAction = new AnimatorAction();
    private List<OPMShowcase> mOPMShowcaseList;
    private View mRootView;

    public MedicalTopNewsView(Context context) {
        super(context);
        initView();
    }

    public MedicalTopNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MedicalTopNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_module_medical_top_news, this);
        mShowItemLayout = (ViewGroup) ViewUtil.findView(mRootView, R.id.show_item_layout);
        mShowItemContent = (TextView) ViewUtil.findView(mRootView, R.id.show_item_content);
        mLeftImageView = (ImageView) ViewUtil.findView(mRootView, R.id.iv_left);
        mShowItemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MedicalTopNewsView.class);
                // Clicks are ignored with no items, and the index passed is the one whose summary
                // is showing.
                if (mListener != null && getItemSize() > 0) {
                    mListener.onClick(v, mOPMShowcaseList, mCurrentIndex);
                }
            }
        });
    }

    public void stopScroll() {
        pauseAnimator = true;
        // Dropping every queued callback removes the pending AnimatorAction, so a later
        // startScroll leaves exactly one loop running.
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimatorEndSet != null) {
            mAnimatorEndSet.cancel();
        }
    }

    public void startScroll() {
        if (getItemSize() > 0) {
            // Stopping first keeps repeated starts, such as several visibility changes, from
            // stacking a second loop on the handler.
            stopScroll();
            pauseAnimator = false;
            // Posting without delay makes the first swap animate at once instead of after the 4000
            // ms loop delay.
            mHandler.post(mAnimatorAction);
        }
    }

    private class AnimatorAction implements Runnable {

        @Override
        public void run() {
            // Ends any animation left from the previous tick before its reference is replaced.
            if (mAnimatorEndSet != null) {
                mAnimatorEndSet.cancel();
            }
            if (pauseAnimator) {
                return;
            }
            initAnimation();
            mAnimatorEndSet.start();
            // The next tick is due 4000 ms after this one starts, which leaves room for the two
            // 300 ms phases.
            mHandler.postDelayed(this, TIME_LOOP_DELAY);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {

        // Only VISIBLE passes this test; GONE and INVISIBLE both stop the loop.
        if (visibility != GONE && visibility != INVISIBLE) {
            startScroll();
        } else {
            stopScroll();
        }

        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No queued tick runs against the view once it has left the window.
        stopScroll();
    }

    private void initAnimation() {
        setIn = new AnimatorSet();
        setOut = new AnimatorSet();
        mAnimatorEndSet = new AnimatorSet();
        // The distance is 1.5 times the current height, e.g. a 40 px view slides from 0 to -60 px,
        // moving up and out while it fades.
        ObjectAnimator itemOutY = ObjectAnimator.ofFloat(mShowItemLayout, "translationY", 0.0f, -getHeight() * 1.5f);
        ObjectAnimator itemOutAlpha = ObjectAnimator.ofFloat(mShowItemLayout, "alpha", 1.0f, 0.0f);
        // The incoming text starts 60 px below (for a 40 px view) and rises back to 0 while it
        // fades in.
        ObjectAnimator itemInY = ObjectAnimator.ofFloat(mShowItemLayout, "translationY", getHeight() * 1.5f, 0.0f);
        ObjectAnimator itemInAlpha = ObjectAnimator.ofFloat(mShowItemLayout, "alpha", 0.0f, 1.0f);
        setIn.playTogether(itemOutY, itemOutAlpha);
        setOut.playTogether(itemInY, itemInAlpha);
        // The exit set plays first and then the entry set, so the text is swapped between the two
        // phases.
        mAnimatorEndSet.playSequentially(setIn, setOut);
        // AnimatorSet passes this duration to each child, so each phase takes 300 ms.
        mAnimatorEndSet.setDuration(ANIMATOR_DURATION_TIME);
        // The listener is attached to the exit set, so the summary changes only after the item has
        // faded out.
        setIn.addListener(new OutAnimationListener());
        mAnimatorEndSet.addListener(new InAnimationListener());
    }

    class InAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
        }
    }

    class OutAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            findAndSetCurrentContent();
        }
    }

    @Override
    public void onBinderData(OPMMainPageInfo opmMainPageInfo) {
        // The list becomes null when the data or its first booth is missing, and getItemSize then
        // treats it as empty.
        mOPMShowcaseList = getOPMShowcaseList(opmMainPageInfo);
        // The index advances from where it was rather than resetting, e.g. -1 becomes 0 on a fresh
        // view, but 1 becomes 2 on a rebind.
        findAndSetCurrentContent();

        String leftUrl = opmMainPageInfo == null ? null : opmMainPageInfo.imgUrl;
        onBindLeftImageView(leftUrl);
    }

    private void onBindLeftImageView(String leftUrl) {
        // With no URL the bundled icon is shown instead.
        if (TextUtils.isEmpty(leftUrl)) {
            mLeftImageView.setImageResource(R.drawable.medical_module_top_new_icon);
            return;
        }

        String thumbPath = ImageUtils.getThumbnailFullPath(leftUrl, "");

        DelegateImageLoader.getInstance().load(getContext(), thumbPath, mLeftImageView, true);
    }

    private void findAndSetCurrentContent() {
        if (mHandler != null) {
            mCurrentIndex++;
            // This wraps the index around, e.g. with 3 items it runs 0,1,2,0. With 0 items it
            // becomes 0, finds no item, and falls back to -1.
            if (mCurrentIndex >= getItemSize()) {
                mCurrentIndex = 0;
            }
            OPMShowcase itemInfo = getCurrentItemInfo();
            if (itemInfo != null) {
                mShowItemContent.setText(itemInfo.summary);
            } else {
                // Resetting to -1 makes the next advance start at 0 again once items exist.
                mCurrentIndex = -1;
            }
        }
    }

    /**
     * @return item size
     */
    private int getItemSize() {
        return mOPMShowcaseList == null ? 0 : mOPMShowcaseList.size();
    }

    /**
     * @return current item info
     */
    private OPMShowcase getCurrentItemInfo() {
        int itemSize = getItemSize();
        // This guards against an index left over from a longer list.
        if (itemSize > 0 && mCurrentIndex < itemSize) {
            return mOPMShowcaseList.get(mCurrentIndex);
        }
        return null;
    }

    public void setOnNewsItemClickListener(OnNewsItemClickListener listener) {
        mListener = listener;
    }

    public interface OnNewsItemClickListener {
        void onClick(View view, List<OPMShowcase> nowaList, int currentIndex);
    }

    private List<OPMShowcase> getOPMShowcaseList(OPMMainPageInfo opmMainPageInfo) {
        // Returning null here disables scrolling and clicks, because getItemSize counts it as zero
        // items.
        if (opmMainPageInfo == null) {
            PajkLogger.log(TAG, "getOPMShowcaseList: opmMainPageInfo maybe not null!");
            return null;
        }
        OPMBooth opmBooth = opmMainPageInfo.getFirstOPMBooth();
        if (opmBooth == null) {
            PajkLogger.log(TAG, "getOPMShowcaseList: opmBooth maybe not null!");
            return null;
        }
        return opmBooth.showcases;
    }
}
