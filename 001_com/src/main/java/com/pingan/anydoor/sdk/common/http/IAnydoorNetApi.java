/*
 * Retrofit service whose methods each POST to a URL supplied per call through @Url, not a fixed
 * path. Seven methods send their map as query-string parameters, and sendPostRequest sends it as a
 * form-encoded body. Only the Call is built here; it still has to be executed or enqueued.
 */
package com.pingan.anydoor.sdk.common.http;

import com.pingan.anydoor.sdk.module.bizmsg.model.CommonBusiMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IAnydoorNetApi {
    
    @POST
    Call<String> getPluginList(@Url String url, @QueryMap Map<String, String> paramsMap);
    
    @POST
    Call<String> checkLoginStatus(@Url String url, @QueryMap Map<String, String> paramsMap);
    
    /**
     * Returns CommonBusiMessage rather than String, so the Retrofit instance needs a converter
     * that can build that type from the response body.
     */
    @POST
    Call<CommonBusiMessage> getCombizData(@Url String url, @QueryMap Map<String, String> paramsMap);

    @POST
    Call<String> getLoginInfo(@Url String url, @QueryMap Map<String, String> paramsMap);
    
    @POST
    Call<String> getPersonalInfo(@Url String url, @QueryMap Map<String, String> paramsMap);
    
    @POST
    Call<String> getLoginOut(@Url String url, @QueryMap Map<String, String> paramsMap);
    
    @POST
    Call<String> inPutLocInfo(@Url String url, @QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST
    Call<String> sendPostRequest(@Url String url, @FieldMap Map<String, String> paramsMap);
}
