/*
 * Shows a search screen for a single channel. It reads the keyword, source page, tab position code
 * and an optional tip from the launching Intent, runs a paged search through SearchController, and
 * lists the rows in a RecyclerView through AllSearchResultAdapter. requestSearch sends each
 * request, and the reply comes back as a handler message to handleMessage. From there it flows
 * through handleApiResponse and bindResult into either refreshResultView or the empty view. The
 * scroll listener and these callbacks share canLoadMore, pageIndex and apiResult, which gate and
 * advance paging until a reply marks its page as the last. Rows that are visible while scrolling
 * is idle are reported as exposures, and every bound reply is reported as a load event.
 */
package com.pingan.papd.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.ui.dialog.LoadingDialog;
import com.pingan.papd.search.adapter.AllSearchResultAdapter;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.commonrecycleview.BizType;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.commonrecycleview.RecycleViewLinearLayoutManager;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.controller.SearchResultWrap;
import com.pingan.papd.search.data.SearchState;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchDataBufferEventManager;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.entity.Api_Request_Controller_Entity;
import com.pingan.papd.search.entity.Api_WHEELJACK_HlOAV1Result;
import com.pingan.papd.search.entity.TipsFilterEntity;
import com.pingan.papd.search.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class SearchSingleActivity extends Activity implements NoLeakHandler.HandlerCallback {
    private SearchView searchView;
    private RecyclerView resultRecyclerView;
    private RecycleViewLinearLayoutManager layoutManager;
    private AllSearchResultAdapter resultAdapter;
    private SearchState searchState;
    private LinearLayout noContentLayout;
    private TextView noDataText;
    private ImageView noDataImage;
    private LoadingDialog loadingDialog;
    /**
     * Last reply bound by bindResult. The scroll listener reads its page.isLastPage flag to decide
     * whether another page may be fetched.
     */
    private Api_WHEELJACK_HlOAV1Result apiResult = null;
    /**
     * Row list passed to the adapter's constructor and handed to every exposure report.
     */
    private List<ItemsEntry> items = new ArrayList<>();
    //请求的页码
    private int pageIndex = 0;
    /**
     * requestSearch clears this flag and handleApiResponse sets it again. While it is false,
     * neither the scroll listener nor onSearch starts a new request.
     */
    protected boolean canLoadMore = true;
    private SearchController searchController;
    /**
     * Carries the controller's replies. The activity is its callback, so replies arrive in
     * handleMessage.
     */
    protected NoLeakHandler handler;
    /**
     * Analytics context (source page, keyword, tab code). It is given to the adapter and to
     * exposure reports, and the dialog click listeners read it straight from the activity.
     */
    protected StupidCutdown cutdownData = null;
    /**
     * Counts replies that produced rows. It is reset in onSearch and passed to
     * SearchResultWrap.addGongZhongHaoResults.
     */
    private int resultPage = 0;
    /**
     * Created on the first requestSearch and reused afterwards. handleApiResponse asks it whether
     * a reply belongs to the current request, so a request must have been made before any reply is
     * handled.
     */
    Api_Request_Controller_Entity apiRequestEntity = null;

    //统计数据
    String sourcePage;
    /**
     * Package-visible so that the dialog click listeners in this package can read keyword, tabCode
     * and sourcePage for their events.
     */
    String keyword;
    protected String tabCode;


    /**
     * Optional hint from the "search_tip" extra. updateTips prefers it over the default tip.
     */
    private String searchTip;

    /**
     * Tab code from the "tabpositioncode" extra. requestSearch only sends a query when it equals
     * "1000000000", and updateTips and updateNoContentView use the same test.
     */
    private String positionCode;
    private String searchPage;


    /**
     * Builds the launch Intent. Empty arguments are left out of the extras, except the source
     * page, which defaults to "2B". Example: newIntent(ctx, "cold", null, "1000000000", null)
     * carries search_key, search_source_page "2B" and tabpositioncode, but no search_page.
     */
    public static Intent newIntent(Context pContext, String searchKeyword, String source, String tabpositioncode, String searchPage) {
        Intent intent = new Intent(pContext, SearchSingleActivity.class);
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(searchKeyword)) {
            args.putString("search_key", searchKeyword);
        }
        if (!TextUtils.isEmpty(source)) {
            args.putString("search_source_page", source);
        } else {
            args.putString("search_source_page", "2B");
        }
        if (!TextUtils.isEmpty(tabpositioncode)) {
            args.putString("tabpositioncode", tabpositioncode);
        }
        if (!TextUtils.isEmpty(searchPage)) {
            args.putString("search_page", searchPage);
        }
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // The order matters here. The handler and controller must exist before any request,
        // cutdownData is created before initFromIntent fills it, and initFromIntent runs before
        // initViews, which may fire the first search from the keyword.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_search_single_layout);
        canLoadMore = true;
        handler = new NoLeakHandler(this);
        searchController = new SearchController(this, handler);
        cutdownData = new StupidCutdown();
        initFromIntent();
        initViews();
        setupSearchView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // From API 23 on, the status bar gets an opaque white background with the light style.
        // showLoading applies the same style to its dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PajkStatusBar.setLightStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), 0XFFFFFFFF);
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the trimmed extras into fields, and keys that are absent leave their fields null. It
     * then seeds cutdownData with the same launch context.
     */
    private void initFromIntent() {
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        if (extras.containsKey("search_source_page")) {
            sourcePage = extras.getString("search_source_page");
            if (!TextUtils.isEmpty(sourcePage)) {
                sourcePage = sourcePage.trim();
            }
        }
        if (extras.containsKey("search_tip")) {
            searchTip = extras.getString("search_tip");
            if (!TextUtils.isEmpty(searchTip)) {
                searchTip = searchTip.trim();
            }
        }
        if (extras.containsKey("search_key")) {
            keyword = extras.getString("search_key");
            if (!TextUtils.isEmpty(keyword)) {
                keyword = keyword.trim();
                // A keyword means the screen opens straight into results, so the soft keyboard
                // starts hidden.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        if (extras.containsKey("tabpositioncode")) {
            positionCode = extras.getString("tabpositioncode");
            if (!TextUtils.isEmpty(positionCode)) {
                positionCode = positionCode.trim();
            }
        }
        if (extras.containsKey("search_page")) {
            searchPage = extras.getString("search_page");
            if (!TextUtils.isEmpty(searchPage)) {
                searchPage = searchPage.trim();
            }
        }
        //自动下钻
        if (cutdownData != null) {
            // Empty values leave the cutdownData fields untouched, so later exposure and click
            // reports only carry values that are really present.
            if (!ExTextUtils.isEmptyOrNull(sourcePage)) {
                cutdownData.sourcePage = sourcePage;
            }
            if (!ExTextUtils.isEmptyOrNull(keyword)) {
                cutdownData.keyword = keyword.trim();
            }
            if (positionCode.contains("1000000000")) {
                //公众号
            } else if (positionCode.contains("16000")) {
            } else if (positionCode.contains("17000")) {
            }
            // tabCode mirrors positionCode. It is the channel code that the search view and every
            // analytics event receive.
            tabCode = positionCode;
            cutdownData.tabCode = tabCode;
        }
    }

    /**
     * Binds the empty view and search box, then installs the scroll listener before the adapter
     * and layout manager exist. When a keyword came with the Intent, it also switches to the
     * result state and sends the first request.
     */
    private void initViews() {
        noContentLayout = findViewById(R.id.ll_no_content);
        noDataText = noContentLayout.findViewById(R.id.tv_no_data);
        noDataImage = noContentLayout.findViewById(R.id.iv_no_data);
        noContentLayout.setVisibility(View.GONE);
        searchView = findViewById(R.id.ll_search_view);
        searchView.hideVoiceIcon = true;
        searchView.setThinkWordMethod(positionCode);
        searchView.setOnSearchViewClickListener(searchViewClickListener);
        searchView.releaseFocus();
        resultRecyclerView = findViewById(R.id.search_result_lv);
        // Scrolling drives two things: exposure reports for the rows on screen once scrolling is
        // idle, and automatic paging when the last visible row is fully shown.
        resultRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager == null) {
                    return;
                }
                int firstRowPosition = layoutManager.findFirstVisibleItemPosition();
                int lastRowPosition = layoutManager.findLastVisibleItemPosition();
                int lastCompleleteVisibleRowPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Each row visible at rest gets one exposure report with its position,
                        // view and type ordinal. Positions with no entry are skipped.
                        for (int i = firstRowPosition; i <= lastRowPosition; i++) {
                            View tempView = layoutManager.findViewByPosition(i);
                            ItemsEntry tempEntry = resultAdapter.getItem(i);
                            //曝光事件拼接逻辑
                            if (tempEntry != null) {
                                int typeOrdinal = tempEntry.type.ordinal();
                                new SearchDataBufferEventManager().reportExposure(i, items, typeOrdinal, tempView, cutdownData, tempEntry.subtitle);
                            }
                        }
                        // When the last partly visible row is also fully visible, the list has
                        // reached its end. Example: rows 8 to 12 are on screen and row 12 is fully
                        // shown, so 12 == 12 and the next page is requested; with row 12 cut off,
                        // the last complete row is 11 and nothing loads.
                        if (lastRowPosition == lastCompleleteVisibleRowPosition) {
                            //滚到最后一页,执行自动分页
                            if (canLoadMore) {
                                // Paging needs an earlier reply whose page flag says more pages
                                // exist. The loading footer stays until handleApiResponse removes
                                // it.
                                if (apiResult != null && apiResult.page != null && !apiResult.page.isLastPage) {
                                    resultAdapter.addLoadingFooter();
                                    //加上新的统计数据
                                    resultAdapter.setCutdown(cutdownData);
                                    requestSearch();
                                }
                            }
                        }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Idle-state scroll callbacks also report exposures here, so rows that become
                // visible without a drag or fling get reported too.
                int scrollstate = recyclerView.getScrollState();
                int firstRowPosition = layoutManager.findFirstVisibleItemPosition();
                int lastRowPosition = layoutManager.findLastVisibleItemPosition();
                if (scrollstate == RecyclerView.SCROLL_STATE_IDLE) {
                    for (int i = firstRowPosition; i <= lastRowPosition; i++) {
                        View tempView = layoutManager.findViewByPosition(i);
                        ItemsEntry tempEntry = resultAdapter.getItem(i);
                        //曝光事件拼接逻辑
                        if (tempEntry != null) {
                            int typeOrdinal = tempEntry.type.ordinal();
                            new SearchDataBufferEventManager().reportExposure(i, items, typeOrdinal, tempView, cutdownData, tempEntry.subtitle);
                        }
                    }
                }
                // A scroll of 10 px or more toward later rows in one callback hides the soft
                // keyboard, if it is active, using the window token of the focused view.
                if (dy >= 10) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        View view = getCurrentFocus();
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
            }
        });
        resultAdapter = new AllSearchResultAdapter(this, items);
        layoutManager = new RecycleViewLinearLayoutManager(resultRecyclerView, RecyclerView.VERTICAL, false);
        layoutManager.setMode(1);
        resultRecyclerView.setLayoutManager(layoutManager);
        // Item animations are off, so each notifyDataSetChanged redraws the rows without animating
        // them.
        resultRecyclerView.setItemAnimator(null);
        resultRecyclerView.setAdapter(resultAdapter);
        // A keyword from the Intent starts the search at once, with a loading dialog, before the
        // user touches the search box.
        if (!TextUtils.isEmpty(keyword)) {
            searchState = SearchState.RESULT;
            searchView.setSearchText(keyword, false);
            searchView.setSearchState(searchState);
            searchView.releaseFocus();
            // The adapter receives the analytics context before the first rows arrive.
            resultAdapter.setCutdown(cutdownData);
            requestSearch();
            showLoading("");
            searchState = SearchState.RESULT;
        }
    }

    /**
     * Passes the tab code and source page to the search box. initFromIntent has already set both.
     */
    private void setupSearchView() {
        searchView.updateSearchParams(null, tabCode, sourcePage);
        updateTips();
    }

    /**
     * An explicit tip wins. Otherwise only position code "1000000000" gets the default string
     * resource, and any other code keeps the tip the view already has.
     */
    private void updateTips() {
        if (!TextUtils.isEmpty(searchTip)) {
            searchView.setTips(searchTip);
        } else {
            if (positionCode.equals("1000000000")) {
                searchView.setTips(getString(R.string.search_gongzhonghao_tips));
            }
        }
    }

    private void clearAdapterData() {
        resultAdapter.clearItems();
    }

    /**
     * Callbacks from the search box. They keep keyword, searchState and cutdownData.keyword in
     * step with what the user types.
     */
    private SearchView.OnSearchViewClickListener searchViewClickListener =
            new SearchView.OnSearchViewClickListener() {

                @Override
                public void onBackClick(String keyword) {
                    // In the result state the back button goes through the normal back handling;
                    // in every other state the activity finishes directly.
                    if (searchState == SearchState.RESULT) {
                        SearchSingleActivity.super.onBackPressed();
                        return;
                    }
                    finish();
                }

                @Override
                public void onInputChanged(String lastKeyword, String keyword) {
                    SearchSingleActivity.this.keyword = keyword;
                    // Emptying the box returns to the home state: focus goes back to the input,
                    // the rows are cleared and the empty view is shown.
                    if (TextUtils.isEmpty(keyword)) {
                        searchView.requestInputFocus();
                        searchState = SearchState.HOME;
                        searchView.setSearchState(searchState);
                        clearAdapterData();
                        updateNoContentView(true);
                    }
                    //该模块请求的时候需要携带的关键字
                    if (cutdownData != null && !ExTextUtils.isEmptyOrNull(SearchSingleActivity.this.keyword)) {
                        // An empty keyword leaves cutdownData.keyword at its previous value.
                        cutdownData.keyword = SearchSingleActivity.this.keyword.trim();
                    }
                }

                @Override
                public void onVoiceClick() {
                }

                @Override
                public void onClearClick() {
                    // Resets the search box and the keyword field, then drops every row.
                    clearKeyword();
                    clearAdapterData();
                }

                @Override
                public void onSearch(String order, String keyword, SearchData data, TipsFilterEntity filterEntity) {
                    // A new search restarts paging from page 0 and removes the old rows before the
                    // click event is reported.
                    resultPage = 0;
                    pageIndex = 0;
                    SearchSingleActivity.this.keyword = keyword;
                    searchState = SearchState.RESULT;
                    searchView.releaseFocus();
                    resultAdapter.removeAllItems();
                    //点击搜索点埋点
                    data.eventName("pajk_search_search_click").keyword(SearchSingleActivity.this.keyword).channelCode(tabCode).source(sourcePage).report(getApplicationContext());
                    // The request only goes out for a non-empty keyword while no earlier request
                    // is pending. Otherwise the list stays empty.
                    if (!ExTextUtils.isEmptyOrNull(keyword) && canLoadMore) {
                        showLoading("");
                        requestSearch();
                    }
                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            };

    private void clearKeyword() {
        searchView.resetSearch();
        keyword = "";
    }

    /**
     * Called first in handleMessage, so the list is at rest before a reply changes its rows.
     */
    private void stopRecyclerScroll() {
        if (layoutManager == null || resultRecyclerView == null) {
            return;
        }
        if (resultRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            resultRecyclerView.stopScroll();
        }
    }

    /**
     * Marks a request as pending, then, for position code "1000000000", stamps the shared request
     * entity with the time, method name and page label. handleApiResponse later checks replies
     * against this entity.
     */
    private void requestSearch() {
        canLoadMore = false;
        if (positionCode.equals("1000000000")) {
            //公众号
            if (apiRequestEntity == null) {
                apiRequestEntity = new Api_Request_Controller_Entity();
            }
            apiRequestEntity.apiRequestTime = System.currentTimeMillis();
            apiRequestEntity.apiMethodName = "wheeljack.hlOASearchV1";
            apiRequestEntity.pageLable = SearchSingleActivity.class.getSimpleName();
            // Sends the current keyword and pageIndex. pageIndex only advances once the reply is
            // bound.
            searchController.queryOaResult(apiRequestEntity, keyword, pageIndex);
        }
    }

    private void handleApiResponse(Object resultData) {
        //可能进入的不是当前tag的返回
        if (apiRequestEntity.isInteruptApiResponceResult(resultData, apiRequestEntity)) {
            // A reply for another request returns here, leaving canLoadMore false and the loading
            // footer in place.
            return;
        }
        Object realDataResult = null;
        // The payload sits under "api_responce_content". Any other result type yields null, and
        // bindResult then adds no rows.
        if (resultData instanceof JSONObject) {
            realDataResult = ((JSONObject) resultData).opt("api_responce_content");
        }
        // Paging is re-enabled and the footer removed before binding, so bindResult can add the
        // end-of-list separator and footer on the last page.
        canLoadMore = true;
        resultAdapter.removeLoadingFooter();
        bindResult(realDataResult);
        resultAdapter.notifyDataSetChanged();
    }

    private void bindResult(Object pApiResponseResult) {
        // A null payload after an earlier page keeps the rows and page index as they are; on the
        // first page it clears apiResult so the empty view shows.
        if (pApiResponseResult != null) {
            // A non-null payload must be an Api_WHEELJACK_HlOAV1Result, or this cast throws.
            apiResult = (Api_WHEELJACK_HlOAV1Result) pApiResponseResult;
        } else if (pageIndex > 0) {
            // Reported as -1: a later page that brings no payload.
            trackLoadResult(-1);
            return;
        } else {
            apiResult = null;
        }
        // Rows are added before pageIndex moves, so SearchResultWrap receives the index of the
        // page that was just received.
        refreshResultView();
        // Load outcome codes: -1 means no payload, 0 means rows were returned, and 2 means a
        // payload came back without rows.
        int hasResult = -1;
        if (apiResult != null) {
            if (apiResult.page != null) {
                // Example: the first reply is not the last page, so pageIndex goes from 0 to 1 and
                // the next scroll to the end asks for page 1. When isLastPage is true, the index
                // stays as it is and a separator plus an empty footer close the list.
                if (!apiResult.page.isLastPage) {
                    pageIndex++;
                } else {
                    //最后一页了,添加尾巴和最后一页的提示信息
                    resultAdapter.removeLoadingFooter();
                    SearchResultWrap.addSeparatorLine(-1, BizType.ITEM_TYPE_SEPERATOR, resultAdapter);
                    resultAdapter.addEmptyFooter();
                }
            }
        }
        if (apiResult != null) {
            if (apiResult.doc != null && apiResult.doc.size() > 0) {
                hasResult = 0;
            } else {
                hasResult = 2;
            }
        }
        trackLoadResult(hasResult);
    }

    /**
     * true shows the empty view and hides the list; false does the reverse. In the result state it
     * shows the no-result image, shaken briefly, with its text. In the home state it hides the
     * image and sets the tip text only for position code "1000000000". Any other state just
     * toggles the list.
     */
    private void updateNoContentView(boolean updateContentView) {
        if (searchState == SearchState.RESULT) {
            noContentLayout.setVisibility(updateContentView ? View.VISIBLE : View.GONE);
            if (updateContentView) {
                noDataImage.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.no_search_result);
                // Rotates between -5 and 5 degrees around the bottom centre. At 50 ms per pass
                // with 4 repeats in reverse mode, that makes five swings over 250 ms, and the
                // final pose is not kept.
                Animation shake = new RotateAnimation(-5, 5, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                shake.setFillAfter(false);
                shake.setDuration(50);//动画时长ms
                shake.setRepeatCount(4);//播放次数，-1表示永不停止
                shake.setRepeatMode(RotateAnimation.REVERSE);
                shake.setInterpolator(new LinearInterpolator());//设置渐变模式
                noDataImage.startAnimation(shake);
                noDataText.setText(R.string.search_no_result);
            }
        } else if (searchState == SearchState.HOME) {
            noContentLayout.setVisibility(updateContentView ? View.VISIBLE : View.GONE);
            if (updateContentView) {
                noDataImage.setVisibility(View.GONE);
                if (positionCode.equals("1000000000")) {
                    noDataText.setText(getString(R.string.search_gongzhonghao_tips));
                }
            }
        }
        resultRecyclerView.setVisibility(updateContentView ? View.GONE : View.VISIBLE);
    }

    /**
     * A reply with rows hides the empty view, counts the page in resultPage and appends its rows.
     * A missing reply or an empty document list shows the empty view instead.
     */
    private void refreshResultView() {
        if (apiResult != null && apiResult.doc != null && apiResult.doc.size() > 0) {
            //有数据
            updateNoContentView(false);
            resultPage++;
            SearchResultWrap.addGongZhongHaoResults(resultPage, getApplicationContext(), pageIndex, null, apiResult, resultAdapter);
        } else {
            updateNoContentView(true);
        }
    }

    /**
     * Every message first stops scrolling and closes the loading dialog. Only what value 159518728
     * carries a search reply; any other message is ignored.
     */
    @Override
    public void handleMessage(Message pMessage) {
        stopRecyclerScroll();
        dismissLoading();
        switch (pMessage.what) {
            case 159518728:
                handleApiResponse(pMessage.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Reports the load event with the current keyword, tab code, source page and the outcome code
     * from bindResult.
     */
    private void trackLoadResult(int hasResult) {
        new SearchData().reset()
                .eventName("pajk_search_result_onload")
                .keyword(keyword)
                .channelCode(tabCode)
                .hasResult(hasResult)
                .source(sourcePage).report(this);
    }

    /**
     * Does nothing while the activity is finishing. Any open dialog is dismissed first, so
     * loadingDialog refers to one dialog at a time. Exceptions are printed and not rethrown.
     */
    public void showLoading(String pMessage) {
        try {
            if (isFinishing()) return;
            dismissLoading();
            loadingDialog = null;
            loadingDialog = LoadingDialog.showWithMessage(this, pMessage, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PajkStatusBar.setLightStatusBar(loadingDialog.getWindow());
                PajkStatusBar.setStatusBarColor(loadingDialog.getWindow(), 0XFFFFFFFF);
            }
            loadingDialog.show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * While finishing this returns early, so loadingDialog keeps its reference. A dialog that is
     * not showing is left assigned.
     */
    public void dismissLoading() {
        try {
            if (isFinishing()) return;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the real finish, so the cancel and back paths through finish() are traced
        // too.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

}
