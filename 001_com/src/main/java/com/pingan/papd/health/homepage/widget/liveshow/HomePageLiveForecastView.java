/*
 * Home-page widget that shows upcoming live-stream trailers in a one-line ticker below its title.
 * `setBoothData` takes the first booth coded WEBCAST_TRAILER and keeps showcases whose summary
 * parses as a start time not in the past. It then shows a single item statically, starts a
 * rotation for several items, or hides the layout when none remain. During rotation, a handler
 * message every 4000 ms starts a two-part slide. When the first half ends, `showNextItem` swaps
 * the text and click target, and the second half slides the new text back into place. Resume,
 * pause, attach and detach start or stop this cycle and its listener.
 */
package com.pingan.papd.health.homepage.widget.liveshow;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页直播预告滚动view
 *
 */
public class HomePageLiveForecastView extends HealthWidgetBaseTitle implements NoLeakHandler.HandlerCallback,
    HealthBaseWidgetInterface, HealthWidgetTitleInterface, EventUtils.EventUtilCallBack {
    private static final int MSG_NEXT = 1;
    /**
     * Milliseconds between switches, counted from when the previous message is handled.
     */
    private static final int TIME_DELAY = 4000;
    private TextView forecastText;
    private LinearLayout forecastLayout;
    /**
     * Slides the text up out of view; its end listener performs the item swap.
     */
    private ObjectAnimator translateAnimator;
    private NoLeakHandler handler;
    private AnimatorListenerAdapter animationListener;
    private View gapView;

    private List<RCShowcase> showcases;
    /**
     * Static, so the title height in pixels is read once and reused by every instance.
     */
    private static int titleHeight;
    /**
     * Counts switches; the item shown is `currentIndex % showcases.size()`.
     */
    private int currentIndex;
    private List<String> floorModules;
    /**
     * Reset whenever a trailer booth arrives, so `onViewVisible` reports exposure once per data
     * load.
     */
    private boolean exposed = false;
    private AnimatorSet slideAnimator;

    public HomePageLiveForecastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageLiveForecastView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        handler = new NoLeakHandler(this);
        forecastLayout = (LinearLayout) rootView.findViewById(R.id.ll_forecast);
        forecastText = (TextView) rootView.findViewById(R.id.tv_forecast_item);
        gapView = rootView.findViewById(R.id.widget_gap);
        // Hidden until `startLoading` decides from the floor modules.
        gapView.setVisibility(GONE);
        initAnimators();
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", "healthMain");
        setEventTracking("pajk_healthy_revolve_livecastmore_click", map);
    }

    private void initAnimators() {
        if (titleHeight == 0) {
            titleHeight = context.getResources().getDimensionPixelOffset(R.dimen.health_widget_title_height);
        }
        // Moves the text from its place to one title height above, out of the row.
        translateAnimator = ObjectAnimator.ofFloat(forecastText, "translationY", 0, -titleHeight);
        animationListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap happens between the two halves, while the old text is out of view.
                showNextItem();
            }
        };
        translateAnimator.addListener(animationListener);
        // Brings the new text up from one title height below back to its place.
        ObjectAnimator containAnimator = ObjectAnimator.ofFloat(forecastText, "translationY", titleHeight, 0);
        slideAnimator = new AnimatorSet();
        slideAnimator.playSequentially(translateAnimator, containAnimator);
        // `AnimatorSet.setDuration` applies to each child, so each half takes 300 ms and a whole
        // slide takes 600 ms.
        slideAnimator.setDuration(300);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // `getListeners` returns null when nothing is registered. The check re-adds the listener
        // removed on detach without adding it twice, since `init` already added it once.
        if (translateAnimator.getListeners() == null || !translateAnimator
            .getListeners().contains(animationListener)) {
            translateAnimator.addListener(animationListener);
        }
        // register the view to EventUtils
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed so the end callback doesn't swap items while the view is off the window.
        translateAnimator.removeListener(animationListener);
        super.onDetachedFromWindow();
        //if the view is not on any window, unregister it
        EventUtils.unregisterView(this);
    }


    private void scheduleNextSwitch() {
        // Any pending switch is dropped first, so only one `MSG_NEXT` is ever queued.
        if (handler.hasMessages(MSG_NEXT)) {
            handler.removeMessages(MSG_NEXT);
        }
        handler.sendEmptyMessageDelayed(MSG_NEXT, TIME_DELAY);
    }

    private void stopSwitching() {
        if (handler.hasMessages(MSG_NEXT)) {
            handler.removeMessages(MSG_NEXT);
        }
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.end();
        }
    }

    private void showNextItem() {
        // Increments before the size check. With 3 items and `currentIndex` 2, it becomes 3 and
        // item 3 % 3 = 0 is shown.
        currentIndex++;
        // Only applies in rotation mode; single-item mode sets `showcases` to null.
        if (showcases != null && 1 < showcases.size()) {
            int index = currentIndex % showcases.size();
            final RCShowcase showcase = showcases.get(index);
            forecastText.setText(showcase == null ? "" : showcase.title);
            forecastLayout.setOnClickListener(showcase == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HomePageLiveForecastView.class);
                    OperationClickManager.handleShowcaseClick(getContext(), showcase);
                    // Reports the 1-based position, so item 0 is reported as 1.
                    reportItemClick(TextUtils.isEmpty(showcase.title) ? "" : showcase.title, index + 1);
                }
            });
        }
    }

    private void reportItemClick(String itemTitle, int index) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("title", itemTitle);
        map.put("source", "healthMain");
        EventHelper.trackEventWithMapAndKey(getContext(), "pajk_healthy_revolve_livefore_page", "直播预告", map);
    }

    @Override
    protected int getRootLayout() {
        return R.layout.health_home_page_forecast_layout;
    }

    @Override
    public void updateTitle(RCMainPageInfo pageInfo) {
        setTitleData(pageInfo);
    }

    @Override
    public void setBoothData(List<RCBooth> boothList, boolean needHided) {
        // When hiding is requested, the current content and rotation are left untouched.
        if (needHided) {
            return;
        }
        List<RCShowcase> itemList = new ArrayList<>();
        if (boothList != null) {
            for (RCBooth booth : boothList) {
                // Only the first booth coded WEBCAST_TRAILER is used; the `break` below skips any
                // later ones.
                if (booth == null || !"WEBCAST_TRAILER".equals(booth.code)) {
                    continue;
                }
                if (booth.showcases != null) {
                    // The pattern is parsed in the device's default locale and time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    for (RCShowcase item : booth.showcases) {
                        if (item == null) {
                            continue;
                        }
                        try {
                            // The summary carries the start time. A null or unparseable summary
                            // throws, and the catch skips that item.
                            long startTime = dateFormat.parse(item.summary).getTime();
                            // Trailers whose start time has passed are dropped.
                            if (DateUtil.isPast(startTime)) {
                                continue;
                            }
                            itemList.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                exposed = false;
                break;
            }
        }

        if (itemList != null && 0 != itemList.size()) {
            // A single item is shown without rotation. Clearing `showcases` keeps `onResume` from
            // restarting the cycle, and a blank title hides the layout.
            if (1 == itemList.size()) {
                stopSwitching();
                showcases = null;
                final RCShowcase showcase = itemList.get(0);
                if (showcase == null || TextUtils.isEmpty(showcase.title)) {
                    forecastLayout.setVisibility(GONE);
                } else {
                    forecastText.setText(showcase.title);
                    forecastLayout.setOnClickListener(showcase == null ? null : new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, HomePageLiveForecastView.class);
                            OperationClickManager.handleShowcaseClick(getContext(), showcase);
                            reportItemClick(TextUtils.isEmpty(showcase.title) ? "" : showcase.title, 1);
                        }
                    });
                    forecastLayout.setVisibility(VISIBLE);
                }
            } else {
                // Several items: the first is shown now, the index restarts at 0, and the first
                // switch comes after 4000 ms.
                final RCShowcase showcase = itemList.get(0);
                forecastText.setText(showcase == null ? "" : showcase.title);
                forecastLayout.setOnClickListener(showcase == null ? null : new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HomePageLiveForecastView.class);
                        OperationClickManager.handleShowcaseClick(getContext(), showcase);
                        reportItemClick(TextUtils.isEmpty(showcase.title) ? "" : showcase.title, 1);
                    }
                });
                forecastLayout.setVisibility(VISIBLE);
                showcases = itemList;
                currentIndex = 0;
                scheduleNextSwitch();
            }
        } else {
            // No upcoming trailers stops any rotation and hides the ticker.
            stopSwitching();
            forecastLayout.setVisibility(GONE);
        }
    }

    private void updateGapVisibility(List<String> floorModules) {
        // The gap is hidden only when WEBCAST_TRAILER is directly followed by HEALTHY_LIVE. For
        // [WEBCAST_TRAILER, HEALTHY_LIVE] it is GONE; for a null list, no trailer, or a trailer in
        // last place it is VISIBLE.
        boolean needHide = true;
        if (floorModules != null) {
            for (int i = 0; i < floorModules.size(); i++) {
                if ("WEBCAST_TRAILER".equals(floorModules.get(i))) {
                    if (i < floorModules.size() - 1 && "HEALTHY_LIVE".equals(floorModules.get(i + 1))) {
                        needHide = false;
                    }
                    break;
                }
            }
        }
        gapView.setVisibility(needHide ? VISIBLE : GONE);
    }

    @Override
    public void startLoading(boolean useCache) {
        // Gap visibility is recomputed only on loads that don't use the cache.
        if (!useCache) {
            updateGapVisibility(floorModules);
        }
    }

    @Override
    public void onResume() {
        // Restarts only in rotation mode, meaning two or more items.
        if (showcases != null && 1 < showcases.size()) {
            scheduleNextSwitch();
        }
    }

    @Override
    public void onPause() {
        stopSwitching();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NEXT:
                // A slide already in progress is not restarted, but the next switch is still
                // scheduled.
                if (slideAnimator != null && !slideAnimator.isRunning()) {
                    slideAnimator.start();
                }
                if (handler.hasMessages(MSG_NEXT)) {
                    handler.removeMessages(MSG_NEXT);
                }
                // Re-posting here makes the switch repeat every 4000 ms until `stopSwitching`
                // removes the message.
                handler.sendEmptyMessageDelayed(MSG_NEXT, TIME_DELAY);
                break;
        }
    }

    @Override
    public void onViewVisible() {
        if (!exposed) {
            exposed = true;
            BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_livefore_floor_exposure", null, null);
        }
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
