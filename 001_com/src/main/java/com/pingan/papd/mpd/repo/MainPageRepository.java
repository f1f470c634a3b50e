/*
 * Collects the home page's parts (main page info, dynamic modules, the health news item and the
 * booth config) into one shared HomePageDataModel, and pushes snapshots of it to a
 * MediatorLiveData for the UI. Each request method subscribes on the io scheduler to an Observable
 * from one of the loaders built in the constructor. Its success callback writes one part of the
 * model and then calls publishResult. An Empty value or an error instead calls postResult with a
 * message. postResult posts a copy, so each emitted Resource is a snapshot while the shared model
 * keeps changing under later callbacks.
 */
package com.pingan.papd.mpd.repo;

import android.arch.lifecycle.MediatorLiveData;
import android.text.TextUtils;

import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.mpd.api.MainPageApiServer;
import com.pingan.papd.mpd.cache.MainPageCache;
import com.pingan.papd.mpd.db.MainPageDao;
import com.pingan.papd.mpd.entity.DynamicModulesResp;
import com.pingan.papd.mpd.entity.HealthMessageNews;
import com.pingan.papd.mpd.entity.HomePageDataModel;
import com.pingan.papd.mpd.entity.HomePageInfoResp;
import com.pingan.papd.mpd.entity.MPRCBoothList;
import com.pingan.papd.mpd.entity.Resource;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户主页面数据仓库，主要为UI提供数据
 *
 *
 */
public class MainPageRepository implements IMainPageRespository {
    /**
     * Holds the subscriptions made by requestHomePage, setPolling and setDynamicPolling, so that
     * refreshHomePage can cancel all of them at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private MainPageLoader mainPageLoader;
    private RcConfigLoader rcConfigLoader;
    private MessageBoxDataLoader messageBoxDataLoader;

    /**
     * The one LiveData handed to the UI. It is only fed through postValue in postResult, which
     * lets callbacks running on io threads update it.
     */
    private volatile MediatorLiveData<Resource<HomePageDataModel>> homePageLiveData = new MediatorLiveData<>();

    /**
     * Shared mutable model; every callback writes only its own part. It is package-visible so
     * RcConfigConsumer can set the booth list, while observers only ever receive copies of it.
     */
    volatile HomePageDataModel homePageData = new HomePageDataModel();

    /**
     * Each loader gets this repository plus the data sources it reads. The message box loader
     * needs no API server because it reads only the cache and the DAO.
     */
    public MainPageRepository(MainPageApiServer mainPageApiServer, MainPageCache mainPageCache, MainPageDao mainPageDao) {
        mainPageLoader = new MainPageLoader(this, mainPageApiServer, mainPageCache, mainPageDao);
        rcConfigLoader = new RcConfigLoader(this, mainPageApiServer, mainPageCache, mainPageDao);
        messageBoxDataLoader = new MessageBoxDataLoader(this, mainPageCache, mainPageDao);
    }

    @Override
    public void refreshHomePage() {
        // clear() disposes the held subscriptions but keeps the container usable, so later request
        // calls can add new ones. It does not start any reload itself.
        disposables.clear();
    }

    /**
     * 加载首页动态模块
     *
     * @param polling 是否需要轮询
     */
    @Override
    public void setDynamicPolling(boolean polling) {
        disposables.add(
                mainPageLoader.queryDynamicModules(polling)
                        .subscribeOn(Schedulers.io())
                        .subscribe(dynamicModulesResp -> {
                                // A response with null content changes nothing, so the modules
                                // from an earlier emission stay in the model. Errors below are
                                // only logged, so this path never posts an error Resource.
                                if (dynamicModulesResp.content != null) {
                                    DLog.withTag("MainPageRepository").logMessage("loadHomePageDynamicModules accept" + dynamicModulesResp.content);
                                    homePageData.setDynamicModulesResp(dynamicModulesResp.content);
                                    publishResult();
                                }
                        }, throwable -> {
                                DLog.withTag("MainPageRepository").logMessage("loadHomePageDynamicModules error" + throwable);
                            }));
    }

    @Override
    public MediatorLiveData<Resource<HomePageDataModel>> getHomePageData() {
        return homePageLiveData;
    }

