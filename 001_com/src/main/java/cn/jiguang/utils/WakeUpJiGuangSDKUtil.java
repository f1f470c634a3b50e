package cn.jiguang.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.core.JCore;
import cn.jiguang.core.cache.CommonConfigs;
import cn.jiguang.core.helper.JAwakeAPPUtils;
import cn.jiguang.log.Logger;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds other installed apps that export an enabled daemon service and pass a permission, service
 * and app-key check, then starts those services from a background thread. startOtherAppServices
 * throttles the work through a stored last-launch time in seconds, calls the app-awakening helper,
 * and then starts only the components returned by findDaemonServices. findDaemonServices leaves
 * out this app's own package and calls canWakeUp on each candidate.
 */
public class WakeUpJiGuangSDKUtil {
   /**
    * Returns true only when the package has been granted its own
    * "<package>.permission.JPUSH_MESSAGE" permission, resolves a service for the named PushService
    * class, and its app-key metadata is a non-empty 24-character string.
    */
   public static boolean canWakeUp(PackageManager packageManager, String packageName) {
      try {
         int permission = packageManager.checkPermission(packageName + ".permission.JPUSH_MESSAGE", packageName);
         // Flag 128 is GET_META_DATA. If the app has no metadata, metaData is null, and the
         // resulting NullPointerException is caught below as false.
         String appKey = packageManager.getApplicationInfo(packageName, 128).metaData.getString("JPUSH_APPKEY");
         Intent intent = new Intent();
         intent.setClassName(packageName, "cn.jpush.android.service.PushService");
         List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
         StringBuilder builder = new StringBuilder();
         builder.append("[checkWhetherToStart] - permission:");
         builder.append(permission);
         builder.append(". appkey:");
         builder.append(appKey);
         builder.append(". PushService:");
         boolean result;
         // Declared as Object so the log shows either the word null or the number of services
         // found.
         Object serviceCount;
         if (services == null) {
            serviceCount = "null";
         } else {
            serviceCount = services.size();
         }

         builder.append(serviceCount);
         Logger.debug("WakeUpJiGuang", builder.toString());
         // 0 is PERMISSION_GRANTED; any other permission result fails the check.
         if (permission == 0 && services != null && services.size() != 0 && !TextUtils.isEmpty(appKey) && appKey.length() == 24) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (PackageManager.NameNotFoundException e) {
         Logger.warn("WakeUpJiGuang", "Can not get application info with package name : " + packageName);
         return false;
      } catch (Exception e) {
         ThrowableExtension.printStackTrace(e);
         return false;
      }
   }

   /**
    * Returns null instead of an empty list when nothing resolves the daemon action, so callers
    * must check for null.
    */
   public static List<ComponentName> findDaemonServices(Context context) {
      Logger.info("WakeUpJiGuang", "action - filter all DaemonService");
      List<ComponentName> components = new ArrayList<>();
      PackageManager packageManager = context.getPackageManager();
      Intent intent = new Intent();
      intent.setAction("cn.jpush.android.intent.DaemonService");
      List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
      if (services != null && services.size() != 0) {
         for(int i = 0; i < services.size(); ++i) {
            ServiceInfo serviceInfo = services.get(i).serviceInfo;
            String name = serviceInfo.name;
            String packageName = serviceInfo.packageName;
            // Each candidate must have non-empty names, be exported and enabled, belong to another
            // package, and pass canWakeUp.
            if (name != null && packageName != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(packageName) && serviceInfo.exported && serviceInfo.enabled && !JCore.appPackageName.equals(packageName) && canWakeUp(packageManager, packageName)) {
               Logger.info("WakeUpJiGuang", "To start Component: " + packageName + "/" + name + "}");
               components.add(new ComponentName(packageName, name));
            }
         }

         return components;
      } else {
         return null;
      }
   }

   /**
    * interval is in seconds, because it is compared with wall-clock milliseconds divided by 1000.
    */
   public static void startOtherAppServices(Context context, long interval) {
      try {
         Logger.info("WakeUpJiGuang", "Action - startOtherAppService");
         (new Thread(new Runnable() {
            @Override
            public void run() {
               try {
                  long now = System.currentTimeMillis() / 1000L;
                  long lastLaunchTime = CommonConfigs.getLastLaunchTime();
                  Logger.info("WakeUpJiGuang", "time now:" + now + ", last launched time:" + lastLaunchTime);
                  // -1 means no launch has been recorded, so the throttle is skipped. With
                  // interval 3600, last 1000 and now 2000, the difference is 1000, which is within
                  // the interval, so the method returns. abs also blocks the run when the clock
                  // has moved backwards.
                  if (-1L != lastLaunchTime) {
                     long difference = now - lastLaunchTime;
                     if (Math.abs(difference) <= interval) {
                        Logger.verbose("WakeUpJiGuang", "localTime - lastLaunchTime = " + difference);
                        return;
                     }
                  }

                  // The time is saved before any waking, so a later failure still counts as a
                  // launch and throttles the next call.
                  CommonConfigs.setLastLaunchTime(now);

                  try {
                     JAwakeAPPUtils awakeUtils = JAwakeAPPUtils.getInstance();
                     awakeUtils.init(context);
                     awakeUtils.awakeApps();
                  } catch (Exception e) {
                     ThrowableExtension.printStackTrace(e);
                  }

                  // This flag gates only the service starts below; awakeApps has already run by
                  // this point.
                  if (!JCore.canLaunchedStoppedService) {
                     Logger.info("WakeUpJiGuang", "startOtherAppService failed,canLaunchedStoppedService is false");
                     return;
                  }

                  List<ComponentName> components = WakeUpJiGuangSDKUtil.findDaemonServices(context);
                  int count = 0;
                  if (components != null) {
                     count = components.size();
                  }

                  for(int i = 0; i < count; ++i) {
                     Intent intent = new Intent();
                     intent.setComponent(components.get(i));
                     // Flag 32 is FLAG_INCLUDE_STOPPED_PACKAGES, which exists from API 12 and lets
                     // the intent reach apps in the stopped state.
                     if (Build.VERSION.SDK_INT >= 12) {
                        intent.setFlags(32);
                     }

                     // startService returns null when the target service is not found; only
                     // successful starts are logged.
                     ComponentName started = context.startService(intent);
                     if (started != null) {
                        Logger.info("ComponentName", "ComponentName：：" + started);
                     }
                  }
               } catch (SecurityException e) {
                  // A SecurityException from any start ends the loop, so the remaining components
                  // are not tried.
                  Logger.error("WakeUpJiGuang", "Can't start other push services duo to security!");
               } catch (Throwable e) {
                  Logger.error("WakeUpJiGuang", "Can't start other push services duo to exception:" + e.getMessage());
               }

            }
         })).start();
      } catch (OutOfMemoryError e) {
         Logger.warn("WakeUpJiGuang", "Fail to start other app caused by OutOfMemory.");
      }

   }
}
