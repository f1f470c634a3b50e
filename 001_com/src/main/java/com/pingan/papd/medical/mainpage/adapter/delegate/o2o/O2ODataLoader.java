/*
 * Loads O2O city info for the medical home page, backed by O2OViewCache and a timestamp in shared
 * preferences. A request goes out only when the cache holds no valid city or the last valid save
 * is over an hour old. Responses are mapped to VCityInfoGW, errors and missing content become
 * EMPTY, and only valid cities are emitted. cacheData stores every result but stamps the time only
 * for valid ones, and queryData reads the cache with EMPTY as the fallback.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.o2o;

import android.content.Context;

import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.adapter.delegate.bdv.SingleDataLoader;
import com.pingan.papd.medical.mainpage.api.MPApiServiceImpl;
import com.pingan.papd.medical.mainpage.cache.BaseCache;
import com.pingan.papd.medical.mainpage.cache.O2OViewCache;
import com.pingan.papd.medical.mainpage.entity.api.req.O2OReq;
import com.pingan.papd.medical.mainpage.mapper.EntiyMapper;
import com.pingan.papd.medical.mainpage.ventity.VCityInfoGW;

import io.reactivex.Observable;

public class O2ODataLoader extends SingleDataLoader {

    public O2ODataLoader(Context context) {
        super(context);
    }

    @Override
    protected BaseCache createCache() {
        return loadFromCache();
    }

    protected O2OViewCache loadFromCache() {
        return new O2OViewCache(context);
    }

    protected Observable<ApiResponse<VCityInfoGW>> loadO2OData(O2OReq req) {
        // When no refresh is due, the filter drops the single item and the stream completes
        // without emitting or calling the API.
        return Observable.just(0)//不耗时操作
                .filter(integer -> shouldRefreshCity())
                .flatMap(integer -> new MPApiServiceImpl().getO2oCityInfo(req))
                .map(vCityInfoGWApiResponse -> {
                    VCityInfoGW vCityInfoGW = VCityInfoGW.EMPTY;
                    if (vCityInfoGWApiResponse.content != null) {
                        vCityInfoGW = EntiyMapper.convert(vCityInfoGWApiResponse.content, VCityInfoGW.class);
                    }
                    return ApiResponse.newOne(vCityInfoGW);
                })
                .onErrorReturnItem(ApiResponse.newOne(VCityInfoGW.EMPTY))
                .filter(vGuide -> {
                    // Errors were turned into EMPTY above and are dropped here along with empty
                    // mapped content, so a failed request completes with nothing emitted rather
                    // than with an error.
                    DLog.withTag("SingleDataLoader").logMessage("api--data-filter->>" + vGuide.content + "," + isValidCity(vGuide.content));
                    return isValidCity(vGuide.content);

                })
                .map(data -> {
                    DLog.withTag("SingleDataLoader").logMessage("api--data-->>" + data.content + "," + isValidCity(data.content));
                    return data;
                });
    }

    @Override
    protected void saveData(Object data) {
        // The cast requires callers to pass a VCityInfoGW.
        cacheData((VCityInfoGW) data);
    }

    private boolean isValidCity(VCityInfoGW cityInfo) {
        return cityInfo != null && !cityInfo.isEmpty();
    }

    /**
     * 超过一个小时或者没有城市信息的时候需要重新加载一次数据
     */
    private boolean shouldRefreshCity() {
        boolean refresh = true;
        if (isValidCity(getCachedCity())) {
            // A stored -1 is treated as never saved. Example: a save 30 minutes ago gives
            // 1,800,000 ms, within 3,600,000, so there is no refresh; a save 61 minutes ago
            // refreshes.
            long lastTime = SharedPreferenceUtil.getLong(context, "log_status", "key_medical_home_o2o_time");
            if (lastTime != -1) {//曾经存储过
                long time = System.currentTimeMillis() - lastTime;
                long oneHour = 1000 * 60 * 60L;
                if (time <= oneHour) {//获取时间间隔小于1小时
                    refresh = false;
                }
            }
        }
        return refresh;
    }

    /**
     * Invalid data is still written to the cache but gets no new timestamp, so the next
     * shouldRefreshCity finds no valid cached city and refreshes.
     */
    protected void cacheData(VCityInfoGW data) {
        ((O2OViewCache) cache).save(data);
        if (isValidCity(data)) {
            SharedPreferenceUtil.putLong(context, "log_status", "key_medical_home_o2o_time", System.currentTimeMillis());
        }
        DLog.withTag("SingleDataLoader").logMessage("cacheData--data-->>" + data);
    }

    @Override
    public Object queryData() {
        return getCachedCity();
    }

    public VCityInfoGW getCachedCity() {
        VCityInfoGW data = ((O2OViewCache) cache).load();
        // Never returns null: a missing or empty cached city becomes VCityInfoGW.EMPTY.
        if (!isValidCity(data)) {
            data = VCityInfoGW.EMPTY;
        }
        DLog.withTag("SingleDataLoader").logMessage("queryData--data-->>" + data);
        return data;
    }

    @Override
    protected Observable requestData(Object req) {
        return loadO2OData((O2OReq) req);
    }
}
