/*
 * Plain field holder with no logic. saveInExternal defaults to true and showNotification to false,
 * and every other field starts null or 0 until set.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.app.Notification;

import com.ixrovo.hm.sdk.android.listener.OnDownloadListener;

public class DownloadTask {
  public String url;
  public OnDownloadListener listener;
  public String savePath;
  public boolean saveInExternal = true;
  public boolean showNotification = false;
  public Notification progressNotification;
  public Notification finishNotification;
  public Notification failNotification;
  public int progressBarId;
  public int textViewId;
}
