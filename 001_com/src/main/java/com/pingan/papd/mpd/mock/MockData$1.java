package com.pingan.papd.mpd.mock;

import com.pingan.api.response.ApiResponse;

import io.reactivex.functions.Function;

/**
 * Wraps whatever value reaches apply into an ApiResponse whose content is that value.
 */
final class MockData$1 implements Function {
    @Override
    public Object apply(Object t) throws Exception {
        return wrapContent(t);
    }
    
    public ApiResponse wrapContent(Object content) throws Exception {
        ApiResponse response = new ApiResponse();
        response.content = content;
        return response;
    }
}
