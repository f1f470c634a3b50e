/*
 * Replaces direct HTTP calls on OkHttp 2 clients, OkUrlFactory, OkHttp 3 clients and Retrofit 2
 * calls with static wrappers. Each wrapper first hands DataRecorder a label naming the call kind
 * together with the request URL. It then performs the original call and returns its result
 * unchanged.
 */
package com.welvilio.agent.android.instrumentation;

import com.welvilio.log.LoggerFactory;
import com.welvilio.net.DataRecorder;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;

import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Callback;

/**
 * Name: OkHttpInstrumentation
 * Describe: OkHttp监控插装
 */
public class OkHttpInstrumentation {
      public static HttpURLConnection open(OkUrlFactory okUrlFactory,URL url) {
          DataRecorder.record(null, "okhttp-urlconnection/open", url);
          return okUrlFactory.open(url);
      }

      public static Call newCall(OkHttpClient okHttpClient,Request request){
          DataRecorder.record(null, "okhttp/newCall", request.url());
          return okHttpClient.newCall(request);
      }

  public static okhttp3.Call newCall3(okhttp3.OkHttpClient okHttpClient,okhttp3.Request request){
      // OkHttp 3 requests carry an HttpUrl, so url() converts it to the java.net.URL the recorder
      // receives.
      DataRecorder.record(null, "okhttp3/newCall", request.url().url());
      return okHttpClient.newCall(request);
  }


    public static void enqueue(retrofit2.Call call, Callback callback){
        DataRecorder.record(null, "retrofit2/enqueue", call.request().url().url());
        call.enqueue(callback);
    }

    public static retrofit2.Response execute(retrofit2.Call call)throws Exception{
          // Stays true only while recording runs, which is how the catch below tells a recording
          // failure from a failure of the request itself.
          boolean error = true;
          retrofit2.Response response ;
          try {
              DataRecorder.record( null, "retrofit2/execute", call.request().url().url());
              // 记录失败时仍执行请求，请求本身失败则抛出
              error = false;
              response=call.execute();
          } catch (Exception e) {
              LoggerFactory.getLogger().exception("retrofit2.Call.execute() error", e);
              if (!error) {
                  throw e;
              }
              // Reached only when recording threw; an exception from this second attempt is not
              // caught and leaves the method without being logged.
              response=call.execute();
          } return response;
    }

 }
