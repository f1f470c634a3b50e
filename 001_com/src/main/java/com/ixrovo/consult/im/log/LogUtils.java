/*
 * Static entry points that forward each verbose, info, debug, warning, error and file-logging call
 * unchanged to the LogWrapper singleton, so callers need no instance of their own.
 */
package com.ixrovo.consult.im.log;

public class LogUtils {

  /**
   * Each method looks up LogWrapper.get() at call time, so a logger installed later through
   * LogWrapper.setLogger takes effect on the very next call.
   */
  public static void v(String tag, String msg) {
    LogWrapper.get().v(tag, msg);
  }

  public static void v(String tag, String msg, Throwable e) {
    LogWrapper.get().v(tag, msg, e);
  }

  public static void i(String tag, String msg) {
    LogWrapper.get().i(tag, msg);
  }

  public static void i(String tag, String msg, Throwable e) {
    LogWrapper.get().i(tag, msg, e);
  }

  public static void d(String tag, String msg) {
    LogWrapper.get().d(tag, msg);
  }

  public static void d(String tag, String msg, Throwable e) {
    LogWrapper.get().d(tag, msg, e);
  }

  public static void w(String tag, String msg) {
    LogWrapper.get().w(tag, msg);
  }

  public static void w(String tag, String msg, Throwable e) {
    LogWrapper.get().w(tag, msg, e);
  }

  public static void e(String tag, String msg) {
    LogWrapper.get().e(tag, msg);
  }

  public static void e(String tag, String msg, Throwable e) {
    LogWrapper.get().e(tag, msg, e);
  }

  /**
   * The one-argument form passes no tag; how that is written is left to the installed ILogger.
   */
  public static void log2File(String msg) {
    LogWrapper.get().log2File(msg);
  }

  public static void log2File(String tag, String msg) {
    LogWrapper.get().log2File(tag, msg);
  }

  public static void log2File(String tag, String msg, Throwable e) {
    LogWrapper.get().log2File(tag, msg, e);
  }
}
