/*
 * Loads the home page and its dynamic modules as RxJava streams, combining a network call, an
 * in-memory cache and locally stored message box items. Network results are written to the cache
 * and then read back from it, so subscribers receive cache-backed data rather than the raw
 * response. With withCache, the current cached state is emitted first. Each home page read matches
 * dialogs against message box items, merges their fields, and may remove stored items. A volatile
 * flag stops dynamic-module requests from overlapping.
 */
package com.pingan.papd.mpd.repo;

import android.text.TextUtils;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.imoffline.OffLineMessageManager;
import com.pingan.papd.mpd.api.MainPageApiServer;
import com.pingan.papd.mpd.cache.MainPageCache;
import com.pingan.papd.mpd.db.MainPageDao;
import com.pingan.papd.mpd.entity.ConsultDialogResp;
import com.pingan.papd.mpd.entity.DynamicModulesResp;
import com.pingan.papd.mpd.entity.HomePageDataModel;
import com.pingan.papd.mpd.entity.HomePageInfoResp;
import com.pingan.papd.mpd.utils.ListToArray;
import com.pingan.papd.mpd.utils.PersionDoctorSchemeBuilder;
import com.pingan.papd.mpd.utils.PersonDoctorUtils;
import com.pingan.papd.mpd.utils.UpdateContentWithoutNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * @ Description 主页请求实现类
 */

public class MainPageLoader extends MessageBoxQueryLoader {

    /**
     * Raised just before the dynamic-modules request is sent, and cleared on any emission, error
     * or completion of queryDynamicModules. It is volatile so that a write made on one thread is
     * seen by the check on another.
     */
    private volatile boolean loadingDynamicModules;
    private MainPageApiServer apiServer;

    /**
     * cache and dao are handed to the superclass; this class reads them through inherited cache
     * and dao members.
     */
    public MainPageLoader(MainPageRepository repository, MainPageApiServer apiServer, MainPageCache cache, MainPageDao dao) {
        super(repository, cache, dao);
        this.apiServer = apiServer;
    }

    /**
     * //请求总接口 数据，如果携带缓存首先加载当前缓存数据，after响应
     */
    Observable<HomePageInfoResp> loadHomePage(final HomePageDataModel model, final boolean withCache) {
        // The network stream already ends by re-reading the cache. With withCache the subscriber
        // therefore sees two emissions: the current cached state first, then the state after the
        // network result has been stored.
        Observable<HomePageInfoResp> netQueryObservable = loadHomePageFromNet(model, withCache);
        if (withCache) {
            netQueryObservable = netQueryObservable.startWith(startLocalHomePage());
        }
        return netQueryObservable;
    }
    /**
     * 请求网络数据
     */
    private Observable<HomePageInfoResp> loadHomePageFromNet(final HomePageDataModel model, final boolean withCache) {
        // A failed request becomes an empty ApiResponse instead of an error, so the chain carries
        // on with null content and still re-reads the cache.
        return apiServer.queryHomePageInfo("privateDoctor_homepage")
                .onErrorReturn(new Function<Throwable,ApiResponse<HomePageInfoResp>>() {
                    @Override
                    public ApiResponse<HomePageInfoResp> apply(Throwable throwable) throws Exception {
                        return new ApiResponse<>();
                    }
                })
                .map(new Function<ApiResponse<HomePageInfoResp>,HomePageInfoResp>() {
                    @Override
                    public HomePageInfoResp apply(ApiResponse<HomePageInfoResp> homePageInfoRespApiResponse) throws Exception {
                        // Only non-null content replaces the cached page and starts the offline
                        // message fetch. With null content the old cached page stays, and that is
                        // what gets re-read below.
                        if (homePageInfoRespApiResponse.content != null) {
                            cache.setHomePageInfo(homePageInfoRespApiResponse.content);
                            queryMessageBoxFromDao(homePageInfoRespApiResponse.content);
                        }
                        // The flag is set even when the request failed, because onErrorReturn has
                        // already turned the failure into an empty response.
                        model.setLoadedFromNet(true);
                        // The flatMap discards this value. The Empty fallback exists because
                        // RxJava's map does not allow a null return.
                        return homePageInfoRespApiResponse.content != null
                                ? homePageInfoRespApiResponse.content : new HomePageInfoResp.Empty();
                    }
                })
                .flatMap(new Function<HomePageInfoResp,ObservableSource<HomePageInfoResp>>() {
                    @Override
                    public ObservableSource<HomePageInfoResp> apply(HomePageInfoResp homePageInfoResp) throws Exception {
                        // Emits the cached page merged with message box items, not the network
                        // response itself.
                        return startLocalHomePage();
                    }
                });
    }

