/*
 * Declares Retrofit endpoints whose full URL is passed on each call through @Url, which takes the
 * place of the client's base URL. The two sendPostRequest overloads differ in their body:
 * form-encoded fields, or a prebuilt RequestBody sent with a JSON content type. download and
 * loadBitmap return the raw ResponseBody, and queryPlugin sends its map as query parameters and
 * converts the reply to a Manifest.
 */
package com.pingan.anydoor.library.http;

import com.pingan.anydoor.library.hfcache.model.Manifest;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface INetAPI {

    @POST
    @FormUrlEncoded
    Call<String> sendPostRequest(@Url String requestUrl,
                                 @FieldMap Map<String, String> params);

    @POST
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Call<String> sendPostRequest(@Url String requestUrl, @Body RequestBody json);

    @GET
    Call<ResponseBody> download(@Url String path);

    @POST
    Call<Manifest> queryPlugin(@Url String requestUrl, @QueryMap Map<String, String> params);

    @GET
    Call<ResponseBody> loadBitmap(@Url String path);
}
