/*
 * Host-supplied provider of app identity, device token, service URLs, extra params and the current
 * user. It is passed to JKNKitManager.init and read back through getEnter.
 */
package com.ixrovo.reactnative.consult.kit;

import com.facebook.react.bridge.WritableMap;
import com.ixrovo.reactnative.consult.kit.plugin.user.RNUserInfo;

public interface RNKitEnter {

    int getAppVersionCode();
    String getDeviceToken();
    String getClientType();
    String getAppName();
    String getChannelId();
    WritableMap getExtraParams();
    String getAppVersionName();
    String getFileUploadUrl();
    String getCdnBaseUrl();
    String getImServerUrl();
    String getImApiUrl();
    String getTfsUploadUrl();
    int getAppSource();

    RNUserInfo getUserInfo();
}
