package com.pingan.anydoor.sdk;

import android.content.Context;

import com.pingan.anydoor.sdk.common.talkingdata.TDManager;

/**
 * The SDK's copy of the host's AnydoorInfo plus values found at run time (device id, user uuid,
 * server data that H5 pages read).
 */
public class AnydoorInfoInternal {
    public static final String SDK_VERSION = "3.2.1";

    private static final AnydoorInfoInternal INSTANCE = new AnydoorInfoInternal();

    public String appId = "";
    public String environment;
    public String dataVersion;
    public String logState;
    public String sdkVersion = SDK_VERSION;
    public String deviceId;
    /** The host app's own device id, when it gives one. */
    public String appDevicedId;
    public String deviceType = "android";
    public String osVersion = android.os.Build.VERSION.RELEASE;
    public String appVersion;
    public String userId;
    public String userUUID;
    public boolean isHasYztUser;
    public boolean isHasShareAbility;
    public boolean isTurnOnPad;
    public boolean isInitShake;
    public boolean isSaveSourceMemberId;
    public boolean isRymTDLibExist;
    public String isOpenBulueAnima;
    public String mPluginData;
    public String mMonitorNoticeTimeData;

    private AnydoorInfoInternal() {
    }

    public static AnydoorInfoInternal getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AnydoorInfo info) {
        appId = info.appId;
        environment = info.environment;
        dataVersion = info.dataVersion;
        appVersion = info.appVersion != null ? info.appVersion : info.dataVersion;
        logState = info.logState;
        isHasYztUser = info.isHasYztUser;
        isHasShareAbility = info.isShareAbility;
        isTurnOnPad = info.isTurnOnPad;
        isInitShake = info.isInitShake;
        isSaveSourceMemberId = info.isSaveSourceMemberId;
        isOpenBulueAnima = info.isOpenBulueAnima;
        deviceId = TDManager.getDeviceId(context);
        appDevicedId = deviceId;
    }

    public void setUserUUID(String uuid) {
        userUUID = uuid;
    }
}
