/*
 * Loads the inactivated card count from the network and, when the request asks for it, emits the
 * cached count first. A network result with content is saved to one card count cache before it is
 * emitted, and a cache miss emits InactivatedCardCountResp.DEFAULT. Unlike the doctor and page
 * caches, this cache is not keyed by mpCode.
 */
package com.pingan.papd.medical.mainpage.repo;

import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.entity.InactivatedCardCountResp;
import com.pingan.papd.medical.mainpage.entity.MPRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class InactivatedCardCountLoader extends AbsLoader {

  public InactivatedCardCountLoader(MPRepository repository) {
    super(repository);
  }

  /**
   * startWith subscribes to the cache Observable before the network one, so with startWithCache
   * the cached count is emitted first.
   */
  public Observable<InactivatedCardCountResp> load(MPRequest request) {
    Observable<InactivatedCardCountResp> observable = loadFromNet(request);
    if (request.startWithCache) {
      observable = observable.startWith(loadFromCache(request));
    }
    return observable;
  }

  private Observable<InactivatedCardCountResp> loadFromNet(final MPRequest request) {
    DLog.withTag("InactivatedCardCountLoader")
        .logMessage("doLoadDataFromNet--start-->");
    // serverFrom is the only request field sent. RxJava 2 rejects a null returned from map, so a
    // response with null content ends the stream with an error here.
    return repository.getApiService().getInactivatedCardCount(request.serverFrom)
        .map(new Function<ApiResponse<InactivatedCardCountResp>, InactivatedCardCountResp>() {
      @Override
      public InactivatedCardCountResp apply(ApiResponse<InactivatedCardCountResp> apiResponse)
          throws Exception {
        saveToCache(apiResponse.content);
        DLog.withTag("InactivatedCardCountLoader")
            .logMessage("doLoadDataFromNet--result-->"+apiResponse.content);
        return apiResponse.content;
      }
    });
  }

  private Observable<InactivatedCardCountResp> loadFromCache(final MPRequest request) {
    // just(0) delays the cache read until subscription, so it runs on the subscriber's scheduler
    // and not on the caller's thread.
    return Observable.just(0).map(new Function<Integer, InactivatedCardCountResp>() {
      @Override
      public InactivatedCardCountResp apply(Integer integer) throws Exception {
        InactivatedCardCountResp cachedData = repository.getCache().getInactivatedCardCountCache()
            .load();
        DLog.withTag("InactivatedCardCountLoader")
            .logMessage("doLoadDataFromCache--result-->"+cachedData);

        if (cachedData == null) {
          cachedData = InactivatedCardCountResp.DEFAULT;
        }
        return cachedData;
      }
    });
  }

  /**
   * Null data is not saved, so a response without content leaves the earlier cached count in
   * place.
   */
  private void saveToCache(InactivatedCardCountResp data) {
    if (data != null) {
      repository.getCache().getInactivatedCardCountCache().save(data);
    }
  }
}
