/*
 * Holds the SDK's process-wide configuration, built from a JSON options string passed to init.
 * init parses the options and maps the ssEnv value to an index that picks the API and data root
 * URLs from fixed tables. It then reads the HTTPS and encryption flags, derives the host from the
 * API root, sets up security keys for that root, and reloads any native config saved in shared
 * preferences. Remote settings arrive later through initEncryptRemoteSwitch, which sets the remote
 * encryption flag and appends to the list of paths excluded from encryption. The getters just read
 * fields, so their values are meaningful only after init has run.
 */
package com.quanora.kepler.manager;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.CommonJSONParser;
import com.quanora.kepler.internal.Constants;
import com.quanora.kepler.internal.SharedPreferencesUtil;
import com.quanora.kepler.internal.Validate;
import com.quanora.kepler.network.PASecHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 处理Kepler参数
 */
@Instrumented
public final class KeplerConfigMgr {

    private static volatile KeplerConfigMgr sInstance;

    /**
     * Parsed form of the options JSON; it stays null until init runs, so calling isPrdEnv before
     * that would throw.
     */
    private Map options;

    private String apiRootUrl;
    private String dcRootUrl;
    private String ssENV;
    private String ssHost;
    private boolean isEncrypt;
    private boolean isVerifyHttps;
    private boolean isEncryptRemoteSwitch;
    /**
     * Starts with three fixed paths from the constructor and only grows, since remote entries are
     * appended and nothing removes them.
     */
    private List<String> encryptBlackUrls;
    private KeplerNativeConfig nativeConfig;
    /**
     * Value given to init; it chooses which remote switch key is read, with 2 selecting the oLoan
     * key and any other value the iLoan key.
     */
    private int action;


    private KeplerConfigMgr() {
        encryptBlackUrls = generateEncryptBlackUrls();
    }

