/*
 * Home-page block that shows the headline booth's showcases as tabs above a swipeable pager, and
 * hides itself when there are none. setBoothData hands the first usable headline booth to the
 * pager adapter. Each page selection then reports a tab-click event carrying the previous and the
 * new tab title. When attached, the view finds its enclosing PtrCoreOutRecyclerView, registers the
 * pager as that list's special touch child, and sizes the tab area from the list's height and
 * screen position. Construction requires a FragmentActivity context, because the pager's fragments
 * come from its support fragment manager.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.privedor.dachshundtablayout.DachshundTabLayout;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.PtrCoreOutRecyclerView;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter.HomeInfoFlowPagerAdapter;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBoldBaseTitle;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;
import java.util.List;

public class HomeBottomInfoFlowView extends RelativeLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    private Context context;

    private DachshundTabLayout tabLayout;
    private ViewPager viewPager;
    HomeInfoFlowPagerAdapter pagerAdapter;

    private int bottomPadding;

    private View tabsContainer;
    private int parentHeight;
    private int contentOffset;
    private String currentTabTitle = "";
    private int currentTabIndex = 0;
    private boolean autoSelect = true;
    private boolean suppressTabEvent = false;
    private PtrCoreOutRecyclerView outRecyclerView;
    private View rootView;
    private HealthWidgetBoldBaseTitle titleView;

    /**
     * bottomPadding is stored before initViews so that setupViewPager applies it to the adapter
     * and the pager. The XML constructors leave it at 0.
     */
    public HomeBottomInfoFlowView(Context context, int bottomPadding) {
        super(context);
        this.context = context;
        this.bottomPadding = bottomPadding;
        initViews();
    }


    public HomeBottomInfoFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public HomeBottomInfoFlowView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // The layout is inflated with attachToRoot true, so its views become children of this
        // view. The block then starts hidden until booth data arrives.
        LayoutInflater.from(context).inflate(R.layout.fragment_health_home_bottom_info_flow_layout, this, true);
        rootView = findViewById(R.id.rl_info_flow_root_id);
        tabLayout = (DachshundTabLayout) findViewById(R.id.tab_indicator_id);
        viewPager = (ViewPager) findViewById(R.id.vp_info_flow_id);
        tabsContainer = findViewById(R.id.layout_tabs);
        titleView = (HealthWidgetBoldBaseTitle) findViewById(R.id.title_id);
        setupViewPager();
        setVisibility(GONE);
    }

    private void setupViewPager() {
        if (context == null || !(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException("context must be FragmentActivity");
        }
        pagerAdapter = new HomeInfoFlowPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), bottomPadding);
        // contentOffset is still 0 at this point; updateLayoutSizes passes the real offset later.
        pagerAdapter.setCurrentPosition(contentOffset);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, HomeBottomInfoFlowView.class);
                // currentTabIndex is updated after the event is reported. updateSuppressFlag reads
                // it to decide whether the next reset to page 0 should go unreported.
                onTabSelected(position);
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
        viewPager.setPadding(0, 0, 0, bottomPadding);
    }

    /**
     * Sizes the tab container to the outer list's height and gives the adapter the content top
     * below the primary tab bar. For example, a list top of 150 px with a tab-height dimension of
     * 48 px yields an offset of 198 px. Each value is applied only when it differs from the stored
     * one.
     */
    public void updateLayoutSizes(int contentTop, int contentHeight) {
        if (contentHeight != parentHeight) {
            parentHeight = contentHeight;
            if (tabsContainer != null) {
                tabsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, parentHeight));
            }
        }
        contentTop += getResources().getDimensionPixelSize(R.dimen.health_home_info_flow_primary_tab_height);
        if (this.contentOffset != contentTop) {
            this.contentOffset = contentTop;
            if (pagerAdapter != null) {
                pagerAdapter.setCurrentPosition(contentOffset);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so the outer list's height and position are re-read each
        // time.
        bindOutRecyclerView();
        if (outRecyclerView != null) {
            /**设置需要特殊处理的view**/
            outRecyclerView.setSpecialChildView(viewPager);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (outRecyclerView != null) {
            /**清除需要特殊处理的view**/
            outRecyclerView.setSpecialChildView(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 头条显示在option booth接口的data中 , 也可能是头条的booth没有数据，则不显示此整个模块
     */
    @Override
    public void setBoothData(List<RCBooth> datas, boolean refresh) {
        // The first booth coded HEADLINE whose non-empty showcases the adapter accepts is shown.
        // Any other input, including null, an empty list or a refused list, hides the block and
        // clears the adapter.
        if (datas != null && datas.size() > 0) {
            for (RCBooth booth: datas) {
                if ("HEADLINE".equals(booth.code) && booth.showcases != null && booth.showcases.size() > 0
                        && pagerAdapter != null && pagerAdapter.setShowcases(booth.showcases, 0)) {
                    // The flag is set before moving to page 0. If the pager was on another page
                    // and the data is unchanged, the selection this move causes is then not
                    // reported as a tab click.
                    updateSuppressFlag();
                    viewPager.setCurrentItem(0);
                    // The first showcase's title becomes the previous tab title sent with the next
                    // click event.
                    currentTabTitle = pagerAdapter.getShowcases().get(0).title;
                    setVisibility(VISIBLE);
                    return;
                }
            }
        }
        hide();
    }

    /**
     * Hiding also drops the adapter's showcases, so a later setBoothData must supply them again.
     */
    public void hide() {
        setVisibility(GONE);
        if (pagerAdapter != null) {
            pagerAdapter.clearShowcases();
        }
    }

    @Override
    public void startLoading(boolean hasMore) {
    }

    /**
     * 同时设置根布局的可见性
     */
    public void setVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    /**
     * 获取外层容器坐标
     */
    private void bindOutRecyclerView() {
        // The enclosing list is searched for only once, by walking up the parent chain to the
        // nearest PtrCoreOutRecyclerView, and is then reused.
        if (outRecyclerView == null) {
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof PtrCoreOutRecyclerView) {
                    outRecyclerView = (PtrCoreOutRecyclerView) parent;
                    break;
                }
                parent = parent.getParent();
            }
        }
        if (outRecyclerView != null) {
            int height = outRecyclerView.getHeight();
            int[] location = new int[2];
            location[0] = location[1] = 0;
            outRecyclerView.getLocationOnScreen(location);
            updateLayoutSizes(location[1], height);
        }
    }


    @Override
    public void updateTitle(RCMainPageInfo info) {
        if (titleView != null) {
            // The router ignores its context argument and uses this view's context to run the
            // scheme in the title's operation content. It then uploads a manual event with an
            // empty parameter map.
            titleView.bindData(info, new HealthWidgetBaseTitle.TitleRouter() {
                @Override
                public void route(Context context, RCMainPageInfo titleInfo) {
                    SchemeUtil.executeSchemeType(HomeBottomInfoFlowView.this.context, null, titleInfo.operationContent);
                    HashMap map = new HashMap<>();
                    ManualEventInfo info = new ManualEventInfo.Builder()
                            .setEventId("pajk_index_top99_enter")
                            .setTimestamp(System.currentTimeMillis())
                            .setParams(map)
                            .setSpmPrefix("app.hthmain.hl_info_flow-more.0")
                            .build();
                    Log.d("SPM", "HomeBottomHeadLineViews click pajk_index_top99_enter ,map:" + map.toString() + " ,spm:app.hthmain.hl_info_flow-more.0");
                    ManualEventHelper.uploadManualEvent(HomeBottomInfoFlowView.this.context, info);
                }
            });
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    private void onTabSelected(int position) {
        // A suppressed selection is skipped once and the flag is cleared, so only the reset that
        // follows new data goes unreported.
        if (suppressTabEvent) {
            suppressTabEvent = false;
            return;
        }
        // For a move from page 0 titled A to page 2 titled C, the event carries ab_nm C, index 3
        // and current_tab_nm A. A position outside the adapter's count gives an empty title.
        HashMap<String, Object> map = new HashMap<>();
        String title;
        if (position >= 0 && position < pagerAdapter.getCount()) {
            title = pagerAdapter.getShowcases().get(position).title;
        } else {
            title = "";
        }
        map.put("ab_nm", title);
        map.put("index", position + 1);
        map.put("current_tab_nm", currentTabTitle);
        EventHelper.trackEventWithMap(context, "pajk_healthy_revolve_hl_info_flow_tab_click", map);

        // The title is stored so the next event can report this tab as the one that was left.
        currentTabTitle = title;
    }

    private void updateSuppressFlag() {
        // Suppression is set only when the pager is off page 0, an adapter exists and the adapter
        // reports unchanged data. Otherwise no event is skipped.
        if (currentTabIndex == 0 || pagerAdapter == null || pagerAdapter.isDataChanged()) {
            suppressTabEvent = false;
        } else {
            suppressTabEvent = true;
        }
    }
}
