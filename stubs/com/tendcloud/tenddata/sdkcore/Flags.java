package com.tendcloud.tenddata.sdkcore;

/**
 * Stand-in for the analytics core's debug switches (not in the tree): logging, stack traces and
 * the storage-permission prompt, all off as in a release build.
 */
final class Flags {
    static volatile boolean enabled;
    static volatile boolean debugTrace;
    static volatile boolean permissionCheckEnabled;
}
