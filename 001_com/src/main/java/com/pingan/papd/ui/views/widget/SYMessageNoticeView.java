/*
 * Shows a rotating single-line notice banner fed by the booth whose code is APP_HOME_NOTICE.
 * setData picks that booth's showcases, setDataList wraps them in a NoticeAdapter and shows the
 * first title, and with two or more items a delayed MSG_FLAG starts a cycle on the handler. Each
 * cycle runs a two-part slide animation: the end of the first part posts MSG_UPDATE_TEXT to swap
 * in the next title, and the end of the whole set schedules the next MSG_FLAG. onResume and
 * onPause cancel or re-arm that pending message, and a click opens whichever item is currently
 * showing.
 */
package com.pingan.papd.ui.views.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SYMessageNoticeView extends LinearLayout implements NoLeakHandler.HandlerCallback,
    BizWidgetInterface, IFuncEntrance, WidgetInterface {
    /**
     * Each slide part lasts 300 ms, the banner slot is 35 dp tall, and a title stays still for
     * 4000 ms between cycles.
     */
    private static final int ANIMATION_DURATION = 300;
    private static final int ANIMATION_SLIDE_TOP = 35;
    private static final int ANIMATION_DELAY = 4000;

    /**
     * MSG_FLAG starts one slide cycle; MSG_UPDATE_TEXT swaps the title in the middle of it.
     */
    private static final int MSG_FLAG = 1;
    private static final int MSG_UPDATE_TEXT = 2;

    private View mView;
    private TextView mTvNotice;
    private TextView mContent;
    private ImageView mIcon;
    private LinearLayout mLlNOtice;

    /**
     * Set once an icon URL has been handed to the image loader, so the icon is loaded at most once
     * for the view's lifetime.
     */
    private boolean isNoticeImageExist = false;
    private NoLeakHandler mHandler;
    private AnimatorSet mAnimatorEndSet;

    /**
     * Null until setDataList runs; updateView and clicks do nothing while it is null.
     */
    NoticeAdapter mNotice;

    private float mNoticeHeight;// tv_notice 的高度
    private float height;// ll_notice 的高度
    private Context mContext;

    /**
     * Created on the first MSG_FLAG and reused for every later cycle, always starting the same
     * animator set.
     */
    private DoneRunnable runnable;

    public SYMessageNoticeView(Context context) {
        super(context);
        initView();
    }

    public SYMessageNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SYMessageNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.sy_message_view, this, true);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_notice);
        mContent = (TextView) mView.findViewById(R.id.tv_icon);
        mIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        mLlNOtice = (LinearLayout) mView.findViewById(R.id.ll_notice);
        mHandler = new NoLeakHandler(this);
        mContext = getContext();

        setViewHeight();
        initNoticeHeight(mTvNotice);

        // The whole view is clickable, and the click goes to whichever item the adapter last
        // returned.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNotice != null) {
                    mNotice.onClick();
                }
            }
        });
    }

    /** 测量 ll_notice 的高度 */
    private void setViewHeight() {
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mLlNOtice.measure(w, h);
        height = mLlNOtice.getMeasuredHeight();
    }

    /** 获取 tv_notice 的高度，用于动画移动距离 */
    private void initNoticeHeight(TextView textView) {
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mTvNotice.measure(w, h);
        mNoticeHeight = mTvNotice.getMeasuredHeight();
    }

    /**
     * The position only grows as the banner rotates; reads wrap it with modulo, so with 3 items
     * position 4 shows item 1.
     */
    class NoticeAdapter {
        private List<RCShowcase> mDatas;
        private int mCurrentPostion = 0;

        NoticeAdapter(List<RCShowcase> datas) {
            mCurrentPostion = 0;
            mDatas = datas;
        }

        /**
         * Records the raw position as current before wrapping it, which lets the next updateView
         * continue counting from there.
         */
        public RCShowcase getItem(int position) {
            mCurrentPostion = position;
            return mDatas.get(position % getSize());
        }

        private int getSize() {
            return mDatas.size();
        }

        private int getCurrentPostion() {
            return mCurrentPostion;
        }

        final void onClick() {
            // Event keys are 1-based on the wrapped index: with 3 items and position 4, the key
            // ends in _2.
            EventTracker.onEvent(mContext, getEventKey(mCurrentPostion % getSize() + 1));
            JigSawController.openShowcase(mContext, getItem(mCurrentPostion));
        }
    };

    /**
     * isClear true redraws the current item; false advances to the next one, as the mid-animation
     * update does.
     */
    private void updateView(boolean isClear) {
        if (mNotice == null) {
            return;
        }

        if (mNotice.getSize() > 0) {
            int position = mNotice.getCurrentPostion();
            if (!isClear) {
                position++;
            }
            RCShowcase item = mNotice.getItem(position);
            // Non-biz users get the text label instead of the image icon.
            if (!SharedPreferenceUtil.isBizUser(mContext)) {
                mContent.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.GONE);
            } else {
                if (!isNoticeImageExist) {
                    mIcon.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.GONE);
                    // If the item has no image URL, the flag stays false and a later item gets the
                    // chance to supply the icon.
                    if (item.imgUrl != null) {
                        String imgUrl = ImageUtils.getThumbnailFullPath(item.imgUrl, ImageUtils.getSmallImageSize());
                        ImageLoader.getInstance().displayImage(imgUrl, mIcon);
                        isNoticeImageExist = true;
                    }
                }
            }
            if (item.title != null) {
                mTvNotice.setText(item.title);
            }
        }
    }

    private String getEventKey(int position) {
        return "pajk_index_notice_click_" + position;
    }

    // Animation
    // There are two sections animation for one cycle
    // 1. move the current message up and out
    // 2. move the next message up into place
    private void initAnimation() {
        // The gap between the text and the slot edge, assuming the text is centred: at 3x density
        // 35 dp is 105 px, and a 45 px text gives an offset of 30. Part one then moves the text to
        // -75 px, just out of the top, and part two starts at +75 px below the slot.
        float offset = (DensityUtils.dip2px(mContext, ANIMATION_SLIDE_TOP) - mNoticeHeight) / 2;
        ObjectAnimator animatorPart1 = ObjectAnimator.ofFloat(mTvNotice, "translationY", 0f, -offset - mNoticeHeight);
        ObjectAnimator animatorPart2 = ObjectAnimator.ofFloat(mTvNotice, "translationY", offset + mNoticeHeight, 0f);
        mAnimatorEndSet = new AnimatorSet();
        mAnimatorEndSet.playSequentially(animatorPart1, animatorPart2);
        // AnimatorSet.setDuration applies to every child, so each part takes 300 ms and a cycle
        // takes 600 ms.
        mAnimatorEndSet.setDuration(ANIMATION_DURATION);
        // The listener sits on part one so the text changes while it is out of sight, before part
        // two slides it back in.
        animatorPart1.addListener(new FirstPartAnimation());
        mAnimatorEndSet.addListener(new SecondPartAnimation());
    }

    @Override
    public void updateData(Context context) {
    }

    @Override
    public void startLoading(Context context) {

    }

    @Override
    public void setData(List<RCBooth> appHomeTwoIconDatas) {
        // A null or empty list leaves the visibility as it was.
        if (appHomeTwoIconDatas == null || appHomeTwoIconDatas.size() == 0) {
            return;
        }

        for (RCBooth booth : appHomeTwoIconDatas) {
            // The first matching booth decides the visibility and ends the scan. Each non-matching
            // booth before it hides the view, so the view stays hidden when no booth matches.
            if ("APP_HOME_NOTICE".equals(booth.code)) {
                if (booth.showcases != null && booth.showcases.size() > 0) {
                    setVisibility(View.VISIBLE);
                    setDataList(booth.showcases);
                } else {
                    setVisibility(View.GONE);
                }
                return;
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    class FirstPartAnimation extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_UPDATE_TEXT);
            }
        }
    }

    class SecondPartAnimation extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mHandler != null) {
                // Clears any pending start first, so only one cycle is ever queued from here.
                mHandler.removeMessages(MSG_FLAG);
                mHandler.sendEmptyMessageDelayed(MSG_FLAG, ANIMATION_DELAY);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FLAG: {
                Log.i("dev", "SYMessageNoticeView");
                if (mAnimatorEndSet == null) {
                    initAnimation();
                }
                // The runnable holds the animator set weakly, so if the set has been collected,
                // the post does nothing.
                if (runnable == null) {
                    runnable = new DoneRunnable(mAnimatorEndSet);
                }
                mHandler.post(runnable);
            }
                break;
            case MSG_UPDATE_TEXT: {
                updateView(false);
            }
                break;
        }
    }

    public void setDataList(List<RCShowcase> datas) {
        mNotice = new NoticeAdapter(datas);
        updateView(true);
        // A single item never rotates, so no cycle is scheduled.
        if (datas.size() >= 2 && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_FLAG, ANIMATION_DELAY);
        }
    }

    private static final class DoneRunnable implements Runnable {
        private final WeakReference<AnimatorSet> mAnimatorSet;

        DoneRunnable(AnimatorSet animatorSet) {
            mAnimatorSet = new WeakReference<AnimatorSet>(animatorSet);
        }

        @Override
        public void run() {
            if (mAnimatorSet.get() != null) {
                mAnimatorSet.get().start();
            }
        }
    }
    
    /**
     * Removing before re-sending stops resume calls from stacking up extra pending cycles.
     */
    public void onResume(){
        if (mHandler != null) {
            mHandler.removeMessages(MSG_FLAG);
            if (mNotice != null && mNotice.getSize() >= 2) {
                mHandler.sendEmptyMessageDelayed(MSG_FLAG, ANIMATION_DELAY);
            }
        }
    }
    
    /**
     * Only the pending start is cancelled; an animation already running finishes on its own.
     */
    public void onPause(){
        if (mHandler != null) {
            mHandler.removeMessages(MSG_FLAG);
        }
    }
}
