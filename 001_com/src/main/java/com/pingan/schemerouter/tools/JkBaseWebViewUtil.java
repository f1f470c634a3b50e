/*
 * Holds a static URL string, initially empty, readable through getUrl.
 */
package com.pingan.schemerouter.tools;

public class JkBaseWebViewUtil {

  private static String url = "";

  public static String getUrl() {
    return url;
  }
}
