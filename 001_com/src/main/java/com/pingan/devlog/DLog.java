/*
 * Builds Android error-log entries from a tag, a message and an optional throwable, and writes
 * them with Log.e only after setEnabled(true).
 */
package com.pingan.devlog;

import android.util.Log;

import java.util.List;

public class DLog {

  /**
   * Static and shared by every instance; it starts false, so nothing is logged until
   * setEnabled(true) is called.
   */
  private static boolean enabled;

  public static void setEnabled(boolean enable) {
    enabled = enable;
  }

  private static String defaultTag = "DLog";

  /**
   * Each instance keeps its own tag, message and throwable, so a reused instance logs its earlier
   * throwable again.
   */
  private String tag = defaultTag;
  private String   message = "";
  private Throwable throwable;

  public static DLog withTag(String aTag) {
    DLog log = new DLog();
    log.tag = aTag;
    return log;
  }

  public static DLog create() {
    return withTag(defaultTag);
  }

  public DLog setMessage(String message) {
    this.message = message;
    return this;
  }

  public void logMessage(String message) {
    this.message = message;
    log();
  }

  public void logThrowable(Throwable throwable) {
    this.throwable = throwable;
    log();
  }

  public void log() {
    logError(tag, message, throwable);
  }

  public static void logError(String aTag, String aMessage, Throwable aThrowable) {
    if (enabled)
      Log.e(aTag, aMessage, aThrowable);
  }

  public DLog appendList(List<?> list) {
    if (list == null || list.isEmpty()) {
      return this;
    }

    StringBuffer buffer = new StringBuffer();
    for (Object object : list) {
      // Every element is followed by a comma, so a list of a and b adds "a,b," to the message.
      buffer.append(object.toString());
      buffer.append(",");
    }
    this.message += buffer.toString();
    return this;
  }
}
