/*
 * Keeps the latest non-null dynamic appraise result, fed by OnResponseConsumer, which passes each
 * emitted object to onResponse. A null response, a null content, or an error passed to onError
 * leaves the stored result unchanged. passThrough returns its argument as it is.
 */
package com.pingan.papd.hmp.model.da;

import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;

import io.reactivex.functions.Consumer;

/**
 * 动态评价管理器
 *
 */

public class DynamicAppraiseManager {
    private DataWrapper wrapper;

    /**
     * Synchronized on the manager, so results that arrive at the same time replace the wrapper one
     * by one; each new result gets a fresh wrapper with revision 0.
     */
    public synchronized void setResult(DynamicAppraiseResult result) {
        if (result != null) {
            wrapper = new DataWrapper(result);
        }
    }


    static final void onError(Throwable t) throws Exception {
        // ignore
    }

    final void onResponse(final ApiResponse response) throws Exception {
        if (response == null || response.content == null) {
            // ignore
        } else {
            // Content must be a DynamicAppraiseResult; any other type makes this cast throw
            // ClassCastException out of onResponse.
            setResult((DynamicAppraiseResult) response.content);
        }

    }


    static final ApiResponse passThrough(ApiResponse response) throws Exception {
        return response;
    }

    private static class DataWrapper {
        private int revision = 0;
        private DynamicAppraiseResult result;

        public DataWrapper(DynamicAppraiseResult result) {
            this.result = result;
        }
    }

    static final class OnResponseConsumer implements Consumer {
        private DynamicAppraiseManager manager;

        OnResponseConsumer(DynamicAppraiseManager dynamicAppraiseManager) {
            this.manager = dynamicAppraiseManager;
        }

        @Override
        public void accept(Object obj) throws Exception {
            // Each emitted object must be an ApiResponse, or this cast throws before onResponse
            // runs.
            this.manager.onResponse((ApiResponse) obj);
        }
    }
}
