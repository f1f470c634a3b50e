package com.pingan.papd.hmp;

import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.MyRevisit;

import io.reactivex.functions.Function;

/**
 * Wraps a MyRevisit in a ConsultRevisitResult inside an ApiResponse, giving the shape
 * loadConsultRevisit returns.
 */
final class DataProvider$1 implements Function<MyRevisit, ApiResponse<ConsultRevisitResult>> {

        @Override
        public ApiResponse<ConsultRevisitResult> apply(MyRevisit response) throws Exception {
            ConsultRevisitResult result = new ConsultRevisitResult();
            result.myRevisit = response;
            BaseResult baseResult = new BaseResult();
            // Both flags are always set to true, so the result reports success even when response
            // is null.
            baseResult.success = true;
            baseResult.isSuccess = true;
            result.baseResult = baseResult;
            ApiResponse<ConsultRevisitResult> apiResp = new ApiResponse<>();
            apiResp.content = result;
            return apiResp;
        }

}
