/*
 * Runs one HTTP request from start to finish on the calling thread. excuteHttp creates a fresh
 * HttpCore for each request. run checks connectivity and lets the request short-circuit.
 * httpConnect then opens, configures, writes and reads an HttpURLConnection, retrying on failure,
 * and a global repeat filter may trigger one more full round. The urlConnection field is the state
 * the private helpers share, so they must run in the order openConnection, setHttpProperty,
 * handleParam, connect, handleResponseHead, handleResponseData. Results go out through HttpThread
 * and the request's onPostExecute, and most failures become HttpResponse objects with numeric
 * codes instead of exceptions.
 */
package com.quanora.framework.basiclibrary.http;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.quanora.framework.basiclibrary.http.exception.NotFoundUrlException;
import com.quanora.framework.basiclibrary.http.listener.HttpFilterListener;
import com.quanora.framework.basiclibrary.http.listener.HttpWriteParamCallback;
import com.quanora.framework.basiclibrary.http.util.ApplicationUtil;
import com.quanora.framework.basiclibrary.http.util.DesecUtil;
import com.quanora.framework.basiclibrary.http.util.NetworkUtils;
import com.quanora.framework.basiclibrary.http.util.Tools;
import com.quanora.framework.basiclibrary.log.PALog;

import java.io.DataOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

/**
 * http交互实体类
 */
@Instrumented
public class HttpCore {
    private final String TAG = HttpCore.class.getSimpleName();
    /**
     * Connection for the current attempt only: openConnection replaces it on every retry, and
     * every later step of httpConnect reads it.
     */
    private HttpURLConnection urlConnection;
    private HttpRequest mHttpRequest;

    /**
     * Static context set by init and passed to the network check in run, so init is expected
     * before the first excuteHttp.
     */
    private static Context mContext;
    /**
     * 是否使用严格主机名验证 默认使用系统默认验证
     */
    private static boolean isVerifyHttp;


    private HttpCore(HttpRequest httpRequest) {
        mHttpRequest = httpRequest;
    }

    /**
     * Both values are static, so a later call changes behaviour for every request that starts
     * afterwards on any thread.
     */
    public static void init(Context context, boolean isVerify) {
        mContext = context;
        isVerifyHttp = isVerify;
    }

    /**
     * 公开的http入口
     *
     * @param httpRequest 执行的任务实体类
     * @return 返回的任务结果实体类
     */
    public static HttpResponse excuteHttp(HttpRequest httpRequest) {
        // A new instance per call keeps urlConnection private to this request, so requests running
        // on different threads do not share a connection.
        HttpCore httpCore = new HttpCore(httpRequest);
        return httpCore.run();
    }

