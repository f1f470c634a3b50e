/*
 * Declares request calls: typed calls with a path, params, method code, result class and listener,
 * plus fire-and-forget calls by URL, with or without headers. It also carries security level
 * constants that can be combined as bit flags.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

import java.util.Map;

/**
 * the network for all
 */

public interface NetworkService {

    /**
     * Fallback in which every request is dropped and no OnResponseListener is ever called.
     */
    NetworkService DEFAULT = new NetworkService() {
        @Override
        public <T> void sendRequest(Context context, String path, Map<String, String> params, int method, Class<T> clazz, OnResponseListener onResponseListener) {

        }

        @Override
        public void sendRequest(String url) {

        }

        @Override
        public void sendRequest(String url, Map<String, String> header) {

        }

        @Override
        public <T> void sendRequestReturnInIO(Context context, String path, Map<String, String> params, int method, Class<T> clazz, OnResponseListener onResponseListener) {

        }

    };

    /**
     * Each value apart from None is a distinct power of two, from 256 through 8192, so levels can
     * be combined with bitwise OR and tested with AND.
     */
    interface SecurityType {
        int None = 0;
        int RegisteredDevice = 256;
        int UserTrustedDevice = 1024;
        int MobileOwner = 2048;
        int MobileOwnerTrustedDevice = 4096;
        int UserLogin = 8192;
        /**
         * Combines the two flags: 8192 | 2048 = 10240.
         */
        int UserLoginMobileOwner = UserLogin | MobileOwner;
    }

    /**
     * onComplete carries the success flag, a typed bean, a code and a message.
     */
    interface OnResponseListener<T> {
        void onComplete(boolean isSuccess, T bean, int code, String msg);

        void onInernError(int code, String msg);
    }

    <T> void sendRequest(Context context, String path, Map<String, String> params, int method, Class<T> clazz, OnResponseListener onResponseListener);

    void sendRequest(String url);

    void sendRequest(String url, Map<String, String> header);

    <T> void sendRequestReturnInIO(Context context, String path, Map<String, String> params, int method, Class<T> clazz, OnResponseListener onResponseListener);

}
