/*
 * Shows a shop sale block on the health home page: a countdown to the next 10:00 plus five or
 * eight showcase tiles, with their click and exposure events. Booth data enters through
 * setBoothData, which picks the booth coded HEALTH_MALL and passes its showcases to setContent to
 * load images and bind clicks. The countdown runs on the NoLeakHandler: startLoading posts message
 * 100 with a target time, startCountdown keeps it in endTime, and message 200 redraws the digits
 * and posts itself again each second while the view is resumed. Exposures are reported once per
 * slot through exposedIndexes, and once per floor through floorExposed.
 */
package com.pingan.papd.health.homepage.widget.healthmall;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.eventviews.EventImageView;
import com.pingan.papd.health.homepage.eventviews.EventLinearLayout;
import com.pingan.papd.health.homepage.eventviews.EventSimpleRoundImageView;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sale block's view; its lifecycle, countdown and tracking hooks come from the home page
 * widget interfaces, and its delayed ticks come from handleMessage.
 */
public class HealthMallSaleView extends FrameLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, EventUtils.EventUtilCallBack {
    private Context context;
    /**
     * Carries all countdown messages (100 start, 200 tick, 300 home page), so starting, ticking
     * and resuming happen in the order they are posted.
     */
    private NoLeakHandler handler;
    private View rootView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private LinearLayout bottomAdLayout;
    private EventImageView middleLastView;
    private EventSimpleRoundImageView leftLastView;
    private EventSimpleRoundImageView rightLastView;
    private EventLinearLayout leftLayout;
    private EventLinearLayout middleTopLayout;
    private EventLinearLayout middleBottomLayout;
    private EventLinearLayout rightTopLayout;
    private EventLinearLayout rightBottomLayout;
    private ImageView leftBottomImage;
    private ImageView middleTopImage;
    private ImageView middleBottomImage;
    private ImageView rightTopImage;
    private ImageView rightBottomImage;
    /**
     * The list last given to setContent; exposure reporting reads from it by slot, so it is null
     * until the first setContent call.
     */
    private List<RCShowcase> showcaseList;

    /**
     * Countdown target in epoch milliseconds, set only by startCountdown.
     */
    private long endTime;
    /**
     * Reused buffers for the two-digit text, so a tick does not build new builders; they are
     * created in startCountdown before any tick can run.
     */
    private StringBuilder hourText;
    private StringBuilder minuteText;
    private StringBuilder secondText;
    /**
     * Starts true so the first tick reschedules itself even if onResume has not been called;
     * onPause clears it to stop rescheduling.
     */
    private boolean isResumed = true;
    /**
     * Becomes true after the first startCountdown and is never cleared, so onResume restarts
     * ticking only once a countdown exists.
     */
    private boolean isCountingDown = false;
    /**
     * Holds 1-based slot numbers already reported as exposed; it is cleared on each setContent, so
     * a new list reports again.
     */
    private ArrayList<Integer> exposedIndexes = new ArrayList<>();
    /**
     * Guards the single floor exposure event; setBoothData resets it when new showcases are bound.
     */
    private boolean floorExposed = false;

    public HealthMallSaleView(Context context) {
        super(context);
        initView(context);
    }

    public HealthMallSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HealthMallSaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout, attaching it to this view, and caches every child; the findViewById
     * lookups must finish before bindListeners and before any setContent call.
     */
    private void initView(Context context) {
        this.context = context;
        handler = new NoLeakHandler(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.health_home_mall_sale_view, this, true);

        rootView = view.findViewById(R.id.root_layout);

        hourView = (TextView) view.findViewById(R.id.tv_hour);
        minuteView = (TextView) view.findViewById(R.id.tv_minute);
        secondView = (TextView) view.findViewById(R.id.tv_second);

        leftLayout = (EventLinearLayout) view.findViewById(R.id.ll_left);
        middleTopLayout = (EventLinearLayout) view.findViewById(R.id.ll_middle_top);
        middleBottomLayout = (EventLinearLayout) view.findViewById(R.id.ll_middle_bottom);
        rightTopLayout = (EventLinearLayout) view.findViewById(R.id.ll_right_top);
        rightBottomLayout = (EventLinearLayout) view.findViewById(R.id.ll_right_bottom);

        leftBottomImage = (ImageView) view.findViewById(R.id.iv_left_bottom);
        middleTopImage = (ImageView) view.findViewById(R.id.iv_middle_top);
        middleBottomImage = (ImageView) view.findViewById(R.id.iv_middle_bottom);
        rightTopImage = (ImageView) view.findViewById(R.id.iv_right_top);
        rightBottomImage = (ImageView) view.findViewById(R.id.iv_right_bottom);

        bottomAdLayout = (LinearLayout) view.findViewById(R.id.bottom_ad);
        leftLastView = (EventSimpleRoundImageView) view.findViewById(R.id.left_last);
        middleLastView = (EventImageView) view.findViewById(R.id.middle_last);
        rightLastView = (EventSimpleRoundImageView) view.findViewById(R.id.right_last);

        bindListeners();
    }

