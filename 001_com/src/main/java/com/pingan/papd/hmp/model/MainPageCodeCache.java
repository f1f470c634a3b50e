/*
 * Process-wide singleton that holds the latest home page module codes and answers whether a code
 * is present. Both methods are synchronized on the one instance, so a lookup sees either the whole
 * old map or the whole new one.
 */
package com.pingan.papd.hmp.model;

import com.pingan.devlog.DLog;

import java.util.Map;

public class MainPageCodeCache {
    private static MainPageCodeCache instance = new MainPageCodeCache();

    public static MainPageCodeCache getInstance() {
        return instance;
    }


    private Map<String, String> codes;

    public synchronized void updateCodes(Map<String, String> codes) {
        // Replaces the whole map; passing null makes every later hasCode return false.
        this.codes = codes;
        DLog.withTag("MainPageCodeCache").logMessage("updateCodes===" + codes);
    }

    public synchronized boolean hasCode(String code) {
        boolean result = false;
        // Only the keys are checked; the values are never read.
        if (codes != null && codes.containsKey(code)) {
            result = true;
        }
        DLog.withTag("MainPageCodeCache").logMessage("findCode===" + code + ",result=" + result);
        return result;
    }
}
