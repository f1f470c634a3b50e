/*
 * Holds one process-wide ILogger and forwards every log call to it, creating a DefaultLogger on
 * first use when none was set. LogUtils reaches it through get(); setLogger can replace the target
 * at any time, and every later call uses the new one.
 */
package com.ixrovo.consult.im.log;

public class LogWrapper {

  private ILogger mLogger;

  private LogWrapper() {
  }

  /**
   * The JVM builds the instance once, when get() first loads this holder class.
   */
  private static class SingletonHolder {
    private static final LogWrapper sInstance = new LogWrapper();
  }

  public static LogWrapper get() {
    return SingletonHolder.sInstance;
  }

  public void setLogger(ILogger logger) {
    mLogger = logger;
  }

  /**
   * Falls back lazily to DefaultLogger; after setLogger(null) the next call creates a fresh
   * default.
   */
  private ILogger getLogger() {
    if (mLogger != null) {
      return mLogger;
    }
    return mLogger = new DefaultLogger();
  }

  public void v(String tag, String msg) {
    getLogger().v(tag, msg);
  }

  public void v(String tag, String msg, Throwable e) {
    getLogger().v(tag, msg, e);
  }

  public void i(String tag, String msg) {
    getLogger().i(tag, msg);
  }

  public void i(String tag, String msg, Throwable e) {
    getLogger().i(tag, msg, e);
  }

  public void d(String tag, String msg) {
    getLogger().d(tag, msg);
  }

  public void d(String tag, String msg, Throwable e) {
    getLogger().d(tag, msg, e);
  }

  public void w(String tag, String msg) {
    getLogger().w(tag, msg);
  }

  public void w(String tag, String msg, Throwable e) {
    getLogger().w(tag, msg, e);
  }

  public void e(String tag, String msg) {
    getLogger().e(tag, msg);
  }

  public void e(String tag, String msg, Throwable e) {
    getLogger().e(tag, msg, e);
  }

  public void log2File(String msg) {
    getLogger().log2File(msg);
  }

  public void log2File(String tag, String msg) {
    getLogger().log2File(tag, msg);
  }

  public void log2File(String tag, String msg, Throwable e) {
    getLogger().log2File(tag, msg, e);
  }

  /**
   * dLog has no matching method in LogUtils, so it is reached only through LogWrapper.get().
   */
  public void dLog(String tag, String msg) {
    getLogger().dLog(tag, msg);
  }

  public void dLog(String msg) {
    getLogger().dLog(msg);
  }

  public void dLog(String tag, String msg, Throwable e) {
    getLogger().dLog(tag, msg, e);
  }
}
