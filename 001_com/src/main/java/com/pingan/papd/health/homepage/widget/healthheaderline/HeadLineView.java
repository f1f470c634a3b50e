/*
 * Shows the home-page headline list plus two showcase slots, and hides itself when there is no
 * headline data. Headline data reaches showHeadLines by two routes. startLoading(true) reads the
 * local JSON cache, whose parse callback renders the result on the main thread.
 * startLoading(false) requests five headlines from the network and saves a non-empty answer under
 * the same cache key. The refresh button spins its icon and runs the network route again, while
 * setBoothData fills the two subject slots from the booth coded "HEADLINE".
 */
package com.pingan.papd.health.homepage.widget.healthheaderline;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.cache.LocalJsonCache;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.model.HeadLineModel;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.health.repository.HeadlineApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移动版首页头条
 */
public class HeadLineView extends LinearLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    /**
     * Context from the constructor, used for resources, inflation, image loading, navigation and
     * event tracking.
     */
    private Context context;
    /**
     * Cache for the headline list, read and written under the one fixed key used by both
     * startLoading and showHeadLines.
     */
    private LocalJsonCache<HeadLineModel.HeadLineInfoList> jsonCache;

    /**
     * Thumbnail size string passed to ImageUtils for both showcase images, built once in init.
     */
    private String imageSize;
    /**
     * Number of headline rows last built, capped at 5 in showHeadLines.
     */
    private int itemCount;
    private LinearLayout container;
    private RelativeLayout updateLayout;
    private ImageView updateIcon;
    private LinearLayout subjectLayout;
    /**
     * One-second full turn of the refresh icon; whether it is still running also decides if a
     * refresh click is accepted.
     */
    private ObjectAnimator rotateAnimator;

    private LinearLayout subject1Layout;
    private LinearLayout subject2Layout;
    private ImageView subject1Image;
    private ImageView subject2Image;
    private TextView subject1Title;
    private TextView subject2Title;
    private TextView subject1Summary;
    private TextView subject2Summary;

    private HealthWidgetBaseTitle titleBar;

    public HeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The views are inflated before initCache, so the cache callback has a container to render
     * into.
     */
    private void init(Context context) {
        this.context = context;
        int imageSizeValue = this.context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_head_line_subject_img_size);
        // For example, a dimension of 120 px gives "120x120".
        imageSize = imageSizeValue + "x" + imageSizeValue;
        initViews();
        initCache();
    }

    private void initViews() {
        // Replaces any layout params from XML with full width and a height that wraps the inflated
        // content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this view with attachToRoot true, so the findViewById calls below search
        // the inflated tree.
        LayoutInflater.from(context).inflate(R.layout.view_homepage_head_line, this, true);

        container = (LinearLayout) findViewById(R.id.ll_container);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_update);
        updateIcon = (ImageView) findViewById(R.id.iv_update);

        subjectLayout = (LinearLayout) findViewById(R.id.ll_subject);
        subject1Layout = (LinearLayout) findViewById(R.id.ll_sub_1);
        subject2Layout = (LinearLayout) findViewById(R.id.ll_sub_2);
        subject1Image = (ImageView) findViewById(R.id.iv_sub_1);
        subject2Image = (ImageView) findViewById(R.id.iv_sub_2);
        subject1Title = (TextView) findViewById(R.id.tv_sub_1);
        subject2Title = (TextView) findViewById(R.id.tv_sub_2);
        subject1Summary = (TextView) findViewById(R.id.tv_sub_mid_1);
        subject2Summary = (TextView) findViewById(R.id.tv_sub_mid_2);

        titleBar = (HealthWidgetBaseTitle) findViewById(R.id.head_line_title);
        // Taps on the title bar are tracked under this event id.
        titleBar.setEventTracking("pajk_index_top99_enter", null);

        initAnimator();
    }

    private void initAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(updateIcon, View.ROTATION, 0f, 360f);
        rotateAnimator.setDuration(1000);

        updateLayout.setOnClickListener(new View.OnClickListener() {

            // Kept per listener and starting at 0, so the first click always passes the time
            // check.
            long lastClickTime = 0;

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HeadLineView.class);
                long currentTime = System.currentTimeMillis();
                // ignore clicks within 500ms or while the refresh animation is still running
                if (currentTime - lastClickTime >= 500 && rotateAnimator != null && !rotateAnimator.isRunning()) {
                    // Only accepted clicks move lastClickTime; because the spin lasts 1000 ms, a
                    // second refresh in practice waits for the animation, not just 500 ms.
                    lastClickTime = currentTime;
                    rotateAnimator.start();
                    // A manual refresh always goes to the network and skips the cache.
                    startLoading(false);
                    EventHelper.onEvent(context, "pajk_index_change_news", null, "source", "healthMain");
                }
            }
        });
    }

    private void initCache() {
        jsonCache = new LocalJsonCache<>(context);
        jsonCache.setCallback(new LocalJsonCache.Callback() {
            @Override
            public void onParse(String key, Object data) {
                // The cast relies on startLoading loading this key with HeadLineInfoList.class.
                onCacheParsed(key, (HeadLineModel.HeadLineInfoList) data);
            }

            public void onCacheParsed(String key, final HeadLineModel.HeadLineInfoList cacheData) {
                // Subscribing on the Android main thread makes the view updates run there,
                // whatever thread delivers the cache callback.
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Passes true so data read from the cache is not written back to it.
                        showHeadLines(cacheData, true);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }

            @Override
            public void onSave(String key) { }
        });
    }

    @Override
    public void startLoading(boolean cacheFirst) {
        // On the cache route, results come back through the callback set in initCache, not through
        // this method.
        if (cacheFirst) {
            jsonCache.load("headline.getRecommendHeadlinesForAppV2", HeadLineModel.HeadLineInfoList.class);
            return;
        }
        // Asks for 5 headlines, the same cap that showHeadLines applies when building rows.
        HeadlineApiService.getRecommendHeadlinesForAppV2(5)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.<HeadLineModel.HeadLineInfoList>applySchedulers())
                .subscribe(new Consumer<HeadLineModel.HeadLineInfoList>() {
                    @Override
                    public void accept(HeadLineModel.HeadLineInfoList headLineInfos) throws Exception {
                        onHeadLines(headLineInfos);
                    }

                    public void onHeadLines(HeadLineModel.HeadLineInfoList headLineInfos) throws Exception {
                        // false marks network data, which showHeadLines saves to the cache before
                        // rendering.
                        showHeadLines(headLineInfos, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // A failed request changes nothing, so any list already rendered, for example
                    // from the cache, stays on screen.
                    public void onError(Throwable e) throws Exception {
                        //ignore
                    }
                });
    }

    /**
     * Null, missing or empty lists hide the whole view through the overridden setVisibility; a
     * non-empty list replaces every row and shows the view.
     */
    private void showHeadLines(HeadLineModel.HeadLineInfoList cacheData, boolean cacheFirst) {
        if (cacheData != null && cacheData.headlineInfos != null && cacheData.headlineInfos.size() > 0) {
            if (!cacheFirst) {
                // Only network data is saved, so the cache holds the last non-empty server answer.
                jsonCache.save("headline.getRecommendHeadlinesForAppV2", cacheData);
            }
            container.removeAllViews();
            // For example, 7 headlines build 5 rows and 3 headlines build 3.
            itemCount = Math.min(cacheData.headlineInfos.size(), 5);
            for (int i = 0; i < itemCount; i++) {
                View item = createHeadLineItem(cacheData.headlineInfos.get(i), i);
                // Positions for which createHeadLineItem returns null add no row.
                if (item != null) {
                    container.addView(item);
                }
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private View createHeadLineItem(HeadLineModel.HeadLineInfo headLineInfo, int index) {
        if (headLineInfo == null) {
            return null;
        }
        return null;
    }

    @Override
    public void setBoothData(List<RCBooth> boothList, boolean cacheFirst) {
        if (boothList != null && boothList.size() > 0) {
            for (RCBooth booth : boothList) {
                if (booth != null && "HEADLINE".equals(booth.code)) {
                    if (booth.showcases != null && booth.showcases.size() >= 2) {
                        setSubjectVisibility(View.VISIBLE);
                        setSubjectContent(booth.showcases);
                        return;
                    }
                    break;
                }
            }
        }

        setSubjectVisibility(View.GONE);
    }

    /**
     * Sets every child of the subject row before the row itself, so children hidden earlier
     * reappear when the row is shown.
     */
    private void setSubjectVisibility(int visibility) {
        if (subjectLayout == null) {
            return;
        }
        for (int index = 0; index < subjectLayout.getChildCount(); index++) {
            View item = subjectLayout.getChildAt(index);
            if (item != null) {
                item.setVisibility(visibility);
            }
        }
        subjectLayout.setVisibility(visibility);
    }

    private void setSubjectContent(List<RCShowcase> showcases) {
        // Two showcases are required because the loop below reads indexes 0 and 1.
        if (showcases == null || showcases.size() < 2) {
            return;
        }
        // Index 0 binds the first slot's views and index 1 the second; any showcases past the
        // second are ignored.
        for (int index = 0; index < 2; index++) {
            bindShowcase(
                    index == 0 ? subject1Image : subject2Image,
                    index == 0 ? subject1Title : subject2Title,
                    index == 0 ? subject1Summary : subject2Summary,
                    index == 0 ? subject1Layout : subject2Layout,
                    showcases.get(index), index);
        }
    }

    /**
     * A null showcase or an empty field binds as empty text and a transparent image, and the click
     * event then reports the title as "".
     */
    private void bindShowcase(ImageView imageView, TextView titleView, TextView summaryView, LinearLayout subLayout,
                              final RCShowcase showcase, final int index) {
        titleView.setText(showcase == null || TextUtils.isEmpty(showcase.title) ? "" : showcase.title);
        summaryView.setText(showcase == null || TextUtils.isEmpty(showcase.summary) ? "" : showcase.summary);
        if (showcase == null || TextUtils.isEmpty(showcase.imgUrl)) {
            // Clears any image left over from an earlier bind of the same slot.
            imageView.setImageResource(R.color.transparent);
        } else {
            // Requests a thumbnail of imageSize, with transparent as the placeholder.
            ImageLoaderUtil.loadImage(context, imageView,
                    ImageUtils.getThumbnailFullPath(showcase.imgUrl, imageSize), R.color.transparent);
        }
        subLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HeadLineView.class);
                // What a tap opens is decided by OperationClickManager from the showcase.
                OperationClickManager.handleShowcaseClick(context, showcase);

                Map<String, Object> map = new HashMap<>();
                map.put("title", showcase == null ? "" : showcase.title);
                // Reported positions are 1-based: the first slot sends 1 and the second sends 2.
                map.put("index", index + 1);
                map.put("source", "healthMain");
                EventHelper.trackEventWithParams(context, "pajk_healthy_headline_click",
                        null, map);
            }
        });
    }

    @Override
    public void updateTitle(RCMainPageInfo mainPageInfo) {
        titleBar.setTitleData(mainPageInfo);
    }

    /**
     * No pause or resume work here: the refresh spin is one-shot and nothing plays automatically.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Applies the visibility to each direct child before this view, so showing the view also
     * re-shows children hidden one by one.
     */
    @Override
    public void setVisibility(int visibility) {
        for (int index = 0; index < getChildCount(); index++) {
            View item = getChildAt(index);
            if (item != null) {
                item.setVisibility(visibility);
            }
        }
        super.setVisibility(visibility);
    }
}
