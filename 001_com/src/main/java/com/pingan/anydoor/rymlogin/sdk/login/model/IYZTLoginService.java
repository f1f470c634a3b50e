/*
 * Declares the Retrofit calls of the login flow. Each method sends a POST to the full address
 * passed as url, with the map entries added as query parameters rather than as a body. Each
 * returns a Call that the caller must execute or enqueue, and the Retrofit instance's converter
 * builds the declared return type.
 */
package com.pingan.anydoor.rymlogin.sdk.login.model;

import com.pingan.anydoor.rymlogin.sdk.login.bean.YZTAuthResultContainerBean;
import com.pingan.anydoor.rymlogin.sdk.login.bean.YZTImageResultContainerBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IYZTLoginService {

    /**
     * Returns the raw response text and leaves parsing to the caller.
     */
    @POST
    Call<String> exRequest(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<YZTAuthResultContainerBean> commonAuth(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<YZTAuthResultContainerBean> otpAuth(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<YZTAuthResultContainerBean> authUpgradeService(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<YZTAuthResultContainerBean> getToken(@Url String url, @QueryMap Map<String, String> params);

    /**
     * This method and the next two return the image result container; the other methods, except
     * exRequest, return the auth container.
     */
    @POST
    Call<YZTImageResultContainerBean> isShowImageVcode(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<YZTImageResultContainerBean> sendOtp(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<YZTImageResultContainerBean> changeVcode(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<YZTAuthResultContainerBean> getAppList(@Url String url, @QueryMap Map<String, String> params);
}