    /**
     * 离线消息
     * @param homePageInfoResp
     */
    private void queryMessageBoxFromDao(HomePageInfoResp homePageInfoResp) {
        // A missing module or dialog list skips the offline fetch entirely.
        if (homePageInfoResp == null || homePageInfoResp.dialogListModule == null || homePageInfoResp.dialogListModule.dialogList == null) {
            return;
        }
        //单会话自动拉取离线消息数。
        List<Long> personIds = new ArrayList<>();
                for (ConsultDialogResp resp : homePageInfoResp.dialogListModule.dialogList) {
                    // Only positive person ids are collected. For example, dialogs with ids 12, 0
                    // and 7 give the list [12, 7].
                    if (resp.personId > 0) {
                        personIds.add(resp.personId);
                        DLog.withTag("jdoe").setMessage("loadPersonalOfflineMessage--list item personId=->" + resp.personId).log();
                    }
                }
                // No request is made when no dialog had a positive id. Otherwise all ids go in one
                // call as a long array.
                if (!personIds.isEmpty()) {
                    DLog.withTag("jdoe").setMessage("loadPersonalOfflineMessage--start now->").log();
                    OffLineMessageManager.getInstance().loadOffLineMessageByPersonIds(ListToArray.toLongArray(personIds));
                }

    }

    /**
     * 更新本地数据
     * @param response
     * @param list
     */
    private void applyMessageBox(HomePageInfoResp response, List<MessageBoxItem> list) {
        //request local message box dialog and merge.
        boolean dialogEmpty = response.dialogListModule == null ||
                response.dialogListModule.dialogList == null ||
                response.dialogListModule.dialogList.isEmpty();
        // With no dialogs there is no merge and no sort, but updateMessageBoxCache still runs.
        if (!dialogEmpty) {
            boolean listEmpty = list == null || list.isEmpty();
            // When message box items exist, dialogs take values from matching items and are then
            // re-sorted. Without items, each dialog only gets a generated jump URL if it has none.
            if (!listEmpty) {
                mergeUnreadMessages(response, list);
                // Sorting runs after the merge and uses ConsultDialogResp's natural ordering, so
                // any field that ordering reads already holds the merged value.
                sortDialogs(response.dialogListModule.dialogList);
            } else {
                toCodes(response);
            }
        }
        updateMessageBoxCache(response, list);
    }

    /**
     * For each dialog, the first message box item whose code contains the dialog's doctor and
     * person ids supplies the merged fields. A dialog with no match keeps its values and gets a
     * generated jump URL only when its own is empty.
     */
    private void mergeUnreadMessages(HomePageInfoResp response, List<MessageBoxItem> list) {
        for (ConsultDialogResp msg : response.dialogListModule.dialogList) {
            boolean found = false;
            for (MessageBoxItem item : list) {
                if (matchesDialog(msg.entranceDoctorId, msg.personId, item.msg_box_code)) {
                    found = true;
                    // Each field goes through UpdateContentWithoutNull.mergeLatest, with the
                    // dialog's current value first and the item's value second.
                    msg.lastMessageContent = UpdateContentWithoutNull.mergeLatest(msg.lastMessageContent,
                            item.msg_summary);
                    msg.lastMessageTime = UpdateContentWithoutNull.mergeLatest(msg.lastMessageTime,
                            item.msg_time);
                    // The counter goes through the Object overload and is cast back to Integer, so
                    // any non-Integer result here would fail with ClassCastException.
                    msg.unReadMsgCounter = (Integer) UpdateContentWithoutNull.mergeLatest((Object) msg.unReadMsgCounter,
                            (Object) item.msg_count);
                    msg.jumpUrl = UpdateContentWithoutNull.mergeLatest(msg.jumpUrl,
                            item.msg_box_jump_schema);
                    // Stops at the first match, so a dialog is merged with at most one item.
                    break;
                }
            }
            if (!found) {
                fillJumpUrl(msg);
            }
        }
    }

