package com.pingan.papd.medical.mainpage.mock;

import com.pingan.api.response.ApiResponse;

import io.reactivex.functions.Function;

/**
 * Wraps any value through DataMocker.wrap, and the result is a raw ApiResponse.
 */
final class DataMocker$2<T>
implements Function<T, ApiResponse> {
    DataMocker$2() {
    }

    @Override
    public ApiResponse apply(T t) throws Exception {
        return DataMocker.wrap(t);
    }
}
