/*
 * Shows a home-page card for a time-limited user task, built from an
 * Api_PROMOTION_HomePageBannerVO: a top picture, a background, a task icon, title texts, one of
 * two action buttons, a detail picture and a live count-down to the task's expiry. Subclasses
 * supply the data through getStartLoadingData and requestData. Content reaches setContent through
 * message 0 on a NoLeakHandler, and message 1 drives a one-second count-down tick that
 * refreshCountDown re-posts while the view is resumed and the task has not expired. When the
 * count-down finds the task expired on a tick, requestData is called so that fresh data can
 * replace it. Clicks and the first exposure of each shown content are reported as analytics events
 * carrying the stored banner's task and floor titles.
 */
package com.pingan.papd.health.homepage.widget.healthmallnewusertask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.Api_PROMOTION_HomePageBannerVO;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.utils.AutoExposureUtil;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The card starts hidden, and setContent makes it visible only for non-null data whose expiry time
 * is still in the future.
 */
public abstract class NewUserTaskView extends FrameLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    /**
     * Builds and sizes the views before registering the exposure listener, so the card is complete
     * before any exposure can be reported.
     */
    public NewUserTaskView(@NonNull Context context) {
        super(context);
        PajkLogger.info("NewUserTaskView init");
        initViews(context);
        AutoExposureUtil.addExposureListener(this, new AutoExposureListener() {
            @Override
            public void event() {
                // The exposed flag limits the event to once per shown content, and setContent
                // clears the flag each time it shows new data.
                if (exposed) {
                    return;
                }
                exposed = true;
                HashMap<String, Object> extra = new HashMap<>();
                // The extras come from homePageBanner, which only startLoading assigns, so the
                // event carries no titles until startLoading has stored data.
                if (homePageBanner != null) {
                    extra.put("taskTitle", homePageBanner.taskTitle);
                    extra.put("floorTitle", homePageBanner.floorTitle);
                }
                BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_newuser_task_exposure", null, extra);
            }
        });
    }

    @Override
    public void updateTitle(RCMainPageInfo data) {
    }

    @Override
    public void setBoothData(List<RCBooth> rcBooths, boolean isFromCache) {
    }

    @Override
    public void startLoading(boolean isStartRefresh) {
        // A plain start, where isStartRefresh is false, shows whatever data the subclass already
        // has, while a refresh leaves the current content in place. The data goes through the
        // handler rather than straight to setContent, so the views are updated on the handler's
        // thread.
        if (!isStartRefresh) {
            Api_PROMOTION_HomePageBannerVO data = getStartLoadingData();
            if (data != null) {
                homePageBanner = data;
                handler.obtainMessage(0, data).sendToTarget();
            }
        }
    }

    /**
     * Subclasses fetch fresh data here. It is called from onResume and, through the count-down
     * tick, when the task is found to have expired.
     */
    public abstract void requestData();

    /**
     * Returns data that can be shown at once, or null to leave the card as it is.
     */
    public abstract Api_PROMOTION_HomePageBannerVO getStartLoadingData();

    @Override
    public void handleMessage(Message msg) {
        // Message 0 carries a banner to display, and message 1 is the count-down tick posted by
        // refreshCountDown.
        switch (msg.what) {
            case 0:
                if (msg.obj instanceof Api_PROMOTION_HomePageBannerVO) {
                    setContent((Api_PROMOTION_HomePageBannerVO) msg.obj);
                }
                break;
            case 1:
                // Ticks pass true so that a count-down that reaches expiry asks the subclass for
                // new data.
                refreshCountDown(true);
                break;
        }
    }

    private void initViews(Context context) {
        // The handler must exist before startLoading or refreshCountDown post messages to it, so
        // it is created first.
        handler = new NoLeakHandler(this);
        dp12 = context.getResources().getDimensionPixelOffset(R.dimen.new_task_dp_12dp);
        dp15 = context.getResources().getDimensionPixelOffset(R.dimen.new_task_dp_15dp);
        dp8 = context.getResources().getDimensionPixelOffset(R.dimen.new_task_dp_8dp);
        dp20 = context.getResources().getDimensionPixelOffset(R.dimen.new_task_dp_20dp);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // computeSizes reads the dimensions and the screen width, so it has to run after they are
        // loaded and before bottomPicHeight is applied below.
        computeSizes();
        // The layout is inflated without attaching, then added with the full screen width and a
        // wrap-content height (-2).
        rootView = LayoutInflater.from(context).inflate(R.layout.healt_home_page_new_user_task, this, false);
        topPicView = rootView.findViewById(R.id.iv_new_task_top_pic);
        countDownView = rootView.findViewById(R.id.tv_new_task_count_down);
        contentView = rootView.findViewById(R.id.ll_content);
        this.contentTopImage = rootView.findViewById(R.id.iv_new_task_content_top);
        this.contentTopTitle = rootView.findViewById(R.id.tv_new_task_content_top_title);
        this.contentTopSubtitle = rootView.findViewById(R.id.tv_new_task_content_top_subtitle);
        this.doneButton = rootView.findViewById(R.id.tv_new_task_content_top_done);
        this.undoneButton = rootView.findViewById(R.id.tv_new_task_content_top_undone);
        this.bottomContentLayout = rootView.findViewById(R.id.ll_new_task_content_bottom);
        this.bottomPicView = rootView.findViewById(R.id.iv_new_task_content_bottom_pic);
        // The detail picture gets its height from computeSizes, which keeps the ratio between its
        // width and its height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomPicView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = this.bottomPicHeight;
        }

        bottomPicView.setLayoutParams(layoutParams);
        this.addView(this.rootView, new LayoutParams(screenWidth, -2));
        this.setVisibility(View.GONE);
    }

    /**
     * Derives the pixel sizes and the "WxH" strings used to request thumbnails. For example, with
     * screenWidth 1080, dp12 36, dp8 24 and dp15 45: contentWidth is 1008, bgImgSize is
     * "1008x729", the picture width is 1008-48-90=870, bottomPicHeight is 870*220/610=313 (integer
     * division), and horizontalMargin is 1080*2/375=5.
     */
    private void computeSizes() {
        int contentWidth = screenWidth - dp12 * 2;
        iconSize = dp20 + "x" + dp20;
        bgImgSize = contentWidth + "x" + (contentWidth * 254 / 351);
        bottomPicHeight = (contentWidth - dp8 * 2 - dp15 * 2) * 220 / 610;
        bottomPicSize = (contentWidth - dp8 * 2 - dp15 * 2) + "x" + bottomPicHeight;
        // The count-down spacing scales with the screen width against a 375-unit reference width
        // rather than with the dimension resources.
        horizontalMargin = screenWidth * 2 / 375;
        verticalMargin = screenWidth * 4 / 375;
        tagSpacing = screenWidth * 6 / 375;
    }

    /**
     * Null data hides the card. Otherwise the expiry time decides whether anything beyond the top
     * picture and the background is shown.
     */
    private void setContent(final Api_PROMOTION_HomePageBannerVO data) {
        if (data == null) {
            this.setVisibility(View.GONE);
        } else {
            // Clearing the flag lets the exposure listener report this new content once.
            exposed = false;
            try {
                // Serialising is only for the log, so a failure is caught and the card is still
                // rendered.
                PajkLogger.info("Api_PROMOTION_HomePageBannerVO:" + JSON.toJSONString(data));
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            int placeholder = R.drawable.new_task_top_new;
            // A floor titled "回归任务" gets a different placeholder for the top picture. Any other
            // title uses the default one.
            if ("回归任务".equalsIgnoreCase(data.floorTitle)) {
                placeholder = R.drawable.new_task_top_back;
            }
            if (TextUtils.isEmpty(data.floorTitleTFSKey)) {
                topPicView.setImageResource(placeholder);
            } else {
                ImageLoaderUtil.loadImage(getContext(), topPicView, ImageUtils.getThumbnailFullPath(data.floorTitleTFSKey, ""), placeholder);
            }
            if (TextUtils.isEmpty(data.floorBgImgTFSKey)) {
                contentView.setBackgroundResource(R.drawable.new_task_bg_img);
            } else {
                // The background is loaded through a listener because it is set on a LinearLayout,
                // not on an ImageView. On failure or cancel the listener falls back to the
                // built-in background.
                ImageLoaderUtil.loadImageListener(new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        contentView.setBackgroundResource(R.drawable.new_task_bg_img);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        contentView.setBackground(new BitmapDrawable(getResources(), loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        contentView.setBackgroundResource(R.drawable.new_task_bg_img);
                    }
                }, ImageUtils.getThumbnailFullPath(data.floorBgImgTFSKey, this.bgImgSize), getContext());
            }
            try {
                // If parsing fails, expiredTime keeps its previous value, which is 0 before the
                // first successful parse, so the check below hides the card.
                this.expiredTime = Long.parseLong(data.expiredTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            long finalExpiredTime = this.expiredTime;
            long currentTime = System.currentTimeMillis();
            // Expired content is hidden right away, without a data request. A later tick or
            // onResume is what asks for new data.
            if (finalExpiredTime <= currentTime) {
                PajkLogger.error("finalExpiredTime:" + finalExpiredTime + " < currentTime:" + currentTime + " ,next action:setVisibility(GONE);");
                this.setVisibility(View.GONE);
            } else {
                // Passing true starts the one-second tick loop. Its first pass still sees the task
                // as valid, so it does not request data.
                this.refreshCountDown(true);
                if (TextUtils.isEmpty(data.taskIconTFSkey)) {
                    this.contentTopImage.setBackgroundResource(R.color.health_home_widget_default_color);
                    this.contentTopImage.setVisibility(View.GONE);
                } else {
                    // The task icon stays hidden until its bitmap loads, and it is hidden again if
                    // loading fails or is cancelled.
                    ImageLoaderUtil.loadImageListener(new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            contentTopImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            contentTopImage.setVisibility(View.VISIBLE);
                            contentTopImage.setBackground(new BitmapDrawable(getResources(), loadedImage));
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            contentTopImage.setVisibility(View.GONE);
                        }
                    }, ImageUtils.getThumbnailFullPath(data.taskIconTFSkey, this.iconSize), this.getContext());
                }
                // Empty titles leave whatever text the views already show, which may be text from
                // earlier content.
                if (!TextUtils.isEmpty(data.taskTitle)) {
                    this.contentTopTitle.setText(data.taskTitle);
                }
                if (!TextUtils.isEmpty(data.taskSubTitle)) {
                    this.contentTopSubtitle.setText(data.taskSubTitle);
                }
                // Only status "10" or "40" with non-empty button text shows a button, and each
                // case hides the other button and clears its listener so that a reused view never
                // keeps a stale handler.
                if ("10".equalsIgnoreCase(data.status) && !TextUtils.isEmpty(data.taskButtonText)) {
                    this.undoneButton.setVisibility(View.GONE);
                    this.undoneButton.setOnClickListener(null);
                    this.doneButton.setVisibility(View.VISIBLE);
                    this.doneButton.setText(data.taskButtonText);
                    // Without an action, the visible button is not clickable and loses its arrow
                    // icon.
                    if (!TextUtils.isEmpty(data.taskAction)) {
                        this.doneButton.setOnClickListener(new OnClickListener() {
                            public void onClick(View view) {
                                CrashTrail.getInstance().onClickEventEnter(view, NewUserTaskView.class);
                                HashMap<String, Object> extra = new HashMap<>();
                                if (homePageBanner != null) {
                                    extra.put("taskTitle", homePageBanner.taskTitle);
                                    extra.put("floorTitle", homePageBanner.floorTitle);
                                }
                                EventHelper.onEvent(NewUserTaskView.this.getContext(), "pajk_healthy_revolve_newuser_task_finish_click", extra);
                                // The click opens the task's scheme through SchemeUtil after the
                                // finish-click event is logged.
                                SchemeUtil.executeScheme(null, NewUserTaskView.this.getContext(), data.taskAction);
                            }
                        });
                        Drawable left = this.getContext().getResources().getDrawable(R.drawable.new_task_arrows);
                        // setCompoundDrawables needs explicit bounds, so they are set from the
                        // drawable's minimum size and the icon is placed at the end of the button.
                        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                        this.doneButton.setCompoundDrawables(null, null, left, null);
                    } else {
                        this.doneButton.setOnClickListener(null);
                        this.doneButton.setCompoundDrawables(null, null, null, null);
                    }
                } else if ("40".equalsIgnoreCase(data.status) && !TextUtils.isEmpty(data.taskButtonText)) {
                    this.doneButton.setVisibility(View.GONE);
                    this.doneButton.setOnClickListener(null);
                    this.undoneButton.setVisibility(View.VISIBLE);
                    this.undoneButton.setText(data.taskButtonText);
                    if (!TextUtils.isEmpty(data.taskAction)) {
                        this.undoneButton.setOnClickListener(new OnClickListener() {
                            public void onClick(View view) {
                                CrashTrail.getInstance().onClickEventEnter(view, NewUserTaskView.class);
                                HashMap<String, Object> extra = new HashMap<>();
                                if (homePageBanner != null) {
                                    extra.put("taskTitle", homePageBanner.taskTitle);
                                    extra.put("floorTitle", homePageBanner.floorTitle);
                                }
                                EventHelper.onEvent(NewUserTaskView.this.getContext(), "pajk_healthy_revolve_newuser_task_button_click", extra);
                                SchemeUtil.executeScheme(null, NewUserTaskView.this.getContext(), data.taskAction);
                            }
                        });
                    } else {
                        this.undoneButton.setOnClickListener(null);
                    }
                } else {
                    this.undoneButton.setVisibility(View.GONE);
                    this.undoneButton.setOnClickListener(null);
                    this.doneButton.setVisibility(View.GONE);
                    this.doneButton.setOnClickListener(null);
                }
                if (TextUtils.isEmpty(data.taskDetailsTFSkey)) {
                    this.bottomPicView.setImageResource(R.color.health_home_widget_default_color);
                } else {
                    // The detail picture is requested at bottomPicSize, the size the layout gave
                    // bottomPicView in initViews.
                    ImageLoaderUtil.loadImage(this.getContext(), this.bottomPicView, ImageUtils.getThumbnailFullPath(data.taskDetailsTFSkey, this.bottomPicSize), R.color.health_home_widget_default_color);
                }
                // The whole lower section is clickable only when a detail action is present.
                if (!TextUtils.isEmpty(data.taskDetailsAction)) {
                    this.bottomContentLayout.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, NewUserTaskView.class);
                            HashMap<String, Object> extra = new HashMap<>();
                            if (homePageBanner != null) {
                                extra.put("taskTitle", homePageBanner.taskTitle);
                                extra.put("floorTitle", homePageBanner.floorTitle);
                            }
                            EventHelper.onEvent(NewUserTaskView.this.getContext(), "pajk_healthy_revolve_newuser_task_picture_click", extra);
                            SchemeUtil.executeScheme(null, NewUserTaskView.this.getContext(), data.taskDetailsAction);
                        }
                    });
                } else {
                    this.bottomContentLayout.setOnClickListener(null);
                }
                // The card is made visible only after every view has been filled in.
                this.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing while paused, so a pending tick that arrives after onPause neither redraws nor
     * re-posts, and the loop stops until onResume.
     */
    private void refreshCountDown(boolean needRequestData) {
        if (!this.resumed) {
            return;
        }
        this.countDownView.setHorizontalMargin(this.horizontalMargin);
        this.countDownView.setVerticalMargin(this.verticalMargin);
        // The tags are rebuilt on every call, and when the task has expired buildCountDownTags may
        // call requestData.
        this.countDownView.setData(this.buildCountDownTags(needRequestData));
        // Removing any queued tick before posting keeps a single tick in flight, even when
        // setContent, onResume and a tick each call this method.
        if (this.expiredTime > System.currentTimeMillis()) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }

    }

    /**
     * Splits the time left into day, hour, minute and second digits, followed by their unit
     * labels. For example, 90061000 ms gives day 1, then 3661000 ms left over, so hour 01, minute
     * 01 and second 01. When the task has expired, every digit stays 0.
     */
    private ArrayList<TagMixedTvModel> buildCountDownTags(boolean needRequestData) {
        ArrayList<TagMixedTvModel> tags = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        long finalExpiredTime = this.expiredTime;
        long hourTens = 0L;
        long minuteTens = 0L;
        long day = 0L;
        long minuteUnits = 0L;
        long secondTens = 0L;
        long secondUnits = 0L;
        long hourUnits = 0L;
        // Expiry shows all zeros and, if the caller asked for it, triggers a data request.
        if (finalExpiredTime <= currentTime) {
            if (needRequestData) {
                this.requestData();
            }
            PajkLogger.error("finalExpiredTime:" + finalExpiredTime + " < currentTime:" + currentTime + " ,next action:request api ,NeedRequestDataIfDataExpired:" + needRequestData);
        } else {
            long remaining = finalExpiredTime - currentTime;
            // Beyond the displayable range, show the maximum 9 days 23:59:59
            if (remaining > 863999000L) {
                day = 9L;
                hourTens = 2L;
                hourUnits = 3L;
                minuteTens = 5L;
                minuteUnits = 9L;
                secondTens = 5L;
                secondUnits = 9L;
            } else {
                // Each unit subtracts the larger units already counted. The hour is below 24 and
                // the minute and second are below 60, so each splits into two digits.
                day = remaining / 86400000L;
                long hour = (remaining - day * 24L * 3600L * 1000L) / 3600000L;
                hourTens = hour / 10L;
                long minute = (remaining - day * 24L * 3600L * 1000L - hour * 3600L * 1000L) / 60000L;
                minuteTens = minute / 10L;
                minuteUnits = minute - minuteTens * 10L;
                long second = (remaining - day * 24L * 3600L * 1000L - hour * 3600L * 1000L - minute * 60L * 1000L) / 1000L;
                secondTens = second / 10L;
                secondUnits = second - secondTens * 10L;
                hourUnits = hour - hourTens * 10L;
            }
        }

        // Plain labels alternate with digit tags, and each digit tag gets its own background
        // colour, text colour and tagSpacing padding.
        tags.add(TagMixedTvModel.of("距离结束还剩"));
        tags.add(TagMixedTvModel.of(String.valueOf(day)).setBgColor(-16777216).setTextColor(-1).setPadding(this.tagSpacing));
        tags.add(TagMixedTvModel.of("天"));
        tags.add(TagMixedTvModel.of(String.valueOf(hourTens)).setBgColor(-16777216).setTextColor(-1).setPadding(this.tagSpacing));
        tags.add(TagMixedTvModel.of(String.valueOf(hourUnits)).setBgColor(-16777216).setTextColor(-1).setPadding(this.tagSpacing));
        tags.add(TagMixedTvModel.of("时"));
        tags.add(TagMixedTvModel.of(String.valueOf(minuteTens)).setBgColor(-16777216).setTextColor(-1).setPadding(this.tagSpacing));
        tags.add(TagMixedTvModel.of(String.valueOf(minuteUnits)).setBgColor(-16777216).setTextColor(-1).setPadding(this.tagSpacing));
        tags.add(TagMixedTvModel.of("分"));
        tags.add(TagMixedTvModel.of(String.valueOf(secondTens)).setBgColor(-16777216).setTextColor(-1).setPadding(this.tagSpacing));
        tags.add(TagMixedTvModel.of(String.valueOf(secondUnits)).setBgColor(-16777216).setTextColor(-1).setPadding(this.tagSpacing));
        tags.add(TagMixedTvModel.of("秒"));
        return tags;
    }

    /**
     * The visibility is applied to the inflated root too. The null check covers calls made before
     * initViews has inflated it.
     */
    public void setVisibility(int visibility) {
        PajkLogger.info("NewUserTaskView setVisibility " + visibility);
        if (this.rootView != null) {
            this.rootView.setVisibility(visibility);
        }

        super.setVisibility(visibility);
    }

    /**
     * Marks the view as resumed before requesting data and redrawing, because refreshCountDown
     * does nothing while the view is paused. Passing false means that an expired task found here
     * does not call requestData a second time.
     */
    public void onResume() {
        PajkLogger.info("NewUserTaskView onResume");
        this.resumed = true;
        this.requestData();
        this.refreshCountDown(false);
    }

    /**
     * Only clears the flag. The queued tick then ends the loop the next time it runs.
     */
    public void onPause() {
        PajkLogger.info("NewUserTaskView onPause");
        this.resumed = false;
    }

    private ImageView topPicView;
    private TagMixedTextView countDownView;
    private LinearLayout contentView;
    private ImageView contentTopImage;
    private TextView contentTopTitle;
    private TextView contentTopSubtitle;
    private TextView doneButton;
    private TextView undoneButton;
    private ImageView bottomPicView;
    private LinearLayout bottomContentLayout;
    private View rootView;
    /**
     * The expiry time in epoch milliseconds, parsed from the banner's expiredTime string and
     * compared with System.currentTimeMillis().
     */
    private long expiredTime;
    /**
     * Starts as true, so the count-down runs before the first onResume.
     */
    private boolean resumed = true;
    private int screenWidth;
    private int dp12;
    private int dp8;
    private int dp20;
    private int dp15;
    private int horizontalMargin;
    private int verticalMargin;
    private int tagSpacing;
    /**
     * "WxH" size strings passed to ImageUtils.getThumbnailFullPath and filled in by computeSizes.
     */
    private String bgImgSize = "";
    private String bottomPicSize = "";
    private String iconSize = "";
    private int bottomPicHeight = 0;
    /**
     * Only startLoading assigns this field, and the exposure and click events read their titles
     * from it.
     */
    private Api_PROMOTION_HomePageBannerVO homePageBanner;
    /**
     * Set by the exposure listener and cleared by setContent, so each shown content is reported at
     * most once.
     */
    private boolean exposed;
    private NoLeakHandler handler;

}