    public static KeplerConfigMgr getInstance() {
        if (sInstance == null) {
            synchronized (KeplerConfigMgr.class) {
                if (sInstance == null) {
                    sInstance = new KeplerConfigMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must be called before the getters; a null or empty options string is rejected by validation
     * before any field except action is changed.
     */
    public void init(Context context, String ssOptions, int action) {
        this.action = action;

        Validate.notNullOrEmpty(ssOptions, "optionJsonStr");

        options = new CommonJSONParser().parse(ssOptions);
        // A missing or empty ssEnv becomes "", which calculateEnvIndex maps to index 1; for
        // example, "stg3" gives index 3, so both root URLs come from slot 3 of their tables.
        ssENV = getStringParameter(options, "ssEnv", "");

        // 根据基础配置信息，提取出页面的IP地址
        apiRootUrl = Constants.SS_ENV_GROUP[calculateEnvIndex(ssENV)];
        dcRootUrl = Constants.DC_ENV_GROUP[calculateEnvIndex(ssENV)];

        // 获取https校检
        isVerifyHttps = getBooleanParameter(options, "isVerifyHttps", true);
        // Runs after apiRootUrl is set because it derives ssHost from that URL.
        initEncryptSwitches();

        // 根据环境，加载证书
        PASecHelper.initSecurityKey(KeplerSdk.getApplicationContext(), apiRootUrl);

        //若配置文件有值，则初始化配置文件
        String kepler_config = (String) SharedPreferencesUtil.getValue(context, "kepler_config", "replaceUrlConfig", "");
        // A stored value that is not valid JSON is skipped silently and leaves nativeConfig
        // unchanged; a valid one is passed to initNativeConfig, which writes it back to the same
        // preference.
        try {
            if (!TextUtils.isEmpty(kepler_config)) {
               initNativeConfig(context,new JSONObject(kepler_config));
            }
        } catch (Exception e) {

        }

    }

    /**
     * 判断是否生产环境
     *
     * @return
     */
    public boolean isPrdEnv() {
        // Reads the raw options map rather than ssENV, so a key that is present with an empty
        // value gives false here.
        if (!options.containsKey("ssEnv")) {
            return false;
        }

        return "prd".equals(options.get("ssEnv"));
    }

    /**
     * 初始化加密开关
     *
     * @param securitySwitch
     */
    public void initEncryptRemoteSwitch(JSONObject securitySwitch) {
        if (securitySwitch != null) {
            // optBoolean yields false when the key is absent, so a remote object that lacks the
            // switch for the current action turns remote encryption off.
            isEncryptRemoteSwitch = securitySwitch.optBoolean(getEncryptSwitchKey(action));
            // Each call appends the comma-separated entries, so calling it twice with the same
            // list stores each path twice.
            processEncryptBlackUrlsFromRemoteJSON(securitySwitch.optString("black_list_urls"));
        }
    }

    /**
     * A non-null object is saved to shared preferences so that the next init restores it; a null
     * object is not saved but still replaces nativeConfig with a default whose switches are false.
     */
    public void initNativeConfig(Context context, JSONObject nativeConfigJson) {
        if (nativeConfigJson != null) {
            SharedPreferencesUtil.setValue(context, "kepler_config", "replaceUrlConfig", JSONObjectInstrumentation.toString(nativeConfigJson));
        }
        nativeConfig = KeplerNativeConfig.generateNativeConfig(nativeConfigJson);
    }

    public boolean isVerifyHttps() {
        return isVerifyHttps;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public boolean isEncryptRemoteSwitch() {
        return isEncryptRemoteSwitch;
    }

    public List<String> getEncryptBlackUrls() {
        return encryptBlackUrls;
    }

    public int getAction() {
        return action;
    }

    public String getApiRootUrl() {
        return apiRootUrl;
    }

    public String getDCRootUrl() {
        return dcRootUrl;
    }

    public String getSsHost() {
        return ssHost;
    }

    public KeplerNativeConfig getNativeConfig() {
        return nativeConfig;
    }

    //region 私有方法
    private void initEncryptSwitches() {
        isEncrypt = getBooleanParameter(this.options, "isEncrypt", true);
        try {
            // If the root URL cannot be parsed, the stack trace is printed and ssHost keeps its
            // previous value, which is null on the first run.
            ssHost = new URL(apiRootUrl).getHost();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private String getStringParameter(Map<String, Object> data, String key, String defaultValue) {
        return data.containsKey(key) && !TextUtils.isEmpty((String) data.get(key)) ? (String) data.get(key) : defaultValue;
    }

    private Boolean getBooleanParameter(Map<String, Object> data, String key, boolean defaultValue) {
        // A key that is present but holds something other than a Boolean throws
        // ClassCastException, and a present null value throws NullPointerException when unboxed.
        return data.containsKey(key) ? ((Boolean) data.get(key)).booleanValue() : defaultValue;
    }

    private Integer getIntegerParameter(Map<String, Object> data, String key, Integer defaultValue) {
        return data.containsKey(key) ? (Integer) data.get(key) : defaultValue;
    }


    /**
     * 算算环境索引
     *
     * @param env 环境参数
     */
    private int calculateEnvIndex(String env) {

        // The default of 1 is used for empty input and for any name not listed, so unknown
        // environments fall back to the same table slot as "stg1". The result is at most 5, so
        // both environment tables need at least six entries.
        int index = 1;
        if (TextUtils.isEmpty(env)) {
            return index;
        }
        switch (env) {
            case "prd":
                index = 0;
                break;
            case "stg2":
                index = 2;
                break;
            case "stg3":
                index = 3;
                break;
            case "stg4":
                index = 4;
                break;
            case "stg20":
                index = 5;
                break;
            case "stg1":
                index = 1;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * 生成默认黑名单地址
     */
    private List<String> generateEncryptBlackUrls() {
        List<String> blackUrls = new ArrayList<>();
        blackUrls.add("/login/getDynamicConfig.do");
        blackUrls.add("/common/getAllByVersion.do");
        blackUrls.add("/commont/dmicsecurity.do");

        return blackUrls;
    }

    /**
     * 处理网络获取的黑名单地址
     */
    private void processEncryptBlackUrlsFromRemoteJSON(String remoteBlackListUrls) {
        if (TextUtils.isEmpty(remoteBlackListUrls)) {
            return;
        }

        // Entries are kept exactly as split, without trimming, so "a, b" stores " b" with its
        // leading space.
        String[] urls = remoteBlackListUrls.split(",");
        if (urls == null || urls.length == 0) {
            return;
        }

        for (String url : urls) {
            encryptBlackUrls.add(url);
        }
    }

    /**
     * 获取加密开关
     *
     * @param action 页面标识
     */
    private String getEncryptSwitchKey(int action) {
        String key = "iLoanEncryptSwitch";
        switch (action) {
            case 2:
                key = "oLoanEncryptSwitch";
                break;
            default:
                key = "iLoanEncryptSwitch";
                break;
        }

        return key;
    }
    //endregion
}
