/*
 * Starts one background HandlerThread at class load and exposes a ProcessingHandler bound to its
 * looper, so all work sent through it runs in order on that thread.
 */
package com.tendcloud.tenddata.sdk;

import android.os.Handler;
import android.os.HandlerThread;

final class ProcessingHandlerHolder
{
  private static final HandlerThread processingThread = new HandlerThread("SkyEyeKPLProcessingThread");
  private static Handler processingHandler;

  static
  {
    processingThread.start();
    processingHandler = new ProcessingHandler(processingThread.getLooper());
  }

  static final Handler getProcessingHandler()
  {
    return processingHandler;
  }
}
