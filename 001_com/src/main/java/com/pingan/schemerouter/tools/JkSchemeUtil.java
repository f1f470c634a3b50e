/*
 * Recognizes and splits app scheme URLs and opens web pages. isSchemeUrl accepts non-http URLs
 * that have a host, and parseScheme uses it to fill a SchemeData from the host, path and content
 * parameter. executeScheme passes a URL to the SchemeRegister singleton, and openWebPage starts
 * JkBaseWebViewPage with a URL.
 */
package com.pingan.schemerouter.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.pingan.schemerouter.SchemeRegister;
import com.pingan.schemerouter.activity.JkBaseWebViewPage;
import com.pingan.schemerouter.scheme.SchemeData;

/**
 * 与scheme相关的操作
 */
public class JkSchemeUtil {

  private static String schemePrefix = "pajk://";
  /**
   * Name of the query parameter whose value parseScheme stores as params.
   */
  private static String contentParamName = "content";


  /**
   * 执行逻辑
   */
  public static void executeScheme(Context context, final String url, SchemeExecutor executor) {
    SchemeRegister.getInstance().execute(executor, null, url);
  }

  /**
   * 判断是否是非http(s)开头且带host的scheme
   *
   */
  public static boolean isSchemeUrl(String url) {
    boolean result = false;
    // url must not be null, because startsWith is called on it before any other check.
    if(url.startsWith("http://") || url.startsWith("https://")) {
      return false;
    }
    Uri uri = Uri.parse(url);
    // Opaque URIs such as mailto:x are not hierarchical and are rejected; a non-empty host is what
    // makes the result true.
    if(uri != null && uri.isHierarchical()) {
      String host = uri.getHost();
      String path = uri.getPath();
      String query = uri.getQuery();
      String contentParam = uri.getQueryParameter(contentParamName);
      if(!TextUtils.isEmpty(host)) {
        result = true;
      }
    }
    return result;
  }

  public static SchemeData parseScheme(String url) {

    SchemeData schemeData = new SchemeData();

    if(isSchemeUrl(url)) {
      Uri uri = Uri.parse(url);
      String host = uri.getHost();
      String path = uri.getPath();
      String contentParam = uri.getQueryParameter(contentParamName);
      String action = "";
      if(!TextUtils.isEmpty(path)) {
        action = path.substring(1);
      }
      schemeData.scheme = host;
      schemeData.action = action;
      schemeData.params = contentParam;
    }

    // extra carries the full URL even when it is not a scheme URL, in which case the other fields
    // keep their defaults.
    schemeData.extra = url;
    return schemeData;

  }

  public static void openWebPage(String url){
    Context context = BSBaseApplication.getContext();
    Intent webDetailIntent = new Intent(context, JkBaseWebViewPage.class);
    webDetailIntent.putExtra("base_openurl", url);
    // The application context is not an Activity, so starting an activity from it needs
    // FLAG_ACTIVITY_NEW_TASK.
    webDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(webDetailIntent);
  }

}
