/*
 * Static factories that each build a Request for one named API and pass it to
 * JKSyncRequest.requestApiObservable. Each passes the class the response should be parsed into and
 * returns an RxJava Observable of the ApiResponse. Arguments travel as string request params, and
 * objects are serialised to JSON text first. The caller decides when to subscribe and how to
 * handle the typed result.
 */
package com.pingan.papd.health.homepage.widget.mine;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.gumibo.Api_GUMIHO_CmsSpuDTO_ArrayResp;
import com.ixrovo.hm.sdk.android.entity.gumibo.Api_GUMIHO_RecommendationExtDTO;
import com.ixrovo.hm.sdk.doctor.model.resourcecenter.JKGetOrderModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKMineWealthModel;
import com.ixrovo.hm.sdk.doctor.model.userinfo.JKUserInfoModel;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.entity.Api_SIMS_UserInfo;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class MineApiService {
    /**
     * API names set as apiName on the requests; each of the seven factories below uses exactly one
     * of them.
     */
    public static class MineApiMethod {
        public static final String GET_USER_PROFILE = "sims.getUserProfile";
        public static final String EDIT_USER_PROFILE = "sims.putUserProfile";
        public static final String GET_WEALTH = "mine.wealth";
        public static final String GET_BOOTH = "resourcecenter.getBooth";
        public static final String QUERY_ORDER_COUNT = "unicorn.queryOrderCount";
        public static final String HAS_VENDOR_FLAG = "user.hasVendorFlag";
        public static final String RECOMMEND_ITEMS = "gumiho.recommendItemV2";
    }

    public static Observable<ApiResponse<JKUserInfoModel.Api_SIMS_UserProfile>> getUserProfile() {
        Request request = new Request.Builder()
                .apiName(MineApiMethod.GET_USER_PROFILE).build();
        return JKSyncRequest.requestApiObservable(request, JKUserInfoModel.Api_SIMS_UserProfile.class);
    }

    /**
     * Serialises the whole profile object with Gson into the single userProfile param.
     */
    public static Observable<ApiResponse<JKUserInfoModel.Api_BoolResp>> putUserProfile(Api_SIMS_UserInfo info) {
        Request.Builder builder = new Request.Builder()
                .apiName(MineApiMethod.EDIT_USER_PROFILE)
                .param("userProfile",new Gson().toJson(info));
        Request request = builder.build();

        return JKSyncRequest.requestApiObservable(request, JKUserInfoModel.Api_BoolResp.class);
    }

    public static Observable<ApiResponse<JKMineWealthModel.Api_MINE_WealthVO>> getWealth() {
        Request request = new Request.Builder()
                .apiName(MineApiMethod.GET_WEALTH)
                .build();
        return JKSyncRequest.requestApiObservable(request, JKMineWealthModel.Api_MINE_WealthVO.class);
    }

    /**
     * The code is sent as boothCode, and the parsed RCBooth is the type MineAdapterNew.updateBooth
     * accepts.
     */
    public static Observable<ApiResponse<RCBooth>> getBooth(String code) {
        Request request = new Request.Builder()
                .apiName(MineApiMethod.GET_BOOTH)
                .param("boothCode", code)
                .build();
        return JKSyncRequest.requestApiObservable(request, RCBooth.class);
    }

    public static Observable<ApiResponse<JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp>> queryOrderCount(String userId, String removeTab, String firstTab) {
        Request request = new Request.Builder()
                .apiName(MineApiMethod.QUERY_ORDER_COUNT)
                .build();
        return JKSyncRequest.requestApiObservable(request, JKGetOrderModel.Api_UNICORN_OrderPair_ArrayResp.class);
    }

    /**
     * 查询渠道的认证标识
     */
    public static Observable<ApiResponse<JKUserInfoModel.Api_BoolResp>> hasVendorFlag(){
        Request request = new Request.Builder()
                .apiName(MineApiMethod.HAS_VENDOR_FLAG)
                .build();
        return JKSyncRequest.requestApiObservable(request, JKUserInfoModel.Api_BoolResp.class);
    }

    /**
     * size is sent as its decimal string, so 10 becomes "10", and extra is serialised with
     * fastjson into the ext param.
     */
    public static Observable<ApiResponse<Api_GUMIHO_CmsSpuDTO_ArrayResp>> recommendItems(String sceneCode, String outBizType, int size, String extSceneParam, Api_GUMIHO_RecommendationExtDTO extra){
        Request.Builder builder = new Request.Builder()
                .apiName(MineApiMethod.RECOMMEND_ITEMS)
                .param("sceneCode", sceneCode)
                .param("outBizType", outBizType)
                .param("size", String.valueOf(size))
                .param("extSceneParam", extSceneParam)
                .param("ext",JSON.toJSONString(extra));
        Request request = builder.build();
        return JKSyncRequest.requestApiObservable(request, Api_GUMIHO_CmsSpuDTO_ArrayResp.class);
    }

}
