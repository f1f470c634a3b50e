/*
 * Mutable updater state for AppUpdateService: status code, auto-check and auto-download flags, and
 * upgrade info; the constructor calls reset, so each new instance starts at status 0 with no info.
 */
package com.pingan.papd.service;

import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    public int status;
    public boolean autoCheck;
    public boolean autoDownload;
    public AppUpdateInfo upgradeInfo;

    public UpdateInfo() {
        reset();
    }

    public void reset() {
        status = 0;
        autoCheck = false;
        autoDownload = false;
        upgradeInfo = null;
    }
}
