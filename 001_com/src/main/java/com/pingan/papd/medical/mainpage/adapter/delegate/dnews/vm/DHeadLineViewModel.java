/*
 * Drives a doctor-news list from two feeds: a headline feed and a search feed over followed
 * accounts. The tab code in the shared TabCodeStore picks the feed, with 0 selecting headlines and
 * any other value selecting search. Each load or load-more asks HeadLineLoader for raw results and
 * maps them to PDoctorNews on an RxJava io thread. prepareNews then appends a trailing item and
 * records hasNext per tab, and the value is posted to headLineData or searchData while
 * loadFinished is set. A failed request posts an empty PDoctorNews instead. Subscriptions collect
 * in one CompositeDisposable until clear() is called.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

import android.arch.lifecycle.MediatorLiveData;

import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.ventity.dnews.PDoctorNews;
import com.pingan.papd.medical.mainpage.ventity.listitem.EmptyItemInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DHeadLineViewModel implements IViewModel {

    /**
     * One loader per view model: it keeps the paging cursor and cached accounts between a search
     * load and its load-more calls.
     */
    private HeadLineLoader loader = new HeadLineLoader();

    private MediatorLiveData<PDoctorNews> headLineData = new MediatorLiveData<>();

    private MediatorLiveData<PDoctorNews> searchData = new MediatorLiveData<>();

    private MediatorLiveData<Boolean> loadFinished = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> hasMore = new MediatorLiveData<>();
    /**
     * Keyed by the tab code captured when a load started; holds the hasNext of the latest
     * successful page for that tab.
     */
    private Map<Integer, Boolean> hasNextByTab = new HashMap<>();

    private CompositeDisposable disposables = new CompositeDisposable();

    public DHeadLineViewModel() {
        // Resets the process-wide tab code, so creating a view model switches every reader of
        // TabCodeStore back to the headline tab.
        TabCodeStore.getInstance().setTabCode(0);
    }

    public MediatorLiveData<PDoctorNews> getHeadLineData() {
        return headLineData;
    }

    public MediatorLiveData<PDoctorNews> getSearchData() {
        return searchData;
    }

    public MediatorLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    public MediatorLiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public void loadData(boolean isRefresh) {
        // isRefresh is only logged; a refresh and a first load send the same request.
        DLog.withTag("DHeadLineViewModel").logMessage("startLoadData---refresh-->" + isRefresh);
        // tab 0 shows the headline feed, other tabs search the followed accounts
        if (TabCodeStore.getInstance().getTabCode() == 0) {
            loadHeadLine();
        } else {
            loadSearchList();
        }

    }

    public void loadMore() {
        int index = TabCodeStore.getInstance().getTabCode();
        DLog.withTag("DHeadLineViewModel").logMessage("loadMore---index-->" + index);
        if (index == 0) {
            loadMoreHeadLine();
        } else {
            loadMoreSearchList();
        }
    }

    public void loadHeadLine() {
        DLog.withTag("DHeadLineViewModel").logMessage("doLoadHeadLineData----->");
        int tabCode = TabCodeStore.getInstance().getTabCode();
        // No observeOn follows, so prepareNews and the subscriber run on the io thread, which is
        // why results go out through postValue.
        disposables.add(loader.loadHeadLineInfo()
                .map(meger -> new HeadlineInfoResultMegerMapper().mapMerger(meger))
                .map(result -> {
                    prepareNews(result, tabCode);
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(result -> postResult(headLineData, result),
                        throwable -> postResult(headLineData, new PDoctorNews())));
    }

    public void loadMoreHeadLine() {
        DLog.withTag("DHeadLineViewModel").logMessage("doLoadMoreHeadLineData----->");
        int tabCode = TabCodeStore.getInstance().getTabCode();
        // Unlike the first-page load, this uses the single-result mapper and sets addMore to true,
        // so observers can tell the value from a first page.
        disposables.add(loader.loadMoreHeadLineInfo()
                .map(result -> {
                    PDoctorNews pDoc = new HeadlineInfoResultMapper().mapResult(result);
                    pDoc.addMore = true;
                    return pDoc;
                })
                .map(result -> {
                    prepareNews(result, tabCode);
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(result -> postResult(headLineData, result),
                        throwable -> postResult(headLineData, new PDoctorNews())));
    }

    public void loadSearchList() {
        DLog.withTag("DHeadLineViewModel").logMessage("doLoadSerachInfoList----->");
        int tabCode = TabCodeStore.getInstance().getTabCode();
        // Search results go to searchData, not headLineData; both feeds share loadFinished and
        // hasMore.
        disposables.add(loader.loadSearchInfo()
                .map(meger -> new HeadlineInfoResultMegerMapper().mapMerger(meger))
                .map(result -> {
                    prepareNews(result, tabCode);
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(result -> postResult(searchData, result),
                        throwable -> postResult(searchData, new PDoctorNews())));
    }

    public void loadMoreSearchList() {
        DLog.withTag("DHeadLineViewModel").logMessage("doLoadMoreSerachInfoList----->");
        int tabCode = TabCodeStore.getInstance().getTabCode();
        disposables.add(loader.loadMoreSearchInfo()
                .map(result -> {
                    PDoctorNews pDoc = new HeadlineInfoResultMapper().mapResult(result);
                    pDoc.addMore = true;
                    return pDoc;
                })
                .map(result -> {
                    prepareNews(result, tabCode);
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(result -> postResult(searchData, result),
                        throwable -> postResult(searchData, new PDoctorNews())));
    }

    /**
     * loadFinished is posted true after every result, including the empty value from an error, so
     * observers see the end of each load either way.
     */
    private void postResult(MediatorLiveData observerData, PDoctorNews pDoc) {
        observerData.postValue(pDoc);
        loadFinished.postValue(true);
    }

    /**
     * clear() disposes pending requests but leaves the container usable, so later loads can still
     * add subscriptions.
     */
    public void clear() {
        disposables.clear();
    }

    /**
     * Adds the type-5 trailing item only to a non-empty list. hasNext is recorded under the tab
     * current when the load began. The error path never reaches here,
     * so hasMore keeps its old value after a failed load.
     */
    private void prepareNews(PDoctorNews pNews, int tabCode) {

        if (pNews != null && pNews.headlineInfos != null && !pNews.headlineInfos.isEmpty()) {
            pNews.headlineInfos.add(new EmptyItemInfo(5, null, pNews.hasNext));
        }
        if (pNews != null) {
            hasNextByTab.put(tabCode, pNews.hasNext);
        }
        // Posts for the tab current now, which can differ from tabCode: if a tab 1 search finishes
        // after the user returned to tab 0, tab 1's value is stored but hasMore shows tab 0's.
        postHasMoreForCurrentTab();
    }

    /**
     * Defaults to true for a tab with no recorded value; e.g. a never-loaded tab 2 posts true,
     * while tab 0 whose last page had hasNext false posts false.
     */
    public void postHasMoreForCurrentTab() {
        int tabCode = TabCodeStore.getInstance().getTabCode();
        boolean has = true;
        if (hasNextByTab.containsKey(tabCode)) {
            has = hasNextByTab.get(tabCode);
        }
        DLog.withTag("DHeadLineViewModel").logMessage("doLoadSerachInfoList--0--->" + has);
        hasMore.postValue(has);
    }

    /**
     * Posts the value without updating hasNextByTab, so the next postHasMoreForCurrentTab call can
     * overwrite it with the stored value.
     */
    public void postHasMore(boolean hasNext) {
        DLog.withTag("DHeadLineViewModel").logMessage("doLoadSerachInfoList--1--->" + hasNext);
        hasMore.postValue(hasNext);
    }
}
