/*
 * Shows the information-and-video tab of a search result screen in a RecyclerView, paging through
 * results and mixing in official-account rows, ad rows and recommended rows. Requests go out
 * through SearchController, and its answers come back as handler messages; handleMessage routes
 * them to onMainResult or onHloaResult, which rebuild or extend the adapter's rows. The filter
 * view restarts paging with new parameters, and a fully visible last row asks for the next page.
 * pageIndex, resultTotal and hasPendingSearch are shared by these paths: pageIndex picks the page
 * to request, resultTotal numbers rows across pages, and hasPendingSearch holds back paging and
 * retries while a request is in flight. Exposure events for visible rows are reported whenever the
 * list is idle.
 */
package com.pingan.papd.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.search.R;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.search.adapter.AllSearchResultAdapter;
import com.pingan.papd.search.commonrecycleview.BizType;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.commonrecycleview.RecycleViewLinearLayoutManager;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.controller.SearchResultWrap;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchDataBufferEventManager;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidSearchResultTotal;
import com.pingan.papd.search.entity.Api_Request_Controller_Entity;
import com.pingan.papd.search.entity.Api_SKYDIVE_BuTitle;
import com.pingan.papd.search.entity.Api_SKYDIVE_DirectAdResponse;
import com.pingan.papd.search.entity.Api_SKYDIVE_HlOAEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoParams;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainGeneralSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_NoResult_Top;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceResult;
import com.pingan.papd.search.entity.Api_WHEELJACK_HlOAV1Result;
import com.pingan.papd.search.entity.SearchApiServiceStatus;
import com.pingan.papd.search.entity.Wrapper_Ads_Data;
import com.pingan.papd.search.headfootview.EmptyViewEntry;
import com.pingan.papd.search.headfootview.MoreViewEntry;
import com.pingan.papd.search.listener.FilterListener;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.search.utils.ADBusinessUtils;
import com.pingan.papd.search.view.HeadlineFilterView;
import com.pingan.papd.search.view.RecommandLable;
import com.pingan.papd.search.view.SearchNoResultView;
import com.pingan.papd.search.viewonclick.MoreViewClickUntil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on fields from BaseSearchResultFragment such as handler, cutdown, searchKey,
 * tabPositionCode, hasPendingSearch and pendingLoad. It keeps two adapters apart: resultAdapter3
 * holds the rows built here, while banner ads and search entrances go to the inherited
 * resultAdapter.
 */
public class SearchResultHeadlineFragment extends BaseSearchResultFragment {

    /**
     * Last search-entrance block received; setUserVisibleHint adds it again each time the tab
     * becomes visible, so it is kept beyond a single result.
     */
    public Api_SKYDIVE_SearchEntranceResult searchEntranceResult;

    /**
     * Adapter for every row this fragment builds. It is created in initViews, so initData and all
     * result handling must run after initViews.
     */
    private AllSearchResultAdapter resultAdapter3;

    private HeadlineFilterView filterView;

    /**
     * Assigned at the end of initViews, after the scroll listeners are registered;
     * onScrollStateChanged and stopListScroll check it for null.
     */
    private LinearLayoutManager layoutManager4;

    /**
     * Request descriptors reused for every call of their API; each call refreshes the time, method
     * name and page label before sending.
     */
    private Api_Request_Controller_Entity headlineRequest, hloaRequest;

    /**
     * Row list handed to the adapter's constructor. initData empties it, and addInfoAndVideoItems
     * reads it to decide whether only an ad row is present.
     */
    private List<ItemsEntry> itemsEntries = new ArrayList<>();

    /**
     * Current filter and sort parameters. initData sets the defaults, onFilterChanged replaces
     * them, and paging and retries send them again.
     */
    private Api_SKYDIVE_InfoAndVideoParams requestParams;

    private SearchController searchController;

    private String fragmentTag = "SearchResultHeadlineFragment";

    /**
     * Zero-based page sent with the next request. Result handlers raise it when the page is not
     * the last, and rows store pageIndex + 1 as their one-based page.
     */
    private int pageIndex = 0;

    /**
     * Latest official-account search result; a response with no payload leaves the previous value
     * in place.
     */
    private Api_WHEELJACK_HlOAV1Result hloaV1Result;

    private SearchNoResultView noResultView;

    /**
     * Latest information-and-video result. Pagination, retry clicks and the choice of empty state
     * all read it.
     */
    private Api_SKYDIVE_InfoAndVideoResult infoAndVideoResult = null;

    private View rootView;

    /**
     * Running count of rows numbered so far across pages, used as the base for each new row's
     * index and position. A filter change replaces it with a fresh counter.
     */
    private StupidSearchResultTotal resultTotal = new StupidSearchResultTotal();

    private RecommandLable recommandLable;

    /**
     * Prefix of every row position string, giving positions such as 1_7; nothing in this class
     * changes it.
     */
    private int resultSeq = 1;


    /**
     * Builds a fragment with no arguments Bundle set.
     */
    public static SearchResultHeadlineFragment readArguments() {
        SearchResultHeadlineFragment fragment = new SearchResultHeadlineFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is given the inherited handler, so its answers arrive in handleMessage.
        searchController = new SearchController(context, handler);
    }


