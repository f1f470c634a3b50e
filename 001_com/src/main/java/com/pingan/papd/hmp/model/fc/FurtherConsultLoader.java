/*
 * Loads a follow-up consultation list from the network and keeps it in two caches: a file cache
 * from getCache and an in-memory map from getCacheMap. Both caches are keyed by joinKey of a fixed
 * prefix and the main page code. loadFurtherConsult requests the list on the io scheduler only
 * when MainPageCodeCache holds the further-consultation code, then writes the result to the file
 * cache. addFurtherConsult reads from the caches, memory first, and appends a wrapper to a module
 * list.
 */
package com.pingan.papd.hmp.model.fc;

import com.ixrovo.hm.sdk.android.entity.HomepageElementResult;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.MyRevisit;
import com.pingan.papd.hmp.entity.MyRevisitWrapper;
import com.pingan.papd.hmp.model.BaseLoader;
import com.pingan.papd.hmp.model.MainPageCodeCache;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FurtherConsultLoader extends BaseLoader {

    /**
     * If the filter in fetchRevisit rejects the request, the returned Observable completes without
     * emitting, so subscribers receive no response at all.
     */
    public Observable<ApiResponse<ConsultRevisitResult>> loadFurtherConsult(final String mainPageCode) {
        return fetchRevisit(mainPageCode)
                .map(new Function<ApiResponse<ConsultRevisitResult>, ApiResponse<ConsultRevisitResult>>() {
                    @Override
                    public ApiResponse<ConsultRevisitResult> apply(ApiResponse<ConsultRevisitResult> consultRevisitResultApiResponse) throws Exception {
                        // A response with null content leaves both caches untouched.
                        if(consultRevisitResultApiResponse.content!=null){
                            cacheRevisit(mainPageCode, consultRevisitResultApiResponse.content.myRevisit);
                        }
                        return consultRevisitResultApiResponse;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stores the revisit in the file cache only when its detailList has entries; a null revisit or
     * an empty list deletes the stored file instead. The memory entry is removed in both cases, so
     * the next getCachedWrapper call rebuilds the wrapper from the file.
     */
    private void cacheRevisit(final String mainPageCode, MyRevisit myRevisit) {
        String key = joinKey("medical_module_cache_further_consult_", mainPageCode);
        DLog.withTag("FurtherConsultLoader").
                logMessage("queryFurtherConsult data from net=" + myRevisit);
        if (myRevisit != null && myRevisit.detailList != null && !myRevisit.detailList.isEmpty()) {
            getCache().save(key, myRevisit);
        } else {
            getCache().deleteFile(key, null);
        }
        getCacheMap().remove(key);
    }

    /**
     * Returns the memory entry if present; otherwise it loads from the file, wraps the result with
     * info and stores the wrapper in memory, returning null when neither cache holds data. A
     * wrapper already in memory keeps the info it was built with, even if a different info is
     * passed later.
     */
    private MyRevisitWrapper getCachedWrapper(OPMMainPageInfo info, MainPageModuleReq param) {
        MyRevisitWrapper revisitWrapper = null;
        String key = joinKey("medical_module_cache_further_consult_", param.mMainPageCode);
        Object value = getCacheMap().get(key);
        if (value instanceof MyRevisitWrapper) {
            revisitWrapper = (MyRevisitWrapper) value;
        } else {
            MyRevisit revisit = getCache().load(key, MyRevisit.class);
            if (revisit != null) {
                revisitWrapper = new MyRevisitWrapper(revisit, info);
                getCacheMap().put(key, revisitWrapper);
            }
        }
        return revisitWrapper;
    }

    public boolean addFurtherConsult(List<OPMMainPageInfo> moduleData, OPMMainPageInfo mainPageInfo,
                                     MainPageModuleReq param,
                                     HomepageElementResult result) {
        boolean intercepted = false;
        // Returns true whenever the code matches, even when no cached wrapper exists and nothing
        // is added; any other code leaves moduleData unchanged and returns false.
        if ("DOCTOR_MAINPAGE_FURTHER_CONSULTATION".equals(mainPageInfo.code)) {
            MyRevisitWrapper revisitWrapper = getCachedWrapper(mainPageInfo, param);
            if (revisitWrapper != null) {
                moduleData.add(revisitWrapper);
            }
            intercepted = true;
        }
        return intercepted;
    }

    private Observable<ApiResponse<ConsultRevisitResult>> fetchRevisit(final String mainPageCode) {
        // The request object is built immediately, but the code check runs only when a subscriber
        // arrives, not when fetchRevisit is called.
        return Observable.just(new Request.Builder().setApiName("consultAssist.consultRevisit").build())
                .filter(new Predicate<Request>() {
                    @Override
                    public boolean test(Request request) throws Exception {
                        return MainPageCodeCache.getInstance().hasCode("DOCTOR_MAINPAGE_FURTHER_CONSULTATION");
                    }
                })
                .flatMap(new Function<Request, ObservableSource<ApiResponse<ConsultRevisitResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<ConsultRevisitResult>> apply(Request request) throws Exception {

                        return JKSyncRequest.requestApiObservable(request, ConsultRevisitResult.class);
                    }
                });
    }
}
