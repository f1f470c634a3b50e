package com.ixrovo.eventanalysis.autoevent.config;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;

/**
 * Which collected auto events are sent: all of them while uploading is switched on.
 */
public class EventConfigManager {

    public static boolean shouldUpload(AutoEventInfo info) {
        return info != null && EventAnalysisManager.uploadEnabled;
    }
}
