package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Gateway calls and plain HTTP calls that wait for their answer (never on the main thread).
 */
public class SyncApiRequest {

    /**
     * Status and body of a plain HTTP call.
     */
    public static class HttpResponse {
        public int statusCode;
        public String body;

        public HttpResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    public static JkResponse sendRequest(JkRequest request) {
        return sendRequest(request, true);
    }

    /**
     * handleError: a code other than 0 goes to the error handler of JkConfigManager.
     */
    public static JkResponse sendRequest(JkRequest request, boolean handleError) {
        JkResponse response = OKHttpManager.getInstance().execute(request);
        if (handleError && response.getErrorCode() != 0) {
            JkConfigManager.IErrorHandler handler = JkConfigManager.getInstance().getErrorHandler();
            if (handler != null) {
                handler.onError(response);
            }
        }
        return response;
    }

    /**
     * The answer's content (first element), or null.
     */
    public static JSONObject parseResult(JkResponse response) {
        return response == null ? null : response.getContent();
    }

    /**
     * POSTs the text to the url; null when the url can't be reached.
     */
    public static HttpResponse post(String url, String message) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), message);
        Request request = new Request.Builder().url(url).post(body).build();
        try {
            Response response = OKHttpManager.getInstance().getClient().newCall(request).execute();
            try {
                return new HttpResponse(response.code(), response.body() == null ? null : response.body().string());
            } finally {
                response.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * POSTs an empty body with the given headers; the status code, or -1 when the url can't be
     * reached.
     */
    public static int postHeaders(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0]));
        addHeaders(builder, headers);
        try {
            Response response = OKHttpManager.getInstance().getClient().newCall(builder.build()).execute();
            int code = response.code();
            response.close();
            return code;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * GETs the url with the given headers; the open response (the caller reads and closes it), or
     * null when the url can't be reached or answers with an error.
     */
    public static Response getResponse(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).get();
        addHeaders(builder, headers);
        try {
            Response response = OKHttpManager.getInstance().getClient().newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            return response;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Downloads the url into target; the number of bytes written, 0 on failure.
     */
    public static long downloadFile(String url, Map<String, String> headers, File target) {
        Response response = getResponse(url, headers);
        if (response == null || response.body() == null) {
            return 0;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = 0;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = response.body().byteStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            total = 0;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            response.close();
        }
        return total;
    }

    /**
     * Uploads the file to the bucket "tfs" of the file service (see FileUploader); the answer's
     * JSON ({"code":0,"content":{"<file name>":"<stored name>"}}), or null.
     */
    public static String uploadFile(String filePath) {
        return FileUploader.upload(filePath, new File(filePath).getName(), false, "tfs");
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
    }
}
