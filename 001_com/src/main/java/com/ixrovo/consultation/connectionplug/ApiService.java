/*
 * Declares a blocking execute and a callback-based enqueue for a Request; NULL does nothing.
 */
package com.ixrovo.consultation.connectionplug;

public interface ApiService {
    /**
     * Never calls the listener and returns null from execute, so callers using it must handle
     * having no callback and a null Response.
     */
    ApiService NULL = new ApiService() {
        @Override
        public void enqueue(Request request, OnResponseListener listener) {

        }

        @Override
        public Response execute(Request request) {
            return null;
        }

    };

    void enqueue(Request request, OnResponseListener listener);

    Response execute(Request request);


    interface OnResponseListener {
        void onComplete(boolean success, Response<String> response, int type, String message);

        void onError(int status, final String message);
    }



}
