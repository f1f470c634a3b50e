/*
 * Shows hospital search results for one tab: it asks SearchController for a page of hospitals and
 * gets the reply on the shared handler. The reply passes through handleMessage, onSearchResult,
 * refreshResults and bindResults, which fill AllSearchResultAdapter rows in a RecyclerView. A new
 * search starts from loadIfReady, a filter change, scrolling to the bottom or a retry tap, and all
 * of them go through requestSearch. The fields pageIndex, hasPendingSearch, hospitalResult and
 * filterEntity are shared by these paths. hasPendingSearch is false from a request until its
 * reply, and while it is false, scroll paging and retries are blocked. When rows are missing,
 * showEmptyOrError picks between the recommend-label card, a no-result header row and the
 * network-error view.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.adapter.AllSearchResultAdapter;
import com.pingan.papd.search.commonrecycleview.BizType;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.commonrecycleview.RecycleViewLinearLayoutManager;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.controller.SearchResultWrap;
import com.pingan.papd.search.dataanalysis.NbSearchData;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchDataBufferEventManager;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidSearchResultTotal;
import com.pingan.papd.search.entity.Api_SKYDIVE_BuTitle;
import com.pingan.papd.search.entity.Api_SKYDIVE_DirectAdResponse;
import com.pingan.papd.search.entity.Api_SKYDIVE_HospitalSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainGeneralSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_NoResult_Top;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceResult;
import com.pingan.papd.search.entity.Common_PropertyValue;
import com.pingan.papd.search.entity.HospitalFilterEntity;
import com.pingan.papd.search.entity.SearchApiServiceStatus;
import com.pingan.papd.search.headfootview.EmptyViewEntry;
import com.pingan.papd.search.listener.FilterListener;
import com.pingan.papd.search.view.HospitalFilterView;
import com.pingan.papd.search.view.RecommandLableStyleTwo;
import com.pingan.papd.search.view.SearchNoResultView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultHospitalFragment extends BaseSearchResultFragment {

    private SearchNoResultView noResultView;
    private RecommandLableStyleTwo recommendLabelView;
    private HospitalFilterView filterView;
    private View rootView;
    /**
     * Adapter for this fragment's own list, built over items. Banner ads and search entrances go
     * to the inherited resultAdapter instead.
     */
    private AllSearchResultAdapter resultAdapter4;
    private SearchController searchController;
    /**
     * Assigned at the end of initViews, after the scroll listener that reads it is registered.
     */
    private LinearLayoutManager layoutManager5;
    /**
     * Last hospital page received; stays null until the first reply. Its page.isLastPage decides
     * whether more pages are requested and which footer is shown.
     */
    private Api_SKYDIVE_HospitalSearchResult hospitalResult = null;
    /**
     * List handed to resultAdapter4 and to the exposure reports. initData clears it in place
     * instead of assigning a new list.
     */
    private List<ItemsEntry> items = new ArrayList<>();
    /**
     * Zero-based page index sent with each request. The value 0 makes onSearchResult clear the
     * list and hide both empty views before rendering.
     */
    private int pageIndex = 0;
    /**
     * Kept so that setUserVisibleHint can add the entrance rows again whenever the tab becomes
     * visible.
     */
    public Api_SKYDIVE_SearchEntranceResult searchEntrances;
    /**
     * Passed with pageIndex to every SearchResultWrap call; bindResults sets it back to 1 before
     * adding hospitals.
     */
    private int pageStart = 1;
    private LocationInfo currentLocation;
    /**
     * Active filter. It is created once in initData and then changed in place by the filter
     * listener, so paging requests reuse the latest choices.
     */
    private HospitalFilterEntity filterEntity;
    /**
     * Running totals shared by all SearchResultWrap calls. A filter change replaces them so that a
     * new search counts from zero.
     */
    private StupidSearchResultTotal resultTotal = new StupidSearchResultTotal();


    /**
     * Returns a new instance with no Bundle attached. initData calls containsKey on getArguments()
     * once the tab-code check passes, so the caller must set arguments in that case.
     */
    public static SearchResultHospitalFragment readArguments() {
        return new SearchResultHospitalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the inherited handler, so its replies come back through handleMessage. It
        // must exist before the view callbacks below use it.
        searchController = new SearchController(context, handler);
    }

    @Override
    public View createResultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result_hospital_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates resultAdapter4 and filterView, which the next two calls
        // use. initData may render preloaded results and set pendingLoad, and that stops
        // loadIfReady from sending a second request.
        initViews(view);
        initData();
        loadIfReady();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending location replies are dropped on stop. Search replies stay queued so that the
        // loading state and paging flag are always reset.
        handler.removeMessages(159518738);
        // Detaches the adapter by calling its callback directly, with the list this fragment
        // holds.
        resultAdapter4.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Halts any fling on pause so that no scroll events fire while the fragment is not shown.
        stopListScroll();
    }

    private void initViews(View view) {
        // Hides the soft keyboard on any touch of the root view. Returning false lets the touch
        // reach other handlers as usual.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (systemService.isActive()) {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }

                }
                return false;
            }
        });
        noResultView = (SearchNoResultView) view.findViewById(R.id.search_result_empty_large);
        recommendLabelView = (RecommandLableStyleTwo) view.findViewById(R.id.ll_recommand_lable_style_two);
        recommendLabelView.setCardLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left card of the no-result label: tracks a tag click with target consult, then
                // opens the consult guide schema with the JSON appended as its content. For
                // example, a cutdown pageSource of home gives da_source search_home, and a missing
                // one gives NoPageSource.
                new SearchData().newEvent().eventName("pajk_search_no_result_tag")
                        .keywords(searchKey)
                        .sourcePage(sourcePage)
                        .tabCode(tabPositionCode)
                        .clickTarget("consult")
                        .track(getContext());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bizType", 1);
                    jsonObject.put("da_biz_type", "hospital");
                    if (cutdown != null && !TextUtils.isEmpty(cutdown.pageSource)) {
                        jsonObject.put("da_source", "search_" + cutdown.pageSource);
                    } else {
                        jsonObject.put("da_source", "NoPageSource");

                    }
                } catch (JSONException e) {
                    // On a JSON error the trace is printed, and the schema still opens with
                    // whatever fields were put before the failure.
                    e.printStackTrace();
                }
                NbSearchData.putExtDefault(jsonObject, "7", cutdown, getSafeString(R.string.search_ai_ask));
                SchemaBridgeHelper.openSchema(v.getContext(), "pajk://consult_guide_inquiry?content=" + jsonObject.toString());
            }
        });
        recommendLabelView.setCardRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right card tracks a register click, then opens the registration page with the
                // cutdown page source appended to its query, or NoPageSource when there is none.
                new SearchData().newEvent().eventName("pajk_search_no_result_tag")
                        .keywords(searchKey)
                        .sourcePage(sourcePage)
                        .tabCode(tabPositionCode)
                        .clickTarget("register")
                        .track(getContext());
                String url = "https://www.registration.example/guahao/index.html#/home?page_source=search";
                if ("https://www.registration.example/guahao/index.html#/home?page_source=search".equals("")) {
                    return;
                }
                if (cutdown != null && !TextUtils.isEmpty(cutdown.pageSource)) {
                    url = "https://www.registration.example/guahao/index.html#/home?page_source=search" + cutdown.pageSource;
                } else {
                    url = "https://www.registration.example/guahao/index.html#/home?page_source=search" + "NoPageSource";
                }
                if ("https://www.registration.example/guahao/index.html#/home?page_source=search".equals("") || TextUtils.isEmpty(url)) {
                    return;
                }
                SchemaBridgeHelper.openSchema(context, url);
            }
        });

        filterView = (HospitalFilterView) view.findViewById(R.id.fv_recommand);
        filterView.setVisibility(View.VISIBLE);
        filterView.setHospitalFilterListener(new FilterListener<HospitalFilterEntity>() {
            @Override
            public void onFilterChanged(HospitalFilterEntity value, boolean isDefaultCity, String tag) {
                // tag must be non-null because equals is called on it. The tags rank and nearby
                // are logged as sort clicks; every other tag is logged as a filter click.
                if (tag.equals("rank") || tag.equals("nearby")) {
                    new SearchData().newEvent()
                            .eventName("pajk_search_result_sort_click")
                            .keywords(searchKey)
                            .tabCode(tabPositionCode)
                            .sourcePage(sourcePage)
                            .spm(SearchSpmEvent.SORT_CLICK)
                            .sortType(tag)
                            .track(getContext());
                } else {
                    new SearchData().newEvent().eventName("pajk_search_result_filter_click")
                            .keywords(searchKey)
                            .tabCode(tabPositionCode)
                            .filterType(tag)
                            .sourcePage(sourcePage)
                            .spm(SearchSpmEvent.FILTER_CLICK)
                            .track(getContext());
                }

                // Set whenever any filter field differs from the current one; the search restarts
                // only when it is true.
                boolean s = false;

                // A null value or filter ends the callback after tracking, with no new search.
                if (value == null || filterEntity == null) {
                    return;
                }

                // An empty sort is ignored. filterEntity.sort is never null here because initData
                // sets it; for example, choosing HOSPITAL_CAMP_RANK again leaves s false.
                if (!TextUtils.isEmpty(value.sort)) {
                    boolean equals = filterEntity.sort.equals(value.sort);
                    if (!equals) {
                        s = true;
                        filterEntity.sort = value.sort;
                    }
                }

                // A non-empty myNearest that differs from the current one, a current null
                // included, marks a change. The value is copied even when it is equal.
                if (!TextUtils.isEmpty(value.myNearest)) {
                    boolean equals = value.myNearest.equals(filterEntity.myNearest);
                    if (!equals) {
                        s = true;
                    }
                    filterEntity.myNearest = value.myNearest;
                }

                // Area key and value are compared one at a time, and an empty current key or value
                // counts as a change. The whole block is skipped if either areaName is null.
                if (filterEntity.areaName != null && value.areaName != null) {
                    if (!TextUtils.isEmpty(value.areaName.key)) {
                        boolean equals = !TextUtils.isEmpty(filterEntity.areaName.key) && filterEntity.areaName.key.equals(value.areaName.key);
                        if (!equals) {
                            s = true;
                        }
                        filterEntity.areaName.key = value.areaName.key;
                    }

                    if (!TextUtils.isEmpty(value.areaName.value)) {
                        boolean equals = !TextUtils.isEmpty(filterEntity.areaName.value) && filterEntity.areaName.value.equals(value.areaName.value);
                        if (!equals) {
                            s = true;
                        }
                        filterEntity.areaName.value = value.areaName.value;
                    }
                }

                //重新搜索
                if (s) {
                    // Restart from the first page: clear rows, reset pageIndex and totals, show
                    // the loading dialog, then request with type 2. Because pageIndex is 0,
                    // onSearchResult clears again and hides the empty views.
                    resultAdapter4.clearItems();
                    pageIndex = 0;
                    resultTotal = new StupidSearchResultTotal();
                    showLoadingDialog("");
                    requestSearch(filterEntity, 2);
                }
            }
        });

        resultAdapter4 = new AllSearchResultAdapter(context, items);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_result_lv);
        // Both callbacks report exposure for the visible rows once scrolling is idle. Each row
        // gets a new SearchDataBufferEventManager.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int newState = recyclerView.getScrollState();
                int firstItem = layoutManager5.findFirstVisibleItemPosition();
                int endItem = layoutManager5.findLastVisibleItemPosition();
                // The check firstItem >= 0 skips reporting when nothing is laid out, since the
                // layout manager then returns -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstItem >= 0) {
                    for (int i = firstItem; i <= endItem; i++) {
                        View listItemView = layoutManager5.findViewByPosition(i);
                        int itemType = -1;

                        ItemsEntry itemsEntry = resultAdapter4.getItem(i);
                        if (itemsEntry != null) {
                            itemType = itemsEntry.type.ordinal();
                            SearchDataBufferEventManager bufferManager = new SearchDataBufferEventManager();
                            bufferManager.reportExposure(i, items, itemType, listItemView, cutdown, itemsEntry.trackInfo);
                        }

                    }
                }

                // Only a downward scroll of at least 10 pixels hides the keyboard; small or upward
                // moves leave it open.
                if (dy >= 10) {
                    InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService.isActive()) {
                        View currentFocus = getActivity().getCurrentFocus();
                        if (currentFocus != null) {
                            systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Guards against state changes arriving before layoutManager5 is assigned.
                if (layoutManager5 == null) {
                    return;
                }
                int firstItem = layoutManager5.findFirstVisibleItemPosition();
                int endItem = layoutManager5.findLastVisibleItemPosition();
                int endCompletelyItem = layoutManager5.findLastCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    for (int i = firstItem; i <= endItem; i++) {
                        View listItemView = layoutManager5.findViewByPosition(i);
                        int itemType = -1;
                        ItemsEntry itemsEntry = resultAdapter4.getItem(i);
                        if (itemsEntry != null) {
                            itemType = itemsEntry.type.ordinal();
                            SearchDataBufferEventManager bufferManager = new SearchDataBufferEventManager();
                            bufferManager.reportExposure(i, items, itemType, listItemView, cutdown, itemsEntry.trackInfo);
                        }

                    }
                }

                // The last visible row being fully shown means the list bottom is reached. The
                // next page loads only when no request is in flight, a result exists and it is not
                // the last page. Any error footer is first swapped for a loading row.
                if (endCompletelyItem == endItem) {
                    //滚动到最下面，自动加载更多内容
                    if (hasPendingSearch  && hospitalResult!= null && hospitalResult.page != null && !hospitalResult.page.isLastPage) {
                        resultAdapter4.updateItemsOfType(BizType.ITEM_TYPE_FOOTER_ERROR, resultAdapter4.createLoadingEntry());
                        requestSearch(filterEntity, 2);
                    }
                }
            }
        });
        // The item animator is removed so that notifyDataSetChanged after each page redraws
        // without animation.
        layoutManager5 = new RecycleViewLinearLayoutManager(recyclerView, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager5);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(resultAdapter4);
    }

    private void initData() {
        // items is always non-null here because the field starts as a new list, so this only
        // clears it.
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        //初始筛选条件
        if (filterEntity == null) {
            filterEntity = new HospitalFilterEntity();
            filterEntity.sort = "HOSPITAL_CAMP_RANK";
            filterEntity.areaName = new Common_PropertyValue();
            filterEntity.areaName.key =  null;
            filterEntity.areaName.value = null;
            filterEntity.myNearest =  null; //离我最近

        }

        resultAdapter4.setCutdown(cutdown);
        if (filterView != null && searchController != null) {
            filterView.setSearchController(searchController);
        }
        Bundle arguments = getArguments();
        // For tab code 12000 with preloaded search_result or search_app_entrance arguments, the
        // results are wrapped and rendered at once. Setting pendingLoad to true keeps loadIfReady
        // from requesting the same page again.
        if (!TextUtils.isEmpty(selectedTabCode) && selectedTabCode.equals("12000") && (arguments.containsKey("search_result") ||
                arguments.containsKey("search_app_entrance"))) {
            pendingLoad = true;
            Api_SKYDIVE_MainGeneralSearchResult mainSearchResult = new Api_SKYDIVE_MainGeneralSearchResult();
            Api_SKYDIVE_HospitalSearchResult searchResult = (Api_SKYDIVE_HospitalSearchResult) arguments.getSerializable("search_result");
            Api_SKYDIVE_SearchEntranceResult searchEntranceResult = (Api_SKYDIVE_SearchEntranceResult) arguments.getSerializable("search_app_entrance");

            mainSearchResult.hospitals = searchResult;
            mainSearchResult.searchEntrances = searchEntranceResult; //填充搜索数据
            onSearchResult(mainSearchResult);
        }
    }

    /**
     * After binding, pageIndex advances only when more pages exist. For example, a first page that
     * is not the last binds at 0 and leaves 1 for the next requestSearch. On the last page the
     * loading footer becomes an empty footer, and a null page leaves pageIndex unchanged.
     */
    private void refreshResults() {
        bindResults();

        if (hospitalResult != null && hospitalResult.page != null) {
            if (!hospitalResult.page.isLastPage) {
                pageIndex++;
            } else {
                resultAdapter4.removeLoadingFooter();
                resultAdapter4.addEmptyFooter();
            }
        }
        resultAdapter4.notifyDataSetChanged();
    }

    private void bindResults() {
        //banner广告
        if (hospitalResult != null && hospitalResult.adResult != null && hospitalResult.adResult.bannerAdResponse != null) {
            PajkLogger.debug("testAds",GsonUtil.toJson2(hospitalResult.adResult.bannerAdResponse));
            if (resultAdapter != null && resultAdapter.getItemCount() == 0) {
                SearchResultWrap.addBannerAds(pageStart, pageIndex, resultTotal, hospitalResult.adResult, resultAdapter);
            }
        }

        //直投广告
        if (hospitalResult!= null && hospitalResult.adResult != null) {
            Api_SKYDIVE_DirectAdResponse recommendAdResponse = hospitalResult.adResult.directAdResponse;
        }

        // Hospitals are appended through SearchResultWrap, using the current pageIndex and shared
        // totals for positions.
        if (hospitalResult != null && hospitalResult.hospitalList != null && hospitalResult.hospitalList.size() > 0) {
            pageStart = 1;
            SearchResultWrap.addHospitalResults(pageStart, pageIndex, resultTotal, hospitalResult, hospitalResult.hospitalList, resultAdapter4);
        }

        // On the first page, showEmptyOrError(false) decides between the normal list, a no-result
        // header row and the recommend-label card. It runs after hospitals are added so that it
        // sees the final list.
        if (pageIndex == 0) {
            showEmptyOrError(false);
        }

        // Recommended hospitals come after a title entry built from search_bu_title_two. That
        // entry is handed to removeFooter before the list is appended.
        if (hospitalResult != null && hospitalResult.recHospitalList != null && hospitalResult.recHospitalList.size() > 0) {
            Api_SKYDIVE_BuTitle buTitle = new Api_SKYDIVE_BuTitle();
            buTitle.showTitleText = R.string.search_bu_title_two;
            ItemsEntry item = new ItemsEntry();
            item.data = buTitle;
            item.type = BizType.ITEM_TYPE_Bu_Title;
            resultAdapter4.removeFooter(item);
            SearchResultWrap.addHospitalResults(pageStart, pageIndex, resultTotal, hospitalResult, hospitalResult.recHospitalList, resultAdapter4);
        }

        // Onload is tracked for every page, a null result included.
        trackOnload(hospitalResult);
    }

    private void loadIfReady() {
        // When tabIsFirst is set, the tab counts as selected only if selectedTabCode equals this
        // tab's code; otherwise it always counts. A load also needs the menu visible, the view
        // created and no earlier load.
        boolean selected = tabIsFirst ? (selectedTabCode != null && selectedTabCode.equals(tabPositionCode)) : true;
        if (selected && menuVisible && !pendingLoad && viewCreated) {
            resultAdapter4.setCutdown(cutdown);
            // Set before the request so that repeated updateView calls cannot send a second
            // first-page request.
            pendingLoad = true; //防止重复
            showLoadingDialog("");
            filterView.setSearchController(searchController);

            // 检索结果
            requestSearch(filterEntity, 1);
        }
    }

    private void requestSearch(HospitalFilterEntity filterEntity, int type) {
        // Cleared until the reply arrives. This blocks scroll paging and retry taps from sending
        // overlapping requests.
        hasPendingSearch = false;
        // A default-city selection forces type 1 whatever the caller passed; for example, a filter
        // change passing 2 still sends 1.
        if (filterView.getSelectCityDefault()) {
            type = 1;
        }
        // Longitude and latitude are read directly, so getCachedLocation must return a non-null
        // LocationInfo.
        currentLocation = searchController.getCachedLocation();
        searchController.searchHospitals(tabPositionCode, externPositionCode, searchKey, filterEntity, currentLocation.longitude, currentLocation.latitude, pageIndex, searchResultTabList, type);
    }

    private void onSearchResult(Object obj) {
        // The reply has arrived, so further requests are allowed; the loading footer is removed
        // before anything else is added.
        hasPendingSearch = true;
        resultAdapter4.removeLoadingFooter();

        if (pageIndex == 0) {
            resultAdapter4.clearItems();
            recommendLabelView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        }

        // A SearchApiServiceStatus marks a failed request. With rows already shown, an error
        // footer with retry is added; otherwise the full error view is shown. The early return
        // skips refreshResults, so pageIndex is unchanged and a retry asks for the same page.
        if (obj instanceof SearchApiServiceStatus) {
            // 服务错误
            if (resultAdapter4.getItemCount() > 0) {
                resultAdapter4.addErrorFooter(getSafeString(R.string.search_net_load_fail), new EmptyViewEntry.OnErrorClickListener() {
                    @Override
                    public void onErrorClick() {
                        // Retries only when no request is in flight and either more pages exist or
                        // nothing has loaded yet; the retry uses type 1.
                        if (hasPendingSearch && ((hospitalResult != null && hospitalResult.page != null &&
                                !hospitalResult.page.isLastPage) || hospitalResult == null)) {
                            resultAdapter4.updateItemsOfType(BizType.ITEM_TYPE_FOOTER_ERROR, resultAdapter4.createLoadingEntry());
                            requestSearch(filterEntity, 1);
                        }
                    }
                });
            } else {
                // 无结果页
                showEmptyOrError(true);
            }
            return;
        }

        // Any other non-null reply is cast to the main result. A null reply leaves hospitalResult
        // as it was before refreshResults runs.
        if (obj != null) {
            Api_SKYDIVE_MainGeneralSearchResult searchResult = (Api_SKYDIVE_MainGeneralSearchResult) obj;
            if (null != searchResult.searchEntrances && searchResult.searchEntrances.searchEntranceList != null) {
                //显示更多入口
                searchEntrances = searchResult.searchEntrances;
                // Entrances go into the inherited adapter. When it already has rows they are
                // inserted by index, and exposure for the visible rows is reported at once,
                // because no scroll event will follow.
                if (resultAdapter != null && searchEntrances != null) { //填充更多入口
                    resultAdapter.setCutdown(cutdown);
                    if (resultAdapter.getItemCount() == 0) {
                        SearchResultWrap.addSearchEntrances(pageStart, pageIndex, resultTotal, searchEntrances, resultAdapter);
                    } else {
                        SearchResultWrap.addSearchEntrancesWithIndex(pageStart, pageIndex, resultTotal, searchEntrances, resultAdapter);
                        if (layoutManager5 == null) {
                            return;
                        }
                        int firstItem = layoutManager.findFirstVisibleItemPosition();
                        int endItem = layoutManager.findLastVisibleItemPosition();
                        for (int i = firstItem; i <= endItem; i++) {
                            View listItemView = layoutManager.findViewByPosition(i);
                            int itemType = -1;

                            ItemsEntry itemsEntry = resultAdapter.getItem(i);
                            if (null != itemsEntry) {
                                itemType = itemsEntry.type.ordinal();
                                SearchDataBufferEventManager bufferManager = new SearchDataBufferEventManager();
                                bufferManager.reportExposure(i, resultAdapter.getItems(), itemType, listItemView, cutdown, itemsEntry.trackInfo);
                            }
                        }
                    }
                }
                // The activity onload event is tracked only when the entrance list is non-empty.
                if(searchResult.searchEntrances.searchEntranceList != null && searchResult.searchEntrances.searchEntranceList.size() > 0) {
                    new SearchData().newEvent().eventName("pajk_search_result_activity_onload").keywords(searchKey).tabCode(tabPositionCode).module("function").sourcePage(sourcePage).track(getContext());

                }
            }
            hospitalResult = searchResult.hospitals;
        }
        refreshResults();

        // Shows the consult prompt after rendering whenever the server sets inquirySuggest.
        if (null != hospitalResult) {
            if (hospitalResult.inquirySuggest) {
                showConsultPrompt();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A search reply dismisses the loading dialog and stops scrolling before it is processed.
        // A location reply is only passed to filterView.
        switch (msg.what) {
            // 搜索结果返回
            case 159518727:
                dismissLoadingDialog();
                stopListScroll();
                onSearchResult(msg.obj);
                break;
            // 定位信息返回
            case 159518738:
                filterView.setCurrentLocationInfo(msg.obj);
                break;
        }
    }

    @Override
    protected void updateView() {
        // Runs the same readiness check, so a tab that becomes ready later still starts its first
        // load once.
        loadIfReady();
    }

    private void stopListScroll() {
        // Calls stopScroll only when the list is moving; nothing happens before the view and
        // layout manager exist.
        if (layoutManager5 != null && recyclerView != null) {
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.stopScroll();
            }
        }
    }

    private void trackOnload(Api_SKYDIVE_HospitalSearchResult hospitalSearchResult) {
        // Showcase codes: 1 when hospitals exist and suggestWord is null or empty, 2 when suggest
        // words exist, 5 when there are neither, and -1 for a null result. For example, 3
        // hospitals with an empty suggestWord give 1, and 3 hospitals with 2 suggest words give 2.
        // cutdown must be non-null, because cutdownId is read directly.
        int showcase = -1;
        if (hospitalSearchResult != null) {
            if (hospitalSearchResult.hospitalList != null && hospitalSearchResult.hospitalList.size() > 0
                    && ((hospitalSearchResult.suggestWord != null && hospitalSearchResult.suggestWord.size() == 0) || hospitalSearchResult.suggestWord == null)) {
                showcase = 1;
            } else if (hospitalSearchResult.suggestWord != null && hospitalSearchResult.suggestWord.size() > 0) {
                showcase = 2;
            } else if ((hospitalSearchResult.suggestWord != null && hospitalSearchResult.suggestWord.size() == 0) || hospitalSearchResult.suggestWord == null) {
                showcase = 5;
            }
        }
        new SearchData().newEvent().eventName("pajk_search_result_onload").keywords(searchKey).cutdownId(cutdown.cutdownId).tabCode(tabPositionCode).showcase(showcase).sourcePage(sourcePage).track(getContext());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The broadcast is sent on every visibility change, both when the tab is shown and when it
        // is hidden.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("android.pajk.search.hide.shopping.cart"));

        // Each time the tab becomes visible after entrances were received, the entrance rows are
        // added to the inherited adapter again, in the same way as in onSearchResult.
        if (resultAdapter != null && searchEntrances != null) {
            if (isVisibleToUser) {
                resultAdapter.setCutdown(cutdown);
                if (resultAdapter.getItemCount() == 0) {
                    SearchResultWrap.addSearchEntrances(pageStart, pageIndex, resultTotal, searchEntrances, resultAdapter);
                } else {
                    SearchResultWrap.addSearchEntrancesWithIndex(pageStart, pageIndex, resultTotal, searchEntrances, resultAdapter);
                }
            }
        }
    }
    /**
     * 无页、错误页
     * @param isError 是否错误页
     */
    private void showEmptyOrError(boolean isError) {
        if (isError) {
            //服务错误
            noResultView.setVisibility(View.VISIBLE);
            // The error view retries only when no request is in flight and either more pages exist
            // or nothing has loaded; the retry uses type 1.
            noResultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasPendingSearch && ((hospitalResult != null && hospitalResult.page != null &&
                            !hospitalResult.page.isLastPage) || hospitalResult == null)) {
                        requestSearch(filterEntity, 1);
                    }
                }
            });
            noResultView.setImageSrc(R.drawable.search_net_error);
            noResultView.setFirstTitleText(R.string.search_network_error_tips);
            noResultView.setSecondTitleText(R.string.search_network_error_tap);
        } else {
            // With no hospitals and no recommendations, the list is cleared and the label card is
            // shown. Its second line depends on the default-city flag. With recommendations only,
            // a no-result header row is handed to removeFooter. With real hospitals nothing
            // changes.
            boolean hasRealHospital = hospitalResult != null && hospitalResult.hospitalList != null && hospitalResult.hospitalList.size() > 0;
            boolean hasRecommend = hospitalResult != null && hospitalResult.recHospitalList != null && hospitalResult.recHospitalList.size() > 0;
            if (!hasRealHospital && !hasRecommend) {
                // 无结果页显示
                resultAdapter4.clearItems();
                recommendLabelView.setVisibility(View.VISIBLE);
                if (filterView.getSelectCityDefault()) {
                    recommendLabelView.setFirstTitleText(R.string.tv_search_no_result_one);
                    recommendLabelView.setSecondTitleText(R.string.tv_search_no_result_six);
                } else {
                    recommendLabelView.setFirstTitleText(R.string.tv_search_no_result_one);
                    recommendLabelView.setSecondTitleText(R.string.tv_search_no_result_eight);
                }
            } else if (!hasRealHospital) {
                //无结果的提示页
                recommendLabelView.setVisibility(View.GONE);
                Api_SKYDIVE_NoResult_Top resultTop = new Api_SKYDIVE_NoResult_Top();
                resultTop.showfirstTitleText = R.string.tv_search_no_result_one;
                resultTop.showsecondTitleText = R.string.tv_search_no_result_four;
                ItemsEntry item = new ItemsEntry();
                item.data = resultTop;
                item.type = BizType.ITEM_TYPE_No_Result_Top;
                resultAdapter4.removeFooter(item);
            }
        }

    }
}
