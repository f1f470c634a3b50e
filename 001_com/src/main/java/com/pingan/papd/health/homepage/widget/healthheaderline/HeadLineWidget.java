/*
 * Shows headline channels as tabs over a pager, with one HeadLineFragment per channel, for the
 * channel type given to the constructor. When attached with no channels, the widget loads the
 * channel list from a local cache keyed by class name plus channel type. The cache callback
 * forwards the data as a NoLeakHandler message, and only while the widget is attached.
 * startLoading(false) fetches channels from the network, displays them only if none are shown yet,
 * and caches any non-empty answer. showChannels either fills the adapter and sizes the pager, or
 * collapses pager and tabs when the data is empty.
 */
package com.pingan.papd.health.homepage.widget.healthheaderline;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.widgetutil.viewpagerindicator.NewTabPageIndicator;
import com.pingan.cache.LocalJsonCache;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.HeadLineModel;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.repository.HeadlineApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class HeadLineWidget extends LinearLayout implements ViewPager.OnPageChangeListener,
        NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface {
    private Context context;
    private ViewGroup rootView;
    /**
     * Fragment adapter holding the channel list; a count of zero is used throughout as "no
     * channels shown yet".
     */
    private HeadLineWidget.StatisticsPagerAdapter pagerAdapter;
    private LocalJsonCache<HeadLineModel.HeadLineChannelArray> cache;
    /**
     * Host activity whose support fragment manager backs the adapter; initViews throws if the
     * context is not a FragmentActivity.
     */
    private FragmentActivity activity;
    private NewTabPageIndicator tabIndicator;
    private AutoPlayViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * Last page selected, updated in onPageSelected.
     */
    private int currentPage = 0;
    /**
     * Besides being sent with the request, an "APP_HEALTH" value selects the tracking event names
     * and the 5-row pager height.
     */
    private String channelType;
    private String cacheKey = getClass().getSimpleName(); // cache key, the channel type is appended in init
    private final String logTag = getClass().getSimpleName();
    /**
     * Receives cached results posted by the cache callback; handleMessage is its callback.
     */
    private NoLeakHandler handler = new NoLeakHandler(this);
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; while false, neither cache nor
     * network results are displayed.
     */
    private boolean attached = false;
    /**
     * Set by a network load and cleared by the next attach that finds channels already shown.
     */
    private boolean loadPending = false;

    /**
     * channelType is assigned before init because init uses it for the adapter, the tab indicator
     * and the cache key.
     */
    public HeadLineWidget(Context context, AttributeSet attrs, String channelType) {
        super(context, attrs);
        this.channelType = channelType;
        init(context);
    }

    public HeadLineWidget(Context context, AttributeSet attrs, int defStyleAttr, String channelType) {
        super(context, attrs, defStyleAttr);
        this.channelType = channelType;
        init(context);
    }

    @Override
    public void handleMessage(Message msg) {
        // 220 is the code onCacheLoaded sends; its payload is shown with the cache flag set to
        // true.
        if (msg.what == 220 && msg.obj instanceof HeadLineModel.HeadLineChannelArray) {
            showChannels((HeadLineModel.HeadLineChannelArray) msg.obj, true);
        }
    }

    private void init(final Context context) {
        setOrientation(VERTICAL);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.rootView = (ViewGroup) inflater.inflate(R.layout.widget_head_line, this, true);
        this.initViews(rootView);
        // For example, channel type "APP_HEALTH" gives the key "HeadLineWidgetAPP_HEALTH" for this
        // class, so each type keeps its own cache.
        cacheKey += channelType;
        this.initCache();
    }

    private void initCache() {
        cache = new LocalJsonCache<>(context);
        cache.setCallback(new LocalJsonCache.Callback() {
            @Override
            public void onParse(String key, Object data) {
                onCacheLoaded(key, (HeadLineModel.HeadLineChannelArray) data);
            }

            public void onCacheLoaded(String key, HeadLineModel.HeadLineChannelArray data) {
                // Cached data that arrives while detached is dropped; a later attach with an empty
                // adapter asks the cache again.
                if (attached) {
                    Message.obtain(handler, 220, data).sendToTarget();
                }
            }

            @Override
            public void onSave(String key) {
                //do nothing
            }
        });
    }

    /**
     * Pager and tabs start hidden and are shown only by showChannels once channels exist.
     */
    private void initViews(View rootView) {
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        if (activity == null) {
            throw new IllegalArgumentException("context must be FragmentActivity");
        }
        viewPager = (AutoPlayViewPager) rootView.findViewById(R.id.pager);
        pagerAdapter = new HeadLineWidget.StatisticsPagerAdapter(activity.getSupportFragmentManager(), channelType);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setAutoPlaySwitch(false); //关闭自动轮播
        viewPager.setDirection(AutoPlayViewPager.Direction.LEFT); //向左滚动
        viewPager.setShowTime(5000);
        viewPager.setSmoothChange(true); //设置是否滚动切换
        tabIndicator = (NewTabPageIndicator) rootView.findViewById(R.id.tab_indicator);
        tabIndicator.setType(channelType);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
        tabIndicator.setOnTabReselectedListener(new NewTabPageIndicator.OnTabReselectedListener() {
            @Override
            public void onTabSelected(int i) {
                if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                    HeadLineModel.HeadLineChannel channel = pagerAdapter.getChannel(i);
                    Map<String, Object> params = new HashMap<>();
                    params.put("title", channel != null ? channel.name : "");
                    // Appending "" turns the channel id into a string for the event parameters.
                    params.put("channelid", channel != null ? channel.id + "" : "");
                    if ("APP_HEALTH".equalsIgnoreCase(channelType)) {
                        params.put("source", "healthMain");
                        EventHelper.trackEventWithParams(context,
                                "pajk_healthy_revolve_topnews_click", null, params);
                    } else {
                        params.put("source", "medMain");
                        EventHelper.trackEventWithParams(context,
                                "pajk_med_drol_switch_hl_channel_click", null, params);
                    }
                }
            }

            @Override
            public void onTabReselected(int i) {
            }
        });
        tabIndicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        CrashTrail.getInstance().onPageSelectedEnter(position, HeadLineWidget.class);
        this.currentPage = position;
    }

    /**
     * true collapses the widget: pager height 0, pager and tabs gone, and the view tagged
     * "head_line_bottom_line" removed from the root. false sizes the pager for 5 rows
     * ("APP_HEALTH") or 10 rows, plus 44 dp for the tabs, and shows both.
     */
    private void setHeadLineWidgetGone(boolean visiable) {
        if (rootView == null || viewPager == null || tabIndicator == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        int itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.home_page_headline_item_height);
        boolean isApp = "APP_HEALTH".equalsIgnoreCase(channelType);
        // For example, with a 60 px item height an APP_HEALTH widget gets 300 px plus 44 dp
        // converted to pixels, and any other type gets 600 px plus the same.
        int height = itemHeight * (isApp ? 5 : 10)
                + DisplayUtil.dpToPx(context, 44.0F);
        if (layoutParams != null) {
            layoutParams.height = visiable ? 0 : height;
        } else {
            // Builds new params only when the pager has none yet.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, visiable ? 0 : height);
        }
        viewPager.setLayoutParams(layoutParams);
        viewPager.setVisibility(visiable ? GONE : VISIBLE);
        tabIndicator.setVisibility(visiable ? GONE : VISIBLE);
        View bottomLine = rootView.findViewWithTag("head_line_bottom_line");
        // The bottom line is removed from the tree, so showing the widget again later does not
        // bring it back.
        if (visiable && bottomLine != null) {
            rootView.removeView(bottomLine);
        }
    }

    /**
     * widget必须实现的接口，启动数据加载
     */
    @Override
    public void startLoading(boolean cacheFirst) {
        // The cache load is asynchronous; its result reaches the screen through handleMessage.
        if (cacheFirst) {
            loadFromCache();
        } else {
            // Records that a network load ran, so the next attach with channels already shown
            // resets the fragments' started flags.
            loadPending = true;
            loadFromNetwork();
        }
    }

    private void loadFromNetwork() {
        HeadlineApiService.getChannelsByRoute(channelType, true)
                .compose(RxApiResponseHelper.handleResponse(activity))
                .compose(RxSchedulersHelper.<HeadLineModel.HeadLineChannelArray>applySchedulers())
                .subscribe(new Consumer<HeadLineModel.HeadLineChannelArray>() {
                    @Override
                    public void accept(HeadLineModel.HeadLineChannelArray headLineChannelArray) throws Exception {
                        onChannels(headLineChannelArray);
                    }

                    public void onChannels(HeadLineModel.HeadLineChannelArray headLineChannelArray) throws Exception {
                        // Network channels never replace channels already shown: they are
                        // displayed only when the adapter is empty and the widget is attached, but
                        // they are cached either way, for later cache loads.
                        if (pagerAdapter != null && pagerAdapter.getCount() <= 0) {
                            if (attached) {
                                showChannels(headLineChannelArray, false);
                            }
                        }
                        // saveCache skips null or empty data, so an empty answer never overwrites
                        // a good cached list.
                        saveCache(headLineChannelArray);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onChannelsError(throwable);
                    }

                    public void onChannelsError(Throwable e) throws Exception {
                        // A network error collapses the widget through the empty-data path of
                        // showChannels only when no channels are shown yet.
                        if (pagerAdapter != null && pagerAdapter.getCount() <= 0) {
                            showChannels(null, false);
                        }
                    }
                });
    }

    private void loadFromCache() {
        if (cache != null) {
            // Results arrive through the callback set in initCache.
            cache.load(cacheKey, HeadLineModel.HeadLineChannelArray.class);
        } else {
            PajkLogger.debug(logTag, "loadCache is failed by LocalJsonCache is null");
        }
    }

    private void saveCache(HeadLineModel.HeadLineChannelArray data) {
        if (data != null && data.value != null && data.value.size() > 0) {
            if (cache != null) {
                cache.save(cacheKey, data);
            } else {
                PajkLogger.debug(logTag, "saveCache is failed by LocalJsonCache is null");
            }
        } else {
            PajkLogger.debug(logTag, "saveCache is failed by HeadLineChannelArray is null");
        }
    }

    /**
     * 接口-resume，遵守资源释放和恢复接口
     */
    @Override
    public void onResume() {
        // Forwards to the pager's auto-play control; initViews turns the pager's auto-play switch
        // off.
        viewPager.startAutoPlay();
    }

    /**
     * 接口-pause，遵守资源释放和恢复接口
     */
    @Override
    public void onPause() {
        viewPager.stopAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // With channels shown and a network load pending, the started flag of each fragment is
        // cleared, and getItem creates any fragment not yet built. With no channels, the cached
        // list is requested.
        if (viewPager != null && pagerAdapter != null) {
            if (pagerAdapter.getCount() > 0) {
                if (loadPending) {
                    loadPending = false;
                    for (int index = 0; index < pagerAdapter.getCount(); index++) {
                        HeadLineFragment fragment = (HeadLineFragment) pagerAdapter.getItem(index);
                        fragment.started = false;
                    }
                }
            } else {
                startLoading(true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here on, cache and network results are no longer displayed until the next attach.
        attached = false;
    }

    /**
     * Non-empty data replaces the adapter's channels, refreshes the tabs and shows the pager; null
     * or empty data collapses the widget.
     */
    private void showChannels(HeadLineModel.HeadLineChannelArray headLineChannelArray, boolean cache) {
        if (headLineChannelArray != null && headLineChannelArray.value != null && headLineChannelArray.value.size() > 0) {
            if (pagerAdapter.setChannels(headLineChannelArray.value)) {
                tabIndicator.notifyDataSetChanged();
                setHeadLineWidgetGone(false);
            }
        } else {
            setHeadLineWidgetGone(true);
        }
    }

    @Override
    public void setBoothData(List<RCBooth> boothList, boolean chacheFirst) {

    }

    /**
     * Fragment-state adapter that keeps one HeadLineFragment per position in fragmentCache and
     * takes its count and titles from channels.
     */
    private static class StatisticsPagerAdapter extends FragmentStatePagerAdapter {

        private String type;

        private ArrayList<HeadLineModel.HeadLineChannel> channels = new ArrayList<>();

        private SparseArray<HeadLineFragment> fragmentCache = new SparseArray<>();

        public StatisticsPagerAdapter(FragmentManager fm, String type) {
            super(fm);
            this.type = type;
            fragmentCache.clear();
            channels.clear();
        }

        /**
         * For null or empty input, returns false and keeps the current channels; otherwise
         * replaces them all and notifies the pager.
         */
        public boolean setChannels(List<HeadLineModel.HeadLineChannel> ltChannels) {
            if (ltChannels != null && ltChannels.size() > 0) {
                channels.clear();
                channels.addAll(ltChannels);
                notifyDataSetChanged();
                return true;
            }
            return false;
        }

        @Override
        public Fragment getItem(int position) {
            // A position's fragment is built once, from the channel at that position at that time,
            // and reused afterwards; with no channel it gets id 0 and an empty URL.
            HeadLineFragment fragment = fragmentCache.get(position);
            HeadLineModel.HeadLineChannel channel = getChannel(position);
            if (fragment == null) {
                fragment = HeadLineFragment.newInstance(type,
                        channel == null ? 0L : channel.id,
                        channel == null ? "" : channel.homePageChannelUrl);
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-request every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Expects a position within the channel list.
            return channels.get(position).name;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        private HeadLineModel.HeadLineChannel getChannel(int position) {
            if (position >= 0 || position < channels.size()) {
                return channels.get(position);
            }
            return null;
        }
    }
}
