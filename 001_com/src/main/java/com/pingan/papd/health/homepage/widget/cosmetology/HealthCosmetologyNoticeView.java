/*
 * Shows a one-line notice with an icon and title for the first booth whose code matches the
 * medical-beauty broadcast code, and rotates through that booth's showcases when there are two or
 * more. A NoLeakHandler posts a message every four seconds. handleMessage then starts an
 * AnimatorSet that slides the row up and out, and the slide-out end listener calls showNext to
 * bind the next showcase before the row slides back in from below. setBoothData, onResume and
 * onPause start or stop this cycle, while attach and detach add or remove the listener. Exposure
 * is reported once per bound data set through the exposed flag.
 */
package com.pingan.papd.health.homepage.widget.cosmetology;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.HashMap;
import java.util.List;

/**
 * 首页医疗美容模块公告轮播
 */
public class HealthCosmetologyNoticeView extends FrameLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, EventUtils.EventUtilCallBack{
    /**
     * Shared by all instances and read from resources only while still zero, so the first view's
     * value is reused; it sets how far the row slides.
     */
    private static int widgetHeight;
    private static final int MSG_ANIMATION = 1;
    private static final long ANIMATION_INTERVAL = 4000L;
    private static final long ANIMATION_DURATION = 300L;
    /**
     * Thumbnail size string built as width + "x" + height in pixels, so a 120 by 90 icon gives
     * "120x90"; it is computed once and shared by all instances.
     */
    private static String imageSize;

    private Context context;
    private NoLeakHandler handler;

    private LinearLayout rootLayout;
    private RelativeLayout itemLayout;
    private ImageView iconView;
    private TextView titleView;

    /**
     * Only assigned in the multi-item branch of setBoothData; showNext and onResume read it to
     * decide whether to rotate.
     */
    private List<RCShowcase> showcases;
    /**
     * Counts slides since the last multi-item bind; the shown position is currentIndex modulo the
     * list size.
     */
    private int currentIndex;
    private AnimatorSet animatorSet;
    private ObjectAnimator slideOutAnimator;
    private AnimatorListenerAdapter animatorListener;
    /**
     * Reset to false on every successful bind so onViewVisible reports one exposure per data set.
     */
    private boolean exposed = false;

    public HealthCosmetologyNoticeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HealthCosmetologyNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthCosmetologyNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        handler = new NoLeakHandler(this);
        if (TextUtils.isEmpty(imageSize)) {
            int imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_cosmetology_notice_icon_width);
            int imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_cosmetology_notice_icon_height);
            imageSize = imageWidth + "x" + imageHeight;
        }
        inflateViews(context);
        setupAnimation();
    }

    private void inflateViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.health_home_page_cosmetology_notice_layout, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);

        itemLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_item);
        iconView = (ImageView) itemLayout.findViewById(R.id.iv_icon);
        titleView = (TextView) itemLayout.findViewById(R.id.tv_item);
    }

    private void setupAnimation() {
        if (widgetHeight == 0) {
            widgetHeight = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_cosmetology_notice_widget_height);
        }
        // Moves the row from its resting place up by one widget height, out of view.
        slideOutAnimator = ObjectAnimator.ofFloat(itemLayout, "translationY", 0, -widgetHeight);
        // Fires between the two animations, so the next showcase is bound while the row is hidden
        // above.
        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showNext();
            }
        };
        slideOutAnimator.addListener(animatorListener);
        // Brings the row from one height below back to rest, showing the newly bound content.
        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(itemLayout, "translationY", widgetHeight, 0);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideOutAnimator, slideInAnimator);
        // AnimatorSet applies this duration to each child, so a full swap takes 300 ms out plus
        // 300 ms in.
        animatorSet.setDuration(ANIMATION_DURATION);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adds the listener removed on detach; getListeners returns null when none are
        // registered. The contains check stops a second copy, which would call showNext twice per
        // slide and skip an item.
        if (slideOutAnimator.getListeners() == null || !slideOutAnimator.getListeners().contains(animatorListener)) {
            slideOutAnimator.addListener(animatorListener);
        }
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without the listener, a slide that finishes while detached does not advance
        // currentIndex.
        slideOutAnimator.removeListener(animatorListener);
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void setBoothData(List<RCBooth> rcBooths, boolean isPullToRefresh) {
        // Only the first non-null booth with the broadcast code is used; later matches are
        // ignored.
        List<RCShowcase> newShowcases = null;
        if (null != rcBooths) {
            for (RCBooth rcBooth : rcBooths) {
                if (null != rcBooth
                        && "HEALTH_MAINPAGE_MEDICAL_BEAUTY_BROAD".equals(rcBooth.code)) {
                    newShowcases = rcBooth.showcases;
                    break;
                }
            }
        }

        // With no showcases, rotation stops and the widget is hidden.
        if (newShowcases == null || newShowcases.size() == 0) {
            cancelAutoSwitch();
            setVisibility(GONE);
        } else if (newShowcases.size() == 1) {
            cancelAutoSwitch();
            RCShowcase showcase = newShowcases.get(0);
            if (showcase == null) {
                setVisibility(GONE);
            } else {
                bindShowcase(showcase, 0);
                exposed = false;
                setVisibility(VISIBLE);
            }
        } else {
            // With two or more, the first is shown at once and rotation restarts from index 0,
            // with the first slide after four seconds.
            bindShowcase(newShowcases.get(0), 0);
            exposed = false;
            setVisibility(VISIBLE);
            showcases = newShowcases;
            currentIndex = 0;
            scheduleAutoSwitch();
        }
    }

    private void bindShowcase(final RCShowcase showcase, final int index) {
        // Falls back to a transparent image when there is no showcase or no image URL.
        if (null != showcase && !TextUtils.isEmpty(showcase.imgUrl)) {
            ImageLoaderUtil.loadImage(context,
                    iconView,
                    ImageUtils.getThumbnailFullPath(showcase.imgUrl, imageSize),
                    R.color.transparent);
        } else {
            iconView.setImageResource(R.color.transparent);
        }
        titleView.setText(showcase == null ? "" : showcase.title);
        // A null showcase leaves the row without a click handler.
        itemLayout.setOnClickListener(showcase == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HealthCosmetologyNoticeView.class);
                OperationClickManager.handleShowcaseClick(getContext(), showcase);

                HashMap<String, Object> kv = new HashMap<>();
                // Position is reported 1-based, so index 0 is sent as "1".
                kv.put("index", String.valueOf(index + 1));
                kv.put("source", "healthMain");
                EventHelper.trackEventWithMapAndKey(context, "pajk_healthy_revolve_medical_beauty_broad_click", "医疗美容公告", kv);
            }
        });
    }

    private void showNext() {
        // With three showcases, the fourth slide gives 4 % 3 = 1 and shows the second item.
        ++currentIndex;
        if (showcases != null && 1 < showcases.size()) {
            int index = currentIndex % showcases.size();
            bindShowcase(showcases.get(index), index);
        }
    }

    private void scheduleAutoSwitch() {
        if (handler.hasMessages(MSG_ANIMATION)) {
            handler.removeMessages(MSG_ANIMATION);
        }
        // Any pending message was cleared above, so only one rotation timer is queued.
        handler.sendEmptyMessageDelayed(MSG_ANIMATION, ANIMATION_INTERVAL);
    }

    private void cancelAutoSwitch() {
        if (handler.hasMessages(MSG_ANIMATION)) {
            handler.removeMessages(MSG_ANIMATION);
        }
        // end() finishes a running set at once instead of leaving the row mid-slide.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
    }

    @Override
    public void onResume() {
        // Resumes rotation only when the last multi-item bind left more than one showcase.
        if (null != showcases
                && showcases.size() > 1) {
            scheduleAutoSwitch();
        }
    }

    @Override
    public void onPause() {
        cancelAutoSwitch();
    }

    @Override
    public void setVisibility(int visibility) {
        // rootLayout is null until inflateViews runs, so calls made before that only change this
        // view.
        if (null != rootLayout) {
            rootLayout.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ANIMATION:
                // A set that is still running is left alone rather than restarted.
                if (animatorSet != null && !animatorSet.isRunning()) {
                    animatorSet.start();
                }
                if (handler.hasMessages(MSG_ANIMATION)) {
                    handler.removeMessages(MSG_ANIMATION);
                }
                // Re-posts itself, so rotation continues every four seconds until cancelAutoSwitch
                // removes the message.
                handler.sendEmptyMessageDelayed(MSG_ANIMATION, ANIMATION_INTERVAL);
                break;
        }
    }

    @Override
    public void startLoading(boolean isPullToRefresh) {

    }

    @Override
    public void onViewVisible() {
        // Sends the exposure event once, until the next bind resets the flag.
        if (exposed) {
            return;
        }
        exposed = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_medical_beauty_banner_floor_exposure");
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
