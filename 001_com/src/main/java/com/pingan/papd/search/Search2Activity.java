package com.pingan.papd.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStates;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privedor.dachshundtablayout.DachshundTabLayout;
import com.privedor.dachshundtablayout.designwidget.PajkTabLayout;
import com.ixrovo.eventanalysis.autoevent.activity.AutoEventAppCompatActivity;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventTagHelper;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.LoadingDialog;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.widgetutil.viewpager.ParentViewPager;
import com.valrato.SchemaBridgeHelper;
import com.valrato.permission.PermissionDataTracert;
import com.valrato.permission.PermissionWrapper;
import com.pingan.common.EventHelper;
import com.pingan.papd.search.adapter.AllSearchResultAdapter;
import com.pingan.papd.search.adapter.FragmentStatePagerAdapterExt;
import com.pingan.papd.search.androidutils.PermissionCompatibility;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.commonrecycleview.RecycleViewLinearLayoutManager;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.configue.TabHotwordCofingueInfo;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.controller.TipsController;
import com.pingan.papd.search.data.SearchProvinceCity;
import com.pingan.papd.search.data.SearchState;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchDataBufferEventManager;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.entity.Api_ADDRESS_CityVO_ArrayResp;
import com.pingan.papd.search.entity.Api_ADDRESS_ProvinceVO_ArrayResp;
import com.pingan.papd.search.entity.Api_SKYDIVE_DoctorSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_HospitalSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_LoadPageSearchTabs;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainGeneralSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_MedicineSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_ResultPageSearchTabs;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchPromotion;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchPropertyV3Result;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchTab;
import com.pingan.papd.search.entity.DoctorMultiFilterEntity;
import com.pingan.papd.search.entity.DoctorSearchFilters;
import com.pingan.papd.search.entity.DrugMultiFilterEntity;
import com.pingan.papd.search.entity.MedicineSearchFilters;
import com.pingan.papd.search.entity.SearchApiServiceStatus;
import com.pingan.papd.search.entity.TipsFilterEntity;
import com.pingan.papd.search.fragment.BaseSearchResultFragment;
import com.pingan.papd.search.fragment.FilterDoctorFragment;
import com.pingan.papd.search.fragment.FilterDrugFragment;
import com.pingan.papd.search.fragment.SearchMainFragment;
import com.pingan.papd.search.fragment.SearchResultDoctorFragment;
import com.pingan.papd.search.fragment.SearchResultDrugFragment;
import com.pingan.papd.search.fragment.SearchResultHeadlineFragment;
import com.pingan.papd.search.fragment.SearchResultHospitalFragment;
import com.pingan.papd.search.listener.FilterListener;
import com.pingan.papd.search.repository.HotPageNumRecover;
import com.pingan.papd.search.view.SearchNetStatus;
import com.pingan.papd.search.view.SearchView;
import com.pingan.papd.search.view.ShoppingCartView;
import com.pingan.papd.search.view.VoiceButtonPopUp;
import com.pingan.papd.search.view.VoiceInputGroupPopUp;
import com.pingan.papd.ui.activities.search.SearchPageType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements NoLeakHandler.HandlerCallback so that messages on the handler built in onCreate,
 * including the responses SearchController posts to it, end up in handleMessage on the main
 * thread.
 */
public class Search2Activity extends AutoEventAppCompatActivity implements NoLeakHandler.HandlerCallback{
    private static String TAG = "Search2Activity";
    /**
     * Set from the general search response and passed to result fragments under
     * "search_app_entrance". Every new search clears it first, so a fragment built for one keyword
     * never receives the entrance block of an earlier one.
     */
    public Api_SKYDIVE_SearchEntranceResult searchEntrances;
    /**
     * Created once, in the first initViews call, for entranceRecycler. The same instance and
     * resultAdapter are handed to every result fragment through setAdapterAndLayoutManager. The
     * scroll listener reads the visible positions from it for exposure reporting.
     */
    RecycleViewLinearLayoutManager entranceLayoutManager = null;

    //当前状态列表状态
    private SearchState searchState = SearchState.HOME;

    /**
     * Built in onCreate and passed to SearchController, so network responses come back as messages
     * here. onDestroy invalidates it, clears its queue and sets it to null.
     */
    private NoLeakHandler handler;
    /**
     * At most one dialog exists at a time, because showLoading dismisses the current one before it
     * creates the next.
     */
    private LoadingDialog loadingDialog;

    //相关控件
    private DrawerLayout drawerLayout;
    /**
     * The drawer panel with id drawer_content_activity, into which ensureDrugFilter and
     * ensureDoctorFilter add the filter fragments. Its open state decides what onBackPressed does.
     */
    private FrameLayout drawerContent;
    private RecyclerView entranceRecycler;
    private AppBarLayout appBarLayout;
    private DachshundTabLayout tabIndicator;
    /**
     * Shows one page per tab when the current state has more than one tab. It is hidden when there
     * is exactly one tab, and singleTabContainer is shown instead.
     */
    private ParentViewPager pager;
    /**
     * Replaced by a new adapter each time initViews takes the multi-tab branch, so the page count
     * and titles always come from the tab list of the current state.
     */
    private StatisticsPagerAdapter pagerAdapter;
    /**
     * Created once, over entryItems, and shared with every result fragment together with
     * entranceLayoutManager. Each new search clears its items.
     */
    private AllSearchResultAdapter resultAdapter;
    private ShoppingCartView shoppingCartView;
    /**
     * The fl_singletab container. Single-tab HOME and RESULT fragments are placed here with
     * replace, tagged with the tab code followed by the state tag.
     */
    private FrameLayout singleTabContainer;

    private SearchView searchView;

    //tabcode
    private List<Api_SKYDIVE_SearchTab> homeTabs = null;
    /**
     * Tab list for the RESULT state, filled by initTabs from tabConfig or by fillDefaultTabs.
     * onSearch and onInputChanged return early while this list or homeTabs is null or empty, so
     * input typed before the configuration arrives is ignored.
     */
    private List<Api_SKYDIVE_SearchTab> resultTabs = null;

    //请求参数
    private String sourcePage;
    /**
     * Trimmed "search_page" extra, numeric as a string, with "20001" used when it is missing or
     * empty. It picks the fallback tab table in fillDefaultTabs, the preferred result tab in
     * initTabs, and the preference key of the cached tab configuration.
     */
    private String positionCode;
    /**
     * Tab code selected in HOME. It is restored from resultTabCode, when that tab also exists
     * among the home tabs, each time the screen goes back from RESULT to HOME.
     */
    private String defaultTabCode;
    /**
     * Tab code of whichever page is showing in the current state. It goes into analytics events
     * and searchView.setCurrentTabPositionCode, and onResume checks it before refreshing the cart
     * count.
     */
    private String currentTabCode;

    //搜索数据
    private String searchKey;
    private String tipsText;
    /**
     * Tab code selected in RESULT. It decides which filter fragment onDrawerClosed reads, which
     * tab selectCurrentPage picks, and which code result fragments get in setSelectedTabCode.
     */
    private String resultTabCode;
    /**
     * Kind of trigger behind the current search, such as "active", "default", "voice",
     * "outhotword" or a tips value. onSearch rewrites the two keyboard kinds, and the value is
     * passed to result fragments under "search_caller".
     */
    private String searchCaller;
    private String sessionId;
    /**
     * Filter that came with a tips selection in onSearch. performSearch clears it. The drug result
     * fragment receives it when it is created.
     */
    TipsFilterEntity tipsFilterEntity;
    /**
     * 购物车通知
     */
    IntentFilter actionFilter = null;
    BroadcastReceiver shoppingCartReceiver = null;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Wraps the netlayout view, which shows the idle, loading, empty, fail and success states of
     * configuration and search requests, and calls a retry listener.
     */
    SearchNetStatus netStatus;

    /**
     * Backing list of resultAdapter. It is also passed to
     * SearchDataBufferEventManager.reportExposure together with each visible position.
     */
    private List<ItemsEntry> entryItems = new ArrayList<>();

