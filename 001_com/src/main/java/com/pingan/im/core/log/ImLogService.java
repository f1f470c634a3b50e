/*
 * Configures LogService for IM logging: it supplies the " SMACK " tag string, a log directory
 * resolved from the application context through FileConstants, and the monitor and switch-log
 * action strings.
 */
package com.pingan.im.core.log;

import com.pingan.im.core.util.FileConstants;

public class ImLogService extends LogService {

    private static final String LOG_DIR = "logs";

    @Override
    public String getTags() {
        return new StringBuffer().append(" SMACK ").toString();
    }

    @Override
    public String getLogDir() {
        return FileConstants.getLogDirPath(getApplicationContext());
    }

    @Override
    public String getMonitorLogAction() {
        return "com.pingan.papd";
    }

    @Override
    public String getSwitchLogAction() {
        return "com.pingan.papd.im.log.SWITCH_LOG_FILE_ACTION";
    }
}
