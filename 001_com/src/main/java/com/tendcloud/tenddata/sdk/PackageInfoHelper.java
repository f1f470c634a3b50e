/*
 * Process-wide singleton that reads this app's PackageInfo and answers version code, version name,
 * first install time and last update time from it. Each successful read also copies versionCode
 * and versionName into short-term preferences. The version getters fall back to those saved values
 * when the read fails. Failures come back as sentinel values rather than exceptions.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.CommonUtils;

import com.tendcloud.tenddata.sdkcore.SharedPrefs;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageInfoHelper
{
  private static volatile PackageInfoHelper instance;
  private PackageInfo packageInfo = null;

  private PackageInfoHelper()
  {
  }

  /**
   * Double-checked locking; the volatile field makes the published instance visible to other
   * threads.
   */
  public static PackageInfoHelper getInstance()
  {
    if (instance == null)
      synchronized (PackageInfoHelper.class)
      {
        if (instance == null)
          instance = new PackageInfoHelper();
      }
    return instance;
  }

  /**
   * Queries the package manager only while packageInfo is null, and returns true after a
   * successful load or when the info is already held. 64 is PackageManager.GET_SIGNATURES.
   */
  private synchronized boolean loadPackageInfo(Context paramContext)
  {
    boolean bool = false;
    try
    {
      if (this.packageInfo == null)
        this.packageInfo = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 64);
      if (this.packageInfo != null)
      {
        SharedPrefs.putInt3(paramContext, "SkyEyepref_shorttime", "versionCode", this.packageInfo.versionCode);
        SharedPrefs.putString3(paramContext, "SkyEyepref_shorttime", "versionName", this.packageInfo.versionName);
      }
      bool = true;
    }
    catch (Throwable localThrowable)
    {
    }
    return bool;
  }

  /**
   * Sentinels: -2 for a null context, -3 when loading fails and nothing was saved, and -4 if
   * reading throws.
   */
  public int getVersionCode(Context paramContext)
  {
    if (paramContext == null)
      return -2;
    try
    {
      if (!loadPackageInfo(paramContext))
      {
        int j = SharedPrefs.getInt3(paramContext, "SkyEyepref_shorttime", "versionCode", -3);
        return j;
      }
      int i = this.packageInfo.versionCode;
      return i;
    }
    catch (Throwable localThrowable)
    {
    }
    return -4;
  }

  public String getVersionName(Context paramContext)
  {
    if (paramContext == null)
      return "unknown";
    try
    {
      if (!loadPackageInfo(paramContext))
      {
        String storedName = SharedPrefs.getString3(paramContext, "SkyEyepref_shorttime", "versionName", "unknown");
        return storedName;
      }
      String versionName = this.packageInfo.versionName;
      return versionName;
    }
    catch (Throwable localThrowable)
    {
    }
    return "unknown";
  }

  public long getFirstInstallTime(Context paramContext)
  {
    if (paramContext == null)
      return -1L;
    try
    {
      if (!loadPackageInfo(paramContext))
        return -1L;
      // firstInstallTime exists from API level 9, and on older releases the result is -1, the same
      // as a failed load.
      if (CommonUtils.isSdkAtLeast(9))
      {
        long l = this.packageInfo.firstInstallTime;
        return l;
      }
    }
    catch (Throwable localThrowable)
    {
    }
    return -1L;
  }

  public long getLastUpdateTime(Context paramContext)
  {
    if (paramContext == null)
      return -1L;
    try
    {
      if (!loadPackageInfo(paramContext))
        return -1L;
      if (CommonUtils.isSdkAtLeast(9))
      {
        long l = this.packageInfo.lastUpdateTime;
        return l;
      }
    }
    catch (Throwable localThrowable)
    {
    }
    return -1L;
  }
}
