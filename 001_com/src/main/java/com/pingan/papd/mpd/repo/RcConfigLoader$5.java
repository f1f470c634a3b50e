package com.pingan.papd.mpd.repo;

import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.pingan.api.response.ApiResponse;

import io.reactivex.functions.Function;

/**
 * Writes the network response into the cache, so the cache-based loadRcConfig can read it next.
 */
class RcConfigLoader$5 implements Function<ApiResponse<RCBoothList>, RCBoothList> {
    RcConfigLoader loader;

    RcConfigLoader$5(RcConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public RCBoothList apply(ApiResponse<RCBoothList> rcBoothListApiResponse) throws Exception {
        return cacheRcConfigResponse(rcBoothListApiResponse);
    }

    public RCBoothList cacheRcConfigResponse(ApiResponse<RCBoothList> rcBoothListApiResponse) throws Exception {
            // Null content leaves the existing cache unchanged, but null is still passed
            // downstream.
            if (rcBoothListApiResponse.content != null)
                this.loader.cache.setRcBoothList(rcBoothListApiResponse.content);
            return rcBoothListApiResponse.content;
    }

}
