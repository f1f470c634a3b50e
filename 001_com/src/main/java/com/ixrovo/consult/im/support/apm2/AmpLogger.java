/*
 * Static entry points for monitoring logs. The level methods forward straight to the shared
 * ApmLogImpl instance, while newApmLog and sendApmLog start ApmLogReq builders that collect
 * key/value pairs and send them together.
 */
package com.ixrovo.consult.im.support.apm2;

public class AmpLogger {

    public static void log(String what) {
        ApmLogImpl.of().log(what);
    }

    public static void e(String field) {
        ApmLogImpl.of().e(field);
    }

    public static void e(String tag, String message) {
        ApmLogImpl.of().e(tag, message);
    }

    public static void i(String field) {
        ApmLogImpl.of().i(field);
    }

    public static void i(String tag, String message) {
        ApmLogImpl.of().i(tag, message);
    }

    public static void d(String field) {
        ApmLogImpl.of().d(field);
    }

    public static void d(String tag, String message) {
        ApmLogImpl.of().d(tag, message);
    }

    public static void v(String message) {
        ApmLogImpl.of().v(message);
    }

    public static void v(String tag, String message) {
        ApmLogImpl.of().v(tag, message);
    }

    public static void w(String field) {
        ApmLogImpl.of().w(field);
    }

    public static void w(String tag, String message) {
        ApmLogImpl.of().w(tag, message);
    }

    public static void wtf(String field) {
        ApmLogImpl.of().wtf(field);
    }

    public static void wtf(String tag, String message) {
        ApmLogImpl.of().wtf(tag, message);
    }

    public static ApmLogReq newApmLog(String tag) {
        return ApmLogReq.newOne(tag);
    }

    /**
     * Pre-fills the entry "msg" with key, so a later log("msg", ...) on the returned request
     * overwrites it.
     */
    public static ApmLogReq newApmLog(String tag, String key) {
        return ApmLogReq.newOne(tag).log("msg", key);
    }

    /**
     * Same as newApmLog(tag, key).send(): a single entry, sent asynchronously.
     */
    public static void sendApmLog(String tag, String key) {
        ApmLogReq.newOne(tag).log("msg", key).send();
    }
}
