/*
 * Shows a list of booth rows, read as JSON from the launching intent, under a horizontal strip of
 * tabs with one tab per row, and keeps the two in step. Tapping a tab scrolls the list until that
 * row's top meets the list's top. Scrolling the list selects the tab of the first visible row and
 * scrolls the strip to keep that tab in view. The flags tabClickInProgress and pendingScroll, with
 * pendingScrollPosition and clickedTabIndex, let a tap-driven scroll finish without the scroll
 * listener changing the selection. The first global layout after binding jumps to the tab given by
 * the tabselected extra.
 */
package com.pingan.papd.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.mine.MineAdapterNew;
import com.pingan.papd.health.homepage.widget.mine.MineControl;
import com.pingan.papd.health.homepage.widget.mine.MineEventUtil;
import com.pingan.papd.mine.adapter.MineDaynicContent;
import com.pingan.papd.mine.adapter.MineItemEntry;
import com.pingan.papd.mine.adapter.MineType;
import com.pingan.papd.mine.adapter.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles tab taps through onClick, and receives row callbacks from the list adapter through
 * MineItemClickListener.
 */
@Instrumented
public class AnchorActivity extends AppCompatActivity implements View.OnClickListener, MineAdapterNew.MineItemClickListener {

    private RecyclerView contentRecyclerView;
    private MineDaynicContent contentAdapter;
    LinearLayoutManager layoutManager;
    private MineControl mineControl;
    private String logTag = "AnchorActivity";
    /**
     * Replaced by the sourcePage extra in parseIntentExtras, which can be null; every use checks
     * it with TextUtils.isEmpty or passes it on as is.
     */
    private String sourcePage = "";
    /**
     * 动态指定选中的tab，由intent的tabselected传入
     */
    private int selectedTabIndex = 0;
    /**
     * Replaced by the parsed JSON list. bindItems prunes it in place, and the same list object is
     * handed to the adapter and searched again in onResume.
     */
    private List<MineItemEntry> mineItems = new ArrayList<MineItemEntry>();
    /**
     * Tab i stands for list row i, because bindItems adds exactly one title per kept row, in row
     * order.
     */
    private List<CustomUnderlineTextView> tabViews = new ArrayList<CustomUnderlineTextView>();
    private HorizontalScrollView subtitleScrollView;
    private LinearLayout subtitleContainer;
    /**
     * Top offset of the first visible row at the previous onScrolled, used to tell a real move
     * from a repeated callback.
     */
    int lastScrollTop = 0;
    int pendingScrollPosition = -1;
    /**
     * Set when the target row lies below the last visible row. The next scroll callback then calls
     * scrollToTab again to align that row to the top.
     */
    boolean pendingScroll = false;
    /**
     * Set by a tab tap and cleared when the list comes to rest. While it is set, onScrolled keeps
     * the tapped tab highlighted.
     */
    boolean tabClickInProgress = false;
    /**
     * Holds the last position passed to scrollToTab, including the initial jump, not just taps.
     */
    int clickedTabIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The custom title layout is used only when an action bar exists.
        if(getSupportActionBar() != null){
            getSupportActionBar().setCustomView(R.layout.activity_title);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        NoLeakHandler handler = new NoLeakHandler(null);
        mineControl = new MineControl(this, handler);
        setContentView(R.layout.activity_anchor);
        ((TextView)findViewById(R.id.title_bar_name)).setText(getString(R.string.app_all));
        ((LinearLayout)findViewById(R.id.title_bar_iv_left)).setVisibility(View.VISIBLE);
        ((LinearLayout)findViewById(R.id.title_bar_iv_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AnchorActivity.class);
                AnchorActivity.this.onBackPressed();
            }
        });
        // Views and the adapter must exist before loadData, because bindItems builds tabs into
        // subtitleContainer and calls setData on the adapter.
        initViews();
        loadData();
        // Sent after loadData so that sourcePage already holds the intent's value.
        MineEventUtil.sendEvent(getApplicationContext(), "pajk_public_my_page_exposure", sourcePage);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent still returns the first intent here, so extras from a new intent are not
        // applied.
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        if (Build.VERSION.SDK_INT >= 23) {
            PajkStatusBar.initStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getResources().getColor(R.color.ac_title_bg));
        }
        super.onResume();

        // Rebinds only the row index the control returns for the current items; -1 means there is
        // no such row and nothing is redrawn.
        int boothPosition = mineControl.findAskDoctorIndex(mineItems, (RCBoothList) null);
        if (boothPosition != -1){
            contentAdapter.notifyItemChanged(boothPosition);
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void initViews(){

        subtitleScrollView = (HorizontalScrollView) findViewById(R.id.hs_subtitle);
        subtitleScrollView.setSmoothScrollingEnabled(true);
        subtitleContainer = (LinearLayout) findViewById(R.id.ll_subtitle);
        contentRecyclerView = (RecyclerView) findViewById(R.id.rv_anchor_content);
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first state change after a jump to a far row re-runs scrollToTab smoothly to
                // align that row. The flag is then not cleared in this callback, so it stays set
                // through the follow-up scroll.
                if(pendingScroll){
                    pendingScroll = false;
                    scrollToTab(pendingScrollPosition, true);
                }else if (newState == RecyclerView.SCROLL_STATE_IDLE && tabClickInProgress) {
                    tabClickInProgress = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // t is the first visible row's top: 0 when the row sits at the top, negative once
                // it is partly scrolled off.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View view = layoutManager.findViewByPosition(firstPosition);
                int t = layoutManager.findViewByPosition(firstPosition)
                        .getTop();
                Log.d(logTag, "第" + firstPosition + "个位置 firstY:" + t);

                // During a tap-driven scroll, rows pass under the top. Only the tapped tab stays
                // selected, and the early return also leaves lastScrollTop at its value from
                // before the tap.
                if(tabClickInProgress){
                    for (int i = 0; i < tabViews.size(); i++) {
                        tabViews.get(i).deselect();
                    }
                    tabViews.get(clickedTabIndex).select();
                    return;
                }

                //firstY变化（或停在顶部）时才触发逻辑，否则忽略
                if ((tabViews.size() > firstPosition && !tabClickInProgress)
                        &&(lastScrollTop != t
                        || (lastScrollTop == t && t == 0))
                        ) {

                    // The tab follows the first row only while less than a third of that row is
                    // hidden. For a row 300 px high, a top of -90 selects its tab, since 90 < 100,
                    // while -120 leaves the selection unchanged. At rest at the very top (t stays
                    // 0 on repeated callbacks), the intent's selectedTabIndex is kept instead of
                    // row 0.
                    int height = view.getHeight();
                    if (Math.abs(t) < height/3) {
                        if(lastScrollTop == t && t == 0){
                            scrollTabIntoView(selectedTabIndex);
                        }else {
                            scrollTabIntoView(firstPosition);
                        }
                    }

                    // Same follow-up alignment as in onScrollStateChanged, but without animation.
                    if(pendingScroll){
                        pendingScroll = false;
                        scrollToTab(pendingScrollPosition, false);
                    }
                    Log.d("anchorActivity", "当前滑动视图X:" + subtitleScrollView.getScrollX());
                }

                lastScrollTop = t;

            }
        });

        contentAdapter = new MineDaynicContent(getApplicationContext(), this);
        setupRecyclerView(contentRecyclerView, contentAdapter);
        contentRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout(){

                // Removed at once so the jump to the starting tab happens only on the first
                // layout, not on every relayout.
                contentRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToTab(selectedTabIndex, false);
            }

        });
    }

    /***
     * 顶部导航条的自动滚动
     */
    private void scrollTabIntoView(int firstPosition){

        // Zero tabs does nothing. One tab is simply selected, because the gap measurement below
        // needs tabs 0 and 1.
        int tabTotal = tabViews.size();
        if(tabTotal <= 1){
            if(tabTotal == 1){
                tabViews.get(0).select();
            }
            return;
        }else if(tabTotal <= firstPosition){
            PajkLogger.log(logTag,"tabTotal <= firstPosition");
            return;
        }

        // Exactly one tab is selected after this loop.
        for(int i=0;i<tabTotal;i++){
            tabViews.get(i).deselect();
        }
        tabViews.get(firstPosition).select();

        int hs_subtitleScrollX = subtitleScrollView.getScrollX();
        //tab间的间距
        int tabSpace = (int) (tabViews.get(1).getX() - tabViews.get(0).getRight());
        //屏幕边缘留白
        int screenPadding = DisplayUtil.dpToPx(getApplicationContext(), 15)*2;
        //屏幕的宽
        int screenWidth = DisplayUtil.getScreenWidth(getApplicationContext());
        // The width the strip may use: screen width minus 15 dp on each side.
        int availableWidth = screenWidth - screenPadding;
        boolean tabOutOfScreen = true;
        List<Integer> tabInScreenIndexes = new ArrayList<Integer>();
        //每个tab自身的width+tab间的间距,作为一个总的tab占用宽度
        int curWidth;
        // A tab counts as fully shown when its left edge, taken relative to the current strip
        // scroll, is at least 0. Its right edge, plus the leading gap for every tab but the first,
        // must also fit within availableWidth.
        for (int i = 0; i < tabViews.size(); i++) {
            curWidth = tabViews.get(i).getWidth() + (i == 0? 0:1)*tabSpace;
            float curTabLeftX = tabViews.get(i).getX() - hs_subtitleScrollX;
            //tab的最左边X点>=0 && tab的最右边X点 <= 屏幕宽度减去两个边留白的值
            if (curTabLeftX >= 0 && ((tabViews.get(i).getX() + curWidth - hs_subtitleScrollX) <= availableWidth)) {
                if(firstPosition == i){
                    tabOutOfScreen = false;
                }
                tabInScreenIndexes.add(i);
            }
        }

        // The strip is scrolled by just enough to bring the target tab's edge inside. With scrollX
        // 0, a tab at x 500 that is 120 wide, and availableWidth 600, eX is 620, so the strip
        // scrolls to 20. A tab cut off on the left is scrolled so that its left edge sits at 0.
        if(tabOutOfScreen){
            float sX = tabViews.get(firstPosition).getX() - hs_subtitleScrollX;
            float eX = tabViews.get(firstPosition).getX() + tabViews.get(firstPosition).getWidth() - hs_subtitleScrollX;

            if ((int) sX < 0) {
                subtitleScrollView.scrollTo((int) (hs_subtitleScrollX+sX),0);
            } else if ((int) eX > availableWidth) {
                subtitleScrollView.scrollTo((int) (hs_subtitleScrollX+(eX-availableWidth)),0);
            }
        }

        PajkLogger.log(logTag,"hs_subtitleScrollX = "+subtitleScrollView.getScrollX()+" ll_subtitleX="+subtitleContainer.getX()+" tabData.get(0)="+tabViews.get(0).getX());

    }

    /**
     * 设置内容视图
     */
    private void setupRecyclerView(RecyclerView recyclerView, MineDaynicContent recyclerAdapter) {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The divider decoration draws a line between rows of the vertical list.
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        // No item animator, so notifyItemChanged in onResume redraws the row without a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void parseIntentExtras() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Defaults to tab 0 when the extra is absent.
        selectedTabIndex = intent.getIntExtra("tabselected", 0);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String data = bundle.getString("data");
            if (!TextUtils.isEmpty(data)) {
                // The data extra must be a JSON array of entries with booth data. Without it,
                // mineItems stays empty and bindItems returns early, so no tabs are built.
                mineItems = new Gson().fromJson(data, new TypeToken<List<MineItemEntry<RCBooth>>>() {}.getType());
            }
        }
        sourcePage = intent.getStringExtra("sourcePage");
    }

    private void loadData() {
        // Intent extras are read first so that bindItems sees the parsed list and
        // selectedTabIndex.
        parseIntentExtras();
        bindItems(mineItems);
    }

    private void buildTabs(List<String> tabTitles) {
        if (tabTitles == null) {
            return;
        }
        if (tabTitles.size() == 0) {
            return;
        }
        // Without the container, no tab views are made; tabViews keeps its old contents and only
        // the selection below runs.
        if (subtitleContainer != null) {
            tabViews.clear();
            for (int i = 0; i < tabTitles.size(); i++) {
                CustomUnderlineTextView curText = new CustomUnderlineTextView(this);
                curText.setOnClickListener(this);
                // The tag joins the title with its index, so tabs with equal titles still get
                // distinct tags.
                curText.setTag(tabTitles.get(i) + i);
                curText.setText(tabTitles.get(i));
                curText.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i > 0) {
                    // This 15 dp margin is the gap that scrollTabIntoView measures as tabSpace.
                    linearLayoutParams.leftMargin = DisplayUtil.dpToPx(getApplicationContext(), 15);
                }
                subtitleContainer.addView(curText, linearLayoutParams);
                tabViews.add(curText);
            }
        }
        // Highlights the starting tab as soon as the tabs are added.
        scrollTabIntoView(selectedTabIndex);
    }

    @Override
    public void onEntriesLoaded(int code, List<MineItemEntry> data) {

    }

    @Override
    public void onShowcaseClick(View view, RCShowcase showcase, String floor) {
        // floor 为楼层
        if (showcase == null) {
            return;
        }

        // Only non-empty values are sent, so an analytics event may carry none of the three keys.
        HashMap<String, Object> attributes = new HashMap<>();
        if (!TextUtils.isEmpty(sourcePage)) { // 来源
            attributes.put("source", sourcePage);
        }
        if (!TextUtils.isEmpty(showcase.title)) { // 导航标题
            attributes.put("tabname", showcase.title);
        }
        if (!TextUtils.isEmpty(floor)) { // 楼层
            attributes.put("floor", floor);
        }
        MineEventUtil.sendEventWithParams(view.getContext(), "pajk_public_my_all_page_ball_click", attributes);

        // The click is handled after the analytics event has been sent.
        OperationClickManager.handleShowcaseClick(this,showcase);

    }

    private void bindItems(List<MineItemEntry> originList) {

        // The passed list itself is pruned, so the caller's list loses null rows too.
        int count = originList.size();
        if (count == 0) {
            return;
        }
        List<String> boothTitles = new ArrayList<String>();
        // Every row is forced to the title-content layout. Null rows and rows whose booth data is
        // null are removed in place, stepping i back and refreshing count so the next row is not
        // skipped.
        for (int i = 0; i < count; i++) {
            MineItemEntry entry = originList.get(i);
            RCBooth booth = entry == null ? null : (RCBooth) entry.data;
            if (booth == null) {
                originList.remove(i);
                i--;
                count = originList.size();
                continue;
            }
            entry.type = MineType.ITEM_TYPE_TITLE_CONTENT_NOMORE;
            // Every booth gets a tab; a booth with an empty name gets a blank one.
            if (!TextUtils.isEmpty(booth.name)) {
                boothTitles.add(booth.name);//设置顶部title
            } else {
                boothTitles.add("");
            }
        }
        // Tabs are built and data bound from the same pruned list, which keeps tab i matched to
        // row i.
        buildTabs(boothTitles);
        contentAdapter.setData(originList);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Stays 0 if no child matches, so an unmatched tap selects the first tab.
        int index = 0;
        ViewGroup parent = (ViewGroup) v.getParent();
        int tabIndexCount = parent.getChildCount();
        // The tapped tab's child index is found by comparing its hash code with each sibling's.
        // That index is the tab index as long as the container holds only tabs.
        int targetIndex = v.hashCode();
        for (int i = 0; i < tabIndexCount; i++) {
            View child = parent.getChildAt(i);
            if (child.hashCode() == targetIndex) {
                index = i;
                break;
            }
        }
        // Set before scrolling so that the resulting onScrolled callbacks keep this tab selected.
        tabClickInProgress = true;
        scrollToTab(index, true);
        scrollTabIntoView(index);

    }

    private void scrollToTab(int position, boolean isSmoothScroller){
        // Recorded even when no scroll follows, for instance before the list has any children.
        clickedTabIndex = position;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // A row above the visible range can be scrolled to directly: scrolling up to it stops with
        // the row at the top.
        if (position < firstVisibleItemPosition){
            //第一种可能:跳转位置在第一个可见位置之前，直接滚动到该位置
            if(isSmoothScroller){
                contentRecyclerView.smoothScrollToPosition(position);
            }else {
                contentRecyclerView.scrollToPosition(position);
            }
        }else if (position <= lastVisibleItemPosition){
            //第二种可能:跳转位置在第一个可见位置之后，最后一个可见项之前
            int pos = position - firstVisibleItemPosition;
            int cc = layoutManager.getChildCount();
            if(pos >= 0 && pos < cc && layoutManager.findViewByPosition(position) != null) {
                int top = layoutManager.findViewByPosition(position).getTop();
                if(isSmoothScroller){
                    contentRecyclerView.smoothScrollBy(0, top);
                }else {
                    contentRecyclerView.scrollBy(0, top);
                }
            }

        }else if( firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1){
            //第三种可能:跳转位置在最后可见项之后，先滚动到该位置，滚动回调中再次调用本方法将其对齐到顶部
            if(isSmoothScroller){
                contentRecyclerView.smoothScrollToPosition(position);
            }else {
                contentRecyclerView.scrollToPosition(position);
            }
            pendingScrollPosition = position;
            pendingScroll = true;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The tracking hook runs after super.finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start trace brackets super.onStart so that the hook can time it.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
