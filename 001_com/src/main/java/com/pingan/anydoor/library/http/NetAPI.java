/*
 * Shared HTTP layer built on OkHttp and Retrofit. init stores the Context and builds, once, a main
 * client and Retrofit instance with a cookie jar, an authenticator, User-Agent rewriting, and
 * scalar then JSON converters. getApi and create(Class) reuse that instance, while create with a
 * timeout and getDownloadApi with a listener build a fresh client on every call. sendRequest and
 * sendSyncRequest run a Call, keep it in mRequestMap under a numeric tag while it is in flight,
 * and map the outcome onto INetCallback. Error texts are looked up with the Context given to init.
 */
package com.pingan.anydoor.library.http;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.OkHttpInstrumentation;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.config.CookieManager;
import com.pingan.anydoor.library.http.converter.JsonConverterFactory;
import com.pingan.anydoor.library.http.download.DownloadProgressInterceptor;
import com.pingan.anydoor.library.http.download.DownloadProgressListener;
import com.pingan.anydoor.library.http.easyretrofit.config.AuthenticatorManager;
import com.pingan.anydoor.library.http.easyretrofit.download.DownLoadService;
import com.pingan.anydoor.library.http.utils.NetErrStringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求基类
 */

@Instrumented
public class NetAPI {
    /**
     * Log tag used by both interceptors.
     */
    public static final String TAG = "rym-http url";

    /**
     * Value is in seconds. It sets the main client's read timeout and all three timeouts of the
     * download clients.
     */
    private final int HTTP_TIME_OUT = 15;
    protected final String BASE_URL = "https://www.baidu.com/";
    protected Context context;
    protected Retrofit retrofit;
    /**
     * Executor on which sendRequest prepares and enqueues each call, so the caller's thread
     * returns at once.
     */
    private Executor mExecutorService = RymThreadPoolUtil.getThreadPool();
    protected OkHttpClient okHttpClient;
    /**
     * Null until init has been called.
     */
    public Context getContext(){
        return context;
    }

    /**
     * Created eagerly. The constructor is public, so other instances can exist, each with its own
     * Retrofit and request map.
     */
    private static NetAPI sInstance = new NetAPI();

    public NetAPI() {
    }

    public static NetAPI getInstance() {
        return sInstance;
    }

    /**
     * The context is assigned outside the lock. A repeated init only swaps the context, because
     * initRetrofit returns early once retrofit exists.
     */
    public NetAPI init(Context context) {
        this.context = context;
        synchronized (this) {
            initRetrofit();
            return this;
        }
    }

    /**
     * Not synchronized itself; every caller holds the instance lock. Retrofit tries converter
     * factories in the order added, so String and primitive bodies go to the scalars converter
     * before the JSON one. downLoadService is created here, so it stays null until one of init,
     * create or getApi has run.
     */
    private void initRetrofit() {
        if(null != retrofit){
            return ;
        }
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieManager()).addInterceptor(new LoggingInterceptor()).authenticator(new AuthenticatorManager())//认证机制
                .build();

        retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();

