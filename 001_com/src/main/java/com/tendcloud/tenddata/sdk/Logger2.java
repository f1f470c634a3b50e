package com.tendcloud.tenddata.sdk;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

class Logger2
{
  static void logInfo(String paramString)
  {
    if (AgentProxy.logOn) {
      Log.i("SkyEyeKPLLog", paramString);
    }
  }

  static void logException(String paramString, Throwable paramThrowable)
  {
    if (AgentProxy.logOn) {
      Log.e("SkyEyeKPLLog", paramString, paramThrowable);
    }
  }

  static void ignoreThrowable(Throwable ex) {
  }

  static void noOpInfo(String... paramVarArgs) {
  }

  static void logDebug(String paramString)
  {
    if (AgentProxy.logOn) {
      Log.d("SkyEyeKPLLog", paramString);
    }
  }

  static void logThrowable(Throwable paramThrowable)
  {
    if (AgentProxy.logOn) {
      ThrowableExtension.printStackTrace(paramThrowable);
    }
  }

  static void noOpDebug(String... paramVarArgs) {
  }

  static void logError(String paramString)
  {
    if (AgentProxy.logOn)
      Log.e("SkyEyeKPLLog", paramString);
  }
}