    @Override
    public void requestHomePage(boolean refresh) {
        //1. 请求首页数据
        disposables.add(
                mainPageLoader.loadHomePage(homePageData, refresh)
                        .subscribeOn(Schedulers.io())
                        .subscribe(homePageInfoResp -> {
                                // The loader signals no data with the Empty subtype rather than an
                                // error. This case is treated like a failure: an error Resource is
                                // posted and the earlier main page info stays in the model.
                                if (homePageInfoResp instanceof HomePageInfoResp.Empty) {
                                    postResult("load main page data error");
                                } else {
                                    homePageData.setHomePageInfoResp(homePageInfoResp);
                                    publishResult();
                                }
                        }, throwable -> {
                                postResult("load main page data error");
                            })
        );
    }

    @Override
    public void clearCache() {
        // Rereads the main page info through loadLocalHomePage(true) and publishes it the same way
        // requestHomePage does, with error messages that mention the db.
        mainPageLoader.loadLocalHomePage(true)
                .subscribeOn(Schedulers.io())
                .subscribe(homePageInfoResp -> {
                        if (homePageInfoResp instanceof HomePageInfoResp.Empty) {
                            postResult("load main page data error from db");
                        } else {
                            homePageData.setHomePageInfoResp(homePageInfoResp);
                            publishResult();
                        }
                }, throwable -> {
                        postResult("load main page data error from db");
                    });
    }

    @Override
    public void setPolling(boolean polling) {
        //1. 请求消息盒子数据
        Observable<HealthMessageNews> healthMessageObservable = messageBoxDataLoader.getHealthNews(polling);
        disposables.add(
                healthMessageObservable.subscribeOn(Schedulers.io())
                        .subscribe(healthMessageNews -> {
                                // An Empty value clears the health news part before the error is
                                // posted, so the UI stops showing an older news item.
                                // MessageBoxDataLoader also returns Empty when its query fails.
                                if (healthMessageNews instanceof HealthMessageNews.Empty) {
                                    homePageData.setHealthNewsData(null);
                                    postResult("load health news data failed");
                                } else {
                                    homePageData.setHealthNewsData(healthMessageNews);
                                    publishResult();
                                }
                        }, throwable -> {
                                homePageData.setHealthNewsData(null);
                                postResult("load health news data failed");
                            })
        );
    }

    /**
     * Synchronized so that copying and posting from two callbacks cannot interleave. A null or
     * empty message gives Resource.success; any other text gives Resource.error carrying the same
     * data. postValue may merge quick successive posts, so observers are only sure to see the
     * latest snapshot.
     */
    synchronized void postResult(String errMsg) {
        HomePageDataModel data = homePageData.copy();
        if (!TextUtils.isEmpty(errMsg))
            homePageLiveData.postValue(Resource.error(errMsg, data));
        else
            homePageLiveData.postValue(Resource.success(data));
    }

    final void publishResult() {
        // A null message selects the success branch in postResult.
        postResult(null);
    }

    /**
     * Rx consumer for booth config results. Being a static class, it reaches the repository only
     * through this field and writes straight into its shared model.
     */
    static class RcConfigConsumer implements Consumer<MPRCBoothList> {
        MainPageRepository repository;

        RcConfigConsumer(MainPageRepository repository) {
            this.repository = repository;
        }

        @Override
        public void accept(MPRCBoothList mprcBoothList) throws Exception {
            onRcConfigLoaded(mprcBoothList);
        }

        public void onRcConfigLoaded(MPRCBoothList mprcBoothList) throws Exception {
            // Empty marks missing or failed config. The earlier booth list stays in the model
            // while an error Resource is posted.
            if (mprcBoothList instanceof MPRCBoothList.Empty) {
                this.repository.postResult("load Rc config data failed");
                return;
            }
            this.repository.homePageData.setMprcBoothList(mprcBoothList);
            this.repository.publishResult();
        }
    }

    static class RcConfigErrorConsumer implements Consumer<Throwable> {
        MainPageRepository repository;

        RcConfigErrorConsumer(MainPageRepository repository) {
            this.repository = repository;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            onRcConfigError(throwable);
        }

        public void onRcConfigError(Throwable throwable) throws Exception {
            // Any throwable ends in the same error Resource, and the model is left untouched.
            this.repository.postResult("load Rc config data failed");
        }
    }
}
