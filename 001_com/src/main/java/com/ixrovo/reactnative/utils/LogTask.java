/*
 * Base for log work items that run as Runnable tasks, adding nothing else.
 */
package com.ixrovo.reactnative.utils;

public abstract class LogTask implements Runnable {
    public LogTask() {
    }
}
