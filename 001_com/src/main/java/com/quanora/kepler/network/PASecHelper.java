package com.quanora.kepler.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Constants;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.manager.KeplerConfigMgr;
import com.quanora.kepler.task.Continuation;
import com.quanora.kepler.task.Task;
import com.quanora.lib.security.CryptoUtils;
import com.quanora.lib.security.PASecurity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class PASecHelper {
    /**
     * Default key version, sent to the server until a newer version is saved in preferences.
     */
    static public final String NN_KEY_VERSION = "2017112300";
    public final static String SOURCE_FORMAT = "kepler|android|%d|%s";
    private static final String SP_NAME = "kepler_config_sec";
    private static final String SP_KEY_NNKEY = "nnkey";
    private static final String SP_KEY_VERSION = "version";
    private static final String PARAM_SIGN = "paramSign";
    private static final String NN_KEY = "E5ERmpOemcwWXpnMVlUbGhNME01UlVFME5EUkZPVE5HTWtVNU5Ea3pORUpCTVRnMU5qbEdPVE5HTmpaRU9VTTRNVUZCUmpFPUM5RUE0NDRFOTNGMkU5NDkzNEJBMTg1NjlGOTNGNjZEOUM4MUFBRjE=TTJWb";
    private static final String PARAM_KEY = "Fl6TTJOVFF4WlRJMFpUUmhOVU01UlVFME5EUkZPVE5HTWtVNU5Ea3pORUpCTVRnMU5qbEdPVE5HTmpaRU9VTTRNVUZCUmpFPUM5RUE0NDRFOTNGMkU5NDkzNEJBMTg1NjlGOTNGNjZEOUM4MUFBRjE=WldGb";
    /**
     * Key passed to CryptoUtils.calcNN for the nn, t and n headers; it starts at the built-in
     * value and is replaced in initSecurityKey by the stored value and then by any key the server
     * returns.
     */
    private static String curNNKey = NN_KEY;
    private static String curNNKeyVersion = NN_KEY_VERSION;
    /**
     * Set after PASecurity.init has run, so the library is initialised lazily on the first request
     * that needs processing, not at class load.
     */
    private static Boolean sdkInitialized = false;

    /**
     * Loads the saved key and version at once, then posts that version in the background and, on
     * the UI thread, adopts and saves a new key only when the reply has flag "1" and a data object
     * with non-empty key and version. Requests made before the reply arrives use the stored or
     * built-in key.
     */
    public static void initSecurityKey(final Context context, String baseUrl) {
        final String url = baseUrl + "/commont/dmicsecurity.do";
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Reading preferences before the task starts means the request body carries the version
        // saved by an earlier run, not always the built-in one.
        curNNKeyVersion = sp.getString(SP_KEY_VERSION, NN_KEY_VERSION);
        curNNKey = sp.getString(SP_KEY_NNKEY, NN_KEY);
        Task.call(new Callable<PAResponse>() {
            @Override
            public PAResponse call() throws Exception {
                JSONObject jBody = new JSONObject();
                jBody.put("keyversion", curNNKeyVersion);
                jBody.put("type", "kepler");
                // If this call throws, onSuccess skips the continuation and the current key stays
                // in use.
                return PAS.newPostForJSONObjectRequest(null, url, jBody, null).executeAndWait();
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<PAResponse, Void>() {
            @Override
            public Void then(Task<PAResponse> task) throws Exception {
                PAResponse res = task.getResult();
                if (res != null && res.getError() == null) {
                    JSONObject resJo = res.getJSONObject();
                    if (resJo.has("flag") && "1".equals(resJo.getString("flag")) && resJo.has("data")) {
                        JSONObject joData = resJo.getJSONObject("data");
                        if (joData != null) {
                            String nnKey = joData.optString("key");
                            String nnKeyVersion = joData.optString("version");
                            // An empty key or version in an otherwise successful reply is ignored,
                            // so a partial answer never replaces a working key.
                            if (!TextUtils.isEmpty(nnKey) && !TextUtils.isEmpty(nnKeyVersion)) {
                                curNNKey = nnKey;
                                curNNKeyVersion = nnKeyVersion;
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString(SP_KEY_VERSION, curNNKeyVersion);
                                editor.putString(SP_KEY_NNKEY, curNNKey);
                                // commit writes synchronously, so the stored pair always matches
                                // the in-memory pair once this returns.
                                editor.commit();
                            }
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    static boolean isNeedProcessSafeConnection(String url, boolean isAttService) {
        if (TextUtils.isEmpty(url) || isAttService) {
            return false;
        }
        // Only SS host requests are encrypted, when enabled locally and remotely and not blacklisted
        boolean isNeedProcess = false;
        if (isSSHost(url) && KeplerConfigMgr.getInstance().isEncrypt() && KeplerConfigMgr.getInstance().isEncryptRemoteSwitch()
                && !isEncryptBlackUrl(url)) {
            isNeedProcess = true;
        }
        // Initialisation is tied to the first true result, so apps whose requests never qualify
        // never initialise PASecurity.
        if (!sdkInitialized && isNeedProcess) {
            PASecurity.init(KeplerSdk.getApplicationContext());
            sdkInitialized = true;
        }
        return isNeedProcess;
    }

    /**
     * Returns the URL to send. For GET, every query parameter is folded into one paramSign value
     * and nn, t, n and source headers are added. For POST, query and body parameters are merged,
     * the body becomes {"paramSign": ...} and the query string is dropped. If there is nothing to
     * sign, the URL comes back unchanged and no headers are added.
     */
    static String processSafeConnection(PARequest request, Map<String, String> headers, String initiator, boolean isAttService) {
        String url = request.getPAPath();
        if (!isNeedProcessSafeConnection(url, isAttService)) {
            return url;
        }

        // When the caller has no header map, a fresh one is created and handed to the request
        // before it is filled below.
        if (headers == null) {
            headers = new HashMap<>();
            request.addHeader(headers);
        }

        Map<String, String> jData = new HashMap<>();
        if (HttpMethod.GET.equals(request.getHttpMethod())) {
            jData.putAll(parseUrlParams(url));
            String paramSign = encryptParams(jData);
            if (!TextUtils.isEmpty(paramSign)) {
                String urlString = url.toString();
                int idx = urlString.indexOf("?");
                // A non-empty jData for GET means a '?' was found; only a '?' at index 0 falls
                // through and returns the URL unchanged.
                if (idx > 0) {
                    processSafeHeaders(headers, jData, initiator, paramSign);
                    Uri.Builder builder = Uri.parse(urlString.substring(0, idx)).buildUpon();
                    builder.appendQueryParameter(PARAM_SIGN, paramSign);
                    return builder.toString();
                }
            }
        } else if (HttpMethod.POST.equals(request.getHttpMethod())) {
            jData.putAll(parseUrlParams(url));
            // Body parameters are added after query parameters, so a body key overrides a query
            // key of the same name.
            jData.putAll(parseBodyParams(request.getPAObject()));
            String paramSign = encryptParams(jData);
            if (!TextUtils.isEmpty(paramSign)) {
                processSafeHeaders(headers, jData, initiator, paramSign);
                try {
                    // The whole body is replaced by the signature; if building the object fails
                    // the original body is kept.
                    request.setPAObject(new JSONObject().put(PARAM_SIGN, paramSign));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String urlString = url.toString();
                int idx = urlString.indexOf("?");
                if (idx > 0) {
                    // The query parameters are already inside paramSign, so only the path is sent;
                    // without a '?' the full URL is returned below.
                    return urlString.substring(0, idx);
                }
            }
        }
        return url;
    }

    /**
     * Uses the same eligibility test as processSafeConnection, so a response is decrypted with
     * PARAM_KEY only for URLs whose requests were processed; other responses are read as plain
     * text.
     */
    static String decryptResponse(String url, InputStream inputStream, boolean isService) throws IOException {
        if (!isNeedProcessSafeConnection(url, isService)) {
            return Utility.readStreamToString(inputStream);
        }
        return CryptoUtils.decryptResponse(toByteArray(inputStream), PARAM_KEY);
    }

    /**
     * Copies the stream in 4096-byte chunks; if a read fails the error is printed and null is
     * returned instead of a partial array.
     */
    private static byte[] toByteArray(InputStream input) {
        byte[] bt = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        try {
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
            bt = output.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Utility.closeQuietly(output);
        }
        return bt;
    }

    private static void processSafeHeaders(Map<String, String> headers, Map<String, String> urlParams, String initiator, String paramSign) {
        // Computes the nn, t and n header values
        Object[] params = CryptoUtils.calcNN(urlParams, initiator, curNNKey);
        // calcNN returns an array whose first three elements are taken as the nn, t and n values
        // in that order.
        headers.put("nn", (String) params[0]);
        headers.put("t", (String) params[1]);
        headers.put("n", (String) params[2]);
        // Example: with version code 35 and action 1 the value is "kepler|android|35|iloan"; any
        // other action gives "oloan".
        headers.put("source",
                String.format(Locale.ENGLISH, SOURCE_FORMAT,
                        Constants.VERSION_CODE, KeplerConfigMgr.getInstance().getAction() == 1 ? "iloan" : "oloan"));
    }

    /**
     * Splits the query on '&' and each pair on the first '=' only; values are not URL-decoded, a
     * bare key maps to "" and a repeated key keeps its last value. Example: "a=1&b&c=x=y" gives
     * {a=1, b="", c="x=y"}.
     */
    private static Map<String, String> parseUrlParams(String urlString) {
        Map<String, String> urlParams = new HashMap<>();
        int idx = urlString.indexOf("?");
        if (idx < 0) {
            return urlParams;
        }
        String qs = urlString.substring(idx + 1);
        String[] ss = qs.split("&");
        for (String s : ss) {
            String[] kv = (s.split("=", 2));
            urlParams.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return urlParams;
    }

    private static Map<String, String> parseBodyParams(JSONObject object) {
        Map<String, String> bodyParams = new HashMap<>();
        if (object == null) {
            return bodyParams;
        }
        Iterator<String> itr = object.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            // toString turns nested objects and arrays into their JSON text, so they are signed as
            // strings.
            String value = object.opt(key).toString();
            bodyParams.put(key, value);
        }
        return bodyParams;
    }

    private static String encryptParams(Map<String, String> value) {
        // Returning "" tells both callers there is nothing to sign, which leaves the request and
        // headers untouched.
        if (value == null || value.isEmpty()) {
            return "";
        }
        return signParams(value);
    }

    private static String signParams(@NonNull Map<String, String> data) {
        return CryptoUtils.encryptRequest(data, PARAM_KEY);
    }

    private static String decodeStr(String str) {
        if (null == str) {
            return "";
        }
        return URLDecoder.decode(str);
    }

    private static boolean isSSHost(String fullPath) {
        try {
            // Requires an exact host match with the configured SS host, and excludes any URL
            // containing the fifth SS_ENV_GROUP entry; an unparsable URL counts as not matching.
            return TextUtils.equals(KeplerConfigMgr.getInstance().getSsHost(), new URL(fullPath).getHost()) && !fullPath.contains(Constants.SS_ENV_GROUP[5]);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private static boolean isEncryptBlackUrl(String fullPath) {
        // Entries are matched as substrings anywhere in the full URL, query included; a null or
        // empty list excludes nothing.
        List<String> urls = KeplerConfigMgr.getInstance().getEncryptBlackUrls();
        if (urls == null || urls.isEmpty()) {
            return false;
        }
        for (String url : urls) {
            if (fullPath.contains(url)) {
                return true;
            }
        }
        return false;
    }
}
