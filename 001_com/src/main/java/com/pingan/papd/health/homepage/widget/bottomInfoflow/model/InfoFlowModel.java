/*
 * Loads and caches bottom info-flow content for three sections (booth courses, daily evaluations
 * and headline channels), each held as a tab list plus a map from tab key to item list. Each
 * loader sends an Rx request through the shared response and scheduler helpers, converts the
 * result with InfoFlowDataHelper and reports tabs, items or failures to a LoaderListener. For
 * evaluations and headlines, a successful tab load also requests ads and fetches page one of the
 * chosen or first tab. Item loads drop their results while that section's tab list is empty, so
 * tabs must load first.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.model;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.BaseApplication;
import com.pingan.papd.health.homepage.model.HeadLineModel;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Evaluate_EvalTagResult;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Evaluate_EvaluateList;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Headline_HeadlineChannelListVO;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Octopus_LandingPageQueryResp;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.repository.InfoFlowApiService;
import com.pingan.papd.health.repository.HeadlineApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InfoFlowModel {

    /**
     * Chosen once at class load from EnvWrapper.isPreEnv(), so it keeps that value for the life of
     * the process; loadBooths sends it as the landing-page product code.
     */
    public static final String productCode =  EnvWrapper.isPreEnv()? "bpjzj-yckc":"bpzykc-jkgj";

    //key值统一采用HeadTabItemBaseInfo的相关属性 => getNaneAndCode()
    private List<HeadTabItemBaseInfo> boothTabs = new ArrayList<>();
    /**
     * Filled by toBoothItemMap with keys of name followed by code. getBoothItems looks up with
     * getNaneAndCode() and loadBooths with name + code, so both must yield the same string for a
     * lookup to hit.
     */
    private Map<String, List<IInfoFlowBaseInfo>> boothItems = new HashMap<>();

    private List<HeadTabItemBaseInfo> evalTags = new ArrayList<>();
    /**
     * Keyed by a tag's getNaneAndCode(). Each list accumulates pages for its tag, and an entry is
     * emptied in place, not removed, when page 1 is loaded again.
     */
    private Map<String, List<IInfoFlowBaseInfo>> evalItems = new HashMap<>();

    private List<HeadTabItemBaseInfo> headlineTabs = new ArrayList<>();
    private Map<String, List<IInfoFlowBaseInfo>> headlineItems = new HashMap<>();

    /**
     * Built with the application context when the model is created, and reused for every ad
     * request.
     */
    private ADApiRequest adRequest = new ADApiRequest(BaseApplication.getAppContext());

    /**
     * Forwards whatever ids and listener the caller gives; the tab loaders call it only after
     * onTabs has received a non-empty tab list.
     */
    public void loadAds(List<String> spaceIdList, OnADResultListener receiver) {
        adRequest.request(spaceIdList, receiver);
    }
    /*
     * 1、Tab切换策略：选择当前Tab，查找缓存数据，若有，则直接显示；若无，则请求数据，并等待回包后进行显示。
     * 2、每个不同的Tab切换都需要进行相关数据的拉取，如果有对应的缓存，直接使用即可！
     */

    /***************************保健课堂--相关接口处理****************/
    public void loadBooths(boolean isRefresh, final LoaderListener listener) {
        // A null listener fails here, before any request is sent.
        if (listener == null) throw new IllegalArgumentException();

        // Response handling is applied before the scheduler helper; success goes to the first
        // consumer and any error to the second.
        InfoFlowApiService.queryLandingPage(productCode)
                .compose(RxApiResponseHelper.handleResponse(BaseApplication.getAppContext()))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<Api_Octopus_LandingPageQueryResp>() {
                    @Override
                    public void accept(Api_Octopus_LandingPageQueryResp boothRsp) throws Exception {
                        // The old cache is emptied in place first, so on every successful
                        // response, even an invalid one, the tab and item lists delivered earlier
                        // are cleared before new data arrives.
                        clearBooths();
                        if (boothRsp != null && boothRsp.booths != null && !boothRsp.booths.isEmpty()) {
                            boothTabs = InfoFlowDataHelper.toBoothTabs(boothRsp);
                            // The map holds items for every booth, not just the nine or fewer that
                            // became tabs.
                            boothItems = InfoFlowDataHelper.toBoothItemMap(boothRsp);  //保留全部列表数据

                            // No booth had both a code and a name, so the listener gets null tabs
                            // and no item callback.
                            if (boothTabs == null || boothTabs.isEmpty()) {
                                listener.onTabs(null);
                                return;
                            }

                            listener.onTabs(boothTabs);  //功能效果上对应的是此时的boothTabs应该是顺序的

                            if (boothItems == null || boothItems.isEmpty()) {
                                listener.onItems((List<IInfoFlowBaseInfo>)null, false);
                                return;
                            }

                            //默认返回第一个Tab对应的列表内容
                            String key = boothTabs.get(0).name + boothTabs.get(0).code;
                            // The key is built as name + code, the same order toBoothItemMap uses,
                            // so the first tab's list is always found; it is sent with hasMore
                            // true.
                            listener.onItems(boothItems.get(key), true);
                        } else {  //rsp无效
                            listener.onTabs(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the cache is left as it was; the listener gets an empty message
                        // and isEmptyData true.
                        listener.onTabsFailed("", true);
                    }
                });
    }

    /**
     * selBoothTab must be non-null. Returns the live cached list, or null when no booth produced
     * that key.
     */
    public List<IInfoFlowBaseInfo> getBoothItems(HeadTabItemBaseInfo selBoothTab) {
        if (boothItems != null) {
            return boothItems.get(selBoothTab.getNaneAndCode());
        }

        return null;
    }

    /**
     * Each cached list is cleared before the map is, so a caller still holding one of those lists
     * sees it emptied; boothTabs is also cleared in place rather than replaced.
     */
    public void clearBooths() {   //清理缓存
        boothTabs.clear();
        Iterator iter = boothItems.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            ((List<IInfoFlowBaseInfo>) entry.getValue()).clear();
        }
        boothItems.clear();
    }

    /***************************日行一评--相关接口处理****************/
    public void loadEvalTags(final LoaderListener dataLoaderListener, final HeadTabItemBaseInfo selEvalTag, final OnADResultListener adLoadListener, final List<String> idList2) {
        // Only dataLoaderListener is checked; adLoadListener and idList2 are passed to loadAds as
        // given.
        if (dataLoaderListener == null) throw new IllegalArgumentException();

        InfoFlowApiService.getEvalTags("pajk")
                .compose(RxApiResponseHelper.handleResponse(BaseApplication.getAppContext()))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<Api_Evaluate_EvalTagResult>() {
                    @Override
                    public void accept(Api_Evaluate_EvalTagResult evalTagResult) throws Exception {
                        // Clears the old tag list in place, so a list passed earlier to onTabs is
                        // emptied even when this response turns out invalid.
                        evalTags.clear();
                        if (evalTagResult != null && evalTagResult.value != null && !evalTagResult.value.isEmpty()) {
                            evalTags = InfoFlowDataHelper.toEvalTabs(evalTagResult);
                            if (evalTags.isEmpty()) {  //数据不一致，相当于空有效，防止空指针使用
                                dataLoaderListener.onTabs(null);
                                return;
                            }
                            dataLoaderListener.onTabs(evalTags);

                            // Ads are requested only after tabs were delivered; invalid responses,
                            // empty tag lists and errors skip them.
                            loadAds(idList2, adLoadListener);

                            HeadTabItemBaseInfo firstTag = evalTags.get(0);   //默认加载第1个Tag数据
                            // The requested tag is used as given and isn't checked against the new
                            // tag list, so a tag missing from it still has its items fetched.
                            if (selEvalTag != null) {    //非第一个Tab触发加载，则加载定制Tab数据
                                firstTag = selEvalTag;
                            }

                            // Page number and size are strings; page "1" with size "10" is a first
                            // page, which loadEvalItems treats as a replacement.
                            loadEvalItems(dataLoaderListener, firstTag, "1", "10");
                        } else {  //rsp无效
                            dataLoaderListener.onTabs(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage() can be null, and isEmptyData is always true for tag
                        // failures.
                        dataLoaderListener.onTabsFailed(throwable.getMessage(), true);
                    }
                });
    }

    public void loadEvalItems(final LoaderListener listener, final HeadTabItemBaseInfo selEvalTag, final String pageNo, final String pageSize) {
        if (listener == null) throw new IllegalArgumentException();
        // A null tag reports a failure with isEmptyData false, and no request is sent.
        if (selEvalTag == null) {
            listener.onItemsFailed("", false);
            return;
        }

        // Computed now, so both callbacks use the tag given at call time.
        final String key = selEvalTag.getNaneAndCode();
        InfoFlowApiService.getEvalItems(selEvalTag.code, pageNo, pageSize)
                .compose(RxApiResponseHelper.handleResponse(BaseApplication.getAppContext()))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<Api_Evaluate_EvaluateList>() {
                    @Override
                    public void accept(Api_Evaluate_EvaluateList evalRsp) throws Exception {
                        // Only the exact string "1" counts as the first page, so "01" would append
                        // instead. The cached list is cleared but stays in the map, so a first
                        // page that comes back empty leaves an empty list, which onItems then
                        // receives.
                        if ("1".equals(pageNo)) { //第一页数据替换
                            if (evalItems.get(key) != null) {
                                evalItems.get(key).clear();
                            }
                        }

                        if (evalRsp != null && evalRsp.evaluateInfos != null && !evalRsp.evaluateInfos.isEmpty()) {

                            List<IInfoFlowBaseInfo> evaluateItems = InfoFlowDataHelper.toEvaluateItems(evalRsp);
                            // While evalTags is empty, the page is dropped and the listener gets
                            // null tabs instead, so tags must have loaded first; any page-1 clear
                            // above has already happened by then.
                            if (evalTags.isEmpty()) {
                                listener.onTabs(null);
                                return;
                            }

                            if (evaluateItems != null && !evaluateItems.isEmpty()) {
                                // The first non-empty page stores the converted list itself and
                                // later pages append to it: page 1 with 10 items gives 10, page 2
                                // with 7 gives 17, and isNext decides hasMore.
                                if (evalItems.get(key) == null) {
                                    evalItems.put(key, evaluateItems);  //添加初始化数据或者第一次加载失败，第二次加载成功的数据
                                } else {
                                    evalItems.get(key).addAll(evaluateItems);   //加载更多数据
                                }
                            }

                            listener.onItems(evalItems.get(key), evalRsp.isNext);
                        } else {
                            // An empty or missing page ends paging with hasMore false and resends
                            // whatever is cached, which may be null.
                            listener.onItems(evalItems.get(key), false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // isEmptyData is true only when this tag has no non-empty cached list,
                        // telling the caller whether old content is left to show.
                        if (evalItems.get(key) != null && !evalItems.get(key).isEmpty()) {
                            listener.onItemsFailed(throwable.getMessage(), false);  //已有缓存数据
                        } else {
                            listener.onItemsFailed(throwable.getMessage(), true);   //数据为空
                        }
                    }
                });
    }

    public void getCachedEvalItems(final LoaderListener listener, final HeadTabItemBaseInfo selEvalTag) {
        if (listener == null) throw new IllegalArgumentException();

        // selEvalTag must be non-null. Any cached entry counts, even an empty one left by a page-1
        // reload, and is delivered with hasMore true; only a missing entry triggers a fresh page-1
        // load.
        if (evalItems != null && evalItems.get(selEvalTag.getNaneAndCode()) != null) {   //显示缓存
            listener.onItems(evalItems.get(selEvalTag.getNaneAndCode()), true);
        } else {
            loadEvalItems(listener, selEvalTag, "1", "10");
        }
    }


    /***************************咨询服务--相关接口处理****************/
    public void loadHeadlineTabs(final LoaderListener dataLoaderListener, final HeadTabItemBaseInfo selEvalTag, final OnADResultListener adLoadListener, final List<String> idList2) {

        // Follows the same flow as loadEvalTags, but tabs come from the headline channel route and
        // the listener is not checked up front.
        HeadlineApiService.getChannelsByRoute("APP_HEALTH_TOPIC", true)
                .compose(RxApiResponseHelper.handleResponse(BaseApplication.getAppContext()))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<HeadLineModel.HeadLineChannelArray>() {
                    @Override
                    public void accept(HeadLineModel.HeadLineChannelArray headLineChannel) throws Exception {
                        headlineTabs.clear();
                        if (headLineChannel != null && headLineChannel.value != null && !headLineChannel.value.isEmpty()) {
                            headlineTabs = InfoFlowDataHelper.toHeadlineTabs(headLineChannel);
                            if (headlineTabs.isEmpty()) {  //数据不一致，相当于空有效，防止空指针使用
                                dataLoaderListener.onTabs(null);
                                return;
                            }

                            HeadTabItemBaseInfo firstTag = headlineTabs.get(0);   //默认加载最近使用过的Tab或者第一个Tab数据
                            if (selEvalTag != null) {    //非第一个Tab触发加载，则加载定制Tab数据
                                firstTag = selEvalTag;
                            }

                            // The starting tab is chosen before onTabs here, but as in
                            // loadEvalTags the listener receives tabs first, then ads are
                            // requested, then page one is loaded.
                            dataLoaderListener.onTabs(headlineTabs);

                            loadAds(idList2, adLoadListener);

                            loadHeadlineItems(dataLoaderListener, firstTag, "1", "10");
                        } else {  //rsp无效
                            dataLoaderListener.onTabs(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dataLoaderListener.onTabsFailed(throwable.getMessage(), true);
                    }
                });
    }

    public void loadHeadlineItems(final LoaderListener listener, final HeadTabItemBaseInfo selEvalTag, final String pageNo, final String pageSize) {
        // A null tag reports a failure with isEmptyData false. The listener itself isn't checked
        // and must be non-null.
        if (selEvalTag == null) {   //异常处理
            listener.onItemsFailed("", false);
            return;
        }

        final String key = selEvalTag.getNaneAndCode();
        // The tag's code selects the channel. Page handling, caching and failure reporting mirror
        // loadEvalItems, with hasNext instead of isNext deciding hasMore.
        InfoFlowApiService.getHeadlineChannels(selEvalTag.code, pageNo, pageSize)
                .compose(RxApiResponseHelper.handleResponse(BaseApplication.getAppContext()))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<Api_Headline_HeadlineChannelListVO>() {
                    @Override
                    public void accept(Api_Headline_HeadlineChannelListVO headlineRsp) throws Exception {
                        if ("1".equals(pageNo)) { //第一页数据替换
                            if (headlineItems.get(key) != null) {
                                headlineItems.get(key).clear();
                            }
                        }

                        if (headlineRsp != null && headlineRsp.headlineChannelVOS != null && !headlineRsp.headlineChannelVOS.isEmpty()) {

                            // toHeadlineItems copies the channels into a new list, so appends to
                            // the cache never touch the response object.
                            List<IInfoFlowBaseInfo> headlineItemsVO = InfoFlowDataHelper.toHeadlineItems(headlineRsp.headlineChannelVOS);
                            // Items are dropped and null tabs reported while headlineTabs is
                            // empty, so loadHeadlineTabs must succeed first.
                            if (headlineTabs.isEmpty()) {
                                listener.onTabs(null);
                                return;
                            }

                            if (headlineItemsVO != null && !headlineItemsVO.isEmpty()) {
                                if (headlineItems.get(key) == null) {
                                    headlineItems.put(key, headlineItemsVO);  //添加初始化数据或者第一次加载失败，第二次加载成功的数据
                                } else {
                                    headlineItems.get(key).addAll(headlineItemsVO);   //加载更多数据
                                }
                            }

                            listener.onItems(headlineItems.get(key), headlineRsp.hasNext);
                        } else {
                            listener.onItems(headlineItems.get(key), false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (headlineItems.get(key) != null && !headlineItems.get(key).isEmpty()) {
                            listener.onItemsFailed(throwable.getMessage(), false);  //已有缓存数据
                        } else {
                            listener.onItemsFailed(throwable.getMessage(), true);   //数据为空
                        }
                    }
                });
    }

    public void getCachedHeadlineItems(final LoaderListener listener, final HeadTabItemBaseInfo selEvalTag) {
        if (listener == null) throw new IllegalArgumentException();

        // As in getCachedEvalItems, an empty cached entry still counts as cached and is delivered
        // with hasMore true; selEvalTag must be non-null.
        if (headlineItems != null && headlineItems.get(selEvalTag.getNaneAndCode()) != null) {   //显示缓存
            listener.onItems(headlineItems.get(selEvalTag.getNaneAndCode()), true);
        } else {
            loadHeadlineItems(listener, selEvalTag, "1", "10");
        }
    }
}
