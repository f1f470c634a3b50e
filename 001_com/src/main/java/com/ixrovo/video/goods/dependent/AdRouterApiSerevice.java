/*
 * Builds a string-keyed parameter map and sends it through the shared network service from
 * ServiceManager to one of three adRouter endpoints: room coupons, ad goods, or receiving a
 * coupon. Each static method keeps no state and returns nothing. The response class it passes
 * tells the service what type to produce, and that result goes to the supplied listener.
 */
package com.ixrovo.video.goods.dependent;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdCouponResponse;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsListRequest;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsResponse;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdReceiveCouponResponse;

import java.util.HashMap;
import java.util.Map;

public class AdRouterApiSerevice {

    // 获取直播间优惠
    @Deprecated
    public static void getCouponsList(Context context, long roomId, NetworkService.OnResponseListener<Api_ADROUTER_AdCouponResponse> l) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));

        networkService.sendRequest(context.getApplicationContext(),
                "adRouter.getCouponsList",
                params,
                0,
                Api_ADROUTER_AdCouponResponse.class,
                l);
    }

    // 获取广告商品
    public static void getAdGoodsList(Context context, Api_ADROUTER_AdGoodsListRequest requestParams, NetworkService.OnResponseListener<Api_ADROUTER_AdGoodsResponse> l) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        // The whole request object is turned into one JSON string under a single key. Its public
        // field names (bizType, bizId, outBizType, pageNo, pageSize) become the JSON keys, so
        // renaming a field changes what is sent.
        params.put("adGoodsListRequest", gson.toJson(requestParams));
        networkService.sendRequest(context.getApplicationContext(),
                "adRouter.getAdGoodsList",
                params,
                0,
                Api_ADROUTER_AdGoodsResponse.class,
                l);
    }

    // 领取优惠券
    public static void receiveCoupon(Context context, String couponId, String couponSource, NetworkService.OnResponseListener<Api_ADROUTER_AdReceiveCouponResponse> l) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> params = new HashMap<>();
        params.put("couponId", String.valueOf(couponId));
        // The src key is added only when couponSource is neither null nor empty, so a call without
        // a source omits it entirely.
        if(!TextUtils.isEmpty(couponSource)) {
            params.put("src", String.valueOf(couponSource));
        }

        networkService.sendRequest(context.getApplicationContext(),
                "adRouter.receiveCoupon",
                params,
                0,
                Api_ADROUTER_AdReceiveCouponResponse.class,
                l);
    }
}
