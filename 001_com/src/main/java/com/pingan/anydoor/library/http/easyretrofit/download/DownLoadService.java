package com.pingan.anydoor.library.http.easyretrofit.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Streaming downloads, from a byte offset when a download goes on.
 */
public interface DownLoadService {

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> download(@Header("RANGE") String range, @Url String url);
}
