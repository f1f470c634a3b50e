/*
 * Builds a promotion banner from server booth data: a background image, up to four scattered
 * images, a center button made of a background image and a pulsing icon, and two flippers that
 * cycle images. setBoothData picks the booth with one fixed code and passes its showcases to
 * setData, which sorts them by boothContent into four lists and fills each screen region from its
 * own list. updateTitle sets the background and decides whether the whole widget, and the blank
 * layout with it, is shown. Thumbnail sizes are computed once in init by scaling design sizes for
 * a 375-wide screen to the real screen width. Attach, detach, resume and pause start or stop the
 * icon's scale animation, and onViewVisible sends one exposure event per data set, guarded by
 * exposureReported.
 */
package com.pingan.papd.health.homepage.widget.healthdynamicpromotion;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthDynamicPromotionView extends RelativeLayout implements
        HealthBaseWidgetInterface,
        HealthWidgetTitleInterface,
        EventUtils.EventUtilCallBack{

    /**
     * Gets its height in init and mirrors this view's visibility through the setVisibility
     * override.
     */
    private RelativeLayout blankLayout; //常规健管 空白布局

    /**
     * Slot order matters: setDisperseData fills these in the order disperse items arrive, using
     * small thumbnails for the first two slots and large ones for the last two.
     */
    public static final int[] promotionImageIds = {R.id.iv_health_promotion_first, R.id.iv_health_promotion_second, R.id.iv_health_promotion_third, R.id.iv_health_promotion_fourth};
    /**
     * Filled in init in the same order as promotionImageIds, so index i here is slot i.
     */
    private List<ImageView> imageViews;
    private ImageView backgroundImage;

    private RelativeLayout centerBtnLayout;
    private ViewFlipper centerAnimationFlipper;
    private ViewFlipper centerBtnTextFlipper;
    private ImageView bottomButtonImage;
    private ImageView centerImage;

    // 动态布局尺寸
    private int animationItemSize; //中间动画资源区域位的图片items尺寸
    /**
     * These sizes are in pixels and are turned into "WxH" thumbnail size strings. They stay zero
     * if init throws before setting them, and each loader then falls back to a fixed design size
     * string.
     */
    private int centerTextWidth, centerTextHeight; //文字位尺寸
    private int disperseSmallSize, disperseLargeWidth,disperseLargeHeight;
    private int centerButtonBgWidth, centerButtonBgHeight,centerIconSize;

    /**
     * Built lazily by startCenterIconAnimation and reused across later start and stop calls.
     */
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private AnimatorSet animatorSet;
    /**
     * Set by onViewVisible after the first exposure event, and cleared by setBoothData so that
     * each new data set is reported once.
     */
    private boolean exposureReported = false;

    /**
     * Every constructor funnels into init, so the view tree and sizes are set up however the view
     * is created.
     */
    public HealthDynamicPromotionView(Context context) {
        super(context);
        init(context);
    }

    public HealthDynamicPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthDynamicPromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout, caches the child views and computes every scaled size. Any exception is
     * caught and printed, so fields assigned after the failing step stay null or zero, and the
     * layout is not attached.
     */
    private void init(Context context) {
        try {
            float screenWidth = DisplayUtil.getScreenWidth(context);
            // The blank area is 7/15 of the screen width tall; a 1080-pixel-wide screen gives
            // (int)(7/15 * 1080) = 504 pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (7f / 15f * screenWidth));
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false and added by hand at the end of init.
            View view = inflater.inflate(R.layout.widget_health_promotion_view_new, this, false);

            // 常规健管 空白布局
            blankLayout = (RelativeLayout) view.findViewById(R.id.widget_blank_nocolor);
            blankLayout.setLayoutParams(layoutParams);

            imageViews = new ArrayList<>();
            for (int i = 0; i < promotionImageIds.length; i++) {
                imageViews.add((ImageView) view.findViewById(promotionImageIds[i]));
            }

            backgroundImage = (ImageView) view.findViewById(R.id.iv_health_promotion_bg);
            centerBtnLayout = (RelativeLayout) view.findViewById(R.id.center_btn_layout);
            // Raised above its siblings so the center button draws over the scattered images
            // around it.
            centerBtnLayout.bringToFront();
            bottomButtonImage = (ImageView) view.findViewById(R.id.bottom_button_img);
            centerAnimationFlipper = (ViewFlipper) view.findViewById(R.id.img_list);
            centerBtnTextFlipper = (ViewFlipper) view.findViewById(R.id.button_text);

            centerImage = (ImageView) view.findViewById(R.id.img);

            // 动态计算尺寸
            float ratio = screenWidth / 375f;

            animationItemSize = (int) (65 * ratio);
            centerTextWidth = (int) (135 * ratio);
            centerTextHeight = (int) (30 * ratio);

            // The small scattered images reuse the animation item size, so on a 1080 screen they
            // are requested as 187x187.
            disperseSmallSize = animationItemSize;
            disperseLargeWidth = (int) (75 * ratio);
            disperseLargeHeight = (int) (85 * ratio);

            centerButtonBgWidth = centerTextWidth;
            centerButtonBgHeight = (int) (50 * ratio);
            centerIconSize = (int) (38 * ratio); // 默认小图标尺寸

            // Comes last inside the try, so if any earlier lookup or cast throws, the inflated
            // view is never attached to this layout.
            addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBoothData(List<RCBooth> rcBoothInfoList, boolean forceRefresh) {
        if (rcBoothInfoList != null && rcBoothInfoList.size() > 0) {
            for (RCBooth boothInfo : rcBoothInfoList) {
                if (boothInfo != null && "HEALTHINDEX_AACTIVITY_DYNAMIC_LAYER".equalsIgnoreCase(boothInfo.code)) {
                    setData(boothInfo.showcases);
                    // Resetting the flag lets onViewVisible send one event for each new data set.
                    exposureReported = false;
                    return;
                }
            }
        }
        exposureReported = false;
    }

    private void setData(List<RCShowcase> rcShowcases) {
        try {
            // With a null or empty list this returns before touching any region, so images from
            // earlier data stay on screen.
            if (rcShowcases == null || rcShowcases.size() == 0) return;

            List<RCShowcase> disperseList = new ArrayList<>();
            List<RCShowcase> buttonList = new ArrayList<>();
            List<RCShowcase> animationList = new ArrayList<>();
            List<RCShowcase> textImageList = new ArrayList<>();

            // Sorts showcases by boothContent and drops any with an unknown or empty value. A null
            // element throws here, and because the region setters run only after the loop, that
            // one exception leaves every region unchanged.
            for (int i = 0; i < rcShowcases.size(); i++) {
                RCShowcase rcShowcase = rcShowcases.get(i);
                String boothContent = rcShowcase.boothContent;
                if (!TextUtils.isEmpty(boothContent)) {
                    switch (boothContent) {
                        case "disperse_item":
                            disperseList.add(rcShowcase);
                            break;
                        case "center_button_item_bg":
                            buttonList.add(rcShowcase);
                            break;
                        case "center_button_item_icon":
                            buttonList.add(rcShowcase); //将icon伪装成centerbutton一起处理
                            break;
                        case "center_animation_item":
                            animationList.add(rcShowcase);
                            break;
                        case "center_button_item_text_image":
                            textImageList.add(rcShowcase);
                            break;
                    }
                }
            }
            // Each setter handles its own empty list by hiding its region, so a region with no
            // matching showcase is hidden rather than left stale.
            setDisperseData(disperseList);
            setCenterButtonData(buttonList);
            setCenterAnimationData(animationList);
            setCenterBtnTextImageData(textImageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        startCenterIconAnimation();
    }

    @Override
    public void onPause() {
        stopCenterIconAnimation();
    }

    @Override
    public void startLoading(boolean showProgressBar) {
    }

    @Override
    public void updateTitle(final RCMainPageInfo rcMainPageInfo) {
        if (rcMainPageInfo == null) return;
        try {
            if (!TextUtils.isEmpty(rcMainPageInfo.imgUrl)) {
                ImageLoaderUtil.loadImage(getContext(), backgroundImage, ImageUtils.getImageFullUrl(rcMainPageInfo.imgUrl), R.drawable.icon_load_default_bg, R.drawable.icon_load_default_bg);
                backgroundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HealthDynamicPromotionView.class);
                        try {
                            SchemeUtil.openScheme(null, getContext(), rcMainPageInfo.operationContent);
                            HashMap<String, Object> evenMap = new HashMap();
                            evenMap.put("index", 1);
                            evenMap.put("type", "background_image");
                            EventHelper.trackEventWithMap(getContext(), "pajk_healthy_revolve_big_promotion_act_banner_click", evenMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                setVisibility(VISIBLE);
            }else{
                setVisibility(GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*** 常规健管 空白布局 -- start ***/
    @Override
    public void setVisibility(int visibility) {
        if (null != blankLayout)
            blankLayout.setVisibility(visibility);
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        // Starts the icon pulse and registers with EventUtils so visibility callbacks such as
        // onViewVisible can arrive; onDetachedFromWindow undoes both.
        super.onAttachedToWindow();
        try {
            startCenterIconAnimation();
            EventUtils.registerView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pulse and unregisters, so the view is no longer a visibility callback target
        // once it is off the window.
        super.onDetachedFromWindow();
        try {
            stopCenterIconAnimation();
            EventUtils.unregisterView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }

    @Override
    public void onViewVisible() {
        try {
            if (exposureReported) return;
            exposureReported = true;
            BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_big_promotion_act_banner_exposure", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*** 常规健管 空白布局 -- end  ***/

    private void setDisperseData(List<RCShowcase> disperseList) {
        try {
            if (disperseList == null || disperseList.isEmpty()) {
                for (int i = 0; i < imageViews.size(); i++) {
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                }
                return;
            }

            for (int i = 0; i < imageViews.size(); i++) {
                // Each slot has its own try, so a failure in one slot still lets the remaining
                // slots update.
                try {
                    RCShowcase disperseItem = i < disperseList.size() ? disperseList.get(i) : null;
                    if (disperseItem != null && !TextUtils.isEmpty(disperseItem.imgUrl) && i < imageViews.size()) {
                        String size;
                        String minSize;
                        // Slots 0 and 1 use the small size and slots 2 and 3 the large one; on a
                        // 1080 screen the large request is (int)(75 * 2.88) by (int)(85 * 2.88),
                        // which is 216x244.
                        if (i < 2) {
                            // 小图
                            size = "65x65";
                            minSize = (disperseSmallSize > 0) ? (disperseSmallSize + "x" + disperseSmallSize) : null;
                        } else {
                            // 大图
                            size = "75x85";
                            minSize = (disperseLargeWidth > 0 && disperseLargeHeight > 0) ? (disperseLargeWidth + "x" + disperseLargeHeight) : null;
                        }

                        ImageLoaderUtil.loadImage(getContext(), imageViews.get(i),
                                ImageUtils.getThumbnailFullPath(disperseItem.imgUrl, minSize != null ? minSize : size),
                                R.drawable.icon_load_default_bg, R.drawable.icon_load_default_bg);
                        imageViews.get(i).setVisibility(View.VISIBLE);
                    } else {
                        imageViews.get(i).setVisibility(View.INVISIBLE);
                    }

                    // A click target is set only when the item has an operation or
                    // operationContent; otherwise the listener is cleared, so a tap action from
                    // earlier data does not stay on the slot.
                    if (disperseItem != null && (!TextUtils.isEmpty(disperseItem.operationContent) || !TextUtils.isEmpty(disperseItem.operation)) && i < imageViews.size()) {
                        final RCShowcase targetDisperseItem = disperseItem;
                        final int index = i;
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, HealthDynamicPromotionView.class);
                                try {
                                    OperationClickManager.handleShowcaseClick(getContext(), targetDisperseItem);
                                    HashMap<String, Object> evenMap = new HashMap();
                                    // The reported index is the slot position plus one, so slot 0
                                    // is logged as index 1.
                                    evenMap.put("index", index + 1); // 角标从1开始
                                    evenMap.put("type", "disperse_item");
                                    EventHelper.trackEventWithMap(getContext(), "pajk_healthy_revolve_big_promotion_act_banner_click", evenMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        imageViews.get(i).setOnClickListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a mixed list of background and icon entries, telling them apart by boothContent.
     * Only a background with an image URL makes the button layout visible; an icon alone leaves it
     * hidden.
     */
    private void setCenterButtonData(List<RCShowcase> buttonList) {
        try {
            if (buttonList == null || buttonList.isEmpty()) {
                if (centerBtnLayout != null) {
                    centerBtnLayout.setVisibility(View.INVISIBLE);
                }
                return;
            }

            boolean hasVisibleButton = false;

            for (int i = 0; i < buttonList.size(); i++) {
                final RCShowcase button = buttonList.get(i);
                // setData adds only entries with one of the two button contents, so this guard is
                // reached only by other callers and then hides the whole button.
                if (TextUtils.isEmpty(button.boothContent)) {
                    if (centerBtnLayout != null) {
                        centerBtnLayout.setVisibility(View.INVISIBLE);
                    }
                    return;
                }

                if (button.boothContent.equals("center_button_item_bg")) {
                    // 处理背景图
                    if (!TextUtils.isEmpty(button.imgUrl)) {
                        hasVisibleButton = true;
                        // On a 1080 screen the background is requested as (int)(135 * 2.88) by
                        // (int)(50 * 2.88), which is 388x144; "180x50" is used only when those
                        // sizes are zero.
                        String backgroundSize = (centerButtonBgWidth > 0 && centerButtonBgHeight > 0)
                                ? (centerButtonBgWidth + "x" + centerButtonBgHeight)
                                : null;
                        ImageLoaderUtil.loadImage(getContext(), bottomButtonImage,
                                ImageUtils.getThumbnailFullPath(button.imgUrl, backgroundSize != null ? backgroundSize : "180x50"),
                                R.drawable.default_promition_button_bg, R.drawable.default_promition_button_bg);

                        if (!TextUtils.isEmpty(button.operationContent) || !TextUtils.isEmpty(button.operation)) {
                            bottomButtonImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CrashTrail.getInstance().onClickEventEnter(v, HealthDynamicPromotionView.class);
                                    try {
                                        OperationClickManager.handleShowcaseClick(getContext(), button);
                                        HashMap<String, Object> evenMap = new HashMap();
                                        evenMap.put("index", 1); // 角标从1开始
                                        evenMap.put("type", "center_button_item");
                                        EventHelper.trackEventWithMap(getContext(), "pajk_healthy_revolve_big_promotion_act_banner_click", evenMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else if (button.boothContent.equals("center_button_item_icon")) {
                    // 处理图标，使用动态尺寸
                    if (!TextUtils.isEmpty(button.imgUrl)) {
                        centerImage.setVisibility(View.VISIBLE);
                        // On a 1080 screen the icon is requested as (int)(38 * 2.88) = 109, that
                        // is "109x109".
                        String iconSize = (centerIconSize > 0)
                                ? (centerIconSize + "x" + centerIconSize)
                                : null;
                        ImageLoaderUtil.loadImage(getContext(), centerImage,
                                ImageUtils.getThumbnailFullPath(button.imgUrl, iconSize != null ? iconSize : "38x38"),
                                R.drawable.icon_load_default_bg, R.drawable.icon_load_default_bg);
                    } else {
                        centerImage.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (hasVisibleButton) {
                // This counts entries, not icons: with exactly one entry, which must be the
                // visible background, the icon is hidden.
                if (buttonList.size() <= 1) {
                    centerImage.setVisibility(View.INVISIBLE); // 只有背景时隐藏图标
                }
                centerBtnLayout.setVisibility(View.VISIBLE);
            } else {
                centerBtnLayout.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null item, an empty image URL or a failure, and the callers then skip
     * that item. The index is the item's position in the list the caller passes, and it is
     * reported plus one on click.
     */
    private ImageView buildAnimationItemView(final RCShowcase item, final int index) {
        if (item == null) return null;
        try {
            if (!TextUtils.isEmpty(item.imgUrl)) {
                ImageView imageView = createFullImageView();
                String animationSize = (animationItemSize > 0)
                        ? (animationItemSize + "x" + animationItemSize)
                        : null;
                ImageLoaderUtil.loadImage(getContext(), imageView,
                        ImageUtils.getThumbnailFullPath(item.imgUrl, animationSize != null ? animationSize : "75x75"),
                        R.drawable.icon_load_default_bg, R.drawable.icon_load_default_bg);
                if (!TextUtils.isEmpty(item.operationContent) || !TextUtils.isEmpty(item.operation)) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, HealthDynamicPromotionView.class);
                            try {
                                OperationClickManager.handleShowcaseClick(getContext(), item);
                                HashMap<String, Object> evenMap = new HashMap();
                                evenMap.put("index", index + 1); // 角标从1开始
                                evenMap.put("type", "center_animation_item");
                                EventHelper.trackEventWithMap(getContext(), "pajk_healthy_revolve_big_promotion_act_banner_click", evenMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                return imageView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like buildAnimationItemView but sets no click listener; on a 1080 screen the text
     * image is requested as 388x86.
     */
    private ImageView buildTextImageView(RCShowcase item) {
        if (item == null) return null;
        try {
            if (!TextUtils.isEmpty(item.imgUrl)) {
                ImageView textImage = createEndAlignedImageView();
                String textSizeParam = (centerTextWidth > 0 && centerTextHeight > 0)
                        ? (centerTextWidth + "x" + centerTextHeight)
                        : null;
                ImageLoaderUtil.loadImage(getContext(), textImage,
                        ImageUtils.getThumbnailFullPath(item.imgUrl, textSizeParam != null ? textSizeParam : "135x30"),
                        R.drawable.icon_load_default_bg, R.drawable.icon_load_default_bg);
                return textImage;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the animation flipper from scratch on each call. One item is shown still; two or
     * more are capped at the first eight and flip automatically only if at least two of them
     * produce views.
     */
    private void setCenterAnimationData(List<RCShowcase> animationList) {
        try {
            if (animationList == null || animationList.isEmpty()) {
                centerAnimationFlipper.setVisibility(View.INVISIBLE);
                return;
            }

            centerAnimationFlipper.setVisibility(View.VISIBLE);
            if (centerAnimationFlipper.getChildCount() > 0) {
                // Clearing the old children first stops views from earlier data mixing with the
                // new ones in the cycle.
                centerAnimationFlipper.removeAllViews();
            }

            int itemCount = animationList.size();
            if (itemCount == 1) {
                ImageView singleView = buildAnimationItemView(animationList.get(0), 0);
                if (singleView != null) {
                    centerAnimationFlipper.addView(singleView);
                }
                // After removeAllViews and at most one addView, this check always holds, so a
                // single item always stops any flipping left from earlier data.
                if (centerAnimationFlipper.getChildCount() <= 1) {
                    centerAnimationFlipper.setAutoStart(false);
                    centerAnimationFlipper.stopFlipping();
                }
                return;
            }

            // subList returns a view of the caller's list, not a copy, and it is read only while
            // this method runs.
            List<RCShowcase> targetList = itemCount > 8 ? animationList.subList(0, 8) : animationList;
            for (int i = 0; i < targetList.size(); i++) {
                ImageView animationItem = buildAnimationItemView(targetList.get(i), i);
                if (animationItem != null) {
                    centerAnimationFlipper.addView(animationItem);
                }
            }

            if (centerAnimationFlipper.getChildCount() > 1) {
                centerAnimationFlipper.setAutoStart(true);
                centerAnimationFlipper.startFlipping();
            } else {
                centerAnimationFlipper.setAutoStart(false);
                centerAnimationFlipper.stopFlipping();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rebuild scheme as setCenterAnimationData, but capped at two text images, and a single
     * image is shown without flipping.
     */
    private void setCenterBtnTextImageData(List<RCShowcase> textList) {
        try {
            if (textList == null || textList.isEmpty()) {
                centerBtnTextFlipper.setVisibility(View.INVISIBLE);
                return;
            }

            centerBtnTextFlipper.setVisibility(View.VISIBLE);
            if (centerBtnTextFlipper.getChildCount() > 0) {
                centerBtnTextFlipper.removeAllViews();
            }

            int itemCount = textList.size();
            if (itemCount == 1) {
                ImageView singleTextImage = buildTextImageView(textList.get(0));
                if (singleTextImage != null) {
                    centerBtnTextFlipper.addView(singleTextImage);
                }
                if (centerBtnTextFlipper.getChildCount() > 0) {
                    centerBtnTextFlipper.setAutoStart(false);
                    centerBtnTextFlipper.stopFlipping();
                }
                return;
            }

            List<RCShowcase> textTargetList = itemCount > 2 ? textList.subList(0, 2) : textList;
            for (int i = 0; i < textTargetList.size(); i++) {
                ImageView textImage = buildTextImageView(textTargetList.get(i));
                if (textImage != null) {
                    centerBtnTextFlipper.addView(textImage);
                }
            }

            // Flipping needs at least two built children; if images fail to build and fewer
            // remain, flipping is turned off.
            if (centerBtnTextFlipper.getChildCount() > 1) {
                centerBtnTextFlipper.setAutoStart(true);
                centerBtnTextFlipper.startFlipping();
            } else {
                centerBtnTextFlipper.setAutoStart(false);
                centerBtnTextFlipper.stopFlipping();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a flipper child that fills its parent and stretches the image to fit with FIT_XY,
     * ignoring the aspect ratio.
     */
    private ImageView createFullImageView() {
        try {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as createFullImageView apart from an END gravity set on the layout params.
     */
    private ImageView createEndAlignedImageView() {
        try {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.END;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the scale-pulse set once: X and Y scale together from 1.0 to 0.9 and back over 1000
     * ms, and each animator repeats without end. The start is posted one second later and runs
     * only if the icon is visible and the set is not already running; an icon that is hidden at
     * that moment stays still until the next call.
     */
    private void startCenterIconAnimation() {
        try {
            if (centerImage == null) {
                return;
            }
            if (scaleXAnimator == null) {
                scaleXAnimator = ObjectAnimator.ofFloat(centerImage, "scaleX", 1.0f, 0.9f, 1.0f);
                scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            if (scaleYAnimator == null) {
                scaleYAnimator = ObjectAnimator.ofFloat(centerImage, "scaleY", 1.0f, 0.9f, 1.0f);
                scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                animatorSet.setDuration(1000);
            }
            centerImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (centerImage != null && centerImage.getVisibility() == View.VISIBLE && animatorSet != null && !animatorSet.isRunning()) {
                        animatorSet.start();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Ends the set only while it is running, so calling this from both onPause and
     * onDetachedFromWindow is harmless; the set is kept for the next start.
     */
    private void stopCenterIconAnimation() {
        try {
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.end();
            }
            clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
