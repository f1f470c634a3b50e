/*
 * Shows doctor search results in a paged RecyclerView, with a sort bar, a multi-condition filter,
 * no-result recommendation cards and analytics events. onViewCreated builds the views, seeds a
 * default filter, may render a result handed over in the arguments, and then lets loadIfNeeded
 * send the first request through SearchController. Responses come back as messages to
 * handleMessage, then pass through handleResult, onDataLoaded and bindResult, which append rows to
 * the adapter. Sort changes, applyFilter, retries and scrolling to the bottom all go through
 * requestDoctors, which reads the shared pageIndex and filterEntity. hasPendingSearch is cleared
 * when a request starts and set when its response arrives, so scroll and retry triggers stay quiet
 * while a request is in flight.
 */
package com.pingan.papd.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.Search2Activity;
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
import com.pingan.papd.search.entity.Api_SKYDIVE_DirectAdResponse;
import com.pingan.papd.search.entity.Api_SKYDIVE_DoctorSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainGeneralSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceResult;
import com.pingan.papd.search.entity.AppointmentServiceType;
import com.pingan.papd.search.entity.DoctorFilterEntity;
import com.pingan.papd.search.entity.DoctorMultiFilterEntity;
import com.pingan.papd.search.entity.InqueryServiceType;
import com.pingan.papd.search.entity.SearchApiServiceStatus;
import com.pingan.papd.search.headfootview.EmptyViewEntry;
import com.pingan.papd.search.listener.FilterListener;
import com.pingan.papd.search.view.DoctorFilterView;
import com.pingan.papd.search.view.RecommandLable;
import com.pingan.papd.search.view.RecommandLableStyleTwo;
import com.pingan.papd.search.view.SearchNoResultView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Much of the state used here comes from BaseSearchResultFragment rather than this class:
 * searchKey, cutdown, tabPositionCode, sourcePage, handler, resultAdapter, layoutManager and the
 * pendingLoad and hasPendingSearch flags.
 */
public class SearchResultDoctorFragment extends BaseSearchResultFragment {

    /**
     * Built in onCreate with the inherited handler, so search responses are delivered to
     * handleMessage on that handler.
     */
    private SearchController controller;
    /**
     * Refreshed from the controller's cached location on every requestDoctors call; its longitude
     * and latitude are sent with each query.
     */
    private LocationInfo location;
    /**
     * Entrance cards from the latest response whose entrance list was non-null; kept so that
     * setUserVisibleHint can add them to resultAdapter again when the tab becomes visible.
     */
    public Api_SKYDIVE_SearchEntranceResult searchEntranceResult;
    /**
     * The most recent doctor payload, null until the first response. Its page.isLastPage decides
     * whether scroll loading and retry taps may fire and whether onDataLoaded advances pageIndex.
     */
    private Api_SKYDIVE_DoctorSearchResult doctorSearchResult = null;

    private AllSearchResultAdapter adapter;
    private RecyclerView listView;
    private SearchNoResultView noResultView;
    private View rootView;
    /**
     * The one filter object used for every request. initData creates it with empty lists; sort
     * changes and applyFilter then change it in place instead of replacing it, and isFilterChanged
     * compares new selections against it.
     */
    private DoctorMultiFilterEntity filterEntity;

    private RecommandLable recommandLable;
    private RecommandLableStyleTwo recommandLableStyleTwo;
    private DoctorFilterView filterView;
    /**
     * Assigned only at the end of initViews, after the scroll listener is attached;
     * onScrollStateChanged returns early while it is still null.
     */
    private LinearLayoutManager layoutManager2;
    /**
     * Handed to the AllSearchResultAdapter constructor and also read by exposure reporting and the
     * suggestion check in bindResult. initData clears it in place, so the reference given to the
     * adapter stays the same.
     */
    private List<ItemsEntry> items = new ArrayList<>();
    /**
     * Zero-based page number sent with the next request. A value of 0 marks a fresh query:
     * handleResult clears the list and bindResult decides on the empty state. Sort and filter
     * changes reset it to 0, and onDataLoaded adds one after each page that is not the last.
     * Example: the first page arrives with isLastPage false, pageIndex becomes 1, and the next
     * scroll load asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Passed to every SearchResultWrap helper; bindResult sets it to 1 whenever doctor rows are
     * added.
     */
    private int resultType = 1;
    /**
     * Handed to every SearchResultWrap call. It is replaced with a new instance each time
     * pageIndex goes back to 0, so a new query never carries over the previous one's value.
     */
    private StupidSearchResultTotal resultTotal = new StupidSearchResultTotal();

    /**
     * Returns a new instance without setting any arguments bundle; the preloaded result that
     * initData looks for has to arrive through getArguments().
     */
    public static SearchResultDoctorFragment readArguments() {
        SearchResultDoctorFragment fragment = new SearchResultDoctorFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onViewCreated, so the controller already exists
        // when loadIfNeeded sends the first request.
        controller = new SearchController(context, handler);
    }