    /**
     * Links each tile's visibility callback to a 1-based slot. The slot numbers follow list order,
     * not screen order: middle bottom is 4 and right top is 3, matching the list indexes
     * setContent uses for those tiles.
     */
    private void bindListeners() {
        // Event analysis
        leftLayout.setEventViewListener(new EventLinearLayout.EventViewListener() {
            @Override
            public void onEvent() {
                reportShowcaseExposure(1);
            }
        });

        middleTopLayout.setEventViewListener(new EventLinearLayout.EventViewListener() {
            @Override
            public void onEvent() {
                reportShowcaseExposure(2);
            }
        });

        middleBottomLayout.setEventViewListener(new EventLinearLayout.EventViewListener() {
            @Override
            public void onEvent() {
                reportShowcaseExposure(4);
            }
        });

        rightTopLayout.setEventViewListener(new EventLinearLayout.EventViewListener() {
            @Override
            public void onEvent() {
                reportShowcaseExposure(3);
            }
        });

        rightBottomLayout.setEventViewListener(new EventLinearLayout.EventViewListener() {
            @Override
            public void onEvent() {
                reportShowcaseExposure(5);
            }
        });

        leftLastView.setEventViewListener(new EventSimpleRoundImageView.EventViewListener() {
            @Override
            public void onEvent() {
                reportShowcaseExposure(6);
            }
        });

        middleLastView.setEventViewListener(new EventImageView.EventViewListener() {
            @Override
            public void onEvent() {
                reportShowcaseExposure(7);
            }
        });

        rightLastView.setEventViewListener(new EventSimpleRoundImageView.EventViewListener() {
            @Override
            public void onEvent() {
                reportShowcaseExposure(8);
            }
        });
    }

    /**
     * Turns a 1-based slot into showcaseList.get(slot - 1) and reports it once; slots past the
     * list length are ignored. For example, with six showcases slot 7 finds no item, index stays
     * -1 and nothing is sent.
     */
    private void reportShowcaseExposure(int position) {
        if (showcaseList == null || showcaseList.size() <= 0) {
            return;
        }

        // Callbacks can fire again on each scroll into view, so a repeat of a slot already
        // reported is dropped.
        if (exposedIndexes.contains(position)) {
            return;
        }

        RCShowcase showcase = null;
        int index = -1;
        switch (position) {
            case 1:
                showcase = showcaseList.get(0);
                index = 1;
                break;
            case 2:
                if (showcaseList.size() > 1) {
                    showcase = showcaseList.get(1);
                    index = 2;
                }
                break;
            case 3:
                if (showcaseList.size() > 2) {
                    showcase = showcaseList.get(2);
                    index = 3;
                }
                break;
            case 4:
                if (showcaseList.size() > 3) {
                    showcase = showcaseList.get(3);
                    index = 4;
                }
                break;
            case 5:
                if (showcaseList.size() > 4) {
                    showcase = showcaseList.get(4);
                    index = 5;
                }
                break;
            case 6:
                if (showcaseList.size() > 5) {
                    showcase = showcaseList.get(5);
                    index = 6;
                }
                break;
            case 7:
                if (showcaseList.size() > 6) {
                    showcase = showcaseList.get(6);
                    index = 7;
                }
                break;
            case 8:
                if (showcaseList.size() > 7) {
                    showcase = showcaseList.get(7);
                    index = 8;
                }
                break;
        }

        if (index == -1) {
            return;
        }

        if (showcase == null) {
            return;
        }

        // Marked before sending, so a second callback for this slot is blocked even while this one
        // is reporting.
        exposedIndexes.add(position);

        // Event analysis
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("index", index);
        maps.put("title", showcase.title);

        // Exposure uses the 1-based slot in the spm, for example app.hthmain.mall.3 for the right
        // top tile, the same spm reportShowcaseClick builds from position 2.
        String spm = "app.hthmain.mall." + index;

        Log.d("SPM", "HealthMallNewUser show pajk_healthy_revolve_shopcate_showcase_exposure ,map:" + maps.toString() + " ,spm:" + spm);
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_shopcate_showcase_exposure", null, maps, spm);
    }

