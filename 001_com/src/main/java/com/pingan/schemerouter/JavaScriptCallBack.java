/*
 * Holds a format string that wraps one %s argument in a jsOnMessage JavaScript URL.
 */
package com.pingan.schemerouter;

import com.welvilio.agent.android.instrumentation.Instrumented;

/**
 * 同步回调 JS
 */
@Instrumented
public class JavaScriptCallBack {
    public final String callBackScript = "javascript:jsOnMessage(%s)";

}
