/*
 * Public static entry point of the SDK that passes calls to a ReportApi core and, in most methods,
 * also to AgentProxy. Each core call first runs ensureCore, which records the application context
 * and lazily obtains the ReportApi singleton. Several core calls are further gated by
 * isCoreEnabled. Exceptions from the core are printed and ignored, so AgentProxy still gets the
 * call. The public LOG_ON, TEST_ON and RUNTIME_PERMISSION_ON flags reach AgentProxy only when
 * syncSettings runs, which happens in the two init methods.
 */
package com.tendcloud.tenddata.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tendcloud.tenddata.sdkcore.ReportApi;
import com.tendcloud.tenddata.sdkcore.ReportApiImpl;

import java.util.Map;

public final class TCAgent
{
  private static ReportApi core;
  public static boolean LOG_ON = true;
  public static boolean TEST_ON;
  public static boolean RUNTIME_PERMISSION_ON = false;
  public static boolean ENABLE_MULTI_PROCESS_POST;

  /**
   * Overwrites GlobalSettings.appContext on every call, even once the core exists. A null context
   * throws here, and each caller's catch block absorbs that.
   */
  private static synchronized void ensureCore(Context paramContext)
  {
    GlobalSettings.appContext = paramContext.getApplicationContext();
    if (core == null)
    {
      System.currentTimeMillis();
      core = ReportApiImpl.getInstance();
    }
  }

  /**
   * When false, gated methods skip the core but still reach AgentProxy.
   */
  private static boolean isCoreEnabled()
  {
    return DataPolicy.isShortTimePolicy();
  }

  /**
   * Copies the public flags at that moment only, so set LOG_ON and the others before calling init;
   * changes made later are not copied over.
   */
  private static void syncSettings()
  {
    AgentProxy.logEnabled = LOG_ON;
    AgentProxy.runtimePermissionOn = RUNTIME_PERMISSION_ON;
    AgentProxy.testOn = TEST_ON;
  }

  /**
   * Returns null if the core lookup throws; AgentProxy is not consulted here.
   */
  public static synchronized String getDeviceId(Context paramContext)
  {
    try
    {
      ensureCore(paramContext);
      String str = core.getDeviceInfo(paramContext);
      return str;
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    return null;
  }

  /**
   * The core is initialized before AgentProxy, and AgentProxy.init runs even when the core fails.
   */
  public static synchronized void init(Context paramContext)
  {
    syncSettings();
    try
    {
      ensureCore(paramContext);
      core.init(paramContext);
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.init(paramContext);
  }

  /**
   * Starts a core session with the two strings, without the isCoreEnabled gate, then hands the
   * same strings to AgentProxy.trackEvent.
   */
  public static synchronized void init(Context paramContext, String paramString1, String paramString2)
  {
    syncSettings();
    try
    {
      ensureCore(paramContext);
      core.startSession(paramContext, paramString1, paramString2);
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.trackEvent(paramContext, paramString1, paramString2);
  }

  public static void onError(Context paramContext, Throwable paramThrowable)
  {
    try
    {
      ensureCore(paramContext);
      if (isCoreEnabled()) {
        core.reportError(paramContext, paramThrowable);
      }
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.reportException(paramContext, paramThrowable);
  }

  /**
   * Delegation chain: onEvent(ctx, id) becomes onEvent(ctx, id, "", null).
   */
  public static void onEvent(Context paramContext, String paramString)
  {
    onEvent(paramContext, paramString, "");
  }

  public static void onEvent(Context paramContext, String paramString1, String paramString2)
  {
    onEvent(paramContext, paramString1, paramString2, null);
  }

  /**
   * The unchecked cast changes only the static type, and a null map reaches both backends as null.
   */
  public static void onEvent(Context paramContext, String paramString1, String paramString2, Map<String, ?> paramMap)
  {
    try
    {
      ensureCore(paramContext);
      if (isCoreEnabled()) {
        core.trackEvent(paramContext, paramString1, paramString2, (Map<String, Object>) paramMap);
      }
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.trackEventWithParams(paramContext, paramString1, paramString2, (Map<String, Object>) paramMap);
  }

  /**
   * Ends the core session without the isCoreEnabled gate, and on the AgentProxy side clears the
   * user with the same string.
   */
  public static void onPageEnd(Context paramContext, String paramString)
  {
    try
    {
      ensureCore(paramContext);
      core.endSession(paramContext, paramString);
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.clearUser(paramContext, paramString);
  }

  /**
   * The string goes to core.setAppChannel when enabled and to AgentProxy.setUser.
   */
  public static void onPageStart(Context paramContext, String paramString)
  {
    try
    {
      ensureCore(paramContext);
      if (isCoreEnabled()) {
        core.setAppChannel(paramContext, paramString);
      }
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.setUser(paramContext, paramString);
  }

  @Deprecated
  public static void onPause(Activity paramActivity)
  {
    try
    {
      ensureCore(paramActivity);
      if (isCoreEnabled()) {
        core.onPause(paramActivity);
      }
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.onPause(paramActivity);
  }

  @Deprecated
  public static void onResume(Activity paramActivity)
  {
    try
    {
      ensureCore(paramActivity);
      if (isCoreEnabled()) {
        core.onResume(paramActivity);
      }
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.onResume(paramActivity);
  }

  /**
   * Unlike the one-argument overload, this routes to trackPage on both sides.
   */
  @Deprecated
  public static void onResume(Activity paramActivity, String paramString1, String paramString2)
  {
    try
    {
      ensureCore(paramActivity);
      if (isCoreEnabled()) {
        core.trackPage(paramActivity, paramString1, paramString2);
      }
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.trackPageEvent(paramActivity, paramString1, paramString2);
  }

  /**
   * Logs only when logging is on and the key is non-null, but the removal runs regardless.
   */
  public static void removeGlobalKV(String paramString)
  {
    if ((LOG_ON) && (paramString != null)) {
      Log.i("TDKPLLog", "removeGlobalKV# key:" + paramString);
    }
    GlobalSettings.globalKv.remove(paramString);
    AgentProxy.removeGlobalKV(paramString);
  }

  public static void setGlobalKV(String paramString, Object paramObject)
  {
    // Logs only when the key and value are both non-null, since the value is printed with
    // toString.
    if ((LOG_ON) && (paramString != null) && (paramObject != null)) {
      Log.i("TDKPLLog", "setGlobalKV# key:" + paramString + " value:" + paramObject.toString());
    }
    GlobalSettings.globalKv.put(paramString, paramObject);
    AgentProxy.setGlobalKV(paramString, paramObject);
  }

  /**
   * Records the flag in GlobalSettings and forwards it to AgentProxy without installing any
   * handler here.
   */
  public static void setReportUncaughtExceptions(boolean paramBoolean)
  {
    try
    {
      GlobalSettings.reportUncaughtExceptions = paramBoolean;
      if (LOG_ON) {
        Log.i("TDKPLLog", "[PreSettings] setReportUncaughtExceptions: " + paramBoolean);
      }
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
    AgentProxy.setReportUncaughtExceptions(paramBoolean);
  }

  /**
   * Skips the core entirely, so only AgentProxy receives the user id.
   */
  public static void setUserId(Context paramContext, String paramString)
  {
    AgentProxy.bindUser(paramContext, paramString);
  }

  /**
   * Updates the globals and AgentProxy without touching the core.
   */
  public static void setVersion(String paramString1, String paramString2)
  {
    GlobalSettings.appVersion = paramString1;
    GlobalSettings.sdkVersion = paramString2;
    AgentProxy.setVersion(paramString1, paramString2);
  }
}
