/*
 * Lays out a medical-beauty block for the first booth whose code matches the medical-beauty code,
 * with one wide banner over a row of three square images. Image sizes come from the screen width
 * and are computed once into static fields shared by every instance. Those sizes are used both for
 * layout params and for the thumbnail size requested from ImageUtils. setBoothData binds up to
 * four showcases to the slots and fills empty slots with default images, and each click is routed
 * to OperationClickManager and tracked with its 1-based position. A gap view is shown or hidden
 * from the booth code order passed to the two-argument constructor.
 */
package com.pingan.papd.health.homepage.widget.cosmetology;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.HashMap;
import java.util.List;

public class HealthCosmetologyView extends LinearLayout implements HealthBaseWidgetInterface, EventUtils.EventUtilCallBack{
    /**
     * Zero means not yet computed; the first instance fills all five static sizes and later
     * instances reuse them.
     */
    private static int screenWidth;
    private static int imageHeight;
    private static int itemWidth;
    private static int itemHeight;
    private static int midMargin;

    private boolean exposed = false;
    private Context context;

    private View rootView;
    private ImageView bigImageView;
    private LinearLayout imagesLayout;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private View gapView;

    private List<String> boothCodes;
    public HealthCosmetologyView(@NonNull Context context, List<String> boothCodes) {
        super(context);
        init(context);
        // Assigned after init, so inflation never sees it; the XML constructors leave it null,
        // which makes updateGap show the gap.
        this.boothCodes = boothCodes;
    }

