package com.ixrovo.bricksandroid.basicsupport.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;

/**
 * Reads the gateway client's settings: the SharedPreferences file "basic_config" of the app.
 */
public class ConfigReader {
    public static final String CONFIG_FILE = "basic_config";

    public static final String KEY_GATEWAY_URL = "gateway_url";
    public static final String KEY_GATEWAY_HOST = "gateway_host";
    public static final String KEY_GATEWAY_PORT = "gateway_port";
    /** the settings' default address of the gateway: this machine */
    public static final String DEFAULT_GATEWAY_HOST = "127.0.0.1";
    public static final int DEFAULT_GATEWAY_PORT = 18360;
    /** a system property that, when set, gives the gateway's port (the start command and tests) */
    public static final String PROPERTY_GATEWAY_PORT = "pajk.gateway.port";
    /** the IM (XMPP) server: the setting "xmpp_url" (xmpp://host:port), its domain "xmpp_domain" */
    public static final String KEY_XMPP_URL = "xmpp_url";
    public static final String KEY_XMPP_DOMAIN = "xmpp_domain";
    public static final String DEFAULT_XMPP_DOMAIN = "localhost";
    /** a system property that, when set, gives the IM server's port (the start command) */
    public static final String PROPERTY_XMPP_PORT = "pajk.xmpp.port";
    /** the APM agent's log upload address */
    public static final String KEY_APM_URL = "apm_url";

    public enum USER_SOURCE {
        Normal, YaoGui, Weixin, QQ, Weibo, Yizhang
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        Context context = JkConfigManager.getInstance().getContext();
        return context == null ? null : prefs(context);
    }

    public static String getString(String fileName, Context context, String key) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    static String getString(String key, String defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    static long getLong(String key, long defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    static int getInt(String key, int defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    /**
     * The gateway's address: the setting "gateway_url" where set, else
     * http://{gateway_host}:{gateway_port}/m.api (host default 127.0.0.1; port: the setting, else
     * the system property pajk.gateway.port, else 18360).
     */
    public static String getGatewayUrl() {
        String url = getString(KEY_GATEWAY_URL, null);
        if (url != null && url.length() > 0) {
            return url;
        }
        String host = getString(KEY_GATEWAY_HOST, DEFAULT_GATEWAY_HOST);
        int port = getInt(KEY_GATEWAY_PORT, 0);
        if (port <= 0) {
            port = Integer.getInteger(PROPERTY_GATEWAY_PORT, DEFAULT_GATEWAY_PORT);
        }
        return "http://" + host + ":" + port + "/m.api";
    }

    /**
     * The IM (XMPP) server's address: the setting "xmpp_url" where set, else
     * xmpp://{gateway_host}:{port} where the system property pajk.xmpp.port gives the port, else
     * none (null: no IM server).
     */
    public static String getXmppServerUrl() {
        String url = getString(KEY_XMPP_URL, null);
        if (url != null && url.length() > 0) {
            return url;
        }
        Integer port = Integer.getInteger(PROPERTY_XMPP_PORT);
        return port == null ? null : "xmpp://" + getString(KEY_GATEWAY_HOST, DEFAULT_GATEWAY_HOST) + ":" + port;
    }

    /** The IM server's domain (chat and group chat): the setting "xmpp_domain", else localhost. */
    public static String getXmppDomain() {
        return getString(KEY_XMPP_DOMAIN, DEFAULT_XMPP_DOMAIN);
    }

    /**
     * Where the APM agent uploads its logs: the setting "apm_url" where set, else /applogs/a.gif
     * on the gateway's host and port.
     */
    public static String getApmUrl() {
        String url = getString(KEY_APM_URL, null);
        if (url != null && url.length() > 0) {
            return url;
        }
        String gateway = getGatewayUrl();
        int path = gateway.indexOf('/', gateway.indexOf("://") + 3);
        return (path < 0 ? gateway : gateway.substring(0, path)) + "/applogs/a.gif";
    }

    /**
     * The seed key the gateway gave the device when it registered.
     */
    public static String getSeedKey() {
        return getString("encrypt_seedkey", null);
    }

    public static boolean isRenewOnStartup() {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean("renew_on_startup", false);
    }

    public static long getUid() {
        return getLong("user_id", 0L);
    }

    public static String getAppId() {
        return JkConfigManager.getInstance().getAppId();
    }

    public static String getChannelId() {
        return getString("channel_id", "0");
    }

    public static String getDeviceId() {
        return getString("device_id", null);
    }

    public static int getUserSource() {
        return getInt("user_source", USER_SOURCE.Normal.ordinal());
    }

    public static String getUserChannelName() {
        return getString("user_channel_name", null);
    }

    public static int getUserChannelId() {
        return getInt("user_channel_id", 0);
    }

    public static String getMamcInfo() {
        return getString("mamc_info", null);
    }

    public static long getHttpDnsConfigLastUpdateTime() {
        return getLong("http_dns_config_update_time", 0L);
    }

    public static String getHistoryDnsServerList() {
        return getString("history_dns_server_list", null);
    }

    public static String getHistoryDNSConfig() {
        return getString("history_dns_config", null);
    }
}
