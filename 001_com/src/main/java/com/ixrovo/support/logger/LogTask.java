package com.ixrovo.support.logger;

/**
 * Work on the log files; it runs where the registered {@link PajkLogger.IRegisterPrintLogFileTask}
 * puts it.
 */
public abstract class LogTask implements Runnable {
}
