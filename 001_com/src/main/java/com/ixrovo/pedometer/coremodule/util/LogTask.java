/*
 * Abstract Runnable base with no members of its own; subclasses supply run.
 */
package com.ixrovo.pedometer.coremodule.util;

public abstract class LogTask implements Runnable {
}