    /**
     * Picks a layout from the list size: 8 or more fills all eight tiles, 5 to 7 fills only the
     * first five with the bottom row hidden, and fewer than five hides the whole block. For
     * example, seven items bind list indexes 0 to 4 and leave items 5 and 6 unused.
     */
    public void setContent(List<RCShowcase> showcaseList) {
        // init showcase number to layout
        int len = showcaseList.size();
        // Only the exact tile counts 5 and 8 have layouts, so a size in between is rounded down to
        // the nearest one.
        int shortcutNum = len >= 8 ? 8 : (len >= 5 ? 5 : 0);
        if (shortcutNum < 5) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        bottomAdLayout.setVisibility(
                (shortcutNum < 8) ? GONE : VISIBLE);

        // Event analysis
        exposedIndexes.clear();

        // Stored after exposedIndexes is cleared, so exposure callbacks for the new list start
        // from an empty record.
        this.showcaseList = showcaseList;
        // bind content to every shortcut
        for (int i = 0; (i < showcaseList.size() && i < shortcutNum); ++i) {
            switch (i) {
                case 0:
                    bindShowcase(leftLayout, leftBottomImage, showcaseList.get(0), i, 1);
                    break;
                case 1:
                    bindShowcase(middleTopLayout, middleTopImage, showcaseList.get(1), i, 2);
                    break;
                case 2:
                    bindShowcase(rightTopLayout, rightTopImage, showcaseList.get(2), i, 2);
                    break;
                case 3:
                    bindShowcase(middleBottomLayout, middleBottomImage, showcaseList.get(3), i, 2);
                    break;
                case 4:
                    bindShowcase(rightBottomLayout, rightBottomImage, showcaseList.get(4), i, 2);
                    break;
                case 5:
                    // The bottom tiles are image views themselves, so the same view serves as both
                    // click target and image target.
                    bindShowcase(leftLastView, leftLastView, showcaseList.get(i), i, 3);
                    break;
                case 6:
                    bindShowcase(middleLastView, middleLastView, showcaseList.get(i), i, 3);
                    break;
                case 7:
                    bindShowcase(rightLastView, rightLastView, showcaseList.get(i), i, 3);
                    break;
            }
        }
    }