    @Override
    public View createResultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; rootView is kept so initViews can attach
        // the keyboard-hiding touch listener to it.
        rootView = inflater.inflate(R.layout.fragment_search_result_doctor_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates the adapter, filterView and labels that initData
        // touches, and initData may set pendingLoad from a preloaded result, which makes
        // loadIfNeeded skip the network request.
        initViews(view);
        initData();
        loadIfNeeded();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Invokes the adapter's detach callback by hand on each stop, while the adapter stays set
        // on listView.
        adapter.onDetachedFromRecyclerView(listView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Halts any ongoing fling when the fragment pauses.
        stopListScroll();
    }

    private void initViews(View view) {
        //隐藏软键盘
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    View localView = getActivity().getCurrentFocus();
                    if (localView != null) {
                        inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        noResultView = (SearchNoResultView) view.findViewById(R.id.search_result_empty_large);
        //主打搜索
        recommandLableStyleTwo = (RecommandLableStyleTwo) view.findViewById(R.id.ll_recommand_lable_style_two);
        //ai问诊入口
        recommandLableStyleTwo.setCardLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SearchData().begin()
                        .eventId("pajk_search_no_result_tag")
                        .keyword(searchKey)
                        .pageSource(sourcePage)
                        .tabCode(tabPositionCode)
                        .clickItem("consult")
                        .status(2)
                        .spm(SearchSpmEvent.NO_RESULT_CARD + "1")
                        .send(getContext());

                // Payload fields: bizType 1, business type "doctor", and a source of "search_"
                // plus cutdown.pageSource, or "NoPageSource" when cutdown is null or its
                // pageSource is empty. A JSONException is only printed, and whatever fields were
                // already put are kept.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("bizType", 1);
                    obj.put("da_biz_type", "doctor");
                    if (cutdown != null && !TextUtils.isEmpty(cutdown.pageSource)) {
                        obj.put("da_source", "search_" + cutdown.pageSource);
                    } else {
                        obj.put("da_source", "NoPageSource");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // NbSearchData.putExtDefault receives the object, cutdown and the localized AI-ask
                // label before the object is serialized into the URL.
                NbSearchData.putExtDefault(obj, "7", cutdown, getSafeString(R.string.search_ai_ask));

                // The JSON text is concatenated straight into the query string.
                String url = "pajk://consult_guide_inquiry?content=" + obj.toString();
                SchemaBridgeHelper.openSchema(v.getContext(), url);
            }
        });
        //要预约的点击事件
        recommandLableStyleTwo.setCardRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SearchData().begin()
                        .eventId("pajk_search_no_result_tag")
                        .keyword(searchKey)
                        .pageSource(sourcePage)
                        .tabCode(tabPositionCode)
                        .clickItem("register")
                        .status(2)
                        .spm(SearchSpmEvent.NO_RESULT_CARD + "1")
                        .send(getContext());

                // The base value ends with "page_source=search", and the page source is appended
                // directly after it. Example: a pageSource of "home" yields
                // "...page_source=searchhome"; with no cutdown it yields
                // "...page_source=searchNoPageSource".
                String thisPageSchema = "https://www.clinic-booking.example/guahao/index.html#/home?page_source=search";

                if (TextUtils.isEmpty(thisPageSchema)) {
                    return;
                }

                String schema = thisPageSchema;
                if (cutdown != null && !TextUtils.isEmpty(cutdown.pageSource)) {
                    schema += cutdown.pageSource;
                } else {
                    schema += "NoPageSource";
                }

                if (TextUtils.isEmpty(thisPageSchema) || TextUtils.isEmpty(schema)) {
                    return;
                }

                // Opens with the fragment's context rather than the clicked view's context.
                SchemaBridgeHelper.openSchema(context, schema);
            }
        });

        //靠谱推荐
        recommandLable = (RecommandLable) view.findViewById(R.id.ll_recommand_lable);
        // Tapping a recommended word logs the word as both keyword and clicked item, then runs a
        // new search for it through doSearch.
        recommandLable.setClickLableListener(new RecommandLable.ClickLableListener() {
            @Override
            public void onLabelClick(String key) {
                new SearchData().begin()
                        .eventId("pajk_search_no_result_tag")
                        .keyword(key)
                        .pageSource(sourcePage)
                        .tabCode(tabPositionCode)
                        .clickItem(key)
                        .send(getContext());
                doSearch(key, getSafeString(R.string.search_recommand_word));
            }
        });


        //item筛选条件
        filterView = (DoctorFilterView) view.findViewById(R.id.fv_recommand);
        // The sort and filter bar is always shown for this tab.
        filterView.setVisibility(View.VISIBLE);
        // Sort callback. Its searchKey parameter shadows the field: the event's keyword uses the
        // field and its sort value uses the parameter.
        filterView.setDoctorFilterListener(new FilterListener<DoctorFilterEntity>() {
            @Override
            public void onFilterChanged(@Nullable DoctorFilterEntity doctorFilterEntity, boolean isclose, String searchKey) {
                new SearchData().begin()
                        .eventId("pajk_search_result_sort_click")
                        .keyword(SearchResultDoctorFragment.this.searchKey)
                        .tabCode(cutdown.tabCode)
                        .pageSource(cutdown.pageSource)
                        .spm("search.search_result.sort.1")
                        .sortValue(searchKey)
                        .send(getContext());
                // The list is cleared before the request so the first page of the new sort does
                // not append to the old rows.
                adapter.clearItems();
                // Only the sort is copied. A null entity keeps the previous sort and still
                // triggers a fresh request.
                if (null != doctorFilterEntity && null != filterEntity) {
                    filterEntity.sort = doctorFilterEntity.sort;
                }
                pageIndex = 0;
                resultTotal = new StupidSearchResultTotal();
                showLoadingDialog("");
                // The 2 is replaced by 1 inside requestDoctors when the multi-filter icon status
                // is false.
                requestDoctors(filterEntity, 2);
            }
        });
        // The multi-filter button asks the host activity to open its doctor filter panel; its
        // choices come back through applyFilter.
        filterView.setMultiFilterOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Search2Activity) activity).showDoctorFilter();
            }
        });


        // The adapter works over the shared items list; the first rows arrive through
        // handleResult.
        adapter = new AllSearchResultAdapter(context, items);

        listView = (RecyclerView) view.findViewById(R.id.search_result_lv);
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Guards the window before layoutManager2 is assigned at the end of initViews.
                if (layoutManager2 == null) {
                    return;
                }

                int firstPosition = layoutManager2.findFirstVisibleItemPosition();
                int lastPosition = layoutManager2.findLastVisibleItemPosition();
                int completePosition = layoutManager2.findLastCompletelyVisibleItemPosition();
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling settles, every visible
                // row that has an entry is reported as an exposure with its position, BizType
                // ordinal, view and trackInfo, using a new SearchDataBufferEventManager per row.
                if (newState == 0) {
                    Log.d("SearchScroll", String.format("firstPosition:%s,  lastPosition:%s,  completePosition:%s", firstPosition, lastPosition, completePosition));
                    View view;
                    ItemsEntry entry;
                    int type;
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        view = layoutManager2.findViewByPosition(i);
                        entry = adapter.getItem(i);
                        if (entry != null) {
                            type = entry.type.ordinal();
                            new SearchDataBufferEventManager().reportExposure(i, items, type, view, cutdown, entry.trackInfo);
                        }
                    }
                }

                // Load-more condition, checked on every scroll state change: the last visible row
                // is fully visible, the previous response has arrived, and the server has not
                // marked the last page. Example: with rows 0 to 19 loaded, last visible 19 and
                // last fully visible 19, the next page is requested; if the last fully visible row
                // is 18, nothing happens.
                if (completePosition == lastPosition
                        && hasPendingSearch
                        && doctorSearchResult != null
                        && doctorSearchResult.page != null
                        && !doctorSearchResult.page.isLastPage) {
                    // The error footer is swapped for a loading row before the request, so the
                    // footer shows progress during the load.
                    adapter.updateItemsOfType(BizType.ITEM_TYPE_FOOTER_ERROR, adapter.createLoadingEntry());
                    // Uses the current pageIndex, which onDataLoaded has already moved to the next
                    // page.
                    requestDoctors(filterEntity, 2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 after a layout changes
                // the visible range, so this idle-state check reports exposures for newly loaded
                // rows without any user scroll. Requiring firstPosition of 0 or more skips
                // NO_POSITION (-1), which is returned while the list is empty.
                int state = recyclerView.getScrollState();
                int firstPosition = layoutManager2.findFirstVisibleItemPosition();
                int lastPosition = layoutManager2.findLastVisibleItemPosition();
                if (state == 0 && firstPosition >= 0) {
                    View view;
                    ItemsEntry entry;
                    int type;
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        view = layoutManager2.findViewByPosition(i);
                        entry = adapter.getItem(i);
                        if (entry != null) {
                            type = entry.type.ordinal();
                            new SearchDataBufferEventManager().reportExposure(i, items, type, view, cutdown, entry.trackInfo);
                        }
                    }
                }
                // Only downward scrolls of at least 10 pixels in one callback hide the keyboard;
                // small or upward movements leave it open.
                if (dy >= 10) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        View localView = getActivity().getCurrentFocus();
                        if (localView != null) {
                            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                        }
                    }
                }
            }
        });


        // Vertical and not reversed. Setting the item animator to null removes item animations, so
        // clearItems and footer swaps redraw at once.
        layoutManager2 = new RecycleViewLinearLayoutManager(listView, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager2);
        listView.setItemAnimator(null);
        listView.setAdapter(adapter);
    }

    /**
     * Applies the filter panel's selection. It returns without any request when nothing differs;
     * otherwise it copies the selection into this.filterEntity in place, logs it, and reloads from
     * page 0.
     */
    public void applyFilter(DoctorMultiFilterEntity filterEntity) {
        stopListScroll();
        //之前的条件没有变化或者都是空则不请求数据。
        if (!isFilterChanged(filterEntity)) {
            return;
        }

        // Cleared only after a real change is confirmed, so an unchanged selection keeps the
        // current rows.
        adapter.clearItems();

        // service_type, job_title and dept_name are assigned by reference and become the caller's
        // lists; the nested inquiry and appointment lists below are copied element by element
        // instead.
        if (filterEntity != null && null != this.filterEntity) {
            this.filterEntity.service_type = filterEntity.service_type;
            this.filterEntity.job_title = filterEntity.job_title;
            this.filterEntity.dept_name = filterEntity.dept_name;

            if (filterEntity.inqueryServiceType != null) {
                List<String> price = filterEntity.inqueryServiceType.inquiry_price;
                if (price != null) {
                    // Clear-then-copy needs this.filterEntity's nested objects and lists to be
                    // non-null, which initData ensures for the default entity. A null source list
                    // leaves the current target list untouched.
                    this.filterEntity.inqueryServiceType.inquiry_price.clear();
                    for (int i = 0; i < price.size(); i++) {
                        this.filterEntity.inqueryServiceType.inquiry_price.add(price.get(i));
                    }
                }

                List<String> type = filterEntity.inqueryServiceType.inquiry_type;
                if (type != null) {
                    this.filterEntity.inqueryServiceType.inquiry_type.clear();
                    for (int i = 0; i < type.size(); i++) {
                        this.filterEntity.inqueryServiceType.inquiry_type.add(type.get(i));
                    }
                }

                List<Integer> pres = filterEntity.inqueryServiceType.electron_pres;
                if (pres != null) {
                    this.filterEntity.inqueryServiceType.electron_pres.clear();
                    for (int i = 0; i < pres.size(); i++) {
                        this.filterEntity.inqueryServiceType.electron_pres.add(pres.get(i));
                    }
                }
            }

            if (filterEntity.appointmentServiceType != null) {
                List<String> cityName = filterEntity.appointmentServiceType.city_name;
                if (cityName != null) {
                    this.filterEntity.appointmentServiceType.city_name.clear();
                    for (int i = 0; i < cityName.size(); i++) {
                        this.filterEntity.appointmentServiceType.city_name.add(cityName.get(i));
                    }
                }
                List<String> hospitalLevel = filterEntity.appointmentServiceType.hospital_level;
                if (hospitalLevel != null) {
                    this.filterEntity.appointmentServiceType.hospital_level.clear();
                    for (int i = 0; i < hospitalLevel.size(); i++) {
                        this.filterEntity.appointmentServiceType.hospital_level.add(hospitalLevel.get(i));
                    }
                }
                List<Integer> handlerTime = filterEntity.appointmentServiceType.handler_time;
                if (handlerTime != null) {
                    this.filterEntity.appointmentServiceType.handler_time.clear();
                    for (int i = 0; i < handlerTime.size(); i++) {
                        this.filterEntity.appointmentServiceType.handler_time.add(handlerTime.get(i));
                    }
                }

            }


        }
        // Logged after the copy, so the event describes the new filter.
        trackFilterClick();

        pageIndex = 0;
        resultTotal = new StupidSearchResultTotal();
        showLoadingDialog("");
        // Passes this.filterEntity, the merged state, rather than the method parameter.
        requestDoctors(this.filterEntity, 2);
    }

    /**
     * 根据新选定的条件和之前的条件是否相同判断是否请求数据。
     */
    private boolean isFilterChanged(DoctorMultiFilterEntity filterEntity) {
        // Each field is compared by null state, then size, then matching pairs; order is ignored,
        // so [a, b] against [b, a] counts as unchanged. A null list against an empty list counts
        // as changed. When either whole entity is null the result is false.
        boolean changed = false;
        if (null == filterEntity || null == this.filterEntity) {
            return changed;
        }

        if (filterEntity.service_type != null && this.filterEntity.service_type != null) {
            if (filterEntity.service_type.size() != this.filterEntity.service_type.size()) {
                changed = true;
            } else {
                // samecount counts every equal (i, j) pair, so duplicates can make up for a
                // missing value: new [a, a] against old [a, b] gives samecount 2, equal to the
                // size, and the field counts as unchanged.
                int samecount = 0;
                for (int i = 0; i < filterEntity.service_type.size(); i++) {
                    for (int j = 0; j < this.filterEntity.service_type.size(); j++) {
                        if (filterEntity.service_type.get(i)
                                .equals(this.filterEntity.service_type.get(j))) {
                            samecount++;
                        }
                    }
                }
                if (samecount != filterEntity.service_type.size()) {
                    changed = true;
                } else {
                    changed = false;
                }
            }
        } else if (filterEntity.service_type != null || this.filterEntity.service_type != null) {
            changed = true;
        } else if (filterEntity.service_type == null || this.filterEntity.service_type == null) {
            changed = false;
        }


        // Each block after service_type only ever sets changed to true, so a single differing
        // field makes the result true.
        if (filterEntity.dept_name != null && this.filterEntity.dept_name != null) {
            if (filterEntity.dept_name.size() != this.filterEntity.dept_name.size()) {
                changed = true;
            } else {
                int samecount = 0;
                for (int i = 0; i < filterEntity.dept_name.size(); i++) {
                    for (int j = 0; j < this.filterEntity.dept_name.size(); j++) {
                        if (filterEntity.dept_name.get(i)
                                .equals(this.filterEntity.dept_name.get(j))) {
                            samecount++;
                        }
                    }
                }
                if (samecount != filterEntity.dept_name.size()) {
                    changed = true;
                }
            }
        } else if (filterEntity.dept_name != null || this.filterEntity.dept_name != null) {
            changed = true;
        }


        if (filterEntity.job_title != null && this.filterEntity.job_title != null) {
            if (filterEntity.job_title.size() != this.filterEntity.job_title.size()) {
                changed = true;
            } else {
                int samecount = 0;
                for (int i = 0; i < filterEntity.job_title.size(); i++) {
                    for (int j = 0; j < this.filterEntity.job_title.size(); j++) {
                        if (filterEntity.job_title.get(i)
                                .equals(this.filterEntity.job_title.get(j))) {
                            samecount++;
                        }
                    }
                }
                if (samecount != filterEntity.job_title.size()) {
                    changed = true;
                }
            }
        } else if (filterEntity.job_title != null || this.filterEntity.job_title != null) {
            changed = true;
        }


        // When only one side has an inqueryServiceType, this whole block is skipped, and that
        // difference does not count as a change; the appointment block below behaves the same way.
        if (filterEntity.inqueryServiceType != null && this.filterEntity.inqueryServiceType != null) {
            if (filterEntity.inqueryServiceType.inquiry_price != null
                    && this.filterEntity.inqueryServiceType.inquiry_price != null) {

                if (filterEntity.inqueryServiceType.inquiry_price.size() != this.filterEntity.inqueryServiceType.inquiry_price
                        .size()) {
                    changed = true;
                } else {
                    int samecount = 0;
                    for (int i = 0; i < filterEntity.inqueryServiceType.inquiry_price.size(); i++) {
                        for (int j = 0; j < this.filterEntity.inqueryServiceType.inquiry_price.size(); j++) {
                            if (filterEntity.inqueryServiceType.inquiry_price.get(i)
                                    .equals(this.filterEntity.inqueryServiceType.inquiry_price.get(j))) {
                                samecount++;
                            }
                        }
                    }
                    if (samecount != filterEntity.inqueryServiceType.inquiry_price.size()) {
                        changed = true;
                    }
                }
            } else if (filterEntity.inqueryServiceType.inquiry_price != null
                    || this.filterEntity.inqueryServiceType.inquiry_price != null) {
                changed = true;
            }


            if (filterEntity.inqueryServiceType.inquiry_type != null
                    && this.filterEntity.inqueryServiceType.inquiry_type != null) {

                if (filterEntity.inqueryServiceType.inquiry_type.size() != this.filterEntity.inqueryServiceType.inquiry_type
                        .size()) {
                    changed = true;
                } else {
                    int samecount = 0;
                    for (int i = 0; i < filterEntity.inqueryServiceType.inquiry_type.size(); i++) {
                        for (int j = 0; j < this.filterEntity.inqueryServiceType.inquiry_type.size(); j++) {
                            if (filterEntity.inqueryServiceType.inquiry_type.get(i)
                                    .equals(this.filterEntity.inqueryServiceType.inquiry_type.get(j))) {
                                samecount++;
                            }
                        }
                    }
                    if (samecount != filterEntity.inqueryServiceType.inquiry_type.size()) {
                        changed = true;
                    }
                }
            } else if (filterEntity.inqueryServiceType.inquiry_type != null
                    || this.filterEntity.inqueryServiceType.inquiry_type != null) {
                changed = true;
            }


            if (filterEntity.inqueryServiceType.electron_pres != null
                    && this.filterEntity.inqueryServiceType.electron_pres != null) {

                if (filterEntity.inqueryServiceType.electron_pres.size() != this.filterEntity.inqueryServiceType.electron_pres
                        .size()) {
                    changed = true;
                } else {
                    int samecount = 0;
                    for (int i = 0; i < filterEntity.inqueryServiceType.electron_pres.size(); i++) {
                        for (int j = 0; j < this.filterEntity.inqueryServiceType.electron_pres.size(); j++) {
                            if (filterEntity.inqueryServiceType.electron_pres.get(i)
                                    .equals(this.filterEntity.inqueryServiceType.electron_pres.get(j))) {
                                samecount++;
                            }
                        }
                    }
                    if (samecount != filterEntity.inqueryServiceType.electron_pres.size()) {
                        changed = true;
                    }
                }
            } else if (filterEntity.inqueryServiceType.electron_pres != null
                    || this.filterEntity.inqueryServiceType.electron_pres != null) {
                changed = true;
            }

        }


        if (filterEntity.appointmentServiceType != null && this.filterEntity.appointmentServiceType != null) {
            if (filterEntity.appointmentServiceType.city_name != null
                    && this.filterEntity.appointmentServiceType.city_name != null) {

                if (filterEntity.appointmentServiceType.city_name.size() != this.filterEntity.appointmentServiceType.city_name
                        .size()) {
                    changed = true;
                } else {
                    int samecount = 0;
                    for (int i = 0; i < filterEntity.appointmentServiceType.city_name.size(); i++) {
                        for (int j = 0; j < this.filterEntity.appointmentServiceType.city_name.size(); j++) {
                            if (filterEntity.appointmentServiceType.city_name.get(i)
                                    .equals(this.filterEntity.appointmentServiceType.city_name.get(j))) {
                                samecount++;
                            }
                        }
                    }
                    if (samecount != filterEntity.appointmentServiceType.city_name.size()) {
                        changed = true;
                    }
                }
            } else if (filterEntity.appointmentServiceType.city_name != null
                    || this.filterEntity.appointmentServiceType.city_name != null) {
                changed = true;
            }


            if (filterEntity.appointmentServiceType.hospital_level != null
                    && this.filterEntity.appointmentServiceType.hospital_level != null) {

                if (filterEntity.appointmentServiceType.hospital_level.size() != this.filterEntity.appointmentServiceType.hospital_level
                        .size()) {
                    changed = true;
                } else {
                    int samecount = 0;
                    for (int i = 0; i < filterEntity.appointmentServiceType.hospital_level.size(); i++) {
                        for (int j = 0; j < this.filterEntity.appointmentServiceType.hospital_level.size(); j++) {
                            if (filterEntity.appointmentServiceType.hospital_level.get(i)
                                    .equals(this.filterEntity.appointmentServiceType.hospital_level.get(j))) {
                                samecount++;
                            }
                        }
                    }
                    if (samecount != filterEntity.appointmentServiceType.hospital_level.size()) {
                        changed = true;
                    }
                }
            } else if (filterEntity.appointmentServiceType.handler_time != null
                    || this.filterEntity.appointmentServiceType.handler_time != null) {
                changed = true;
            }


            if (filterEntity.appointmentServiceType.handler_time != null
                    && this.filterEntity.appointmentServiceType.handler_time != null) {

                if (filterEntity.appointmentServiceType.handler_time.size() != this.filterEntity.appointmentServiceType.handler_time
                        .size()) {
                    changed = true;
                } else {
                    int samecount = 0;
                    for (int i = 0; i < filterEntity.appointmentServiceType.handler_time.size(); i++) {
                        for (int j = 0; j < this.filterEntity.appointmentServiceType.handler_time.size(); j++) {
                            if (filterEntity.appointmentServiceType.handler_time.get(i)
                                    .equals(this.filterEntity.appointmentServiceType.handler_time.get(j))) {
                                samecount++;
                            }
                        }
                    }
                    if (samecount != filterEntity.appointmentServiceType.handler_time.size()) {
                        changed = true;
                    }
                }
            } else if (filterEntity.appointmentServiceType.handler_time != null
                    || this.filterEntity.appointmentServiceType.handler_time != null) {
                changed = true;
            }

        }


        return changed;
    }

    /**
     * 处理打点埋点逻辑
     */
    private void trackFilterClick() {
        // An empty filter string is logged as "empty", so the event always carries a filter value.
        String filterParam = buildFilterParams();
        if (TextUtils.isEmpty(filterParam)) {
            filterParam = "empty";
        }
        String sortParam = getSortValue();
        // Sort and filter values are read from this.filterEntity, which must already hold the new
        // selection when this runs.
        new SearchData().begin()
                .eventId("pajk_search_result_filter_click")
                .keyword(searchKey)
                .sortValue(sortParam)
                .filterValue(filterParam)
                .tabCode(tabPositionCode)
                .pageSource(sourcePage)
                .spm(SearchSpmEvent.FILTER_CLICK)
                .send(getContext());
    }

    /**
     * Builds "key=value|" segments, with each list's values joined with no separator. service_type
     * and dept_name are written even when empty (only null skips them), job_title contributes only
     * its first element, and prescription comes last with no trailing "|". Example: service_type
     * [a, b], job_title [x] and an empty dept_name give "service_type=ab|doctor_level=x|dept=|".
     * Reads filterEntity directly, so it needs the entity that initData creates.
     */
    private String buildFilterParams() {
        StringBuilder result = new StringBuilder();

        if (null == filterEntity.service_type) {

        } else {
            StringBuilder serviceParam = new StringBuilder();
            final int size = filterEntity.service_type.size();
            for (int i = 0; i < size; i++) {
                serviceParam.append(filterEntity.service_type.get(i));
            }
            result.append("service_type=").append(serviceParam.toString()).append("|");
        }

        if (null == filterEntity.job_title || filterEntity.job_title.size() == 0) {

        } else {
            //职称
            result.append("doctor_level=").append(filterEntity.job_title.get(0)).append("|");
        }


        if (null == filterEntity.dept_name) {

        } else {
            StringBuilder departmentParam = new StringBuilder();
            final int size = filterEntity.dept_name.size();
            for (int i = 0; i < size; i++) {
                departmentParam.append(filterEntity.dept_name.get(i));
            }
            result.append("dept=").append(departmentParam.toString()).append("|");
        }

        if (null == filterEntity.appointmentServiceType) {

        } else {

            if (filterEntity.appointmentServiceType.city_name == null
                    || filterEntity.appointmentServiceType.city_name
                    .size() == 0) {
                //城市
            } else {
                StringBuilder appointmentCityNameParam = new StringBuilder();
                for (int i = 0; i < filterEntity.appointmentServiceType.city_name
                        .size(); i++) {
                    appointmentCityNameParam
                            .append(filterEntity.appointmentServiceType.city_name
                                    .get(i));
                }
                result.append("city=").append(appointmentCityNameParam.toString()).append("|");
            }


            if (filterEntity.appointmentServiceType.hospital_level == null
                    || filterEntity.appointmentServiceType.hospital_level
                    .size() == 0) {

            } else {
                StringBuilder appointmentLevelParam = new StringBuilder();
                for (int i = 0; i < filterEntity.appointmentServiceType.hospital_level
                        .size(); i++) {
                    appointmentLevelParam
                            .append(filterEntity.appointmentServiceType.hospital_level
                                    .get(i));
                }
                result.append("hospital_level=").append(appointmentLevelParam.toString()).append("|");
            }


            if (filterEntity.appointmentServiceType.handler_time == null
                    || filterEntity.appointmentServiceType.handler_time
                    .size() == 0) {

            } else {
                StringBuilder timeParam = new StringBuilder();
                for (int i = 0; i < filterEntity.appointmentServiceType.handler_time
                        .size(); i++) {
                    timeParam.append(filterEntity.appointmentServiceType.handler_time
                            .get(i));
                }
                result.append("book_time=").append(timeParam.toString()).append("|");
            }

        }

        if (null == filterEntity.inqueryServiceType) {

        } else {

            if (filterEntity.inqueryServiceType.inquiry_price == null
                    || filterEntity.inqueryServiceType.inquiry_price
                    .size() == 0) {

            } else {
                StringBuilder feeParam = new StringBuilder();
                for (int i = 0; i < filterEntity.inqueryServiceType.inquiry_price
                        .size(); i++) {
                    feeParam.append(filterEntity.inqueryServiceType.inquiry_price
                            .get(i));
                }
                result.append("consult_fee=").append(feeParam.toString()).append("|");
            }


            if (filterEntity.inqueryServiceType.inquiry_type == null
                    || filterEntity.inqueryServiceType.inquiry_type
                    .size() == 0) {

            } else {
                StringBuilder consultTypeParam = new StringBuilder();
                for (int i = 0; i < filterEntity.inqueryServiceType.inquiry_type
                        .size(); i++) {
                    consultTypeParam
                            .append(filterEntity.inqueryServiceType.inquiry_type
                                    .get(i));
                }
                result.append("consult_type=").append(consultTypeParam.toString()).append("|");
            }


            if (filterEntity.inqueryServiceType.electron_pres == null
                    || filterEntity.inqueryServiceType.electron_pres
                    .size() == 0) {

            } else {
                //用药处方
                StringBuilder prescriptionParam = new StringBuilder();
                for (int i = 0; i < filterEntity.inqueryServiceType.electron_pres
                        .size(); i++) {
                    prescriptionParam
                            .append(filterEntity.inqueryServiceType.electron_pres
                                    .get(i));
                }
                result.append("prescription=").append(prescriptionParam.toString());
            }

        }


        return result.toString();
    }

    /**
     * Returns the current sort, or "empty" when none is set.
     */
    private final String getSortValue() {
        StringBuilder value = new StringBuilder();

        if (filterEntity.sort != null) {
            value.append(filterEntity.sort);
        } else {
            value.append("empty");
        }
        return value.toString();
    }

    private void initData() {
        // Clearing instead of reassigning keeps the list the adapter was built with.
        if (null != items) {
            items.clear();
        } else {
            items = new ArrayList<ItemsEntry>();
        }
        // The default entity is built only once per fragment instance, sorted by
        // "DOCTOR_CAMP_RANK" and with every list empty but non-null, so the in-place copying in
        // applyFilter always has targets to fill.
        if (null == filterEntity) {
            filterEntity = new DoctorMultiFilterEntity();

            filterEntity.sort = "DOCTOR_CAMP_RANK";
            filterEntity.service_type = new ArrayList<String>();
            filterEntity.job_title = new ArrayList<String>();
            filterEntity.dept_name = new ArrayList<String>();

            InqueryServiceType inqueryServiceType = new InqueryServiceType();
            inqueryServiceType.inquiry_price = new ArrayList<>();
            inqueryServiceType.inquiry_type = new ArrayList<>();
            inqueryServiceType.electron_pres = new ArrayList<>();
            filterEntity.inqueryServiceType = inqueryServiceType;

            AppointmentServiceType appointmentServiceType = new AppointmentServiceType();
            appointmentServiceType.city_name = new ArrayList<>();
            appointmentServiceType.hospital_level = new ArrayList<>();
            appointmentServiceType.handler_time = new ArrayList<>();
            filterEntity.appointmentServiceType = appointmentServiceType;

        }
        adapter.setCutdown(cutdown);

        // Preload path, taken only for the tab code "13000" when the arguments carry either key.
        // The bundled result is rendered straight away, and pendingLoad is set so loadIfNeeded
        // does not ask the server again.
        Bundle bundle = getArguments();
        if (!TextUtils.isEmpty(selectedTabCode) && selectedTabCode.equals("13000")
                && (bundle.containsKey("search_result")
                || bundle.containsKey("search_app_entrance"))) {
            pendingLoad = true;
            Api_SKYDIVE_MainGeneralSearchResult wrap = new Api_SKYDIVE_MainGeneralSearchResult();
            // getSerializable returns null for a missing key, so one of the two values may be
            // null; handleResult checks both before use. These locals shadow the fields, and
            // handleResult copies the doctor part into the field.
            Api_SKYDIVE_DoctorSearchResult doctorSearchResult = (Api_SKYDIVE_DoctorSearchResult) bundle.getSerializable("search_result");
            Api_SKYDIVE_SearchEntranceResult searchEntranceResult = (Api_SKYDIVE_SearchEntranceResult) bundle.getSerializable("search_app_entrance");
            wrap.doctors = doctorSearchResult;
            wrap.searchEntrances = searchEntranceResult;
            handleResult(wrap);
        }
    }


    /**
     * This icon status is also read by requestDoctors, which forces firstPage to 1 when it is
     * false, and by showErrorOrEmpty, which picks the no-result subtitle from it.
     */
    public void updateMultiFilterIcon(boolean status) {
        filterView.setMultiFilterIconStatus(status);
    }

    /**
     * Binds the rows first, then decides on paging. A page that is not the last advances
     * pageIndex. The last page swaps the loading footer for an end footer. A missing page object
     * does neither. notifyDataSetChanged then refreshes every row.
     */
    private void onDataLoaded() {
        bindResult();
        if (doctorSearchResult == null || doctorSearchResult.page == null) {
        } else {
            if (!doctorSearchResult.page.isLastPage) {
                pageIndex++;
            } else {
                adapter.removeLoadingFooter();
                adapter.addEmptyFooter();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void bindResult() {
        // 普通广告
        if (doctorSearchResult != null && doctorSearchResult.adResult != null && doctorSearchResult.adResult.bannerAdResponse != null) {
            // Banner ads are added to resultAdapter only while it is empty, so they appear once
            // per fresh list rather than on every page.
            if (resultAdapter != null && resultAdapter.getItemCount() == 0) {
                SearchResultWrap.addBannerAds(resultType, pageIndex, resultTotal, doctorSearchResult.adResult, resultAdapter);
            }
        }

        if (doctorSearchResult != null && doctorSearchResult.adResult != null) {
            Api_SKYDIVE_DirectAdResponse directAdResponse = doctorSearchResult.adResult.directAdResponse;
        }

        // 医生搜索结果
        if (doctorSearchResult != null && doctorSearchResult.doctorList != null && doctorSearchResult.doctorList.size() > 0) {
            resultType = 1;
            SearchResultWrap.addDoctorResults(resultType, pageIndex, resultTotal, doctorSearchResult, adapter);
            // Precedence groups this as items == null or (exactly one item that is an ad); the
            // recommendation label then shows the response's suggested words.
            if (items == null || items.size() == 1 && (items.get(0).type == BizType.ITEM_TYPE_Ads)) {
                recommandLable.setVisibility(View.VISIBLE);
                recommandLable.setData(null, doctorSearchResult.suggestWord);
            }
        }

        // pageIndex has not yet been advanced here, so this tests whether the page just bound was
        // the first; only then can the no-result cards appear.
        if (pageIndex == 0) {
            showErrorOrEmpty(false);
        }
        trackOnLoad(doctorSearchResult);
    }

    /**
     * Re-runs the search through the host activity with the tab code both parsed to an integer and
     * as a string; the value argument tells the activity where the keyword came from. Nothing
     * happens when the host is not a Search2Activity.
     */
    private void doSearch(String keywords, String value) {
        if (this.activity instanceof Search2Activity) {
            ((Search2Activity) this.activity).searchByCode(
                    Integer.valueOf(this.tabPositionCode), this.tabPositionCode, keywords, value, "");
        }
    }

    private void loadIfNeeded() {

        // While this is the first tab but another tab code is selected, the first load waits for a
        // later updateView call.
        boolean firstForNewTabPosition = tabIsFirst &&
                (selectedTabCode == null || !selectedTabCode.equals(this.tabPositionCode));

        // Skips the load when the tab is hidden, a load already started or was preloaded, or the
        // view does not exist yet. Nothing in this class clears pendingLoad, so this path requests
        // at most once per instance.
        if (firstForNewTabPosition || !menuVisible || pendingLoad || !viewCreated) {
            return;
        }

        adapter.setCutdown(cutdown);
        pendingLoad = true;
        showLoadingDialog("");
        // The initial request always passes firstPage 1.
        requestDoctors(filterEntity, 1);
    }

    /**
     * 请求搜索结果
     */
    private void requestDoctors(DoctorMultiFilterEntity filterEntity, int firstPage) {
        // Cleared before sending, so scroll loading and retry taps stay inactive until
        // handleResult sets the flag again.
        hasPendingSearch = false;

        // firstPage passes through as 2 only while the multi-filter icon status is true; otherwise
        // every request is sent as 1.
        if (!filterView.getMultiFilterIconStatus()) {
            firstPage = 1;
        }

        // The page number sent is the pageIndex field; the firstPage argument is a separate flag.
        this.location = controller.getCachedLocation();
        controller.searchDoctorsByFilter(this.tabPositionCode, this.externPositionCode, this.searchKey,
                this.location.longitude, this.location.latitude, pageIndex, filterEntity,
                searchResultTabList, firstPage);
    }

    private void handleResult(Object response) {
        // Set first, so a failed response also allows the next retry or scroll load.
        hasPendingSearch = true;
        adapter.removeLoadingFooter();
        // On a fresh query, old rows and every no-result view are removed before the new content
        // is added.
        if (pageIndex == 0) {
            adapter.clearItems();
            recommandLable.setVisibility(View.GONE);
            recommandLableStyleTwo.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        }

        // A SearchApiServiceStatus response means the request failed. If rows are already shown,
        // an error footer with retry appears; otherwise the full-screen network error does. The
        // early return skips onDataLoaded, so pageIndex stays the same and a retry asks for the
        // same page.
        if (response instanceof SearchApiServiceStatus) {
            if (adapter.getItemCount() > 0) {
                adapter.addErrorFooter(getSafeString(R.string.search_net_load_fail),
                        new EmptyViewEntry.OnErrorClickListener() {
                            @Override
                            public void onErrorClick() {
                                // A retry fires only when the previous response has arrived and
                                // either more pages exist or no result has been received yet; it
                                // is sent with firstPage 1.
                                if (hasPendingSearch && (doctorSearchResult != null
                                        && doctorSearchResult.page != null && !doctorSearchResult.page.isLastPage
                                        || (doctorSearchResult == null))) {
                                    adapter.updateItemsOfType(BizType.ITEM_TYPE_FOOTER_ERROR, adapter.createLoadingEntry());
                                    requestDoctors(filterEntity, 1);
                                }
                            }
                        });
            } else {
                showErrorOrEmpty(true);
            }

            return;
        }

        if (response != null) {
            // Any non-null response other than SearchApiServiceStatus is assumed to be the general
            // search wrapper; the cast throws for any other type.
            Api_SKYDIVE_MainGeneralSearchResult wrap = (Api_SKYDIVE_MainGeneralSearchResult) response;
            if (wrap.searchEntrances != null && wrap.searchEntrances.searchEntranceList != null) {
                searchEntranceResult = wrap.searchEntrances;

                // Entrances go into the inherited resultAdapter, not this tab's adapter. An empty
                // resultAdapter takes them as new rows; otherwise they are inserted by index and
                // the visible rows are reported as exposed again.
                if (resultAdapter != null && searchEntranceResult != null) {
                    resultAdapter.setCutdown(cutdown);

                    if (resultAdapter.getItemCount() == 0) {
                        SearchResultWrap.addSearchEntrances(resultType, pageIndex, resultTotal, searchEntranceResult,
                                resultAdapter);
                    } else {
                        SearchResultWrap.addSearchEntrancesWithIndex(resultType, pageIndex, resultTotal, searchEntranceResult,
                                resultAdapter);

                        if (layoutManager2 == null) {
                            return;
                        }

                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        View view;
                        ItemsEntry entry;
                        int type;
                        for (int i = firstPosition; i <= lastPosition; i++) {
                            view = layoutManager.findViewByPosition(i);
                            entry = resultAdapter.getItem(i);
                            if (entry != null) {
                                type = entry.type.ordinal();
                                new SearchDataBufferEventManager()
                                        .reportExposure(i, resultAdapter.getItems(), type, view, cutdown, entry.trackInfo);
                            }
                        }
                    }
                }

                // 入口统计
                if (wrap.searchEntrances.searchEntranceList != null && wrap.searchEntrances.searchEntranceList.size() > 0) {
                    new SearchData().begin()
                            .eventId("pajk_search_result_activity_onload")
                            .keyword(searchKey)
                            .tabCode(tabPositionCode)
                            .category("function")
                            .pageSource(sourcePage)
                            .send(getContext());
                }
            }

            // Replaced even when wrap.doctors is null. A null response keeps the previous
            // doctorSearchResult but still runs onDataLoaded.
            doctorSearchResult = wrap.doctors;
        }

        onDataLoaded();

        // Checked after binding, so the consult prompt appears on top of the rows that were just
        // shown.
        if (doctorSearchResult != null && doctorSearchResult.inquirySuggest) {
            showConsultPrompt();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only this message code carries search responses; every other message is ignored. The
        // loading dialog is dismissed and scrolling stopped before the result changes the list.
        if (msg.what == 159518722) {
            dismissLoadingDialog();
            stopListScroll();
            handleResult(msg.obj);
        }
    }

    @Override
    protected void updateView() {
        // Base-class refresh hook; it re-checks the same conditions as onViewCreated, which lets a
        // deferred first load start once the tab becomes current.
        loadIfNeeded();
    }

    private void stopListScroll() {
        // stopScroll is called only while the list is actually moving, and only after initViews
        // has set the layout manager.
        if ((layoutManager2 != null) && (listView != null) && (listView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)) {
            listView.stopScroll();
        }
    }

    private void trackOnLoad(Api_SKYDIVE_DoctorSearchResult doctorSearchResult) {
        // Status values: -1 for a null result; 1 for doctors with no suggested words; 2 whenever
        // suggested words exist, whether or not there are doctors; 5 for no doctors and no
        // suggested words.
        int result = -1;
        if (null != doctorSearchResult) {
            if (doctorSearchResult.doctorList != null
                    && doctorSearchResult.doctorList.size() > 0
                    && ((doctorSearchResult.suggestWord != null && doctorSearchResult.suggestWord.size() == 0) || null == doctorSearchResult.suggestWord)) {
                result = 1;
            } else if (doctorSearchResult.suggestWord != null && doctorSearchResult.suggestWord.size() > 0) {
                result = 2;
            } else if ((doctorSearchResult.suggestWord != null && doctorSearchResult.suggestWord.size() == 0)
                    || null == doctorSearchResult.suggestWord) {
                result = 5;
            }
        }
        new SearchData().begin()
                .eventId("pajk_search_result_onload")
                .keyword(searchKey)
                .tabCode(tabPositionCode)
                .searchType(String.valueOf(cutdown.searchType))
                .status(result)
                .pageSource(sourcePage)
                .send(getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sent on every visibility change, both shown and hidden, before the entrance cards are
        // handled.
        Intent intent = new Intent("android.pajk.search.hide.shopping.cart");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // When the tab becomes visible, the stored entrance cards are put back into resultAdapter:
        // appended if it is empty, inserted by index otherwise.
        if (resultAdapter != null && searchEntranceResult != null && isVisibleToUser) {
            resultAdapter.setCutdown(cutdown);
            if (resultAdapter.getItemCount() == 0) {
                SearchResultWrap.addSearchEntrances(resultType, pageIndex, resultTotal, searchEntranceResult, resultAdapter);
            } else {
                SearchResultWrap.addSearchEntrancesWithIndex(resultType, pageIndex, resultTotal, searchEntranceResult, resultAdapter);
            }
        }
    }

    private void showErrorOrEmpty(boolean isError) {
        // The error branch shows the full-screen network error. Tapping it retries under the same
        // condition as the error footer, but without swapping in a loading row.
        if (isError) {
            noResultView.setVisibility(View.VISIBLE);
            noResultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasPendingSearch && (doctorSearchResult != null
                            && doctorSearchResult.page != null && !doctorSearchResult.page.isLastPage
                            || (doctorSearchResult == null))) {
                        requestDoctors(filterEntity, 1);
                    }
                }
            });
            noResultView.setImageSrc(R.drawable.search_net_error);
            noResultView.setFirstTitleText(R.string.search_network_error_tips);
            noResultView.setSecondTitleText(R.string.search_network_error_tap);
        } else {
            boolean isHasDoctorData = doctorSearchResult != null
                    && doctorSearchResult.doctorList != null
                    && doctorSearchResult.doctorList.size() > 0;

            // No doctor rows means the adapter is cleared (ads included) and the appointment and
            // consult cards are shown, with a subtitle that depends on the multi-filter icon
            // status.
            if (!isHasDoctorData) {
                // 医生无搜索结果
                adapter.clearItems();
                recommandLableStyleTwo.setVisibility(View.VISIBLE);
                if (filterView.getMultiFilterIconStatus()) {
                    recommandLableStyleTwo.setSecondTitleText(R.string.tv_search_no_result_three);
                } else {
                    recommandLableStyleTwo.setSecondTitleText(R.string.tv_search_no_result_six);
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Only delegates to the base class; no state is restored here.
        super.onViewStateRestored(savedInstanceState);
    }
}