    public HealthCosmetologyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthCosmetologyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Banner height is 6/25 of screen width, so 1080 px gives 6480 / 25 = 259 after
            // integer division.
            imageHeight = screenWidth * 6 / 25;
            int widgetWidth = screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_cosmetology_width_margin);
            // Squares are a third of the width left after the side margin, so 1080 minus a 60 px
            // margin gives 340 by 340.
            itemWidth = itemHeight = widgetWidth / 3;
            midMargin = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_cosmetology_mid_margin);
        }

        LayoutInflater.from(context).inflate(R.layout.health_home_page_cosmetology, this, true);
        rootView = findViewById(R.id.ll_root);
        // The root is forced to the full screen width and left unchanged when it has no
        // LinearLayout params.
        final int width = DisplayUtil.getScreenWidth(context);
        final LinearLayout.LayoutParams paramsOfLinearLayout = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        if (paramsOfLinearLayout != null) {
            paramsOfLinearLayout.width = width;
            rootView.setLayoutParams(paramsOfLinearLayout);
        }

        bigImageView = (ImageView) rootView.findViewById(R.id.iv_1);
        imagesLayout = (LinearLayout) rootView.findViewById(R.id.ll_imgs);
        imageView2 = (ImageView) imagesLayout.findViewById(R.id.iv_2);
        imageView3 = (ImageView) imagesLayout.findViewById(R.id.iv_3);
        imageView4 = (ImageView) imagesLayout.findViewById(R.id.iv_4);
        gapView = rootView.findViewById(R.id.widget_gap);
        // Stays hidden until startLoading runs updateGap.
        gapView.setVisibility(GONE);

        LinearLayout.LayoutParams paramsBig = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
        bigImageView.setLayoutParams(paramsBig);

        LinearLayout.LayoutParams paramsSmall = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        paramsSmall.setMargins(0, midMargin, 0, 0);
        imagesLayout.setLayoutParams(paramsSmall);
    }

    /**
     * Looks only at the first medical-beauty code: the gap is hidden when the broadcast code comes
     * right after it and shown otherwise, including for a null list or one without the code. A
     * list of BEAUTY then BEAUTY_BROAD hides it, while BEAUTY_BROAD then BEAUTY shows it.
     */
    private void updateGap(List<String> boothCodes) {
        boolean show = true;
        if (boothCodes != null) {
            for (int i = 0; i < boothCodes.size(); i++) {
                if ("HEALTH_MAINPAGE_MEDICAL_BEAUTY".equals(boothCodes.get(i))) {
                    // The bound check keeps get(i + 1) inside the list when the code is last.
                    if (i< boothCodes.size() - 1 && "HEALTH_MAINPAGE_MEDICAL_BEAUTY_BROAD".equals(boothCodes.get(i + 1))) {
                        show = false;
                    }
                    break;
                }
            }
        }
        gapView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setBoothData(List<RCBooth> rcBooths, boolean isPullToRefresh) {
        List<RCShowcase> showcases = null;
        if (null != rcBooths) {
            for (RCBooth rcBooth : rcBooths) {
                if (null != rcBooth
                        && "HEALTH_MAINPAGE_MEDICAL_BEAUTY".equals(rcBooth.code)) {
                    showcases = rcBooth.showcases;
                    break;
                }
            }
        }

        // An empty or missing list hides the block but leaves the previous images bound.
        if (showcases == null || showcases.size() == 0) {
            setVisibility(GONE);
        } else {
            final int size = showcases.size();
            // Showcases beyond the fourth match no case in bindItem and are dropped.
            for (int i = 0; i < size; ++i) {
                bindItem(i, showcases.get(i));
            }
            // Pads unused slots with null so their previous images are replaced by defaults; with
            // two showcases, slots 2 and 3 are cleared.
            for (int i = size; i < 4; ++i) {
                bindItem(i, null);
            }
            setVisibility(VISIBLE);
            // Reset so the next onViewVisible sends a fresh exposure event.
            exposed = false;
        }
    }

    private void bindItem(int index, final RCShowcase showcase) {
        // Slot 0 is the wide banner with its own thumbnail size and default, while slots 1 to 3
        // share the square size and default.
        switch (index) {
            case 0:
                bindImage(showcase, bigImageView, R.drawable.health_home_page_default_scale_25_6, screenWidth + "x" + imageHeight, index);
                break;
            case 1:
                bindImage(showcase, imageView2, R.drawable.default_square_img, itemWidth + "x" + itemHeight, index);
                break;
            case 2:
                bindImage(showcase, imageView3, R.drawable.default_square_img, itemWidth + "x" + itemHeight, index);
                break;
            case 3:
                bindImage(showcase, imageView4, R.drawable.default_square_img, itemWidth + "x" + itemHeight, index);
                break;
        }
    }

    private void bindImage(final RCShowcase showcase, ImageView imageView, int defaultImageRes, String size, final int index) {
        if (null == imageView) {
            return;
        }
        // With no showcase or no URL, the slot shows its default drawable directly.
        if (null != showcase && !TextUtils.isEmpty(showcase.imgUrl)) {
            ImageLoaderUtil.loadImage(context,
                    imageView,
                    ImageUtils.getThumbnailFullPath(showcase.imgUrl, size),
                    defaultImageRes);
        } else {
            imageView.setImageResource(defaultImageRes);
        }
        // The listener captures this slot's showcase and index, replacing any set by an earlier
        // bind.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HealthCosmetologyView.class);
                OperationClickManager.handleShowcaseClick(context, showcase);

                HashMap<String, Object> kv = new HashMap<>();
                // Sent 1-based, so the banner reports "1".
                kv.put("index", String.valueOf(index + 1));
                kv.put("source", "healthMain");
                EventHelper.trackEventWithMapAndKey(context, "pajk_healthy_revolve_medical_beauty_click", "医疗美容模块", kv);
            }
        });
    }

    @Override
    public void startLoading(boolean isPullToRefresh) {
        // Pull-to-refresh keeps the current gap state; only other loads recompute it.
        if (!isPullToRefresh) {
            updateGap(boothCodes);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void setVisibility(int visibility) {
        if (null != rootView) {
            rootView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }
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
    public void onViewVisible() {
        // Exposure is sent once per bind.
        if (exposed) {
            return;
        }
        exposed = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_medical_beauty_floor_exposure", null, null);
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
