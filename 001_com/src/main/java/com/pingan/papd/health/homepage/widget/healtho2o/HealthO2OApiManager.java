/*
 * Requests city portal information for a location and hands the result to a listener. The API
 * name, a fixed coordinate parameter and the location's longitude and latitude go into one
 * request, which is wrapped in an observable. The observable passes through the response and
 * scheduler transformers before it is subscribed. A missing location is sent as 0.0, 0.0 instead
 * of skipping the call.
 */
package com.pingan.papd.health.homepage.widget.healtho2o;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.request.Request;
import com.pingan.papd.health.homepage.model.CityInfoGW;
import com.pingan.repository.JKSyncRequest;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;

/**
 * 首页医药送大家
 */
public class HealthO2OApiManager {

    /**
     * Receives either the parsed city info or the error from one requestCityInfo call.
     */
    public interface MyO2OListener {
        void onSuccess(CityInfoGW data);
        void onError(Throwable e);
    }

    /**
     * 获取健康到家城市门户信息
     */
    public static void requestCityInfo(LocationInfo locationInfo, MyO2OListener listener) {
        // Without a listener there is nowhere to deliver the result, so no request is made at all.
        if (listener == null) {
            PajkLogger.debug(HealthO2OView.TAG, "HealthO2OApiManager demeterGetO2oCityInfo failed");
            return;
        }

        String longitude;
        String latitude;

        // A null location is not rejected, so the request still goes out with zero coordinates.
        if (locationInfo != null) {
            longitude = Double.valueOf(locationInfo.longitude).toString();
            latitude = Double.valueOf(locationInfo.latitude).toString();
        } else {
            longitude = Double.valueOf(0.0).toString();
            latitude = Double.valueOf(0.0).toString();
        }

        Observable<CityInfoGW> mObservable = JKSyncRequest.requestApiObservable(new Request.Builder()
                .setApiName("demeter.getO2oCityInfo")
                .addParam("coordinate", "bd09ll")
                .addParam("longitude", longitude)
                .addParam("latitude", latitude)
                .build(), CityInfoGW.class)
                .compose(RxApiResponseHelper.<CityInfoGW>handleResponse())
                .compose(RxSchedulersHelper.<CityInfoGW>applySchedulers());

        // Each emitted item is delivered to onSuccess and a terminal error to onError; the
        // subscription is not kept.
        mObservable.subscribe(data -> listener.onSuccess(data), e -> listener.onError(e));
    }

}
