/*
 * Sends a single message and throwable to the APM log under the given tag.
 */
package com.pingan.papd.medical.mainpage.log;

public class AmpLoggerWrapper {
    public static void logError(String tag, String msg, Throwable t) {
        ApmLogReqWrapper.of(tag)
                .put("msg", msg)
                .withError(t)
                .send2();
    }
}
