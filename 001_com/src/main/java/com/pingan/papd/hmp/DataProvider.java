/*
 * Supplies two RxJava functions that wrap a raw payload into an ApiResponse envelope. The revisit
 * mapper also builds a ConsultRevisitResult around the payload and attaches a BaseResult marked
 * successful.
 */
package com.pingan.papd.hmp;

import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.MyRevisit;

import io.reactivex.functions.Function;

/**
 * Holds no members besides its nested mappers; the response wrapping is done by
 * RevisitResponseMapper and ContentResponseMapper.
 */
public class DataProvider {
    /**
     * Every input, including null, yields a response flagged successful, with both success fields
     * set to true; this mapper has no failure path.
     */
    static final class RevisitResponseMapper implements Function<MyRevisit, ApiResponse<ConsultRevisitResult>> {

            @Override
            public ApiResponse<ConsultRevisitResult> apply(MyRevisit response) throws Exception {
                ConsultRevisitResult result = new ConsultRevisitResult();
                result.myRevisit = response;
                BaseResult baseResult = new BaseResult();
                baseResult.success = true;
                baseResult.isSuccess = true;
                result.baseResult = baseResult;
                ApiResponse<ConsultRevisitResult> apiResp = new ApiResponse<>();
                apiResp.content = result;
                return apiResp;
            }

    }

    /**
     * Only content is set, so the other ApiResponse fields keep whatever defaults that class gives
     * them.
     */
    static final class ContentResponseMapper<T> implements Function<T, ApiResponse<T>> {


            @Override
            public ApiResponse<T> apply(T response) throws Exception {
                ApiResponse<T> apiResp = new ApiResponse<>();
                apiResp.content = response;
                return apiResp;
            }
    }
}