    /**
     * @param view
     * @param imageView
     * @param showcase
     * @param position
     * @param type      0: not show pic ; 1: bigger style; 2:middle style;3: smaller style
     */
    public void bindShowcase(View view, ImageView imageView, RCShowcase showcase, int position, int type) {
        // A showcase without an image URL is skipped completely, with no image load and no new
        // click listener for its tile.
        if (showcase == null || TextUtils.isEmpty(showcase.imgUrl)) {
            return;
        }
        if (type <= 0) {
            return;
        }
        switch (type) {
            case 1:
                int width1 = getResources().getDimensionPixelSize(R.dimen.image_108dp);
                int height1 = getResources().getDimensionPixelSize(R.dimen.image_129dp);
                // Requests a thumbnail sized to the tile's pixel dimensions, passed as a
                // "WIDTHxHEIGHT" string, with a size-matched placeholder drawable.
                ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getThumbnailFullPath(showcase.imgUrl, width1 + "x" + height1), R.drawable.default_sale_max_img);
                break;
            case 2:
                int width2 = getResources().getDimensionPixelSize(R.dimen.image_116dp);
                int height2 = getResources().getDimensionPixelSize(R.dimen.image_89dp);
                ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getThumbnailFullPath(showcase.imgUrl, width2 + "x" + height2), R.drawable.default_sale_middle_img);
                break;
            case 3:
                // Each bottom tile takes a third of the screen width, so its thumbnail width
                // follows the device instead of a fixed dimension.
                int width3 = DisplayUtil.getScreenWidth(context) / 3;
                int height3 = getResources().getDimensionPixelSize(R.dimen.image_54dp);
                ImageLoaderUtil.loadImage(context, imageView, ImageUtils.getThumbnailFullPath(showcase.imgUrl, width3 + "x" + height3), R.drawable.default_sale_min_img);
                break;

        }
        bindClick(view, showcase, position);
    }

    /**
     * The showcase and position are captured final in the listener, so each tile keeps the item it
     * was last bound with; NoDoubleClickListener handles the tap through onViewClick.
     */
    private void bindClick(View view, final RCShowcase showcase, final int position) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the showcase's target first, then sends the click event.
                OperationClickManager.handleShowcaseClick(context, showcase);
                reportShowcaseClick(showcase, position);
            }
        });
    }

    /**
     * Maps the 0-based position to an event id and an index: 0 is the large tile with index 0, 1
     * to 4 keep their position, and 5 to 7 are the bottom row with index position - 4. For
     * example, position 6 sends the shortcut link event with index 2 and spm app.hthmain.mall.7.
     */
    public void reportShowcaseClick(RCShowcase mRCShowcase, int position) {
        if (mRCShowcase == null) {
            return;
        }

        String eventId;
        HashMap<String, Object> maps = new HashMap<String, Object>();
        // An empty or null title is sent as "" so the parameter is always a string.
        String leftTitle = TextUtils.isEmpty(mRCShowcase.title) ? "" : mRCShowcase.title;

        //spm
        String spm = "app.hthmain.mall." + (position + 1);

        if (position == 0) {
            eventId = "pajk_healthy_revolve_duoshou_click";
            maps.put("index", 0);
            maps.put("title", leftTitle);
            maps.put("source", "healthMain");
        } else if (position > 0 && position < 5) {
            eventId = "pajk_healthy_revolve_shopcate_click";
            maps.put("index", position);
            maps.put("title", leftTitle);
            maps.put("source", "healthMain");
        } else {
            eventId = "pajk_health_shortcut_link_click";
            maps.put("index", position - 4);
            maps.put("title", leftTitle);
            maps.put("source", "healthMain");
        }

        // Built with the current time and sent through ManualEventHelper, unlike exposures, which
        // go into the BufferEventManager buffer.
        ManualEventInfo mEventInfo = new ManualEventInfo.Builder()
                .setEventId(eventId)
                .setTimestamp(System.currentTimeMillis())
                .setParams(maps)
                .setSpmPrefix(spm)
                .build();
        Log.d("SPM", "HealthMallSaleView click " + eventId + " ,map:" + maps.toString() + " ,spm:" + spm);
        ManualEventHelper.uploadManualEvent(context, mEventInfo);
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 100 carries the target time as a Long in obj, message 200 is one tick, and
        // message 300 opens the home page.
        switch (msg.what) {
            case 100:
                startCountdown((Long) msg.obj);
                break;
            case 200:
                updateCountdown();
                // After onPause the pending tick still runs once, but it schedules no next tick,
                // so the countdown stops until onResume posts a new 200.
                if (isResumed) {
                    handler.sendEmptyMessageDelayed(200, 1000);
                }
                break;
            case 300:
                ExecuteSchemeUtil.gotoHomePage(context, "3", -1);
                break;
        }
    }

    /**
     * Resets the digit buffers to "00" and restarts ticking from now; any queued tick is removed
     * first so two one-second chains never run together.
     */
    private void startCountdown(long time) {
        endTime = time;
        hourText = new StringBuilder("00");
        minuteText = new StringBuilder("00");
        secondText = new StringBuilder("00");

        isCountingDown = true;
        if (handler.hasMessages(200)) {
            handler.removeMessages(200);
        }
        handler.obtainMessage(200).sendToTarget();
    }

    /**
     * Splits the time left into hours, minutes and seconds by whole division. For example,
     * 3,725,000 ms gives hour 1, leaves 125,000, gives minute 2, leaves 5,000, gives second 5,
     * shown as 01:02:05.
     */
    private void updateCountdown() {
        long countdownMillis = endTime - System.currentTimeMillis();
        // Once the target has passed, a new 10:00 target is queued as message 100 and this tick
        // shows 00:00:00; the next start then replaces the tick chain.
        if (countdownMillis < 0) {
            // The target has passed, so count down to the next 10:00 instead.
            startLoading(true);
            countdownMillis = 0;
        }

        long hour = countdownMillis / 3600000; // 1000 * 60 * 60
        countdownMillis -= hour * 3600000;
        long minute = countdownMillis / 60000; // 1000 * 60
        countdownMillis -= minute * 60000;
        long second = countdownMillis / 1000;

        // Every buffer holds two digits, since the target is under a day ahead and the hour stays
        // below 24, so deleting the first two characters empties it before the new value is
        // written.
        hourText.delete(0, 2);
        minuteText.delete(0, 2);
        secondText.delete(0, 2);

        // Values under 10 get a leading zero so each field stays two characters wide, for example
        // 7 becomes "07".
        if (hour < 10) {
            hourText.append(0).append(hour);
        } else {
            hourText.append(hour);
        }

        if (minute < 10) {
            minuteText.append(0).append(minute);
        } else {
            minuteText.append(minute);
        }
        
        if (second < 10) {
            secondText.append(0).append(second);
        } else {
            secondText.append(second);
        }
        
        hourView.setText(hourText);
        minuteView.setText(minuteText);
        secondView.setText(secondText);
    }

    @Override
    public void setBoothData(List<RCBooth> boothData, boolean isShow) {
        boolean findSale = false;
        // A null or empty booth list hides the block at once.
        int Length = (boothData == null ? 0 : boothData.size());
        if (Length == 0) {
            setVisibility(GONE);
            return;
        }

        for (int i = 0; i < boothData.size(); ++i) {
            RCBooth rcBooth = boothData.get(i);
            // Only the first booth coded HEALTH_MALL is used; the loop stops there even when its
            // showcases are null, and in that case findSale stays false and the block is hidden.
            if (rcBooth != null && "HEALTH_MALL".equals(rcBooth.code)) {
                if (rcBooth.showcases != null) {
                    findSale = true;
                    setContent(rcBooth.showcases);

                    // Event analysis
                    floorExposed = false;
                }
                break;
            }
        }

        if (!findSale) {
            setVisibility(GONE);
        }
    }

    /**
     * Works out the next 10:00 in local time and posts it as message 100; when not visible to the
     * user nothing is posted. For example, at 14:30 today's 10:00 has passed, so the target moves
     * to tomorrow and the countdown shows 19:30:00.
     */
    @Override
    public void startLoading(boolean isVisibleToUser) {
        // when visible to user, count down to the next 10 o'clock

        if (isVisibleToUser) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 10);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            long nowTime = System.currentTimeMillis();
            if (cal.getTimeInMillis() - nowTime < 0) {
                // tomorrow
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }

            long time = cal.getTimeInMillis();

            // Drops a start that has not run yet, so only the newest target reaches
            // startCountdown.
            if (handler.hasMessages(100)) {
                handler.removeMessages(100);
            }
            handler.obtainMessage(100, time).sendToTarget();
        }
    }

    @Override
    public void onResume() {
        isResumed = true;
        if (isCountingDown && handler != null) {
            if (handler.hasMessages(200)) {
                handler.removeMessages(200);
            }
            handler.obtainMessage(200).sendToTarget();

        }
    }

    @Override
    public void onPause() {
        isResumed = false;
    }

    @Override
    public void setVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    // Event analysis
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }

    @Override
    public void onViewVisible() {
        if (floorExposed) {
            return;
        }
        floorExposed = true;

        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_shopcate_floor_exposure", null, null);
    }
}
