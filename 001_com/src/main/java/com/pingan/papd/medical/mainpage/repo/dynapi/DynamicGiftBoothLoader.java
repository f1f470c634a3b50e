/*
 * Loads the dynamic right-booth response for the main page, either from the repository's
 * gift-booth cache or from the API service, as chosen per request by MPRequest.loadFromCache. The
 * network path passes mpRequest.serverFrom to getDynamicRightBooths, unwraps each response's
 * content, and stores non-null content so a later cache request can return it. The cache path
 * never calls the API and falls back to DynamicRightBoothsResp.DEFAULT when nothing is stored.
 */
package com.pingan.papd.medical.mainpage.repo.dynapi;

import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.entity.DynamicRightBoothsResp;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.repo.AbsLoader;
import com.pingan.papd.medical.mainpage.repo.MPRepository;

import io.reactivex.Observable;

public class DynamicGiftBoothLoader extends AbsLoader {
    public DynamicGiftBoothLoader(MPRepository repository) {
        super(repository);
    }

    public Observable<DynamicRightBoothsResp> loadData(MPRequest mpRequest) {
        if (mpRequest.loadFromCache) {
            return loadDataFromCache(mpRequest);
        }
        return loadDataFromNet(mpRequest);
    }
    private Observable<DynamicRightBoothsResp> loadDataFromNet(MPRequest mpRequest) {
        String tag = DynamicGiftBoothLoader.class.getSimpleName();
        DLog.withTag(tag).logMessage("doLoadDataFromNet--start-->");
        return repository.getApiService().getDynamicRightBooths(mpRequest.serverFrom).
                map(result -> {
                    saveToCache(result.content);
                    DLog.withTag(tag).logMessage("doLoadDataFromNet--result-->"+result.content);
                    return result.content;
                });
    }

    private Observable<DynamicRightBoothsResp> loadDataFromCache(MPRequest mpRequest) {
        String tag = DynamicGiftBoothLoader.class.getSimpleName();
        // Observable.just(0) only acts as a trigger: the map body, and with it the cache read,
        // runs each time the Observable is subscribed, not when this method is called.
        return Observable.just(0).
                map(integer -> {
                    DynamicRightBoothsResp cache = repository.getCache().getDynamicGiftBoothDataCache().load();
                    DLog.withTag(tag).logMessage("doLoadDataFromCache--result-->"+cache);

                    // DEFAULT stands in for an empty cache because RxJava 2 forbids emitting null
                    // from map.
                    return cache==null?DynamicRightBoothsResp.DEFAULT :cache;
                });
    }

    /**
     * Null content is never passed to the cache's save.
     */
    private void saveToCache(DynamicRightBoothsResp content) {
        if (content != null) {
            repository.getCache().getDynamicGiftBoothDataCache().save(content);
        }
    }
}
