/*
 * Loads the page layout for request.mpCode and, for each booth it lists, asks MPRepository to load
 * that booth's data. The network path decodes booths, saves the page to the cache, marks it
 * dataFromNet and dispatches the booth loads. The cache path returns the stored page or DEFAULT
 * and dispatches too, so with startWithCache both layouts start booth loads. preloadDynamicData
 * runs only the cache and dispatch steps, in the background.
 */
package com.pingan.papd.medical.mainpage.repo;

import android.text.TextUtils;

import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.entity.OctopusBooth;
import com.pingan.papd.medical.mainpage.entity.OctopusLandingPageQueryReq;
import com.pingan.papd.medical.mainpage.entity.OctopusLandingPageQueryResp;
import com.pingan.utils.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载页面内容
 */
public class MPModuleDataLoader extends AbsLoader {

  public MPModuleDataLoader(MPRepository repository) {
    super(repository);
  }

  /**
   * startWith subscribes to the cache Observable before the network one, so the cached page is
   * emitted first.
   */
  public Observable<OctopusLandingPageQueryResp> load(MPRequest request) {
    Observable<OctopusLandingPageQueryResp> observable = loadFromNet(request);
    if (request.startWithCache) {
      observable = observable.startWith(loadFromCache(request));
    }
    return observable;
  }

  private Observable<OctopusLandingPageQueryResp> loadFromNet(final MPRequest request) {
    DLog.withTag("MPModuleDataLoader")
        .logMessage("doLoadDataFromNet--start-->");
    return repository.getApiService()
        .queryLandingPage(OctopusLandingPageQueryReq.newOne().setPageCode(request.mpCode))
        .map(new Function<ApiResponse<OctopusLandingPageQueryResp>, ApiResponse<OctopusLandingPageQueryResp>>() {
          @Override
          public ApiResponse<OctopusLandingPageQueryResp> apply(ApiResponse<OctopusLandingPageQueryResp> octopusLandingPageQueryRespApiResponse)
              throws Exception {
            // boothDecode runs before saving, so the object handed to the cache is already
            // decoded.
            if (octopusLandingPageQueryRespApiResponse.content != null) {
              octopusLandingPageQueryRespApiResponse.content.boothDecode();
            }
            return octopusLandingPageQueryRespApiResponse;
          }
        })
        .map(new Function<ApiResponse<OctopusLandingPageQueryResp>, OctopusLandingPageQueryResp>() {
          @Override
          public OctopusLandingPageQueryResp apply(ApiResponse<OctopusLandingPageQueryResp> apiResponse)
              throws Exception {
            saveToCache(request.mpCode,apiResponse.content);
            // RxJava 2 rejects a null from map, so a response with null content errors here.
            // MPRepository then turns that error into DEFAULT.
            return apiResponse.content;
          }
        })
        .map(new Function<OctopusLandingPageQueryResp, OctopusLandingPageQueryResp>() {
          @Override
          public OctopusLandingPageQueryResp apply(OctopusLandingPageQueryResp octopusLandingPageQueryResp)
              throws Exception {
            if (octopusLandingPageQueryResp != null) {
              // Set after saveToCache has been called. The cache path never sets it.
              octopusLandingPageQueryResp.dataFromNet = true;
            }
            return octopusLandingPageQueryResp;
          }
        })
        .map(new Function<OctopusLandingPageQueryResp, OctopusLandingPageQueryResp>() {
          @Override
          public OctopusLandingPageQueryResp apply(OctopusLandingPageQueryResp octopusLandingPageQueryResp)
              throws Exception {
            if (octopusLandingPageQueryResp != null) {
              // Booth loads get request.copyOne() with loadFromCache false, while the cache path
              // passes true. The caller's request object is not modified.
              dispatchDynamicBooths(octopusLandingPageQueryResp, request.copyOne().setLoadFromCache(false));
            }
            return octopusLandingPageQueryResp;
          }
        });
  }

