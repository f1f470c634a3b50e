package com.pingan.papd.hmp.model.da;

import com.pingan.api.response.ApiResponse;

import io.reactivex.functions.Consumer;

/**
 * Consumer that passes each emitted item to the manager's onResponse.
 */
final class DynamicAppraiseManager$$Lambda$1 implements Consumer {
    private DynamicAppraiseManager manager;

    DynamicAppraiseManager$$Lambda$1(DynamicAppraiseManager dynamicAppraiseManager) {
        this.manager = dynamicAppraiseManager;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Items that are not an ApiResponse fail this cast.
        this.manager.onResponse((ApiResponse) obj);
    }
}
