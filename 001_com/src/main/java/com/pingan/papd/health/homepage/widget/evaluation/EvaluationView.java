/*
 * Shows the health-evaluation floor as an auto-scrolling pager of two-item pages with a dot
 * indicator. Data flows from EvaluationController through the NoLeakHandler into handleMessage.
 * handleMessage stores the list and calls bindData, which refills the adapter, sizes the indicator
 * and restarts auto-scroll, or hides the content when there is nothing to show. Page p shows items
 * 2p and 2p+1, so the page count is half the item count rounded up. On attach the view restarts
 * auto-scroll, forwards the pager's touch-interception requests to the nearest scrolling ancestor
 * and registers with EventUtils; onViewVisible logs one exposure per loaded list.
 */
package com.pingan.papd.health.homepage.widget.evaluation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.EvaluateList;
import com.pingan.papd.health.homepage.model.EvaluationInfo;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.ui.views.MyImageView;
import com.pingan.papd.ui.views.WrapContentHeightViewPager;
import com.pingan.papd.ui.views.widget.WidgetInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评测 模块
 */
public class EvaluationView extends LinearLayout implements NoLeakHandler.HandlerCallback,
        HealthBaseWidgetInterface, HealthWidgetTitleInterface, WidgetInterface, EventUtils.EventUtilCallBack {

    private HealthWidgetBaseTitle title;
    private LinearLayout contentLayout;

    /**
     * Static, so the 2000 ms guard is shared by every EvaluationView; a tap it reports as a double
     * click is dropped in onItemClick.
     */
    private static final NoDoubleClick clickGuard = new NoDoubleClick(2000);
    private ViewpagerAdapter adapter;

    private WrapContentHeightViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private EvaluateList evaluateList;

    private int currentPosition = 0;
    /**
     * While false, as set here, getCount returns a finite page count; the value is also passed to
     * the indicator in initViews.
     */
    private boolean infiniteLoop = false;
    /**
     * Holds the nearest RecyclerView, AbsListView or ScrollView ancestor, found on attach, or null
     * when there is none.
     */
    private ViewGroup scrollParent = null;

    /**
     * Passes the pager's request to the scrolling ancestor. Under the standard ViewGroup contract,
     * true stops that ancestor from intercepting the current touch stream.
     */
    private WrapContentHeightViewPager.OnDisallowInterceptTouchListener disallowInterceptListener = new WrapContentHeightViewPager.OnDisallowInterceptTouchListener() {
        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallow) {
            if (scrollParent != null) {
                scrollParent.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    };

    private boolean exposed = false;
    private NoLeakHandler handler = new NoLeakHandler(this);
    /**
     * Field initialisers run after the LinearLayout constructor and in declaration order, so
     * handler already exists when the controller is built with it.
     */
    private EvaluationController controller = new EvaluationController(getContext(), getLocalHandler());

    public EvaluationView(Context context) {
        super(context);
        initViews();
    }

    @TargetApi(11)
    public EvaluationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public EvaluationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.evaluation_layout, this, true);
        contentLayout = (LinearLayout) findViewById(R.id.rlall);
        title = (HealthWidgetBaseTitle) findViewById(R.id.ev_title);

        Map<String, Object> evMap = new HashMap<>();
        evMap.put("source", "healthMain");
        title.setEventTracking("pajk_healthy_revolve_healthytest_click", evMap);

        viewPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);
        viewPager.setScale(3.1f);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.banner_dot);
        adapter = new ViewpagerAdapter(getContext());
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setInfiniteLoop(infiniteLoop);
    }

    /**
     * Rebuilds the pages from evaluateList. The adapter is cleared first so that stale items never
     * mix with new ones, and the contentLayout check inflates the views again if they are missing.
     */
    private void bindData() {
        if (contentLayout == null) initViews();

        adapter.clearItems();
        if (evaluateList != null && evaluateList.value != null && evaluateList.value.size() > 0) {
            // Sets one dot per page. For 5 items that is 5 / 2 + 5 % 2 = 2 + 1 = 3 pages; a single
            // item hides the dots.
            pageIndicator.setCount(evaluateList.value.size() / 2 + evaluateList.value.size() % 2);
            if (evaluateList.value.size() == 1) {
                pageIndicator.setVisibility(GONE);
            } else {
                pageIndicator.setVisibility(VISIBLE);
            }
            for (int i = 0; i < evaluateList.value.size(); i++) {
                adapter.addItem(evaluateList.value.get(i));
            }
        } else if (evaluateList == null
                || evaluateList.value == null || evaluateList.value.size() == 0) {
            pageIndicator.setVisibility(GONE);
        }

        adapter.notifyDataSetChanged();
        // Resetting the adapter rebuilds the pages, and the offscreen limit keeps them alive (a
        // limit of 4 for 5 items). Pausing and then resuming restarts the 3000 ms auto-scroll;
        // with no items, the whole content is hidden.
        if (adapter.getData().size() > 0) {
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(adapter.getData().size() - 1);
            pauseAutoScroll();
            resumeAutoScroll();
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Handles only message 1000 with arg1 equal to 0. The controller puts an API error code in
        // arg1, so such errors leave the content as it is. Any other object, including null,
        // clears the list and hides the content.
        if (msg.what == 1000 && msg.arg1 == 0) {
            if (msg.obj instanceof EvaluateList) {
                evaluateList = (EvaluateList) msg.obj;
                bindData();
                // A fresh list lets the next onViewVisible log exposure again; a failed load does
                // not reset this flag.
                exposed = false;
            } else {
                //加载结果显示为失败
                evaluateList = null;
                bindData();
            }
        }
    }

    @Override
    public void startLoading(boolean isPullToRefresh) {
        // A pull-to-refresh only replays the cached list through the controller; other loads go to
        // the network.
        if (isPullToRefresh) {
            controller.clearCache();
        } else {
            controller.loadEvaluations();
        }
    }

    @Override
    public void onResume() {
        resumeAutoScroll();
    }

    @Override
    public void onPause() {
        pauseAutoScroll();
    }

    @Override
    public void startLoading(Context context) {
        controller.loadEvaluations();
    }

    @Override
    public void updateTitle(RCMainPageInfo pageInfo) {
        if (title != null) {
            title.setTitleData(pageInfo);
        }
    }

    @Override
    public void setBoothData(List<RCBooth> data, boolean hasCache) {

    }

    private class ViewpagerAdapter extends AKCirclePageAdapter<EvaluationInfo> {
        public ViewpagerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            int count = 0;
            if (mData == null || mData.size() < 1) {
                return 0;
            }
            if (mData.size() == 1 || mData.size() == 2) {
                count = 1;
            } else {
                if (infiniteLoop) {
                    count = Integer.MAX_VALUE;
                } else {
                    count = evaluateList.value.size() / 2 + evaluateList.value.size() % 2;
                }
            }
            return count;
        }

        @Override
        public int getPosition(int position) {
            if (mData == null || mData.size() < 1) {
                return 0;
            }
            int p = 0;
            if (mData.size() == 1) {
                p = 0;
            } else {
                // With looping on, the raw position wraps by mData.size() / 2; otherwise it is
                // returned unchanged.
                p = infiniteLoop ? (position % (mData.size() / 2)) : position;
            }
            return p;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.evaluation_home_item, null);
            MyImageView imageView1 = (MyImageView) view.findViewById(R.id.left_iv);
            MyImageView imageView2 = (MyImageView) view.findViewById(R.id.right_iv);
            // Wraps the position by the page count and doubles it to get the left item. With 5
            // items, page 1 shows items 2 and 3, and page 2 shows item 4 alone.
            final EvaluationInfo info = mData.get((position % (evaluateList.value.size() / 2 + evaluateList.value.size() % 2)) * 2);
            // Without a thumbnail, a fixed fallback drawable is shown. Thumbnails are requested
            // 360 px wide and as tall as the evaluation-height dimension.
            if (!TextUtils.isEmpty(info.thumbnail)) {
                ImageLoaderUtil.loadImage(mContext, imageView1.getImage(),
                        ImageUtils.getThumbnailFullPath(info.thumbnail, "360x" + getResources().getDimensionPixelSize(R.dimen.jigsaw_evaluation_height)), R.drawable.default_img_ev, R.drawable.default_img_ev);
            } else {
                imageView1.getImage().setImageResource(R.drawable.sy_jkpc_wfw);
            }
            imageView1.setTitle(info.name);
            // The right slot is filled only when index 2p+1 is in range. Otherwise it is made
            // INVISIBLE rather than GONE, so it keeps its space in the row.
            if (((position % (evaluateList.value.size() / 2 + evaluateList.value.size() % 2)) * 2 + 1) < mData.size()) {
                final EvaluationInfo nextInfo = mData.get((position % (evaluateList.value.size() / 2 + evaluateList.value.size() % 2)) * 2 + 1);
                if (!TextUtils.isEmpty(nextInfo.thumbnail)) {
                    imageView2.setVisibility(VISIBLE);
                    ImageLoaderUtil.loadImage(mContext, imageView2.getImage(),
                            ImageUtils.getThumbnailFullPath(nextInfo.thumbnail, "360x" + getResources().getDimensionPixelSize(R.dimen.jigsaw_evaluation_height)), R.drawable.default_img_ev,R.drawable.default_img_ev);
                } else {
                    imageView2.getImage().setImageResource(R.drawable.sy_jkpc_wfw);
                }

                imageView2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, EvaluationView.class);
                        onItemClick(nextInfo, position);
                    }
                });
                imageView2.setTitle(nextInfo.name);
            } else {
                imageView2.setVisibility(INVISIBLE);
            }

            // Both slots pass the page position, not the item index, so the tracked index is the
            // 1-based page number.
            imageView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, EvaluationView.class);
                    onItemClick(info, position);
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the plain Views added in instantiateItem, so removal and isViewFromObject
            // both match them by identity.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private void onItemClick(EvaluationInfo info, int i) {
        // Drops taps inside the shared guard window and null items. The scheme opens only when a
        // return URL exists, but the click event is logged either way.
        if (clickGuard.isDoubleClick() || info == null) {
            return;
        }

        if (!TextUtils.isEmpty(info.detailUrlWithReturn)) {
            SchemeUtil.openScheme(null, getContext(), info.detailUrlWithReturn);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("index", i + 1);
        map.put("title", info.name);
        map.put("source", "healthMain");
        EventHelper.onEvent(getContext(), "pajk_healthy_revolve_healthytest_content_click", null, map);
    }

    public NoLeakHandler getLocalHandler() {
        return handler;
    }

    /**
     * stop auto play
     */
    public void pauseAutoScroll() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * resume auto play
     */
    public void resumeAutoScroll() {
        if (viewPager != null) {
            // Passes 3000 as the auto-scroll interval to the pager.
            viewPager.startAutoScroll(3000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-scroll restarts on every attach, and onPause stops it.
        resumeAutoScroll();


        // Looked up on attach, once the parent chain exists; the listener is set only when an
        // ancestor is found.
        scrollParent = findScrollParent(this);
        if (scrollParent != null && viewPager != null) {
            viewPager.setDisallowInterceptTouchListener(disallowInterceptListener);
        }
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the listener under the same condition it was set, before the superclass detach
        // runs.
        if (scrollParent != null && viewPager != null) {
            viewPager.removeDisallowInterceptTouchListener();
        }

        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    /**
     * Walks up the parents recursively and returns the first RecyclerView, AbsListView or
     * ScrollView. It returns null on reaching a parent that is not a View, such as the view root.
     */
    protected ViewGroup findScrollParent(View view) {
        if (view == null) {
            return null;
        }

        ViewParent parent = view.getParent();
        if (parent == null) {
            return null;
        }

        if (parent instanceof RecyclerView
                || parent instanceof AbsListView
                || parent instanceof ScrollView) {
            return (ViewGroup) parent;
        }
        return parent instanceof View ? findScrollParent((View) parent) : null;
    }

    @Override
    public void onViewVisible() {
        // Logs one exposure event per loaded list, queued through BufferEventManager.
        if (exposed) return;

        exposed = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_healthytest_floor_exposure");
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
