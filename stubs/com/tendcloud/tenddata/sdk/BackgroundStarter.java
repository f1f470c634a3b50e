package com.tendcloud.tenddata.sdk;

/**
 * Stand-in for the analytics SDK's uploader (not in the tree), which sent the stored events to
 * the vendor's collector. Nothing leaves the device: the events stay in Component's store.
 */
final class BackgroundStarter {

    static void start() {
        Logger.logInfo("report: events stay on this device (no collector)");
    }
}
