package com.pingan.papd.medical.mainpage.mock;

import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.MyRevisit;

import io.reactivex.functions.Function;

/**
 * Maps a MyRevisit into a response that is shaped like a successful revisit call.
 */
final class DataMocker$1
implements Function<MyRevisit, ApiResponse<ConsultRevisitResult>> {
    DataMocker$1() {
    }

    @Override
    public ApiResponse<ConsultRevisitResult> apply(MyRevisit myRevisit) throws Exception {
        ConsultRevisitResult consultRevisitResult = new ConsultRevisitResult();
        consultRevisitResult.myRevisit = myRevisit;
        BaseResult baseResult = new BaseResult();
        // Both isSuccess and success are set to true, so code reading either flag sees success.
        baseResult.isSuccess = true;
        baseResult.success = true;
        consultRevisitResult.baseResult = baseResult;
        ApiResponse<ConsultRevisitResult> revisit = new ApiResponse<ConsultRevisitResult>();
        revisit.content = consultRevisitResult;
        return revisit;
    }
}