    private TipsController tipsController;
    private SearchController searchController;
    //活动
    private RelativeLayout activitiesBar;
    private ImageView activitiesImage;
    private TextView treasureDescView;
    /**
     * initViews reads this flag to show the activities bar again when the screen returns to HOME,
     * because the RESULT branch hides the bar without changing the flag.
     */
    private int activitiesState = -1; // -1不显示，1显示
    /**
     * Tab configuration for positionCode, from cache, network or fillDefaultTabs. initTabs copies
     * its lists into homeTabs and resultTabs, and fillDefaultTabs writes its lists back here, so
     * the fields and the configuration can refer to the same list objects.
     */
    Api_SKYDIVE_SearchPropertyV3Result tabConfig = null;
    /**
     * Set when updateActivitiesBar shows a text-only tip. The keyboard listener then shows the
     * voice button in its deactivated form, as it also does when the "hasSearchActivity"
     * preference is set.
     */
    private boolean hasActivityTip;
    /**
     * Receives all actions from the search box. Each handler picks the page name and spm for
     * analytics in the same order: tips overlay first, then RESULT, then HOME.
     */
    private SearchView.OnSearchViewClickListener searchViewClickListener = new SearchView.OnSearchViewClickListener(){
        @Override
        public void onBackClick(String text) {
            // Defaults used when neither the tips overlay is shown nor a known state applies.
            String target = "empty";
            String spm = SearchSpmEvent.CANCEL_DEFAULT;
            if (searchView.getAlertView()) {
                target = "tipspage";
                spm = SearchSpmEvent.CANCEL_TIPS;
            } else if (searchState == SearchState.RESULT) {
                spm = SearchSpmEvent.CANCEL_RESULT;
                target = "resultpage";
            } else if (searchState == SearchState.HOME) {
                target = "defaultpage";
            }

            new SearchData().init().eventId("pajk_search_cancel").keyword(searchKey).tabCode(currentTabCode).sourcePage(sourcePage)
                    .pageName(target).spm(spm).send(getApplicationContext());
            // In RESULT, back returns to HOME through onBackPressed instead of closing the screen.
            // onBackPressed then sends its own hardkey-back event in addition to the cancel event
            // above.
            if (searchState == SearchState.RESULT) {
                onBackPressed();
                return;
            }
            finish();
        }

        @Override
        public void onCancelClick() {
            String spm = SearchSpmEvent.CLOSE_DEFAULT;

            String target = "";
            if (searchView.getAlertView()) {
                target = "tipspage";
                spm = SearchSpmEvent.CLOSE_TIPS;
            } else if (searchState == SearchState.RESULT) {
                target = "resultpage";
            } else if (searchState == SearchState.HOME) {
                target = "defaultpage";
            } else {
                target = "empty";
            }

            new SearchData().init().eventId("pajk_search_cancel").keyword(searchKey).tabCode(currentTabCode).sourcePage(sourcePage)
                    .pageName(target).spm(spm).send(getApplicationContext());
            finish();
        }

        @Override
        public void onSearch(String tipsKey, String searchKey, SearchData data, TipsFilterEntity tipsFilterEntity) {
            // A search with an empty keyword does nothing at all, not even analytics.
            if (TextUtils.isEmpty(searchKey)) return;
            // No search can run before initTabs has produced both tab lists, because the code
            // below indexes resultTabs.
            if (resultTabs == null || (resultTabs != null && resultTabs.size() == 0)
                    || homeTabs == null || (homeTabs != null && homeTabs.size() == 0)) {
                return;
            }
            // Resets the network status view, so an empty or failure state from the previous
            // search does not stay over the new one.
            netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_IDLE);
            // Cleared so that fragments built for this search do not receive the entrance block of
            // the previous response.
            searchEntrances = null;
            //collapse keyboard
            InputMethodManager imm = (InputMethodManager) Search2Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                View view = Search2Activity.this.getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            Search2Activity.this.tipsFilterEntity = tipsFilterEntity;

            // Searches started from a tips keyword or tips label send the click event with the spm
            // already in data. All other callers get an spm chosen from searchCaller and the
            // current state.
            searchCaller = data.getSearchType();
            if ("tipskeyword".equals(searchCaller) || "tipslabel".equals(searchCaller)) {
                data.eventId("pajk_search_search_click").keyword(searchKey).tabCode(currentTabCode).sourcePage(sourcePage)
                        .send(getApplicationContext());
            } else {
                String spm = "";
                if ("active".equals(searchCaller)) {
                    // An "active" search gets a different spm when it starts from the tips overlay
                    // than when it starts from the plain default page.
                    spm = searchView.getAlertView() ? SearchSpmEvent.SEARCH_TIPS_ACTIVE : SearchSpmEvent.SEARCH_DEFAULT;
                } else if ("keyboard_search".equals(searchCaller)) {
                    spm = SearchSpmEvent.KEYBOARD_SEARCH_DEFAULT;
                    if (searchState == SearchState.RESULT) {
                        spm = SearchSpmEvent.KEYBOARD_SEARCH_RESULT;
                    }

                    // A keyboard search is reported, and from then on treated, as an "active"
                    // search. searchCaller is read again so that it holds the rewritten type.
                    data.searchType("active");
                    searchCaller = data.getSearchType();
                } else if ("default".equals(searchCaller)) {
                    spm = SearchSpmEvent.SEARCH_DEFAULT;
                } else if ("keyboard_default".equals(searchCaller)) {
                    spm = SearchSpmEvent.KEYBOARD_SEARCH_DEFAULT;
                    if (searchState == SearchState.RESULT) {
                        spm = SearchSpmEvent.KEYBOARD_SEARCH_RESULT;
                    }
                    // A keyboard search on the default hint is rewritten to "default" in the same
                    // way.
                    data.searchType("default");
                    searchCaller = data.getSearchType();
                } else if ("tipsmedical".equals(searchCaller)) {
                    spm = SearchSpmEvent.TIPS_MEDICAL;
                } else if ("tipsdoctor".equals(searchCaller)) {
                    spm = SearchSpmEvent.TIPS_DOCTOR;
                }

                data.eventId("pajk_search_search_click").keyword(searchKey).tabCode(currentTabCode).sourcePage(sourcePage)
                        .spm(spm).send(getApplicationContext());
            }
            // Drops every fragment whose tag starts with "Slide", so the filter drawer is built
            // fresh for the new keyword.
            removeSlideFragments();
            Search2Activity.this.searchKey = searchKey;

            if (searchState == SearchState.HOME) {
                // Because && binds tighter than ||, this is true when the HOME default tab is
                // "10000" and the search type is "active", or when tipsKey is "10000" on its own.
                // Either way a single general request covers all result tabs.
                if ("10000".equals(Search2Activity.this.defaultTabCode) && !TextUtils.isEmpty(data.getSearchType())
                        && data.getSearchType().equals("active") || "10000".equals(tipsKey)) {
                    //只有在全部的情况下
                    String keyword = ("" + System.currentTimeMillis());
                    showLoading("", keyword);
                    // Collects the codes of all result tabs into an array, for example tabs 13000
                    // and 14000 give {13000, 14000}, so the general request can cover each of
                    // them.
                    long[] codeArr = new long[resultTabs.size()];
                    for (int i = 0; i < codeArr.length; i++) {
                        codeArr[i] = resultTabs.get(i).code;
                    }
                    if (searchView != null) {
                        searchView.releaseFocus();
                    }
                    // The response comes back in handleMessage, which chooses the tab and builds
                    // the fragments. Returning here leaves searchState unchanged until then.
                    searchController.searchGeneral(searchKey, "10000", positionCode, codeArr, keyword, false, 1);
                    return;
                }
            } else {
                // Once already in RESULT, only a tips key of "10000" starts a general search.
                // Every other key goes straight to its tab below.
                if ("10000".equals(tipsKey)) {
                    String keyword = ("" + System.currentTimeMillis());
                    showLoading("", keyword);
                    long[] codeArr = new long[resultTabs.size()];
                    for (int i = 0; i < codeArr.length; i++) {
                        codeArr[i] = resultTabs.get(i).code;
                    }
                    if (searchView != null) {
                        searchView.releaseFocus();
                    }
                    searchController.searchGeneral(searchKey, "10000", positionCode, codeArr, keyword, false, 1);
                    return;
                }
            }

            // A specific tab search opens the tab named by tipsKey directly, without a general
            // request first.
            defaultTabCode = tipsKey;

            // The general code never becomes resultTabCode, so the result tab chosen earlier stays
            // selected.
            if (!"10000".equals(tipsKey)) {
                resultTabCode = tipsKey;
            }
            currentTabCode = tipsKey;

            // State is switched before initSearchView and initViews, because both read searchState
            // to decide which tab list and layout to use.
            searchState = SearchState.RESULT;
            initSearchView();
            initViews();
            if (resultTabs != null && resultTabs.size() > 1) {
                selectCurrentPage();
                buildFragmentTags();
            } else if (resultTabs.size() == 1) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fragment = fragmentManager.findFragmentByTag(resultTabs.get(0).code + SearchState.RESULT.getTag());
                if (fragment != null) {
                    fragmentTransaction.remove(fragment);
                }
                fragmentTransaction.replace(R.id.fl_singletab, createTabFragment(0),
                        resultTabs.get(0).code + SearchState.RESULT.getTag());
                fragmentTransaction.commitNowAllowingStateLoss();
            }
            searchView.setSearchState(SearchState.RESULT);
            // Clears the rows of the shared adapter so that the previous results are not shown
            // while the new fragments load.
            if (resultAdapter != null) {
                resultAdapter.clearItems();
            }
        }

        @Override
        public void onVoiceClick() {
            String spm = SearchSpmEvent.VOICE_BOX_DEFAULT;
            // Only the spm depends on the state. startVoiceSearch picks the page name itself.
            if (searchState == SearchState.RESULT) spm = SearchSpmEvent.VOICE_BOX_RESULT;
            startVoiceSearch("searchhomepage_box", spm);
        }

        @Override
        public void onClearClick() {
            String spm = "";
            String target;
            if (searchView.getAlertView()) {
                spm = SearchSpmEvent.CLEAR_TIPS;
                target = "tipspage";
            } else if (searchState == SearchState.RESULT) {
                spm = SearchSpmEvent.CLEAR_RESULT;
                target = "resultpage";
            } else {
                // In any state other than HOME or RESULT the page name is null and the spm stays
                // empty.
                target = searchState == SearchState.HOME ? "defaultpage" : null;
            }
            new SearchData().init().eventId("pajk_search_Xbutton_click").keyword(searchKey).sourcePage(sourcePage)
                    .pageName(target).spm(spm).send(getApplicationContext());
            clearSearchInput();
        }

        @Override
        public void onInputChanged(String tipsName, String searchKey) {
            // The field is updated before the guard, so even without tabs the latest text is kept
            // for later analytics and for the filter fragment arguments.
            Search2Activity.this.searchKey = searchKey;
            if (resultTabs == null || (resultTabs != null && resultTabs.size() == 0)
                    || homeTabs == null || (homeTabs != null && homeTabs.size() == 0)) {
                return;
            }
            // Only emptying the box does anything here: it leaves RESULT and rebuilds the HOME
            // pages. Non-empty text is handled by the search view itself.
            if (TextUtils.isEmpty(searchKey)) {
                if (resultAdapter != null) {
                    resultAdapter.clearItems();
                }
                // Moves the collapsing app bar back to offset 0, so HOME does not open with its
                // header scrolled away. Only AppBarLayout.Behavior exposes that offset.
                if (appBarLayout != null) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = params.getBehavior();
                    if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                        int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                        if (topAndBottomOffset != 0) {
                            appBarLayoutBehavior.setTopAndBottomOffset(0);
                        }
                    }
                }
                // Keeps the user on the same category: if the last result tab also exists among
                // the home tabs it becomes the HOME tab, otherwise the first home tab does. For
                // example, home tabs 10000, 13000, 14000 with resultTabCode "14000" give "14000",
                // and with "12000" they give "10000".
                if (searchState == SearchState.RESULT) {
                    boolean isFirst = false;
                    for (int i = 0; i < homeTabs.size(); i++) {
                        if (homeTabs != null && ("" + homeTabs.get(i).code).equals(resultTabCode)) {
                            isFirst = true;
                            break;
                        }
                    }
                    if (isFirst) {
                        defaultTabCode = resultTabCode;
                    } else {
                        defaultTabCode = ("" + homeTabs.get(0).code);
                    }
                    currentTabCode = defaultTabCode;
                }
                searchState = SearchState.HOME;
                // Handled by the receiver registered in onResume, which hides the floating cart
                // button.
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("android.pajk.search.hide.shopping.cart"));
                initSearchView();
                initViews();
                // The flag is cleared first and set again only when HOME has several tabs.
                HotPageNumRecover.initialized = false;
                if (homeTabs != null && homeTabs.size() > 1) {
                    //注册热点捕捉
                    HotPageNumRecover.initialized = true;
                    buildFragmentTags();
                    selectCurrentPage();
                } else if (homeTabs != null && homeTabs.size() == 1) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = fragmentManager.findFragmentByTag(homeTabs.get(0).code + SearchState.HOME.getTag());
                    if (fragment == null) {
                        fragmentTransaction.replace(R.id.fl_singletab, createTabFragment(0),
                                homeTabs.get(0).code + SearchState.HOME.getTag());
                        fragmentTransaction.commitNowAllowingStateLoss();
                    } else {
                        SearchMainFragment searchMainFragment = (SearchMainFragment) fragment;
                        searchMainFragment.refreshData();
                        searchMainFragment.setNeedRefresh(false);
                    }
                }
                // Puts focus back in the box so the user can keep typing on the HOME page.
                searchView.requestInputFocus();
            }
        }
    };

    @Override
    public boolean isAutoEventEnable() {
        return true;
    }

    /**
     * The search screen as a search bar of the given page opens it (default source and position).
     */
    public static Intent createIntent(Context context, SearchPageType pageType) {
        // All arguments are null, so buildSearchIntent puts "2B" as source and "20001" as
        // position, and no key or tip.
        return buildSearchIntent(context, null, null, null, null);
    }

    public static Intent buildIntentWithCaller(Context context, String searchKey,
                                               String externPositionCode, String sourcePage, String callerName, String callerToken) {
        // Passing null as text means no "search_tip" is stored. A non-empty callerName becomes
        // "search_caller", which readIntentExtras copies into searchCaller.
        Intent intent = buildSearchIntent(context, searchKey, externPositionCode, sourcePage, null);
        if (!TextUtils.isEmpty(callerName)) {
            intent.putExtra("search_caller", callerName);
        }
        return intent;
    }

    public static Intent buildSearchIntent(Context context, String searchKey,
                                           String externPositionCode, String sourcePage,
                                           String text) {
        // Builds the extras that readIntentExtras reads. A non-empty searchKey makes the screen
        // open directly in RESULT.
        Intent intent = new Intent(context, Search2Activity.class);

        Bundle arguments = new Bundle();
        if (!TextUtils.isEmpty(searchKey)) {
            arguments.putString("search_key", searchKey);
        }

        if (!TextUtils.isEmpty(sourcePage)) {
            arguments.putString("search_source_page", sourcePage);
        } else {
            arguments.putString("search_source_page", "2B");
        }
        if (!TextUtils.isEmpty(externPositionCode)) {
            try {
                // Long.valueOf normalizes the code, for example "020003" becomes "20003". Text
                // that is not a number, such as "abc", throws and falls back to "20001".
                arguments.putString("search_page", "" + Long.valueOf(externPositionCode));
            } catch (Exception e) {
                arguments.putString("search_page", "20001");
            }
        } else {
            arguments.putString("search_page", "20001");
        }
        // A tip is only stored when a position code is also given. With text but no position the
        // screen shows the tip chosen by refreshTips.
        if (!TextUtils.isEmpty(externPositionCode) && !TextUtils.isEmpty(text)) {
            arguments.putString("search_tip", text);
        }
        intent.putExtras(arguments);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initSearchView, because initSearchView uses searchKey
        // to decide whether the box starts in RESULT.
        super.onCreate(savedInstanceState);
        PajkLogger.info("SearchLoad", "onCreate:" + SystemClock.elapsedRealtime());
        setContentView(R.layout.activity_search2_layout);
        activitiesBar = (RelativeLayout) findViewById(R.id.ll_search_activities_bar);
        activitiesImage = (ImageView) findViewById(R.id.iv_search_activities);
        treasureDescView = (TextView) findViewById(R.id.tv_treasure_box_desc);
        netStatus = new SearchNetStatus((LinearLayout) findViewById(R.id.netlayout));
        readIntentExtras();
        initSearchView();
        // The speech service is bound when the page opens, so the box's voice icon works also
        // when no keyboard shows (the result state); the keyboard listener binds it again.
        YzsUtil.Init();

        final String voiceSwitch = SharedPreferenceUtil.getString(getApplicationContext(), "log_status", "voiceSearchSwitch");
        // Because && binds tighter than ||, the keyboard listener is installed when the
        // "voiceSearchSwitch" preference is "1" or missing or empty, and not for any other value.
        if (keyboardListener == null && (!TextUtils.isEmpty(voiceSwitch) && voiceSwitch.equals("1") || TextUtils.isEmpty(voiceSwitch))) {
            keyboardListener = new KeyboardOnGlobalChangeListener();
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }

        handler = new NoLeakHandler(this);
        // Only a fresh start queues the configuration load at the front of the queue. After
        // recreation, onRestoreInstanceState rebuilds the screen from the saved tab lists instead.
        if (savedInstanceState == null) {
            Message message = new Message();
            message.what = 9969665;
            handler.sendMessageAtFrontOfQueue(message);
        }
        HotPageNumRecover.reset();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver registered in onResume. Any exception from the unregister call
        // is ignored.
        if (localBroadcastManager != null && shoppingCartReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(shoppingCartReceiver);
            } catch (Exception e) {
            }
        }
        if (voiceInputPopUp != null) {
            if (voiceInputPopUp.isShowing()) {
                voiceInputPopUp.pause();
            }
        }
        // The popup is dismissed and set to null, so the keyboard listener builds a new one when
        // the keyboard shows again after resume.
        if (voiceButtonPopUp != null) {
            if (voiceButtonPopUp.isShowing()) {
                voiceButtonPopUp.dismiss();
            }
            voiceButtonPopUp = null;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // The same soft input mode is also set in onResume for RESULT and on every move touch.
        getWindow().setSoftInputMode(242);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23) {
            PajkStatusBar.setImmersive(this.getWindow());
            PajkStatusBar.setStatusBarColor(this.getWindow(), -1);
        }

        // handleMessage may already have created the controller during startup. This creates it
        // only if it does not exist yet.
        if (searchController == null) {
            searchController = new SearchController(getApplicationContext(),
                    handler);
        }

        //购物车
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        actionFilter = new IntentFilter();
        actionFilter.addAction("android.pajk.search.addgoods");
        actionFilter.addAction("android.pajk.search.hide.shopping.cart");
        actionFilter.addAction("android.pajk.search.show.shopping.cart");
        actionFilter.addAction("android.pajk.search.freash.shopping.cart.goods.nums");
        // A new receiver is created on every resume. It ignores every action until initViews has
        // found shoppingCartView.
        shoppingCartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (shoppingCartView != null) {
                    if (TextUtils.equals(action, "android.pajk.search.addgoods")) {
                        // The sku ids come either as a long array or as a String extra. For the
                        // text form, "101, 202" gives {101, 202} after trim, and a piece that is
                        // not a number makes parseLong throw inside onReceive.
                        long[] skuIds = intent.getLongArrayExtra("skuId");
                        if (skuIds == null && intent.getStringExtra("skuId") != null) {
                            // the result rows send their sku ids as the item's comma-separated text
                            String[] ids = intent.getStringExtra("skuId").split(",");
                            skuIds = new long[ids.length];
                            for (int i = 0; i < ids.length; i++) {
                                skuIds[i] = Long.parseLong(ids[i].trim());
                            }
                        }
                        long storeId = intent.getLongExtra("storeId", -1L);
                        // Type 1 adds every sku in the array with one call. Any other type adds
                        // only the first sku.
                        if (intent.getIntExtra("type", -1) == 1) {
                            intent.getIntExtra("shoppingCartMode", -1);
                            searchController.addSkusToCart(skuIds, storeId, 1L, 3);
                        } else {
                            searchController.addToCart(skuIds[0], storeId, 1L);
                        }
                    }
                    if (TextUtils.equals(action, "android.pajk.search.hide.shopping.cart")) {
                        shoppingCartView.setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(action, "android.pajk.search.show.shopping.cart")) {
                        shoppingCartView.setVisibility(View.VISIBLE);
                    }
                    // A count update also makes the cart button visible.
                    if (TextUtils.equals(action, "android.pajk.search.freash.shopping.cart.goods.nums")) {
                        int goodsNums = intent.getIntExtra("bizCartNum", 0);
                        shoppingCartView.setVisibility(View.VISIBLE);
                        shoppingCartView.setCount(goodsNums);
                    }
                }
            }
        };
        localBroadcastManager.registerReceiver(shoppingCartReceiver, actionFilter);//注册购物车通知
        // The cart count is refreshed only when the screen resumes in RESULT with tab code "10000"
        // or "14000".
        if (this.searchState == SearchState.RESULT && searchController != null && (TextUtils.equals(currentTabCode, "10000") || TextUtils.equals(currentTabCode, "14000"))) {
            searchController.refreshCartCount();
        }
        if (this.searchState == SearchState.RESULT) {
            // Hides the keyboard 200 ms after resume, posted on the decor view, so it runs after
            // the resume has finished.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) Search2Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        View view = Search2Activity.this.getCurrentFocus();
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
            }, 200L);
            getWindow().setSoftInputMode(242);
        } else {
            // In HOME the other input mode is applied, except while the voice overlay is showing.
            if (voiceInputPopUp == null || !voiceInputPopUp.isShowing()) {
                getWindow().setSoftInputMode(244);
            }
        }
        // Resumes the voice overlay that onPause paused.
        if (voiceInputPopUp != null && voiceInputPopUp.isShowing()) {
            voiceInputPopUp.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // When the filter drawer is open, back only closes it and locks it again, so a swipe
        // cannot reopen it without showDrugFilter or showDoctorFilter.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerContent)) {
            drawerLayout.closeDrawer(drawerContent);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            String target = null;
            if (searchView != null && searchView.getAlertView()) {
                target = "tipspage";
            } else if (searchState == SearchState.RESULT) {
                target = "resultpage";
            } else if (searchState == SearchState.HOME) {
                target = "defaultpage";
            }

            new SearchData().init().eventId("pajk_search_hardkey_back").keyword(searchKey).sourcePage(sourcePage)
                    .pageName(target).send(getApplicationContext());

            // Going back from RESULT rebuilds HOME in place with the same steps as clearing the
            // box in onInputChanged. It also resets the search view, so the old keyword is not
            // shown.
            if (searchState == SearchState.RESULT) {
                searchState = SearchState.HOME;
                if (resultAdapter != null) {
                    resultAdapter.clearItems();
                }
                if (appBarLayout != null) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = params.getBehavior();
                    if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                        int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                        if (topAndBottomOffset != 0) {
                            appBarLayoutBehavior.setTopAndBottomOffset(0);
                        }
                    }
                }
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("android.pajk.search.hide.shopping.cart"));
                // Without home tabs, because the configuration never loaded, back closes the
                // screen as usual.
                if (homeTabs == null) {
                    super.onBackPressed();
                } else {
                    if (homeTabs != null) {
                        boolean isFirst = false;
                        for (int i = 0; i < homeTabs.size(); i++) {
                            if (homeTabs != null && ("" + homeTabs.get(i).code).equals(resultTabCode)) {
                                isFirst = true;
                                break;
                            }
                        }
                        if (isFirst) {
                            defaultTabCode = resultTabCode;
                        } else {
                            defaultTabCode = ("" + homeTabs.get(0).code);
                        }
                    }
                    currentTabCode = defaultTabCode;
                    initSearchView();
                    initViews();
                    searchView.setVisibility(View.VISIBLE);
                    searchView.resetSearch();
                    searchView.requestInputFocus();
                    // HotPageNumRecover.initialized stays false unless HOME has several tabs.
                    HotPageNumRecover.initialized = false;
                    if (homeTabs != null && homeTabs.size() > 1) {
                        HotPageNumRecover.initialized = true;
                        buildFragmentTags();
                        selectCurrentPage();
                    } else if (homeTabs != null && homeTabs.size() == 1) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Fragment fragment = fragmentManager.findFragmentByTag(homeTabs.get(0).code + SearchState.HOME.getTag());
                        if (fragment == null) {
                            fragmentTransaction.replace(R.id.fl_singletab, createTabFragment(0),
                                    homeTabs.get(0).code + SearchState.HOME.getTag());
                            fragmentTransaction.commitNowAllowingStateLoss();
                        } else {
                            SearchMainFragment searchMainFragment = (SearchMainFragment) fragment;
                            searchMainFragment.refreshData();
                            searchMainFragment.setNeedRefresh(false);
                        }
                    }
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Invalidates the handler and removes every pending callback and message before dropping
        // the reference.
        if (handler != null) {
            handler.setValid(false);
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (actionFilter != null) {
            actionFilter = null;
        }
        if (shoppingCartReceiver != null) {
            shoppingCartReceiver = null;
        }
        final String voiceSwitch = SharedPreferenceUtil.getString(getApplicationContext(), "log_status", "voiceSearchSwitch");
        // Removes the keyboard listener only under the same preference condition under which
        // onCreate installed it.
        if (keyboardListener != null && (!TextUtils.isEmpty(voiceSwitch) && voiceSwitch.equals("1") || TextUtils.isEmpty(voiceSwitch))) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            // Any move gesture that reaches the activity applies the same input mode as RESULT.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                getWindow().setSoftInputMode(242);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10298 is the request code startVoiceSearch uses for SearchVoiceViewActivity, and 10299
        // is the result code that comes with a recognised phrase in "voiceKey".
        if (requestCode == 10298 && resultCode == 10299) {
            if (data != null) {
                String key = data.getStringExtra("voiceKey");
                if (!TextUtils.isEmpty(key)) {
                    Message message = new Message();
                    message.what = 159518741;
                    message.obj = key;
                    if (!TextUtils.isEmpty(data.getStringExtra("search_sessionId"))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("search_sessionId", data.getStringExtra("search_sessionId"));
                        message.setData(bundle);
                    }
                    // Called directly rather than sent, so the voice search runs synchronously
                    // inside this callback. An optional session id goes along in the message data.
                    handler.handleMessage(message);
                }
            }
            // Focus is requested again after a delay: in HOME after 100 ms, in RESULT only when
            // the tips overlay is visible and after 300 ms.
            if (searchState != SearchState.RESULT) {
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchView.requestInputFocus();
                    }
                }, 100L);
            } else {
                if (searchView != null && searchView.getmSearchAlertViewVisiable()) {
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchView.requestInputFocus();
                        }
                    }, 300L);
                }
            }
        }
    }

    /**
     * Tells whether the soft keyboard is shown by comparing the visible window frame with the
     * screen height, and shows or removes the floating voice button above it.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = DisplayUtil.getScreenHeight(getApplicationContext());
            int heightDifference = screenHeight - r.bottom;
            // A gap of more than a fifth of the screen means the keyboard is showing. For example,
            // a 2000 px screen with r.bottom 1200 has a gap of 800 > 400, while r.bottom 1900 has
            // a gap of 100 and counts as hidden.
            if (Math.abs(heightDifference) > screenHeight / 5) {
                //state visiable
                if (voiceButtonPopUp == null) {
                    voiceButtonPopUp = new VoiceButtonPopUp(getApplicationContext());
                    voiceButtonPopUp.setListener(new VoiceButtonPopUp.OnListenerVoiceButton() {
                        @Override
                        public void onClick() {
                            if (voiceButtonPopUp != null) {
                                voiceButtonPopUp.dismiss();
                            }
                            String spm = SearchSpmEvent.VOICE_KEYBOARD_DEFAULT;
                            if (searchState == SearchState.RESULT) spm = SearchSpmEvent.VOICE_KEYBOARD_RESULT;
                            startVoiceSearch("searchhomepage_keyboards", spm);
                        }
                    });
                }
                if (voiceButtonPopUp != null) {
                    // screenHeight minus the gap equals r.bottom, so the button is placed at the
                    // top edge of the keyboard.
                    voiceButtonPopUp.showAbove(searchView, screenHeight - heightDifference);
                }
                boolean hasSearchActivity = SharedPreferenceUtil.getBoolean(getApplicationContext(), "log_status", "hasSearchActivity");
                if (voiceButtonPopUp != null) {
                    // The button is shown in its deactivated form while an activity tip or the
                    // stored search-activity flag is present.
                    if (hasActivityTip || hasSearchActivity) {
                        voiceButtonPopUp.deactivate();
                    } else {
                        voiceButtonPopUp.activate();
                    }
                }
                YzsUtil.Init();
            } else {
                //state hidden
                if (voiceButtonPopUp != null) {
                    // Set to null so the next keyboard appearance builds a new popup.
                    voiceButtonPopUp.dismiss();
                    voiceButtonPopUp = null;
                }
            }
        }
    }

    private void readIntentExtras() {
        // Without an intent or extras the screen starts in HOME with every field null.
        // handleMessage later defaults positionCode to "20001".
        Intent intent = getIntent();
        if (intent == null) {
            searchState = SearchState.HOME;
            return;
        }
        Bundle arguments = intent.getExtras();
        if (arguments == null) {
            searchState = SearchState.HOME;
            return;
        }
        if (arguments.containsKey("search_source_page")) {
            sourcePage = arguments
                    .getString("search_source_page");
            if (!TextUtils.isEmpty(sourcePage)) {
                sourcePage = sourcePage.trim();
            }
        }

        // A "search_page" key whose value is empty falls back to "20001". When the key is absent
        // the field stays null until handleMessage fills it in.
        if (arguments.containsKey("search_page")) {
            positionCode = arguments
                    .getString("search_page");
            if (!TextUtils.isEmpty(positionCode)) {
                positionCode = positionCode.trim();
            } else {
                positionCode = "20001";
            }
        }
        if (arguments.containsKey("search_tip")) {
            tipsText = arguments
                    .getString("search_tip");
            if (!TextUtils.isEmpty(tipsText)) {
                tipsText = tipsText.trim();
            }
        }
        // A non-empty key is trimmed and changes the input mode. The check below then starts the
        // screen in RESULT.
        if (arguments.containsKey("search_key")) {
            searchKey = arguments
                    .getString("search_key");
            if (!TextUtils.isEmpty(searchKey)) {
                searchKey = searchKey.trim();
                getWindow().setSoftInputMode(242);
            }
        }
        if (!TextUtils.isEmpty(searchKey)) {
            searchState = SearchState.RESULT;
        } else {
            searchState = SearchState.HOME;
        }
        if (arguments.containsKey("search_caller")) {
            searchCaller = arguments
                    .getString("search_caller");
        }
        if (arguments.containsKey("search_sessionId")) {
            sessionId = arguments
                    .getString("search_sessionId");
        }
    }

    /**
     * Turns tabConfig into homeTabs and resultTabs and picks the starting tab codes for the
     * current state. Non-empty lists from the configuration replace the fields outright, so the
     * fields and tabConfig then share the same list objects.
     */
    private void initTabs() {
        if (homeTabs == null) {
            homeTabs = new ArrayList<>();
        } else {
            homeTabs.clear();
        }
        if (resultTabs == null) {
            resultTabs = new ArrayList<>();
        } else {
            resultTabs.clear();
        }
        if (tabConfig != null) {
            if (tabConfig.loadPageSearchTabs != null && tabConfig.loadPageSearchTabs.loadPageSearchTabs.size() != 0) {
                homeTabs = tabConfig.loadPageSearchTabs.loadPageSearchTabs;
            }
            if (tabConfig.resultPageSearchTabs != null && tabConfig.resultPageSearchTabs.resultPageSearchTabs.size() != 0) {
                resultTabs = tabConfig.resultPageSearchTabs.resultPageSearchTabs;
            }
        }
        // If either list is still null or empty, both are filled from built-in tables. Afterwards
        // the code reads tabConfig.loadPageSearchTabs, which fillDefaultTabs only creates when
        // positionCode is non-empty.
        if (homeTabs == null || (homeTabs != null && homeTabs.size() == 0)
                || resultTabs == null || (resultTabs != null && resultTabs.size() == 0)) {
            //填入兜底数据
            fillDefaultTabs();
        }
        defaultTabCode = ("" + tabConfig.loadPageSearchTabs.defaultTabCode);
        if (this.searchState == SearchState.HOME) {
            // HOME starts on the configured default tab with no result tab selected.
            this.resultTabCode = null;
            this.currentTabCode = ("" + tabConfig.loadPageSearchTabs.defaultTabCode);
        } else if (this.searchState == SearchState.RESULT) {
            // When the default is the general code, RESULT waits for the general search, whose
            // response in handleMessage sets resultTabCode.
            if (defaultTabCode.equals("10000")) {
                currentTabCode = defaultTabCode;
                this.resultTabCode = null;
                return;
            }
            // Contants.serviceTypeMap rows pair a position code with a preferred result tab. That
            // tab is used when resultTabs contains it, otherwise the first result tab is. If no
            // row matches positionCode, the first result tab is used as well.
            String target = null;
            for (int i = 0; i < Contants.serviceTypeMap.length; i++) {
                if (positionCode.equals(Contants.serviceTypeMap[i][0])) {
                    target = Contants.serviceTypeMap[i][1];
                    break;
                }
            }
            if (!TextUtils.isEmpty(target)) {
                if (resultTabs != null) {
                    boolean isFirst = false;
                    int resultTabLen = resultTabs.size();
                    for (int i = 0; i < resultTabLen; i++) {
                        if (target.equals("" + resultTabs.get(i).code)) {
                            isFirst = true;
                            break;
                        }
                    }
                    if (isFirst) {
                        currentTabCode = target;
                    } else {
                        currentTabCode = "" + resultTabs.get(0).code;
                    }
                }
            } else {
                this.currentTabCode = ("" + resultTabs.get(0).code);
            }
            this.resultTabCode = currentTabCode;
        }
    }

    /**
     * Fills in a fallback configuration from built-in tables. It does nothing unless positionCode
     * is non-empty, and it creates any part of tabConfig that is missing.
     */
    private void fillDefaultTabs() {
        if (!TextUtils.isEmpty(positionCode)) {
            if (tabConfig == null) {
                tabConfig = new Api_SKYDIVE_SearchPropertyV3Result();
            }
            if (tabConfig.loadPageSearchTabs == null) {
                tabConfig.loadPageSearchTabs = new Api_SKYDIVE_LoadPageSearchTabs();
            }
            if (tabConfig.loadPageSearchTabs.loadPageSearchTabs == null) {
                tabConfig.loadPageSearchTabs.loadPageSearchTabs = new ArrayList<>();
            }
            if (tabConfig.resultPageSearchTabs == null) {
                tabConfig.resultPageSearchTabs = new Api_SKYDIVE_ResultPageSearchTabs();
            }
            if (tabConfig.resultPageSearchTabs.resultPageSearchTabs == null) {
                tabConfig.resultPageSearchTabs.resultPageSearchTabs = new ArrayList<>();
            }
            // Each table row is {tab code, string resource id for the title}. Position codes
            // without their own table use defaultTabs.
            int[][] defaultTabs;
            if (positionCode.equals("20001")) {
                defaultTabs = TabHotwordCofingueInfo.defaultTabs;
            } else if (positionCode.equals("20005")) {
                defaultTabs = TabHotwordCofingueInfo.headlineTabs;
            } else if (positionCode.equals("20003")) {
                defaultTabs = TabHotwordCofingueInfo.drugFirstTabs;
            } else if (positionCode.equals("20002")) {
                defaultTabs = TabHotwordCofingueInfo.doctorFirstTabs;
            } else if (positionCode.equals("20004")) {
                defaultTabs = TabHotwordCofingueInfo.doctorOnlyTabs;
            } else if (positionCode.equals("30022")) {
                defaultTabs = TabHotwordCofingueInfo.doctorFirstAltTabs;
            } else if (positionCode.equals("30001")) {
                defaultTabs = TabHotwordCofingueInfo.drugOnlyTabs;
            } else {
                defaultTabs = TabHotwordCofingueInfo.defaultTabs;
            }
            // The same tab objects go into both lists, so HOME and RESULT show the same tabs in
            // the same order.
            if (homeTabs == null || (homeTabs != null && homeTabs.size() == 0)) {
                for (int i = 0; i < defaultTabs.length; i++) {
                    Api_SKYDIVE_SearchTab tab = new Api_SKYDIVE_SearchTab();
                    tab.code = defaultTabs[i][0];
                    tab.show_text = getString(defaultTabs[i][1]);
                    homeTabs.add(tab);
                    resultTabs.add(tab);
                }
            }
            // Writes the lists back into tabConfig and makes the first home tab the default, so
            // initTabs can read defaultTabCode from the configuration.
            tabConfig.loadPageSearchTabs.loadPageSearchTabs = homeTabs;
            tabConfig.loadPageSearchTabs.defaultTabCode = homeTabs.get(0).code;
            tabConfig.resultPageSearchTabs.resultPageSearchTabs = resultTabs;
        }
    }

    /**
     * On the first call it finds the view, attaches the click listener and, when a key was passed
     * in, fills the box and enters RESULT. Later calls only pass on the current tab code.
     */
    private void initSearchView() {
        if (searchView == null) {
            searchView = (SearchView) findViewById(R.id.ll_search_view);
            AutoEventTagHelper.setSectionTag(searchView, "SearchView", false);
            searchView.setOnSearchViewClickListener(searchViewClickListener);
            if (!TextUtils.isEmpty(searchKey)) {
                searchState = SearchState.RESULT;
                searchView.setSearchText(searchKey, false); //填充搜索内容
                searchView.setSearchState(SearchState.RESULT); //切换到搜索结果状态
                searchState = SearchState.RESULT;
            }
        } else {
            searchView.setCurrentTabPositionCode(currentTabCode);
        }
    }

    /**
     * Finds each view once and attaches its listeners only on that first lookup, so the method can
     * run after every state change. It then builds either the multi-tab pager or the single-tab
     * container for the current state.
     */
    private void initViews() {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) findViewById(R.id.abl_layout);
        }
        if (singleTabContainer == null) {
            singleTabContainer = (FrameLayout) findViewById(R.id.fl_singletab);
        }
        if (entranceRecycler == null) {
            entranceRecycler = (RecyclerView) findViewById(R.id.rc_appentrance);
            entranceLayoutManager = new RecycleViewLinearLayoutManager(entranceRecycler, 1, false);
            entranceRecycler.setLayoutManager(entranceLayoutManager);

            //设置滚动监听
            entranceRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (entranceLayoutManager == null) return;
                    int firstVisible = entranceLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = entranceLayoutManager.findLastVisibleItemPosition();
                    int completePosition = entranceLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Reports only once scrolling has stopped, not for every frame of a fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                        Log.d("SearchScroll",String.format("firstPosition:%s,  lastPosition:%s,  completePosition:%s",firstVisible,lastVisible,completePosition));
                        for (int i = firstVisible; i <= lastVisible; i++) {
                            View view = entranceLayoutManager.findViewByPosition(i);
                            ItemsEntry itemsEntry;
                            if((itemsEntry = resultAdapter.getItem(i)) != null){
                                int dataType = itemsEntry.type.ordinal();
                                StupidCutdown stupidCutdown = new StupidCutdown();
                                stupidCutdown.keyword = searchKey;
                                stupidCutdown.sourcePage = sourcePage;
                                stupidCutdown.tabCode = currentTabCode;
                                new SearchDataBufferEventManager().reportExposure(i,entryItems,dataType,view,stupidCutdown,itemsEntry.trackInfo);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // RecyclerView calls onScrolled with 0, 0 after a layout that changes the
                    // visible range, so items that are visible on first layout are reported
                    // without any scrolling.
                    if (dy == 0) {
                        if (entranceLayoutManager == null) return;
                        int firstVisible = entranceLayoutManager.findFirstVisibleItemPosition();
                        int lastVisible = entranceLayoutManager.findLastVisibleItemPosition();
                        int completePosition = entranceLayoutManager.findLastCompletelyVisibleItemPosition();
                        Log.d("SearchScroll",String.format("firstPosition:%s,  lastPosition:%s,  completePosition:%s",firstVisible,lastVisible,completePosition));
                        for (int i = firstVisible; i <= lastVisible; i++) {
                            View view = entranceLayoutManager.findViewByPosition(i);
                            ItemsEntry itemsEntry;
                            if((itemsEntry = resultAdapter.getItem(i)) != null){
                                int dataType = itemsEntry.type.ordinal();
                                StupidCutdown stupidCutdown = new StupidCutdown();
                                stupidCutdown.keyword = searchKey;
                                stupidCutdown.sourcePage = sourcePage;
                                stupidCutdown.tabCode = currentTabCode;
                                new SearchDataBufferEventManager().reportExposure(i,entryItems,dataType,view,stupidCutdown,itemsEntry.trackInfo);
                            }
                        }
                    }
                }
            });
        }


        if (shoppingCartView == null) {
            shoppingCartView = (ShoppingCartView) findViewById(R.id.iv_float_shopping_cart);
            // Sends the cart click event and then opens the cart page through SchemaBridgeHelper.
            shoppingCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, Search2Activity.class);
                    new SearchData().init().eventId("pajk_search_shopcart_click").keyword(searchKey).tabCode(currentTabCode).sourcePage(sourcePage)
                            .business("b2c").position("cart_ball").spm(SearchSpmEvent.SHOPPING_CART)
                            .send(getApplicationContext());

                    SchemaBridgeHelper.openSchema(getApplicationContext(), "https://www.shop.example/shop/#/cart");
                }
            });
        }
        if (drawerContent == null) {
            drawerContent = (FrameLayout) findViewById(R.id.drawer_content_activity);
        }
        if (drawerLayout == null) {
            drawerLayout = (DrawerLayout) findViewById(R.id
                    .drawer_layout_activity);

            // Locked closed, so the drawer can only be opened by showDrugFilter and
            // showDoctorFilter, which unlock it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(drawerView.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (!TextUtils.isEmpty(resultTabCode) && resultTabCode.equals("14000")) {
                        FilterDrugFragment drugFragment = (FilterDrugFragment)
                                fragmentManager.findFragmentByTag(Contants.multiFilterTable[3][1]);
                        if (drugFragment != null) {
                            DrugMultiFilterEntity multiFilterEntity =
                                    drugFragment.getFilterEntity();
                            SearchResultDrugFragment resultDrugFragment = (SearchResultDrugFragment)
                                    fragmentManager.findFragmentByTag(("14000"
                                            + SearchState.RESULT.getTag()));
                            if (resultDrugFragment != null) {
                                resultDrugFragment.setFilterIconStatus(drugFragment.hasSelectedFilters());

                                //金牌保障
                                boolean hasGold = multiFilterEntity.goldRadio;

                                //一小时内送达
                                boolean hasHourDistance = multiFilterEntity.hasO2O;

                                // Builds a two-bit flag: bit 1 for the gold choice and bit 2 for
                                // the O2O choice. For example, both true give 3, only O2O gives 2,
                                // and neither gives 0.
                                int flag = 1;
                                if (!hasGold) {
                                    flag = 0;
                                }
                                if (hasHourDistance) {
                                    flag |= 2;
                                }

                                resultDrugFragment.setFilterState(flag);
                                resultDrugFragment.updateHighLightStatus(flag);

                                resultDrugFragment.onFilterChanged(multiFilterEntity);
                            }
                        }
                    } else if (!TextUtils.isEmpty(resultTabCode) && resultTabCode.equals("13000")) {
                        FilterDoctorFragment doctorFragment = (FilterDoctorFragment)
                                fragmentManager.findFragmentByTag(Contants.multiFilterTable[2][1]);
                        if (doctorFragment != null) {
                            DoctorMultiFilterEntity doctorMultiFilterEntity =
                                    doctorFragment.getFilterEntity();
                            SearchResultDoctorFragment resultDoctorFragment = (SearchResultDoctorFragment)
                                    fragmentManager.findFragmentByTag(("13000"
                                            + SearchState.RESULT.getTag()));
                            if (resultDoctorFragment != null) {
                                // The doctor result fragment gets the changed-icon state and the
                                // whole filter entity to apply.
                                resultDoctorFragment.updateMultiFilterIcon(doctorFragment.isFilterChanged());
                                resultDoctorFragment.applyFilter(doctorMultiFilterEntity);
                            }
                        }
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        }
        if (pager == null) {
            pager = (ParentViewPager) findViewById(R.id.pager);
        }
        // Removes the page listeners from earlier initViews calls, so they do not add up each time
        // the state changes. The tab listeners are removed the same way below.
        pager.clearOnPageChangeListeners();
        if (tabIndicator == null) {
            tabIndicator = (DachshundTabLayout) findViewById(R.id.tab_indicator);
        }
        // The pager is used when the tab list of the current state has more than one entry.
        if ((resultTabs != null && resultTabs.size() > 1 && searchState.equals(SearchState.RESULT))
                || (homeTabs != null
                && homeTabs.size() > 1 && searchState.equals(SearchState.HOME))) {
            singleTabContainer.setVisibility(View.GONE);
            pagerAdapter = new StatisticsPagerAdapter(getSupportFragmentManager());
            if (resultAdapter == null) {
                resultAdapter = new AllSearchResultAdapter(getApplicationContext(), entryItems);
                entranceRecycler.setAdapter(resultAdapter);
            }
            pager.setVisibility(View.VISIBLE);
            tabIndicator.clearOnTabSelectedListeners();
            tabIndicator.setupWithViewPager(pager);
            pager.setAdapter(pagerAdapter);
            if (searchState == SearchState.RESULT) {
                // Sets the offscreen limit to the tab count, so every tab fragment stays alive
                // while the user switches tabs. For example, with 4 tabs, 4 pages are kept on each
                // side of the current one.
                pager.setOffscreenPageLimit(resultTabs.size());
            } else {
                pager.setOffscreenPageLimit(homeTabs.size());
            }

            tabIndicator.setVisibility(View.VISIBLE);
            buildFragmentTags();
            AutoEventTagHelper.setSectionTag(tabIndicator, "tabIndicator", false);
            // Keeps the selected code of the current state and currentTabCode in line with the
            // chosen tab, and tells the fragment for that tab which code is now selected.
            tabIndicator.addOnTabSelectedListener(new PajkTabLayout.ViewPagerOnTabSelectedListener(pager) {
                @Override
                public void onTabSelected(PajkTabLayout.Tab tab) {
                    int position = tab.getPosition();//当前的位置
                    String fragmentTag = "";
                    String internalCurrentTabCode = "";
                    if (searchState == SearchState.HOME) {
                        if (homeTabs != null && homeTabs.size() > 0 && homeTabs.get(position) != null) {
                            defaultTabCode = "" + homeTabs.get(position).code;
                            internalCurrentTabCode = defaultTabCode;
                            fragmentTag = ("" + defaultTabCode + SearchState.HOME.getTag());
                        }
                    } else if (searchState == SearchState.RESULT) {
                        if (resultTabs != null && resultTabs.size() > 0 && resultTabs.get(position) != null) {
                            resultTabCode = "" + resultTabs.get(position).code;
                            internalCurrentTabCode = resultTabCode;
                            fragmentTag = ("" + resultTabCode + SearchState.RESULT.getTag());
                        }
                    }
                    // If the tab list has no entry for this position, nothing changes.
                    if (TextUtils.isEmpty(internalCurrentTabCode)) {
                        return;
                    }
                    currentTabCode = internalCurrentTabCode;
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    BaseSearchResultFragment resultFragment = (BaseSearchResultFragment) fragmentManager.findFragmentByTag(fragmentTag);
                    if (resultFragment != null) {
                        resultFragment.setSelectedTabCode(internalCurrentTabCode);
                    }
                }
            });
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    CrashTrail.getInstance().onPageSelectedEnter(position, Search2Activity.class);
                    if (searchState == SearchState.RESULT) {
                        if (resultTabs != null && resultTabs.size() > 0 && resultTabs.get(position) != null) {
                            currentTabCode = "" + resultTabs.get(position).code;
                        } else {
                            // TAB_CODES is used only when there are no result tabs. In home state
                            // homeTabs is consulted instead.
                            currentTabCode = Contants.filterCategoryIds[position];
                        }
                        searchView.setCurrentTabPositionCode(currentTabCode);

                        // Page positions are reported starting at 1, so position 0 gives the
                        // prefix followed by "1".
                        String spm = SearchSpmEvent.RESULT_TAB_PREFIX + (position + 1);
                        new SearchData().init().eventId("pajk_search_result_tab").tabCode(currentTabCode).sourcePage(sourcePage)
                                .spm(spm).send(getApplicationContext());
                    } else if (searchState == SearchState.HOME) {
                        // In HOME the position is also checked against the list size before it is
                        // used to look up the tab.
                        if (homeTabs != null && homeTabs.size() > position && homeTabs.get(position) != null) {
                            currentTabCode = "" + homeTabs.get(position).code;
                        } else {
                            currentTabCode = Contants.filterCategoryIds[position];
                        }

                        searchView.setCurrentTabPositionCode(currentTabCode);
                        String spm = SearchSpmEvent.DEFAULT_TAB_PREFIX + (position + 1);
                        new SearchData().init().eventId("pajk_search_switch_tab").tabCode(currentTabCode).sourcePage(sourcePage).spm(spm)
                                .send(getApplicationContext());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Moves the pager to the tab that matches currentTabCode. If no tab matches, the pager
            // keeps its current page.
            if (searchState == SearchState.HOME) {
                if (!TextUtils.isEmpty(currentTabCode) && homeTabs != null && homeTabs.size() > 1) {
                    for (int i = 0; i < homeTabs.size(); i++) {
                        if (TextUtils.equals(currentTabCode, "" + homeTabs.get(i).code)) {
                            pager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            } else if (searchState == SearchState.RESULT) {
                if (!TextUtils.isEmpty(currentTabCode) && resultTabs != null && resultTabs.size() > 1) {
                    for (int i = 0; i < resultTabs.size(); i++) {
                        if (TextUtils.equals(currentTabCode, "" + resultTabs.get(i).code)) {
                            pager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        } else if ((resultTabs != null
                && resultTabs.size() == 1 && searchState.equals(SearchState.RESULT)) || (homeTabs != null
                && homeTabs.size() == 1 && searchState.equals(SearchState.HOME))) {
            // With exactly one tab, the pager and tab strip are hidden and the fragment goes into
            // singleTabContainer.
            if (this.pager != null) {
                this.pager.setVisibility(View.GONE);
            }
            if (this.tabIndicator != null) {
                this.tabIndicator.setVisibility(View.GONE);
            }
            singleTabContainer.setVisibility(View.VISIBLE);
            if (resultAdapter == null) {
                resultAdapter = new AllSearchResultAdapter(getApplicationContext(), entryItems);
                entranceRecycler.setAdapter(resultAdapter);
            }
        }
        if (homeTabs != null
                && homeTabs.size() > 1) {
            //注册热点捕捉
            HotPageNumRecover.initialized = true;
        }
        if (activitiesBar == null) {
            activitiesBar = (RelativeLayout) findViewById(R.id.ll_search_activities_bar);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();
        // This local variable hides the field of the same name and stays 0 unless the current
        // state has exactly one tab.
        long currentTabCode = 0;
        String tag = "";
        if (this.searchState == SearchState.RESULT) {
            if (resultTabs != null && resultTabs.size() == 1) {
                currentTabCode = resultTabs.get(0).code;
                tag = SearchState.RESULT.getTag();
            }
            // The activities bar is hidden in RESULT, and in HOME it is shown again only if
            // activitiesState is 1.
            this.activitiesBar.setVisibility(View.GONE);
        } else {
            if (homeTabs != null && homeTabs.size() == 1) {
                currentTabCode = homeTabs.get(0).code;
                tag = SearchState.HOME.getTag();
            }
            //activity bar visible?
            if (activitiesState == 1) {
                this.activitiesBar.setVisibility(View.VISIBLE);
            }
        }

        // An existing single-tab fragment gets the selected code of its state. In RESULT it also
        // gets the shared adapter and layout manager.
        if (currentTabCode != 0) {
            Fragment fragment = fragmentManager.findFragmentByTag(currentTabCode + tag);
            if (fragment != null) {
                if (searchState == SearchState.HOME) {
                    ((BaseSearchResultFragment) fragment).setSelectedTabCode(defaultTabCode);
                } else {
                    ((BaseSearchResultFragment) fragment).setSelectedTabCode(resultTabCode);
                    ((BaseSearchResultFragment) fragment).setAdapterAndLayoutManager(resultAdapter, entranceLayoutManager);
                }
            }
        }

        // In multi-tab RESULT every existing result fragment is given the shared adapter and
        // layout manager.
        if ((resultTabs != null && resultTabs.size() > 1 && searchState.equals(SearchState.RESULT))) {
            for (Api_SKYDIVE_SearchTab entity : resultTabs) {
                if (entity == null) continue;
                Fragment fragment = fragmentManager.findFragmentByTag(entity.code + SearchState.RESULT.getTag());
                if (fragment != null) {
                    ((BaseSearchResultFragment) fragment).setAdapterAndLayoutManager(resultAdapter, entranceLayoutManager);
                }
            }
        }
    }

    /** A result page found nothing for the keyword: the page shows its empty state. */
    public void showNoResult() {
        if (netStatus != null) {
            netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_EMPTY);
        }
    }

    /**
     * Finds each HOME fragment by its tag, the tab code followed by the HOME tag, and reloads it
     * with the new keyword. Fragments that have not been created yet are skipped. It requires
     * homeTabs to be non-null.
     */
    public void updateHomeKeyword(String key) {
        //operate default tabs
        FragmentManager fragmentManager = getSupportFragmentManager();
        int len = homeTabs.size();
        for (int i = 0; i < len; i++) {
            SearchMainFragment fragment = (SearchMainFragment) fragmentManager.findFragmentByTag(homeTabs.get(i).code + SearchState.HOME.getTag());
            if (fragment != null) {
                fragment.setKeyword(key);
                fragment.refreshData();
            }
        }
    }

    /**
     * Same lookup as updateHomeKeyword, but clears each fragment's keyword before reloading it.
     */
    public void clearHomeKeyword() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int len = homeTabs.size();
        for (int i = 0; i < len; i++) {
            SearchMainFragment fragment =
                    (SearchMainFragment) fragmentManager.findFragmentByTag(homeTabs.get(i).code + SearchState.HOME.getTag());
            if (fragment != null) {
                fragment.clearKeyword();
                fragment.refreshData();
            }
        }
    }

    /**
     * Opens the drawer with the drug filter. It hides all "Slide" fragments, then either shows the
     * existing filter, updated with the tips filter or the service tags when position >= 0, or
     * creates it through ensureDrugFilter.
     */
    public void showDrugFilter(MedicineSearchFilters filters, TipsFilterEntity tipsFilterEntity, int position, boolean hasO2O) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentManager fragmentManager = getSupportFragmentManager();
        hideSlideFragments(fragmentManager, fragmentTransaction);
        FilterDrugFragment drugFragment = (FilterDrugFragment)
                fragmentManager.findFragmentByTag(Contants.multiFilterTable[3][1]);
        if (drugFragment != null) {
            if (position >= 0) {
                // Without rebate service tags, the filter takes the tips filter and the O2O flag.
                // With tags, the tags are applied instead.
                if (filters == null || filters.rebateService == null || filters.rebateService.size() == 0) {
                    drugFragment.applyTipsFilter(tipsFilterEntity, hasO2O);
                } else {
                    drugFragment.applyServiceTags(filters.rebateService, tipsFilterEntity);
                }
            }
            fragmentTransaction.show(drugFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            drugFragment = ensureDrugFilter(filters, tipsFilterEntity, hasO2O);
        }
        // The listener is installed only once per filter fragment instance, so reopening the
        // drawer does not stack listeners.
        if (drugFragment != null && drugFragment.getFilterListener() == null) {
            drugFragment.setFilterListener(new FilterListener<DrugMultiFilterEntity>() {
                @Override
                public void onFilterChanged(DrugMultiFilterEntity entity, boolean needRefresh, String message) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    SearchResultDrugFragment resultDrugFragment = (SearchResultDrugFragment)
                            fragmentManager.findFragmentByTag((Contants.filterCategoryIds[2] + SearchState.RESULT.getTag()));
                    if (resultDrugFragment != null) {
                        resultDrugFragment.setFilterIconStatus(needRefresh);
                        if (entity != null) {
                            // Same two bits as in onDrawerClosed: gold gives 1, O2O adds 2, both
                            // give 3.
                            int flag = 0;
                            if (entity.goldRadio) {
                                flag = 1;
                            }
                            if (entity.hasO2O) {
                                flag |= 2;
                            }
                            resultDrugFragment.setFilterState(flag);
                            resultDrugFragment.updateHighLightStatus(flag);
                        }
                    }
                    // Closing the drawer also runs onDrawerClosed, which applies the full filter
                    // entity to the drug result fragment.
                    drawerLayout.closeDrawer(drawerContent);
                }
            });
        }
        drawerLayout.openDrawer(drawerContent);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Opens the drawer with the doctor filter, showing the existing fragment or creating it
     * without initial filters.
     */
    public void showDoctorFilter() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentManager fragmentManager = getSupportFragmentManager();
        hideSlideFragments(fragmentManager, fragmentTransaction);
        FilterDoctorFragment doctorFragment = (FilterDoctorFragment)
                fragmentManager.findFragmentByTag(Contants.multiFilterTable[2][1]);
        if (doctorFragment != null) {
            fragmentTransaction.show(doctorFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            doctorFragment = ensureDoctorFilter((DoctorSearchFilters)null);
        }
        if (doctorFragment != null && doctorFragment.getFilterListener() == null) {
            doctorFragment.setFilterListener(new FilterListener<DoctorMultiFilterEntity>() {
                @Override
                public void onFilterChanged(DoctorMultiFilterEntity doctorMultiFilterEntity, boolean needRefresh, String message) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    SearchResultDoctorFragment resultDoctorFragment = (SearchResultDoctorFragment)
                            fragmentManager.findFragmentByTag((Contants.filterCategoryIds[1] + SearchState.RESULT.getTag()));
                    if (resultDoctorFragment != null) {
                        resultDoctorFragment.updateMultiFilterIcon(needRefresh);
                    }
                    drawerLayout.closeDrawer(drawerContent);
                }
            });
        }
        drawerLayout.openDrawer(drawerContent);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Only adds hide operations to the given transaction. The caller decides whether it is
     * committed.
     */
    private void hideSlideFragments(FragmentManager manager, FragmentTransaction transaction) {
        final List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    if (!TextUtils.isEmpty(fragments.get(i).getTag()) && fragments.get(i).getTag().startsWith("Slide")) {
                        transaction.hide(fragments.get(i));
                    }
                }
            }
        }
    }

    /**
     * Returns the drug filter fragment. If it does not exist yet it is created with the given
     * filters, tips filter and O2O flag as arguments. If it exists, any non-empty filter groups
     * are applied to it directly.
     */
    public FilterDrugFragment ensureDrugFilter(MedicineSearchFilters filters, TipsFilterEntity tipsFilterEntity1, boolean hasO2O) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FilterDrugFragment drugFragment = (FilterDrugFragment)
                getSupportFragmentManager().findFragmentByTag(Contants.multiFilterTable[3][1]);
        if (drugFragment == null) {
            drugFragment = new FilterDrugFragment();

            Bundle bundle = new Bundle();
            if (filters != null) {
                bundle.putSerializable("MedicineSearchFilters", filters);
            }
            if (tipsFilterEntity1 != null) {
                bundle.putSerializable("tipsFilterEntity", tipsFilterEntity1);
            }
            // The O2O flag is stored only when true. An absent key reads as false through
            // Bundle.getBoolean.
            if (hasO2O) {
                bundle.putBoolean("hasO2O", hasO2O);
            }
            drugFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.drawer_content_activity, drugFragment, Contants.multiFilterTable[3][1]);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // An existing fragment with no new filters is returned unchanged.
            if (filters == null) return drugFragment;
            if (filters.rebateService != null && filters.rebateService.size() != 0) {
                drugFragment.applyServiceTags(filters.rebateService, tipsFilterEntity1);
            }
            if (filters.brands != null && filters.brands.size() != 0) {
                drugFragment.showBrands(filters.brands, (List) null);
            }
            if (filters.properties != null && filters.properties.size() != 0) {
                drugFragment.showProperties(filters.properties);
            }
            if (filters.category != null) {
                drugFragment.applyCategory(filters.category);
            }
        }
        return drugFragment;
    }

    /**
     * Same pattern as ensureDrugFilter for the doctor filter. A new fragment also gets the current
     * search key, and an existing one only updates the groups that are non-null in filters.
     */
    public FilterDoctorFragment ensureDoctorFilter(DoctorSearchFilters filters) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FilterDoctorFragment doctorFragment = (FilterDoctorFragment)
                getSupportFragmentManager().findFragmentByTag(Contants.multiFilterTable[2][1]);
        if (doctorFragment == null) {
            doctorFragment = new FilterDoctorFragment();

            Bundle bundle = new Bundle();
            if (filters != null) {
                bundle.putSerializable("DoctorSearchFilters", filters);
            }
            if (!TextUtils.isEmpty(searchKey)) {
                bundle.putString("search_key", searchKey);
            }
            doctorFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.drawer_content_activity,
                    doctorFragment, Contants.multiFilterTable[2][1]);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            if (filters == null) return doctorFragment;
            if (filters.serviceType != null) {
                doctorFragment.showServiceType(filters.serviceType);
            }
            if (filters.doctorTitle != null) {
                doctorFragment.showDoctorTitle(filters.doctorTitle);
            }
            if (filters.departName != null) {
                doctorFragment.showDepartment(filters.departName);
            }
            if (filters.inqueryPrice != null) {
                doctorFragment.showInquiryPrice(filters.inqueryPrice);
            }
            if (filters.inqueryType != null) {
                doctorFragment.showInquiryType(filters.inqueryType);
            }
            if (filters.prescription != null) {
                doctorFragment.showPrescription(filters.prescription);
            }
            if (filters.appointmentCity != null) {
                doctorFragment.showCity(filters.appointmentCity);
            }
            if (filters.hospitalLevel != null) {
                doctorFragment.showHospitalLevel(filters.hospitalLevel);
            }
            if (filters.appointmentTime != null) {
                doctorFragment.showBookTime(filters.appointmentTime);
            }
        }
        return doctorFragment;
    }

    /**
     * Passes the position, tab and source parameters and the tab list of the current state to the
     * search box, then picks its hint text through refreshTips.
     */
    private void refreshSearchBar() {
        if (searchView != null) {
            searchView.updateSearchParams(positionCode, currentTabCode, sourcePage);
            searchView.setSearchResultTabLists(resultTabs);
        }

        if (searchState.equals(SearchState.HOME)) {
            searchView.setTabLists(homeTabs);
        } else if (searchState.equals(SearchState.RESULT)) {
            searchView.setTabLists(resultTabs);
        }
        refreshTips();
    }

    /**
     * Asks the controller to refresh the location, then checks the cached province and city lists
     * on a pool thread before requesting them through the controller.
     */
    private void loadAddressData() {
        searchController.refreshLocation();
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Api_ADDRESS_ProvinceVO_ArrayResp provinces = SearchProvinceCity.getInstance(getApplicationContext())
                        .getProvinces();
                if (provinces == null || (provinces != null && provinces.value != null && provinces.value.size() > 0)) {
                    searchController.loadAllProvinces();
                }
                Api_ADDRESS_CityVO_ArrayResp cities = SearchProvinceCity.getInstance(getApplicationContext())
                        .getCities();
                if (cities == null || (cities != null && cities.value != null && cities.value.size() > 0)) {
                    searchController.loadAllCities();
                }
            }
        });
    }

    /**
     * Picks the hint shown in the empty box. An explicit tip from the intent comes first. For
     * position "30027" a stored hint or a serviceTypeMap entry is shown, and TipsController may
     * replace it later. Every other position gets the default hint string.
     */
    private void refreshTips() {
        if (tipsController == null) {
            tipsController = new TipsController();
        }
        if (!TextUtils.isEmpty(tipsText)) {
            searchView.setTips(tipsText);
        } else {
            if (!TextUtils.isEmpty(positionCode) && positionCode.equals("30027")) {
                boolean hasHint = false;
                int index = -1;
                for (int i = 0; i < Contants.serviceTypeMap.length; i++) {
                    if (positionCode.equals(Contants.serviceTypeMap[i][0])) {
                        hasHint = true;
                        index = i;
                        break;
                    }
                }
                // Reads the hint that buildHotwordIntent stores under the position code followed
                // by "_hint_keyword".
                tipsText = SharedPreferenceUtil.getString(getApplicationContext(), "log_status", positionCode + "_hint_keyword");
                if (!TextUtils.isEmpty(tipsText)) {
                    searchView.setTips(tipsText);
                } else if (hasHint && index != -1) {
                    searchView.setTips(Contants.serviceTypeMap[index][0]);
                }

                // Loads tips for the position in the background. When the list comes back, its
                // first entry replaces the hint shown.
                tipsController.loadTips(this, "" + positionCode, new TipsController.OnDataChangedListener() {
                    @Override
                    public void onTipsChanged(List<String> hintList, List<String> guessLikesList, String currentTipText, boolean hasChange) {
                        if (hintList != null && hintList.size() > 0) {
                            tipsText = hintList.get(0);
                            searchView.setTips(tipsText);
                        }
                    }

                    @Override
                    public void onHotWordsChanged(List<Api_SKYDIVE_HotWordEntity> guessLikesList) {

                    }
                });
            } else {
                searchView.setTips(getString(Contants.defaultTipsResId));
            }
        }
    }

    /**
     * Builds a search intent for a hot word tapped elsewhere. It stores the word as the tip and
     * always sets the caller to "outhotword". A given lastHint is saved under page +
     * "_hint_keyword". Without one, the word is saved through TipsController.
     */
    public static Intent buildHotwordIntent(Context context, String word, String module, String page, String searchKey, String lastHint) {
        Intent intent = new Intent(context, Search2Activity.class);

        Bundle arguments = new Bundle();
        if (!TextUtils.isEmpty(module)) {
            arguments.putString("search_source_page", module);
        } else {
            arguments.putString("search_source_page", "2B");
        }
        if (!TextUtils.isEmpty(page)) {
            try {
                // As in buildSearchIntent, a page that is not a number falls back to "20001", but
                // the preference key below still uses the raw page. For example, "abc" stores
                // "abc_hint_keyword".
                arguments.putString("search_page", "" + Long.valueOf(page));
            } catch (Exception e) {
                arguments.putString("search_page", "20001");
            }
        } else {
            arguments.putString("search_page", "20001");
        }

        if (!TextUtils.isEmpty(word)) {
            arguments.putString("search_tip", word);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            arguments.putString("search_key", searchKey);
        }
        if (!TextUtils.isEmpty(lastHint) && !TextUtils.isEmpty(page)) {
            SharedPreferenceUtil.putString(context, "log_status", page + "_hint_keyword", lastHint);
        } else if (TextUtils.isEmpty(lastHint) && !TextUtils.isEmpty(page) && !TextUtils.isEmpty(word)) {
            TipsController.saveTips(context.getApplicationContext(), page, page, word);
        }
        arguments.putString("search_caller", "outhotword");
        intent.putExtras(arguments);

        return intent;
    }

    private void buildFragmentTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < homeTabs.size(); i++) {
            if (homeTabs.get(i) != null) {
                tags.add(homeTabs.get(i).code + "_" + searchState.getTag());
            }
        }
    }

    /**
     * Moves the pager to the selected tab. HOME matches currentTabCode and RESULT matches
     * resultTabCode. An empty currentTabCode selects page 0, an empty tab list falls back to the
     * defaultTabs table, and no match leaves the pager unchanged.
     */
    private void selectCurrentPage() {
        if (TextUtils.isEmpty(currentTabCode)) {
            pager.setCurrentItem(0);
            return;
        }
        if (searchState.equals(SearchState.HOME)) {
            if (homeTabs != null && homeTabs.size() > 0) {
                for (int i = 0; i < homeTabs.size(); i++) {
                    if (TextUtils.equals(currentTabCode, "" + homeTabs.get(i).code)) {
                        pager.setCurrentItem(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < TabHotwordCofingueInfo.defaultTabs.length; i++) {
                    if (TextUtils.equals(currentTabCode, "" + TabHotwordCofingueInfo.defaultTabs[i][0])) {
                        pager.setCurrentItem(i);
                        break;
                    }
                }
            }
        } else if (searchState.equals(SearchState.RESULT)) {
            if (resultTabs != null && resultTabs.size() > 0) {
                for (int i = 0; i < resultTabs.size(); i++) {
                    if (TextUtils.equals(resultTabCode, "" + resultTabs.get(i).code)) {
                        pager.setCurrentItem(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < TabHotwordCofingueInfo.defaultTabs.length; i++) {
                    if (TextUtils.equals(resultTabCode, "" + TabHotwordCofingueInfo.defaultTabs[i][0])) {
                        pager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sets currentTabCode and then moves the pager. In RESULT, selectCurrentPage uses
     * resultTabCode, so this only moves the pager in HOME.
     */
    public void setCurrentTab(String tabCode) {
        currentTabCode = tabCode;
        selectCurrentPage();
    }

    /**
     * Passes no session id. The last argument is sent as the spm of the search click event.
     */
    public void searchByCode(long code, String tab, String term, String action, String data) {
        performSearch(code, tab, term, action, null, data);
    }

    /**
     * Runs a search for a given term and tab code, used for hot words, history, voice and the
     * activities bar. It mirrors onSearch, but clears the tips filter and sends its own click
     * event.
     */
    public void performSearch(long defaultCode, String tab, String term, String action, String sessionId, String data) {
        if (TextUtils.isEmpty(term)) {
            return;
        }
        netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_IDLE);

        tipsFilterEntity = null;
        searchEntrances = null;

        // The recognition value passed to searchGeneral is 2 only when action equals the
        // recommend-word string resource. Every other action gives 1.
        int shibie = 1;
        if ("hotword".equals(action)) {
            shibie = 1;
        } else if ("his".equals(action)) {
            shibie = 1;
        } else if (getString(R.string.search_recommand_word).equals(action)) {
            shibie = 2;
        }

        searchCaller = action;
        //UT开始
        new SearchData().init().eventId("pajk_search_search_click").keyword(term).tabCode(currentTabCode).searchType(action)
                .sourcePage(sourcePage).sessionId(sessionId).spm(data).send(getApplicationContext());
        removeSlideFragments();
        searchView.setSearchText(term, false); //填充搜索内容
        this.searchKey = term;
        searchView.setSearchState(SearchState.RESULT); //切换到搜索结果状态

        // Code 10000 runs one general request over all result tabs, marked as voice when action is
        // "voice". The response, handled in handleMessage, decides which tab to show.
        if (defaultCode == 10000L) {
            String keyword = ("" + System.currentTimeMillis());
            showLoading("", keyword);
            // With no result tabs, the loading dialog has already been shown and no request is
            // sent.
            if (resultTabs == null || (resultTabs != null && resultTabs.size() == 0)) {
                return;
            }
            long[] codeArr = new long[resultTabs.size()];
            for (int i = 0; i < codeArr.length; i++) {
                codeArr[i] = resultTabs.get(i).code;
            }
            if (searchView != null) {
                searchView.releaseFocus();
            }
            searchController.searchGeneral(term, "10000", positionCode, codeArr, keyword, "voice".equals(action), shibie);
            return;
        }

        defaultTabCode = currentTabCode;
        if (defaultCode != 10000L || !"hotword".equals(action)) {
            // The requested code becomes the selected result tab. For example, 13000 gives
            // "13000", which selectCurrentPage then matches.
            resultTabCode = ("" + defaultCode);
        }

        searchState = SearchState.RESULT;
        initSearchView();
        initViews();
        if (resultTabs != null && resultTabs.size() > 1) {
            buildFragmentTags();
            selectCurrentPage();
        } else if (resultTabs != null && resultTabs.size() == 1) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(resultTabs.get(0).code + SearchState.RESULT.getTag());
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.replace(R.id.fl_singletab, createTabFragment(0),
                    resultTabs.get(0).code + SearchState.RESULT.getTag());
            fragmentTransaction.commitNowAllowingStateLoss();

        }
        if (resultAdapter != null) {
            resultAdapter.clearItems();
        }
    }

    /**
     * Removes the filter drawer fragments, empties and focuses the box, and clears the stored
     * keyword. searchState is not changed here; the search view's input callback handles the empty
     * text.
     */
    private void clearSearchInput() {
        removeSlideFragments();
        if (searchView != null) {
            searchView.resetSearch();
            searchView.requestInputFocus();
        }
        searchKey = "";
    }

    /**
     * Removes every fragment whose tag contains "searchResult" in one transaction that is applied
     * at once. If the manager has already saved state, the back stack is popped first.
     */
    private void removeResultFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();
        if (FragmentStates.isStateSaved(fm)) {
            fm.popBackStackImmediate();
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    String tag = fragments.get(i).getTag();
                    if (TextUtils.isEmpty(tag)) {
                        continue;
                    }
                    if (tag.contains("searchResult")) {
                        fragmentTransaction.remove(fragments.get(i));
                    }
                }
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Removes, rather than hides, every fragment tagged "Slide…", so the next filter drawer starts
     * from new fragments. The commit allows state loss, so it also runs after state has been
     * saved.
     */
    private void removeSlideFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    if (!TextUtils.isEmpty(fragments.get(i).getTag()) && fragments.get(i).getTag().startsWith("Slide")) {
                        fragmentTransaction.remove(fragments.get(i));
                    }
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Single handler for internal steps and controller responses: startup configuration loading,
     * configuration ready, voice keyword, general search result, and single-category results.
     * Every case runs on the main thread and may rebuild the views.
     */
    @Override
    public void handleMessage(Message message) {
        if (message == null) return;

        // Writes the tag of every attached fragment to the debug log before dispatching.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null){
            for (int i = 0; i < fragments.size(); i++){
                if (fragments.get(i) != null) {
                    PajkLogger.debug("验证Fragment-handle",fragments.get(i).getTag());
                }
            }
        }


        int what = message.what;
        switch (what) {
            // Startup step queued by onCreate. A cached configuration is parsed and posted at once
            // as the configuration-ready message, and also refreshed from the network. Without a
            // cache the status view shows loading, retries with the same request, and the screen
            // waits for the network.
            case 9969665:
                if (searchController == null) {
                    searchController = new SearchController(getApplicationContext(), handler);
                }
                if (TextUtils.isEmpty(positionCode)) {
                    positionCode = "20001";
                }

                String tabInfo = SharedPreferenceUtil.getString(getApplicationContext(), "log_status", "tabConfigueInfo" + positionCode);
                if (!TextUtils.isEmpty(tabInfo)) {
                    tabConfig = GsonUtil.fromJson2(tabInfo, Api_SKYDIVE_SearchPropertyV3Result.class);
                    Message messageTabs = new Message();
                    messageTabs.obj = tabConfig;
                    messageTabs.what = 9969666;
                    handler.sendMessageAtFrontOfQueue(messageTabs);
                    searchController.searchProperty("V3", positionCode, false);
                } else {
                    netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_LOADING);
                    netStatus.setListener(new SearchNetStatus.ListenerAction() {
                        @Override
                        public void onRetry() {
                            searchController.searchProperty("V3", positionCode, true);
                        }
                    });
                    searchController.searchProperty("V3", positionCode, true);
                }
                break;
            // Configuration ready. A null object or a service status object means failure.
            // Otherwise the configuration comes typed or as a JSONObject parsed with Gson, is
            // normalized, and then drives initTabs and the first build of the views.
            case 9969666:
                if (message.obj == null) {
                    tabConfig = null;
                    netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_FAIL);
                    return;
                } else {
                    if (message.obj instanceof SearchApiServiceStatus) {
                        netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_FAIL);
                        return;
                    }
                    if (message.obj instanceof Api_SKYDIVE_SearchPropertyV3Result) {
                        tabConfig = (Api_SKYDIVE_SearchPropertyV3Result) message.obj;
                    } else if (message.obj instanceof JSONObject) {
                        netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_SUCCESS);
                        tabConfig = GsonUtil.fromJsonObject((JSONObject) message.obj, Api_SKYDIVE_SearchPropertyV3Result.class);
                    }
                    tabConfig = normalizeTabConfig(tabConfig);
                }
                initTabs();
                initSearchView();
                // When the default tab is the general code, initViews is not called here; the
                // general search below builds the views when its response arrives.
                if (!TextUtils.isEmpty(defaultTabCode)
                        && !defaultTabCode.equals("10000")) {
                    initViews();
                }
                refreshSearchBar();
                loadAddressData();
                if (this.searchState == SearchState.HOME) {
                    if (homeTabs != null && homeTabs.size() == 1) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Fragment fragment = fragmentManager.findFragmentByTag(homeTabs.get(0).code + SearchState.HOME.getTag());
                        if (fragment != null) {
                            fragmentTransaction.remove(fragment);
                        }
                        fragmentTransaction.replace(R.id.fl_singletab, createTabFragment(0),
                                homeTabs.get(0).code + SearchState.HOME.getTag());
                        fragmentTransaction.commitNowAllowingStateLoss();
                    }
                } else if (this.searchState == SearchState.RESULT) {
                    // A RESULT start on the general code runs the general search at once, with a
                    // retry listener that repeats the same call. Any other code logs the click and
                    // builds the single-tab fragment if there is one.
                    if (!TextUtils.isEmpty(defaultTabCode) && defaultTabCode.equals("10000")) {
                        netStatus.setListenerWithAutoRetry(new SearchNetStatus.ListenerAction() {
                            @Override
                            public void onRetry() {
                                searchByCode(10000L, null, searchKey, searchCaller, sessionId);
                            }
                        }, false);
                        searchByCode(10000L, null, searchKey, searchCaller, sessionId);
                    } else {
                        new SearchData().init().eventId("pajk_search_search_click").keyword(searchKey).tabCode(currentTabCode)
                                .searchType(searchCaller).sourcePage(sourcePage).sessionId(sessionId)
                                .send(getApplicationContext());
                        if (resultTabs != null && resultTabs.size() == 1) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            Fragment fragment = fragmentManager.findFragmentByTag(resultTabs.get(0).code + SearchState.RESULT.getTag());
                            if (fragment != null) {
                                fragmentTransaction.remove(fragment);
                            }
                            fragmentTransaction.replace(R.id.fl_singletab, createTabFragment(0),
                                    resultTabs.get(0).code + SearchState.RESULT.getTag());
                            fragmentTransaction.commitNowAllowingStateLoss();
                        }
                    }
                }

                break;
            // A recognised voice phrase. It searches on the current tab code, which stays 0 if
            // that code is not a number, and hides the tips overlay first.
            case 159518741:
                searchKey = (String) message.obj;
                long defaultCode = 0;
                try {
                    defaultCode = Long.valueOf(currentTabCode);
                } catch (Exception e) {
                }
                searchView.setAlertVisible(false);
                String data = null;
                Bundle extraData = message.getData();
                if (extraData != null) {
                    data = extraData.getString("search_sessionId");
                }
                searchByCode(defaultCode, null, searchKey, "voice", data);
                break;
            // Response of the general search. It clears the earlier result caches, reports network
            // failures with a toast and, in RESULT, the fail status, then decides which tab should
            // open and rebuilds the result pages.
            case 159518737:
                dismissLoading();
                if (message.obj == null) {
                    return;
                }
                medicineResult = null;
                hospitalResult = null;
                infoResult = null;
                doctorResult = null;
                searchEntrances = null;
                Api_SKYDIVE_MainGeneralSearchResult mainGeneralSearchResult = null;
                if (message.obj instanceof Api_SKYDIVE_MainGeneralSearchResult) {
                    netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_SUCCESS);
                    mainGeneralSearchResult = (Api_SKYDIVE_MainGeneralSearchResult) message.obj;
                } else if (message.obj instanceof SearchApiServiceStatus) {
                    if (((SearchApiServiceStatus) message.obj).status == -1) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.search_net_error));
                    } else {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.search_net_error));
                    }
                    if (searchState == SearchState.RESULT) {
                        netStatus.setStatus(SearchNetStatus.RequestStatus.REQUEST_FAIL);
                    }
                    return;
                }
                if (mainGeneralSearchResult == null) {
                    return;
                }
                if (mainGeneralSearchResult.searchEntrances != null) {
                    searchEntrances = mainGeneralSearchResult.searchEntrances;
                } else {
                    searchEntrances = null;
                }
                if (mainGeneralSearchResult.searchPromotion != null) {
                    searchPromotion = mainGeneralSearchResult.searchPromotion;
                } else {
                    searchPromotion = null;
                }

                // temp starts at a value no tab uses. Each non-empty group overwrites it in the
                // order medicines, doctors, hospitals, info, so the last group present wins. For
                // example, doctors and hospitals together give 12000.
                long temp = 12000000L;
                if (mainGeneralSearchResult.medicines != null) {
                    medicineResult = mainGeneralSearchResult.medicines;
                    temp = 14000L;
                } else {
                    medicineResult = null;
                }
                if (mainGeneralSearchResult.doctors != null) {
                    doctorResult = mainGeneralSearchResult.doctors;
                    temp = 13000L;
                } else {
                    doctorResult = null;
                }
                if (mainGeneralSearchResult.hospitals != null) {
                    hospitalResult = mainGeneralSearchResult.hospitals;
                    temp = 12000L;
                } else {
                    hospitalResult = null;
                }
                if (mainGeneralSearchResult.infoAndVideoes != null) {
                    infoResult = mainGeneralSearchResult.infoAndVideoes;
                    temp = 15000L;
                } else {
                    infoResult = null;
                }
                // A tab code from the server that appears in headlineTabs is kept. Otherwise the
                // code from temp is used, and a response with no data at all changes nothing.
                if (temp != 12000000L) {
                    boolean ok = false;
                    for (int i = 0; i < TabHotwordCofingueInfo.headlineTabs.length; i++) {
                        if (TabHotwordCofingueInfo.headlineTabs[i][0] == mainGeneralSearchResult.tabCode) {
                            ok = true;
                            break;
                        }
                    }
                    if (!ok) {
                        if (infoResult == null && hospitalResult == null
                                && doctorResult == null && medicineResult == null && searchEntrances == null) {
                            return;
                        } else {
                            mainGeneralSearchResult.tabCode = temp;
                        }
                    }
                } else {
                    // When every group is empty, the response is only used if the server's tab
                    // code appears in headlineTabs.
                    boolean ok = false;
                    for (int i = 0; i < TabHotwordCofingueInfo.headlineTabs.length; i++) {
                        if (TabHotwordCofingueInfo.headlineTabs[i][0] == mainGeneralSearchResult.tabCode) {
                            ok = true;
                            break;
                        }
                    }
                    if (!ok) {
                        return;
                    }
                }
                // Both codes are set from the chosen tab before the rebuild, so selectCurrentPage
                // and createTabFragment pick that tab.
                resultTabCode = "" + mainGeneralSearchResult.tabCode;
                currentTabCode = "" + mainGeneralSearchResult.tabCode;


                searchState = SearchState.RESULT;
                initSearchView();
                initViews();
                if (resultTabs != null && resultTabs.size() > 1) {
                    buildFragmentTags();
                    selectCurrentPage();
                } else if (resultTabs.size() == 1) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = fragmentManager.findFragmentByTag(resultTabs.get(0).code + SearchState.RESULT.getTag());
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragmentTransaction.replace(R.id.fl_singletab, createTabFragment(0),
                            resultTabs.get(0).code + SearchState.RESULT.getTag());
                    fragmentTransaction.commitNowAllowingStateLoss();
                }

                break;
            // Results for one category. The message code decides which cache is filled and which
            // tab becomes resultTabCode: 14000 for medicines, 13000 for doctors, 15000 for info,
            // 12000 for hospitals.
            case 159518726:
            case 159518722:
            case 159518724:
            case 159518727:
                dismissLoading();
                if (!(message.obj instanceof Api_SKYDIVE_MainGeneralSearchResult)) return;
                Api_SKYDIVE_MainGeneralSearchResult result = (Api_SKYDIVE_MainGeneralSearchResult) message.obj;
                if (result != null) {
                    if (result.searchEntrances != null) {
                        searchEntrances = result.searchEntrances;
                    } else {
                        searchEntrances = null;
                    }
                    if (what == 159518726) {
                        resultTabCode = "14000";
                        if (result.medicines != null) {
                            medicineResult = result.medicines;
                        } else {
                            medicineResult = null;
                        }
                    } else if (what == 159518722) {
                        resultTabCode = "13000";
                        if (result.doctors != null) {
                            doctorResult = result.doctors;
                        } else {
                            doctorResult = null;
                        }
                    } else if (what == 159518724) {
                        resultTabCode = "15000";
                        if (result.infoAndVideoes != null) {
                            infoResult = result.infoAndVideoes;
                        } else {
                            infoResult = null;
                        }
                    } else if (what == 159518727) {
                        resultTabCode = "12000";
                        if (result.hospitals != null) {
                            hospitalResult = result.hospitals;
                        } else {
                            hospitalResult = null;
                        }
                    }
                } else {
                    medicineResult = null;
                    hospitalResult = null;
                    infoResult = null;
                    doctorResult = null;
                    searchEntrances = null;
                }

                // The HOME tab follows the current tab, so going back later returns to the same
                // place.
                defaultTabCode = currentTabCode;
                searchState = SearchState.RESULT;
                initSearchView();
                initViews();
                if (resultTabs != null && resultTabs.size() > 1) {
                    buildFragmentTags();
                    selectCurrentPage();
                } else if (resultTabs != null && resultTabs.size() == 1) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = fragmentManager.findFragmentByTag(resultTabs.get(0).code + SearchState.RESULT.getTag());
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragmentTransaction.replace(R.id.fl_singletab, createTabFragment(0), resultTabs.get(0).code + SearchState.RESULT.getTag());
                    fragmentTransaction.commitNowAllowingStateLoss();
                    // In the single-tab case, fragments tagged "searchResult" are also removed
                    // right after the new fragment is committed.
                    removeResultFragments();
                }
                break;
        }
    }

    /**
     * Builds the fragment for one tab of the current state. It first makes sure both tab lists
     * exist, then fills in the arguments for that tab, such as codes, source and key, and attaches
     * the cached result meant for it. In RESULT, a tab code other than 12000, 13000, 14000 or
     * 15000 gives null.
     */
    public BaseSearchResultFragment createTabFragment(int tabPositionIndex) {
        if (homeTabs == null || (homeTabs != null && homeTabs.size() == 0)
                || resultTabs == null || (resultTabs != null && resultTabs.size() == 0)) {
            //填入兜底数据
            fillDefaultTabs();
        }
        BaseSearchResultFragment fragment = null;
        Bundle arguments = new Bundle();
        if (!TextUtils.isEmpty(sourcePage)) {
            arguments.putString("search_source_page", sourcePage);
        }
        if (!TextUtils.isEmpty(positionCode)) {
            arguments.putString("search_page", positionCode);
        }
        // Every fragment receives the codes of all result tabs, for example {13000, 14000}, in the
        // same order as resultTabs.
        long[] codeArr = new long[resultTabs.size()];
        for (int i = 0; i < codeArr.length; i++) {
            codeArr[i] = resultTabs.get(i).code;
        }
        arguments.putLongArray("search_result_tab_list", codeArr);

        if (this.searchState == SearchState.HOME) {
            searchView.setSearchState(this.searchState);

            arguments.putString("tabpositioncode", "" + homeTabs.get(tabPositionIndex).code);
            String firstTabCode = "";
            if (homeTabs != null && homeTabs.size() > 0) {
                firstTabCode = "" + homeTabs.get(0).code;
            } else {
                firstTabCode = Contants.filterCategoryIds[0];
            }
            arguments.putBoolean("tab_is_first", false);
            // In HOME the flag depends only on the first home tab. It is true for every page when
            // that tab is 10000, 11000, 12000, 13000 or 15000.
            if (firstTabCode.equals("10000")) {
                arguments.putBoolean("tab_is_first", true);
            } else if (firstTabCode.equals("12000")) {
                arguments.putBoolean("tab_is_first", true);
            } else if (firstTabCode.equals("13000")) {
                arguments.putBoolean("tab_is_first", true);
            } else if (firstTabCode.equals("11000")) {
                arguments.putBoolean("tab_is_first", true);
            } else if (firstTabCode.equals("15000")) {
                arguments.putBoolean("tab_is_first", true);
            }
            fragment = SearchMainFragment.readArguments();
            fragment.setSelectedTabCode(defaultTabCode);
            // A single-tab HOME page also shows a separator line.
            if (homeTabs != null && homeTabs.size() == 1) {
                ((SearchMainFragment) fragment).showSeparator();
            }
            arguments.putSerializable("searchstate", SearchState.HOME);
            fragment.setArguments(arguments);
        } else if (this.searchState == SearchState.RESULT) {
            searchView.setSearchState(SearchState.RESULT);
            arguments.putString("tabpositioncode", "" + resultTabs.get(tabPositionIndex).code);
            arguments.putBoolean("tab_is_first", false);
            arguments.putString("search_key", searchKey);
            arguments.putSerializable("searchstate", SearchState.RESULT);
            arguments.putString("search_caller", searchCaller);
            // An index beyond the list is reset to 0, so a pager position from a longer list still
            // maps to a valid tab.
            if (resultTabs != null && resultTabs.size() > 0) {
                if (tabPositionIndex >= resultTabs.size()) {
                    tabPositionIndex = 0;
                }
            } else if (tabPositionIndex >= Contants.filterCategoryIds.length) {
                tabPositionIndex = 0;
            }
            String currentCode = "";
            String firstCode = "";
            if (resultTabs != null && resultTabs.size() > 0) {
                currentCode = "" + resultTabs.get(tabPositionIndex).code;
                firstCode = "" + resultTabs.get(0).code;
            }

            // In RESULT the flag is true only for the fragment of the first result tab.
            if (currentCode.equals("12000")) {
                if (firstCode.equals("12000")) {
                    arguments.putBoolean("tab_is_first", true);
                }
                if (hospitalResult != null) {
                    arguments.putSerializable("search_result", hospitalResult);
                }
                if (searchEntrances != null) {
                    arguments.putSerializable("search_app_entrance", searchEntrances);
                }
                fragment = SearchResultHospitalFragment.readArguments();
                ((SearchResultHospitalFragment) fragment).setSelectedTabCode(resultTabCode);
                ((SearchResultHospitalFragment) fragment).setAdapterAndLayoutManager(resultAdapter, entranceLayoutManager);
                fragment.setArguments(arguments);
                // Each cache is cleared once passed on, so a single response goes to only one
                // fragment instance, and fragments the pager builds later start without it.
                hospitalResult = null;
            } else if (currentCode.equals("13000")) {
                if (firstCode.equals("13000")) {
                    arguments.putBoolean("tab_is_first", true);
                }
                if (doctorResult != null) {
                    arguments.putSerializable("search_result", doctorResult);
                }
                if (searchEntrances != null) {
                    arguments.putSerializable("search_app_entrance", searchEntrances);
                }
                fragment = SearchResultDoctorFragment.readArguments();
                ((SearchResultDoctorFragment) fragment).setSelectedTabCode(resultTabCode);
                ((SearchResultDoctorFragment) fragment).setAdapterAndLayoutManager(resultAdapter, entranceLayoutManager);
                fragment.setArguments(arguments);
                doctorResult = null;
            } else if (currentCode.equals("14000")) {
                // The drug page also receives the promotion block, the tips filter and the caller
                // along with its results.
                if (medicineResult != null) {
                    arguments.putSerializable("search_result", medicineResult);
                }
                if (searchEntrances != null) {
                    arguments.putSerializable("search_app_entrance", searchEntrances);
                }

                if (searchPromotion != null) {
                    arguments.putSerializable("search_result_activities", searchPromotion);
                }

                if (tipsFilterEntity != null) {
                    arguments.putSerializable("tipsFilterEntity", tipsFilterEntity);
                }
                if (searchCaller != null) {
                    arguments.putString("search_caller", searchCaller);
                }
                if (firstCode.equals("14000")) {
                    arguments.putBoolean("tab_is_first", true);
                }
                fragment = SearchResultDrugFragment.readArguments();
                ((SearchResultDrugFragment) fragment).setSelectedTabCode(resultTabCode);
                ((SearchResultDrugFragment) fragment).setAdapterAndLayoutManager(resultAdapter, entranceLayoutManager);
                fragment.setArguments(arguments);
                medicineResult = null;
            } else if (currentCode.equals("15000")) {
                if (firstCode.equals("15000")) {
                    arguments.putBoolean("tab_is_first", true);
                }
                if (infoResult != null) {
                    arguments.putSerializable("search_result", infoResult);
                }
                if (searchEntrances != null) {
                    arguments.putSerializable("search_app_entrance", searchEntrances);
                }
                fragment = SearchResultHeadlineFragment.readArguments();
                ((SearchResultHeadlineFragment) fragment).setSelectedTabCode(resultTabCode);
                ((SearchResultHeadlineFragment) fragment).setAdapterAndLayoutManager(resultAdapter, entranceLayoutManager);
                fragment.setArguments(arguments);
                infoResult = null;
            }
        }
        return fragment;
    }

    /**
     * Cleans up the configuration after it is loaded. The general code 10000 is removed from the
     * result tabs, a toast appears if no result tab is left, and a default home tab that is not in
     * the list is replaced by the first tab. For example, tabs 13000 and 14000 with default 10000
     * get default 13000.
     */
    private Api_SKYDIVE_SearchPropertyV3Result normalizeTabConfig(Api_SKYDIVE_SearchPropertyV3Result propertyResult) {
        if (propertyResult != null) {
            if (propertyResult.resultPageSearchTabs != null &&
                    propertyResult.resultPageSearchTabs.resultPageSearchTabs != null &&
                    propertyResult.resultPageSearchTabs.resultPageSearchTabs.size() != 0) {
                int size = propertyResult.resultPageSearchTabs.resultPageSearchTabs.size();
                for (int i = 0; i < size; i++) {
                    Api_SKYDIVE_SearchTab target = propertyResult.resultPageSearchTabs.resultPageSearchTabs.get(i);
                    // After a removal the loop counter is reset to 0 and the size read again, so
                    // the loop stays within the shorter list.
                    if (target.code == 10000L) {
                        propertyResult.resultPageSearchTabs.resultPageSearchTabs.remove(i);
                        size = propertyResult.resultPageSearchTabs.resultPageSearchTabs.size();
                        i = 0;
                    }
                }
                if (propertyResult.resultPageSearchTabs.resultPageSearchTabs.size() == 0) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.search_dev_tips));
                }
            }
            if (propertyResult.loadPageSearchTabs != null && propertyResult.loadPageSearchTabs.loadPageSearchTabs.size() != 0) {
                boolean find = false;
                int size = propertyResult.loadPageSearchTabs.loadPageSearchTabs.size();
                for (int i = 0; i < size; i++) {
                    if (propertyResult.loadPageSearchTabs.loadPageSearchTabs.get(i).code == propertyResult.loadPageSearchTabs.defaultTabCode) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    propertyResult.loadPageSearchTabs.defaultTabCode =
                            propertyResult.loadPageSearchTabs.loadPageSearchTabs.get(0).code;
                }
            }
        }
        return propertyResult;
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it closes any dialog still showing
     * and shows a new one that the user cannot cancel. Exceptions are printed and not thrown.
     */
    public void showLoading(String text, String currentPage) {
        try {
            if (isFinishing())
                return;
            dismissLoading();
            loadingDialog = null;
            loadingDialog = new LoadingDialog(this, text);
            loadingDialog.setCancelable(false);
            if (Build.VERSION.SDK_INT >= 23) {
                PajkStatusBar.setImmersive(loadingDialog.getWindow());
                PajkStatusBar.setStatusBarColor(loadingDialog.getWindow(), -1);
            }
            loadingDialog.show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Does nothing while the activity is finishing and only clears the field once the dialog has
     * actually been dismissed.
     */
    public void dismissLoading() {
        try {
            if (isFinishing())
                return;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Per-category results, filled by handleMessage and taken and cleared by createTabFragment
     * when it builds the matching result fragment.
     */
    private Api_SKYDIVE_MedicineSearchResult medicineResult = null;
    private Api_SKYDIVE_DoctorSearchResult doctorResult = null;
    private Api_SKYDIVE_InfoAndVideoResult infoResult = null;
    private Api_SKYDIVE_HospitalSearchResult hospitalResult = null;
    private Api_SKYDIVE_SearchPromotion searchPromotion = null;
    /**
     * While it is showing, onPause pauses it, onResume resumes it, and onResume does not change
     * the input mode.
     */
    VoiceInputGroupPopUp voiceInputPopUp = null;
    /**
     * Floating voice button above the keyboard. It is created and removed by the keyboard listener
     * and dismissed in onPause.
     */
    VoiceButtonPopUp voiceButtonPopUp = null;

    /**
     * Starts voice input. It logs the click and the permission status, then asks for the
     * record-audio permission. If granted, it opens SearchVoiceViewActivity for a result that
     * onActivityResult handles; if refused, it shows the permission guide.
     */
    public void startVoiceSearch(String fromSite, String spmTag) {
        boolean isAuthorized = PermissionWrapper.hasRecordAudioPermission(this);
        String target = null;
        String error = null;
        if (!isAuthorized) {
            // A missing permission is still logged, with errorInfo "authority", before the
            // permission is requested.
            error = "authority";
        }
        searchView.setSearchState(SearchState.RESULT);
        if (searchView != null) {
            // The page name comes from the state: RESULT uses the result page name and HOME uses
            // fromSite. An open tips overlay overrides both.
            if (searchState == SearchState.RESULT) {
                target = "searchresultpage";
            } else if (searchState == SearchState.HOME) {
                target = fromSite;
            }
            if (searchView.getAlertView()) {
                target = "searchtipspage_keyboards";
            }
        }
        new SearchData().init().eventId("pajk_search_voice_click").sourcePage(sourcePage).searchPage(target).spm(spmTag)
                .errorInfo(error).send(Search2Activity.this.getApplicationContext());
        Map<String, Object> data = PermissionDataTracert.buildTrackParams("recordaudio", "search", target);
        if (isAuthorized) {
            // Permission status is reported as "1" when already granted and "2" when not.
            data.put("permissionstatus", "1");
        } else {
            data.put("permissionstatus", "2");
        }
        EventHelper.onEvent(getApplicationContext(), "pajk_syspermion_status", data);
        final String finalTarget = target;
        PermissionWrapper.checkRecordAudio(getApplicationContext(), () -> {
            // The permit event is sent only when the permission was not granted before the
            // request.
            if (!isAuthorized) {
                Map<String, Object> dialogdata = PermissionDataTracert.buildTrackParams("recordaudio", "search", finalTarget);
                EventHelper.onEvent(getApplicationContext(), "pajk_syspermion_permit", dialogdata);
            }
            Intent intent = new Intent(Search2Activity.this, SearchVoiceViewActivity.class);
            intent.putExtra("EXT_SOURCEPAGE", sourcePage);
            intent.putExtra("EXT_SEARCHPAGE", finalTarget);
            intent.putExtra("EXT_CALLNAME", "self");
            intent.putExtra("EXT_KEYWOEDS", searchKey);
            intent.putExtra("EXT_TABCODE", currentTabCode);
            intent.putExtra("EXT_POSITIONCODE", positionCode);
            startActivityForResult(intent, 10298);
        }, () -> {
            PermissionCompatibility.showPermissionGuide(Search2Activity.this);
        });
    }

    /**
     * Shows or hides the activities bar above the HOME page. Calls made in RESULT are ignored.
     * With texttype 0 the bar shows an image and tapping it runs a search for key; with texttype 1
     * it shows text only and the voice button is deactivated.
     */
    public void updateActivitiesBar(boolean isVisible, final long code, final String key, int texttype,
                                    String treaureText) {
        if (this.searchState == SearchState.RESULT) {
            return;
        }
        hasActivityTip = false;
        if (activitiesBar == null) {
            return;
        }
        if (treasureDescView == null) {
            return;
        }
        if (isVisible) {
            // activitiesState becomes 1 so initViews can show the bar again when the screen comes
            // back from RESULT.
            treasureDescView.setText(treaureText);
            activitiesBar.setVisibility(View.VISIBLE);
            activitiesState = 1;
            if (texttype == 0) {
                activitiesImage.setVisibility(View.VISIBLE);
                activitiesBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, Search2Activity.class);
                        searchByCode(code, "" + code, key, "defaultpage_notice", "");
                    }
                });
            } else if (texttype == 1) {
                hasActivityTip = true;
                if (voiceButtonPopUp != null) {
                    voiceButtonPopUp.deactivate();
                }
                activitiesImage.setVisibility(View.GONE);
            }
        } else {
            activitiesState = -1;
            activitiesBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when both the drug filter and the drug result fragment exist. The result
     * fragment's filter icon then follows the selections the filter collects for state and hasO2O.
     */
    public boolean applyDrugFilterState(int state, boolean hasO2O) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) return false;
        FilterDrugFragment drugFragment = (FilterDrugFragment)
                fragmentManager.findFragmentByTag(Contants.multiFilterTable[3][1]);
        if (drugFragment != null) {
            SearchResultDrugFragment resultDrugFragment = (SearchResultDrugFragment)
                    fragmentManager.findFragmentByTag(("14000" + SearchState.RESULT.getTag()));
            if (resultDrugFragment != null) {
                resultDrugFragment.setFilterIconStatus(drugFragment.collectSelectedFilters(true, state, hasO2O));
                return true;
            }
        }
        return false;
    }

    /**
     * Set only when onCreate installs it, which depends on the voice switch preference. onDestroy
     * removes it under the same condition.
     */
    KeyboardOnGlobalChangeListener keyboardListener = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PajkLogger.debug("验证Fragment-onSaveInstanceState");
        //保存各个TAB请求的数据

        String state = searchState == SearchState.RESULT ? "RESULT" : "HOME";

        outState.putString("searchResultTabs", GsonUtil.toJson2(resultTabs));
        outState.putString("searchDefaultTabs", GsonUtil.toJson2(homeTabs));
        outState.putString("currentSearchState", state);
        outState.putString("tabResultSelectedCode", resultTabCode);
        outState.putString("tabDefaultSelectedCode", defaultTabCode);
        outState.putString("externPositionCode", positionCode);
        outState.putString("sourcePage", sourcePage);
        outState.putString("searchCaller", searchCaller);
        outState.putString("currentTabPositionCode", currentTabCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PajkLogger.debug("验证Fragment-onRestoreInstanceState");
        if (savedInstanceState != null) { //数据存储恢复
            positionCode = savedInstanceState.getString("externPositionCode");

            sourcePage = savedInstanceState.getString("sourcePage");

            searchCaller = savedInstanceState.getString("searchCaller");

            currentTabCode = savedInstanceState.getString("currentTabPositionCode");

            String tempJson = savedInstanceState.getString("searchResultTabs");
            if (!TextUtils.isEmpty(tempJson)) {
                Gson gson = new Gson();
                // A TypeToken is needed so that Gson builds a List of Api_SKYDIVE_SearchTab
                // instead of a list of generic maps.
                Type type = new TypeToken<List<Api_SKYDIVE_SearchTab>>() {
                }.getType();
                resultTabs = gson.fromJson(tempJson, type);
            }


            tempJson = savedInstanceState.getString("searchDefaultTabs");
            if (!TextUtils.isEmpty(tempJson)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Api_SKYDIVE_SearchTab>>() {
                }.getType();
                homeTabs = gson.fromJson(tempJson, type);
            }

            tempJson = savedInstanceState.getString("currentSearchState");

            if (!TextUtils.isEmpty(tempJson)) {
                if ("HOME".equals(tempJson)) {
                    searchState = SearchState.HOME;
                } else {
                    searchState = SearchState.RESULT;
                }
            }
            resultTabCode = savedInstanceState.getString("tabResultSelectedCode");
            defaultTabCode = savedInstanceState.getString("tabDefaultSelectedCode");
            // Views are rebuilt with the restored lists before the search bar is updated, since
            // refreshSearchBar reads the same fields.
            initViews();
            refreshSearchBar();
            if (searchState == SearchState.HOME) {
                if (homeTabs != null && homeTabs.size() == 1) {
                    pagerAdapter = new StatisticsPagerAdapter(getSupportFragmentManager());
                    pager.setAdapter(pagerAdapter);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        PajkLogger.debug("验证Fragment-onSaveInstanceState-2");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        PajkLogger.debug("验证Fragment-onRestoreInstanceState-2");
    }

    /**
     * Pager adapter whose pages follow the tab list of the current searchState. Fragments come
     * from createTabFragment and are tagged with the tab code followed by the state tag, the same
     * tags the activity uses with findFragmentByTag.
     */
    class StatisticsPagerAdapter extends FragmentStatePagerAdapterExt {

        public StatisticsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public BaseSearchResultFragment createFragment(int position) {
            return Search2Activity.this.createTabFragment(position);
        }

        @Override
        public Fragment createItem(int position) {
            return createFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiateFragment(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the tab's show_text. When the list is empty, the title comes from
            // the defaultTabs string resources.
            if (searchState.equals(SearchState.HOME)) {
                if (homeTabs != null && homeTabs.size() > 0) {
                    return "" + homeTabs.get(position).show_text;
                }
            } else if (searchState.equals(SearchState.RESULT)) {
                if (resultTabs != null && resultTabs.size() > 0) {
                    return "" + resultTabs.get(position).show_text;
                }
            }
            return getString(TabHotwordCofingueInfo.defaultTabs[position][1]);
        }

        @Override
        public int getCount() {
            if (searchState.equals(SearchState.HOME)) {
                if (homeTabs != null && homeTabs.size() > 0) {
                    return homeTabs.size();
                } else {
                    return 0;
                }
            } else if (searchState.equals(SearchState.RESULT)) {
                if (resultTabs != null && resultTabs.size() > 0) {
                    return resultTabs.size();
                } else {
                    return 0;
                }
            }
            return 0;
        }

        @Override
        public String getItemTag(int position) {
            if (searchState.equals(SearchState.HOME)) {
                if (homeTabs != null && homeTabs.size() > 0) {
                    return homeTabs.get(position).code + SearchState.HOME.getTag();
                } else {
                    return "" + TabHotwordCofingueInfo.defaultTabs[position][0];
                }
            } else if (searchState.equals(SearchState.RESULT)) {
                if (resultTabs != null && resultTabs.size() > 0) {
                    return resultTabs.get(position).code + SearchState.RESULT.getTag();
                } else {
                    return "" + TabHotwordCofingueInfo.defaultTabs[position][0];
                }
            }
            return "" + TabHotwordCofingueInfo.defaultTabs[position][0];
        }

        @Override
        public int getItemPosition(Object object) {
            return FragmentStatePagerAdapterExt.POSITION_NONE;
        }

        public BaseSearchResultFragment instantiateFragment(ViewGroup container, int position) {
            getSupportFragmentManager().getFragments();
            BaseSearchResultFragment fragment = (BaseSearchResultFragment) super.instantiateItem(container, position);
            PajkLogger.debug("验证Fragment-instantiateItem-" + fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page that becomes current gets the selected code of the current state,
            // defaultTabCode in HOME and resultTabCode in RESULT.
            if (searchState == SearchState.HOME) {
                ((BaseSearchResultFragment) object).setSelectedTabCode(defaultTabCode);
            } else if (searchState == SearchState.RESULT) {
                ((BaseSearchResultFragment) object).setSelectedTabCode(resultTabCode);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
