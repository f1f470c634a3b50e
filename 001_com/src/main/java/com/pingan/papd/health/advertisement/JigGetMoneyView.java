/*
 * A floating ad widget for booth "MP007", made of a close button stacked above an ad image and
 * hidden until an ad with a creative arrives. Closing hides it and saves today's Julian day in
 * shared preferences, so later startLoading calls on the same day register nothing. While visible,
 * it follows a list's scroll state: it slides right by its width plus margin when scrolling
 * starts. It slides back after a 2-second delay when scrolling goes idle. The two animators are
 * kept in fields so each path can check or cancel them.
 */
package com.pingan.papd.health.advertisement;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

import java.util.TimeZone;

public class JigGetMoneyView extends LinearLayout {
    /**
     * Milliseconds for a full slide in or out.
     */
    private static final long ANIMATOR_DURATION = 250;
    private static final String EVENT_KEY_CLOSE = "Native_MP008_close";
    
    ObjectAnimator hideAnimator;
    AnimatorSet showAnimator;
    
    private AdsImageView adImageView;
    private Context mContext;
    /**
     * The distance in pixels that moves the widget fully off to the right: the widget size plus
     * its right margin.
     */
    private int translateSize;
    /**
     * The last scroll state passed in, where 0 means idle; it starts as idle.
     */
    private int scrollState = 0;
    
    public JigGetMoneyView(Context context) {
        super(context);
        initView(context);
    }
    
    public JigGetMoneyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public JigGetMoneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.health_home_float_widget_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, JigGetMoneyView.class);
                setVisibility(GONE);
                // Storing today's day makes startLoading skip registration for the rest of the
                // day.
                setClosedToday(mContext);
                EventHelper.onEvent(mContext, getEventId());
            }
        });
        int closeSize = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_float_get_money_close_size);
        int closeMarginBottom = context.getResources()
                .getDimensionPixelOffset(R.dimen.health_home_page_float_get_money_close_margin_bottom);
        int closePadding = context.getResources()
                .getDimensionPixelOffset(R.dimen.health_home_page_float_get_money_close_padding);
        LayoutParams closeParams = new LayoutParams(closeSize, closeSize);
        closeParams.setMargins(0, 0, 0, closeMarginBottom);
        closeParams.gravity = Gravity.RIGHT;
        closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
        
        adImageView = ADUtils.getImageView(context, getBoothCode());
        int widgetSize = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_float_get_money_widget_size);
        LayoutParams widgetParams = new LayoutParams(widgetSize, widgetSize);
        
        addView(closeView, closeParams);
        addView(adImageView, widgetParams);
        
        // Stays hidden until onResult finds a creative.
        setVisibility(View.GONE);
        translateSize = widgetSize + context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_float_get_money_margin_right);
    }
    
    public void startLoading(HealthHomeAdRequests requests) {
        // When closed today, no callback is registered at all, so the widget stays hidden.
        if (isClosedToday(mContext)) {
            return;
        }
        requests.registerCallback(getBoothCode(), new HealthHomeAdRequests.OnHealthHomeAdResultCallback() {
            @Override
            public void onResult(ADNewModel.Api_ADROUTER_AdMatched ad) {
                // The image gets the data even when ad is null; only visibility depends on the
                // creative check below.
                adImageView.setADData(ad, true);
                boolean hasCreative;
                if (ad == null ||
                        ad.creatives == null ||
                        ad.creatives.size() < 1 ||
                        ad.creatives.get(0) == null) {
                    hasCreative = false;
                } else {
                    hasCreative = true;
                }
                setVisibility(hasCreative ? View.VISIBLE : View.GONE);
            }
        });
    }
    
    private void hide() {
        if (showAnimator != null && showAnimator.isRunning()) {
            // A running slide-in is cancelled so the two animations do not both drive
            // translationX.
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        // The duration scales with the distance left. With translateSize 200 and translationX 50,
        // (200 - 50) / 200 * 250 gives 187 ms; the subtraction yields a float, so the division is
        // not truncated to zero.
        long hideAnimDuration = (long) ((translateSize - getTranslationX()) / translateSize * ANIMATOR_DURATION);
        hideAnimator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), translateSize)
                .setDuration(hideAnimDuration);
        hideAnimator.start();
    }
    
    private void show() {
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            // Built once and reused; each run starts from fully off-screen and waits 2000 ms
            // before sliding in.
            ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", translateSize, 0).setDuration(ANIMATOR_DURATION);
            showAnimator.play(slideInAnimator).after(2000);
        }
        showAnimator.start();
    }
    
    public void onScrollStateChanged(int state) {
        final int lastScrollState = this.scrollState;
        // The state is recorded even while hidden, so the next call compares against the real
        // previous state.
        this.scrollState = state;
        if (getVisibility() != VISIBLE) {
            return;
        }
        switch (state) {
            case 0: // idle
                // Show this view. Unless unscrolled.
                if (lastScrollState == 0) {
                    return;
                }
                show();
                break;
            case 1: // dragging
            case 2: // settling
                // Hide this view. Unless just scrolled.
                if (lastScrollState == 2 ||
                        lastScrollState == 1) {
                    return;
                }
                hide();
                break;
        }
    }
    
    protected boolean isClosedToday(Context context) {
        // Read from the "others" preferences under a fixed key; a match with today's Julian day
        // means the widget was closed today.
        int juanDay = SharedPreferenceUtil.getInt(context, "others", "get_money_float_widget_close_day");
        return juanDay == getTodayJulianDay();
    }
    
    protected void setClosedToday(Context context) {
        SharedPreferenceUtil.putInt(context, "others", "get_money_float_widget_close_day", getTodayJulianDay());
    }
    
    private static int getTodayJulianDay() {
        // getRawOffset leaves out daylight saving and is converted from milliseconds to seconds,
        // the unit getJulianDay takes.
        long timeOffset = TimeZone.getDefault().getRawOffset() / 1000;
        return Time.getJulianDay(System.currentTimeMillis(), timeOffset);
    }
    
    public String getBoothCode() {
        return "MP007";
    }
    
    /**
     * Overridable so subclasses can log a different close event.
     */
    protected String getEventId() {
        return EVENT_KEY_CLOSE;
    }
}
