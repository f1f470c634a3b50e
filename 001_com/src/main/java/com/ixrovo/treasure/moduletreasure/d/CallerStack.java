/*
 * Returns the stack frame at a fixed depth from the current call.
 */
package com.ixrovo.treasure.moduletreasure.d;

/**
 * 获得TreasureLog的调用者
 */

public class CallerStack {
    public static StackTraceElement getCaller() {
        return Thread.currentThread().getStackTrace()[4];
    }
}
