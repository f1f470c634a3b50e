/*
 * Holds the main page state and publishes it through LiveData. Most load methods subscribe on the
 * io scheduler to one loader's Observable, with errors replaced by that type's DEFAULT. They write
 * the result into the shared mainPageModule and republish the whole page through publishPage,
 * which maps mainPageModule.copy() through vmMapper. The loaders read the api service and cache
 * back from this class, and MPModuleDataLoader calls the four booth loads here. Those
 * subscriptions go into one CompositeDisposable. loadDoctorInfo instead posts straight to
 * doctorLiveData.
 */
package com.pingan.papd.medical.mainpage.repo;

import android.arch.lifecycle.MediatorLiveData;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;
import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.medical.mainpage.api.MPApiService;
import com.pingan.papd.medical.mainpage.cache.MPCache;
import com.pingan.papd.medical.mainpage.dao.MPDao;
import com.pingan.papd.medical.mainpage.entity.DynamicRightBoothsResp;
import com.pingan.papd.medical.mainpage.entity.HealthSourceBoothsResp;
import com.pingan.papd.medical.mainpage.entity.InactivatedCardCountResp;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.entity.OctopusLandingPageQueryResp;
import com.pingan.papd.medical.mainpage.entity.PersonListAndDialogBoothsResp;
import com.pingan.papd.medical.mainpage.entity.Resource;
import com.pingan.papd.medical.mainpage.repo.dynapi.DynamicGiftBoothLoader;
import com.pingan.papd.medical.mainpage.repo.dynapi.FurtherConsultLoader;
import com.pingan.papd.medical.mainpage.repo.dynapi.HealthManagLoader;
import com.pingan.papd.medical.mainpage.repo.dynapi.MyServiceLoader;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;
import com.pingan.papd.medical.mainpage.vm.VMMapper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MPRepository implements IRepository{

  private MPApiService apiService;
  /**
   * Holds the load subscriptions so cancelRequests and clearAll can dispose them. clear() keeps it
   * usable for later loads.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Each successful load writes its own field here and republishes, so one emission carries every
   * section loaded so far.
   */
  private MainPageModule mainPageModule = new MainPageModule();
  /**
   * Gets a full MainPageData on every publish, whether the Resource is a success or an error.
   */
  private volatile MediatorLiveData<Resource<MainPageData>> pageLiveData = new MediatorLiveData<>();
  private volatile MediatorLiveData<Resource<DoctorInfo>> doctorLiveData = new MediatorLiveData<>();
  /**
   * Turns the module snapshot into the MainPageData the observers receive.
   */
  private VMMapper<MainPageData, MainPageModule> vmMapper;

  private MPCache cache;
  private MPDao dao;

  private InactivatedCardCountLoader inactivatedCardCountLoader;
  private MPModuleDataLoader moduleDataLoader;
  private MPDoctorDataLoader doctorDataLoader;
  private FurtherConsultLoader furtherConsultLoader;
  private MyServiceLoader myServiceLoader;
  private HealthManagLoader healthManagLoader;
  private DynamicGiftBoothLoader dynamicGiftBoothLoader;

  /**
   * Each loader keeps this instance and reads apiService and cache from it when it loads, not when
   * it is built.
   */
  public MPRepository(MPApiService service, MPCache cache, MPDao dao,
      VMMapper<MainPageData, MainPageModule> vmMapper) {
    this.apiService = service;
    this.cache = cache;
    this.dao = dao;
    this.vmMapper = vmMapper;

    inactivatedCardCountLoader = new InactivatedCardCountLoader(this);
    moduleDataLoader = new MPModuleDataLoader(this);
    doctorDataLoader = new MPDoctorDataLoader(this);
    furtherConsultLoader = new FurtherConsultLoader(this);
    myServiceLoader = new MyServiceLoader(this);
    healthManagLoader = new HealthManagLoader(this);
    dynamicGiftBoothLoader = new DynamicGiftBoothLoader(this);

  }

  @Override
  public MediatorLiveData<Resource<MainPageData>> getPageLiveData() {
    return pageLiveData;
  }

  @Override
  public MediatorLiveData<Resource<DoctorInfo>> getDoctorLiveData() {
    return doctorLiveData;
  }

  /**
   * With startWithCache and a cache miss, DEFAULT comes first, so the page is published as an
   * error and then as a success when the network answer arrives. The error consumer only sees
   * exceptions thrown inside the success consumer, since upstream errors are already replaced.
   */
  @Override
  public void loadMainPageData(MPRequest request) {
    disposables.add(moduleDataLoader.load(request).onErrorReturnItem(OctopusLandingPageQueryResp.DEFAULT)
    .subscribeOn(Schedulers.io())
    .subscribe(new Consumer<OctopusLandingPageQueryResp>() {
      @Override
      public void accept(OctopusLandingPageQueryResp mpModuleData) throws Exception {
        // An identity check against DEFAULT catches both a cache miss and a replaced error. The
        // previous mpModuleData is kept and republished with the error message.
        if (OctopusLandingPageQueryResp.DEFAULT == mpModuleData) {
          publishPage("load main page data failed");
        } else {
          mainPageModule.mpModuleData = mpModuleData;
          publishCurrent();
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable thr) throws Exception {

      }
    }));
  }

  /**
   * Same flow as loadMainPageData, but it fills pDoctorData.
   */
  @Override
  public void loadDoctorData(MPRequest request) {
    disposables.add(doctorDataLoader.load(request).onErrorReturnItem(PersonListAndDialogBoothsResp.DEFAULT)
    .subscribeOn(Schedulers.io())
    .subscribe(new Consumer<PersonListAndDialogBoothsResp>() {
      @Override
      public void accept(PersonListAndDialogBoothsResp pDoctorData) throws Exception {
        if (PersonListAndDialogBoothsResp.DEFAULT == pDoctorData) {
          publishPage("load main page data failed");
        } else {
          mainPageModule.pDoctorData = pDoctorData;
          publishCurrent();

        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable thr) throws Exception {

      }
    }));
  }

  /**
   * DEFAULT is not filtered here. A failure or cache miss writes DEFAULT's inactivatedCount and
   * publishes a success.
   */
  @Override
  public void loadInactivatedCardCount(MPRequest request) {
    disposables.add(inactivatedCardCountLoader.load(request).onErrorReturnItem(InactivatedCardCountResp.DEFAULT)
    .subscribeOn(Schedulers.io())
    .subscribe(new Consumer<InactivatedCardCountResp>() {
      @Override
      public void accept(InactivatedCardCountResp inactivatedCardCountResp) throws Exception {
        DLog.withTag("MPRepository")
            .logMessage("loadInactivatedCardCount--result-->"+inactivatedCardCountResp.inactivatedCount);
        mainPageModule.inactivatedCount = inactivatedCardCountResp.inactivatedCount;
        publishCurrent();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable thr) throws Exception {

      }
    }));
  }

  /**
   * Reads only the doctor cache, with forceLoadFromDb set on a copy of the request, and makes no
   * network call.
   */
  @Override
  public void loadDoctorDataFromDb(MPRequest request) {
    disposables.add(doctorDataLoader.loadFromCache(request.copyOne().setForceLoadFromDb(true)).onErrorReturnItem(PersonListAndDialogBoothsResp.DEFAULT)
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<PersonListAndDialogBoothsResp>() {
          @Override
          public void accept(PersonListAndDialogBoothsResp pDoctorData) throws Exception {
            if (PersonListAndDialogBoothsResp.DEFAULT == pDoctorData) {
              publishPage("load main page data failed");
            } else {
              mainPageModule.pDoctorData = pDoctorData;
              publishCurrent();

            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable thr) throws Exception {

          }
        }));
  }

  /**
   * Called by MPModuleDataLoader for widgetclass-purchasedservice. A DEFAULT result, which
   * includes any error, keeps the old ocIconInfoList and skips publishing.
   */
  public void loadPurchasedService(MPRequest request) {
    DLog.withTag("MPRepository").setMessage("startLoadDynamicData startLoadPurchasedservice now---->"+request).log();

    disposables.add(myServiceLoader.loadData(request).onErrorReturnItem(OCIconInfoList.DEFAULT)
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<OCIconInfoList>() {
          @Override
          public void accept(OCIconInfoList ocIconInfoList) throws Exception {
            if (OCIconInfoList.DEFAULT != ocIconInfoList) {
              mainPageModule.ocIconInfoList = ocIconInfoList;
              publishCurrent();
            }
            DLog.withTag("MPRepository")
                .logMessage("startLoadDynamicData-startLoadPurchasedservice-result-->"+ocIconInfoList);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {

          }
        }));
  }

  /**
   * Same pattern as loadPurchasedService, for widgetclass-revisitreminder and
   * consultRevisitResult.
   */
  public void loadRevisitReminder(MPRequest request) {
    DLog.withTag("MPRepository").setMessage("startLoadDynamicData startLoadRevisitReminder now---->"+request).log();
    disposables.add(furtherConsultLoader.loadData(request)
        .onErrorReturnItem(ConsultRevisitResult.DEFAULT)
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<ConsultRevisitResult>() {
          @Override
          public void accept(ConsultRevisitResult consultRevisitResult) throws Exception {
            if (ConsultRevisitResult.DEFAULT != consultRevisitResult) {
              mainPageModule.consultRevisitResult = consultRevisitResult;
              publishCurrent();
            }
            DLog.withTag("MPRepository")
                .logMessage("startLoadDynamicData-startLoadRevisitReminder-result-->"+consultRevisitResult);

          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {

          }
        }));
  }


  /**
   * Same pattern, for widgetclass-healthmanage and healthSourceBoothsResp.
   */
  public void loadHealthManage(MPRequest request) {
    DLog.withTag("MPRepository").setMessage("startLoadDynamicData startLoadHealthManageData now---->"+request).log();
    disposables.add(healthManagLoader.loadData(request)
        .onErrorReturnItem(HealthSourceBoothsResp.DEFAULT)
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<HealthSourceBoothsResp>() {
          @Override
          public void accept(HealthSourceBoothsResp healthSourceBoothsResp) throws Exception {
            if (HealthSourceBoothsResp.DEFAULT != healthSourceBoothsResp) {
              mainPageModule.healthSourceBoothsResp = healthSourceBoothsResp;
              publishCurrent();
            }
            DLog.withTag("MPRepository")
                .logMessage("startLoadDynamicData-startLoadHealthManageData-result-->"+healthSourceBoothsResp);

          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {

          }
        }));
  }

  /**
   * Same pattern, for widgetclass-drawguarantee and dynamicRightBoothsResp.
   */
  public void loadDrawGiftGuarantee(MPRequest request) {
    DLog.withTag("MPRepository").setMessage("startLoadDynamicData startLoadDrawGiftGuaranteeData now---->"+request).log();
    disposables.add(dynamicGiftBoothLoader.loadData(request)
        .onErrorReturnItem(DynamicRightBoothsResp.DEFAULT)
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<DynamicRightBoothsResp>() {
          @Override
          public void accept(DynamicRightBoothsResp dynamicRightBoothsResp) throws Exception {
            if (DynamicRightBoothsResp.DEFAULT != dynamicRightBoothsResp) {
              mainPageModule.dynamicRightBoothsResp = dynamicRightBoothsResp;
              publishCurrent();
            }
            DLog.withTag("MPRepository")
                .logMessage("startLoadDynamicData-startLoadDrawGiftGuaranteeData-result-->"+dynamicRightBoothsResp);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {

          }
        }));
  }


  @Override
  public void preloadDynamicData(MPRequest request) {
    moduleDataLoader.preloadDynamicData(request);
  }

  /**
   * Not added to disposables, so cancelRequests and clearAll do not stop it. An error posts
   * Resource.error with null data.
   */
  @Override
  public void loadDoctorInfo(long doctorId) {
    apiService.getDoctorInfo(doctorId)
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<ApiResponse<DoctorInfo>>() {
                     @Override
                     public void accept(ApiResponse<DoctorInfo> doctorInfoApiResponse) throws Exception {
                       doctorLiveData.postValue(Resource.success(doctorInfoApiResponse.content));
                     }
                   }
        , new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            doctorLiveData.postValue(Resource.error("error",null));

          }
        });
  }



  /**
   * Cancels first so disposed loads deliver nothing into the cleared module. Nothing is published,
   * so observers keep their last value.
   */
  @Override
  public void clearAll() {
    cancelRequests();
    mainPageModule.clear();
    cache.clearAll();
  }

  @Override
  public void cancelRequests() {
    disposables.clear();
  }

  /**
   * Republishes the current module without starting any load.
   */
  @Override
  public void refresh() {
    publishCurrent();

  }

  /**
   * synchronized, so concurrent io callbacks map and post one at a time. postValue hands the value
   * to the main thread, and if several posts land before it runs, observers see only the last. A
   * non-empty message yields an error Resource that still carries the page data, so a failed
   * doctor load still shows the sections already loaded.
   */
  private synchronized void publishPage(String errorMessage) {
    MainPageModule module = mainPageModule.copy();
    MainPageData data = vmMapper.map(module);
    if (!TextUtils.isEmpty(errorMessage)) {
      pageLiveData.postValue(Resource.error(errorMessage, data));
    } else {
      pageLiveData.postValue(Resource.success(data));
    }
  }

  /**
   * A null message makes publishPage post a success.
   */
  private void publishCurrent() {
    publishPage(null);
  }

  /**
   * The loaders use this to reach the network api.
   */
  public MPApiService getApiService() {
    return apiService;
  }

  public MPCache getCache() {
    return cache;
  }

  public MPDao getDao() {
    return dao;
  }
}
