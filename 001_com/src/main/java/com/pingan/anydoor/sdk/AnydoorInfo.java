package com.pingan.anydoor.sdk;

/**
 * What the host app tells the SDK at init: its AnyDoor app id, environment ("prd", "stg", ...),
 * data version, log state ("open"/"close") and the SDK features it turns on.
 */
public class AnydoorInfo {
    public String appId = "";
    public String environment;
    public String dataVersion;
    public String appVersion;
    public String logState;
    public boolean isHasYztUser;
    public boolean isShareAbility;
    public boolean isTurnOnPad;
    public boolean isInitShake;
    public boolean isSaveSourceMemberId;
    public boolean isRymTDLibExist;
    public String isOpenBulueAnima;
}
