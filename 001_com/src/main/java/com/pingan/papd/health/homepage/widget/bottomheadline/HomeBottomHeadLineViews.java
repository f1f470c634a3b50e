/*
 * Fills a home-page headline widget's list adapter from two sources. Booth data supplies up to two
 * subject rows, which are prepended. A paged request supplies headline rows, which are appended,
 * and ads from the same response are spliced in at server-given positions. The loading flag blocks
 * overlapping requests and selects the first-load branch in both the response and error handlers.
 * The itemSize and lastAdIndex values returned by each response are sent as the cursor of the next
 * request. When a first load yields nothing, the headline key is removed from the home manager;
 * the scroll listener is told when loading is finished or when a load-more round ends.
 */
package com.pingan.papd.health.homepage.widget.bottomheadline;

import android.content.Context;
import android.util.Log;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.health.homepage.HealthHomeManager;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfoList;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_InfoAdAResponse;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.bottomheadline.model.HeadlineFallsItemData;
import com.pingan.papd.health.homepage.widget.bottomhealthmall.lsn.WidgetScrollUpListener;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.health.repository.HeadlineApiService;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class HomeBottomHeadLineViews implements HealthBaseWidgetInterface
        , HealthWidgetTitleInterface {

    /**
     * Used to open schemes, upload click events and issue the headline request.
     */
    private Context context;
    private HomeBottomHeadLineAdapter adapter;

    /**
     * 已加载的页数
     */
    private int pageIndex;
    /**
     * Cursor values copied from the last response and passed to the next request; startLoading
     * resets both to 0 before a fresh load.
     */
    private int itemSize;
    private int lastAdIndex;
    /**
     * Set by startLoading and cleared by the response or error handler; while true, further
     * startLoading calls return at once.
     */
    private boolean loading;
    private WidgetScrollUpListener scrollUpListener;
    /**
     * Holds the headline list from the first successful response; later pages do not replace it.
     */
    private Api_HEADLINE_HeadlineInfoList headlineInfoList; //首次加载的头条数据
    private HealthHomeManager homeManager;


    @Override
    public void updateTitle(final RCMainPageInfo data) {
        // The title router opens the title's operationContent scheme with this widget's context
        // and uploads a click event carrying the list's spm prefix and an empty parameter map.
        HealthWidgetBaseTitle titleView = adapter.getBaseTitle();
        if (titleView != null) {
            titleView.bindData(data, new HealthWidgetBaseTitle.TitleRouter() {
                @Override
                public void route(Context context, RCMainPageInfo data) {
                    SchemeUtil.openScheme(HomeBottomHeadLineViews.this.context, null, data.operationContent);

                    HashMap<String, Object> params = new HashMap<>();

                    String spm = "app.hthmain.hl_info_flow-more.0";
                    ManualEventInfo eventInfo = new ManualEventInfo.Builder()
                            .setEventId("pajk_index_top99_enter")
                            .setTimestamp(System.currentTimeMillis())
                            .setParams(params)
                            .setSpmPrefix(spm)
                            .build();
                    Log.d("SPM", "HomeBottomHeadLineViews click pajk_index_top99_enter ,map:" + params.toString() + " ,spm:" + spm);
                    ManualEventHelper.uploadManualEvent(HomeBottomHeadLineViews.this.context, eventInfo);
                }
            });
        }

        // The page tag follows the booth title, so it changes whenever updateTitle receives new
        // data.
        if (adapter != null && data != null) {
            adapter.setPageTag(data.title);
        }
    }

    @Override
    public void setBoothData(List<RCBooth> list, boolean afterMoreData) {
        // Only the first booth with code HEADLINE is examined. Its showcases are shown only when
        // there are at least two; with fewer, the loop breaks and falls through to the null call
        // below.
        if (list != null && list.size() > 0) {
            for (RCBooth booth : list) {
                if (booth != null && "HEADLINE".equals(booth.code)) {
                    if (booth.showcases != null && booth.showcases.size() >= 2) {

                        showSubjects(booth.showcases);

                        return;
                    }
                    break;
                }
            }
        }

        // Reached when there are no booths, no HEADLINE booth, or too few showcases; showSubjects
        // then calls prependItems with null.
        showSubjects((List<RCShowcase>) null);

    }

    @Override
    public void startLoading(boolean scrollByStep) {
        if (loading) {
            return;
        }
        loading = true;
        // A step-scroll call sets the flag and clears it again without sending a request, so only
        // the non-step path loads data.
        if (scrollByStep) {
            // 后续加载暂不使用
            loading = false;
        } else {
            // 清空itemSize和lastAdIndex
            itemSize = 0;
            // Both cursor values are zeroed so the request starts from the top of the feed instead
            // of continuing the previous session.
            lastAdIndex = 0;
            loadData(0);
        }

    }

    private void loadData(int pageIndex) {
        // Requests a page of 10 using the current cursor. Successful replies go to
        // handleHeadlineResponse, and any error emitted by the stream goes to onLoadError, which
        // ends the loading state.
        HeadlineApiService.getAdRecommendInfoList(context, 10, itemSize, lastAdIndex)
                .compose(RxApiResponseHelper.<Api_HEADLINE_HeadlineInfoWithAD>handleResponse(context))
                .compose(RxSchedulersHelper.<Api_HEADLINE_HeadlineInfoWithAD>applySchedulers())
                .subscribe(new Consumer<Api_HEADLINE_HeadlineInfoWithAD>() {
                    @Override
                    public void accept(Api_HEADLINE_HeadlineInfoWithAD resp) throws Exception {
                        onResponse(resp);
                    }

                    public void onResponse(Api_HEADLINE_HeadlineInfoWithAD resp) throws Exception {
                        handleHeadlineResponse(resp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onLoadError();
                    }
                });
    }


    /**
     * 更新专题栏目数据
     *
     * @param list list
     */
    private void showSubjects(List<RCShowcase> list) {
        // An empty or null showcase list still reaches the adapter, as prependItems(null, true).
        if (list == null || list.size() == 0) {
            adapter.prependItems(null, true);
            return;
        }
        // Capped at MAX_SUBJECT_ITEM_SIZE, so three showcases yield two subject rows.
        final List<HeadlineFallsItemData> itemDatas = buildSubjectItems(list);

        if (itemDatas == null || itemDatas.size() == 0) {
            return;
        }
        adapter.prependItems(itemDatas, true);
    }


    /**
     * 更新头条数据
     *
     * @param resp Api_HEADLINE_HeadlineInfoWithAD
     */
    private void handleHeadlineResponse(Api_HEADLINE_HeadlineInfoWithAD resp) {
        // A missing response or headline list takes the same path as a network failure.
        if (resp == null || resp.headlineInfoList == null) {
            onLoadError();
            return;
        }

        // The cursor is stored before branching, so the next request continues after this response
        // even if the page turns out empty.
        itemSize = resp.itemSize;
        lastAdIndex = resp.lastAdIndex;

        Api_HEADLINE_HeadlineInfoList requestResult = resp.headlineInfoList;
        // The flag is still true only for the reply to a request started by startLoading, so this
        // branch handles the first page.
        if (loading) { //首次加载
            loading = false;
            headlineInfoList = requestResult;
            List<HeadlineFallsItemData> headlineItems = buildHeadlineItems(requestResult);
            if (headlineItems != null && headlineItems.size() > 0) {
                // pageIndex counts pages appended: 1 after the first, then plus one for each later
                // non-empty page.
                pageIndex = 1;

                adapter.appendItems(headlineItems, true);
                // Ads are inserted into the adapter's full item list after the headlines are
                // appended, and the single notifyDataSetChanged call covers both changes.
                insertAds(adapter.getItems(), resp.infoAdAResponses);
                adapter.notifyDataSetChanged();

                // Once regular rows reach MAX_HEADLINE_ITEM_SIZE (100), the listener is told that
                // loading is finished.
                if (adapter.getRegularCount() >= HeadlineFallsItemData.MAX_HEADLINE_ITEM_SIZE) {
                    notifyLoadFinished();
                }
            } else {
                // An empty first page ends loading and removes the headline widget from the home
                // page.
                notifyLoadFinished();
                refreshBooth();
            }
        } else {
            List<HeadlineFallsItemData> headlineItems = buildHeadlineItems(requestResult);
            if (headlineItems != null && headlineItems.size() > 0) {

                // The load-more round is reported as done before the new rows are appended.
                notifyLoadMoreDone();

                pageIndex = pageIndex + 1;
                adapter.appendItems(headlineItems, false);
                insertAds(adapter.getItems(), resp.infoAdAResponses);
                adapter.notifyDataSetChanged();
                if (adapter.getRegularCount() >= HeadlineFallsItemData.MAX_HEADLINE_ITEM_SIZE) {
                    notifyLoadFinished();
                }

            } else {
                // An empty later page both ends the load-more round and marks the list finished.
                notifyLoadMoreDone();
                notifyLoadFinished();
            }
        }
    }

    /**
     * For each ad entry, only the first matched ad and its first creative are used; entries
     * missing a booth, creatives or materials are skipped. Three or more materials give a
     * three-picture ad; otherwise every style, including 1, ends up with a one-picture type. Each
     * insert grows the list, so later ads land at positions shifted by the earlier ones.
     */
    private void insertAds(List<HeadlineFallsItemData> newItems, List<Api_HEADLINE_InfoAdAResponse> infoAdAResponses) {
        if (newItems == null || newItems.size() <= 0 || infoAdAResponses == null || infoAdAResponses.size() <= 0) {
            return;
        }

        for (Api_HEADLINE_InfoAdAResponse item : infoAdAResponses) {
            if (item != null && item.adAppResponse != null
                    && item.adAppResponse.adResponse != null
                    && item.adAppResponse.adResponse.size() > 0) {
                ADNewModel.Api_ADROUTER_AdMatched adMatched = item.adAppResponse.adResponse.get(0);
                if (adMatched == null || adMatched.booth == null || adMatched.creatives == null || adMatched.creatives.size() <= 0) {
                    continue;
                }
                ADNewModel.Api_ADROUTER_Creative creative = adMatched.creatives.get(0);
                if (creative == null || creative.materials == null) {
                    continue;
                }
                HeadlineFallsItemData adItem = new HeadlineFallsItemData();
                adItem.isAdData = true;
                adItem.adInfo = adMatched;
                if (creative.materials.size() < 3) {
                    if (adMatched.booth.style == 1) {
                        adItem.type = HeadlineFallsItemData.TYPE_AD_BIG_PIC;
                    } else if (adMatched.booth.style == 2) {
                        adItem.type = HeadlineFallsItemData.TYPE_AD_ONE_PIC;
                    } else {
                        adItem.type = HeadlineFallsItemData.TYPE_AD_ONE_PIC;
                    }
                } else {
                    adItem.type = HeadlineFallsItemData.TYPE_AD_THREE_PIC;
                }

                // adIndex is 1-based and counted after the header rows: adIndex 3 with 2 header
                // rows gives index 4. An index equal to the list size is rejected, so an ad is
                // never appended at the end.
                int insert = item.adIndex - 1 + adapter.getHeadCount();
                if (insert < 0 || insert >= newItems.size()) {
                    continue;
                }
                newItems.add(insert, adItem);
            }
        }

    }


    /**
     * On a first-load failure the widget is removed only if the adapter has no content yet; a
     * failure in a later round just ends load-more.
     */
    private void onLoadError() {
        if (loading) { //首次获取数据时出错
            loading = false;
            if (adapter != null && adapter.isContentEmpty()) {
                notifyLoadFinished();
                refreshBooth();
            }
        } else {
            notifyLoadMoreDone();
        }
    }

    /**
     * 从数据池删除头条，并刷新列表
     */
    private void refreshBooth() {
        // Drops the headline entry from the home manager's data, then redraws so the section
        // disappears.
        homeManager.removeKey(BoothKeyType.KEY_HEADLINE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 构造专题栏目Item
     *
     * @param list RCShowcase
     * @return list
     */
    private List<HeadlineFallsItemData> buildSubjectItems(List<RCShowcase> list) {
        List<HeadlineFallsItemData> result = new ArrayList<>();
        // The loop stops at whichever comes first: the end of the list or MAX_SUBJECT_ITEM_SIZE.
        for (int i = 0; i < list.size() && i < HeadlineFallsItemData.MAX_SUBJECT_ITEM_SIZE; i++) {
            HeadlineFallsItemData item = new HeadlineFallsItemData();
            item.type = HeadlineFallsItemData.TYPE_SUBJECT;
            item.subjectInfo = list.get(i);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 构造头条Item
     *
     * @param data Api_HEADLINE_HeadlineInfoList
     * @return list
     */
    private List<HeadlineFallsItemData> buildHeadlineItems(Api_HEADLINE_HeadlineInfoList data) {
        // Returns an empty list rather than null, so callers only need to check its size.
        if (data == null || data.headlineInfos == null || data.headlineInfos.size() <= 0) {
            return new ArrayList<>();
        }

        List<HeadlineFallsItemData> result = new ArrayList<>();
        for (Api_HEADLINE_HeadlineInfo item : data.headlineInfos) {
            HeadlineFallsItemData headlineItem = new HeadlineFallsItemData();
            headlineItem.headLineInfo = item;

            // VIDEO always maps to the big-picture layout, whatever its images. Three or more
            // images give three pictures unless the type is MORNING_PAPER or TOPIC, so a TOPIC
            // item with four images still uses one picture.
            if ("VIDEO".equalsIgnoreCase(item.headlineType)) {
                headlineItem.type = HeadlineFallsItemData.TYPE_HEADLINE_BIG_PIC;
            } else if (item.images != null
                    && item.images.size() >= 3
                    && !("MORNING_PAPER".equalsIgnoreCase(item.headlineType))
                    && !("TOPIC".equalsIgnoreCase(item.headlineType))) {
                headlineItem.type = HeadlineFallsItemData.TYPE_HEADLINE_THREE_PIC;
            } else {
                headlineItem.type = HeadlineFallsItemData.TYPE_HEADLINE_ONE_PIC;
            }
            result.add(headlineItem);
        }

        return result;
    }


    /**
     * Signals the end of loading through the listener's onScrollUp; nothing happens when no
     * listener is set.
     */
    private void notifyLoadFinished() {
        if (scrollUpListener != null) {
            scrollUpListener.onScrollUp();
        }
    }

    /**
     * Signals the end of a load-more round through onScrollDown.
     */
    private void notifyLoadMoreDone() {
        if (scrollUpListener != null) {
            scrollUpListener.onScrollDown();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

}
