/*
 * Builds the search landing page for one tab: up to three hot-word clouds, a search-history cloud
 * and a network status bar. loadDataIfReady gates loading. It runs only once the tab is showing,
 * the view exists and no load has run yet. It then shows any cached hot words, asks
 * SearchController for fresh ones, and reads history from SearchHistory. handleMessage takes the
 * hot-word result, stores it in SearchHotKeyWordCache under tabPositionCode and redraws. Word
 * clicks either send a search to Search2Activity or open a link, and most actions log a SearchData
 * event. Setters such as showSeparator and setNeedRefresh only take effect when a later view setup
 * or load reads the state they set.
 */
package com.pingan.papd.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.ixrovo.eventanalysis.autoevent.core.AutoEventTagHelper;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.data.SearchHistory;
import com.pingan.papd.search.data.SearchHistoryEntity;
import com.pingan.papd.search.data.SearchHotKeyWordCache;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralTip;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWord;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordInfoResult;
import com.pingan.papd.search.listener.ScrollViewListener;
import com.pingan.papd.search.repository.HotPageNumRecover;
import com.pingan.papd.search.view.SearchNetStatus;
import com.pingan.papd.search.view.TagCloudHotWordView;
import com.pingan.papd.search.view.TagCloudView;
import com.pingan.papd.search.widget.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class SearchMainFragment extends BaseSearchResultFragment {

    private View rootView;
    private TagCloudHotWordView<Api_SKYDIVE_HotWordEntity> hotWordView;
    private TagCloudHotWordView<Api_SKYDIVE_HotWordEntity> hotWordView2;
    private TagCloudHotWordView<Api_SKYDIVE_HotWordEntity> hotWordView3;
    private TagCloudView<String> historyView;
    SearchNetStatus netStatus;
    private View hotKeyHeaderSpace;
    private View separatorView;
    private SearchController searchController;
    /**
     * Read only in initViews, so showSeparator must be called before the view is created to have
     * any effect.
     */
    boolean separatorVisible = false;
    private CustomScrollView scrollView;


    /**
     * Returns a new instance with no arguments applied.
     */
    public static SearchMainFragment readArguments(){

       return  new SearchMainFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the selected tab from saved state; a saved but empty value falls back to the
        // fixed code below.
        if(savedInstanceState!=null && savedInstanceState.containsKey("tabSelectedCode")){
            selectedTabCode = savedInstanceState.getString("tabSelectedCode");
            if(TextUtils.isEmpty(selectedTabCode)) {
                selectedTabCode = "123455666";
            }
        }

        // Built once per fragment with the shared handler; requestHotWords and the page-change
        // listener both send their requests through it.
        searchController =new SearchController(context,handler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadDataIfReady, because a load writes straight into
        // hotWordView, historyView and netStatus.
        initViews(view);

        initEmptyState();
        loadDataIfReady();
    }

    private void initEmptyState() {
    }

    @Override
    protected void updateView() {
        // Re-runs the same gate, so an update does nothing while pendingLoad is still true.
        loadDataIfReady();
    }

    @Override
    public View createResultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the root in the field that initViews later reads as this.rootView. Inflating with
        // a null parent means the root's XML layout params are not resolved against the container.
        rootView = inflater.inflate(R.layout.fragment_search_main2_layout,null);
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Tags the history cloud for automatic event tracking under the tab code; a null
     * tabPositionCode becomes the text "null" here.
     */
    private void bindAutoEvent(){
        historyView.setAutoEventLable(tabPositionCode+"");
        AutoEventTagHelper.setSectionTag(historyView,"history_"+tabPositionCode,false);
    }



    private void initViews(View rootView) {
        //初始化联网状态提示视图
        netStatus = new SearchNetStatus((LinearLayout) rootView.findViewById(R.id.ll_search_net_layout));
        //网络请求延迟或失败时需要处理联网提示View的点击事件
        netStatus.setListener(new SearchNetStatus.ListenerAction() {
            @Override
            public void onRetry() {
                //联网请求刷新数据
                requestHotWords(false);
            }
        });

        // this.rootView is the field set in createResultView, not the parameter. Touching the page
        // hides the soft keyboard, and returning false leaves the touch unconsumed so normal
        // handling still runs.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    View focusingView = getActivity().getCurrentFocus();
                    if (focusingView != null) {
                        inputMethodManager.hideSoftInputFromWindow(focusingView.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        //热词
        hotWordView = (TagCloudHotWordView) rootView.findViewById(R.id.search_hot_keyword_view);
        hotWordView2 = (TagCloudHotWordView) rootView.findViewById(R.id.search_hot2_keyword_view);
        hotWordView3 = (TagCloudHotWordView) rootView.findViewById(R.id.search_hot3_keyword_view);

        // Tab "10000" gets 4 rows and every other tab gets 6, and each cloud is capped at 9 words.
        // With an empty tab code the clouds keep their own defaults.
        if (!TextUtils.isEmpty(tabPositionCode)) {
            int row ;
            if (tabPositionCode.equals("10000")) {
                row = 4;
            } else {
                row = 6;
            }

            hotWordView.setRowSize(row);
            hotWordView.setItemMaxNum(9);
            hotWordView2.setRowSize(row);
            hotWordView2.setItemMaxNum(9);
            hotWordView3.setRowSize(row);
            hotWordView3.setItemMaxNum(9);
        }
        //历史搜索
        historyView = (TagCloudView)rootView.findViewById(R.id.search_history_view);
        historyView.setRowSize(4);
        historyView.setExpandArrow(true);
        historyView.setItemMaxNum(10);
        historyView.updateTitle(getSafeString(R.string.search_title_history), 0);

        // One-shot listener that logs the time of the history cloud's first layout, then removes
        // itself so later layouts log nothing.
        historyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                PajkLogger.log("SearchLoad", "HistorySearchKeyword:" + SystemClock.elapsedRealtime());
                historyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // All three clouds share one click listener and one page-change listener, so both must
        // read the tab from the word data or from tabPositionCode rather than from the view.
        hotWordView.setOnLabelClickListener(hotWordClickListener);
        hotWordView2.setOnLabelClickListener(hotWordClickListener);
        hotWordView3.setOnLabelClickListener(hotWordClickListener);
        hotWordView.setOnChangeListener(hotWordChangeListener);
        hotWordView2.setOnChangeListener(hotWordChangeListener);
        hotWordView3.setOnChangeListener(hotWordChangeListener);

        historyView.setOnLabelClickListener(new TagCloudView.OnLabelClickListener() {
            @Override
            public void onDeleteRequested() {
                new SearchData().newEvent()
                        .setEventId("pajk_search_clear_click")
                        .setSourcePage(sourcePage)
                        .setSpm(SearchSpmEvent.SPM_HISTORY_CLEAR)
                        .send(getContext());
            }

            @Override
            public void onManageDone() {
                new SearchData().newEvent()
                        .setEventId("pajk_search_finish_click")
                        .setSourcePage(sourcePage)
                        .setSpm(SearchSpmEvent.SPM_HISTORY_FINISH)
                        .send(getContext());
            }

            @Override
            public void onManageStart() {
                new SearchData().newEvent()
                        .setEventId("pajk_search_manage_click")
                        .setSpm(SearchSpmEvent.SPM_HISTORY_MANAGE)
                        .setSourcePage(sourcePage)
                        .send(getContext());
            }

            // Only plain history entries (no url, type 0) start a search. tabPositionCode must
            // parse as a long here, or parseLong throws.
            @Override
            public void onTagClick(Api_SKYDIVE_HotWord data,boolean isExternal) {
                if(data!=null && TextUtils.isEmpty(data.url) && data.type==0){
                    String spmCode=SearchSpmEvent.SPM_HISTORY_ITEM+data.index;

                    startSearch(Long.parseLong(tabPositionCode),data.hotWord,"his",spmCode);
                }


            }


            // Logs the removal with the entry's position, then deletes the keyword from the stored
            // history.
            @Override
            public void onTagRemoved(String text,int index) {
                new SearchData().newEvent()
                        .setEventId("pajk_search_hisrec_del_click")
                        .setSourcePage(sourcePage)
                        .setSpm(SearchSpmEvent.SPM_HISTORY_DELETE+index)
                        .send(getContext());
                removeHistory(text);
            }

            // Clears every stored history entry once the cloud reports that bulk deletion is done.
            @Override
            public void onDeleteCompleted() {
                clearHistory();
            }

            @Override
            public void onExpand() {
                new SearchData().newEvent()
                        .setEventId("pajk_search_defaultpage_expand_click")
                        .setTabCode(tabPositionCode)
                        .setSourcePage(sourcePage)
                        .send(getContext());
            }

            @Override
            public void onDeleteConfirmed(boolean isExpand) {
            }
        });
       scrollView = (CustomScrollView) rootView.findViewById(R.id.sv_content);
        // Hides the keyboard only on vertical scrolling, where y differs from oldY;
        // horizontal-only changes are ignored.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
                if(y!=oldY){
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null && inputMethodManager.isActive()) {
                        View focusingView = getActivity().getCurrentFocus();
                        if (focusingView != null) {
                            inputMethodManager.hideSoftInputFromWindow(focusingView.getWindowToken(), 0);
                        }
                    }
                }
            }
        });
        hotKeyHeaderSpace = rootView.findViewById(R.id.v_space_hotkey_header);
        separatorView = rootView.findViewById(R.id.v_seperator);

        // Only ever shows the separator here; showGeneralTip is the place that hides it.
        if(separatorVisible){
            separatorView.setVisibility(View.VISIBLE);

        }

        bindAutoEvent();

    }

    /**
     * Loads hot words and history again even when they were loaded before; visibility and the
     * selected tab still gate the load as in loadDataIfReady.
     */
    public void refreshData() {
        pendingLoad = false;
        loadDataIfReady();
    }

    /**
     * false marks the data as loaded, so a later loadDataIfReady sends no second request; true
     * lets the next one load.
     */
    public void setNeedRefresh(boolean needRefresh) {
        pendingLoad = !needRefresh;
    }

    public void setKeyword(String keyword) {
        searchKey = keyword;
    }

    public void clearKeyword() {
        searchKey = null;
    }

    /**
     * 标记需要显示分割线View
     */
    public void showSeparator() {
        separatorVisible = true;
    }



    /**
     * Builds the analytics spm code from the word's tabCode plus its index. For example, tabCode
     * 13000 at index 2 gives SPM_HOTWORD_TAB_13000 followed by "2", and any tab other than 13000
     * or 14000 uses the generic SPM_HOTWORD prefix.
     */
    TagCloudHotWordView.OnLabelClickListener hotWordClickListener = new TagCloudHotWordView.OnLabelClickListener() {
        @Override
        public void onLabelClicked(Api_SKYDIVE_HotWord data, boolean clicked,int index) {
            if (data != null) {
                String spmCode=null;
                if (14000L == data.tabCode) {
                    spmCode=SearchSpmEvent.SPM_HOTWORD_TAB_14000+index;
                }else if(13000L == data.tabCode){
                    spmCode=SearchSpmEvent.SPM_HOTWORD_TAB_13000+index;
                }else{
                    spmCode=SearchSpmEvent.SPM_HOTWORD+index;
                }

                // Type 3 and type 4 words that carry a url open that link. A scheme link opens
                // directly with no click event, and other links go through openSearchResult, which
                // logs the source as ad or active hot word. Every other word is searched in its
                // own tabCode.
                if (!TextUtils.isEmpty(data.url)&&(data.type==3||data.type==4)) {
                    if (data.url.startsWith("pajk://")) {
                        SchemaBridgeHelper.openSchema(getActivity(), data.url);
                    } else {
                        if (data.type == 3) {
                            openSearchResult(data.url, data.hotWord,"adshotword",spmCode);
                        } else if (data.type == 4) {
                            openSearchResult(data.url, data.hotWord,"activehotword",spmCode);
                        }
                    }
                } else {
                    startSearch(data.tabCode, data.hotWord,"hotword",spmCode);
                }
            }
        }
    };

    public void removeHistory(String text){
        // Both history methods act on the shared SearchHistory instance for this context; the
        // cloud's on-screen list is left to the cloud itself.
        SearchHistory.getInstance(getContext()).remove(text);
    }

    public void clearHistory(){
        SearchHistory.getInstance(getContext()).clear();
    }

    private void startSearch(long tabCode, String text,String source,String spmCode) {
        // Does nothing unless the host is a Search2Activity. The tab code is passed both as a
        // number and as its decimal text.
        if(activity instanceof Search2Activity){
            ((Search2Activity)activity).searchByCode(tabCode,tabCode+"",text,source,spmCode);
        }

    }



    private void openSearchResult(String link, String text,String source,String spmCode) {

        // Logs the click with the keyword and source before opening the link through the
        // fragment's context.
        new SearchData().newEvent()
                .setEventId("pajk_search_search_click")
                .setKeyword(text)
                .setTabCode(tabPositionCode)
                .setSource(source)
                .setSourcePage(sourcePage)
                .setSpm(spmCode)
                .send(getContext());

        SchemaBridgeHelper.openSchema(context,link);

    }


    /**
     * When the user changes page, this redraws from the cached result for the tab, or requests one
     * if none is cached. It then logs the change and, when HotPageNumRecover is initialized,
     * records the page index that showHotWords later restores.
     */
    TagCloudHotWordView.OnChangeClickListener hotWordChangeListener = new TagCloudHotWordView.OnChangeClickListener() {
        @Override
        public void onPageChanged(int pageIndex, boolean clicked) {
            //请求热词换出数据
            Api_SKYDIVE_HotWordInfoResult hotWordResultEntity = SearchHotKeyWordCache.getInstance().get(tabPositionCode);
            if (hotWordResultEntity == null) {
                searchController.searchHotWords(tabPositionCode, externPositionCode, searchResultTabList, true,2);
            } else {
                showHotWords(hotWordResultEntity);
            }
            new SearchData().newEvent()
                    .setEventId("pajk_search_defaultpage_change_click")
                    .setTabCode(tabPositionCode)
                    .setSourcePage(sourcePage)
                    .send(getContext());
            if(HotPageNumRecover.initialized){
                HotPageNumRecover.setPageNum(tabPositionCode,pageIndex);
            }
        }
    };

    public void loadDataIfReady() {
        // Loads when no search is pending, or when this tab is the selected one. For example, with
        // a pending search, selectedTabCode "13000" and tabPositionCode "14000", the flag is false
        // and nothing loads.
        boolean flag=!hasPendingSearch||(selectedTabCode!=null&&selectedTabCode.equals(tabPositionCode));
        if ((flag)&&menuVisible&&!pendingLoad&&viewCreated) {
            //重新统计返回后的页面加载时间
            cutdown =new StupidCutdown();
            // Set before the request, so later calls from onViewCreated or updateView do not load
            // again until refreshData or setNeedRefresh(true) clears the flag.
            pendingLoad = true;
            //请求热词初始化数据
            requestHotWords(true);
            showSearchHistory();
            new SearchData().newEvent()
                    .setEventId("pajk_search_enter_onload")
                    .setTabCode(tabPositionCode)
                    .setSourcePage(sourcePage)
                    .send(getContext());
        }
    }



    public void requestHotWords(boolean needChange) {
        // The tab list is joined and hashed, so each distinct tab list gets its own persisted
        // entry under the same tab and extern codes.
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i <searchResultTabList.length ; i++) {
            builder.append(searchResultTabList[i]);
        }
        String searchTabsSign= MD5Util.md5String(builder.toString());
        String hotWordTypeCode ="hotwordConfigueInfo" + tabPositionCode+externPositionCode+searchTabsSign;
        // A persisted JSON copy, when present, overwrites the in-memory cache entry for this tab
        // before the cache is read below.
        String entityStr = SharedPreferenceUtil.getString(context, "log_status", hotWordTypeCode);
        if (!TextUtils.isEmpty(entityStr)) {
            Api_SKYDIVE_HotWordInfoResult entity = GsonUtil.fromJson2(entityStr, Api_SKYDIVE_HotWordInfoResult.class);
            SearchHotKeyWordCache.getInstance().put(tabPositionCode, entity);
        }
        //默认缓存热词信息类
        Api_SKYDIVE_HotWordInfoResult hotWordInfoResult = SearchHotKeyWordCache.getInstance().get(tabPositionCode);
        boolean pageRecoverEnabled= HotPageNumRecover.initialized;

        // With nothing cached, the page shows the loading status and waits for the reply. With a
        // cached result, it draws that now and still sends a request with false to refresh it.
        if (hotWordInfoResult == null) {
            netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_LOADING);
            searchController.searchHotWords(tabPositionCode, externPositionCode, searchResultTabList, true,2);
        } else {
            showHotWords(hotWordInfoResult);
            //联网更新缓存数据
            searchController.searchHotWords(tabPositionCode, externPositionCode, searchResultTabList , false,2);
        }
    }



    private void showHotWords(Api_SKYDIVE_HotWordInfoResult entity) {
        // A null or empty result hides the first cloud, reports the empty status and leaves the
        // other clouds as they were.
        if (entity == null || entity.hotWordInfos == null || entity.hotWordInfos.size() == 0) {
            hotWordView.setVisibility(View.GONE);
            if (netStatus != null) {
                netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_EMPTY);
            }
            return;
        }

        // All three clouds are hidden first, then each non-empty group at index 0, 1 or 2 shows in
        // the matching cloud. Groups past index 2 are ignored. An empty group keeps its slot, so
        // if group 0 is empty and group 1 has words, only hotWordView2 appears.
        hotWordView.setVisibility(View.GONE);
        hotWordView2.setVisibility(View.GONE);
        hotWordView3.setVisibility(View.GONE);

        for (int i = 0; i < entity.hotWordInfos.size(); i++) {
            List<Api_SKYDIVE_HotWord> items = new ArrayList<>();
            items = entity.hotWordInfos.get(i).hotWords;
            if (items == null || items.size() == 0) {
                continue;
            }

            //步骤一，默认显示的位置
            if(HotPageNumRecover.initialized){
                int defaultPageNum=HotPageNumRecover.getPageNum(tabPositionCode);
                if(defaultPageNum!=0){
                    hotWordView.setCurrentPageNo(defaultPageNum);
                }
            }
            //步骤二，显示热词位置
            if ((i) == 0) {
                hotWordView.setVisibility(View.VISIBLE);
                hotWordView.setTitle(entity.hotWordInfos.get(i).showText, View.GONE);
                hotWordView.setDataEntity(items);
            } else if ((i) == 1) {
                hotWordView2.setVisibility(View.VISIBLE);
                hotWordView2.setTitle(entity.hotWordInfos.get(i).showText, View.GONE);
                hotWordView2.setDataEntity(items);
            } else if(i ==2) {
                hotWordView3.setVisibility(View.VISIBLE);
                hotWordView3.setTitle(entity.hotWordInfos.get(i).showText, View.GONE);
                hotWordView3.setDataEntity(items);
            }
        }

        // The header space is only ever shown here, never hidden, so it stays visible once any
        // cloud or the history has shown it.
        if (hotWordView.getVisibility() == View.VISIBLE || hotWordView2.getVisibility() == View.VISIBLE||
                hotWordView3.getVisibility() == View.VISIBLE) {
            hotKeyHeaderSpace.setVisibility(View.VISIBLE);
        }

        // Success is reported only when at least one cloud ended up visible.
        if (((hotWordView != null && hotWordView.getVisibility() == View.VISIBLE) || (hotWordView2 != null
                && hotWordView2.getVisibility() == View.VISIBLE)||(hotWordView3 != null&&hotWordView3.getVisibility()==View.VISIBLE))
                && netStatus != null) {

            netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_SUCCESS);
        }


    }


    public void showSearchHistory() {
        // Each stored keyword becomes an Api_SKYDIVE_HotWord with only hotWord set. An empty
        // history still hands the cloud an empty list before hiding it, so stale tags are cleared.
        List<SearchHistoryEntity> items = SearchHistory.getInstance(context).getAll();
        if (items == null || items.isEmpty()) {
            historyView.setData(new ArrayList<Api_SKYDIVE_HotWord>());
            historyView.setVisibility(View.GONE);
        } else {
            historyView.setVisibility(View.VISIBLE);
            hotKeyHeaderSpace.setVisibility(View.VISIBLE);
            //转特定的数据
            List<Api_SKYDIVE_HotWord> list =new ArrayList<>();
            for (int i = 0; i <items.size() ; i++) {
                Api_SKYDIVE_HotWord hotWordEntity=new Api_SKYDIVE_HotWord();
                hotWordEntity.hotWord=items.get(i).keyword;
                list.add(hotWordEntity);
            }
            historyView.setData(list);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both codes are compared as plain values; the controller and the activity bar are the
        // expected senders.
        switch (msg.what) {
            case 159518721:
                // A hot-word result is cached under this tab, drawn, and its tip shown if it has
                // one. Any other payload counts as a failed request: the header space stays only
                // while history tags exist, the first cloud is hidden and the fail status is
                // shown.
                if (msg.obj instanceof Api_SKYDIVE_HotWordInfoResult) {
                    Api_SKYDIVE_HotWordInfoResult hotWordEntity = (Api_SKYDIVE_HotWordInfoResult) msg.obj;
                    SearchHotKeyWordCache.getInstance().put(tabPositionCode, hotWordEntity);
                    showHotWords(hotWordEntity);
                    //处理通知提示语
                    if (hotWordEntity.generalTip != null) {
                        showGeneralTip(hotWordEntity.generalTip);
                    }

                } else {//服务器请求失败
                    if (historyView.getTagCloudSize() <= 0) {
                        hotKeyHeaderSpace.setVisibility(View.GONE);
                    } else {
                        hotKeyHeaderSpace.setVisibility(View.VISIBLE);
                    }
                    hotWordView.setVisibility(View.GONE);
                    if (netStatus != null) {
                        netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_FAIL);
                    }
                }
                break;
            case -1742667754:
                // A standalone tip is shown only when the payload has the tip type; anything else
                // is ignored.
                if (msg.obj instanceof Api_SKYDIVE_GeneralTip) {
                    showGeneralTip((Api_SKYDIVE_GeneralTip) msg.obj);
                }
                break;

        }
    }


    /**
     * 本地控制通用提示显隐方案
     */
    private void showGeneralTip(Api_SKYDIVE_GeneralTip generalTipEntity) {
        // A non-null tip hides the separator, passes the tip's tab, text and type to the host's
        // activity bar when the host is a Search2Activity, and logs the tip type as a load-notice
        // event.
        if (generalTipEntity != null) {
            if(activity!=null && activity instanceof  Search2Activity){
                //改变分割线位置
                separatorView.setVisibility(View.GONE);
                ((Search2Activity)activity).updateActivitiesBar(true,generalTipEntity.tabCode,generalTipEntity.showSearchText,generalTipEntity.type,generalTipEntity.showText);
            }
            new SearchData().newEvent().setEventId("pajk_search_enter_onload_notice").setTabCode(tabPositionCode).setSourcePage(sourcePage).setTipType(String.valueOf(generalTipEntity.type)).send(getContext());
        } else {
            //隐藏提示语
            ((Search2Activity)activity).updateActivitiesBar(false,0,null,-1,null);
        }
    }




}
