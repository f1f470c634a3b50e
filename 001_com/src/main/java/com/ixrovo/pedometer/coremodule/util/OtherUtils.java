/*
 * Returns a fixed-depth stack frame that LogUtils treats as the code that called its logging
 * methods.
 */
package com.ixrovo.pedometer.coremodule.util;

public class OtherUtils {
    private OtherUtils(){
    }

    public static StackTraceElement getCallerElement(){
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        // Counts frames from the top of the stack; any extra call between the logging method and
        // this one changes which frame is returned.
        final int CALLER_INDEX = 4;

        return stackTraceElements[CALLER_INDEX];
    }
}
