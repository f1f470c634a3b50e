package com.pingan.papd.hmp;

import com.pingan.api.response.ApiResponse;

import io.reactivex.functions.Function;

final class DataProvider$2<T> implements Function<T, ApiResponse<T>> {


        /**
         * Only content is set; every other ApiResponse field keeps its default value.
         */
        @Override
        public ApiResponse<T> apply(T response) throws Exception {
            ApiResponse<T> apiResp = new ApiResponse<>();
            apiResp.content = response;
            return apiResp;
        }
}
