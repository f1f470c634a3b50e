/*
 * Shows a home-page floor of three doctor-live images, filled from the booth whose code is
 * HEALTH_DOCTOR_LIVE. The host passes booth lists to setBoothData, which picks the first matching
 * booth and hides the whole floor unless that booth has at least three showcases. Otherwise it
 * binds the first three showcases to the three image views, using thumbnail URLs sized to the
 * shared image dimensions. Taps go to OperationClickManager and log a click event with the slot's
 * 1-based index. While attached, the view is registered with EventUtils, and onViewVisible logs
 * one floor-exposure event per bound data set, because exposed is reset whenever new showcases are
 * shown.
 */
package com.pingan.papd.health.homepage.widget.doctorlive;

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

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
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
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetTextRestraintTitle;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageDoctorLiveView extends FrameLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface, EventUtils.EventUtilCallBack {

    private View rootView;
    private HealthWidgetTextRestraintTitle title;
    private LinearLayout imagesLayout;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    /**
     * Zero marks the size as not yet computed; initViews fills both values on first use.
     */
    private static int imageWidth, imageHeight;

    private Context context;

    /**
     * Set once the exposure event is logged, and cleared when new showcases are bound so that the
     * next visible pass logs again.
     */
    private boolean exposed = false;

    public HomePageDoctorLiveView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomePageDoctorLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageDoctorLiveView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this. The title's "more" click is tracked with source healthMain, and
     * the null check covers a layout where the title view is not found.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        Map<String, Object> moreMap = new HashMap<>();
        moreMap.put("source", "healthMain");
        if (title != null) {
            title.setEventTracking("pajk_healthy_revolve_doc_broadcast_more_click", moreMap);
        }
    }

    private void initViews() {
        // the image size is shared by all instances and computed only once
        if (imageWidth == 0 || imageHeight == 0) {
            // Gives three equal columns after the layout margin, with a 4:3 aspect. For example, a
            // 1080 px screen with a 60 px margin gives (1080 - 60) / 3 = 340 wide and 340 * 3 / 4
            // = 255 high.
            imageWidth = (DisplayUtil.getScreenWidth(context) -
                    context.getResources().getDimensionPixelOffset(R.dimen.home_page_doctor_live_imgs_margin)) / 3;
            imageHeight = imageWidth * 3 / 4;
        }

        LayoutInflater.from(context).inflate(R.layout.layout_home_page_doctor_live_view, this, true);

        rootView = findViewById(R.id.ll_root);
        title = (HealthWidgetTextRestraintTitle) rootView.findViewById(R.id.title);
        imagesLayout = (LinearLayout) rootView.findViewById(R.id.ll_imgs);
        imageView1 = (ImageView) imagesLayout.findViewById(R.id.iv_img_1);
        imageView2 = (ImageView) imagesLayout.findViewById(R.id.iv_img_2);
        imageView3 = (ImageView) imagesLayout.findViewById(R.id.iv_img_3);
        // Fixes the image strip's height to one image height, so the row is exactly as tall as the
        // images.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        imagesLayout.setLayoutParams(params);
    }

    @Override
    public void updateTitle(RCMainPageInfo pageInfo) {
        if (title != null) {
            title.setTitleData(pageInfo);
        }
    }

    @Override
    public void setBoothData(List<RCBooth> booths, boolean bSysCache) {
        // Only the first booth with code HEALTH_DOCTOR_LIVE counts, because the return stops the
        // loop. A null or empty list, or a list with no match, falls through and hides the floor.
        if (booths != null && booths.size() > 0) {
            for (RCBooth booth : booths) {
                if (booth == null || !"HEALTH_DOCTOR_LIVE".equals(booth.code)) {
                    continue;
                }
                // Fewer than three showcases hides the floor rather than showing a partial row.
                if(booth.showcases == null || booth.showcases.size() < 3) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                    setContent(booth.showcases);
                    exposed = false;
                }
                return;
            }
        }
        setVisibility(View.GONE);
    }

    private void setContent(List<RCShowcase> showcases){
        // Repeats the size check so that the fixed get(0), get(1) and get(2) calls cannot go out
        // of range.
        if(showcases == null || showcases.size() < 3) {
            return;
        }

        // Slot i takes showcase i, so showcases after the third are ignored.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    bindShowcase(imageView1, showcases.get(0), 0);
                    break;
                case 1:
                    bindShowcase(imageView2, showcases.get(1), 1);
                    break;
                case 2:
                    bindShowcase(imageView3, showcases.get(2), 2);
                    break;
                default: break;
            }
        }
    }

    private void bindShowcase(ImageView imageView, final RCShowcase showcase, final int i) {
        // A null showcase shows the placeholder and clears any listener left from earlier data, so
        // the slot cannot open old content.
        if (showcase == null) {
            imageView.setImageResource(R.drawable.default_img_live);
            imageView.setOnClickListener(null);
            return;
        }

        if(!TextUtils.isEmpty(showcase.imgUrl)) {
            // Requests a thumbnail at the computed pixel size, for example "340x255", with the
            // placeholder shown while it loads.
            final String widthHeightRatio = imageWidth + "x" + imageHeight;
            String iamgePath = ImageUtils.getThumbnailFullPath(showcase.imgUrl, widthHeightRatio);
            ImageLoaderUtil.loadImage(context, imageView, iamgePath, R.drawable.default_img_live);
        } else {
            imageView.setImageResource(R.drawable.default_img_live);
        }

        // The listener ignores rapid repeat taps. The tracked index is i + 1, so the slots report
        // 1, 2 and 3, and a null title is sent as an empty string.
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                OperationClickManager.handleShowcaseClick(context, showcase);
                trackDetailClick(showcase.title == null ? "" : showcase.title, i + 1);
            }
        });
    }

    /**
     * Logs the detail click with the slot index, the title and source healthMain under the live
     * category label.
     */
    private void trackDetailClick(String showCaseTitle, int showCasReverseIndex) {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("index", showCasReverseIndex);
        map2.put("title", showCaseTitle);
        map2.put("source", "healthMain");
        EventHelper.onEvent(context, "pajk_healthy_revolve_doc_broadcast_detail_click", "直播类目", map2);
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility is mirrored onto the inflated child. rootView is null until initViews has
        // run, hence the check.
        if(rootView != null) {
            rootView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration with EventUtils lasts only while attached; onDetachedFromWindow removes it.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    /**
     * The lifecycle and loading callbacks do nothing here, because data arrives only through
     * setBoothData.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void startLoading(boolean isPullToRefresh) {

    }

    @Override
    public void onViewVisible() {
        // Logs the floor exposure at most once per bound data set, queued through
        // BufferEventManager.
        if (exposed) return;

        exposed = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_doctor_live_floor_exposure");
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
