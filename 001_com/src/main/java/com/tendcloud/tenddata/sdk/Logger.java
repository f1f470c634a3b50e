/*
 * Package-private helpers that write messages to Android's log under one fixed tag, doing so only
 * while AgentProxy.logEnabled is true; ignoreThrowable and the noOp methods accept their arguments
 * and do nothing.
 */
package com.tendcloud.tenddata.sdk;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

class Logger
{
  static void logInfo(String paramString)
  {
    if (AgentProxy.logEnabled) {
      Log.i("SkyEyeKPLLog", paramString);
    }
  }

  /**
   * Logs at error level and attaches the throwable's stack trace to the message.
   */
  static void logException(String paramString, Throwable paramThrowable)
  {
    if (AgentProxy.logEnabled) {
      Log.e("SkyEyeKPLLog", paramString, paramThrowable);
    }
  }

  static void ignoreThrowable(Throwable ex) {
  }

  static void noOpInfo(String... paramVarArgs) {
  }

  static void logDebug(String paramString)
  {
    if (AgentProxy.logEnabled) {
      Log.d("SkyEyeKPLLog", paramString);
    }
  }

  /**
   * Prints the stack trace through ThrowableExtension rather than through the tagged Android log.
   */
  static void logThrowable(Throwable paramThrowable)
  {
    if (AgentProxy.logEnabled) {
      ThrowableExtension.printStackTrace(paramThrowable);
    }
  }

  static void noOpDebug(String... paramVarArgs) {
  }

  static void logError(String paramString)
  {
    if (AgentProxy.logEnabled)
      Log.e("SkyEyeKPLLog", paramString);
  }
}
