/* Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: the request builders the app calls, sent with okhttp3. */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
