/*
 * Renders one homepage floor: a full-width banner over a row of three square images, filled from
 * the showcases of the booth whose code matches a fixed string. setBoothData finds that booth,
 * hides the whole view when it has no showcases, and otherwise binds up to four showcases to the
 * four slots by position, resetting unused slots to placeholders. Sizes are computed once into
 * static fields by the first instance built and are reused as thumbnail size strings. Each slot's
 * click goes to the shared operation handler and logs a tracking event, and the first visibility
 * callback after a bind buffers one exposure event.
 */
package com.pingan.papd.health.homepage.widget.seneschal;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.HashMap;
import java.util.List;

public class HealthSeneschalView extends FrameLayout implements HealthBaseWidgetInterface, EventUtils.EventUtilCallBack {
    /**
     * Static, so these sizes are shared by every instance; a zero screenWidth means they are not
     * computed yet, and once set they are not recomputed if the display width changes.
     */
    private static int screenWidth;
    private static int bannerHeight;
    private static int itemWidth;
    private static int itemHeight;
    private static int midMargin;
    private static int bottomMargin;

    private ImageView bannerImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private View rootLayout;
    private LinearLayout imageContainer;
    private Context context;
    /**
     * Cleared on every successful bind, so onViewVisible reports exposure once per data set.
     */
    private boolean exposed = false;

    public HealthSeneschalView(@NonNull Context context) {
        super(context);
        setContext(context);
    }

    public HealthSeneschalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public HealthSeneschalView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;

        initViews(context);
    }

    private void initViews(Context context) {
        if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Banner height is 6/25 of the width, matching the 25:6 placeholder; with 1080 px,
            // 6480 / 25 gives 259 after integer division.
            bannerHeight = screenWidth * 6 / 25;
            // The width left after the side-margin dimension is split into three square items,
            // e.g. (1080 - 60) / 3 = 340 px wide and 340 px high.
            itemWidth = (screenWidth
                - context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_seneschal_width_margin)) / 3;
            itemHeight = itemWidth;
            midMargin = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_seneschal_mid_margin);
            bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_seneschal_bottom_margin);
        }

        // Attaching to this FrameLayout makes the inflated layout its child; every id looked up
        // below must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.health_home_page_seneschal, this, true);
        rootLayout = findViewById(R.id.ll_root);
        bannerImage = (ImageView) rootLayout.findViewById(R.id.iv_1);
        imageContainer = (LinearLayout) rootLayout.findViewById(R.id.ll_imgs);
        secondImage = (ImageView) imageContainer.findViewById(R.id.iv_2);
        thirdImage = (ImageView) imageContainer.findViewById(R.id.iv_3);
        fourthImage = (ImageView) imageContainer.findViewById(R.id.iv_4);

        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerImage.setLayoutParams(bannerLp);

        LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        bottomLp.setMargins(0, midMargin, 0, bottomMargin);
        imageContainer.setLayoutParams(bottomLp);
    }

    @Override
    public void setBoothData(List<RCBooth> dataList, boolean isCache) {
        List<RCShowcase> showcaseList = null;
        if (dataList != null) {
            for (RCBooth rcBooth : dataList) {
                if (rcBooth == null) continue;
                if ("HEALTH_MAINPAGE_HEALTHY_HOUSEKEEPER".equals(rcBooth.code)) {
                    showcaseList = rcBooth.showcases;
                    break;
                }
            }
        }
        if (showcaseList == null || showcaseList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        int size = showcaseList.size();
        for (int i = 0; i < size; i++) {
            bindShowcase(i, showcaseList.get(i));
        }
        // Slots past the list size are bound with null so they drop any earlier image; with two
        // showcases, slots 2 and 3 get placeholders. Entries past index 3 reach the default branch
        // and are ignored.
        for (int i = size; i < 4; i++) {
            bindShowcase(i, null);
        }

        setVisibility(VISIBLE);
        exposed = false;
    }

    /**
     * Index 0 is the banner, using its 25:6 placeholder and screenWidth x bannerHeight size;
     * indexes 1 to 3 are the square items.
     */
    private void bindShowcase(int index, final RCShowcase showcase) {
        switch (index) {
            case 0:
                loadShowcaseImage(showcase, bannerImage, R.drawable.health_home_page_default_scale_25_6, screenWidth + "x" + bannerHeight, index);
                break;
            case 1:
                loadShowcaseImage(showcase, secondImage, R.drawable.default_square_img, itemWidth + "x" + itemHeight, index);
                break;
            case 2:
                loadShowcaseImage(showcase, thirdImage, R.drawable.default_square_img, itemWidth + "x" + itemHeight, index);
                break;
            case 3:
                loadShowcaseImage(showcase, fourthImage, R.drawable.default_square_img, itemWidth + "x" + itemHeight, index);
                break;
            default:
                break;
        }
    }

    /**
     * A null showcase or empty image URL shows only the placeholder. The click listener is
     * replaced on every bind, so it always holds the current showcase (null for an empty slot) and
     * index.
     */
    private void loadShowcaseImage(final RCShowcase showcase, ImageView targetView, int placeHolderId, String sizeStr, final int index) {
        if (targetView == null) return;
        if (showcase != null && !TextUtils.isEmpty(showcase.imgUrl)) {
            ImageLoaderUtil.loadImage(context, targetView, ImageUtils.getThumbnailFullPath(showcase.imgUrl, sizeStr), placeHolderId);
        } else {
            targetView.setImageResource(placeHolderId);
        }
        targetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,HealthSeneschalView.class);
                OperationClickManager.handleShowcaseClick(context, showcase);

                // 内部采集：健康管家点击
                HashMap<String, Object> map = new HashMap<>();
                // The tracked index is 1-based, so the banner reports "1".
                map.put("index", String.valueOf(index + 1));
                map.put("source", "healthMain");
                EventHelper.trackEventWithMapAndKey(context, "pajk_healthy_revolve_jkgj_click", "\u5065\u5eb7\u7ba1\u5bb6\u6a21\u5757", map);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // rootLayout is still null if the super constructor calls this before initViews runs,
        // hence the guard; afterwards the inflated root is hidden or shown along with this view.
        if (rootLayout != null) rootLayout.setVisibility(visibility);
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached, so visibility callbacks such as onViewVisible
        // arrive only while the view is in a window.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
        if (exposed) return;
        exposed = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_jkgj_floor_exposure", null, null);
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }

    @Override
    public void startLoading(boolean isLoading) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