  /**
   * just(0) defers the cache read to subscription, on the subscriber's scheduler. A miss yields
   * DEFAULT, which is still passed to dispatchDynamicBooths.
   */
  private Observable<OctopusLandingPageQueryResp> loadFromCache(final MPRequest request) {
      return Observable.just(0).map(new Function<Integer, OctopusLandingPageQueryResp>() {
        @Override
        public OctopusLandingPageQueryResp apply(Integer integer) throws Exception {
          OctopusLandingPageQueryResp cachedData = repository.getCache().getMPModuleDataCache()
              .load(request.mpCode);
          if (cachedData == null) {
            cachedData =OctopusLandingPageQueryResp.DEFAULT;
          }
          return cachedData;
        }
      }).map(new Function<OctopusLandingPageQueryResp, OctopusLandingPageQueryResp>() {
        @Override
        public OctopusLandingPageQueryResp apply(OctopusLandingPageQueryResp octopusLandingPageQueryResp)
            throws Exception {
          dispatchDynamicBooths(octopusLandingPageQueryResp,request.copyOne().setLoadFromCache(true));
          return octopusLandingPageQueryResp;
        }
      });
  }

  private void saveToCache(String mpCode, OctopusLandingPageQueryResp data) {
    if (data != null) {
      repository.getCache().getMPModuleDataCache().save(mpCode, data);
    }
  }



  /**
   * Each booth's JSON names a widgetClassType. The four known values each start one repository
   * load, and any other value or an unreadable booth is skipped. For example, booths of type
   * widgetclass-healthmanage then widgetclass-revisitreminder call loadHealthManage then
   * loadRevisitReminder with the same request. A type listed twice starts its load twice.
   */
  private void dispatchDynamicBooths(OctopusLandingPageQueryResp octopusLandingPageQueryResp, MPRequest request) {
    DLog.withTag("MPModuleDataLoader").setMessage("startLoadDynamicData now---->").log();

    if (octopusLandingPageQueryResp != null && octopusLandingPageQueryResp.booths != null) {
      for (OctopusBooth temp:octopusLandingPageQueryResp.booths) {
        String type = getWidgetClassType(temp);
        // A switch on a null String throws NullPointerException, so null is skipped first.
        if (type == null) {
          continue;
        }

        switch (type) {
          case "widgetclass-purchasedservice":
            repository.loadPurchasedService(request);
            break;
          case "widgetclass-healthmanage":
            repository.loadHealthManage(request);
            break;
          case "widgetclass-drawguarantee":
            repository.loadDrawGiftGuarantee(request);
            break;
          case "widgetclass-revisitreminder":
            repository.loadRevisitReminder(request);
            break;
        }
      }
    }
  }

  /**
   * Reads the cached layout on an io thread and dispatches its booths with the request as given,
   * emitting no page. Its own subscription is not stored, so cancelRequests cannot stop it, though
   * the booth loads it starts are added to the repository's disposables. Results and errors are
   * ignored.
   */
  public void preloadDynamicData(MPRequest request) {
    Observable.just(0).map(new Function<Integer, OctopusLandingPageQueryResp>() {
      @Override
      public OctopusLandingPageQueryResp apply(Integer integer) throws Exception {
        OctopusLandingPageQueryResp cachedData = repository.getCache().getMPModuleDataCache()
            .load(request.mpCode);
        if (cachedData == null) {
          cachedData =OctopusLandingPageQueryResp.DEFAULT;
        }
        return cachedData;
      }
    }).map(new Function<OctopusLandingPageQueryResp, OctopusLandingPageQueryResp>() {
      @Override
      public OctopusLandingPageQueryResp apply(OctopusLandingPageQueryResp octopusLandingPageQueryResp)
          throws Exception {
        dispatchDynamicBooths(octopusLandingPageQueryResp,request);
        return octopusLandingPageQueryResp;
      }
    }).subscribeOn(Schedulers.io())
        .subscribe(new Consumer<OctopusLandingPageQueryResp>() {
      @Override
      public void accept(OctopusLandingPageQueryResp octopusLandingPageQueryResp) throws Exception {

      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {

      }
    });
  }

  /**
   * Returns null for empty or null mJsonData, or when parsing throws. Otherwise it returns the
   * widgetClassType value as optString gives it.
   */
  private String getWidgetClassType(OctopusBooth octopusBooth) {
    String result = null;
    try {
      if (TextUtils.isEmpty(octopusBooth.mJsonData)) {
        return result;
      }
      result = JsonUtil.toJsonObject(octopusBooth.mJsonData).optString("widgetClassType");
    } catch (Throwable throwable) {

    }
    return result;
  }
}
