package com.tendcloud.tenddata.sdk;

/**
 * Stand-in for the analytics SDK's setup step before a report (not in the tree): the session
 * controller and the event recorder are subscribed before the report task runs.
 */
final class SdkSetup {

    static void prepare() {
        SessionController.getInstance();
        EventRecorder.getInstance();
    }
}