    @Override
    public View createResultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search_result_headline_layout, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because initData and loadIfReady use the adapter, list and
        // views it creates. initData may mark the first load as done when results were passed in
        // the arguments, and loadIfReady then sends nothing.
        initViews(view);
        initData();
        loadIfReady();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the adapter from the list when the fragment stops.
        resultAdapter3.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Halts any running fling when the fragment pauses, through stopListScroll.
        stopListScroll();
    }

    private void initViews(View view) {
        // Any touch on the root hides the soft keyboard when the input method is active. Returning
        // false lets the touch continue to the normal handlers.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });


        //无网络的状态
        noResultView = (SearchNoResultView) view.findViewById(R.id.search_result_empty_large);
        recommandLable = (RecommandLable) view.findViewById(R.id.ll_recommand_lable);
        // Tapping a suggested label logs a tag-click event and starts a new search for that word
        // through the hosting activity.
        recommandLable.setClickLableListener(new RecommandLable.ClickLableListener() {
            @Override
            public void onLabelClick(String word) {
                new SearchData().init().eventId("pajk_search_no_result_tag").keyword(searchKey).sourcePage(sourcePage)
                        .tabCode(tabPositionCode).lableWord(word).send(getContext());
                startSearch(word, getSafeString(R.string.search_recommand_word));
            }
        });

        //咨讯问道排序与筛选
        filterView = (HeadlineFilterView) view.findViewById(R.id.fv_recommand);
        filterView.setVisibility(View.VISIBLE);
        filterView.setHeadlineFilterListener(new FilterListener<Api_SKYDIVE_InfoAndVideoParams>() {
            @Override
            public void onFilterChanged(Api_SKYDIVE_InfoAndVideoParams requestParams, boolean isPadding, String clickStr) {

                //当筛选和排序的关键词不为空的时候
                if (!TextUtils.isEmpty(clickStr)) {
                    //如果是排序的话
                    if (clickStr.equals("sortby=rank") || clickStr.equals("sortby=time")) {
                        //设定是按照什么排序的
                        String sort_str = "";

                        if (clickStr.equals("sortby=rank")) {
                            sort_str = "rank";
                        } else if (clickStr.equals("sortby=time")) {
                            sort_str = "time";
                        }

                        new SearchData().init().eventId("pajk_search_result_sort_click").keyword(searchKey).tabCode(tabPositionCode)
                                .sortType(sort_str).spm(SearchSpmEvent.RESULT_SORT).sourcePage(sourcePage).send(getContext());
                    } else if (!TextUtils.isEmpty(clickStr) && (clickStr.equals("filterby=info") || clickStr.equals("filterby=video") || clickStr.equals("filterby=default"))) {

                        String filter_str = "";

                        if (clickStr.equals("filterby=info")) {
                            filter_str = "info";
                        } else if (clickStr.equals("filterby=video")) {
                            filter_str = "video";
                        } else if (clickStr.equals("filterby=default")) {
                            filter_str = "default";
                        }

                        new SearchData().init().eventId("pajk_search_result_filter_click").keyword(searchKey).tabCode(tabPositionCode)
                                .filterType(filter_str).sourcePage(sourcePage).spm(SearchSpmEvent.RESULT_FILTER).send(getContext());
                    }

                }


                // A filter change restarts from page zero with a fresh row counter and an empty
                // list, so the next answer is laid out as a first page.
                pageIndex = 0;
                resultTotal = new StupidSearchResultTotal();
                resultAdapter3.clearItems();
                SearchResultHeadlineFragment.this.requestParams = requestParams;
                // When the first requested type is 1000000000 the official-account search runs
                // instead of the information-and-video search, and no loading dialog is shown for
                // it.
                if (SearchResultHeadlineFragment.this.requestParams.types != null && SearchResultHeadlineFragment.this.requestParams.types[0] == 1000000000L) {
                    requestHloaSearch();
                } else {
                    showLoadingDialog("");
                    //搜索
                    requestInfoAndVideo(SearchResultHeadlineFragment.this.requestParams, 2);
                }
            }
        });

        resultAdapter3 = new AllSearchResultAdapter(context, itemsEntries);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_result_lv);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The visible range is read before the state check, so the same positions feed
                // both the exposure report and the paging test below.
                if (layoutManager4 == null) return;
                int firstPosition = layoutManager4.findFirstVisibleItemPosition();
                int endPosition = layoutManager4.findLastVisibleItemPosition();
                int completePosition = layoutManager4.findLastCompletelyVisibleItemPosition();


                // When the list settles, each visible row that has an entry is reported as an
                // exposure with its position, its BizType ordinal, its view and its module.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("SearchScroll", String.format("firstPosition:%s,  lastPosition:%s,  completePosition:%s", firstPosition, endPosition, completePosition));

                    while (firstPosition <= endPosition) {
                        View view = layoutManager4.findViewByPosition(firstPosition);
                        ItemsEntry entry = resultAdapter3.getItem(firstPosition);
                        if (entry != null) {
                            int bizType = entry.type.ordinal();
                            new SearchDataBufferEventManager().reportExposure(firstPosition, itemsEntries, bizType, view, cutdown, entry.module);
                        }

                        firstPosition++;
                    }
                }

                // Loads the next page only when all of these hold: the last visible row is fully
                // on screen, no request is in flight (hasPendingSearch is cleared when a request
                // goes out and set again once a result is handled), a result exists, and its page
                // is known and not the last.
                if (completePosition == endPosition && hasPendingSearch && infoAndVideoResult != null && infoAndVideoResult.page != null && !infoAndVideoResult.page.isLastPage) {
                    // The adapter is asked to replace entries of the error-footer type with a
                    // loading entry before the page held in pageIndex is requested with type 2.
                    resultAdapter3.updateItemsOfType(BizType.ITEM_TYPE_FOOTER_ERROR, resultAdapter3.createLoadingEntry());
                    requestInfoAndVideo(requestParams, 2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollState = recyclerView.getScrollState();
                int firstPosition = layoutManager4.findFirstVisibleItemPosition();
                int endPosition = layoutManager4.findLastVisibleItemPosition();

                // Exposure is reported here too, but only when the state is already idle, which
                // covers scroll events that arrive after the list has settled. A negative first
                // position means no row is laid out, so the loop is skipped.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstPosition >= 0) {
                        while (firstPosition <= endPosition) {
                            View view = layoutManager4.findViewByPosition(firstPosition);
                            ItemsEntry entry = resultAdapter3.getItem(firstPosition);
                            if (entry != null) {
                                int bizType = entry.type.ordinal();
                                new SearchDataBufferEventManager().reportExposure(firstPosition, itemsEntries, bizType, view, cutdown, entry.module);
                            }

                            firstPosition++;
                        }
                    }
                }
                // A downward scroll of 10 pixels or more in one event hides the keyboard; smaller
                // moves and upward scrolls leave it open.
                if (dy >= 10) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        View currentFocus = getActivity().getCurrentFocus();
                        if (currentFocus != null) {
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                }

            }
        });

        // After every layout pass, including the ones that follow newly added rows, the rows
        // visible in an idle list are reported, so the first screen is counted without any scroll.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollState = recyclerView.getScrollState();
                int firstPosition = layoutManager4.findFirstVisibleItemPosition();
                int endPosition = layoutManager4.findLastVisibleItemPosition();
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstPosition >= 0) {
                        while (firstPosition <= endPosition) {
                            View view = layoutManager4.findViewByPosition(firstPosition);
                            ItemsEntry entry = resultAdapter3.getItem(firstPosition);
                            if (entry != null) {
                                int bizType = entry.type.ordinal();
                                new SearchDataBufferEventManager().reportExposure(firstPosition, itemsEntries, bizType, view, cutdown, entry.module);
                            }
                            ++firstPosition;
                        }
                    }
                }
            }
        });
        // With no item animator set, data changes redraw at once without animation.
        layoutManager4 = new RecycleViewLinearLayoutManager(recyclerView, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager4);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(resultAdapter3);
    }


    /**
     * Sets the default request: types 1, 10000, 10001 and 10002, sorted by CAMP_SCORE_DESC_SORT.
     * When the selected tab code is 15000 and the arguments carry a preloaded result or entrance
     * block, the first load is marked done and those values are fed to onMainResult as if they
     * came from the network.
     */
    private void initData() {
        if (itemsEntries != null) {
            // The list is emptied in place rather than replaced, so the adapter built in initViews
            // keeps the same list object.
            itemsEntries.clear();
        } else {
            itemsEntries = new ArrayList<>();
        }

        requestParams = new Api_SKYDIVE_InfoAndVideoParams();
        long[] types = new long[]{1, 10000, 10001, 10002};
        requestParams.types = types;
        requestParams.sorts = new ArrayList<>();
        requestParams.sorts.add("CAMP_SCORE_DESC_SORT");
        resultAdapter3.setCutdown(cutdown);
        Bundle bundle = getArguments();
        if (!TextUtils.isEmpty(selectedTabCode) && selectedTabCode.equals("15000") && (bundle.containsKey("search_result") || bundle.containsKey("search_app_entrance"))) {
            // Set before onMainResult so that loadIfReady, which runs right after initData, sends
            // no request.
            pendingLoad = true;
            Api_SKYDIVE_MainGeneralSearchResult mainGeneralSearchResult = new Api_SKYDIVE_MainGeneralSearchResult();
            // Either key may be missing from the Bundle; getSerializable then gives null, and
            // onMainResult treats a missing part as absent.
            Api_SKYDIVE_InfoAndVideoResult searchResult = (Api_SKYDIVE_InfoAndVideoResult) bundle.getSerializable("search_result");
            Api_SKYDIVE_SearchEntranceResult searchEntranceResult = (Api_SKYDIVE_SearchEntranceResult) bundle.getSerializable("search_app_entrance");
            mainGeneralSearchResult.infoAndVideoes = searchResult;
            mainGeneralSearchResult.searchEntrances = searchEntranceResult;
            onMainResult(mainGeneralSearchResult);
        }
    }

    /**
     * Lays out the current result, then advances pageIndex when more pages exist, or swaps the
     * loading footer for the end footer on the last page. A result without page data leaves
     * pageIndex unchanged; notifyDataSetChanged runs in every case.
     */
    private void handleResultPage() {

        populateResults();
        if (infoAndVideoResult != null && infoAndVideoResult.page != null) {
            if (!infoAndVideoResult.page.isLastPage) {
                pageIndex++;
            } else {
                resultAdapter3.removeLoadingFooter();
                resultAdapter3.addEmptyFooter();
            }
        }

        resultAdapter3.notifyDataSetChanged();
    }


    /**
     * 将咨询与视频的信息添加到数据里面
     * isRecDoc为true时表示推荐列表，此时不插入公众号
     * return:是否添加了图文或类型为5的视频
     */

    private boolean addInfoAndVideoItems(Api_SKYDIVE_InfoAndVideoResult infoAndVideoResult, List<Api_SKYDIVE_InfoAndVideoEntity> list, boolean isRecDoc) {
        boolean result = false;
        // initialValue is the row count before this batch. A separator goes before the batch only
        // from the second page on, so page one starts without one.
        int initialValue = resultTotal != null ? resultTotal.total : 0;
        int size = list.size();

        if (size > 0 && pageIndex > 0) {
            SearchResultWrap.addSeparatorLine(-1, BizType.ITEM_TYPE_SubSeperator, resultAdapter3
            );
        }
        // Every item in the batch gets the result type of the stored result, as computed by
        // getResultType.
        int hasresult = getResultType(this.infoAndVideoResult);
        int interval = 0;
        for (int i = 0; i < size; i++) {
            ItemsEntry<Api_SKYDIVE_InfoAndVideoEntity> wrapper = new ItemsEntry<>();//这里下标用的是未组装过的数据
            Api_SKYDIVE_InfoAndVideoEntity entity = list.get(i);
            // This 1-based index continues from the running total. For example, with
            // resultTotal.total at 10, the first item of this batch gets 11.
            entity.index = initialValue + i + 1;
            entity.hasresult = hasresult;
            wrapper.data = list.get(i);
            if (wrapper.data != null) {
                // The counter grows for each non-null item before the item is checked for ad data
                // or type, so items skipped below still count.
                if (resultTotal != null) resultTotal.total++;

                //非推荐列表且多于2条时，在第3条处插入公众号
                if (!isRecDoc && size > 2 && i == 2) {
                    //插入公众号置顶信息
                    interval = addHloaSection();
                }
                // When the official-account block was just inserted, the third item and all later
                // ones shift by its row count. For example, from a total of 0 with one account row
                // added, the third item's index goes from 3 to 4, and the fourth item's base rises
                // by 1, giving 5.
                if (interval > 0) {
                    initialValue += interval;
                    entity.index += interval;
                }
                ItemsEntry<Wrapper_Ads_Data> adsDetail = null;
                boolean adReady = false;
                // An item with ad creative is kept only when the response carries a booth with a
                // code; otherwise it is skipped with no row.
                if (list.get(i).adCreative != null) {
                    if (infoAndVideoResult.responseBooth != null && !TextUtils.isEmpty(infoAndVideoResult.responseBooth.code)) {
                        adReady = true;
                    } else {
                        continue;
                    }
                }
                //check ads
                if (adReady) {
                    // The ad row wraps the booth, the item and an ad match built from them and the
                    // search key. When it exists, it is handed to the adapter in place of the
                    // plain item.
                    adsDetail = new ItemsEntry<>();
                    Wrapper_Ads_Data ads_data = new Wrapper_Ads_Data();
                    ads_data.responseBooth = infoAndVideoResult.responseBooth;
                    ads_data.infoAndVideoEntity = list.get(i);
                    ads_data.isDataFromNet = true;

                    ADNewModel.Api_ADROUTER_AdMatched adMatched = ADBusinessUtils.buildAdMatchedFromInfoVideo(ads_data.responseBooth,
                            ads_data.infoAndVideoEntity, searchKey);
                    ads_data.adMatched = adMatched;
                    adsDetail.data = ads_data;
                }

                //根据类型选择
                if (wrapper.data.headLineType.equals("1")) {
                    if (!TextUtils.isEmpty(wrapper.data.showType)) {
                        if (wrapper.data.showType.equals("ONE_IMAGE")) {
                            wrapper.type = BizType.ITEM_TYPE_Headline_Type_First;
                            if (adsDetail != null) adsDetail.type = BizType.ITEM_TYPE_Headline_Type_First_Ads;
                        } else if (wrapper.data.showType.equals("THREE_IMAGE")) {
                            wrapper.type = BizType.ITEM_TYPE_Headline_Type_Second;
                            if (adsDetail != null) adsDetail.type = BizType.ITEM_TYPE_Headline_Type_Second_Ads;
                        } else {//防止夙命出现没有ShowType的展现
                            wrapper.type = BizType.ITEM_TYPE_Headline_Type_First;
                        }
                    } else {//防止夙命出现没有ShowType的展现
                        wrapper.type = BizType.ITEM_TYPE_Headline_Type_First;
                    }

                    result = true;
                } else if (wrapper.data.headLineType.equals("5") || wrapper.data.headLineType.equals("10000") || wrapper.data.headLineType.equals("10001") || wrapper.data.headLineType.equals("10002")) {
                    if (wrapper.data.headLineType.equals("5")) {
                        result = true;
                    }
                    wrapper.type = BizType.ITEM_TYPE_Headline_Type_Video;
                } else {
                    continue;
                }
                // Either the ad row or the plain row is handed to the adapter's removeFooter, with
                // a one-based page and a position made of resultSeq, an underscore and the shifted
                // row number.
                if (adsDetail != null) {
                    adsDetail.page = pageIndex + 1;
                    adsDetail.position = resultSeq + "_" + (initialValue + i + interval + 1);
                    adsDetail.module = "headline_ads";
                    resultAdapter3.removeFooter(adsDetail);
                } else {
                    wrapper.page = pageIndex + 1;
                    wrapper.position = resultSeq + "_" + (initialValue + i + interval + 1);
                    wrapper.module = Contants.MODULE_HEADLINE;
                    resultAdapter3.removeFooter(wrapper);
                }
                // Separators go between items but not after the last one.
                if (i < size - 1)
                    SearchResultWrap.addSeparatorLine(-1, BizType.ITEM_TYPE_SubSeperator, resultAdapter3
                    );
                // The shift is cleared once used, because initialValue already carries it for the
                // items that follow.
                interval = 0;
            }
        }
        // When the row list is null or holds only one ad row, the suggested-word labels are shown
        // from this result's suggestWord.
        if (itemsEntries == null || (itemsEntries.size() == 1 && itemsEntries.get(0).type == BizType.ITEM_TYPE_Ads)) {
            recommandLable.setVisibility(View.VISIBLE);
            recommandLable.setData(null, infoAndVideoResult.suggestWord);
        }
        return result;
    }

    /**
     * Adds the official-account block: an optional top separator, a title holding hloaNum, at most
     * one account row, a separator with a "more" entry when hloaNum > 1, and an optional bottom
     * separator. It returns the number of account rows added (0 or 1) and adds that to
     * resultTotal.total.
     */
    private int addHloaItems(Api_SKYDIVE_InfoAndVideoResult infoAndVideoResult) {
        // The title count comes from the stored result's hloaNum while the rows come from the
        // argument; through addHloaSection both are the same object.
        int initialValue = resultTotal != null ? resultTotal.total : 0;
        long hloaNum = this.infoAndVideoResult.hloaNum;


        int interval = 0;
        // The title and separators need string resources, so they are added only while attached to
        // an activity. The separator above the title appears only when doc items exist.
        if (getActivity() != null) {
            String title;
            if (infoAndVideoResult.doc != null && infoAndVideoResult.doc.size() > 0) {
                SearchResultWrap.addSeparatorLine(8, BizType.ITEM_TYPE_SEPERATOR, resultAdapter3
                );
            }
            title = getFormattedString(R.string.search_result_title,
                    getSafeString(R.string.search_title_gongzhonghao), Long
                            .toString(hloaNum));
            //添加标题
            SearchResultWrap.addSubTitle(title, null, resultAdapter3
            );
            //添加分割线
            SearchResultWrap.addSeparatorLine(-1, BizType.ITEM_TYPE_SubSeperator, resultAdapter3
            );
        }


        int size;

        // size caps the doc count at 2 and only shifts the account row's position. For example,
        // with a running total of 3 and five docs, the row's position is 1_6.
        if (infoAndVideoResult != null) {
            if (infoAndVideoResult.doc != null && infoAndVideoResult.doc.size() >= 2) {
                size = 2;
            } else if (infoAndVideoResult.doc != null && infoAndVideoResult.doc.size() < 2 && infoAndVideoResult.doc.size() > 0) {
                size = infoAndVideoResult.doc.size();
            } else {
                size = 0;
            }
        } else {
            size = 0;
        }

        int hasresult = getResultType(this.infoAndVideoResult);
        // At most one account row is added, and none when hloaNum is 0. The row's index is the
        // running total plus i, keeping the numbering used by the server.
        for (int i = 0; i < 1; i++) {
            if (hloaNum == 0) break;
            ItemsEntry<Api_SKYDIVE_HlOAEntity> wrapper = new ItemsEntry<>();
            wrapper.data = infoAndVideoResult.hloaList.get(i);
            if (wrapper.data != null) {
                wrapper.data.index = this.resultTotal.total + i;//和后台方的下标统一
                wrapper.data.hasresult = hasresult;
                wrapper.type = BizType.ITEM_TYPE_Headline_Type_GongZhongHao;

                wrapper.position = resultSeq + "_" + (initialValue + size + i + 1);
                wrapper.page = pageIndex + 1;
                wrapper.module = Contants.MODULE_HLOA;
                resultAdapter3.removeFooter(wrapper);
                // interval counts only the row actually added, so a null first entry adds nothing
                // to the total.
                interval++;
            }
        }

        //公众号定制更多
        Map<String, String> hashMap = new HashMap<>();
        // The click handler of the more entry is given a map holding the code, search key, source
        // page and extern code.
        hashMap.put("code", "1000000000");
        hashMap.put("searchkey", searchKey);
        hashMap.put("sourcepage", sourcePage);
        hashMap.put("externcode", externPositionCode);

        addMoreEntry("official_account", hloaNum,
                new MoreViewClickUntil(hashMap, activity));

        if (infoAndVideoResult.doc != null && infoAndVideoResult.doc.size() > 0) {
            SearchResultWrap.addSeparatorLine(8, BizType.ITEM_TYPE_SEPERATOR, resultAdapter3
            );
        }

        // The added rows join the running total, so later doc items are numbered after them.
        if (resultTotal != null) resultTotal.total += interval;
        return interval;
    }

    /**
     * 将数据添加到界面上
     */
    private void populateResults() {

        // Banner ads go to the inherited resultAdapter and only while it is empty, so they are
        // added once per search.
        if (infoAndVideoResult != null && infoAndVideoResult.adResult != null && infoAndVideoResult.adResult.bannerAdResponse != null
                && resultAdapter != null && resultAdapter.getItemCount() == 0) {
            SearchResultWrap.addBannerAds(resultSeq, pageIndex, resultTotal, infoAndVideoResult.adResult, resultAdapter);
        }
        if (infoAndVideoResult != null && infoAndVideoResult.adResult != null) {
            Api_SKYDIVE_DirectAdResponse directAdResponse = infoAndVideoResult.adResult.directAdResponse;
        }

        addDocItems();

        if (infoAndVideoResult != null) {
            // With three or more docs the account block was already inserted after the third doc
            // by addInfoAndVideoItems, so it is added here only for a null list or fewer than
            // three docs.
            if (infoAndVideoResult.doc == null) addHloaSection();
            else {
                if (infoAndVideoResult.doc != null && infoAndVideoResult.doc.size() < 3)
                    addHloaSection();
            }
        }

        // The empty state is handled only for the first page; later pages never show the no-result
        // view.
        if (pageIndex == 0) {
            showEmptyOrError(false);
        }

        // Recommended items are added after the empty-state check, so the no-result row that check
        // may add sits above them.
        addRecDocItems();

        // The load event is sent for every page laid out, not only the first.
        reportOnLoad(infoAndVideoResult);

    }

    //第一部分
    private boolean addDocItems() {
        if (infoAndVideoResult != null && infoAndVideoResult.doc != null && infoAndVideoResult.doc.size() > 0) {
            addInfoAndVideoItems(infoAndVideoResult, infoAndVideoResult.doc, false);
            return true;
        }
        return false;
    }

    //第二部分推荐的视频与资讯
    private boolean addRecDocItems() {
        // A section title row precedes the recommended items, which are added with isRecDoc true
        // so no account block is inserted among them.
        if (infoAndVideoResult != null && infoAndVideoResult.recDoc != null && infoAndVideoResult.recDoc.size() > 0) {
            Api_SKYDIVE_BuTitle title = new Api_SKYDIVE_BuTitle();
            title.showTitleText = R.string.search_bu_title_two;
            ItemsEntry<Api_SKYDIVE_BuTitle> buTitle = new ItemsEntry<>();
            buTitle.data = title;
            buTitle.type = BizType.ITEM_TYPE_Bu_Title;
            resultAdapter3.removeFooter(buTitle);
            addInfoAndVideoItems(infoAndVideoResult, infoAndVideoResult.recDoc, true);
            return true;
        }
        return false;
    }


    //有公众号数据时添加公众号部分，返回添加的条数
    private int addHloaSection() {
        // Returns the number of account rows added, or 0 when the stored result has no account
        // list.
        if (infoAndVideoResult != null && infoAndVideoResult.hloaList != null && infoAndVideoResult.hloaList.size() > 0) {
            return addHloaItems(infoAndVideoResult);
        }
        return 0;
    }

    private void startSearch(String word, String source) {
        // Only a Search2Activity host can run the new search; Integer.valueOf throws if
        // tabPositionCode is not a number.
        if (activity instanceof Search2Activity) {
            ((Search2Activity) activity).searchByCode(Integer.valueOf(tabPositionCode).intValue(), tabPositionCode, word, source, "");
        }
    }

    private void requestInfoAndVideo(Api_SKYDIVE_InfoAndVideoParams requestParams, int requestType) {
        if (headlineRequest == null)
            headlineRequest = new Api_Request_Controller_Entity();
        headlineRequest.apiRequestTime = System.currentTimeMillis();
        headlineRequest.apiMethodName = "skydive.infoAndVideoListSearch";
        headlineRequest.pageLable = SearchResultHeadlineFragment.class.getSimpleName();
        // Clearing hasPendingSearch holds back scroll paging and retry clicks until a result
        // handler sets it again.
        hasPendingSearch = false;
        //没有图文或视频筛选时固定使用类型1请求
        if (!filterView.getPicTextStatus() && !filterView.getVidioStatus()) {
            requestType = 1;

        }
        // The request asks for pageIndex as it stands, so callers must reset or keep it before
        // calling.
        searchController.searchHeadline(headlineRequest, tabPositionCode, externPositionCode, searchKey, pageIndex, requestParams, searchResultTabList, requestType);
    }

    /**
     * Sends the official-account search for the current key and page; its answer is routed through
     * handleMessage to onHloaResult.
     */
    private void requestHloaSearch() {
        if (hloaRequest == null) hloaRequest = new Api_Request_Controller_Entity();
        hloaRequest.apiRequestTime = System.currentTimeMillis();
        hloaRequest.apiMethodName = "wheeljack.hlOASearchV1";
        hloaRequest.pageLable = SearchResultHeadlineFragment.class.getSimpleName();
        hasPendingSearch = false;
        searchController.queryOaResult(hloaRequest, searchKey, pageIndex);
    }


    /**
     * Handles both network answers and the preloaded values from initData. A
     * SearchApiServiceStatus means failure: with rows present an error footer offers a retry,
     * otherwise the full-screen error view shows. Otherwise the entrance block, if present, goes
     * to resultAdapter, and the information-and-video part becomes the stored result before
     * handleResultPage lays it out.
     */
    private void onMainResult(Object obj) {
        // Set on entry so the retry handlers installed below can fire, and set again at the end
        // after the rows are built.
        hasPendingSearch = true;
        stopListScroll();

        resultAdapter3.removeLoadingFooter();

        // A first-page answer replaces everything shown, including the suggestion labels and the
        // no-result view.
        if (pageIndex == 0) {
            resultAdapter3.clearItems();
            recommandLable.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        }

        if (obj instanceof SearchApiServiceStatus) {
            if (resultAdapter3.getItemCount() > 0) {
                resultAdapter3.addErrorFooter(getSafeString(R.string.search_net_load_fail), new EmptyViewEntry.OnErrorClickListener() {
                    @Override
                    public void onErrorClick() {
                        // The retry runs only when nothing is in flight and the stored result is
                        // missing, has no page data, or is not on its last page.
                        if (hasPendingSearch && (infoAndVideoResult != null && (infoAndVideoResult.page == null || !infoAndVideoResult.page.isLastPage) || infoAndVideoResult == null)) {
                            resultAdapter3.updateItemsOfType(BizType.ITEM_TYPE_FOOTER_ERROR, resultAdapter3.createLoadingEntry());
                            requestInfoAndVideo(requestParams, 1);
                        }
                    }
                });
            } else {
                showEmptyOrError(true);
            }

            return;
        }

        if (obj != null) {
            Api_SKYDIVE_MainGeneralSearchResult mainGeneralSearchResult = (Api_SKYDIVE_MainGeneralSearchResult) obj;
            if (mainGeneralSearchResult.searchEntrances != null && mainGeneralSearchResult.searchEntrances.searchEntranceList != null) {
                this.searchEntranceResult = mainGeneralSearchResult.searchEntrances;
                if (resultAdapter != null && this.searchEntranceResult != null) {
                    resultAdapter.setCutdown(cutdown);
                    if (resultAdapter.getItemCount() == 0) {
                        SearchResultWrap.addSearchEntrances(resultSeq, pageIndex, resultTotal, this.searchEntranceResult, resultAdapter);
                    } else {
                        SearchResultWrap.addSearchEntrancesWithIndex(resultSeq, pageIndex, resultTotal, this.searchEntranceResult, resultAdapter);
                    }
                }
                if (mainGeneralSearchResult.searchEntrances.searchEntranceList != null
                        && mainGeneralSearchResult.searchEntrances.searchEntranceList.size() > 0) {
                    //当应用入口界面的宫格被成功加载的显示的时候，自动触发一个onload上报事件
                    new SearchData().init().eventId("pajk_search_result_activity_onload").keyword(searchKey).tabCode
                            (tabPositionCode).moduleType("function").sourcePage(sourcePage).send(getContext());

                }
            }
            // When obj is null this line is not reached, so the previous result stays stored and
            // is laid out again.
            infoAndVideoResult = mainGeneralSearchResult.infoAndVideoes;
        }
        handleResultPage();

        // When the result asks for an inquiry suggestion, the consult prompt is shown after the
        // rows.
        if (infoAndVideoResult != null && infoAndVideoResult.inquirySuggest) {
            showConsultPrompt();
        }
        hasPendingSearch = true;
    }


    private void onHloaResult(Object objResult) {
        // The request descriptor may reject this answer, in which case nothing on screen changes.
        if (hloaRequest.isInteruptApiResponceResult(objResult, hloaRequest)) return;
        Object obj = null;
        // The payload is read from api_responce_content of a JSON answer; any other object leaves
        // it null, and onHloaV1Loaded then keeps the previous result.
        if (objResult instanceof JSONObject) {
            JSONObject resultJson = (JSONObject) objResult;
            obj = resultJson.opt("api_responce_content");
        }
        stopListScroll();
        // On the first page old rows are cleared before the loading footer is removed and the new
        // account rows are added.
        if (pageIndex == 0) resultAdapter3.clearItems();
        resultAdapter3.removeLoadingFooter();
        recommandLable.setVisibility(View.GONE);
        onHloaV1Loaded(obj);
    }

    /**
     * 添加分割线，数量大于1时再添加“更多”入口
     *
     * @param msg
     * @param count
     */
    private void addMoreEntry(final String msg, long count, MoreViewEntry.OnMoreClickListener onMoreClickListener) {

        ItemsEntry<String> seperatorWrapper = new ItemsEntry<>();
        seperatorWrapper.data = null;
        seperatorWrapper.type = BizType.ITEM_TYPE_SEPERATOR;
        resultAdapter3.removeFooter(seperatorWrapper);
        // With a count of 1 or less only the first separator is added; above 1 the more entry and
        // a second separator follow, using the same separator entry object.
        if (count > 1) {
            MoreViewEntry moreEntry = new MoreViewEntry();
            moreEntry.moreClickListener = onMoreClickListener;
            moreEntry.title = msg;
            ItemsEntry<MoreViewEntry> moreEntryWrapper = new ItemsEntry<>();
            moreEntryWrapper.data = moreEntry;
            moreEntryWrapper.type = BizType.ITEM_TYPE_ItemMore;
            resultAdapter3.removeFooter(moreEntryWrapper);

            resultAdapter3.removeFooter(seperatorWrapper);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Both result messages close the loading dialog before their rows are handled; other
        // message codes are ignored.
        switch (msg.what) {
            case 0x09821004://资讯与视频搜索结果
                dismissLoadingDialog();
                onMainResult(msg.obj);
                break;
            case 0x09821008://公众号搜索结果
                dismissLoadingDialog();
                onHloaResult(msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateView() {
        // Another attempt at the first load, which does nothing once pendingLoad is set.
        loadIfReady();
    }

    /**
     * Adds the official-account rows through SearchResultWrap when the result has docs, otherwise
     * shows the suggestion labels. Paging follows the same rule as handleResultPage, though no
     * notifyDataSetChanged call is made here.
     */
    private void onHloaV1Loaded(Object obj) {
        if (obj != null) hloaV1Result = (Api_WHEELJACK_HlOAV1Result) obj;
        if (hloaV1Result != null && hloaV1Result.doc != null && hloaV1Result.doc.size() > 0) {
            SearchResultWrap.addGongZhongHaoResults(resultSeq, getContext(), pageIndex, resultTotal, hloaV1Result, resultAdapter3
            );
            int currentPage = pageIndex;
        } else {
            recommandLable.setVisibility(View.VISIBLE);
        }

        if (hloaV1Result != null && hloaV1Result.page != null) {
            if (!hloaV1Result.page.isLastPage) {
                pageIndex++;
            } else {
                resultAdapter3.removeLoadingFooter();
                resultAdapter3.addEmptyFooter();
            }
        }
    }

    private void loadIfReady() {

        // Loading is blocked when this is the first tab and it is not the selected one. A null
        // selectedTabCode (the combined search has not named the tab yet) blocks it as well.
        boolean ready = tabIsFirst && (selectedTabCode == null || !selectedTabCode.equals(tabPositionCode)) ? false : true;

        // Besides the tab check, the load waits for the menu to be visible and the view to exist;
        // pendingLoad, set just below, stops a second first-load request.
        if (!ready || !menuVisible || pendingLoad || !viewCreated) {
            return;
        }
        resultAdapter3.setCutdown(cutdown);
        pendingLoad = true;
        showLoadingDialog("");
        requestInfoAndVideo(requestParams, 1);
    }


    private void stopListScroll() {
        // Only a list that is actually scrolling is stopped.
        if (layoutManager4 != null && recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.stopScroll();
        }
    }

    /**
     * Sends the page-load event with the search id from cutdown and the type from getResultType.
     */
    private void reportOnLoad(Api_SKYDIVE_InfoAndVideoResult entity) {
        int result = getResultType(entity);
        new SearchData().init().eventId("pajk_search_result_onload").keyword(searchKey).searchId(cutdown.searchId)
                .tabCode(tabPositionCode).hasResult(result).sourcePage(sourcePage).send(getContext());
    }


    /**
     * 获取当前返回的搜索结果的类型
     * 1：有结果且没有联想词   2：有联想词   5：没有结果也没有联想词   -1：结果为空
     */
    public int getResultType(Api_SKYDIVE_InfoAndVideoResult result) {
        if (result != null) {
            //有结果的时候   doc有数据  或者有公众号
            if (((result.doc != null && result.doc.size() > 0) || (result.hloaList != null && result.hloaList.size() > 0)) && ((result.suggestWord != null && result.suggestWord.size() == 0) || result.suggestWord == null)) {
                return 1;
            } else if (result.suggestWord != null && result.suggestWord.size() > 0)
                //联想词不为空
                return 2;
            else if ((result.suggestWord != null && result.suggestWord.size() == 0) || result.suggestWord == null) {
                return 5;
            }
        }
        return -1;
    }


    /**
     * 不依赖于网络请求的回调 每次Tab页切换回来该界面的时候就自动加载一次应用入口
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("android.pajk.search.hide.shopping.cart"));
        if (resultAdapter != null && searchEntranceResult != null && isVisibleToUser) {
            resultAdapter.setCutdown(cutdown);
            if (resultAdapter.getItemCount() == 0) {
                SearchResultWrap.addSearchEntrances(resultSeq, pageIndex, resultTotal, this.searchEntranceResult, resultAdapter);
            } else {
                SearchResultWrap.addSearchEntrancesWithIndex(resultSeq, pageIndex, resultTotal, this.searchEntranceResult, resultAdapter);
            }
        }
    }


    /**
     * With isError the full-screen view shows the network error and, on click, retries under the
     * same in-flight rule as the footer retry. Otherwise the full-screen no-result view shows only
     * when neither results nor recommendations exist; when only recommendations exist, a no-result
     * row is added at the top of the list instead. The second line of text depends on whether the
     * image-text or video filter is active.
     */
    private void showEmptyOrError(boolean isError) {

        if (isError) {
            noResultView.setVisibility(View.VISIBLE);
            noResultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchResultHeadlineFragment.class);
                    if (hasPendingSearch && (infoAndVideoResult != null && !infoAndVideoResult.page.isLastPage || infoAndVideoResult == null)) {
                        requestInfoAndVideo(requestParams, 1);
                    }
                }
            });
            noResultView.setImageSrc(R.drawable.search_net_error);
            noResultView.setFirstTitleText(R.string.search_network_error_tips);
            noResultView.setSecondTitleText(R.string.search_network_error_tap);
        } else {
            boolean hasInfoAndVideo = infoAndVideoResult != null && ((infoAndVideoResult.doc != null && infoAndVideoResult.doc.size() > 0) || (infoAndVideoResult.hloaList != null && infoAndVideoResult.hloaList.size() > 0));
            boolean hasRecInfoAndVideo = infoAndVideoResult != null && infoAndVideoResult.recDoc != null && infoAndVideoResult.recDoc.size() > 0;
            if (!hasInfoAndVideo && !hasRecInfoAndVideo) {
                noResultView.setVisibility(View.VISIBLE);
                noResultView.setImageSrc(R.drawable.search_no_result_large);
                if (!filterView.getPicTextStatus() && !filterView.getVidioStatus()) {
                    noResultView.setFirstTitleText(R.string.tv_search_no_result_one);
                    noResultView.setSecondTitleText(R.string.tv_search_no_result_four);
                } else {
                    noResultView.setFirstTitleText(R.string.tv_search_no_result_one);
                    noResultView.setSecondTitleText(R.string.tv_search_no_result_five);
                }
            } else if (!hasInfoAndVideo) {
                Api_SKYDIVE_NoResult_Top noResult_top = new Api_SKYDIVE_NoResult_Top();
                noResult_top.showfirstTitleText = R.string.tv_search_no_result_one;
                noResult_top.showsecondTitleText = R.string.tv_search_no_result_four;

                if (filterView.getPicTextStatus() || filterView.getVidioStatus()) {
                    noResult_top.showfirstTitleText = R.string.tv_search_no_result_one;
                    noResult_top.showsecondTitleText = R.string.tv_search_no_result_five;
                }

                ItemsEntry<Api_SKYDIVE_NoResult_Top> wrapper = new ItemsEntry<>();
                wrapper.data = noResult_top;
                wrapper.type = BizType.ITEM_TYPE_No_Result_Top;
                resultAdapter3.removeFooter(wrapper);
            }
        }
    }
}
