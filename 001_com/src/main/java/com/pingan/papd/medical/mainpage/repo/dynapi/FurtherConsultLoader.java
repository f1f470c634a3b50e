/*
 * Loads the consult-revisit result either from the repository's further-consult cache or from the
 * API service, depending on MPRequest.loadFromCache. getConsultRevisit takes no request fields, so
 * only that flag affects this loader. Each network response is unwrapped to its content, and
 * non-null content is saved so later cache requests can return it. A cache request never calls the
 * API and returns ConsultRevisitResult.DEFAULT when nothing is stored.
 */
package com.pingan.papd.medical.mainpage.repo.dynapi;

import com.pingan.devlog.DLog;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.repo.AbsLoader;
import com.pingan.papd.medical.mainpage.repo.MPRepository;

import io.reactivex.Observable;

public class FurtherConsultLoader extends AbsLoader {
    public FurtherConsultLoader(MPRepository repository) {
        super(repository);
    }

    public Observable<ConsultRevisitResult> loadData(MPRequest mpRequest) {
        if (mpRequest.loadFromCache) {
            return loadDataFromCache(mpRequest);
        }
        return loadDataFromNet(mpRequest);
    }


    private Observable<ConsultRevisitResult> loadDataFromNet(MPRequest mpRequest) {
        String tag = FurtherConsultLoader.class.getSimpleName();
        DLog.withTag(tag).logMessage("doLoadDataFromNet--start-->");
        return repository.getApiService().getConsultRevisit().
                map(result -> {
                    saveToCache(result.content);
                    DLog.withTag(tag).logMessage("doLoadDataFromNet--result-->"+result.content);
                    return result.content;
                });
    }

    private Observable<ConsultRevisitResult> loadDataFromCache(MPRequest mpRequest) {
        String tag = FurtherConsultLoader.class.getSimpleName();
        // The just(0) source defers the cache read to subscription time, and each subscription
        // reads the cache again.
        return Observable.just(0).
                map(integer -> {
                    ConsultRevisitResult cache = repository.getCache().getFurtherConsultDataCache().load();
                    DLog.withTag(tag).logMessage("doLoadDataFromCache--result-->"+cache);

                    // Substitutes DEFAULT because a null value cannot be emitted through map in
                    // RxJava 2.
                    return cache==null? ConsultRevisitResult.DEFAULT :cache;
                });
    }

    /**
     * Guards the cache so that only non-null content is saved.
     */
    private void saveToCache(ConsultRevisitResult content) {
        if (content != null) {
            repository.getCache().getFurtherConsultDataCache().save(content);
        }
    }
}
