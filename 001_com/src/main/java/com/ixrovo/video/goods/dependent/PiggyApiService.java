/*
 * Wraps two piggy endpoints on the shared network service: adding one SKU from a store to the
 * cart, and fetching cart counts for an outBizType. Each call builds a fresh string map and hands
 * the parsed Api_BoolResp or Api_PIGGY_CartNumDTO to the listener.
 */
package com.ixrovo.video.goods.dependent;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.entities.Api_BoolResp;
import com.ixrovo.video.goods.entities.Api_PIGGY_CartNumDTO;

import java.util.HashMap;
import java.util.Map;

public class PiggyApiService {
    public static void addToCart(Context context, long skuId, long storeId, String source, String outBizType, NetworkService.OnResponseListener<Api_BoolResp> l) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(skuId));
        params.put("storeId", String.valueOf(storeId));
        // The quantity is fixed at one unit per call; the method takes no parameter for it.
        params.put("num", String.valueOf(1));
        // source and outBizType are put in as given, including null; unlike receiveCoupon, nothing
        // here skips empty values.
        params.put("source", source);
        params.put("outBizType", outBizType);

        networkService.sendRequest(context.getApplicationContext(),
                "piggy.addToCart",
                params,
                0,
                Api_BoolResp.class,
                l);
    }

    public static void getBizCartNum(Context context, String outBizType, NetworkService.OnResponseListener<Api_PIGGY_CartNumDTO> l) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> params = new HashMap<>();
        params.put("outBizType", outBizType);

        networkService.sendRequest(context.getApplicationContext(),
                "piggy.getBizCartNum",
                params,
                0,
                Api_PIGGY_CartNumDTO.class,
                l);
    }
}
