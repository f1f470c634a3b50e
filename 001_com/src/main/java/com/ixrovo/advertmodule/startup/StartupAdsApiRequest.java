/*
 * Sends the startup-ad request for one fixed ad slot, in two variants that differ only in the
 * value given to the request extension. Both delegate to doRequest, which builds an ADApiRequest
 * and sends the slot list with the coordinates. Any exception thrown while building or sending is
 * turned into a call to the listener's onError.
 */
package com.ixrovo.advertmodule.startup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;

import java.util.ArrayList;
import java.util.List;

public class StartupAdsApiRequest {
    private static final String TAG = "adlog";

    /**
     * 开机广告请求接口
     * @param context context
     * @param lat 纬度
     * @param lon 经度
     * @param listener 数据监听
     */
    public static void requestStartupAd(@NonNull Context context, double lat, double lon,
                                        @NonNull OnADResultListener listener) {
        // Passes "0" as the extension value; requestStartupAdAlt passes "1" and is otherwise
        // identical.
        doRequest(context, lat, lon, new ADNewModel.Api_ADROUTER_AdRequestExt("0"), listener);
    }

    public static void requestStartupAdAlt(@NonNull Context context, double lat, double lon,
                                           @NonNull OnADResultListener listener) {
        doRequest(context, lat, lon, new ADNewModel.Api_ADROUTER_AdRequestExt("1"), listener);
    }

    private static void doRequest(@NonNull Context context, double lat, double lon,
                                  @NonNull ADNewModel.Api_ADROUTER_AdRequestExt requestExt,
                                  @NonNull OnADResultListener listener) {
        try {
            ADApiRequest requestApiPresenter = new ADApiRequest(context);
            // The slot list always holds the single code "SP002".
            List<String> adGrid = new ArrayList<>();
            adGrid.add("SP002");
            requestApiPresenter.request(adGrid, lat, lon, requestExt, listener);
        } catch (Exception e) {
            StartupAdLogUtil.logAdMessage(TAG, "StartupAdsApiRequest error:" + e.getMessage());
            listener.onError("getStartupADModel error");
        }
    }
}
