/*
 * Holds one process-wide instance that builds config URLs from the current environment and
 * channel, fetches JSON configs over the network behind a time-bucketed disk cache, and serves
 * loaded configs from an in-memory map by name. The map is supplied through setConfigResources.
 * getDynamicConfigJSONArray builds a map of the same shape by downloading per-platform config
 * lists, trying an incremental diff first and then a full list. Each list is rebuilt from chunk
 * references and accepted only if it matches a server MD5. Name lookups append the channel set
 * with setConfigChannel, so the channel should be set before configs are read; a missing name
 * yields an empty JSONObject.
 */
package com.quanora.kepler.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.FileLruCache;
import com.quanora.kepler.internal.MD5;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.manager.KeplerConfigMgr;
import com.quanora.kepler.network.PAResponse;
import com.quanora.kepler.network.PAS;
import com.quanora.kepler.plugin.comm.PALog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ConfigJsonManager {

    static final String TAG = "ConfigJsonManager";

    private static final String PLATFORM_ANDROID = "Android";
    private static final String PLATFORM_H5 = "H5";

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ConfigJsonManager sInstance;

    private static final String CONFIG_JSON_CACHE = "configjson";
    /**
     * One hour in milliseconds, used as the divisor that buckets the cache key in
     * interceptAndCacheConfigStream, so production entries are reused within the same hour bucket.
     */
    public static final long PRD_JSON_UPDATE_INTERVAL = 60 * 60 * 1000L;
    /**
     * With a divisor of 1 the cache key changes every millisecond, so outside production a cached
     * entry is practically never found again and each call goes to the network.
     */
    public static final long STG_JSON_UPDATE_INTERVAL = 1;
    private static final String PATH_FORMAT = "%s?t=%d";
    /**
     * Filled in order with KEPLER_VERSION_PATH, the config channel and the file name.
     */
    public static final String CONFIG_PATH = "/%d/%s/config/%s";
    public static final String CHANNEL_CONFIG_PATH = "/%d/channel.json";
    public static final String SS_ENCRYPT_CONFIG_PATH = "/%d/ss_encrypt_config.json";
    public static final String NATIVE_CONFIG = "nativeconfig";
    public static final String COMMON_JSON = "common";
    public static final String CONFIG_CHANNEL = "channel";
    public static final String CONFIG_CHANNEL_DEFAULT = "default";

    /**
     * Index 0 is chosen when KeplerConfigMgr reports the production environment and index 1
     * otherwise; WCM_CONFIG_URL_GROUP below follows the same rule.
     */
    public static String[] CONFIG_BASE_URL_GROUP = {
            "https://kepler-config.example/manager/prd/paem/keplerStrategy",
            "https://test1-kepler-config.example:10143/manager/stg/paem/kepler",
    };

    public static String[] WCM_CONFIG_URL_GROUP = {
            "https://kepler-config.example/manager/diffjson",
            "https://test1-kepler-config.example:10143/manager/diffjson2",
    };

    /**
     * Disk cache whose keys are full request URLs including the t bucket, so each bucket gets its
     * own entry.
     */
    private FileLruCache configJsonCache = new FileLruCache(CONFIG_JSON_CACHE, new FileLruCache.Limits());
    /**
     * Keyed by config name, which may carry a channel suffix; it can be replaced wholesale or set
     * to null, and every reader checks for null first.
     */
    private Map<String, JSONObject> configResources;
    private String configChannel;
    /**
     * Inserted through %d as the first path segment of the config, channel and ss_encrypt URL
     * formats.
     */
    private static int KEPLER_VERSION_PATH = 400;

    public static final String ORIGINAL_VERSION = "0000";
    private static final String DYNAMIC_CONFIG_VERSION = "99.99.99";

    public static final String[] ILOAN_PLUGINS = {"iloan"};
    public static String ILOAN_HOME_MODULE_ID = "kepleribt";
    public static String[] ILOAN_RESOURCES = {ILOAN_HOME_MODULE_ID};

    public static final String[] OLOAN_PLUGINS = {"oloan"};
    public static String OLOAN_HOME_MODULE_ID = "kepler_o2o";
    public static String[] OLOAN_RESOURCES = {OLOAN_HOME_MODULE_ID};

    private ConfigJsonManager() {
        configResources = new HashMap<>();
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static ConfigJsonManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigJsonManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigJsonManager();
                }
            }
        }
        return sInstance;
    }

    public void setConfigChannel(String configChannel) {
        this.configChannel = configChannel;
    }

    /**
     * Stores the caller's map reference directly, so later changes by the caller are visible here;
     * null is allowed because lookups check for it.
     */
    public void setConfigResources(Map<String, JSONObject> configResources) {
        this.configResources = configResources;
    }

    public String getConfigJsonUrl() {
        return getConfigJsonUrlByFileName("config.json");
    }

    public String getConfigJsonUrlByFileName(String jsonName) {
        // With channel abc this gives the authority plus /400/abc/config/config.json for
        // getConfigJsonUrl.
        return getConfigAuthority() + String.format(Locale.getDefault(), CONFIG_PATH, KEPLER_VERSION_PATH, configChannel, jsonName);
    }

    public String getResourceConfigUrlByFileName(String jsonName) {
        // jsonName is appended with no separator, so it must carry its own leading path.
        return getConfigAuthority() + jsonName;
    }

    public String getChannelConfigUrl() {
        return getConfigAuthority() + String.format(Locale.getDefault(), CHANNEL_CONFIG_PATH, KEPLER_VERSION_PATH);
    }

    public String getSsEncryptConfigPath() {
        return getConfigAuthority() + String.format(Locale.getDefault(), SS_ENCRYPT_CONFIG_PATH, KEPLER_VERSION_PATH);
    }

    public String getConfigAuthority() {
        return KeplerConfigMgr.getInstance().isPrdEnv() ? CONFIG_BASE_URL_GROUP[0] : CONFIG_BASE_URL_GROUP[1];
    }

    public String getWCMConfigAuthority() {
        return KeplerConfigMgr.getInstance().isPrdEnv() ? WCM_CONFIG_URL_GROUP[0] : WCM_CONFIG_URL_GROUP[1];
    }

    public long getConfigUpdateInterval() {
        return KeplerConfigMgr.getInstance().isPrdEnv() ? PRD_JSON_UPDATE_INTERVAL : STG_JSON_UPDATE_INTERVAL;
    }

    /**
     * Despite the name, nothing is fetched: it reads the loaded channel config and maps the app's
     * package name, then the SDK application id, to a channel, falling back to default.
     */
    public String interceptAndCacheChannelConfigStream(Context context) {
        JSONObject channelObject = getConfigByJSONName(CONFIG_CHANNEL);
        String packageName = context.getApplicationContext().getPackageName();

        if (channelObject.has(packageName)) {
            return channelObject.optString(packageName);
        } else if (channelObject.has(KeplerSdk.getApplicationId())) {
            return channelObject.optString(KeplerSdk.getApplicationId());
        }
        return CONFIG_CHANNEL_DEFAULT;
    }

    public JSONObject interceptAndCacheSSEncryptConfigStream() {
        return interceptAndCacheConfigStream(getSsEncryptConfigPath());
    }

    /**
     * Returns null when the channel-resolved config has no data object.
     */
    public JSONObject getConfigJSONObject(String jsonName) {
        return getConfigByJSONName(jsonName).optJSONObject("data");
    }

    public JSONObject getSSEncryConfig() {
        // Reads from the already-loaded nativeconfig entry, unlike
        // interceptAndCacheSSEncryptConfigStream, which goes to the network.
        return getNativeConfig().optJSONObject("ss_encrypt_config");
    }

    public JSONObject getNativeConfig() {
        return getConfigByJSONName(NATIVE_CONFIG);
    }

    /**
     * Unlike getConfigJSONObject, no channel suffix is added and the whole object is returned
     * rather than its data member.
     */
    public JSONObject getResourceConfigJSONObject(String jsonName) {
        if (configResources != null && configResources.containsKey(jsonName)) {
            return configResources.get(jsonName);
        }
        return new JSONObject();
    }

    public JSONObject interceptAndCacheConfigStream(String requestUrl) {
        // Example: in production at 7,250,000 ms the bucket is 7,250,000 / 3,600,000 = 2, giving
        // the key requestUrl?t=2.
        String cacheKey = String.format(Locale.getDefault(), PATH_FORMAT, requestUrl,
                System.currentTimeMillis() / getConfigUpdateInterval());
        InputStream cachedStream = null;
        String cachedJson = null;
        try {
            cachedStream = configJsonCache.get(cacheKey);

            if (cachedStream != null) {
                cachedJson = Utility.readStreamToString(cachedStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Utility.closeQuietly(cachedStream);
        }

        // A cached entry that fails to parse falls through to a fresh network request.
        if (!Utility.isNullOrEmpty(cachedJson)) {
            try {
                return new JSONObject(cachedJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The cache key itself is requested, so the t bucket is sent to the server as a query
        // value.
        PAResponse response = PAS.newGetForJSONObjectRequest(null, cacheKey, null, null).executeAndWait();
        // Failed responses are neither cached nor retried; the caller just gets an empty object.
        if (response == null || response.getError() != null) {
            return new JSONObject();
        }

        JSONObject responseJSONObject = response.getJSONObject();

        OutputStream outputStream = null;
        try {
            // Written under the same key so later calls in the same bucket hit the cache; getBytes
            // uses the platform default charset.
            outputStream = configJsonCache.openPutStream(cacheKey);
            outputStream.write(responseJSONObject.toString().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Utility.closeQuietly(outputStream);
        }

        return responseJSONObject;
    }

    /**
     * For each platform, tries the incremental diff first and falls back to the full list when the
     * diff yields nothing. It then flattens both lists into a map from each entry's jsonName to
     * its jsonValue.
     */
    public Map<String, JSONObject> getDynamicConfigJSONArray(Context context, String prodConfigBaseUrl) throws JSONException {
        JSONArray joAndroidArray = getDynamicConfigJSONArray(context, prodConfigBaseUrl, PLATFORM_ANDROID);
        JSONArray joH5Array = getDynamicConfigJSONArray(context, prodConfigBaseUrl, PLATFORM_H5);

        Map<String, JSONObject> map = new HashMap<String, JSONObject>();
        // An empty array covers every failure path of the incremental fetch: no diff URL, a
        // network error, a failed merge or an MD5 mismatch.
        if (joAndroidArray == null || joAndroidArray.length() <= 0) {
            joAndroidArray = getConfigAllJSONArray(context, prodConfigBaseUrl, PLATFORM_ANDROID);
        }
        if (joH5Array == null || joH5Array.length() <= 0) {
            joH5Array = getConfigAllJSONArray(context, prodConfigBaseUrl, PLATFORM_H5);
        }
        if (joAndroidArray != null) {
            for (int i = 0; i < joAndroidArray.length(); i++) {
                JSONObject jsonObject = joAndroidArray.optJSONObject(i);
                map.put(jsonObject.optString("jsonName"), jsonObject.optJSONObject("jsonValue"));
            }
        }
        // H5 entries are added after the Android ones, so an H5 entry with the same jsonName
        // replaces the Android value.
        if (joH5Array != null) {
            for (int i = 0; i < joH5Array.length(); i++) {
                JSONObject jsonObject = joH5Array.optJSONObject(i);
                map.put(jsonObject.optString("jsonName"), jsonObject.optJSONObject("jsonValue"));
            }
        }
        return map;
    }

    //获取增量配置
    private JSONArray getDynamicConfigJSONArray(Context context, String prodConfigBaseUrl, String platform) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Two requests are made: the first asks the server for a diff URL, the second downloads
        // the diff from it.
        String requestUrl = getDynamicConfigDiffJsonUrl(context, prodConfigBaseUrl, platform);
        if (TextUtils.isEmpty(requestUrl)) {
            return jsonArray;
        }
        PAResponse response = PAS.newGetForJSONObjectRequest(null, requestUrl, null, null).executeAndWait();
        if (response == null || response.getError() != null) {
            return jsonArray;
        }
        String fullJsonMD5 = response.getJSONObject().optString("fullJsonMD5");
        // The base is always empty here, which merge2FullJson turns into {}, so the result must be
        // built almost entirely from literal strings in the diff.
        String mergedString = merge2FullJson("", response.getJSONObject().optString("diffJson"));
        // The merged array is only accepted when its MD5 equals the server's fullJsonMD5; on a
        // mismatch or a null merge result an empty array is returned.
        if (mergedString != null && MD5.GetMD5Code(mergedString).equals(fullJsonMD5)) {
            jsonArray = new JSONArray(mergedString);
        }
        return jsonArray;
    }

    private String getDynamicConfigDiffJsonUrl(Context context, String prodConfigBaseUrl, String platform) throws JSONException {
        String requestUrl = getDynamicConfigUrl(prodConfigBaseUrl);
        Bundle bundle = new Bundle();
        // lastTime 0, an empty configKey and the fixed DYNAMIC_CONFIG_VERSION are sent on every
        // call, for both the diff query and the full-list query below.
        bundle.putInt("lastTime", 0);
        bundle.putString("configKey", "");
        bundle.putString("platform", platform);
        bundle.putString("version", DYNAMIC_CONFIG_VERSION);
        PAResponse response = PAS.newGetForJSONObjectRequest(null, requestUrl, bundle, null).executeAndWait();
        if (response == null || response.getError() != null) {
            return "";
        }
        JSONObject result = response.getJSONObject();
        // Only a flag equal to the string 1 counts as success; a missing flag or any other value
        // gives an empty URL.
        if (result == null || !result.has("flag") || !"1".equals(result.optString("flag"))) { //查询不成功
            return "";
        }

        JSONObject data = result.optJSONObject("data");
        String diffJsonUrl = data.optString("diffJsonUrl");
        if (TextUtils.isEmpty(diffJsonUrl)) {
            return "";
        }
        // The server returns a relative diffJsonUrl, which is resolved against the WCM host for
        // the current environment.
        return getWCMConfigAuthority() + diffJsonUrl;
    }

    //获取全量配置
    private JSONArray getConfigAllJSONArray(Context context, String prodConfigBaseUrl, String platform) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // The full list comes back in the same diffJson format as the incremental one and is
        // merged and MD5-checked the same way.
        String allConfigUrl = prodConfigBaseUrl + "/common/getAllByVersion.do";

        Bundle bundle = new Bundle();
        bundle.putInt("lastTime", 0);
        bundle.putString("configKey", "");
        bundle.putString("platform", platform);
        bundle.putString("version", DYNAMIC_CONFIG_VERSION);

        PAResponse response = PAS.newGetForJSONObjectRequest(null, allConfigUrl, bundle, null).executeAndWait();
        if (response == null || response.getError() != null) {
            return jsonArray;
        }
        JSONObject result = response.getJSONObject();
        if (result == null) {
            return jsonArray;
        }

        String diffJson = result.optString("diffJson");
        String fullJsonMD5 = result.optString("fullJsonMD5");
        String mergedString = merge2FullJson("", response.getJSONObject().optString("diffJson"));
        if (mergedString != null && MD5.GetMD5Code(mergedString).equals(fullJsonMD5)) {
            jsonArray = new JSONArray(mergedString);
        }
        return jsonArray;
    }

    /**
     * diffJson holds modify, chunkSize and a data array whose items are literal strings or
     * [startChunk, chunkCount] pairs that reference orgVersion. It returns orgVersion unchanged
     * when modify is false, and null when the JSON cannot be parsed.
     */
    public String merge2FullJson(String orgVersion, String diffJson) {
        JSONObject jo = null;
        String fullDataResult = null;

        try {
            jo = new JSONObject(diffJson);
            boolean isFull = jo.optBoolean("modify");
            if (!isFull) {
                PALog.i(TAG, "the config is latest! No updates required! ");
                fullDataResult = orgVersion;
            } else {
                JSONArray jsonArray = jo.getJSONArray("data");
                Object[] dataArray = new Object[jsonArray.length()];
                for (int index = 0; index < jsonArray.length(); index++) {
                    Object obj = jsonArray.get(index);

                    if (obj instanceof String) {
                        dataArray[index] = (String) obj;
                    } else {
                        JSONArray jsonArray1 = (JSONArray) obj;
                        // Pairs are unpacked into int arrays so merge can tell them apart from
                        // literal strings with instanceof.
                        int[] tempArray = new int[]{(Integer) jsonArray1.get(0), (Integer) jsonArray1.get(1)};
                        dataArray[index] = tempArray;
                    }
                }

                // An empty base is replaced by {} before merging; chunk references are cut from
                // that text.
                if (TextUtils.isEmpty(orgVersion)) {
                    orgVersion = "{}";
                }

                int chunkSize = jo.getInt("chunkSize");
                fullDataResult = merge(orgVersion, chunkSize, dataArray);
                PALog.i(TAG, "增量更新后的全量json为: " + fullDataResult);
            }
        } catch (JSONException e) {
            PALog.i(TAG, "增量json解析失败");
            e.printStackTrace();
        }
        return fullDataResult;
    }

    /**
     * Joins the pieces in order. Example: with chunkSize 3, original xyzuvwrst and data [ab,
     * [1,2]], the pair gives start 3 and length 6, so substring(3, 9) is uvwrst and the result is
     * abuvwrst.
     */
    private String merge(String originalData, int chunkSize, Object[] dataArray) {
        String resultString = "";
        try {
            for (int index = 0; index < dataArray.length; index++) {
                if (dataArray[index] instanceof String) {
                    resultString += (String) dataArray[index];
                } else {
                    // temp 为 [起始块序号, 块数]，按 chunkSize 从原数据截取
                    int[] temp = (int[]) dataArray[index];
                    int start = temp[0] * chunkSize;
                    int end = temp[1] * chunkSize;
                    resultString += originalData.substring(start, end + start);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PALog.e(TAG, "config merge throws Exception!");
            return null;
        }

        return resultString;
    }

    private String getDynamicConfigUrl(String prodConfigBaseUrl) {
        StringBuilder str = new StringBuilder();
        str.append(prodConfigBaseUrl).append("/login/getDynamicConfig.do");
        return str.toString();
    }


    /**
     * Example: with channel abc, common is looked up as common_abc. The names channel and
     * nativeconfig, and any name while the channel is default, are used as given; an unset channel
     * adds the suffix _null.
     */
    private JSONObject getConfigByJSONName(String jsonName) {
        // 如果是channel配置、native 配置或默认channel则直接获取
        // 否则在配置名后拼接对应的channel
        if (!CONFIG_CHANNEL.equals(jsonName)) {
            if (!CONFIG_CHANNEL_DEFAULT.equals(configChannel) && !NATIVE_CONFIG.equals(jsonName)) {
                jsonName = jsonName + "_" + configChannel;
            }
        }
        if (configResources != null && configResources.containsKey(jsonName)) {
            return configResources.get(jsonName);
        }
        return new JSONObject();
    }

}
