package com.ixrovo.bricksandroid.basicsupport.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;

/**
 * Writes the gateway client's settings (the file that ConfigReader reads).
 */
public class ConfigWriter {

    static SharedPreferences.Editor edit() {
        Context context = JkConfigManager.getInstance().getContext();
        return context == null ? null : ConfigReader.prefs(context).edit();
    }

    static void putString(String key, String value) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putString(key, value).apply();
        }
    }

    static void putLong(String key, long value) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }

    static void putInt(String key, int value) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putInt(key, value).apply();
        }
    }

    /**
     * Points the gateway client at host:port (the settings "gateway_host" and "gateway_port").
     */
    public static void setGatewayAddress(String host, int port) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putString(ConfigReader.KEY_GATEWAY_HOST, host)
                    .putInt(ConfigReader.KEY_GATEWAY_PORT, port)
                    .remove(ConfigReader.KEY_GATEWAY_URL)
                    .commit();
        }
    }

    /** Points the IM client at the XMPP server url (xmpp://host:port) of the domain. */
    public static void setXmppAddress(String url, String domain) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putString(ConfigReader.KEY_XMPP_URL, url).putString(ConfigReader.KEY_XMPP_DOMAIN, domain).commit();
        }
    }

    public static void setRenewOnStartup(boolean renew) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putBoolean("renew_on_startup", renew).apply();
        }
    }

    public static void setUserChannelName(String name) {
        putString("user_channel_name", name);
    }

    public static void setUserChannelId(int id) {
        putInt("user_channel_id", id);
    }

    public static void setMamcInfo(String info) {
        putString("mamc_info", info);
    }

    public static void setHttpDnsConfigLastUpdateTime(long time) {
        putLong("http_dns_config_update_time", time);
    }

    public static void setHistoryDnsServerList(String list) {
        putString("history_dns_server_list", list);
    }

    public static void setHistoryDNSConfig(String config) {
        putString("history_dns_config", config);
    }
}
