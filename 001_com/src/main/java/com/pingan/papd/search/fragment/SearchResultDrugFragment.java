/*
 * Shows the drug tab of a search results screen: it builds a DrugMultiFilterEntity from the
 * fragment arguments and a saved location, sends paged searches through SearchController, and
 * turns the replies that reach handleMessage into cards in a RecyclerView adapter. A new query or
 * filter change resets pageIndex and clears the list, while scrolling to the bottom asks for the
 * next page as long as hasPendingSearch says no request is outstanding. Filter choices come from
 * the DrugFilterView tabs, from the activity's filter screen through onFilterChanged, and from
 * promotion and coupon toggles, and these paths finish in doSearch. The first page of each result
 * also rebuilds the filter options and tab state, and a reply can open promotion dialogs whose own
 * replies come back through the same handler.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.search.adapter.AllSearchResultAdapter;
import com.pingan.papd.search.commonrecycleview.BizType;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.commonrecycleview.RecycleViewLinearLayoutManager;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.controller.SearchResultWrap;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchDataBufferEventManager;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidSearchResultTotal;
import com.pingan.papd.search.entity.Api_BindResp;
import com.pingan.papd.search.entity.Api_SKYDIVE_BuTitle;
import com.pingan.papd.search.entity.Api_SKYDIVE_DirectAdResponse;
import com.pingan.papd.search.entity.Api_SKYDIVE_GeneralPromotionResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainGeneralSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_MedicineSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_NoResult_Top;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchPromotion;
import com.pingan.papd.search.entity.Api_SKYDIVE_Sort;
import com.pingan.papd.search.entity.DrugFilterEntity;
import com.pingan.papd.search.entity.DrugMultiFilterEntity;
import com.pingan.papd.search.entity.MedicineSearchFilters;
import com.pingan.papd.search.entity.SearchApiServiceStatus;
import com.pingan.papd.search.entity.TipsFilterEntity;
import com.pingan.papd.search.headfootview.EmptyViewEntry;
import com.pingan.papd.search.listener.FilterListener;
import com.pingan.papd.search.view.AskDoctorToDrugLable;
import com.pingan.papd.search.view.DrugFilterView;
import com.pingan.papd.search.view.HealthGoldTipsView;
import com.pingan.papd.search.view.RecommandLable;
import com.pingan.papd.search.view.RedPackageDialog;
import com.pingan.papd.search.view.SearchNoResultView;
import com.pingan.papd.search.view.TreasureBoxDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SearchResultDrugFragment extends BaseSearchResultFragment {
    /**
     * Flags shared with the activity's filter screen: seeded from the "tipsFilterEntity" argument,
     * updated by the tab listener, onFilterChanged and setFilterState, read by applyFilterState,
     * and handed to showDrugFilter.
     */
    TipsFilterEntity tipsFilter;
    /**
     * Caller tag read from the "search_caller" argument; it decides whether checkPendingSearch
     * sends state 1 or state 2.
     */
    String searchCaller2;
    /**
     * One-shot voice flag: doSearch copies it into cutdown.isVoice and then clears it, so only the
     * first request after a voice search is marked as voice.
     */
    boolean isVoiceSearch;
    /**
     * Filter options built from the first page of a result in bindSearchResult and passed to
     * showDrugFilter when the multi-filter button is clicked.
     */
    MedicineSearchFilters medicineFilters;
    private String TAG = "SearchResultDrugFragment";
    private SearchController searchController;//搜索request sender
    private RecycleViewLinearLayoutManager layoutManager3;
    private boolean isFirstLoad = true;
    private Api_SKYDIVE_MedicineSearchResult searchResult = null;//搜索结果
    private List<ItemsEntry> resultItems = new ArrayList<>();//搜索结果
    /**
     * Adapter over resultItems that holds the result cards and the loading, error and empty
     * footers.
     */
    private AllSearchResultAdapter resultAdapter2;
    private boolean isReadyToLoad = true;
    /**
     * Zero-based page sent with the next request. Resets to 0 on every new query or filter change
     * and grows by one in refreshAfterLoad after a page that is not the last.
     */
    private int pageIndex = 0;
    /**
     * When true, the next first page rebuilds medicineFilters. It starts true, is set again when
     * the location in a filter changes, and bindSearchResult clears it after page 0.
     */
    private boolean needFilterRefresh = true;
    /**
     * Set true in initData and cleared when the handler receives code 159523362.
     */
    private boolean isSearchPending = false;
    /**
     * Page-type value passed to SearchResultWrap; bindSearchResult sets it to 1.
     */
    private int resultPageType = 1;
    /**
     * Accumulator handed to SearchResultWrap with every page; a fresh instance is made whenever
     * the page index goes back to 0.
     */
    private StupidSearchResultTotal searchTotal = new StupidSearchResultTotal();
    /**
     * Entrance cards from the latest reply; setUserVisibleHint adds them again to resultAdapter
     * when the tab becomes visible.
     */
    public Api_SKYDIVE_SearchEntranceResult searchEntranceResult = null;
    /**
     * Treasure-box promotion from the latest reply; read when the box dialog and the red-package
     * dialog are built and when their replies are handled.
     */
    private Api_SKYDIVE_SearchPromotion treasurePromotion = null;
    private DrugFilterView drugFilterView;
    private ImageView salesIcon;
    private FrameLayout salesContainer;
    private TreasureBoxDialog treasureBoxDialog;
    private SearchNoResultView noResultView;
    private HealthGoldTipsView healthGoldTipsView;
    /**
     * The single filter object sent with every search request; all filter paths edit it in place
     * before calling doSearch.
     */
    private DrugMultiFilterEntity drugMultiFilter;
    private RecommandLable recommandLabel;
    private TextView redPackageText;
    /**
     * defId of the great promotion from the latest result, copied into
     * drugMultiFilter.greatPromotionTagDefId while the sales toggle is on.
     */
    private String greatPromotionDefId = null;
    /**
     * Set to "COUPON_FILTER" when a category red package is used.
     */
    private String couponFilterType;
    private AskDoctorToDrugLable askDoctorLabel;
    private View rootView;
    /**
     * Filter label of the latest first page; it chooses whether the third tab acts as the
     * health-gold or the O2O-only tab.
     */
    private String currentFilterLabel;
    /**
     * Once the coupon filter has been shown, keeps the sales container visible on later pages that
     * have no great promotion.
     */
    private boolean isCouponTagShown = false;
    /**
     * Tab hint for the next opening of the filter screen: -1 means none, 0 is set when the
     * hour-distance option is added or removed, 1 after a health-gold tab click, 2 after an
     * hour-distance click while that option is enabled.
     */
    private int filterTabState = -1;
    /**
     * Toggle state shared by the great-promotion sales button and the coupon red-package filter.
     */
    boolean isGreatPromotionSelected = false;
    /**
     * True while the latest first page reported hasO2O == 1; it controls whether hour-distance
     * choices are kept in the filters.
     */
    boolean isHourDistanceEnabled = false;

    /**
     * Returns a fresh fragment with no arguments set; initData reads getArguments() without a null
     * check, so the caller has to supply a Bundle before the view is created.
     */
    public static SearchResultDrugFragment readArguments() {
        SearchResultDrugFragment fragment = new SearchResultDrugFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Responses arrive through handler and are handled in handleMessage.
        searchController = new SearchController(context, handler);
    }

    @Override
    public View createResultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result_drug_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates resultAdapter2 and drugFilterView, which initData uses,
        // and initData builds drugMultiFilter before checkPendingSearch may send it.
        initViews(view);
        initData();
        checkPendingSearch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pending delayed tip message is dropped when the fragment stops. Search replies stay
        // queued so that the loading state and paging flag are always reset.
        handler.removeMessages(-1756786668);
        // Detaches the adapter from the list so it can release what it holds while the fragment is
        // stopped.
        resultAdapter2.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any fling so that no scroll callback reports exposures or starts a page load while
        // the fragment is paused.
        stopRecyclerScroll();
    }

    private void initViews(View view) {
        //触摸列表区域时收起软键盘
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (null != currentFocus){
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        salesContainer = (FrameLayout) view.findViewById(R.id.fl_sales);
        healthGoldTipsView = (HealthGoldTipsView) view.findViewById(R.id.health_gold_tab_tips);
        salesIcon = (ImageView) view.findViewById(R.id.iv_sales_promotion);
        salesIcon.setBackgroundResource(R.drawable.bg_circle_radius_e1e1e1);
        redPackageText = (TextView) view.findViewById(R.id.tv_redpackage_promotion);
        noResultView = (SearchNoResultView) view.findViewById(R.id.search_result_empty_large);
        askDoctorLabel = (AskDoctorToDrugLable) view.findViewById(R.id.search_ask_doctor_to_drug_lable);
        recommandLabel = (RecommandLable) view.findViewById(R.id.ll_recommand_lable);
        // A suggested-word tap logs the tag and runs a new search for that word through the
        // activity.
        recommandLabel.setClickLableListener(new RecommandLable.ClickLableListener() {
            @Override
            public void onLabelClick(String key) {
                new SearchData().builder().eventId("pajk_search_no_result_tag")
                        .keyword(searchKey)
                        .sourcePage(sourcePage).tabCode(tabPositionCode).tag(key)
                        .send(getContext());
                searchWith(key, getSafeString(R.string.search_recommand_word));
            }
        });

        drugFilterView = (DrugFilterView) view.findViewById(R.id.fv_recommand);
        drugFilterView.setVisibility(View.VISIBLE);
        drugFilterView.setDrugFilterListener(new FilterListener<DrugFilterEntity>() {
            @Override
            public void onFilterChanged(DrugFilterEntity obj, boolean hasCheck, String label) {
                trackYaoFilterClick();
                if (TextUtils.equals(label, "ll_hourdistance")) {
                    // tipsFilter is only created here while hour distance is enabled; otherwise
                    // the O2O choice is only stored when a tipsFilter already exists.
                    if (isHourDistanceEnabled && tipsFilter == null) {
                        tipsFilter = new TipsFilterEntity();
                    }
                    if (tipsFilter != null) {
                        tipsFilter.hasO2O = obj.hasO2O;
                    }
                    if (obj.hasO2O) {
                        setFilterIconStatus(true);
                    } else {
                        // When the O2O tab is switched off, the filter icon is cleared only if the
                        // activity's applyDrugFilterState returns false for the O2O filter id.
                        if (activity != null && activity instanceof Search2Activity && !((Search2Activity) activity).applyDrugFilterState(FilterDrugFragment.o2oFilterId, false)) {
                            setFilterIconStatus(false);
                        }
                    }
                    if (isHourDistanceEnabled) {
                        filterTabState = 2;
                    }
                    new SearchData().builder().eventId("pajk_search_result_filter_click")
                            .keyword(searchKey)
                            .tabCode(tabPositionCode)
                            .sourcePage(sourcePage)
                            .filter(getSafeString(R.string.search_hourdistance))
                            .send(getContext());
                } else if (TextUtils.equals(label, "ll_healthgold")) {
                    if (tipsFilter == null) {
                        tipsFilter = new TipsFilterEntity();
                    }
                    tipsFilter.goldRadio = obj.hasHealthGold;
                    if (obj.hasHealthGold) {
                        setFilterIconStatus(true);
                    } else {
                        // The same icon rule as the hour-distance branch, asked with the gold
                        // filter id and the current hour-distance flag.
                        if (activity != null && activity instanceof Search2Activity && !((Search2Activity) activity).applyDrugFilterState(FilterDrugFragment.goldFilterId, isHourDistanceEnabled)) {
                            setFilterIconStatus(false);
                        }
                    }
                    new SearchData().builder().eventId("pajk_search_result_filter_click")
                            .keyword(searchKey)
                            .tabCode(tabPositionCode)
                            .sourcePage(sourcePage)
                            .filter(getSafeString(R.string.search_health_glod))
                            .send(getContext());
                    filterTabState = 1;
                } else {
                    new SearchData().builder().eventId("pajk_search_result_sort_click")
                            .keyword(searchKey)
                            .tabCode(tabPositionCode)
                            .sourcePage(sourcePage)
                            .spm("search.search_result.sort.1")
                            .sort(label)
                            .send(getContext());
                }
                stopRecyclerScroll();
                resultAdapter2.clearItems();
                // The sort always follows the tab view; health gold or O2O is copied according to
                // which third tab is shown. Under the health-gold tab without hour distance, O2O
                // is forced off.
                if (null != obj && null != drugMultiFilter) {
                    drugMultiFilter.sort = obj.sort;
                    if (DrugFilterView.HEALTH_GOLD_TYPE.equals(currentFilterLabel)) {
                        drugMultiFilter.goldRadio = obj.hasHealthGold;
                        if (!isHourDistanceEnabled) {
                            drugMultiFilter.hasO2O = false;
                        }
                    } else if (DrugFilterView.O2O_ONLY_TYPE.equals(currentFilterLabel)) {
                        drugMultiFilter.hasO2O = obj.hasO2O;
                    }
                }
                // Merchant ids from an earlier first page are dropped so the new search is not
                // narrowed by them; bindSearchResult fills them again from the next page 0.
                drugMultiFilter.merchantId = null;
                //reset page index
                pageIndex = 0;
                // A new query starts, so paging and the running total go back to the start before
                // the loading dialog and request.
                searchTotal = new StupidSearchResultTotal();
                showLoadingDialog("");
                doSearch(drugMultiFilter, 2);

            }
        });
        drugFilterView.setMultiFilterOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchResultDrugFragment.class);
                // The tab hint is passed once and then reset to -1, so it only affects the next
                // opening of the filter screen.
                int state = filterTabState;
                ((Search2Activity) activity).showDrugFilter(medicineFilters, tipsFilter, state, isHourDistanceEnabled);
                //reset filter tab state
                filterTabState = -1;
            }
        });

        //搜索结果
        resultAdapter2 = new AllSearchResultAdapter(context, resultItems);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_result_lv);
        // The scroll listener is registered before layoutManager3 exists, which is why
        // onScrollStateChanged checks it for null.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (layoutManager3 == null) {
                    return;
                }

                int from = layoutManager3.findFirstVisibleItemPosition();
                int till = layoutManager3.findLastVisibleItemPosition();
                int lastComplete = layoutManager3.findLastCompletelyVisibleItemPosition();

                // State 0 is SCROLL_STATE_IDLE: exposure events are reported for the visible cards
                // only once scrolling stops.
                if (newState == 0) {
                    for (int i = from; i <= till; ++i) {
                        View view = layoutManager3.findViewByPosition(i);
                        ItemsEntry card = resultAdapter2.getItem(i);
                        if (card != null) {
                            int type = card.type.ordinal();
                            SearchDataBufferEventManager manager = new SearchDataBufferEventManager();
                            manager.reportExposure(i, resultItems, type, view, cutdown, card.trackInfo);
                        }
                    }
                }
                //加载下一页
                if (lastComplete == till && hasPendingSearch && searchResult != null && searchResult.page != null && !searchResult.page.isLastPage) {
                    // The error footer, if any, is swapped for a loading entry so a failed page
                    // shows progress again instead of the retry text.
                    resultAdapter2.updateItemsOfType(BizType.ITEM_TYPE_FOOTER_ERROR, resultAdapter2.createLoadingEntry());
                    doSearch(drugMultiFilter, 2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int state = recyclerView.getScrollState();
                int from = layoutManager3.findFirstVisibleItemPosition();
                int till = layoutManager3.findLastVisibleItemPosition();

                // from is -1 when the list is empty, which skips the loop; this also covers layout
                // changes that happen without a drag.
                if (state == 0 && from >= 0) {
                    for (int i = from; i <= till; ++i) {
                        View view = layoutManager3.findViewByPosition(i);
                        ItemsEntry card = resultAdapter2.getItem(i);
                        if (card != null) {
                            int type = card.type.ordinal();
                            SearchDataBufferEventManager manager = new SearchDataBufferEventManager();
                            manager.reportExposure(i, resultItems, type, view, cutdown, card.trackInfo);
                        }
                    }
                }

                // A downward move of at least 10 pixels hides the soft keyboard, matching the
                // root-view touch handling.
                if (dy >= 10) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        View currentFocus = getActivity().getCurrentFocus();
                        if (null != currentFocus) {
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                }

            }
        });

        layoutManager3 = new RecycleViewLinearLayoutManager(recyclerView, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager3);
        // Animations are turned off, so clearing and re-adding cards on each page does not run
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(resultAdapter2);
    }

    /**
     * 接收到过滤改变的通知
     */
    public void onFilterChanged(DrugMultiFilterEntity filter) {
        // Stops scrolling first so an idle-scroll callback cannot start a page load for the old
        // filter while the list is cleared.
        stopRecyclerScroll();
        // Returns without clearing or searching when the new filter equals the saved one,
        // including when either filter is null.
        if (!isFilterChanged(filter)) {
            return;
        }
        // A change of coordinates marks the filter options for rebuilding, since options can
        // depend on the location.
        if (filter != null && filter.longitude != drugMultiFilter.longitude) {
            needFilterRefresh = true;
        }
        if (filter != null && filter.latitude != drugMultiFilter.latitude) {
            needFilterRefresh = true;
        }
        resultAdapter2.clearItems();
        if (filter != null && drugMultiFilter != null) {
            //更新保存的筛选数据
            drugMultiFilter.goldRadio = filter.goldRadio;
            drugMultiFilter.lifeHealth = filter.lifeHealth;
            drugMultiFilter.groupOnTagId = filter.groupOnTagId;
            drugMultiFilter.discountCoupon = filter.discountCoupon;
            drugMultiFilter.moneyOff = filter.moneyOff;
            drugMultiFilter.freightInsurance = filter.freightInsurance;
            drugMultiFilter.selfSupport = filter.selfSupport;
            drugMultiFilter.overseas = filter.overseas;

            drugMultiFilter.exemptionPost = filter.exemptionPost;
            drugMultiFilter.catergoryId = filter.catergoryId;
            drugMultiFilter.priceRange = filter.priceRange;
            drugMultiFilter.brandId = filter.brandId;
            drugMultiFilter.propValueId = filter.propValueId;
            drugMultiFilter.hasO2O = filter.hasO2O;
            drugMultiFilter.latitude = filter.latitude;
            drugMultiFilter.longitude = filter.longitude;
            drugMultiFilter.cityCode = filter.cityCode;
            drugMultiFilter.provinceCode = filter.provinceCode;
        }

        if (tipsFilter == null) {
            tipsFilter = new TipsFilterEntity();
        }

        if ("COUPON_FILTER".equals(couponFilterType) && tipsFilter == null) {
            tipsFilter = new TipsFilterEntity();
        }
        //更新健康金币tab的标记
        if (filter != null && tipsFilter != null) {
            tipsFilter.goldRadio = filter.goldRadio;
            tipsFilter.lifeHealth = filter.lifeHealth;
            tipsFilter.overseas = filter.overseas;
            tipsFilter.moneyOff = filter.moneyOff;
            tipsFilter.freightInsurance = filter.freightInsurance;
            tipsFilter.selfSupport = filter.selfSupport;
            tipsFilter.discountCoupon = filter.discountCoupon;
            tipsFilter.exemptionPost = filter.exemptionPost;
            tipsFilter.groupOnTagId = filter.groupOnTagId;
            tipsFilter.hasO2O = filter.hasO2O;
        }

        // Under the health-gold tab without hour distance, any O2O choice from the filter screen
        // is dropped before searching.
        if (DrugFilterView.HEALTH_GOLD_TYPE.equals(currentFilterLabel)
                && !isHourDistanceEnabled) {
            drugMultiFilter.hasO2O = false;
        }
        drugMultiFilter.merchantId = null;
        //reset page index
        pageIndex = 0;
        searchTotal = new StupidSearchResultTotal();
        // Tracking runs after the filter is updated, so the event carries the new filter and sort
        // strings.
        trackFilterClick();
        showLoadingDialog("");
        doSearch(drugMultiFilter, 2);
    }

    public void setFilterIconStatus(boolean isFilterSelected) {
        drugFilterView.setMultiFilterIconStatus(isFilterSelected);
    }

    private void searchWith(String key, String from) {
        // Only runs inside Search2Activity; tabPositionCode is parsed with Integer.valueOf, so it
        // must be a numeric string.
        if (activity instanceof Search2Activity) {
            ((Search2Activity) activity).searchByCode(Integer.valueOf(tabPositionCode),
                    tabPositionCode, key, from, "");
        }
    }

    private void initData() {
        Bundle extras = getArguments();
        if (extras.containsKey("tipsFilterEntity")) {
            tipsFilter = (TipsFilterEntity) extras.getSerializable("tipsFilterEntity");
        }
        if (extras.containsKey("search_caller")) {
            searchCaller2 = extras.getString("search_caller");
        }
        // Only the exact caller "voice" marks the first request as a voice search.
        isVoiceSearch = "voice".equals(searchCaller2);

        //清空内容
        if (resultItems != null) {
            resultItems.clear();
        } else {
            resultItems = new ArrayList<>();
        }

        if (drugMultiFilter == null) {
            drugMultiFilter = new DrugMultiFilterEntity();
        }
        // Each flag from the incoming tipsFilter is copied and, when set, marks the filter icon as
        // active; without a tipsFilter the flags are false.
        if (tipsFilter != null) {
            drugMultiFilter.lifeHealth = tipsFilter.lifeHealth;
            if (drugMultiFilter.lifeHealth) {
                setFilterIconStatus(true);
            }
        } else {
            drugMultiFilter.lifeHealth = false;
        }
        if (tipsFilter != null) {
            drugMultiFilter.overseas = tipsFilter.overseas;
            if (drugMultiFilter.overseas) {
                setFilterIconStatus(true);
            }
        } else {
            drugMultiFilter.overseas = false;
        }
        if (tipsFilter != null) {
            drugMultiFilter.goldRadio = tipsFilter.goldRadio;
            if (drugMultiFilter.goldRadio) {
                setFilterIconStatus(true);
            }
        } else {
            drugMultiFilter.goldRadio = false;
        }
        // Default price range is [0, -1]; isFilterChanged compares against this array, and
        // getFilterParam always sends both bounds.
        drugMultiFilter.priceRange = new long[2];
        drugMultiFilter.priceRange[0] = 0;
        drugMultiFilter.priceRange[1] = -1;
        drugMultiFilter.catergoryId = null;
        drugMultiFilter.exemptionPost = false;
        drugMultiFilter.merchantId = null;
        drugMultiFilter.greatPromotionTagDefId = null;
        // Default sort SCORE DESC, which getSortParam reports as "rank".
        drugMultiFilter.sort = new Api_SKYDIVE_Sort();
        drugMultiFilter.sort.field = "SCORE";
        drugMultiFilter.sort.direction = "DESC";
        // A brandId of -1 in tipsFilter means no brand; any other value becomes a one-element
        // brand list and lights the filter icon.
        if (tipsFilter != null && tipsFilter.brandId != -1) {
            drugMultiFilter.brandId = new ArrayList<Long>();
            drugMultiFilter.brandId.add(tipsFilter.brandId);
            if (drugMultiFilter.brandId.size() != 0) {
                setFilterIconStatus(true);
            }
        } else {
            drugMultiFilter.brandId = null;
        }
        drugMultiFilter.propValueId = new ArrayList<Long>();

        // Reads the location after the filter exists, since loadSavedLocation writes into
        // drugMultiFilter.
        loadSavedLocation();

        isFirstLoad = true;
        needFilterRefresh = true;
        isGreatPromotionSelected = false;
        isSearchPending = true;
        resultAdapter2.setCutdown(cutdown);
        // For tab "14000" with a result passed in the arguments, the passed result is shown at
        // once. pendingLoad is set so checkPendingSearch does not send the same search again, and
        // older requests are cancelled so their replies cannot overwrite it.
        if (!TextUtils.isEmpty(selectedTabCode)
                && selectedTabCode.equals("14000")
                && (extras.containsKey("search_result") || extras.containsKey("search_app_entrance"))) {
            pendingLoad = true;
            if (searchController != null) {
                searchController.cancelRequests();
            }
            // Wraps the passed medicines, entrances and promotion in the same type a network reply
            // carries, so handleSearchResponse treats it like one.
            Api_SKYDIVE_MainGeneralSearchResult generalSearchRes = new Api_SKYDIVE_MainGeneralSearchResult();
            Api_SKYDIVE_MedicineSearchResult medicineSearchResult = (Api_SKYDIVE_MedicineSearchResult) (extras
                    .getSerializable("search_result"));
            Api_SKYDIVE_SearchEntranceResult entranceResult = (Api_SKYDIVE_SearchEntranceResult) (extras
                    .getSerializable("search_app_entrance"));
            Api_SKYDIVE_SearchPromotion promotionResult = (Api_SKYDIVE_SearchPromotion) (extras
                    .getSerializable("search_result_activities"));
            generalSearchRes.medicines = medicineSearchResult;
            generalSearchRes.searchEntrances = entranceResult;
            generalSearchRes.searchPromotion = promotionResult;
            if (isVoiceSearch && cutdown != null) {
                cutdown.isVoice = true;
            }
            isVoiceSearch = false;
            cutdown.searchType = 1;
            handleSearchResponse(generalSearchRes);
        }
    }

    private void loadSavedLocation() {
        // The saved address is a JSON string in shared preferences; with no string the cached
        // location from SearchController is used instead.
        String locationStr = SharedPreferenceUtil.getString(getActivity().getApplicationContext(), "log_status", "global_save_address");
        if (!TextUtils.isEmpty(locationStr)) {
            try {
                JSONObject jsonObj = new JSONObject(locationStr);
                if (null != jsonObj) {
                    // Each field is read on its own: an unparseable number keeps the previous
                    // value, while malformed JSON stops reading at that point and leaves the
                    // remaining fields unset.
                    if (!jsonObj.isNull("longitude")) {
                        String longitude = jsonObj.getString("longitude");
                        if (!TextUtils.isEmpty(longitude)) {
                            try {
                                drugMultiFilter.longitude = Double.valueOf(longitude);
                            } catch (NumberFormatException e) {
                                //ignore
                            }
                        }
                    }
                    if (!jsonObj.isNull("latitude")) {
                        String latitude = jsonObj.getString("latitude");
                        if (!TextUtils.isEmpty(latitude)) {
                            try {
                                drugMultiFilter.latitude = Double.valueOf(latitude);
                            } catch (NumberFormatException e) {
                                //ignore
                            }
                        }
                    }
                    if (!jsonObj.isNull("provinceCode")) {
                        String provinceCode = jsonObj.getString("provinceCode");
                        if (!TextUtils.isEmpty(provinceCode)) {
                            drugMultiFilter.provinceCode = provinceCode;
                        }
                    }
                    if (!jsonObj.isNull("cityCode")) {
                        String cityCode = jsonObj.getString("cityCode");
                        if (!TextUtils.isEmpty(cityCode)) {
                            drugMultiFilter.cityCode = cityCode;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LocationInfo location = searchController.getCachedLocation();
            if (null != location) {
                drugMultiFilter.cityCode = location.cityCode;
                drugMultiFilter.provinceCode = location.provinceCode;
                drugMultiFilter.latitude = location.latitude;
                drugMultiFilter.longitude = location.longitude;
            }
        }
    }

    /**
     * 绑定搜索结果并更新翻页状态
     */
    private void refreshAfterLoad() {
        // Binding happens before the page index moves, so pageIndex == 0 inside bindSearchResult
        // means the page just loaded is the first one. Example: page 0 arrives with isLastPage
        // false, so its cards are bound as page 0 and the next request asks for page 1.
        bindSearchResult();
        if (searchResult != null && searchResult.page != null) {
            if (!searchResult.page.isLastPage) {
                pageIndex++;
            } else {
                // On the last page the loading footer is replaced by an empty footer, and
                // pageIndex stays put because the scroll listener checks isLastPage before
                // loading.
                resultAdapter2.removeLoadingFooter();
                resultAdapter2.addEmptyFooter();
            }
        }
        resultAdapter2.notifyDataSetChanged();
    }

    private void bindSearchResult() {
        resultPageType = 1;

        // Banner ads go into resultAdapter, not resultAdapter2, and only while that adapter is
        // empty, so they are added once.
        if (searchResult != null && searchResult.adResult != null && searchResult.adResult.bannerAdResponse != null
                && resultAdapter != null) {
            if (resultAdapter.getItemCount() == 0) {
                SearchResultWrap.addBannerAds(resultPageType, pageIndex, searchTotal, searchResult.adResult, resultAdapter);
            }
        }
        if (searchResult != null && searchResult.adResult != null) {
            Api_SKYDIVE_DirectAdResponse directAdResponse = searchResult.adResult.directAdResponse;
        }

        if (searchResult != null && searchResult.items != null && searchResult.items.size() > 0) {
            for (int i = 0; i < searchResult.items.size(); i++) {
                Api_SKYDIVE_Item item = searchResult.items.get(i);
                // One banner load event per page: the loop stops at the first "IMG_ONLY" item.
                if (!TextUtils.isEmpty(item.adType)) {
                    if (item.adType.equals("IMG_ONLY")) {
                        new SearchData().builder().eventId("pajk_search_ad_banner_onload")
                                .keyword(searchKey)
                                .tabCode(tabPositionCode)
                                .sourcePage(sourcePage)
                                .send(getContext());
                        break;
                    }
                }
            }

            // Item taps on external recommendation cards start a new search with the
            // "drugexternrecommand" caller.
            SearchResultWrap.addMedicineResults(resultPageType, pageIndex, searchTotal, searchResult, searchResult.items,
                    new ItemsEntry.OnItemClickListener() {
                        @Override
                        public void onItemClick(String recWord) {
                            searchWith(recWord, "drugexternrecommand");
                        }
                    }, resultAdapter2, searchKey);
            // A great promotion shows the sales button and logs its load; the button click toggles
            // the promotion tag in the filter and searches again from page 0.
            if (searchResult.greatPromotion != null) {
                if (!TextUtils.isEmpty(searchResult.greatPromotion.defId)) {
                    greatPromotionDefId = searchResult.greatPromotion.defId;
                }
                new SearchData().builder().eventId("pajk_search_activity_banner_onload")
                        .keyword(searchKey)
                        .tabCode(tabPositionCode)
                        .sourcePage(sourcePage)
                        .send(getContext());
                new SearchData().builder().eventId("pajk_search_couponfilter_onload")
                        .sourcePage(sourcePage)
                        .tabCode(tabPositionCode)
                        .keyword(searchKey)
                        .couponSource("mall")
                        .send(getContext());
                salesContainer.setVisibility(View.VISIBLE);
                salesContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, SearchResultDrugFragment.class);
                        new SearchData().builder().eventId("pajk_search_couponfilter_click")
                                .sourcePage(sourcePage)
                                .tabCode(tabPositionCode)
                                .keyword(searchKey)
                                .couponSource("mall")
                                .send(getContext());
                        trackYaoFilterClick();
                        resultAdapter2.clearItems();
                        drugMultiFilter.merchantId = null;
                        //reset page index
                        pageIndex = 0;
                        searchTotal = new StupidSearchResultTotal();
                        // Selecting sets the highlight and the promotion defId; a second click
                        // restores the grey background and clears the tag.
                        if (!isGreatPromotionSelected) {
                            salesIcon.setBackgroundResource(R.drawable.bg_circle_radius_ff691e);
                            isGreatPromotionSelected = true;
                            drugMultiFilter.greatPromotionTagDefId = greatPromotionDefId;
                        } else {
                            salesIcon.setBackgroundResource(R.drawable.bg_circle_radius_e1e1e1);
                            isGreatPromotionSelected = false;
                            drugMultiFilter.greatPromotionTagDefId = null;
                        }
                        showLoadingDialog("");
                        doSearch(drugMultiFilter, 2);
                    }
                });
                if (!TextUtils.isEmpty(searchResult.greatPromotion.filterPic)) {
                    DisplayImageOptions.Builder builder = ImageLoaderUtil
                            .getDisplayImageOptionsBuilder(0, 0, false);
                    // With a null builder the method returns here, skipping the filter rebuild,
                    // recommendation label, pop items and result tracking below.
                    if (builder == null) {
                        return;
                    }
                    builder.displayer(new RoundedBitmapDisplayer(60));
                    ImageLoaderUtil
                            .loadImage(
                                    context,
                                    salesIcon,
                                    ImageUtils.getThumbnailFullPath(
                                            searchResult.greatPromotion.filterPic,
                                            "340x32"), builder.build());
                }
            } else {
                // Without a great promotion the sales container stays visible only after a coupon
                // filter has been shown.
                if (isCouponTagShown) {
                    salesContainer.setVisibility(View.VISIBLE);
                } else {
                    salesContainer.setVisibility(View.GONE);
                }
            }
            // Filter options are rebuilt only for the first page and only when marked for refresh,
            // so later pages keep the choices already offered.
            if (pageIndex == 0 && needFilterRefresh) {
                needFilterRefresh = false;
                MedicineSearchFilters medicineFilters = new MedicineSearchFilters();
                medicineFilters.brands = searchResult.brands;
                medicineFilters.properties = searchResult.properties;
                medicineFilters.category = searchResult.category;
                // Service options are added in a fixed order; the item tag, group-buy and
                // free-shipping entries appear only when the result has an item tag, non-empty
                // groupon defs, or a cached location with province and city codes.
                medicineFilters.rebateService = new ArrayList<String>();
                medicineFilters.rebateService.add(getSafeString(R.string.search_health_glod));
                if (!TextUtils.isEmpty(searchResult.itemTag)) {
                    medicineFilters.rebateService.add(searchResult.itemTag);
                }
                medicineFilters.rebateService.add(getSafeString(R.string.search_freight_insurance));
                medicineFilters.rebateService.add(getSafeString(R.string.search_oversea));
                if (searchResult.groupon != null) {
                    int size = searchResult.groupon.size();
                    if (size != 0) {
                        medicineFilters.rebateService.add(getSafeString(R.string.search_spell_purchase));
                        medicineFilters.groupOnTagId = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            medicineFilters.groupOnTagId.add(searchResult.groupon.get(i).defId);
                        }
                    }
                }
                medicineFilters.rebateService.add(getSafeString(R.string.search_double_discount));
                medicineFilters.rebateService.add(getSafeString(R.string.search_discount));
                LocationInfo location = searchController.getCachedLocation();
                if (null != location
                        && !TextUtils.isEmpty(location.provinceCode)
                        && !TextUtils.isEmpty(location.cityCode)) {
                    medicineFilters.rebateService.add(getSafeString(R.string.search_free_shipping));
                }
                this.medicineFilters = medicineFilters;
            }
            if (pageIndex == 0) {
                // Merchant ids from the first page are stored in the filter so the following pages
                // send them; the list is reused and cleared rather than reallocated.
                if (searchResult.merchantId != null && searchResult.merchantId.length != 0) {
                    if (drugMultiFilter.merchantId == null) {
                        drugMultiFilter.merchantId = new ArrayList<Long>();
                    } else {
                        drugMultiFilter.merchantId.clear();
                    }
                    for (int i = 0; i < searchResult.merchantId.length; i++) {
                        drugMultiFilter.merchantId.add(searchResult.merchantId[i]);
                    }
                }
                // applyFilterState reads searchResult without a null check; this branch is only
                // reached with items present, and the else branch checks searchResult first.
                applyFilterState();
            }

        } else {
            if (pageIndex == 0 && needFilterRefresh) {
                needFilterRefresh = false;
            }
            if (pageIndex == 0) {
                if (searchResult != null) {
                    applyFilterState();
                }
            }
        }
        // The proprietary-drugs option is added once; the contains check stops it being appended
        // again on each later page.
        if (medicineFilters != null) {
            if (medicineFilters.rebateService != null
                    && !medicineFilters.rebateService.contains(getSafeString(R.string.proprietary_drugs))) {
                medicineFilters.rebateService.add(getSafeString(R.string.proprietary_drugs));
            }
        }

        // A recommendation property shows the ask-doctor label; otherwise the label is hidden and,
        // for a first page, the no-result and suggestion view is updated.
        if (searchResult != null &&
                searchResult.medicineRecProperty != null) {
            //药品推荐属性
            askDoctorLabel.setVisibility(View.VISIBLE);
            askDoctorLabel.setmSearchKey(searchKey);
            askDoctorLabel.setRecoButtonShowText(searchResult.medicineRecProperty.recoButtonShowText);
            askDoctorLabel.setRecoContentShowText(searchResult.medicineRecProperty.recoContentShowText);
            askDoctorLabel.setRecForwardUrl(searchResult.medicineRecProperty.recForwardUrl);
            askDoctorLabel.setAskToDoctorListener(new AskDoctorToDrugLable.OnAskClickListener() {
                @Override
                public void onAskClick() {
                    new SearchData().builder().eventId("pajk_search_no_result_tag")
                            .keyword(searchKey)
                            .sourcePage(sourcePage).tabCode(tabPositionCode).tag("prescription")
                            .spm(SearchSpmEvent.PRESCRIPTION_SPM_PREFIX + "1")
                            .send(getContext());
                }
            });
        } else {
            askDoctorLabel.setVisibility(View.GONE);
            if (pageIndex == 0) {
                showEmptyView(false);
            }
        }

        if (searchResult != null &&
                searchResult.popItems != null &&
                searchResult.popItems.size() > 0) {
            //Bu Title
            Api_SKYDIVE_BuTitle title = new Api_SKYDIVE_BuTitle();
            title.showTitleText = R.string.search_bu_title_one;
            ItemsEntry<Api_SKYDIVE_BuTitle> card = new ItemsEntry<Api_SKYDIVE_BuTitle>();
            card.data = title;
            card.type = BizType.ITEM_TYPE_Bu_Title;
            resultAdapter2.removeFooter(card);
            SearchResultWrap.addMedicineResults(resultPageType, pageIndex, searchTotal, searchResult, searchResult.popItems,
                    new ItemsEntry.OnItemClickListener() {
                        @Override
                        public void onItemClick(String recWord) {
                            searchWith(recWord, "drugexternrecommand");
                        }
                    }, resultAdapter2, searchKey);
        }

        // Tracking runs after binding, so it uses the sort and filter strings in force for this
        // page.
        trackSearchResult(searchResult);
    }

    private void checkPendingSearch() {
        // The two lines reduce to: this is the current tab unless it is the first tab and
        // selectedTabCode is null or names another tab. Example: tabIsFirst true and
        // selectedTabCode equal to tabPositionCode gives a current tab.
        boolean isCurrentTab = tabIsFirst && (selectedTabCode == null || !selectedTabCode.equals(tabPositionCode));
        isCurrentTab = !isCurrentTab;
        if (isCurrentTab && menuVisible) {
            // pendingLoad blocks a second automatic search once one has been started here or a
            // passed-in result was shown in initData.
            if (!pendingLoad && viewCreated) {
                pendingLoad = true;
                showLoadingDialog("");
                //根据搜索来源判断是哪个入口进来的搜索
                int state;
                // State 1 is a search typed in this tab; state 2 is a search started from an
                // external recommendation or a recommended word.
                if (!"drugexternrecommand".equals(searchCaller2) &&
                        !getString(R.string.search_recommand_word).equals(searchCaller2)) {
                    //本tab搜索
                    state = 1;
                } else {
                    //外部推荐搜索
                    state = 2;
                }

                // Older pending requests are cancelled before this search is issued.
                searchController.cancelRequests();
                doSearch(drugMultiFilter, state);
            }
        }
        // A hidden tab that is not the selected one drops the voice flag so a later search is not
        // marked as voice.
        if (selectedTabCode != null && !selectedTabCode.equals(tabPositionCode) && !menuVisible) {
            isVoiceSearch = false;
        }
    }

    private void doSearch(DrugMultiFilterEntity filter, int state) {
        // Tracking strings and the caller state are stored in cutdown before the state may be
        // changed below, so the analytics keep the original state.
        cutdown.filterParam = getFilterParam();
        cutdown.sortParam = getSortParam();
        cutdown.searchType = state;
        if (isVoiceSearch) {
            cutdown.isVoice = true;
        } else {
            cutdown.isVoice = false;
        }
        resultAdapter2.setCutdown(cutdown);
        // Marks a request as outstanding; handleSearchResponse sets it back, and the scroll and
        // retry paths wait for that.
        hasPendingSearch = false;
        // With neither the multi-filter icon nor the third tab active, the request is sent as
        // state 1 whatever the caller passed. Example: a sort change calls with 2 but sends 1 if
        // no filter is lit.
        if (!drugFilterView.getMultiFilterIconStatus() && !drugFilterView.getThirdTabIconStatus()) {
            state = 1;
        }
        searchController.searchDrugs(tabPositionCode, externPositionCode,
                searchKey, pageIndex, filter, searchResultTabList, isVoiceSearch, state);

        isVoiceSearch = false;//仅此一次
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 159523362 only clears isSearchPending.
            case 159523362: {
                isSearchPending = false;
            }
            break;

            // A search reply, or a failure status, arrives here; the loading dialog and any fling
            // are stopped before the list is rebuilt.
            case 159518726: {
                dismissLoadingDialog();
                stopRecyclerScroll();
                handleSearchResponse(msg.obj);
            }
            break;

            // Posted with a 2000 ms delay by applyFilterState to hide the one-time health-gold
            // tip.
            case -1756786668:
                if (healthGoldTipsView != null) {
                    healthGoldTipsView.setVisibility(View.GONE);
                }
                break;
            case -1756786669: {
                // An Api_BindResp whose value is true opens the red package with the treasure
                // promotion's id and coupon type; a false value or no object shows the bind toast
                // with arg1. Either way the treasure dialog is closed.
                if (msg.obj != null) {
                    Api_BindResp resp = (Api_BindResp) msg.obj;
                    if (resp.value) {
                        if (treasurePromotion != null) {
                            showRedPackage(treasurePromotion.promotionId, treasurePromotion.couponType);
                        } else {
                            showRedPackage("", "");
                        }
                    } else {
                        showBindToast(msg.arg1);
                    }
                } else {
                    showBindToast(msg.arg1);
                }
                if (treasureBoxDialog != null) {
                    treasureBoxDialog.cancel();
                }
            }
            break;
            case -1756786667: {
                // A true promotionResult opens the red package using the returned promotionCode;
                // otherwise the toast is shown with id 0, which adds no suffix.
                if (msg.obj != null) {
                    Api_SKYDIVE_GeneralPromotionResult resp = (Api_SKYDIVE_GeneralPromotionResult) msg.obj;
                    if (resp.promotionResult) {
                        if (treasurePromotion != null) {
                            showRedPackage(resp.promotionCode + "", treasurePromotion.couponType);
                        } else {
                            showRedPackage("", "");
                        }
                    } else {
                        showBindToast(0);
                    }
                } else {
                    showBindToast(0);
                }
                if (treasureBoxDialog != null) {
                    treasureBoxDialog.cancel();
                }
            }
            break;
        }

    }

    @Override
    protected void updateView() {
        // Lets the base class trigger the same first-search check used after the view is created.
        checkPendingSearch();
    }

    private void stopRecyclerScroll() {
        //列表仍在滚动时停止滚动
        if (layoutManager3 != null
                && recyclerView != null
                && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.stopScroll();
        }
    }

    private void handleSearchResponse(Object obj) {
        // Clears the outstanding-request flag first, so the scroll listener and retry buttons work
        // again whether the reply is a result or a failure.
        hasPendingSearch = true;
        resultAdapter2.removeLoadingFooter();
        // For a first page the old cards and the suggestion label are removed; later pages append
        // to what is shown.
        if (pageIndex == 0) {
            resultAdapter2.clearItems();
            recommandLabel.setVisibility(View.GONE);
        }

        // A failure keeps cards already shown and adds a retry footer; with nothing shown the
        // full-screen network error appears instead.
        if (obj instanceof SearchApiServiceStatus) {
            //请求失败
            if (resultAdapter2.getItemCount() > 0) {

                resultAdapter2.addErrorFooter(getSafeString(R.string.search_net_load_fail), new EmptyViewEntry.OnErrorClickListener() {
                    @Override
                    public void onErrorClick() {
                        // Retry runs only while no request is outstanding and either nothing has
                        // loaded yet or more pages exist; it resends the current page as state 1.
                        if (hasPendingSearch &&
                                (searchResult != null && searchResult.page != null && !searchResult.page.isLastPage || searchResult == null)) {
                            resultAdapter2.updateItemsOfType(BizType.ITEM_TYPE_FOOTER_ERROR, resultAdapter2.createLoadingEntry());
                            doSearch(drugMultiFilter, 1);
                        }
                    }
                });
            } else {
                showEmptyView(true);
            }

        } else {
            //请求结果
            if (obj != null) {
                Api_SKYDIVE_MainGeneralSearchResult result = (Api_SKYDIVE_MainGeneralSearchResult) obj;
                if (result.searchEntrances != null && result.searchEntrances.searchEntranceList != null) {
                    searchEntranceResult = result.searchEntrances;
                    // Entrance cards go into resultAdapter: added whole when it is empty,
                    // otherwise merged by index and followed by exposure events for the visible
                    // cards.
                    if (resultAdapter != null && searchEntranceResult != null) {
                        resultAdapter.setCutdown(cutdown);
                        if (resultAdapter.getItemCount() == 0) {
                            SearchResultWrap.addSearchEntrances(resultPageType, pageIndex, searchTotal, searchEntranceResult, resultAdapter);
                        } else {
                            SearchResultWrap.addSearchEntrancesWithIndex(resultPageType, pageIndex, searchTotal, searchEntranceResult, resultAdapter);
                            //手动触发可见item的浏览事件
                            if (layoutManager3 == null) {
                                // This return also skips refreshAfterLoad and the dialogs below,
                                // so no result cards are bound for this reply when layoutManager3
                                // is null.
                                return;
                            }
                            int from = layoutManager.findFirstVisibleItemPosition();
                            int till = layoutManager.findLastVisibleItemPosition();
                            for (int i = from; i <= till; ++i) {
                                View view = layoutManager.findViewByPosition(i);
                                ItemsEntry card = resultAdapter.getItem(i);
                                if (card != null) {
                                    int type = card.type.ordinal();
                                    SearchDataBufferEventManager manager = new SearchDataBufferEventManager();
                                    manager.reportExposure(i, resultAdapter.getItems(), type, view, cutdown, card.trackInfo);
                                }
                            }
                        }
                    }
                    if (result.searchEntrances.searchEntranceList != null
                            && result.searchEntrances.searchEntranceList.size() > 0) {
                        new SearchData().builder().eventId("pajk_search_result_activity_onload")
                                .keyword(searchKey).tabCode(tabPositionCode).entranceType("function")
                                .sourcePage(sourcePage)
                                .send(getContext());
                    }
                }
                // When obj is null these two fields keep their previous values, so
                // refreshAfterLoad binds the last result again.
                treasurePromotion = result.searchPromotion; // 宝箱活动
                searchResult = result.medicines;
            }
            refreshAfterLoad();

            if (searchResult != null &&
                    searchResult.inquirySuggest) {
                showConsultPrompt();
            }

            // The treasure box is shown only for promotion types 0 and 1.
            if (treasurePromotion != null && (treasurePromotion.type == 0 || treasurePromotion.type == 1)) {
                showTreasureBox();
            }

        }
    }

    /**
     * Maps the sort to the analytics name. Price is the only field whose name depends on
     * direction: PRICE DESC gives "hprice" and PRICE ASC gives "lprice". Any other field,
     * direction or a missing sort gives "empty".
     */
    private String getSortParam() {
        StringBuilder sortType = new StringBuilder();
        if (drugMultiFilter.sort != null && drugMultiFilter.sort.direction != null && !TextUtils.isEmpty(drugMultiFilter.sort.direction)) {
            if (drugMultiFilter.sort.direction.equals("DESC")) {
                if (drugMultiFilter.sort.field != null && !TextUtils.isEmpty(drugMultiFilter.sort.field)) {
                    if (drugMultiFilter.sort.field.equals("SCORE")) {
                        return "rank";
                    } else if (drugMultiFilter.sort.field.equals("SALESVOLUME")) {
                        return "sales";
                    } else if (drugMultiFilter.sort.field.equals("PRICE")) {
                        return "hprice";
                    } else if (drugMultiFilter.sort.field.equals("HG")) {
                        return "healthcoin";
                    }
                }
            } else if (drugMultiFilter.sort.direction.equals("ASC")) {
                if (drugMultiFilter.sort.field != null && !TextUtils.isEmpty(drugMultiFilter.sort.field)) {
                    if (drugMultiFilter.sort.field.equals("SCORE")) {
                        return "rank";
                    } else if (drugMultiFilter.sort.field.equals("SALESVOLUME")) {
                        return "sales";
                    } else if (drugMultiFilter.sort.field.equals("PRICE")) {
                        return "lprice";
                    } else if (drugMultiFilter.sort.field.equals("HG")) {
                        return "healthcoin";
                    }
                }
            }
        }
        return "empty";
    }

    /**
     * Builds a comma-joined list of small JSON objects: one holding the chosen service labels,
     * then the min and max price, brands, categories and properties, each only when present.
     */
    private String getFilterParam() {
        StringBuilder filterParams = new StringBuilder();
        //过滤条件
        if (drugMultiFilter.goldRadio || drugMultiFilter.lifeHealth
                || drugMultiFilter.exemptionPost || drugMultiFilter.overseas
                || drugMultiFilter.moneyOff || drugMultiFilter.discountCoupon
                || drugMultiFilter.hasO2O || drugMultiFilter.freightInsurance
                || drugMultiFilter.selfSupport
                || !TextUtils.isEmpty(drugMultiFilter.greatPromotionTagDefId)) {
            JSONObject goldTag = new JSONObject();
            StringBuilder rebService = new StringBuilder();
            // Each chosen service label gets a trailing comma, except the great-promotion label,
            // which is added last without one.
            if (drugMultiFilter.goldRadio) {
                rebService.append(getSafeString(R.string.search_health_glod) + ",");
            }
            if (drugMultiFilter.lifeHealth) {
                rebService.append(getSafeString(R.string.search_health_card) + ",");
            }
            if (drugMultiFilter.exemptionPost) {
                rebService.append(getSafeString(R.string.search_free_shipping) + ",");
            }
            if (drugMultiFilter.overseas) {
                rebService.append(getSafeString(R.string.search_oversea) + ",");
            }
            if (drugMultiFilter.moneyOff) {
                rebService.append(getSafeString(R.string.search_double_discount) + ",");
            }
            if (drugMultiFilter.discountCoupon) {
                rebService.append(getSafeString(R.string.search_discount) + ",");
            }
            if (drugMultiFilter.hasO2O) {
                rebService.append(getSafeString(R.string.search_hourdistance) + ",");
            }
            if (drugMultiFilter.freightInsurance) {
                rebService.append(getSafeString(R.string.search_freight_insurance) + ",");
            }
            if (drugMultiFilter.selfSupport) {
                rebService.append(getSafeString(R.string.proprietary_drugs) + ",");
            }
            if (!TextUtils.isEmpty(drugMultiFilter.greatPromotionTagDefId)) {
                rebService.append(getSafeString(R.string.search_big_promoton_activities));
            }

            try {
                goldTag.put(getSafeString(R.string.search_discounts_services), rebService.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (goldTag != null) {
                filterParams.append(JSONObjectInstrumentation.toString(goldTag)).append(",");
            }
        }

        //价格区间
        if (drugMultiFilter.priceRange != null && drugMultiFilter.priceRange.length != 0) {
            JSONObject minPrice = new JSONObject();
            try {
                minPrice.put(getSafeString(R.string.search_min_price), drugMultiFilter.priceRange[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filterParams.append(JSONObjectInstrumentation.toString(minPrice)).append(",");
            // The max bound is only added for a two-element range; a one-element array sends only
            // the min.
            if (drugMultiFilter.priceRange.length == 2) {
                JSONObject maxPrice = new JSONObject();
                try {
                    maxPrice.put(getSafeString(R.string.search_max_price), drugMultiFilter.priceRange[1]);
                    filterParams.append(JSONObjectInstrumentation.toString(maxPrice)).append(",");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //品牌
        if (drugMultiFilter.brandId != null && drugMultiFilter.brandId.size() != 0) {
            // Ids are joined with commas into one string value, e.g. brands [12, 34] become
            // "12,34".
            StringBuilder brands = new StringBuilder();
            for (int i = 0; i < drugMultiFilter.brandId.size(); i++) {
                if (i != 0) {
                    brands.append(",");
                }
                brands.append(drugMultiFilter.brandId.get(i));
            }
            JSONObject brandJSON = new JSONObject();
            try {
                brandJSON.put(getSafeString(R.string.search_brand), brands.toString());
                filterParams.append(JSONObjectInstrumentation.toString(brandJSON)).append(",");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //分类
        if (drugMultiFilter.catergoryId != null && drugMultiFilter.catergoryId.size() != 0) {
            StringBuilder categoryStr = new StringBuilder();
            for (int i = 0; i < drugMultiFilter.catergoryId.size(); i++) {
                if (i != 0) {
                    categoryStr.append(",");
                }
                categoryStr.append(drugMultiFilter.catergoryId.get(i));
            }
            JSONObject categoryJSON = new JSONObject();
            try {
                categoryJSON.put(getSafeString(R.string.search_category), categoryStr.toString());
                filterParams.append(JSONObjectInstrumentation.toString(categoryJSON));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //属性
        if (drugMultiFilter.propValueId != null && drugMultiFilter.propValueId.size() != 0) {
            StringBuilder propertyStr = new StringBuilder();
            for (int i = 0; i < drugMultiFilter.propValueId.size(); i++) {
                if (i != 0) {
                    propertyStr.append(",");
                }
                propertyStr.append(drugMultiFilter.propValueId.get(i));
            }
            JSONObject propJSON = new JSONObject();
            try {
                propJSON.put(getSafeString(R.string.search_property), propertyStr.toString());
                filterParams.append(JSONObjectInstrumentation.toString(propJSON));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String filterStr = filterParams.toString();
        // Removes the single trailing comma left by the last appended object; an empty filter
        // returns "".
        if (filterStr.endsWith(",")) {
            int lastStrIndex = filterStr.lastIndexOf(",");
            filterStr = filterStr.substring(0, lastStrIndex);
        }
        return filterStr;
    }

    /**
     * Used after the filter screen applies a change; an empty filter string is sent as "empty".
     */
    private void trackFilterClick() {
        String filterParam = getFilterParam();
        String userParams;
        if (TextUtils.isEmpty(filterParam)) {
            userParams = "empty";
        } else {
            userParams = filterParam;
        }
        String sortType = getSortParam();
        new SearchData().builder().eventId("pajk_search_result_filter_click")
                .keyword(searchKey)
                .sort(sortType)
                .filter(userParams)
                .tabCode(tabPositionCode)
                .sourcePage(sourcePage)
                .spm(SearchSpmEvent.FILTER_CLICK_SPM)
                .send(getContext());
    }


    /**
     * Same parameters as trackFilterClick but a different event id and no spm; used before tab,
     * sales and coupon searches, so it reports the filter before that change.
     */
    private void trackYaoFilterClick() {
        String filterParam = getFilterParam();
        String userParams;
        if (TextUtils.isEmpty(filterParam)) {
            userParams = "empty";
        } else {
            userParams = filterParam;
        }
        String sortType = getSortParam();
        new SearchData().builder().eventId("pajk_search_result_yao_filter")
                .keyword(searchKey)
                .sort(sortType)
                .filter(userParams)
                .tabCode(tabPositionCode)
                .sourcePage(sourcePage)
                .send(getContext());
    }

    /**
     * Result type codes: 1 items with no suggestion or pop items, 6 a recommendation property, 2
     * suggested words with a suggested query, 3 only a suggested query, 4 only pop items, 5 none
     * of these; the branches are tested in that order and -1 remains when none match or the result
     * is null.
     */
    private void trackSearchResult(Api_SKYDIVE_MedicineSearchResult result) {
        // 6:特殊结果返回，含有推荐属性 ; -1: 其他
        int trackValue = -1;
        String oriWord = null;//改写前查询词
        String newWord = null;// 改写后查询词
        if (result != null) {
            if (result.items != null && result.items.size() > 0
                    && (result.suggestWord != null && result.suggestWord.size() == 0 || result.suggestWord == null)
                    && TextUtils.isEmpty(result.suggestQuery)
                    && (result.popItems != null && result.popItems.size() == 0 || result.popItems == null)) {
                //全部搜索结果
                trackValue = 1;
            } else if (result.medicineRecProperty != null) {
                //特殊结果返回,含有推荐属性
                trackValue = 6;
            } else if (result.suggestWord != null && result.suggestWord.size() > 0
                    && !TextUtils.isEmpty(result.suggestQuery)) {
                //扩展结果 && 推荐查询词  (可点击查询词)
                oriWord = result.suggestQuery;
                // For a rewritten query the first suggested word is reported as the new word and
                // the suggested query as the original.
                newWord = result.suggestWord.get(0);
                trackValue = 2;
            } else if ((result.suggestWord != null && result.suggestWord.size() == 0 || result.suggestWord == null)
                    && !TextUtils.isEmpty(result.suggestQuery)) {
                //推荐查询词结果
                oriWord = result.suggestQuery;
                trackValue = 3;
            } else if ((result.suggestWord != null && result.suggestWord.size() == 0 || result.suggestWord == null)
                    && result.popItems != null && result.popItems.size() != 0) {
                //热搜词结果
                trackValue = 4;
            } else if ((result.suggestWord != null && result.suggestWord.size() == 0 || result.suggestWord == null)
                    && TextUtils.isEmpty(result.suggestQuery)) {
                //无结果提示框
                trackValue = 5;
            }
        }
        new SearchData().builder().eventId("pajk_search_result_onload")
                .keyword(searchKey)
                .tabCode(tabPositionCode)
                .sessionId(cutdown.sessionId)
                .resultType(trackValue)
                .originalWord(oriWord)
                .rewrittenWord(newWord)
                .sort(getSortParam())
                .filter(getFilterParam())
                .sourcePage(sourcePage)
                .send(getContext());
    }

    /**
     * Returns true when any flag, id list, price bound or coordinate differs; a null on either
     * side counts as no change.
     */
    private boolean isFilterChanged(DrugMultiFilterEntity destFilter) {
        boolean isFilterChanged = false;
        if (destFilter == null || drugMultiFilter == null) {
            return isFilterChanged;
        } else {
            if (drugMultiFilter.goldRadio != destFilter.goldRadio) {
                isFilterChanged = true;
            }
            if (drugMultiFilter.lifeHealth != destFilter.lifeHealth) {
                isFilterChanged = true;
            }
            if (drugMultiFilter.exemptionPost != destFilter.exemptionPost) {
                isFilterChanged = true;
            }
            if (drugMultiFilter.moneyOff != destFilter.moneyOff) {
                isFilterChanged = true;
            }
            if (drugMultiFilter.discountCoupon != destFilter.discountCoupon) {
                isFilterChanged = true;
            }
            if (drugMultiFilter.overseas != destFilter.overseas) {
                isFilterChanged = true;
            }
            if (drugMultiFilter.hasO2O != destFilter.hasO2O) {
                isFilterChanged = true;
            }
            if (drugMultiFilter.freightInsurance != destFilter.freightInsurance) {
                isFilterChanged = true;
            }
            if (drugMultiFilter.selfSupport != destFilter.selfSupport) {
                isFilterChanged = true;
            }
            int count = 0;
            // Lists of equal size are compared by counting matching pairs over both lists; the
            // count must equal the size. Lists of different sizes, or one null and one not, count
            // as changed.
            if (destFilter.groupOnTagId != null && drugMultiFilter.groupOnTagId != null) {
                if (destFilter.groupOnTagId.size() == drugMultiFilter.groupOnTagId.size()) {
                    count = 0;
                    for (int i = 0; i < destFilter.groupOnTagId.size(); i++) {
                        for (int j = 0; j < destFilter.groupOnTagId.size(); j++) {
                            if (destFilter.groupOnTagId.get(i) == drugMultiFilter.groupOnTagId.get(j)) {
                                count++;
                            }
                        }
                    }
                    if (count != destFilter.groupOnTagId.size()) {
                        isFilterChanged = true;
                    }
                } else {
                    isFilterChanged = true;
                }
            } else if ((destFilter.groupOnTagId != null && drugMultiFilter.groupOnTagId == null)
                    || (destFilter.groupOnTagId == null && drugMultiFilter.groupOnTagId != null)) {
                isFilterChanged = true;
            }

            if (destFilter.catergoryId != null && drugMultiFilter.catergoryId != null) {
                if (destFilter.catergoryId.size() == drugMultiFilter.catergoryId.size()) {
                    count = 0;
                    for (int i = 0; i < destFilter.catergoryId.size(); i++) {
                        for (int j = 0; j < destFilter.catergoryId.size(); j++) {
                            if (destFilter.catergoryId.get(i) == drugMultiFilter.catergoryId.get(j)) {
                                count++;
                            }
                        }
                    }
                    if (count != destFilter.catergoryId.size()) {
                        isFilterChanged = true;
                    }
                } else {
                    isFilterChanged = true;
                }
            } else if (destFilter.catergoryId != null || drugMultiFilter.catergoryId != null) {
                isFilterChanged = true;
            }


            // Example: saved [0, -1] against new [0, 100] gives one match, 0 with 0, so count 1 is
            // not 2 and the filter counts as changed.
            if (destFilter.priceRange != null && drugMultiFilter.priceRange != null) {
                if (destFilter.priceRange.length == drugMultiFilter.priceRange.length) {
                    count = 0;
                    for (int i = 0; i < destFilter.priceRange.length; i++) {
                        for (int j = 0; j < destFilter.priceRange.length; j++) {
                            if (destFilter.priceRange[i] == drugMultiFilter.priceRange[j]) {
                                count++;
                            }
                        }
                    }
                    if (count != destFilter.priceRange.length) {
                        isFilterChanged = true;
                    }
                } else {
                    isFilterChanged = true;
                }
            } else if (destFilter.priceRange != null || drugMultiFilter.priceRange != null) {
                isFilterChanged = true;
            }


            if (destFilter.brandId != null && drugMultiFilter.brandId != null) {
                if (destFilter.brandId.size() == drugMultiFilter.brandId.size()) {
                    count = 0;
                    for (int i = 0; i < destFilter.brandId.size(); i++) {
                        for (int j = 0; j < destFilter.brandId.size(); j++) {
                            if (destFilter.brandId.get(i) == drugMultiFilter.brandId.get(j)) {
                                count++;
                            }
                        }
                    }
                    if (count != destFilter.brandId.size()) {
                        isFilterChanged = true;
                    }
                } else {
                    isFilterChanged = true;
                }
            } else if (destFilter.brandId != null || drugMultiFilter.brandId != null) {
                isFilterChanged = true;
            }

            if (destFilter.propValueId != null && drugMultiFilter.propValueId != null) {
                if (destFilter.propValueId.size() == drugMultiFilter.propValueId.size()) {
                    count = 0;
                    for (int i = 0; i < destFilter.propValueId.size(); i++) {
                        for (int j = 0; j < destFilter.propValueId.size(); j++) {
                            if (destFilter.propValueId.get(i) == drugMultiFilter.propValueId.get(j)) {
                                count++;
                            }
                        }
                    }
                    if (count != destFilter.propValueId.size()) {
                        isFilterChanged = true;
                    }
                } else {
                    isFilterChanged = true;
                }
            } else if (destFilter.propValueId != null || drugMultiFilter.propValueId != null) {
                isFilterChanged = true;
            }

            // Coordinates are compared exactly, so any move of the saved location starts a new
            // search.
            if (destFilter.longitude != drugMultiFilter.longitude) {
                isFilterChanged = true;
            }
            if (destFilter.latitude != drugMultiFilter.latitude) {
                isFilterChanged = true;
            }
            return isFilterChanged;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The shopping-cart broadcast is sent on every visibility change, shown or hidden.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(
                        "android.pajk.search.show.shopping.cart"));

        // When the tab becomes visible, the stored entrances are put back into resultAdapter,
        // whole if it is empty or merged by index otherwise.
        if (resultAdapter != null && searchEntranceResult != null) {
            if (isVisibleToUser) {
                resultAdapter.setCutdown(cutdown);
                if (resultAdapter.getItemCount() == 0) {
                    SearchResultWrap.addSearchEntrances(resultPageType, pageIndex, searchTotal, searchEntranceResult, resultAdapter);
                } else {
                    SearchResultWrap.addSearchEntrancesWithIndex(resultPageType, pageIndex, searchTotal, searchEntranceResult, resultAdapter);
                }
            }
        }
    }

    public void updateHighLightStatus(int status) {
        // Bit 0x1 lights the tab only under the health-gold label and bit 0x2 only under the O2O
        // label. Example: status 3 under the O2O label gives true; status 1 under the O2O label
        // gives false.
        boolean isHighLight = (status & 0x1) > 0 && (DrugFilterView.HEALTH_GOLD_TYPE.equals(currentFilterLabel));
        isHighLight = (status & 0x2) > 0 && (DrugFilterView.O2O_ONLY_TYPE.equals(currentFilterLabel)) ? true : isHighLight;
        drugFilterView.setHighLightStatus(isHighLight);
    }

    public void setFilterState(int status) {
        // Uses the same bits as updateHighLightStatus: 0x1 for health gold, 0x2 for O2O; nothing
        // is stored when tipsFilter is null.
        int goldStatus = status & 0x1;
        int o2oStatus = status & 0x2;
        if (tipsFilter != null) {
            tipsFilter.goldRadio = goldStatus > 0;
            tipsFilter.hasO2O = o2oStatus > 0;
        }
    }


    private void showTreasureBox() {
        if (getActivity() == null) {
            return;
        }
        // A new dialog is made on each call and kept in treasureBoxDialog so the promotion replies
        // in handleMessage can close it.
        treasureBoxDialog = new TreasureBoxDialog(getActivity());
        if (treasurePromotion != null) {
            treasureBoxDialog.setContent(treasurePromotion.title, treasurePromotion.showText);
        }
        treasureBoxDialog.setListener(new TreasureBoxDialog.OnBindTreasureBoxListener() {
            @Override
            public void onBoxClick() {
                new SearchData().builder().eventId("pajk_search_active_click")
                        .keyword(searchKey)
                        .tabCode(tabPositionCode)
                        .sourcePage(sourcePage)
                        .action("open")
                        .send(getContext());
                // Type 1 with coupon type "hg" queries the promotion with "ProvideHG" whether or
                // not a promotionId exists; otherwise a coupon is received only when promotionId
                // is set, and with neither nothing is sent.
                if (treasurePromotion == null) {
                    showBindToast(0);
                    treasureBoxDialog.cancel();
                } else {
                    if (treasurePromotion.promotionId == null) {
                        if (treasurePromotion.type == 1 && "hg".equals(treasurePromotion.couponType)) {
                            searchController.queryPromotion(tabPositionCode, externPositionCode, treasurePromotion.promotionCode,
                                    "ProvideHG");
                        }
                    } else {
                        if (treasurePromotion.type == 1 && "hg".equals(treasurePromotion.couponType)) {
                            searchController.queryPromotion(tabPositionCode, externPositionCode, treasurePromotion.promotionCode,
                                    "ProvideHG");
                        } else {
                            searchController.receiveCoupon(treasurePromotion.promotionId);
                        }
                    }

                }
            }

            @Override
            public void onCloseClick() {
                // The close request is sent only while a promotion is present.
                if (treasurePromotion != null) {
                    searchController.queryPromotion(tabPositionCode, externPositionCode, treasurePromotion.promotionCode,
                            "ClosePromotion");
                }
                new SearchData().builder().eventId("pajk_search_active_click")
                        .keyword(searchKey)
                        .tabCode(tabPositionCode)
                        .sourcePage(sourcePage)
                        .action("cancel")
                        .send(getContext());
            }
        });
        new SearchData().builder().eventId("pajk_search_active_onload")
                .keyword(searchKey)
                .tabCode(tabPositionCode)
                .sourcePage(sourcePage)
                .send(getContext());
        treasureBoxDialog.show();
    }

    private void showRedPackage(String packageid, String packageType) {
        // Skips the dialog when the fragment has no activity or the activity is finishing, since a
        // reply can arrive late.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final RedPackageDialog redPackage = new RedPackageDialog(getActivity());
        if (treasurePromotion != null) {
            redPackage.setContent(treasurePromotion.promotionTitle, treasurePromotion.promotionText);
        }
        redPackage.setOnUseRedPackageListener(new RedPackageDialog.OnUseRedPackageListener() {
            @Override
            public void onUse() {
                new SearchData().builder().eventId("pajk_search_coupon_click")
                        .keyword(searchKey)
                        .tabCode(tabPositionCode)
                        .sourcePage(sourcePage)
                        .action("open")
                        .couponId(packageid)
                        .send(getContext());
                // Only a "category" package opens the coupon filter, which uses the package id as
                // the store id.
                if ("category".equals(packageType)) {
                    couponFilterType = "COUPON_FILTER";
                    showCouponFilter(packageid);
                }
            }

            @Override
            public void onClose() {
                new SearchData().builder().eventId("pajk_search_coupon_click")
                        .keyword(searchKey)
                        .tabCode(tabPositionCode)
                        .sourcePage(sourcePage)
                        .action("cancel")
                        .couponId(packageid)
                        .send(getContext());
            }
        });
        new SearchData().builder().eventId("pajk_search_coupon_onload")
                .keyword(searchKey)
                .tabCode(tabPositionCode)
                .sourcePage(sourcePage)
                .couponId(packageid)
                .send(getContext());
        redPackage.show();
    }

    /**
     * @param couponId 打开红包筛选界面
     */
    private void showCouponFilter(final String couponId) {
        // Marks the coupon tag as shown so later pages without a great promotion keep the sales
        // container visible.
        if (salesContainer != null) {
            salesContainer.setVisibility(View.VISIBLE);
            isCouponTagShown = true;
        }
        if (redPackageText != null) {
            redPackageText.setVisibility(View.VISIBLE);
            redPackageText.setText(R.string.search_coupon_redpackage_filter);
            redPackageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, SearchResultDrugFragment.class);
                    toggleCouponFilter(couponId);
                }
            });
        }
        new SearchData().builder().eventId("pajk_search_couponfilter_onload")
                .sourcePage(sourcePage)
                .tabCode(tabPositionCode)
                .keyword(searchKey)
                .couponId(couponId)
                .couponSource("searchactive")
                .send(getContext());
    }

    private void toggleCouponFilter(final String couponId) {
        // An empty coupon id leaves the list and filter as they are.
        if (TextUtils.isEmpty(couponId)) {
            return;
        }
        resultAdapter2.clearItems();
        pageIndex = 0;
        // The label is set from the state before the flip: choosing the filter shows the "all"
        // text and unchoosing restores the filter text.
        if (!isGreatPromotionSelected) {
            redPackageText.setText(R.string.search_coupon_redpackage_filter_all);
        } else {
            redPackageText.setText(R.string.search_coupon_redpackage_filter);
        }
        isGreatPromotionSelected = !isGreatPromotionSelected;
        try {
            if (isGreatPromotionSelected) {
                // A non-numeric id is ignored and specInstId keeps its previous value, but the
                // search below is still sent.
                long spec_store_id = Long.valueOf(couponId);
                if (drugMultiFilter != null) {
                    drugMultiFilter.specInstId = new long[1];
                    drugMultiFilter.specInstId[0] = spec_store_id;
                }
            } else {
                drugMultiFilter.specInstId = null;
            }
        } catch (NumberFormatException e) {
            //ignore
        }
        showLoadingDialog("");
        doSearch(drugMultiFilter, 2);

        new SearchData().builder().eventId("pajk_search_couponfilter_click")
                .sourcePage(sourcePage)
                .tabCode(tabPositionCode)
                .keyword(searchKey)
                .couponSource("searchactive")
                .send(getContext());
    }

    private void showBindToast(int id) {
        if (getContext() == null) {
            return;
        }
        Toast toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        String msg = getSafeString(R.string.search_bind_card);
        // In the pre environment a non-zero id is appended to the message, e.g. id 12 gives the
        // bind text followed by "12".
        if (EnvWrapper.isPreEnv()) {
            if (id != 0) {
                msg += id;
            }
        }
        toast.setText(msg);
        toast.show();
    }

    private void applyFilterState() {
        // hasO2O == 1 enables hour distance and adds its option once; any other value removes the
        // option and may clear the filter icon. Adding or removing the option sets the tab hint to
        // 0.
        if (searchResult.hasO2O == 1) {
            if (medicineFilters == null || medicineFilters.rebateService == null) {
                filterTabState = 0;
            } else if (!medicineFilters.rebateService.contains(getSafeString(R.string.search_hourdistance))) {
                medicineFilters.rebateService.add(getSafeString(R.string.search_hourdistance));
                filterTabState = 0;
            }
            isHourDistanceEnabled = true;
        } else {
            if (isHourDistanceEnabled && activity != null && activity instanceof Search2Activity && !((Search2Activity) activity).applyDrugFilterState(FilterDrugFragment.o2oFilterId, false)) {
                setFilterIconStatus(false);
            }
            if (medicineFilters != null && medicineFilters.rebateService != null && medicineFilters.rebateService.contains(getSafeString(R.string.search_hourdistance))) {
                medicineFilters.rebateService.remove(getSafeString(R.string.search_hourdistance));
                filterTabState = 0;
            }
            isHourDistanceEnabled = false;
        }

        // The third tab shows as selected when its label is O2O and O2O is chosen in tipsFilter,
        // or its label is health gold and gold is chosen.
        boolean isSelect = DrugFilterView.O2O_ONLY_TYPE.equals(searchResult.filterLable) && tipsFilter != null && tipsFilter.hasO2O;
        isSelect = DrugFilterView.HEALTH_GOLD_TYPE.equals(searchResult.filterLable) && tipsFilter != null && tipsFilter.goldRadio ? true : isSelect;

        drugFilterView.updateFilterType(searchResult.filterLable, isSelect);
        currentFilterLabel = searchResult.filterLable;
        //健康金币tab提示只显示一次
        boolean isFilterSelected = SharedPreferenceUtil.getBoolean(getContext(), "log_status",
                "search_health_gold_tab_tips_key", true);
        if (DrugFilterView.HEALTH_GOLD_TYPE.equals(currentFilterLabel) && isFilterSelected) {
            int green = DisplayUtil.getScreenWidth(context);
            int offset = ViewUtil.measureWidth(healthGoldTipsView);
            // Centres the tip at five eighths of the screen width. Example: green 1080 and offset
            // 200 give 675 - 100 = 575; a start of 0 or less keeps the current layout params.
            int start = 5 * green / 8 - offset / 2;
            if (start > 0) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(start, DisplayUtil.dpToPx(context, 30), 0, 0);
                healthGoldTipsView.setLayoutParams(lp);
            }
            healthGoldTipsView.setVisibility(View.VISIBLE);
            Message msg = new Message();
            msg.what = -1756786668;
            handler.sendMessageDelayed(msg, 2000);
            SharedPreferenceUtil.putBoolean(getContext(), "log_status",
                    "search_health_gold_tab_tips_key", false);
        } else {
            healthGoldTipsView.setVisibility(View.GONE);
        }
    }

    private void showEmptyView(boolean isNetworkUnavailable) {
        // The network-error view retries the current page as state 1 under the same rule as the
        // error footer in handleSearchResponse.
        if (isNetworkUnavailable) {
            noResultView.setVisibility(View.VISIBLE);
            noResultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchResultDrugFragment.class);
                    if (hasPendingSearch &&
                            (searchResult != null && searchResult.page != null && !searchResult.page.isLastPage
                                    || searchResult == null)) {
                        doSearch(drugMultiFilter, 1);
                    }
                }
            });
            noResultView.setImageSrc(R.drawable.search_net_error);
            noResultView.setFirstTitleText(R.string.search_network_error_tips);
            noResultView.setSecondTitleText(R.string.search_network_error_tap);
        } else {
            boolean hasItems = searchResult != null && searchResult.items != null && searchResult.items.size() > 0;
            boolean hasPopItems = searchResult != null && searchResult.popItems != null && searchResult.popItems.size() > 0;
            if (!hasItems && !hasPopItems) {
                noResultView.setVisibility(View.VISIBLE);
                noResultView.setImageSrc(R.drawable.search_no_result_large);
                // With a filter or sort active the second line suggests changing the filters;
                // otherwise it uses the plain no-result text.
                if (drugFilterView.getMultiFilterIconStatus() || drugFilterView.getThirdTabIconStatus()) {//筛选或者排序
                    noResultView.setFirstTitleText(R.string.tv_search_no_result_one);
                    noResultView.setSecondTitleText(R.string.tv_search_no_result_five);

                } else {
                    noResultView.setFirstTitleText(R.string.tv_search_no_result_one);
                    noResultView.setSecondTitleText(R.string.tv_search_no_result_four);

                }
            } else {//有结果
                noResultView.setVisibility(View.GONE);
                if (searchResult != null) {
                    // The suggestion label gets both the query and words, the words only, or the
                    // query only, depending on which the result carries; with none of these and no
                    // items, a no-result title card is prepared instead.
                    if (hasItems && !TextUtils.isEmpty(searchResult.suggestQuery) &&
                            searchResult.suggestWord != null && searchResult.suggestWord.size() > 0) {
                        recommandLabel.setVisibility(View.VISIBLE);
                        recommandLabel.setData(searchResult.suggestQuery, searchResult.suggestWord);
                    }

                    if (hasItems == false && TextUtils.isEmpty(searchResult.suggestQuery) &&
                            searchResult.suggestWord != null && searchResult.suggestWord.size() > 0) {
                        recommandLabel.setVisibility(View.VISIBLE);
                        recommandLabel.setData(null, searchResult.suggestWord);
                    }

                    if (hasItems && !TextUtils.isEmpty(searchResult.suggestQuery) &&
                            (searchResult.suggestWord != null && searchResult.suggestWord.size() == 0 || searchResult.suggestWord == null)) {
                        recommandLabel.setVisibility(View.VISIBLE);
                        recommandLabel.setData(searchResult.suggestQuery, null);
                    }

                    //No Result  Top
                    if (hasItems == false && TextUtils.isEmpty(searchResult.suggestQuery) &&
                            (searchResult.suggestWord != null && searchResult.suggestWord.size() == 0 || searchResult.suggestWord == null)) {
                        Api_SKYDIVE_NoResult_Top title = new Api_SKYDIVE_NoResult_Top();
                        title.showfirstTitleText = R.string.tv_search_no_result_one;
                        title.showsecondTitleText = R.string.tv_search_no_result_four;
                        if (drugFilterView.getMultiFilterIconStatus() || drugFilterView.getThirdTabIconStatus()) {
                            title.showfirstTitleText = R.string.tv_search_no_result_one;
                            title.showsecondTitleText = R.string.tv_search_no_result_five;
                        }
                        ItemsEntry<Api_SKYDIVE_NoResult_Top> card = new ItemsEntry<Api_SKYDIVE_NoResult_Top>();
                        card.data = title;
                        card.type = BizType.ITEM_TYPE_No_Result_Top;
                        resultAdapter2.removeFooter(card);
                    }


                }
            }
        }

    }
}
