/*
 * Performs one blocking HTTP call per execute and reports the outcome twice: through the optional
 * HttpCallback, called on the same thread before returning, and through the returned HttpResponse.
 * A non-null parameter list makes the call a form-encoded POST whose body comes from buildQuery; a
 * null list makes it a GET. The body is read by readStream, through a GZIP decoder when the server
 * marks it gzip, and the connection is disconnected in the finally block once opened.
 */
package com.fenrenix.adpush.net;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.fenrenix.adpush.util.PushLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.GZIPInputStream;

@Instrumented
public class HttpRequest {
    private final String tag = HttpRequest.class.getName();

    HttpCallback callback;

    String url;


    public HttpRequest(String url, HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * Skips any pair whose key or value is null or empty and encodes only the value as UTF-8. For
     * [("a","x y"), ("b",""), ("c","1")] the result is "a=x+y&c=1"; a null or empty list gives
     * null, and a list where every pair is skipped gives an empty string.
     */
    private String buildQuery(List<RequestParam> params) {
        if (null == params || params.isEmpty()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        for (RequestParam param : params) {
            String key = param.getKey();
            String value = param.getValue();
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
                continue;
            }

            if (isFirst) {
                isFirst = false;
            } else {
                // 拼接前一个构造结束后。继续拼接后续的构造
                sb.append("&");
            }
            try {
                sb.append(String.format("%s=%s", key, URLEncoder.encode(value, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
            }

        }
        return sb.toString();
    }



    public HttpResponse execute(List<RequestParam> params) {
        HttpResponse result = new HttpResponse();

        HttpURLConnection httpCon = null;
        try {
            URL url1 = new URL(url);
            httpCon = (HttpURLConnection) HttpInstrumentation.openConnection(url1.openConnection());
            // Connect and read each time out after 8000 ms; a timeout surfaces as an exception and
            // reaches the callback with code -1.
            httpCon.setReadTimeout(8000);
            httpCon.setConnectTimeout(8000);
            httpCon.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpCon.setRequestProperty("Accept-Encoding", "gzip");
            httpCon.setRequestProperty("connection", "Close");

            // A non-null but empty list still produces a POST, only with no body written, because
            // buildQuery returns null and the write is skipped.
            if (null != params) {
                httpCon.setRequestMethod("POST");
                httpCon.setDoInput(true);
                httpCon.setDoOutput(true);
                OutputStream out = httpCon.getOutputStream();
                String paramStr = buildQuery(params);
                if (!TextUtils.isEmpty(paramStr)) {
                    out.write(paramStr.getBytes("utf-8"));
                }
                out.flush();
                out.close();
            } else {
                httpCon.setRequestMethod("GET");
            }
            httpCon.connect();

            result.statusCode = httpCon.getResponseCode();
            InputStream in;
            // Only 200 counts as success; any other code, including other 2xx codes, reads the
            // error stream and goes to onError.
            if (HttpURLConnection.HTTP_OK == result.statusCode) {
                in = httpCon.getInputStream();
            } else {
                in = httpCon.getErrorStream();
            }

            String contentEncoding = httpCon.getContentEncoding();
            // Checked because Accept-Encoding: gzip is requested above, yet the server decides
            // whether the body is actually compressed.
            if (null != contentEncoding && contentEncoding.contains("gzip")) {
                PushLog.logError(tag, "GZIPInputStream ==== ");
                in = new GZIPInputStream(in);
            }
            result.body = readStream(in);
            if (HttpURLConnection.HTTP_OK != result.statusCode) {
                PushLog.logError(tag,  "ERROR CODE IS: " +  result.statusCode + ",ERROR MSG Is:" + result.body);
                if (callback != null) {
                    callback.onError(result.statusCode, new Exception(result.body));
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(result.body);

                }
            }
        } catch (Exception exception) {
            // Any failure, from a malformed URL to an I/O error, lands here: the body becomes the
            // exception message and the callback gets -1 with the exception.
            PushLog.logDebug(tag, "http connection error： " + exception);
            result.body = exception.getMessage();

            if (callback != null) {
                callback.onError(-1, exception);
            }
        } finally {
            if (null != httpCon) {
                httpCon.disconnect();
            }
        }
        return result;
    }
    /**
     * Reads to the end in 1024-byte chunks and closes the stream in every case; returns null for a
     * null stream or a read error, and decodes the bytes with the platform default charset.
     */
    public String readStream(InputStream sis) {
        if (null == sis) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = -1;
            byte[] bytes = new byte[1024];
            while ((i = sis.read(bytes)) != -1) {
                baos.write(bytes, 0, i);
            }
            baos.close();
            String str = new String(baos.toByteArray());
            return str;
        } catch (Exception e) {
            PushLog.logError(tag, e.toString());
        } finally {
            try {
                if (null != sis) {
                    sis.close();
                }
            } catch (IOException e) {
                PushLog.logError(tag, e.toString());
            }

        }
        return null;
    }
}