        downLoadService = retrofit.create(DownLoadService.class);
    }

    /**
     * retrofit is checked outside the lock and checked again inside initRetrofit, so concurrent
     * first callers build it once.
     */
    public <T> T create(Class<T> service) {
        if (retrofit == null) {
            synchronized (this) {
                initRetrofit();
            }
        }
        return retrofit.create(service);
    }

    /**
     * Builds a new client and Retrofit on each call, with timeOut applied to the connect, read and
     * write timeouts alike. Here the logging interceptor is added as a network interceptor, so
     * unlike in the main client it runs once per network attempt, including redirects and retries.
     */
    public <T> T create(Class<T> service, int timeOut) {
        Interceptor loggingInterceptor = new LoggingInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .cookieJar(new CookieManager()).addNetworkInterceptor(loggingInterceptor).authenticator(new AuthenticatorManager())//认证机制
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    /**
     * Casts the main client's cookie jar, so okHttpClient must already have been built by init,
     * create or getApi; clients from other factory methods have their own CookieManager instances.
     */
    public void clearCookie(){
        ((CookieManager) okHttpClient.cookieJar()).clearCookie();
    }

    public INetAPI getApi() {
        return getApi(INetAPI.class);
    }

    public <T> T getApi(Class<T> service) {
        if (retrofit == null) {
            synchronized (this) {
                initRetrofit();
            }
        }
        return retrofit.create(service);
    }

    /**
     * Retrofit allows a Call to run only once, so a call already executed is cloned. Its tag is
     * registered so the completion handlers can remove it again. On completion: a 2xx reply with a
     * body calls onSuccess; a 2xx reply with a null body calls onFailed(code, "result = null");
     * any other status gets localized text; a transport failure reports -100 with the throwable's
     * text.
     */
    public <T> void sendRequest(final Call<T> reqCall, final INetCallback<T> callback) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                final Call<T> call;
                if (reqCall.isExecuted()) {
                    call = reqCall.clone();
                } else {
                    call = reqCall;
                }

                final String tag = nextTag();
                addCall(tag, call);

                Callback callbackWrapper = new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> rspCall, Response<T> response) {
                        if (null == callback) return;

                        cancelCall(tag);
                        if (response.isSuccessful()) {
                            T ret = response.body();
                            if (null != ret) {
                                callback.onSuccess(ret);
                            } else {
                                callback.onFailed(response.code(), "result = null");
                            }
                        } else {
                            callback.onFailed(response.code(), NetErrStringUtils.getErrString(
                                    context, response.code()));
                        }

                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        if (null == callback) return;

                        cancelCall(tag);
                        callback.onFailed(-100, t != null ? t.toString() : "未知错误");
                    }
                };

                if (call instanceof Call) {
                    OkHttpInstrumentation.enqueue((Call)call, callbackWrapper);
                } else {
                    call.enqueue(callbackWrapper);
                }
            }
        });
    }

    /**
     * Blocks the calling thread. any exception reports -1, and the tag
     * entry is always removed in finally.
     */
    public <T> void sendSyncRequest(Call<T> reqCall, INetCallback<T> callback) {
        // A 2xx reply whose body is null reports onFailed with the status code and an empty
        // message.
        if (callback == null) {
            return;
        }

        final String tag = nextTag();
        try {
            final Call<T> call;
            if (reqCall.isExecuted()) {
                call = reqCall.clone();
            } else {
                call = reqCall;
            }

            Response<T> response;
            if (call instanceof Call) {
                response = OkHttpInstrumentation.execute((Call)call);
            } else {
                response = call.execute();
            }

            addCall(tag, call);
            if (!response.isSuccessful()) {
                callback.onFailed(response.code(), NetErrStringUtils.getErrString(context, response.code()));
                return;
            }

            T ret = response.body();
            if (null != ret) {
                callback.onSuccess(ret);
            } else {
                callback.onFailed(response.code(), "");
            }
        } catch (Exception e) {
            // IOException from execute and runtime exceptions, including any thrown inside the
            // callback, end up here; the message is built from the exception.
            callback.onFailed(-1, NetErrStringUtils.getErrString(context, e));
        } finally {
            cancelCall(tag);
        }
    }

    private static final String USER_AGENT_HEADER_NAME = "User-Agent";
    /**
     * 10 * 1024 * 1024 = 10,485,760.
     */
    private final long MULTI_LINE = 10 * 1024 * 1024;

    /**
     * Inner class, so it needs a NetAPI instance for userAgentHeaderValue. Any User-Agent the
     * caller set is removed and replaced with the fixed value. The log line shows the URL and the
     * body object's toString.
     */
    public class LoggingInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            //因为要做动态的userAgent，所以需要先构建一个新的request，然后指定userAgent用以覆盖原来的userAgent
            Request requestUserAgent = request.newBuilder()
                    .removeHeader(USER_AGENT_HEADER_NAME)
                    .addHeader(USER_AGENT_HEADER_NAME, userAgentHeaderValue)
                    .build();

            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
             Logger.d(TAG, "url = " + request.url() + ", body = " + request.body());

            okhttp3.Response response ;
            try {
                // Any exception from the rest of the chain is rethrown as IOException carrying its
                // text, the only checked type intercept may throw.
                response = chain.proceed(requestUserAgent);
            } catch (Exception e) {
                throw new IOException(e.toString());
            }

            "https://gateway.example/lottery/redirect/api/h5GateWayRedirect.do?".equals("");

            return response;

        }
    }

    public class VerifyH5Interceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            Logger.d(TAG, "dev2 url = " + request.url() + ", body = " + request.body());

            okhttp3.Response response ;
            if (request.url().toString().contains("https://res-test.example/web/anydoor_h5_main/dist/anydoor_h5.html#/left2-center-right?appId=YOUR_APP_ID")) {
                Logger.d("dev009"+"start time2:"+System.currentTimeMillis());
                //因为要做动态的userAgent，所以需要先构建一个新的request，然后指定userAgent用以覆盖原来的userAgent
                Request requestVerify = request.newBuilder()
                        .removeHeader(USER_AGENT_HEADER_NAME)
                        .addHeader(USER_AGENT_HEADER_NAME, userAgentHeaderValue)
                        .build();

                try {
                    response = chain.proceed(requestVerify);
                } catch (Exception e) {
                    throw new IOException(e.toString());
                }

                okhttp3.Response.Builder builder = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached")
                        .removeHeader("Pragma");
                return builder.build();


            }

                Request requestVerify = request.newBuilder()
                        .removeHeader(USER_AGENT_HEADER_NAME)
                        .addHeader(USER_AGENT_HEADER_NAME, userAgentHeaderValue)
                        .build();

                try {
                    response = chain.proceed(requestVerify);
                } catch (Exception e) {
                    throw new IOException(e.toString());
                }

                okhttp3.Response.Builder builder = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached")
                        .removeHeader("Pragma");
                return builder.build();
        }
    }


    /**
     * Concurrent map, because calls are registered on executor threads and removed from response
     * callback threads.
     */
    private Map<String, Call> mRequestMap = new ConcurrentHashMap<String, Call>();

    private int requestIndex = 0;

    /**
     * Synchronized so concurrent increments are not lost. Tags run "1", "2" and so on; past
     * Integer.MAX_VALUE the counter wraps to "-2147483648".
     */
    private synchronized String nextTag() {
        return String.valueOf(++requestIndex);
    }

    /**
     * A null tag is ignored, and a repeated tag replaces the earlier call.
     */
    private void addCall(String tag, Call reqCall) {
        if (tag == null) {
            return;
        }
        mRequestMap.put(tag, reqCall);
    }

    /**
     * A null tag returns false. A tag not in the map returns true, since the call has already
     * finished or was never registered. Otherwise the call is cancelled and its entry removed.
     */
    public boolean cancelCall(String tag) {
        if (tag == null) {
            return false;
        }
        if (!mRequestMap.containsKey(tag)) {
            return true;
        }
        Call call = mRequestMap.get(tag);
        if (call != null) {
            call.cancel();
        }
        mRequestMap.remove(tag);
        return true;
    }

    /**
     * Built lazily, with no converter factories, so services created from it can only use
     * Retrofit's built-in types such as ResponseBody.
     */
    protected Retrofit h5DownloadRetrofit;

    /**
     * Unlike the main client, this one has no authenticator and uses the 15 s limit for all three
     * timeouts; callers hold the instance lock.
     */
    private void initDownloadRetrofitNotListener() {
        if(null != h5DownloadRetrofit){
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addNetworkInterceptor(new LoggingInterceptor()).retryOnConnectionFailure(true)
                .readTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
                .cookieJar(new CookieManager())
                .build();
        h5DownloadRetrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(okHttpClient).build();
    }

    public INetAPI getDownloadApi(DownloadProgressListener downloadProgressListener) {
        return getDownloadApi(INetAPI.class, downloadProgressListener);
    }

    /**
     * A progress listener gets its own client and Retrofit on every call, because the
     * DownloadProgressInterceptor is bound to that listener. Without a listener the shared, lazily
     * built instance is used.
     */
    public <T> T getDownloadApi(Class<T> service, DownloadProgressListener downloadProgressListener) {
        if(null != downloadProgressListener) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addNetworkInterceptor(new LoggingInterceptor())
                    .addInterceptor(new DownloadProgressInterceptor(downloadProgressListener))
                    .retryOnConnectionFailure(true)
                    .readTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .connectTimeout(HTTP_TIME_OUT, TimeUnit.SECONDS)
                    .cookieJar(new CookieManager())
                    .build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient).build();
            return retrofit.create(service);
        }else{
            if (h5DownloadRetrofit == null) {
                synchronized (this) {
                    initDownloadRetrofitNotListener();
                }
            }
            return h5DownloadRetrofit.create(service);
        }

    }

    /**
     * Set in initRetrofit; null before that.
     */
    private DownLoadService downLoadService ;
    public DownLoadService getDownLoadService(){
        return downLoadService ;
    }

    /**
     * Fixed User-Agent value sent by both interceptors.
     */
    private final String userAgentHeaderValue = "Anydoor";

}
