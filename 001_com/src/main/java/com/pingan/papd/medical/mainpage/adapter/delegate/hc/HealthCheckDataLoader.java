/*
 * Supplies health-check card data to SingleDataLoader. requestData fetches the checkup card from
 * the API and converts its content into a VCheckupCardResultDTO. saveData and getCachedResult
 * write and read HealthCheckCache, the cache that createCache takes from the MPCacheImpl
 * singleton. Network failures are turned into a NULL-sentinel response, so the observable emits
 * instead of erroring.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc;

import android.content.Context;

import com.pingan.api.response.ApiResponse;
import com.pingan.papd.medical.mainpage.adapter.delegate.bdv.SingleDataLoader;
import com.pingan.papd.medical.mainpage.api.MPApiServiceImpl;
import com.pingan.papd.medical.mainpage.cache.BaseCache;
import com.pingan.papd.medical.mainpage.cache.HealthCheckCache;
import com.pingan.papd.medical.mainpage.cache.MPCacheImpl;
import com.pingan.papd.medical.mainpage.mapper.EntiyMapper;
import com.pingan.papd.medical.mainpage.ventity.VCheckupCardResultDTO;

import io.reactivex.Observable;

public class HealthCheckDataLoader extends SingleDataLoader {
    public HealthCheckDataLoader(Context context) {
        super(context);
    }

    @Override
    protected BaseCache createCache() {
        return loadFromCache();
    }

    /**
     * The cache comes from the shared MPCacheImpl instance for this context. cacheResult and
     * getCachedResult cast the inherited cache field back to HealthCheckCache.
     */
    protected HealthCheckCache loadFromCache() {
        return MPCacheImpl.getInstance(context).getHealthCheckCache();
    }

    @Override
    public Object queryData() {
        return getCachedResult();
    }

    @Override
    protected void saveData(Object object) {
        cacheResult((VCheckupCardResultDTO) object);
    }

    @Override
    protected Observable<ApiResponse<VCheckupCardResultDTO>> requestData(Object params) {
        // A response with null content becomes a response wrapping null. Otherwise the content is
        // mapped with EntiyMapper into VCheckupCardResultDTO.
        return new MPApiServiceImpl()
                .getCheckupCard()
                .map(apiResponse ->
                        ApiResponse.<VCheckupCardResultDTO>newOne(apiResponse.content != null
                                ? EntiyMapper.convert((Object) apiResponse.content, VCheckupCardResultDTO.class) : null))
                .onErrorReturnItem(ApiResponse.<VCheckupCardResultDTO>newOne(VCheckupCardResultDTO.NULL));
    }

    protected void cacheResult(VCheckupCardResultDTO result) {
        ((HealthCheckCache) cache).save(result);
    }

    /**
     * A cache miss returns a new empty VCheckupCardResultDTO instead of null, so queryData never
     * returns null.
     */
    public VCheckupCardResultDTO getCachedResult() {
        HealthCheckCache healthCheckCache = (HealthCheckCache) cache;
        VCheckupCardResultDTO vCheckupCardResultDTO = healthCheckCache.load();
        if (vCheckupCardResultDTO == null)
            vCheckupCardResultDTO = new VCheckupCardResultDTO();
        return vCheckupCardResultDTO;
    }
}
