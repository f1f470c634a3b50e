package com.tendcloud.tenddata.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the settings the vendor's agent keeps beside its core: what TCAgent
 * writes before or beside init.
 */
final class GlobalSettings {

    static Context appContext;
    static final Map<String, Object> globalKv = new ConcurrentHashMap<String, Object>();
    static boolean reportUncaughtExceptions;
    static String appVersion;
    static String sdkVersion;
}
