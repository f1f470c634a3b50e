/*
 * Builds a JavaScript call from a function name and string arguments, then runs it in a WebView by
 * loading it as a javascript: URL. Each argument is escaped so it stays inside its quoted literal.
 */
package com.pingan.schemerouter.tools;

import android.text.TextUtils;
import android.webkit.WebView;

public class JkJavaScriptUtil {

  /**
   * 回调Js方法
   */
  public static void callJsFunction(WebView webView, String functionName, String... params) {
    if (webView == null) {
      return;
    }

    if (TextUtils.isEmpty(functionName)) {
      return;
    }

    String js_call = "javascript:" + functionName;
    js_call += "(";
    if (params != null && params.length > 0) {
      for (int i = 0; i < params.length; i++) {
        if (i == 0) {
          js_call += "'" + escapeJsString(params[0]) + "'";
        } else {
          js_call += ",'" + escapeJsString(params[i]) + "'";
        }
      }
    }

    js_call += ");";

    webView.loadUrl(js_call);
  }

  private static String escapeJsString(String value) {
    // String.valueOf turns a null argument into the text null, so it reaches the script as the
    // literal 'null'.
    String text = String.valueOf(value);
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }
}
