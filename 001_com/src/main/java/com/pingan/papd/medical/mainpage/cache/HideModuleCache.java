/*
 * Process-wide set of module codes to hide, kept in a ConcurrentHashMap whose values repeat the
 * keys. It lives in memory only and logs each change.
 */
package com.pingan.papd.medical.mainpage.cache;

import com.pingan.devlog.DLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HideModuleCache {

    private static HideModuleCache instance = new HideModuleCache();

    /**
     * ConcurrentHashMap rejects null keys, so a null code makes every method except clearModules
     * throw NullPointerException.
     */
    private Map<String, String> hiddenModules = new ConcurrentHashMap<>();

    public static HideModuleCache getInstance() {
        return instance;
    }

    public boolean isHidden(String code) {
        if (hiddenModules.containsKey(code)) {
            DLog.withTag("HideModuleCache").logMessage("Find hide main page module:" + code);
            return true;
        }
        return false;
    }

    public void addHiddenModule(String code) {
        DLog.withTag("HideModuleCache").logMessage("Add hide main page module:" + code);
        // Adding a code twice keeps one entry, so a single remove unhides it.
        hiddenModules.put(code, code);
    }

    public void removeHiddenModule(String code) {
        if (hiddenModules.containsKey(code)) {
            DLog.withTag("HideModuleCache").logMessage("Remove main page module:" + code);
            hiddenModules.remove(code);
        }
    }

    public void clearModules() {
        hiddenModules.clear();
        DLog.withTag("HideModuleCache").logMessage("clear main page modules");
    }
}
