/*
 * Builds the "promotion.fetchBox4Biz" request, with the caller's code as its only parameter.
 * JKSyncRequest returns it as an Observable of the wrapped box response, which TreasureRequest
 * then unwraps and schedules.
 */
package com.pingan.papd.treasure.repository;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.treasure.model.PromotionBoxModel;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class PromotionApiService {
    public static Observable<ApiResponse<PromotionBoxModel.Promotion_Box>> fetchPromotionBox(String code) {
        Request request = new Request.Builder()
                .setApiName("promotion.fetchBox4Biz")
                .addParam("code", code)
                .build();
        return JKSyncRequest.requestApiObservable(request, PromotionBoxModel.Promotion_Box.class);
    }
}
