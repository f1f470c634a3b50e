/*
 * Renders one home-page booth as a titled horizontal strip of video showcases with a "more"
 * footer, and remembers across sessions how far the user got. setBoothData picks the booth coded
 * HEALTH_INDEX_VIDEO_CLIPS and feeds applyData. For fresh data, applyData fills the adapter and
 * scrolls to the item after the saved one. Scroll listeners on the strip and on the enclosing
 * vertical RecyclerView call updateInitItem, which saves a position only if it lies beyond the
 * saved one. The title row hides three seconds after the vertical list settles while this view is
 * visible, and the stored hide time keeps it hidden for the rest of that day. Visibility changes
 * also resize the layout params, and attach and detach install and remove the touch and scroll
 * hooks.
 */
package com.pingan.papd.health.homepage.widget.videoclips;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * HandlerCallback receives the delayed title-hide message; the other interface methods below
 * receive data, title, visibility and lifecycle callbacks.
 */
public class VideoClipsView extends RelativeLayout implements NoLeakHandler.HandlerCallback,
        HealthBaseWidgetInterface, HealthWidgetTitleInterface,
        EventUtils.EventUtilCallBack {

    /**
     * Static, so one click guard is shared by every VideoClipsView.
     */
    private static final NoDoubleClick clickGuard = new NoDoubleClick(2000);
    private Context context;
    private RelativeLayout blankLayout;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private VideoClipsRecycleView videoRecyclerView;
    private LinearLayoutManager layoutManager;
    private VideoClipsAdapter adapter;
    private HeaderAndFooterWrapper wrapperAdapter;
    private ArrayList<Integer> shownItems = new ArrayList<>();
    private RCMainPageInfo pageInfo;
    private NoLeakHandler handler = new NoLeakHandler(this);
    /**
     * Message code for the delayed title hide, posted by scheduleTitleHide.
     */
    private final static int MSG_WHAT_TITLE_HIDE = 1000;
    /**
     * Last state of the enclosing vertical list, -1 before any change; onDetachedFromWindow reads
     * it.
     */
    private int scrollState = -1;
    private int screenWidth = 0;
    /**
     * Nearest scrollable ancestor, found on attach; it receives the disallow-intercept requests.
     */
    private ViewGroup parentView = null;

    public VideoClipsView(Context context) {
        super(context);
        init(context);
    }

    public VideoClipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoClipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // This initial height is replaced by setVisibility, which sizes the view from its content.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_new_user_gift_view_height));
        this.setLayoutParams(layoutParams);
        // Attaching to this means the returned view is this widget itself, so the lookups below
        // search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_video_clips_view, this, true);
        blankLayout = (RelativeLayout) view.findViewById(R.id.widget_blank_nocolor);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_video_clips_title);
        // Must follow the titleLayout lookup, because it does nothing while titleLayout is null.
        updateTitleVisibility();
        titleView = (TextView) view.findViewById(R.id.tv_video_clips_view);
        videoRecyclerView = (VideoClipsRecycleView) view.findViewById(R.id.rv_video_clips);
        // 将RecyclerView放在标题下方
        if (videoRecyclerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) videoRecyclerView.getLayoutParams()).addRule(RelativeLayout.BELOW, titleLayout.getId());
        }
        videoRecyclerView.setAnimation(null);
        // Horizontal LinearLayoutManager, which VideoClipsRecycleView casts in its own scroll
        // listener.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRecyclerView.setLayoutManager(layoutManager);
        adapter = new VideoClipsAdapter(context, null);
        // VideoClipsRecycleView looks up its pull footer at the wrapper's last adapter position.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter,context);
        View moreView = LayoutInflater.from(context).inflate(R.layout.more_view_video_clips,null);
        wrapperAdapter.addFooterView(moreView);
        videoRecyclerView.setAdapter(wrapperAdapter);
        // Screen width, not this view's width, is what applyData and updateInitItem compare
        // against.
        screenWidth = DisplayUtil.getScreenWidth(getContext());
        videoRecyclerView.setiRecycleView(new VideoClipsRecycleView.IRecycleView() {
            @Override
            public void onMoreClicked() {
                // Ignores taps inside the guard's window, and does nothing until updateTitle has
                // supplied a page info with a non-empty operationContent to open.
                if (clickGuard.isDoubleClick()) {
                    return;
                }

                if (pageInfo == null || TextUtils.isEmpty(pageInfo.operationContent)) {
                    return;
                }

                SchemeUtil.openScheme(context, "", pageInfo.operationContent, false);
                EventHelper.onEvent(context, "pajk_community_more_jump_click");
            }
        });
        // Starts hidden at zero size; applyData or updateTitle makes it visible.
        setVisibility(GONE);
        //添加横向滑动监听器
        videoRecyclerView.addOnScrollListener(horizontalScrollListener);
        shownItems.clear();
    }

    /**
     * Cached data only refreshes the list. Fresh data also restores the resume position and shows
     * the view.
     */
    private void applyData(List<RCShowcase> showcases , boolean isFromCache) {
        PajkLogger.debug("VideoClipsView","setData isFromCache = " + isFromCache);
        adapter.updateData(showcases);
        shownItems.clear();
        wrapperAdapter.notifyDataSetChanged();
        if(isFromCache){
            return;
        }
        // Both keys live in the "others" preference file and are written by saveShowedItem.
        int initIndex = SharedPreferenceUtil.getInt(getContext(),
                "others", "VideoClipsView_pajk_community_detail_show_index");
        String initUrl = SharedPreferenceUtil.getString(getContext(),
                "others", "VideoClipsView_pajk_community_detail_show_url");

        // A saved index at or past the last item, or 0, starts over at 0 and is stored; e.g. with
        // 10 items a saved 9 becomes 0.
        if(initIndex>= adapter.getItemCount()-1||initIndex==0){     //如果已经看到底，从0开始
            initIndex = 0;
            SharedPreferenceUtil.putInt(getContext(),
                    "others", "VideoClipsView_pajk_community_detail_show_index", initIndex);
        }else if(initIndex>0 && initIndex<adapter.getItemCount()-1) {   //验证上次看的item
            if(TextUtils.isEmpty(initUrl)){
                initIndex = 0;
                SharedPreferenceUtil.putInt(getContext(),
                        "others", "VideoClipsView_pajk_community_detail_show_index", initIndex);
            }else {
                RCShowcase showcase = adapter.getShowcase(initIndex);
                if(showcase != null && initUrl.equalsIgnoreCase(showcase.operationContent)){
                    initIndex+=1;
                }else{  //如果没有找到上次保存的item，从0开始
                    initIndex = 0;
                    SharedPreferenceUtil.putInt(getContext(),"others",
                            "VideoClipsView_pajk_community_detail_show_index",initIndex);
                }
            }
        }else {
            // A negative saved index starts at 0 without writing the preference.
            initIndex = 0;
        }
        // Read from the current layout, before the scroll requested below is laid out.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        PajkLogger.debug("VideoClipsView", "firstItem:" + firstItem + " ,lastItem:" + lastItem + " ,targetIndex:" + initIndex);
        // When the items from initIndex to the last add up to less than a screen's width, the last
        // item is scrolled into view instead. Otherwise initIndex is placed at the left edge.
        if(adapter.sumRatioWidth(initIndex,(adapter.getItemCount()-1))<screenWidth) {
            layoutManager.scrollToPosition((adapter.getItemCount() - 1));      //剩余宽度不足一屏时显示最后一个item
        }else {
            layoutManager.scrollToPositionWithOffset(initIndex,0);
        }
        // Records the visible items right away when starting at 0 with the list already at its
        // start.
        if(initIndex==0 && firstItem<=0) {
            updateInitItem("setData");
            reportScroll("setData");
        }
        //数据显示出来
        setVisibility(VISIBLE);
    }

    /**
     * Uses the first booth whose code matches, ignoring case, and skips any later match.
     * exposureSent is cleared on every call, matching or not, so the next onViewVisible reports
     * again.
     */
    @Override
    public void setBoothData(List<RCBooth> booths, boolean isFromCache) {
        if(booths != null && booths.size()>0){
            for (RCBooth booth : booths) {
                if(null != booth && "HEALTH_INDEX_VIDEO_CLIPS".equalsIgnoreCase(booth.code)){
                    applyData(booth.showcases, isFromCache);
                    exposureSent = false;
                    return;
                }
            }
        }
        exposureSent = false;
    }

    /**
     * blankLayout is null until initViews has inflated the layout, and until then only the default
     * behaviour runs. VISIBLE sets the height to the adapter's max height plus the title height
     * plus margin_10dp, or 0 when the adapter reports 0, e.g. 300 + 60 + 30 = 390 px. GONE
     * collapses the view to 0 by 0. Only RecyclerView and RelativeLayout params are resized, and
     * INVISIBLE leaves the size as is.
     */
    @Override
    public void setVisibility(int visibility) {
        if (null != blankLayout) {
            if (visibility == View.VISIBLE) {
                int requireHeight = 0;
                if (null != adapter && 0 != adapter.computeMaxHeight()) {
                    requireHeight = adapter.computeMaxHeight() + getRlTitleHeight() + context.getResources().getDimensionPixelOffset(R.dimen.margin_10dp);
                }
                if (getLayoutParams() instanceof RecyclerView.LayoutParams) {
                    RecyclerView.LayoutParams recyclerlayoutParams = (RecyclerView.LayoutParams) getLayoutParams();
                    if (recyclerlayoutParams != null) {
                        recyclerlayoutParams.height = requireHeight;
                        recyclerlayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        this.setLayoutParams(recyclerlayoutParams);
                    }
                } else if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    if (relativeLayoutParams != null) {
                        relativeLayoutParams.height = requireHeight;
                        relativeLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        this.setLayoutParams(relativeLayoutParams);
                    }
                }
             } else if (visibility == View.GONE) {
                if(getLayoutParams() instanceof RecyclerView.LayoutParams) {
                    RecyclerView.LayoutParams recyclerlayoutParams = (RecyclerView.LayoutParams) getLayoutParams();
                    if (recyclerlayoutParams != null) {
                        recyclerlayoutParams.height = 0;
                        recyclerlayoutParams.width = 0;
                        this.setLayoutParams(recyclerlayoutParams);
                    }
                }else if(getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    if (relativeLayoutParams != null) {
                        relativeLayoutParams.height = 0;
                        relativeLayoutParams.width = 0;
                        this.setLayoutParams(relativeLayoutParams);
                    }
                }
             }
            blankLayout.setVisibility(visibility);
          }
            super.setVisibility(visibility);
        }


    @Override
    public void startLoading(boolean forceRequest) {

    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }

    /**
     * Hooks the vertical list first, then finds the scrollable ancestor; the disallow listener is
     * handed over only when such an ancestor exists.
     */
    @Override
    protected void onAttachedToWindow() {
        // 根据scroll view 的滑动状态，3秒后标题消失
        addScrollListener();
        //设置拦截touch 事件
        parentView = findScrollParent(this);
        if(parentView!=null && videoRecyclerView!=null){
            videoRecyclerView.setDisallowInterceptTouchListener(disallowListener);
        }
        super.onAttachedToWindow();
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeScrollListener();

        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            // 处于滑动状态时，3秒后隐藏标题
            scheduleTitleHide(false);
        }
        //恢复拦截touch事件
        if(parentView!=null && videoRecyclerView!=null){
            videoRecyclerView.resetDisallowListener();
        }
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    /**
     * Looked up through EventUtils.findRecyclerView and then cached; if the lookup finds nothing
     * it stays null, and the next add or remove tries again.
     */
    protected RecyclerView verticalRecyclerView = null;

    protected void removeScrollListener() {
        if (null == verticalRecyclerView) {
            verticalRecyclerView = EventUtils.findRecyclerView(this);
        }
        if (null != verticalRecyclerView) {
            verticalRecyclerView.removeOnScrollListener(verticalScrollListener);
        }
    }

    protected void addScrollListener() {
        if (null == verticalRecyclerView) {
            verticalRecyclerView = EventUtils.findRecyclerView(this);
        }
        if (null != verticalRecyclerView) {
            // Removing first keeps repeated attaches from registering the listener twice.
            verticalRecyclerView.removeOnScrollListener(verticalScrollListener);
            verticalRecyclerView.addOnScrollListener(verticalScrollListener);
        }
    }

    /**
     * Both callbacks act only when the vertical list is idle: they schedule the title hide and
     * record the furthest item seen.
     */
    private RecyclerView.OnScrollListener verticalScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollState = newState;
            String desc = "Vertical RecyclerView onScrollStateChanged =" + newState;
            PajkLogger.debug("VideoClipsView", desc);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scheduleTitleHide(true);
                updateInitItem("Vertical RecyclerView onScrollStateChanged");
                reportScroll("Vertical RecyclerView onScrollStateChanged");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            String desc = "Vertical RecyclerView onScrolled =" + recyclerView.getScrollState();
            PajkLogger.debug("VideoClipsView", desc);
            // onScrolled can also report an idle state, so the same work runs from here too.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                scheduleTitleHide(true);
                updateInitItem("Vertical RecyclerView onScrolled");
                reportScroll("Vertical RecyclerView onScrolled");
            }
        }
    };

    /**
     * Records the furthest visible item whenever the horizontal strip is idle.
     */
    private RecyclerView.OnScrollListener horizontalScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            String desc = "Horizontal RecyclerView onScrollStateChanged =" + newState;
            PajkLogger.debug("VideoClipsView", desc);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateInitItem("Horizontal RecyclerView onScrollStateChanged");
                reportScroll("Horizontal RecyclerView onScrollStateChanged");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            String desc = "Horizontal RecyclerView onScrolled =" + recyclerView.getScrollState();
            PajkLogger.debug("VideoClipsView", desc);
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                updateInitItem("Horizontal RecyclerView onScrolled");
                reportScroll("Horizontal RecyclerView onScrolled");
            }
        }
    };

    /**
     * Does nothing before this view has height. It starts from the last fully visible position. A
     * further, partly visible item still counts when less than half its width lies past the screen
     * edge, e.g. screen 1080, right edge 1180 and width 300 give 100 < 150, so that item is saved
     * instead.
     */
    private void updateInitItem(String desc) {
        if (null != layoutManager && adapter != null && getHeight() > 0) {
            // 拿到完全显示的item中最后一个可见item的人位置
            int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int viewLastItem = layoutManager.findLastVisibleItemPosition();
            if (viewLastItem > lastItem) {
                View viewLastItemView = layoutManager.findViewByPosition(viewLastItem);
                if (viewLastItemView != null) {
                    int viewItemRight = viewLastItemView.getRight();
                    int viewItemWidth = adapter.getRatioWidth(viewLastItem);
                    if (viewItemRight - screenWidth < viewItemWidth / 2) {
                        //如果显示部分超过一半认定最后一个item展现完全
                        saveShowedItem(viewLastItem, adapter.getShowcase(viewLastItem));
                        return;
                    }
                }
            }

            // saveShowedItem drops any position not beyond the stored one.
            RCShowcase item = adapter.getShowcase(lastItem);
            saveShowedItem(lastItem, item);
            PajkLogger.debug("VideoClipsView", "changeInitItemForNextTime " + desc + " - " + lastItem);
        }
    }

    /**
     * Set by onViewVisible; cleared by setBoothData.
     */
    private boolean exposureSent = false;

    /**
     * Adds the floor exposure event at most once per setBoothData call.
     */
    @Override
    public void onViewVisible() {
        if (exposureSent) {
            return;
        }
        exposureSent = true;
        BufferEventManager.getInstance().addEvent(
                "pajk_community_detail_floor_exposure",
                null, null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The title shows when no hide time is stored (0 or less) or when the time was stored on
     * another day. It stays hidden when the time was stored today.
     */
    private void updateTitleVisibility() {

        if (titleLayout == null) {
            return;
        }

        long lastTime = SharedPreferenceUtil.getLong(getContext(),
                "others", "VideoClipsView_pajk_community_title_time");

        if (lastTime <= 0) {
            titleLayout.setVisibility(VISIBLE);
        } else if (DateUtil.isToday(lastTime)) {
            titleLayout.setVisibility(GONE);
        } else {
            titleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * With true, it posts only while this view is visible inside the vertical list; with false, it
     * posts unconditionally. Every call posts another message, and repeats do no harm since
     * handleMessage acts only while the title is not GONE.
     */
    private void scheduleTitleHide(boolean scrollViewStop) {
        if (scrollViewStop) {
            // 如果VideoClipsView可见，才执行隐藏标题的操作
            if (EventUtils.isViewVisible(this, verticalRecyclerView, false)) {
                // 3秒后执行标题消失通知
                handler.sendEmptyMessageDelayed(MSG_WHAT_TITLE_HIDE, 3000);
            }
        } else {
            // 滑出可视区域，3秒后标题消失
            handler.sendEmptyMessageDelayed(MSG_WHAT_TITLE_HIDE, 3000);
        }
    }

    /**
     * Hides the title and saves the time so updateTitleVisibility keeps it hidden today. It then
     * logs an event and calls setVisibility(VISIBLE) so the height is recomputed, now that
     * getRlTitleHeight returns 0.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg != null
                && msg.what == MSG_WHAT_TITLE_HIDE
                && titleLayout != null
                && titleLayout.getVisibility() != GONE) {

            // 隐藏标题
            titleLayout.setVisibility(GONE);
            SharedPreferenceUtil.putLong(getContext(),
                    "others", "VideoClipsView_pajk_community_title_time", System.currentTimeMillis());
            EventHelper.onEvent(getContext(), "pajk_community_title_hide");
            setVisibility(VISIBLE);//调用重置布局长度
        }
    }

    private void reportScroll(String desc) {
    }

    /**
     * Keeps the stored index increasing, e.g. with 3 stored, target 5 saves 5 and target 2 saves
     * nothing. The URL is written only when the item has a non-empty operationContent.
     */
    private void saveShowedItem(int targetIndex, RCShowcase item) {
        if (targetIndex > SharedPreferenceUtil.getInt(getContext(),
                "others", "VideoClipsView_pajk_community_detail_show_index")) {
            SharedPreferenceUtil.putInt(getContext(),
                    "others", "VideoClipsView_pajk_community_detail_show_index", targetIndex);
            if (null != item && !TextUtils.isEmpty(item.operationContent)) {
                SharedPreferenceUtil.putString(getContext(),
                        "others", "VideoClipsView_pajk_community_detail_show_url", item.operationContent);
            }
            PajkLogger.debug("VideoClipsView", " saveShowedItemInfo index=" + targetIndex + " ,url=" + (null == item ? "" : item.operationContent));
        }
    }

    /**
     * Null is ignored. The saved pageInfo is what the footer callback opens, and the view is made
     * visible even before any booth data arrives.
     */
    @Override
    public void updateTitle(RCMainPageInfo mainPageInfo) {
        if (mainPageInfo == null) {
            return;
        }

        this.pageInfo = mainPageInfo;

        if (titleView != null && !TextUtils.isEmpty(mainPageInfo.title)) {
            titleView.setText(mainPageInfo.title);
        }

        setVisibility(VISIBLE);
    }

    /**
     * Returns 0 when the title is hidden. Otherwise it fills the default text if empty so the font
     * height applies. It returns the larger of the measured layout height and the font height plus
     * height_30dp, e.g. 40 + 90 = 130 beats a measured 120.
     */
    public int getRlTitleHeight() {
        if (titleLayout == null || titleLayout.getVisibility() == GONE) {
            return 0;
        }

        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(R.string.health_video_clips_featured);
        }

        int titleTextHeight = BitmapHelper.getFontHeight(titleView.getPaint());
        int titleLayoutHeight = context.getResources().getDimensionPixelOffset(R.dimen.height_30dp);

        int curTitleMinHeight = titleTextHeight + titleLayoutHeight;
        return titleLayout.getHeight() > curTitleMinHeight ? titleLayout.getHeight() : curTitleMinHeight;
    }

    /*
        * 设置VideoCilpsrecyclerview拦截touch 事件监听
        * */
    private VideoClipsRecycleView.OnDisallowInterceptTouchListener disallowListener = new VideoClipsRecycleView.OnDisallowInterceptTouchListener() {
        // Forwards to parentView, which stays null when no scrollable ancestor was found.
        @Override
        public void requestDisallowIntercept(boolean b) {
            if (parentView != null)
                parentView.requestDisallowInterceptTouchEvent(b);
        }
    };

    /*
         * 查找父级可拦截触碰事件的控件
         * */
    protected ViewGroup findScrollParent(View view) {
        // Climbs parent links to the first RecyclerView, AbsListView or ScrollView; returns null
        // when the chain ends or reaches a parent that is not a View.
        ViewParent parent;
        if (view != null && (parent = view.getParent()) != null) {
            if (parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ScrollView) {
                return (ViewGroup) parent;
            }
            return parent instanceof View ? findScrollParent((View) parent) : null;
        }
        return null;
    }
}