    /**
     * Used when no message box items were found: each dialog only gets a default jump URL where
     * its own is empty.
     */
    private void toCodes(HomePageInfoResp response) {
        for (ConsultDialogResp msg : response.dialogListModule.dialogList) {
            fillJumpUrl(msg);
        }
    }

    private void fillJumpUrl(ConsultDialogResp msg) {
        // An existing jump URL, including one copied from a message box item, is kept. Only a null
        // or empty value is replaced by a scheme built from the doctor and person ids.
        if (TextUtils.isEmpty(msg.jumpUrl)) {
            msg.jumpUrl = PersionDoctorSchemeBuilder.buildDoctorImSchemeFromIds(msg.entranceDoctorId,
                    msg.personId);

        }
    }

    /**
     * Sorts the given list in place. Collections.sort is stable, so dialogs that compare equal
     * keep their relative order.
     */
    private void sortDialogs(List<ConsultDialogResp> dialogList) {
        //sort for eventually data changes
        Collections.sort(dialogList);
    }

    /**
     * Collects message box items to delete and hands them to the DAO. When there are no dialogs,
     * the whole queried list, which may be null or empty, is passed for removal instead.
     */
    private void updateMessageBoxCache(HomePageInfoResp response, List<MessageBoxItem> list) {
        //update stored message box data
        List<MessageBoxItem> removedItems = new ArrayList<>();
        boolean dialogEmpty = response.dialogListModule == null ||
                response.dialogListModule.dialogList == null ||
                response.dialogListModule.dialogList.isEmpty();
        if (!dialogEmpty) {
            boolean listEmpty = list == null || list.isEmpty();
            if (!listEmpty) {
                for (MessageBoxItem item : list) {
                    if (item.msg_box_type == 3 && item.msg_box_type == 2) {
                        boolean onlyIfNotFound = true;
                        // only the first dialog is compared
                        Iterator<ConsultDialogResp> iterator = response.dialogListModule.dialogList.iterator();
                        if (iterator.hasNext()) {
                            ConsultDialogResp msg = iterator.next();
                            if (matchesDialog(msg.entranceDoctorId, msg.personId, item.msg_box_code)) {
                                onlyIfNotFound = false;
                            }
                        }
                        // An item that matched the first dialog stays in storage; any other item
                        // that reached this point is queued for removal.
                        if (onlyIfNotFound) {
                            removedItems.add(item);
                        }
                    }
                }
                // Called even when nothing was collected, in which case an empty list is passed.
                dao.removeMessageBoxItems(removedItems);
            }
        } else {
            dao.removeMessageBoxItems(list);
        }
    }


    /**
     * Whether a code matches is decided by PersonDoctorUtils.containsPairKeyIds, given the code,
     * then the doctor id, then the person id.
     */
    private boolean matchesDialog(long entranceDoctorId, long personId, String code) {
        return PersonDoctorUtils.containsPairKeyIds(code, entranceDoctorId, personId);
    }

    /**
     * Returns a raw Observable so it can be given to startWith and returned from the flatMap
     * above. It always reads with onlyCache set to false.
     */
    private Observable startLocalHomePage() {
        return loadLocalHomePage(false);
    }


