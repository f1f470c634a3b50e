package com.pingan.papd.mpd.repo;

import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.pingan.api.response.ApiResponse;

import io.reactivex.functions.Function;

class RcConfigLoader$6 implements Function<Throwable, ApiResponse<RCBoothList>> {
    @Override
    public ApiResponse<RCBoothList> apply(Throwable throwable) throws Exception {
        return toEmptyResponse(throwable);
    }

    /**
     * Turns a network error into an empty ApiResponse, so the stream continues and falls back to
     * the cached config.
     */
    public ApiResponse<RCBoothList> toEmptyResponse(Throwable throwable) throws Exception {
        return new ApiResponse<>();
    }
}
