/*
 * Loads the home page booth config from MainPageCache and converts it to an MPRCBoothList,
 * splitting the customer service float ball from the other booths. The nested functions are steps
 * for a network chain. EmptyResponseOnError turns a failed call into an empty ApiResponse.
 * CacheRcConfigFunction stores non-null content in the cache. ReloadRcConfigFunction then rereads
 * the cache through loadRcConfig. Because the reload reads the cache and ignores what it receives,
 * the cache write has to come before it in the chain.
 */
package com.pingan.papd.mpd.repo;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.mpd.api.MainPageApiServer;
import com.pingan.papd.mpd.cache.MainPageCache;
import com.pingan.papd.mpd.db.MainPageDao;
import com.pingan.papd.mpd.entity.MPRCBoothList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 用于加载RcConfig数据
 *
 */

public class RcConfigLoader extends AbsLoader {
    private MainPageApiServer apiServer;
    private MainPageDao dao;
    /**
     * Package-visible, unlike the other fields, so that CacheRcConfigFunction can write to it.
     */
    MainPageCache cache;

    public RcConfigLoader(MainPageRepository mainPageRepository, MainPageApiServer mainPageApiServer, MainPageCache mainPageCache, MainPageDao mainPageDao) {
        super(mainPageRepository);
        apiServer = mainPageApiServer;
        cache = mainPageCache;
        dao = mainPageDao;
    }

    /**
     * 获取首页配置
     */
    final Observable<MPRCBoothList> loadRcConfig() {
        //1. 从缓存获取rc config
        return Observable.just(0)
                .map(new Function<Integer, RCBoothList>() {
                    // Reads the cache when subscribed, not when loadRcConfig is called. A null
                    // here, or from toMprcBoothList, is not a valid RxJava 2 value and becomes an
                    // error.
                    @Override
                    public RCBoothList apply(Integer integer) throws Exception {
                        return cache.getRcBoothList();
                    }
                })
                .map(new Function<RCBoothList, MPRCBoothList>() {
                    @Override
                    public MPRCBoothList apply(RCBoothList rcBoothList) throws Exception {
                        return toMprcBoothList(rcBoothList);
                    }
                }).onErrorReturn(new Function<Throwable, MPRCBoothList>() {
                    // Missing config and thrown exceptions both end as MPRCBoothList.Empty, so
                    // subscribers get one value and never an error.
                    @Override
                    public MPRCBoothList apply(Throwable throwable) throws Exception {
                        return new MPRCBoothList.Empty();
                    }
                });
    }


    /**
     * 将RCBoothList转换为MPRCBoothList，其中需要保存浮球
     *
     * @param rcBoothList 网络返回或cache中的RCBootthList
     * @return MPRCBoothList
     */
    private MPRCBoothList toMprcBoothList(RCBoothList rcBoothList) {
        // A null list or an empty value list returns null, which the chain in loadRcConfig turns
        // into Empty.
        if (rcBoothList == null || rcBoothList.value == null || rcBoothList.value.isEmpty())
            return null;

        // sum MPRCBoothList
        MPRCBoothList mprcBoothList = new MPRCBoothList();
        // Example: booths A, APP_PDHOMEPAGE_CUSTOMSERVICE and B give rcConfigList [A, B], with the
        // middle booth as floatBall. If the service code appears twice, the later booth wins. Null
        // booths fail the check and are added to rcConfigList.
        for (RCBooth booth : rcBoothList.value) {
            if (isCustomServiceBooth(booth)) {
                mprcBoothList.floatBall = booth;
            } else {
                mprcBoothList.rcConfigList.add(booth);
            }
        }
        return mprcBoothList;
    }

    /**
     * 是否是客服的浮球
     */
    private boolean isCustomServiceBooth(RCBooth booth) {
        return booth != null && "APP_PDHOMEPAGE_CUSTOMSERVICE".equals(booth.code);
    }

    /**
     * Ignores the booth list it receives and reloads from the cache. The cache was already updated
     * upstream by CacheRcConfigFunction.
     */
    static class ReloadRcConfigFunction implements Function<RCBoothList, ObservableSource<? extends MPRCBoothList>> {
        RcConfigLoader loader;

        ReloadRcConfigFunction(RcConfigLoader loader) {
            this.loader = loader;
        }

        @Override
        public ObservableSource<? extends MPRCBoothList> apply(RCBoothList rcBoothList) throws Exception {
            return continueWithRcConfig(rcBoothList);
        }

        /**
         * The list passed in is dropped. The result reflects the cache as CacheRcConfigFunction
         * left it, which is the older cached list if the response had no content.
         */
        public ObservableSource<MPRCBoothList> continueWithRcConfig(RCBoothList rcBoothList) throws Exception {
            return this.loader.loadRcConfig();
        }
    }

    static class CacheRcConfigFunction implements Function<ApiResponse<RCBoothList>, RCBoothList> {
        RcConfigLoader loader;

        CacheRcConfigFunction(RcConfigLoader loader) {
            this.loader = loader;
        }

        @Override
        public RCBoothList apply(ApiResponse<RCBoothList> rcBoothListApiResponse) throws Exception {
            return cacheRcConfigResponse(rcBoothListApiResponse);
        }

        public RCBoothList cacheRcConfigResponse(ApiResponse<RCBoothList> rcBoothListApiResponse) throws Exception {
                // Null content, as in the empty ApiResponse from EmptyResponseOnError, leaves the
                // cache untouched but is still returned.
                if (rcBoothListApiResponse.content != null)
                    this.loader.cache.setRcBoothList(rcBoothListApiResponse.content);
                return rcBoothListApiResponse.content;
        }

    }

    static class EmptyResponseOnError implements Function<Throwable, ApiResponse<RCBoothList>> {
        @Override
        public ApiResponse<RCBoothList> apply(Throwable throwable) throws Exception {
            return toEmptyResponse(throwable);
        }

        public ApiResponse<RCBoothList> toEmptyResponse(Throwable throwable) throws Exception {
            // Every failure becomes a new ApiResponse, so the chain continues instead of ending in
            // an error. The throwable itself is discarded.
            return new ApiResponse<>();
        }
    }
}