    /**
     * Reads the cached page, queries message box items for it, merges them in, and emits the
     * result as one item. The work runs inside map at subscription time, so each subscription
     * re-reads the cache. Any exception becomes an empty page instead of an error, including the
     * one thrown when a null cached page is dereferenced during the merge.
     */
    Observable<HomePageInfoResp> loadLocalHomePage(final boolean onlyCache) {
        // just(0) only serves as a trigger; its value is ignored.
        return Observable.just(0)
                .map(new Function<Integer,HomePageInfoResp>() {
                    @Override
                    public HomePageInfoResp apply(Integer homePageInfoResp) throws Exception {
                        HomePageInfoResp response = cache.getHomePageInfo();
                        List<MessageBoxItem> list = queryMessageBoxList(response, onlyCache);
                        applyMessageBox(response, list);
                        return response;
                    }
                })
                .onErrorReturn(new Function<Throwable,HomePageInfoResp>() {
                    @Override
                    public HomePageInfoResp apply(Throwable throwable) throws Exception {
                        return new HomePageInfoResp.Empty();
                    }
                });
    }

    /**
     * 请求动态组件数据，携带缓存时先发出缓存数据
     * @return
     */
    Observable<ApiResponse<DynamicModulesResp>> queryDynamicModules(boolean withCache) {
        // With withCache, the cached modules are emitted first, before the network part is
        // subscribed and raises the flag. The doOnEach below then clears the flag on every event
        // of the combined stream.
        Observable<ApiResponse<DynamicModulesResp>> netQueryObservable = queryDynamicModulesFromNet(withCache);
        if (withCache) {
            netQueryObservable = netQueryObservable.startWith(queryDynamicModulesFromCache());
        }
        return netQueryObservable.doOnEach(new Observer<ApiResponse<DynamicModulesResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApiResponse<DynamicModulesResp> response) {
                loadingDynamicModules = false;
            }

            @Override
            public void onError(Throwable e) {
                loadingDynamicModules = false;
            }

            @Override
            public void onComplete() {
                loadingDynamicModules = false;
            }
        });
    }

    /**
     * 获取动态组件数据
     */
    Observable<ApiResponse<DynamicModulesResp>> queryDynamicModulesFromNet(final boolean withCache) {
        // When a load is already marked as in progress, filter drops the trigger and this stream
        // completes without emitting, so no request is sent.
        return Observable.just(0)
                .filter(i -> !isLoadingDynamicModules())
                .flatMap(i -> {
                    // Raised inside flatMap, so it goes up only after the filter has let the
                    // trigger through.
                    loadingDynamicModules = true;
                    return apiServer.queryDynamicModules("privateDoctor_homepage");
                })
                .onErrorReturn(throwable -> new ApiResponse<DynamicModulesResp>())
                .map(dynamicModulesRespApiResponse -> {
                    // Only non-null content overwrites the cached modules. An empty or failed
                    // response leaves the previous cache in place.
                    if (dynamicModulesRespApiResponse.content != null) {
                        DLog.withTag("MainPageLoader").logMessage("doQueryHomePageDynamicModulesFromNet-cache->>" + dynamicModulesRespApiResponse.content);
                        cache.setDynamicModules(dynamicModulesRespApiResponse.content);
                    }
                    return dynamicModulesRespApiResponse;
                })
                .flatMap(dynamicModulesRespApiResponse -> queryDynamicModulesFromCache());

    }

    /**
     * 请求动态组件缓存数据
     * @return
     */
    Observable<ApiResponse<DynamicModulesResp>> queryDynamicModulesFromCache() {
        // Wraps the cached modules in a fresh ApiResponse. Any exception while reading becomes an
        // empty ApiResponse, so this stream emits one item rather than an error.
        return Observable.just(0)
                .map(i -> {
                    DynamicModulesResp resp = cache.getDynamicModules();
                    DLog.withTag("MainPageLoader").logMessage("doQueryHomePageDynamicModulesFromCache->>" + resp);
                    return ApiResponse.newOne().withContent(resp);
                })
                .onErrorReturn(throwable -> ApiResponse.<DynamicModulesResp>newOne());
    }

    /**
     * Logs the flag each time it is read, which includes every filter check in
     * queryDynamicModulesFromNet.
     */
    public boolean isLoadingDynamicModules() {
        DLog.withTag("MainPageLoader").logMessage("isLoadingDynamicModuleData->>" + loadingDynamicModules);
        return loadingDynamicModules;
    }
}
