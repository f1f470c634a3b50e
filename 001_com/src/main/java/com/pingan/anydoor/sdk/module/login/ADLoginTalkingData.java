package com.pingan.anydoor.sdk.module.login;

import com.pingan.anydoor.sdk.common.talkingdata.TDManager;

import java.util.HashMap;

/**
 * Analytics of the login flows: which login a plugin asked for and how it ended.
 */
public class ADLoginTalkingData {
    private static final String EVENT = "登录";
    private static final ADLoginTalkingData INSTANCE = new ADLoginTalkingData();

    private ADLoginTalkingData() {
    }

    public static ADLoginTalkingData getInstance() {
        return INSTANCE;
    }

    private static void track(String label, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        if (key != null) {
            map.put(key, value == null ? "" : value);
        }
        TDManager.setSDKLinkTalkData(EVENT, label, map);
    }

    public void setHostAppLoginTd(String pluginId) {
        track("宿主登录", "PluginId", pluginId);
    }

    /**
     * A login the host app set: whether the host has account users, whether login data came.
     */
    public void setHostAppLoginTd(String hasYztUser, String hasLoginData, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put("HasYztUser", hasYztUser);
        map.put("HasLoginData", hasLoginData);
        map.put("Success", String.valueOf(success));
        TDManager.setSDKLinkTalkData(EVENT, "宿主设置登录", map);
    }

    public void setRymLoginTd(String pluginId) {
        track("任意门登录", "PluginId", pluginId);
    }

    public void setPluginCallBackLoginTd(String pluginId) {
        track("插件回调登录", "PluginId", pluginId);
    }

    public void setAccountTd(String pluginId) {
        track("账户登录", "PluginId", pluginId);
    }

    public void setAccountSuccessTd(String accountKey) {
        track("账户登录成功", "Account", accountKey);
    }

    public void setAccountFaildTd(String accountKey) {
        track("账户登录失败", "Account", accountKey);
    }

    public void setAccountNotMergeTd(String accountKey) {
        track("账户未合并", "Account", accountKey);
    }

    public void setRymLoginStatusTd() {
        track("静默登录", null, null);
    }

    public void setRymLoginStatusSuccessTd() {
        track("静默登录成功", null, null);
    }

    public void setRymLoginStatusFailedTd() {
        track("静默登录失败", null, null);
    }
}