    /**
     * 框架http入口
     *
     * @return 返回http请求结果
     */
    private HttpResponse run() {
        try {
            HttpResponse httpResponse;
            // With no network, code 101 is produced without touching the network; with a network,
            // the request's own onPreExecute() may still return a ready response.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                httpResponse = mHttpRequest.onPreExecute();
            } else {
                //框架层返回的无网络错误
                httpResponse = mHttpRequest.createErrorResponse(101, mHttpRequest);
            }

            // A ready response, either the pre-execute result or the no-network error, is posted
            // as finished and returned at once; postHttpBegin and onPostExecute are skipped for
            // it.
            if (httpResponse != null) {
                HttpThread.postHttpFinish(mHttpRequest, httpResponse);
                return httpResponse;
            }
            HttpThread.postHttpBegin(mHttpRequest);
            //连接网络
            httpResponse = httpConnect(mHttpRequest);
            // httpConnect never returns null because it falls back to code 1, and the filter
            // returns either that response or a fresh httpConnect result, so getStateCode below
            // always has an object to read.
            httpResponse = httpRepeatFilter(httpResponse, mHttpRequest);
            HttpThread.postHttpFinish(mHttpRequest, httpResponse);
            // State code 0 is the success marker used throughout this class; any other code,
            // including the framework codes 1, 102 and 103, reports failure to onPostExecute.
            if (httpResponse.getStateCode() == 0) {
                mHttpRequest.onPostExecute(true);
            } else {
                mHttpRequest.onPostExecute(false);
            }
            return httpResponse;
        } catch (HttpOperateException e) {
            e.printStackTrace();
            // onPostExecute(false) still runs before the rethrow, so the request records a failure
            // even though the caller gets a RuntimeException instead of a response.
            mHttpRequest.onPostExecute(false);
            throw new RuntimeException("崩溃了");
        } catch (Exception e) {
            e.printStackTrace();
            PALog.e(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " " + "HttpThread 连接失败 ：URL ==> " + mHttpRequest.getUrl() + " Exception:"
                    + e.toString());
            // Any other exception is logged with the request class, thread and URL, and the error
            // response built by HttpThread.postHttpError is returned instead of being thrown.
            return HttpThread.postHttpError(mHttpRequest);
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, so the Exception clause above does not catch it; it
            // takes the same error-response path, while other Errors still propagate.
            e.printStackTrace();
            PALog.e(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " 内存溺出");
            return HttpThread.postHttpError(mHttpRequest);
        }
    }

    /**
     * Http重复请求 过滤器
     *
     * @param httpResponse 请求结果实体类
     * @param httpRequest  请求任务实体类
     * @return 重新请求的结果
     * @throws Exception
     */
    private HttpResponse httpRepeatFilter(HttpResponse httpResponse, HttpRequest httpRequest) throws Exception {
        // The listener is global and is read from HttpConnector on every call. When it returns
        // true, the request runs again through httpConnect with its full retry loop, and only that
        // second result is kept. The filter is consulted once, so at most two rounds happen.
        HttpFilterListener httpRepeatFilterCallback = HttpConnector.getHttpFilterListener();
        if (httpRepeatFilterCallback != null) {
            if (httpRepeatFilterCallback.onRepeatFilter(httpRequest, httpResponse)) {
                return httpConnect(httpRequest);
            }
        }
        return httpResponse;
    }

    /**
     * 网络连接
     *
     * @return 网络请求结果
     * @throws Exception
     */
    private HttpResponse httpConnect(HttpRequest httpRequest) throws Exception {
        HttpResponse httpResponse = null;
        int repeatCount = httpRequest.getRepeatCount();
        // Total attempts are repeatCount + 1 when repeatCount >= 0, because i starts at 0 and the
        // loop continues while repeatCount >= ++i. For example, repeatCount 2 gives attempts with
        // i = 0, 1 and 2, while repeatCount 0 or any negative value gives exactly one attempt.
        int i = 0;
        do {
            // The steps must keep this order: the connection must exist before headers are set,
            // and headers must be set before handleParam writes a POST body, because
            // getOutputStream opens the connection. The explicit connect() below is then ignored
            // if the connection is already open.
            try {
                //联网 打开URL连接
                openConnection(httpRequest);
                //设置连接属性
                setHttpProperty(httpRequest);
                //处理URL
                handleParam(httpRequest);
                PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "HttpThread  准备开始建立连接");
                //联网
                urlConnection.connect();
                PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "HttpThread  已经成功建立连接");
                //处理服务器Head返回的数据
                if (handleResponseHead()) {
                    //处理cookie
                    HttpCookie.getResponseCookies(urlConnection, mHttpRequest.getClass().getSimpleName());
                    //处理返回数据流
                    httpResponse = handleResponseData(httpRequest);
                    // Only state code 0 ends the loop early. A parsed non-zero response is kept,
                    // is replaced by a later attempt that sets a response, and is returned if none
                    // succeeds.
                    if (httpResponse.getStateCode() == 0) {
                        break;
                    }
                }
            } catch (SocketTimeoutException e) {
                // Timeouts and 404s overwrite httpResponse with codes 102 and 103, so a failure on
                // the last attempt is what gets returned.
                httpResponse = httpRequest.createErrorResponse(102, httpRequest);
                PALog.w(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "HttpThread  网络交互失败  " + e.toString());
                e.printStackTrace();
            } catch (NotFoundUrlException e) {
                httpResponse = httpRequest.createErrorResponse(103, httpRequest);
                PALog.w(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "HttpThread  请求地址没有部署,404  " + e.toString());
                e.printStackTrace();
            } catch (Exception e) {
                // This catch leaves httpResponse unchanged, keeping the previous attempt's result,
                // or null if there was none.
                PALog.w(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "HttpThread  网络交互失败  " + e.toString());
                e.printStackTrace();
            }

            // Logged after every attempt that did not break out, including failures caught above;
            // i here is the zero-based index of the attempt just finished.
            PALog.w(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " " + "HttpThread  网络交互失败  " + "当前尝试次数" + i + "  需要尝试次数" + repeatCount);
        } while (repeatCount >= ++i);

        //当HttpCore层解析遇到问题 无法拼装结果实体类的时候，那么返回框架层定义的错误码 帮助开发者定位EXP
        if (httpResponse == null) {
            httpResponse = httpRequest.createErrorResponse(1, httpRequest);
        }

        return httpResponse;
    }

    /**
     * 联网 打开URL连接
     *
     * @param httpRequest 请求任务实体类
     * @throws Exception
     */
    private void openConnection(HttpRequest httpRequest) throws Exception {
        String url = null;
        // POST keeps parameters out of the URL because handleParam writes them into the body; any
        // other method has them appended as a query string by initURL.
        if ("POST".equals(httpRequest.getRequestMethod())) {
            url = HttpHelper.initURL(httpRequest.getUrl(), null, httpRequest.getClass().getSimpleName());
            PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " " + "POST 打开连接：");
        } else {
            url = HttpHelper.initURL(httpRequest.getUrl(), httpRequest.getParamData(), httpRequest.getClass().getSimpleName());
            PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " " + "GET 打开连接：");
        }
        PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                + Thread.currentThread().getName() + "  开始请求==> " + url);

        // initURL returns null when the URL has no usable protocol or encoding fails. That case
        // becomes a generic Exception, which httpConnect logs and retries without setting a
        // response.
        if (url != null) {
            URL mURL = new URL(url);
            // The prefix test is case-sensitive and also decides the HttpsURLConnection casts
            // below, so only URLs beginning with lowercase "https" get the TLS settings.
            if (url.startsWith("https")) {
                // Both branches change the default socket factory of HttpsURLConnection before
                // opening the connection, so this connection picks it up, and so does every other
                // HttpsURLConnection opened afterwards. In this branch the factory is rebuilt on
                // every request, and hostnames are checked with the strict verifier.
                if (isVerifyHttp) {
                    try {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        // Passing null for key managers, trust managers and random source makes
                        // the TLS context use the platform defaults.
                        sslContext.init(null, null, null);
                        //取得SSL的SSLSocketFactory对象
                        javax.net.ssl.SSLSocketFactory sf = sslContext.getSocketFactory();
                        //跟https服务器连接时，需要通过这一步
                        HttpsURLConnection.setDefaultSSLSocketFactory(sf);
                    } catch (Exception e) {
                        // A failure here is only printed; the connection still opens with whatever
                        // default factory was already installed.
                        e.printStackTrace();
                    }

                    urlConnection = (HttpsURLConnection) HttpInstrumentation.openConnection(mURL.openConnection());
                    ((HttpsURLConnection) urlConnection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                } else {
                    // trustAllHosts installs its factory only once per process, and DO_NOT_VERIFY
                    // delegates to the platform default hostname verifier.
                    HttpHelper.trustAllHosts();
                    urlConnection = (HttpsURLConnection) HttpInstrumentation.openConnection(mURL.openConnection());
                    ((HttpsURLConnection) urlConnection).setHostnameVerifier(HttpHelper.DO_NOT_VERIFY);
                }
            } else {
                urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(mURL.openConnection());
            }
        } else {
            throw new Exception("请求url地址错误  URL:" + url);
        }
        urlConnection.setDoInput(true);
    }

    /**
     * 设置连接属性
     *
     * @param httpRequest 请求任务实体类
     * @throws Exception
     */
    private void setHttpProperty(HttpRequest httpRequest) throws Exception {
        //设置连接属性
        urlConnection.setConnectTimeout((int) httpRequest.getConnectTimeout());
        // Timeouts come from the request and are narrowed to int by the cast; for
        // HttpURLConnection, zero means wait indefinitely.
        urlConnection.setReadTimeout((int) httpRequest.getReadTimeout());
        // Cookies are looked up by URL and request class name; when none are found, a null Cookie
        // value is passed to setRequestProperty.
        Object o = HttpCookie.getRequestCookies(httpRequest.getUrl(), httpRequest.getClass().getSimpleName());
        String cookieP = null;
        if (o != null) {
            cookieP = o.toString();
        }

        urlConnection.setRequestProperty("Cookie", cookieP);
        urlConnection.setRequestProperty("connection", "keep-alive");
        urlConnection
                .setRequestProperty(
                        "Accept",
                        "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
        urlConnection.setRequestProperty("Accept-Language", "zh-CN");
        urlConnection.setRequestProperty("Charset", "UTF-8");
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Header order matters. The defaults above are set first, then the request's
        // onPreExecute(urlConnection) hook may change the connection. The header map then
        // overrides any same-named header, because setRequestProperty replaces. Finally,
        // setGeneralHttpProperty adds values rather than replacing them.
        httpRequest.onPreExecute(urlConnection);
        HashMap<String, Object> mapHeader = httpRequest.getHeaderMap();
        // 遍历设置 Header
        if (mapHeader != null) {
            for (String key : mapHeader.keySet()) {
                Object value = mapHeader.get(key);
                String header = "";
                // byte[] values are decoded with the platform default charset; everything else
                // goes through string concatenation, so a null value is sent as the text "null".
                if (value instanceof byte[]) {
                    header = new String((byte[]) value);
                } else {
                    String string = value + "";
                    header = string;
                }
                urlConnection.setRequestProperty(key, header);
            }
        }
        setGeneralHttpProperty();

    }

    /**
     * 设置连接基本属性
     */
    private void setGeneralHttpProperty() {
        // addRequestProperty appends, so a User-Agent already set by the header map or the hook is
        // kept, and this value is added alongside it.
        urlConnection.addRequestProperty("User-Agent", ApplicationUtil.getAppInfo());
        urlConnection.addRequestProperty("rymsdkversion", "20141130");
    }

    /**
     * 处理参数
     *
     * @param httpRequest 请求任务实体类
     * @throws Exception
     */
    private void handleParam(HttpRequest httpRequest) throws Exception {
        //设置POST输出流，写入
        if ("POST".equals(httpRequest.getRequestMethod())) {
            PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " " + "handleParam  POST 正在设置参数");
            // setDoOutput and setRequestMethod must come before getOutputStream, which opens the
            // connection; request properties can no longer be changed after that.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            // A null parameter object leaves the POST without a body.
            if (httpRequest.getParamData() == null) {
                return;
            }

            if (httpRequest.getParamData() instanceof byte[]) {
                byte[] pargramData = (byte[]) httpRequest.getParamData();
                // Raw bytes are written unchanged, with no charset conversion and no call to
                // DesecUtil.
                DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
                // 开始flush参数
                out.write(pargramData, 0, pargramData.length);// byte数组不要设置编码
                out.flush();
                out.close();
                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "handleParam  POST paramData 二进制数据");
            } else if (httpRequest.getParamData() instanceof JSONObject) {
                String useJsonStr = null;
                //增加Json参数支持
                JSONObject object = (JSONObject) httpRequest.getParamData();
                if (object instanceof JSONObject) {
                    useJsonStr = JSONObjectInstrumentation.toString((JSONObject) object);
                } else {
                    useJsonStr = object.toString();
                }

                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "handleParam  POST JsonParam :" + useJsonStr);
                // 发送 POST 请求
                PrintStream ps = new PrintStream(urlConnection.getOutputStream());

                // JSON and map parameters both pass through DesecUtil.compressByteArrary with the
                // request before printing, so whatever it does for this request applies to them
                // but not to byte[] or plain parameters.
                ps.print(DesecUtil.compressByteArrary(useJsonStr, httpRequest));
                // flush输出流的缓冲
                ps.flush();
                ps.close();
            } else if (httpRequest.getParamData() instanceof HashMap) {
                // This branch builds a URL-encoded form string such as a=1&b=x+y, the same format
                // used for GET query strings.
                String mapParam = HttpHelper.getRequestURLParam(httpRequest.getParamData());
                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "handleParam  POST mapParam :" + mapParam);
                // 发送 POST 请求
                PrintStream ps = new PrintStream(urlConnection.getOutputStream());

                ps.print(DesecUtil.compressByteArrary(mapParam, httpRequest));
                // flush输出流的缓冲
                ps.flush();
                ps.close();
            } else if (httpRequest.getParamData() instanceof HttpWriteParamCallback) {
                HttpWriteParamCallback paramCallback = (HttpWriteParamCallback) httpRequest.getParamData();
                // The callback receives the connection itself and must write the body; nothing is
                // flushed or closed here.
                paramCallback.writeParam(urlConnection);
                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "handleParam  POST paramData 自定义格式  ");
            } else {
                // 发送 POST 请求
                PrintStream ps = new PrintStream(urlConnection.getOutputStream());

                // Any other object is printed through String.valueOf by a PrintStream, which uses
                // the platform default charset.
                ps.print(httpRequest.getParamData());
                // flush输出流的缓冲
                ps.flush();
                ps.close();
                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + " " + "handleParam  POST paramData ："
                        + httpRequest.getParamData());
            }
            PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " " + "handleParam  POST 设置参数完毕");
        } else {
            PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " " + "HttpThread  本次请求是GET");
            // Any method other than POST is sent as GET, with its parameters already placed in the
            // URL by openConnection.
            urlConnection.setRequestMethod("GET");
        }
    }

    /**
     * 处理服务器Head返回的数据
     *
     * @return 网络请求状态
     * @throws Exception
     */
    private boolean handleResponseHead() throws Exception {
        int reponseCode = urlConnection.getResponseCode();
        PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                + Thread.currentThread().getName() + " " + "handleResponseHead reponseCode = " + reponseCode);
        // Only 200 and 206 count as success. Any other code reads the error body for the log,
        // disconnects and throws, so this method either returns true or throws, and the caller's
        // if never sees false.
        if (reponseCode != HttpURLConnection.HTTP_OK && reponseCode != HttpURLConnection.HTTP_PARTIAL) {
            String reponseMsg = urlConnection.getResponseMessage();
            String errMsg = "";
            //错误流
            if (urlConnection.getErrorStream() != null) {
                errMsg = Tools.inputStream2String(urlConnection.getErrorStream());
            }
            PALog.e(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + " " + "handleResponseHead reponseCode = " + reponseCode
                    + "   responseMessage:" + reponseMsg + "  errorMsg:" + errMsg);
            urlConnection.disconnect();
            // A 404 becomes NotFoundUrlException so that httpConnect can map it to code 103. Every
            // other failure is a plain Exception, which leaves the previous attempt's response in
            // place.
            if (reponseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new NotFoundUrlException("请求地址Not Found");
            }
            throw new Exception("网络请求错误");
        }
        return true;
    }

    /**
     * 处理返回数据流
     *
     * @param httpRequest 请求任务实体类
     * @return 网络请求结果
     * @throws Exception
     */
    private HttpResponse handleResponseData(HttpRequest httpRequest) throws Exception {
        // Parsing is left to the request's onDoingExecute, which reads the open connection and
        // sets the state code that httpConnect checks.
        HttpResponse httpResponse = httpRequest.onDoingExecute(urlConnection);
        return httpResponse;
    }
}
