package com.ixrovo.reactnative.consult.kit;

import com.facebook.react.bridge.WritableMap;
import com.ixrovo.reactnative.consult.kit.plugin.user.RNUserInfo;

/**
 * Supplied by the host through JKNKitManager.init and read back through JKNKitManager.getEnter.
 */
public interface RNKitEnter {

    String getUserType();
    String getLanguage();
    int getEnvironment();
    String getDeviceId();
    String getAppChannel();
    String getSessionId();
    int getPlatform();
    WritableMap getCommonParams();

    RNUserInfo getUserInfo();
    String getAccessToken();
    String getDoctorId();
    String getPatientId();
    String getBaseUrl();
    String getCityCode();
}
