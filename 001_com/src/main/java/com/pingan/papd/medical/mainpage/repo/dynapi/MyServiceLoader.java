/*
 * Loads the icon list for the service section either from the repository's my-service cache or
 * from the API service, depending on MPRequest.loadFromCache. The network path passes
 * mpRequest.myServicesTypeCody to getOctopusIcons, unwraps each response's content, and saves
 * non-null content for later cache requests. The cache path reads the stored OCIconInfoList only
 * at subscription time and returns OCIconInfoList.DEFAULT when none exists.
 */
package com.pingan.papd.medical.mainpage.repo.dynapi;

import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.repo.AbsLoader;
import com.pingan.papd.medical.mainpage.repo.MPRepository;

import io.reactivex.Observable;

public class MyServiceLoader extends AbsLoader{
    public MyServiceLoader(MPRepository repository) {
        super(repository);
    }

    public Observable<OCIconInfoList> loadData(MPRequest mpRequest){
        if (mpRequest.loadFromCache){
            return loadDataFromCache(mpRequest);
        }
        return loadDataFromNet(mpRequest);
    }

    private Observable<OCIconInfoList> loadDataFromNet(MPRequest mpRequest) {
        String tag = MyServiceLoader.class.getSimpleName();
        DLog.withTag(tag).logMessage("doLoadDataFromNet--start-->");
        return repository.getApiService().getOctopusIcons(mpRequest.myServicesTypeCody).
                map(result -> {
                    saveToCache(result.content);
                    DLog.withTag(tag).logMessage("doLoadDataFromNet--result-->"+result.content);
                    return result.content;
                });
    }
    private Observable<OCIconInfoList> loadDataFromCache(MPRequest mpRequest) {
        String tag = MyServiceLoader.class.getSimpleName();
        // just(0) only triggers the map, so the cache is read anew on every subscription rather
        // than at call time.
        return Observable.just(0).
                map(integer -> {
                    OCIconInfoList cache = repository.getCache().getMyServiceDataCache().load();
                    DLog.withTag(tag).logMessage("doLoadDataFromCache--result-->"+cache);

                    // DEFAULT replaces a missing cache entry because RxJava 2 forbids null items.
                    return cache==null?OCIconInfoList.DEFAULT :cache;
                });
    }
    /**
     * Only non-null lists are handed to the cache's save.
     */
    private void saveToCache(OCIconInfoList healthSourceBoothsResp) {
        if (healthSourceBoothsResp != null) {
            repository.getCache().getMyServiceDataCache().save(healthSourceBoothsResp);
        }
    }
}
