/*
 * Loads the health-source booth response either from the repository's health-manage cache or from
 * the API service, chosen by MPRequest.loadFromCache. The network path calls getHealthSourceBooths
 * without any request fields, takes each response's content, and saves non-null content to the
 * cache before passing it on. The cache path reads the cache only when subscribed and uses
 * HealthSourceBoothsResp.DEFAULT if nothing has been stored yet, so it never calls the API.
 */
package com.pingan.papd.medical.mainpage.repo.dynapi;

import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.entity.HealthSourceBoothsResp;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.repo.AbsLoader;
import com.pingan.papd.medical.mainpage.repo.MPRepository;

import io.reactivex.Observable;

public class HealthManagLoader extends AbsLoader {
    public HealthManagLoader(MPRepository repository) {
        super(repository);
    }

    public Observable<HealthSourceBoothsResp> loadData(MPRequest mpRequest){
        if (mpRequest.loadFromCache){
            return loadDataFromCache(mpRequest);
        }
        return loadDataFromNet(mpRequest);
    }

    private Observable<HealthSourceBoothsResp> loadDataFromNet(MPRequest mpRequest) {
        String tag = HealthManagLoader.class.getSimpleName();
        DLog.withTag(tag).logMessage("doLoadDataFromNet--start-->");
        return repository.getApiService().getHealthSourceBooths().
                map(result -> {
                    saveToCache(result.content);
                    DLog.withTag(tag).logMessage("doLoadDataFromNet--result-->"+result.content);
                    return result.content;
                });
    }
    private Observable<HealthSourceBoothsResp> loadDataFromCache(MPRequest mpRequest) {
        String tag = HealthManagLoader.class.getSimpleName();
        // The single dummy item from just(0) makes the cache read run lazily, once per
        // subscription.
        return Observable.just(0).
                map(integer -> {
                    HealthSourceBoothsResp cache = repository.getCache().getHealthManageDataCache().load();
                    DLog.withTag(tag).logMessage("doLoadDataFromCache--result-->"+cache);

                    // A null cache is mapped to DEFAULT because RxJava 2 streams cannot carry
                    // null.
                    return cache==null?HealthSourceBoothsResp.DEFAULT :cache;
                });
    }
    /**
     * A null response is ignored, so the cache's save is only called with real content.
     */
    private void saveToCache(HealthSourceBoothsResp healthSourceBoothsResp) {
        if (healthSourceBoothsResp != null) {
            repository.getCache().getHealthManageDataCache().save(healthSourceBoothsResp);
        }
    }
}
