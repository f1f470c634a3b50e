/*
 * Wraps a batch of JSON events in an envelope, gzips it, Base64-encodes and URL-encodes the
 * result, and posts it to a URL, returning true only on HTTP 200. Both public entry points run the
 * same checks in the same order (non-empty URL, non-empty array, connected network) before
 * building the envelope. They differ in the envelope's keys and in whether the encoded text gets
 * an "s=" prefix. compressMessage and postMessage are protected so subclasses such as
 * ExposureEventUploader reuse the same encoding and send steps.
 */
package com.ixrovo.eventanalysis.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.PackageInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class EventUploader {

    /**
     * Returns false without sending when a check fails, the envelope cannot be built or the
     * compressed text comes back empty; otherwise the result of postMessage decides.
     */
    public static boolean uploadEvents(Context context,
                                       String uploadUrl, JSONArray messageBody) {

        if (TextUtils.isEmpty(uploadUrl)) {
            Logger.error("EventUploader", "The uploadUrl is null");
            return false;
        }
        if (messageBody == null || messageBody.length() == 0) {
            Logger.error("EventUploader", "The messageBody is null");
            return false;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            Logger.error("EventUploader", "The network is unavailable");
            return false;
        }

        // The envelope holds the header from EventHeader.buildHeader under "36" and the caller's
        // array under "37".
        JSONObject message = new JSONObject();
        try {
            message.put("36", EventHeader.buildHeader(context));
            message.put("37", messageBody);
        } catch (JSONException e) {
            Logger.error("EventUploader", "Failed to generate the message!");
            e.printStackTrace();
            return false;
        }

        // The uncompressed form is logged before encoding; Logger.info only emits it when the
        // manager is paused or realtime logging is on.
        Logger.info("EventUploader", "The original post message is : " + JSONObjectInstrumentation.toString(message));

        // compressMessage returns null for empty input or when any encoding step throws, and the
        // isEmpty check below turns that into false.
        String messageStr = compressMessage(JSONObjectInstrumentation.toString(message));
        if (TextUtils.isEmpty(messageStr)) {
            Logger.error("EventUploader", "The messageStr is null");
            return false;
        }

        // Sent as a form-style body, a single field named s. URL encoding in compressMessage keeps
        // Base64's '+', '/', '=' and line breaks from corrupting it: for example "a+b=" goes out
        // as "a%2Bb%3D".
        String postBody = String.format("s=%s", messageStr);
        return postMessage(postBody, uploadUrl);
    }

    /**
     * Same checks and encoding as uploadEvents, but the envelope is flat: project name, app id,
     * version name, uid, IP address and the events under "data".
     */
    public static boolean uploadEventsForProject(Context context,
                                                 String uploadUrl, JSONArray messageBody, String proj) {

        if (TextUtils.isEmpty(uploadUrl)) {
            Logger.error("EventUploader", "The uploadUrl is null");
            return false;
        }
        if (messageBody == null || messageBody.length() == 0) {
            Logger.error("EventUploader", "The messageBody is null");
            return false;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            Logger.error("EventUploader", "The network is unavailable");
            return false;
        }

        JSONObject message = new JSONObject();
        try {
            message.put("proj", proj);
            message.put("appid", ConfigReader.getAppId());
            message.put("app_version", PackageInfoUtil.getVersionName(context));
            // The uid is stored as text, so an unset uid of -1 is sent as "-1".
            message.put("user_id", String.valueOf(ConfigReader.getUid()));
            message.put("httpforwardip", NetworkUtil.getIpAddress());
            message.put("data", messageBody);
        } catch (JSONException e) {
            Logger.error("EventUploader", "Failed to generate the message!");
            e.printStackTrace();
            return false;
        }

        Logger.info("EventUploader", "The original post message is : " + JSONObjectInstrumentation.toString(message));

        String messageStr = compressMessage(JSONObjectInstrumentation.toString(message));
        if (TextUtils.isEmpty(messageStr)) {
            Logger.error("EventUploader", "The messageStr is null");
            return false;
        }

        // Unlike uploadEvents, the encoded text is posted bare, with no "s=" field name.
        return postMessage(messageStr, uploadUrl);
    }

    /**
     * Empty message or URL returns false without a request. Otherwise true only when
     * SyncApiRequest returns a response whose statusCode is 200; a null response or any other code
     * is logged and gives false.
     */
    protected static boolean postMessage(String message, String uploadUrl) {

        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(uploadUrl)) {
            return false;
        }

        SyncApiRequest.HttpResponse response = SyncApiRequest.post(uploadUrl, message);
        if (response == null) {
            Logger.error("EventUploader", "The return response is null");
        } else if (response.statusCode == HttpURLConnection.HTTP_OK) {
            Logger.info("EventUploader", "Post successfully");
            return true;
        } else {
            Logger.error("EventUploader", "The return code is: " + response.statusCode);
        }
        return false;
    }

    /**
     * Returns gzip, then Base64 with DEFAULT flags (which wraps lines), then UTF-8 URL encoding of
     * the message; null on empty input or any exception.
     */
    @Nullable
    protected static String compressMessage(String message) {

        if (TextUtils.isEmpty(message)) return null;

        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            // getBytes() uses the platform default charset, not an explicit one.
            gzip.write(message.getBytes());
            // Closing the gzip stream writes its trailer into bos; reading bos before this would
            // give an incomplete gzip stream.
            gzip.close();

            byte[] gzipBytes = bos.toByteArray();
            byte[] base64 = Base64.encode(gzipBytes, Base64.DEFAULT);
            return URLEncoder.encode(new String(base64), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
