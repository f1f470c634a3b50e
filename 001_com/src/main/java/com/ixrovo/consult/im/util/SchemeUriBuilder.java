/*
 * Builds a URI string in place in sb: a prefix, then an optional "content=" entry holding the JSON
 * of the content params, then path params as key=value pairs joined by "&". builder() appends to
 * sb, so call it once; a second call appends the params again.
 */
package com.ixrovo.consult.im.util;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SchemeUriBuilder {

    /**
     * Prefix used by create(path).
     */
    private static final String SCHEME = "pajk://";
    private static final String CONTENT = "content";

    private StringBuilder sb;
    /**
     * A repeated key overwrites the earlier value, and HashMap keeps no insertion order, so the
     * pair order in the URI can vary.
     */
    private Map<String, String> mPathParam;
    private JSONObject mContentParam;

    private SchemeUriBuilder(String scheme, String path) {
        sb = new StringBuilder();
        sb.append(scheme).append(path);
        mPathParam = new HashMap<>();
        mContentParam = new JSONObject();
    }

    private SchemeUriBuilder(String fullscheme) {
        sb = new StringBuilder();
        sb.append(fullscheme);
        mPathParam = new HashMap<>();
        mContentParam = new JSONObject();
    }

    public static SchemeUriBuilder create(String path) {
        return new SchemeUriBuilder(SCHEME, path);
    }

    public static SchemeUriBuilder create(String scheme, String path) {
        return new SchemeUriBuilder(scheme, path);
    }

    public static SchemeUriBuilder createWithFullScheme(String fullScheme) {
        return new SchemeUriBuilder(fullScheme);
    }

    public SchemeUriBuilder withPathParam(String key, String value) {
        mPathParam.put(key, value);
        return this;
    }

    /**
     * putOpt skips a null key or value; a non-finite double makes it throw JSONException, which is
     * printed and the entry left out.
     */
    public SchemeUriBuilder withContentParam(String key, double value) {
        try {
            mContentParam.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SchemeUriBuilder withContentParam(String key, int value) {
        try {
            mContentParam.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SchemeUriBuilder withContentParam(String key, long value) {
        try {
            mContentParam.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SchemeUriBuilder withContentParam(String key, boolean value) {
        try {
            mContentParam.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SchemeUriBuilder withContentParam(String key, Object value) {
        try {
            mContentParam.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns its input unchanged, so values are not URL-encoded and any "&" or "=" inside them
     * stays raw.
     */
    private String encodeSchemeUrl(String originalUrl) {
        return originalUrl;
    }

    public String builder() {
        buildContentParam();
        buildPathParam();
        return encodeSchemeUrl(sb.toString());
    }

    private void buildContentParam() {
        if (mContentParam.length() > 0) {
            // "?" is added only when the prefix has none, as a full scheme may already carry one.
            if (sb.indexOf("?") < 0) {
                sb.append("?");
            }
            // The field is always a non-null JSONObject, so the check is true and
            // JSONObjectInstrumentation.toString is used.
            sb.append(CONTENT).append("=").append(!(mContentParam instanceof JSONObject) ? mContentParam.toString() : JSONObjectInstrumentation.toString(mContentParam));
        }
    }

    private void buildPathParam() {
        if (!mPathParam.isEmpty()) {
            // When a "?" already exists, from the prefix or the content entry, "&" separates these
            // pairs from it.
            if (sb.indexOf("?") < 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            for (String key : mPathParam.keySet()) {
                sb.append(key).append("=").append(mPathParam.get(key)).append("&");
            }
            // Drops the "&" left after the last pair; the map is non-empty here, so one is always
            // present.
            sb.deleteCharAt(sb.length() - 1);
        }
    }
}
