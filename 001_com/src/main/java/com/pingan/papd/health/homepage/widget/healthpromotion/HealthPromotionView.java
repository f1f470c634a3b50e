/*
 * Shows a promotion banner made of a background image from the page info plus up to four cover
 * images in a bottom strip, filled from the booth with code "HEALTHINDEX_AACTIVITY_LAYER".
 * initView sizes the widget and the strip from the screen width and derives the square thumbnail
 * size used for every cover request. setBoothData passes that booth's showcases to setData, which
 * loads each slot, hides empty ones and attaches click handlers that navigate and log a banner
 * click. updateTitle loads the background and decides whether the widget is shown at all.
 * onViewVisible sends one exposure event per data bind.
 */
package com.pingan.papd.health.homepage.widget.healthpromotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class HealthPromotionView extends RelativeLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface, EventUtils.EventUtilCallBack {
    /**
     * The order here fixes which showcase index fills which slot in setData.
     */
    public static final int[] promotionImageIds = {  //推荐封面展位ID
            R.id.iv_health_promotion_first,
            R.id.iv_health_promotion_second,
            R.id.iv_health_promotion_third,
            R.id.iv_health_promotion_fourth,
    };
    private List<ImageView> promotionImages;
    /**
     * Edge in pixels of the square thumbnail requested for each cover; set once in initView.
     */
    private int thumbnailSize;
    private ImageView bgImage;
    private View contentView;
    /**
     * True after the exposure event for the current data is sent; setBoothData clears it.
     */
    private boolean exposed = false;

    public HealthPromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        initView(context);
    }

    public HealthPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HealthPromotionView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化界面
     */
    private void initView(Context context){
        int width = DisplayUtil.getScreenWidth(context);
        // Keeps the widget at 72% of screen width, e.g. a 1080 px screen gives 777 px after
        // truncation.
        int height = (int) (width * 0.72f);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so the result can be kept as contentView; it is added at the
        // end of initView.
        this.contentView = inflater.inflate(R.layout.widget_health_promotion_view, this, false);
        promotionImages = new ArrayList<>();
        for (int i = 0; i < promotionImageIds.length; i++) {
            promotionImages.add((ImageView) contentView.findViewById(promotionImageIds[i]));
        }
        bgImage = (ImageView) contentView.findViewById(R.id.iv_health_promotion_bg);
        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.rl_health_promotion_bottom);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // A 1080 px screen gives a strip 201 px tall.
        int containerHeight = (int) (0.18666667f * width);
        params.height = containerHeight;
        // 201 * 88 / 70 = 252, so covers are requested as "252x252".
        thumbnailSize = containerHeight * 88 / 70;
        container.setLayoutParams(params);
        addView(contentView);
    }

    /**
     * Matches the booth code case-insensitively and uses only the first match; visibility is not
     * changed here but in updateTitle.
     */
    @Override
    public void setBoothData(List<RCBooth> rcBooths, boolean isPullToRefresh) {
        if(rcBooths!=null&&rcBooths.size()>0){
            for(RCBooth rcBooth:rcBooths){
                if(rcBooth!=null&&"HEALTHINDEX_AACTIVITY_LAYER".equalsIgnoreCase(rcBooth.code)){
                    setData(rcBooth.showcases);
                    exposed = false;
                    break;
                }
            }
        }
        exposed = false;
    }

    /**
     * 设置四个推荐封面布局数据
     * @param showcases
     */
    private void setData(List<RCShowcase> showcases){
        // A null or empty list returns early and leaves whatever the slots showed before.
        if(showcases==null||showcases.size()==0){
            return;
        }
        for (int i=0;i<promotionImages.size();i++) {
            try {
                // Slots past the end of the list get null and are treated as empty.
                RCShowcase rcShowcase = i < showcases.size() ? showcases.get(i) : null;

                // 加载大图
                if (rcShowcase != null && !TextUtils.isEmpty(rcShowcase.imgUrl) && i < promotionImages.size()) {
                    String iconSpec = null;
                    // The "300x300" spec below is requested only when thumbnailSize is not
                    // positive.
                    if (thumbnailSize > 0) {
                        iconSpec = thumbnailSize + "x" + thumbnailSize;
                    }
                    ImageLoaderUtil.loadImage(getContext(), promotionImages.get(i),
                            ImageUtils.getThumbnailFullPath(rcShowcase.imgUrl, (iconSpec == null) ? "300x300" : iconSpec),
                            R.drawable.icon_load_default_bg, R.drawable.icon_load_default_bg);
                    promotionImages.get(i).setVisibility(VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the other covers
                    // stay in place.
                    promotionImages.get(i).setVisibility(INVISIBLE);
                }

                // 设置点击事件
                if (rcShowcase!=null && (!TextUtils.isEmpty(showcases.get(i).operationContent) || !TextUtils.isEmpty(rcShowcase.operation))&&i<promotionImages.size()){
                    // Final copies let the anonymous listener capture the slot index and showcase.
                    final int index = i;
                    final RCShowcase clickedShowcase = rcShowcase;
                    promotionImages.get(index).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, HealthPromotionView.class);
                            OperationClickManager.handleShowcaseClick(getContext(), clickedShowcase);
                            HashMap<String, Object> eventMap = new HashMap<>();
                            // Covers report indices 2 to 5; index 1 belongs to the background
                            // click set in updateTitle.
                            eventMap.put("index", (index + 2));   //按序号1,2,3,4,5
                            eventMap.put("title", clickedShowcase.title);
                            EventHelper.trackEventWithMap(getContext(), "pajk_healthy_revolve_big_promotion_banner_click", eventMap);
                        }
                    });
                } else {
                    promotionImages.get(i).setOnClickListener(null);
                }
            }catch (Exception e){}
        }
    }

    /**
     * Null info leaves the widget as it was; a missing image URL hides the whole widget, otherwise
     * the background loads and opens the page info's operationContent when tapped.
     */
    @Override
    public void updateTitle(final RCMainPageInfo mRCMainPageInfo) {
        if(mRCMainPageInfo==null){
            return;
        }
        if(!TextUtils.isEmpty(mRCMainPageInfo.imgUrl)){
            ImageLoaderUtil.loadImage(getContext(), bgImage,
                    ImageUtils.getImageFullUrl(mRCMainPageInfo.imgUrl), R.drawable.icon_load_default_bg,
                    R.drawable.icon_load_default_bg);
            bgImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, HealthPromotionView.class);
                    SchemeUtil.openScheme(null, getContext(), mRCMainPageInfo.operationContent);
                    HashMap<String, Object> eventMap = new HashMap<>();
                    eventMap.put("index", 1);   //按序号1,2,3,4,5
                    eventMap.put("title", mRCMainPageInfo.title);
                    EventHelper.trackEventWithMap(getContext(), "pajk_healthy_revolve_big_promotion_banner_click", eventMap);
                }
            });
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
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
    public void startLoading(boolean isPullToRefresh) {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onViewVisible() {
        if (exposed) {
            return;
        }
        exposed = true;
        // Sent once per bind; the next setBoothData call clears exposed so it can fire again.
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_big_promotion_banner_exposure",  null, null);
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
