/*
 * Wraps any value in a new ApiResponse whose content field is that value. It works as an RxJava
 * Function that can be used in map. apply only delegates to wrapContent, which sets no other
 * field.
 */
package com.pingan.papd.mpd.mock;

import com.pingan.api.response.ApiResponse;

import io.reactivex.functions.Function;

/**
 * Holds no members of its own besides the nested ContentResponseWrapper.
 */
public class MockData {
    static final class ContentResponseWrapper implements Function {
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
}
