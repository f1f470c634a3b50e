/*
 * Implements IApm by passing each call to ApmLog with the same arguments, then mirroring it to
 * LogWrapper's debug log under a tag built from a level prefix. Every method wraps both calls in
 * one try block that catches Throwable. A failure in ApmLog therefore also skips the mirror line,
 * and no failure reaches the caller.
 */
package com.ixrovo.consult.im.support.apm2;

import com.ixrovo.android.base.monitor.ApmLog;
import com.ixrovo.consult.im.log.LogWrapper;

public class ApmLogImpl implements IApm {

    /**
     * Created eagerly when the class loads; of() hands this one instance to both AmpLogger and
     * ApmLogReq.
     */
    private static IApm sInstance = new ApmLogImpl();

    public static IApm of() {
        return sInstance;
    }

    @Override
    public void log(String key) {
        try
        {
            ApmLog.log(key);
            // The mirror tag here is "log_apm" with no trailing underscore, unlike the other
            // prefixes.
            LogWrapper.get().dLog("log_apm",key);
        }catch (Throwable throwable)
        {
        }

    }

    @Override
    public void e(String field) {
        try
        {
            ApmLog.e(field);
            LogWrapper.get().dLog("e_apm_", field);
        }catch (Throwable throwable)
        {
        }
    }

    @Override
    public void e(String tag, String message) {
        try {
            ApmLog.e(tag, message);
            // Two-argument variants append the caller's tag to the prefix, so tag "net" gives the
            // mirror tag "e_apm_net".
            LogWrapper.get().dLog("e_apm_" + tag, message);
        }catch (Throwable throwable)
        {
        }
    }

    @Override
    public void i(String field) {
        try
        {
            ApmLog.i(field);
            LogWrapper.get().dLog("i_apm_", field);
        }catch (Throwable throwable)
        {
        }
    }

    @Override
    public void i(String tag, String message) {
        try {
            ApmLog.i(tag, message);
            LogWrapper.get().dLog("i_apm_" + tag, message);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void d(String field) {
        try {
            ApmLog.d(field);
            LogWrapper.get().dLog("d_apm_", field);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void d(String tag, String message) {
        try {
            ApmLog.d(tag, message);
            LogWrapper.get().dLog("d_apm_" + tag, message);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void v(String message) {
        try {
            ApmLog.v(message);
            LogWrapper.get().dLog("v_apm_", message);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void v(String tag, String message) {
        try {
            ApmLog.v(tag, message);
            LogWrapper.get().dLog("v_apm_" + tag, message);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void w(String field) {
        try {
            ApmLog.w(field);
            LogWrapper.get().dLog("w_apm_", field);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void w(String tag, String message) {
        try {
            ApmLog.w(tag, message);
            LogWrapper.get().dLog("w_apm_" + tag, message);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void wtf(String field) {
        try {
            ApmLog.wtf(field);
            LogWrapper.get().dLog("wtf_apm_", field);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void wtf(String tag, String message) {
        try {
            ApmLog.wtf(tag, message);
            LogWrapper.get().dLog("wtf_apm_" + tag, message);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void send(String tag, String message) {
        try
        {
            ApmLog.send(tag, message);
            LogWrapper.get().dLog("send_apm_" + tag, message);
        }catch (Throwable throwable)
        {
        }

    }
}
