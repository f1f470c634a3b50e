/*
 * Static entry points that initialise an analytics SDK and turn page, custom-event, error and app
 * foreground/background calls into tasks handed to CommonUtils.execute. init works out the app and
 * channel ids from the caller, manifest meta-data and an assets file, registers activity lifecycle
 * listening, and sets the shared initialized flag. Most entry points check that flag and call init
 * lazily. Page start and end share state through the SkyPrefs app-quitting marker ("0", "1" or
 * "2") and a dedicated handler thread. pageEndInternal writes "1" and posts delayed messages that
 * pageStartInternal cancels; endSession writes "2" after queuing a session end, and the next page
 * start then queues a session start. A screen-orientation change sets ignoreNextPage, so the
 * matching page event is skipped.
 */
package com.tendcloud.tenddata.sdkcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class SkyEyeAgent {
   /**
    * Set once either registration path succeeds; the callbacks path checks it, so the callbacks
    * object is registered at most once.
    */
   static boolean lifecycleRegistered;
   static ActivityLifecycleCallbacksImpl lifecycleCallbacks;
   /**
    * Its looper backs pauseHandler, which the static initializer creates, so pauseHandler is
    * non-null before any static method runs.
    */
   private static final HandlerThread pauseEventThread = new HandlerThread("SkyEyeRYMPauseEventThread");
   private static Handler pauseHandler;
   static volatile boolean initialized;
   static volatile boolean inForeground = true;
   /**
    * Set while an orientation change is in progress; the next onPageStart clears it and returns
    * without sending an event.
    */
   private static boolean ignoreNextPage;
   static volatile boolean sessionActive;

   static String getDeviceId(Context context) {
      if(context != null) {
         // init runs on every call here, not only the first; once initialized it only touches the
         // EventTrackTask and EventCache singletons.
         init(context, SdkConfig.getAppId(context), SdkConfig.getChannelId(context));
         return DeviceInfoProvider.getDeviceId(context);
      } else {
         SkyLog.errorMessage("\u8c03\u7528getDeviceId(Context context)\u65f6\uff0c\u53c2\u6570context\u4e0d\u80fd\u4e3a\u7a7a");
         return null;
      }
   }

   /**
    * Returns null when the bundle is null or no key matches; a matching key whose value is null
    * yields the text "null" through String.valueOf.
    */
   private static String findBundleValue(Bundle bundle, String key) {
      String value = null;
      if(bundle != null) {
         Iterator iterator = bundle.keySet().iterator();

         while(iterator.hasNext()) {
            String name = (String)iterator.next();
            // Key names match without regard to case, and the value is read with the matching
            // name found in the bundle.
            if(name.equalsIgnoreCase(key)) {
               value = String.valueOf(bundle.get(name));
               break;
            }
         }
      }

      return value;
   }

   static void onAppBackground() {
      endSession();
   }

   static void pageStart(Activity activity) {
      if(activity != null) {
         pageStartInternal(activity, activity.getLocalClassName(), true);
      }
   }

   static void pageStartWithInit(Activity activity, String appId, String channelId) {
      if(!initialized) {
         init(activity, appId, channelId);
      }

      // Unlike pageStart, activity must be non-null here because getLocalClassName is called
      // without a check.
      pageStartInternal(activity, activity.getLocalClassName(), true);
   }

   static void pageStartInternal(Activity activity, String pageName, boolean source) {

      if(!initialized) {
         // With null ids the app id must come from manifest meta-data; if none is found, init
         // returns early, initialized stays false and the next call tries again.
         init(activity, (String)null, (String)null);
      }

         inForeground = false;
         // Only endSession writes "2", after it has queued a session end, so returning to a page
         // after that queues a new session start.
         if(SkyPrefs.getAppQuiting() != null && SkyPrefs.getAppQuiting().equals("2")) {
            sendSessionStart();
         }

         // Cancels the what=0 messages posted by pageEndInternal, so returning quickly after a
         // page end stops the pending pause handling.
         pauseHandler.removeMessages(0);
         // endSession acts only on "1", so resetting to "0" keeps a visible page from ending the
         // session.
         SkyPrefs.setAppQuiting("0");

         // 检查屏幕方向变化，忽略屏幕切换时的事件
         if (activity != null) {
            int changingConfigurations = activity.getChangingConfigurations();
            // Returning here skips PageResumeTask and leaves ignoreNextPage set, so the paired
            // onPageStart is dropped as well.
            if ((changingConfigurations & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION) {
               SkyLog.info("Ignore page changing during screen switch");
               ignoreNextPage = true;
               return;
            }
         }

         CommonUtils.execute(new PageResumeTask(pageName, source, activity));

   }

   static void onPageStart(Context context, String pageName) {
      if (ignoreNextPage) {
         ignoreNextPage = false;
         return;
      }

      // The class name replaces an empty page name only for an Activity; any other context sends
      // the name unchanged.
      if (context instanceof Activity) {
         Activity activity = (Activity) context;
         if (pageName == null || pageName.isEmpty()) {
            pageName = activity.getLocalClassName();
         }
      }
      sendPageEvent(context, pageName, 6);
   }


   /** 发送page的start或者end事件
    *
    * @param context   业务的 Activity 对象或者Application对象
    * @param pageName  页面命名
    * @param eventType  6：pageStart，7：pageEnd。
    */
   private static void sendPageEvent(Context context, String pageName, int eventType) {
      // init runs only when a context is given; a null context still queues the task.
      if (context != null && !initialized) {
         init(context, null, null);
      }
      CommonUtils.execute(new PageStartTask(eventType, pageName));
   }


   static void init(Context activity, String appIDVal, String channelIDVal) {
      if (activity == null) {
         SkyLog.info("Init failed Context is null");
         return;
      }
      SkyLog.info("1.4.2");
      long begin = System.currentTimeMillis();
      SkyLog.info("Init Begin at: " + String.valueOf(begin));


      // The application context is stored, not the passed one, and later members such as
      // getLockFileChannel read it from here.
      SdkConfig.appContext = activity.getApplicationContext();
      CommonUtils.channel = "SkyEyeRYMLog";
      String key = SkyPrefs.getXorKey();
      // Writes the fixed key when the stored key is null or lacks it, leaving a stored key that
      // already contains it untouched.
      if (key == null || !key.contains(">?\u0012")) {
         SkyPrefs.setXorKey(">?\u0012");
      }
      if (!initialized) {
         Bundle meta;
         try {
            // metaData may be null when the manifest has none; findBundleValue then returns null
            // for both lookups.
            meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String appId = findBundleValue(meta, SdkConfig.appIdKey);
            String channelId = findBundleValue(meta, SdkConfig.channelIdKey);
            // Meta-data overrides the arguments, and a non-blank ChannelConfig.json value
            // overrides both for the channel. For example, argument channel "A", meta-data "B" and
            // a blank assets value give "B"; "Default" is used only when all three are blank.
            if (!CommonUtils.isBlank(appId)) {
               appIDVal = appId;
            }
            if (!CommonUtils.isBlank(channelId)) {
               channelIDVal = channelId;
            }
            String temp = CommonUtils.readChannelIdFromAssets(activity, "ChannelConfig.json");
            if (!CommonUtils.isBlank(temp)) {
               channelIDVal = temp;
            }
            if (CommonUtils.isBlank(channelIDVal)) {
               channelIDVal = "Default";
            }
            String errorMsg;
            // These early returns come before SdkConfig.init and before initialized is set, so
            // later entry points retry init.
            if (CommonUtils.isBlank(appIDVal)) {
               errorMsg = "[SDKInit] AppId is null";
               SkyLog.errorMessage(errorMsg);
               return;
            }

            if (!CommonUtils.hasPermission(activity, "android.permission.INTERNET")) {
               errorMsg = "[SDKInit] Permission \"android.permission.INTERNET\" is needed.";
               SkyLog.errorMessage(errorMsg);
               return;
            }
            SdkConfig.init(appIDVal, channelIDVal);
         } catch (Throwable th) {
            SkyLog.error("[SDKInit] Failed to initialize!", th);
            return;
         }
         try {
            // The listener is registered and StartupTask queued before initialized is set; if
            // either throws, the flag stays false and a retry re-enters this block.
            registerLifecycleListener(activity);
            CommonUtils.execute(new StartupTask());
            initialized = true;
            String sdkVersionInfo = ("Analytics SDK" + " Initializing...\n\tSDK_VERSION is: " + "Android+SkyEyeRYM+V1.4.2") + "\n\tApp ID is: " + SdkConfig.appId + "\n\tApp Channel is: " + SdkConfig.channelId;
            SkyLog.info(sdkVersionInfo);
            FileUtils.logAsync(SdkConfig.appContext, String.format("%s %s", FileUtils.formatTimestamp(System.currentTimeMillis()), sdkVersionInfo));
         } catch (Throwable e) {
            SkyLog.error("[SDKInit] Failed to initialize!", e);
         }
      } else {
         EventTrackTask.getInstance();
         EventCache.getInstance();
      }

      // Timing is logged for every call that does not return early, including calls on an already
      // initialized SDK.
      long end = System.currentTimeMillis();
      SkyLog.info("Init End at: " + String.valueOf(end));
      SkyLog.info("Init duration: " + String.valueOf(end - begin));

   }



   /**
    * @param context Application/Activity
    * @param eventId       事件 ID
    * @param eventLabel    备注
    * @param attributes    多维度属性
    */
   static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> attributes) {

      // An empty or null eventId is rejected before any lazy init takes place.
      if (TextUtils.isEmpty(eventId)) {
         SkyLog.errorMessage("\u57cb\u70b9 eventId=\"\"\u6216eventId=null\uff0conEvent\u4e8b\u4ef6\u57cb\u70b9\u65e0\u6548");
         return;
      }
      if (!initialized && context != null) {
         init(context, null, null);
      }
      CommonUtils.execute(new PageEventTask(eventId, eventLabel, attributes, context));
   }

   static void onError(Context context, Throwable throwable) {
      // Unlike the other entry points, no lazy init happens before the task is queued.
      CommonUtils.execute(new ThrowableReportTask(throwable, context));
   }

   /**
    * 检测并获取权限
    */
   static boolean checkAndRequestPermission(final Activity activity,
                                                               final String permission) {
      boolean granted =
         hasPermission(activity, permission);
      // With the flag off the method only reports the current state and never prompts.
      if (!Flags.permissionCheckEnabled) {
         return granted;
      }

      if (granted) {
         return granted;
      }

      // 6.0以下 或者已经授权  不去弹框
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         // 第二次弹出权限提示框
         if (activity.shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(activity).setTitle("\u53cb\u60c5\u63d0\u793a").setMessage("\u9700\u8981\u83b7\u53d6\u8bfb\u5199\u6587\u4ef6\u6743\u9650").setPositiveButton("\u83b7\u53d6", new PermissionRequestListener(activity, permission)).setNegativeButton("\u53d6\u6d88", null).show();
         } else {
            // 首次请求时尚未记录，据此只自动请求一次
            String first = SharedPrefs.getString3(activity, "permission", permission, null);
            if (first == null) {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  activity.requestPermissions(new String[]{permission}, 123);
               }
               // 走到这里，说明是首次请求
               SharedPrefs.putString3(activity, "permission", permission, "first");
            }
         }
      }
      // Returns the state at call time; a grant made later through the dialog or system prompt is
      // not reflected.
      return granted;
   }

   static void pageEnd(Activity activity) {
      if(activity != null) {
         pageEndInternal(activity, activity.getLocalClassName(), true);
      }
   }

   static void pageEndInternal(Activity activity, String pageName, boolean source) {

         SkyPrefs.setAppQuiting("1");
         CommonUtils.execute(new ActivityLifecycleHook(pageName, activity, source));
         // Clears earlier messages, then posts two what=0 messages: one after 1000 ms with a
         // non-null obj and one after SdkConfig.sessionTimeoutMs with a null obj. A page start
         // before they fire removes both.
         pauseHandler.removeMessages(0);
         Message msg = pauseHandler.obtainMessage(0, new Object());
         pauseHandler.sendMessageDelayed(msg, 1000L);
         msg = pauseHandler.obtainMessage(0, null);
         pauseHandler.sendMessageDelayed(msg, SdkConfig.sessionTimeoutMs);

   }

   private static void registerLifecycleListener(Context context) {
      // Below API level 14 the handler is installed through CommonUtils.proxyStaticField on the
      // gDefault field; a failure is logged and lifecycleRegistered stays false.
      if(!CommonUtils.isSdkAtLeast(14)) {
         ActivityLifecycleHandler handler = new ActivityLifecycleHandler(context);

         try {
            Class cls = Class.forName("android.app.ActivityManagerNative");
            CommonUtils.proxyStaticField(cls, handler, "gDefault", "android.app.IActivityManager");
            lifecycleRegistered = true;
         } catch (Throwable th) {
            SkyLog.errorMessage("registerActivityLifecycleListener " + th.getMessage());
         }
      } else {
         Application app = null;
         try {
            // appContext holds the application context set in init; reflection finds and calls the
            // registration method, and any failure is silently ignored.
            if (SdkConfig.appContext instanceof Activity) {
               app = ((Activity)SdkConfig.appContext).getApplication();
            } else if (SdkConfig.appContext instanceof Application) {
               app = (Application) SdkConfig.appContext;
            }

            if (app != null && !lifecycleRegistered) {
               Class callbacksClass = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
               Method m = app.getClass().getMethod("registerActivityLifecycleCallbacks", new Class[]{callbacksClass});
               lifecycleCallbacks = new ActivityLifecycleCallbacksImpl();
               m.invoke(app, new Object[]{lifecycleCallbacks});
               lifecycleRegistered = true;
            }
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * 发送page的end事件
    *
    * @param context   业务的 Activity 对象或者Application对象
    * @param pageName  页面命名
    */
   static void onPageEnd(Context context, String pageName) {
      SkyLog.info("onPageEnd being called! pageName: " + pageName);
      Activity activity = null;
      if (context instanceof Activity) {
         activity = (Activity) context;
         if (pageName == null || pageName.isEmpty()) {
            pageName = activity.getLocalClassName();
         }
      }

      // 检查屏幕方向变化
      if (activity != null) {
         // As in pageStartInternal, an orientation change returns without a page-end event and
         // arms ignoreNextPage for the following onPageStart.
         int changingConfigurations = activity.getChangingConfigurations();
         if ((changingConfigurations & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION) {
            ignoreNextPage = true;
            return;
         }
      }

      sendPageEvent(context, pageName, 7);
   }

   static void onAppForeground() {
      checkSessionTimeout();
   }

   static boolean hasPermission(Context activity, String permission) {
      boolean granted = false;
      int ret = activity.checkCallingOrSelfPermission(permission);
      // 0 is PackageManager.PERMISSION_GRANTED.
      if (ret == 0) {
         granted = true;
      } else {
         granted = false;
      }

      return granted;
   }

   private static void endSession() {
      try {
         SkyLog.logAll(new String[]{"app is into background, session will over after being waited for " + String.valueOf(SdkConfig.sessionTimeoutMs / 1000L) + " sec, now isAppQuiting = " + SkyPrefs.getAppQuiting()});
         // Acts only after a page end ("1"): it cancels pending what=103 messages, queues a
         // what=102 session end with apiType 3, then writes "2" so repeat calls do nothing.
         if(SkyPrefs.getAppQuiting().equals("1")) {

            ProcessingThreadHolder.getHandler().removeMessages(103);

            EventParams eventParams = new EventParams();
            eventParams.values.put("apiType", 3);
            eventParams.values.put("occurTime", String.valueOf(System.currentTimeMillis()));
            eventParams.values.put("sessionEnd", 1);
            Message message = Message.obtain(ProcessingThreadHolder.getHandler(), 102, eventParams);
            message.sendToTarget();
            SkyPrefs.setAppQuiting("2");
         }
       } catch (Exception ignored) {
      }

   }

   private static void checkSessionTimeout() {
      // The first call stores the current time; later calls compare the elapsed time with
      // 86,400,000 ms (24 hours) and turn CommonUtils.debugMode on once it is exceeded, and
      // nothing here turns it off.
      if(SkyPrefs.getInitKey() == 0L) {
         SkyPrefs.setInitKey(System.currentTimeMillis());
      } else {
         long elapsed = System.currentTimeMillis() - SkyPrefs.getInitKey();
         if(elapsed > 86400000L) {
            CommonUtils.debugMode = true;
         }
      }

   }

   private static void sendSessionStart() {
      // Session start uses apiType 1 and the EventTrackTask singleton as controller, and is sent
      // as what=102 after a 1000 ms delay.
      EventParams msgParam = new EventParams();
      msgParam.values.put("apiType", 1);
      msgParam.values.put("controller", EventTrackTask.getInstance());
      Message message = Message.obtain();
      message.what = 102;
      message.obj = msgParam;
      ProcessingThreadHolder.getHandler().sendMessageDelayed(message, 1000L);
   }

   /**
    * Opens or creates the lock file in the app files directory and returns its channel, which the
    * caller must close. It returns null when the file cannot be created or any error occurs,
    * including appContext not yet being set by init.
    */
   static FileChannel getLockFileChannel() {
      RandomAccessFile raf = null;

      FileChannel fc;
      try {
         File lockFile = new File(SdkConfig.appContext.getFilesDir(), "RYMskyEye.lock");
         if(lockFile.exists() || lockFile.createNewFile()) {
            raf = new RandomAccessFile(lockFile, "rw");
            fc = raf.getChannel();
            return fc;
         }
      } catch (Throwable th) {
         if(raf != null) {
            try {
               raf.close();
            } catch (Exception closeError) {
               if(Flags.debugTrace) {
                  ThrowableExtension.printStackTrace(closeError);
               }
            }
         }

         if(Flags.debugTrace) {
            ThrowableExtension.printStackTrace(th);
         }

         return null;
      }

      return null;
   }

   static {
      // Starting the thread first is required, because getLooper on an unstarted HandlerThread
      // returns null.
      pauseEventThread.start();
      pauseHandler = new PauseEventHandler(pauseEventThread.getLooper());
   }

   static class ProviderFactory {

      static SdkProvider create(int crashSettings) {
         // Only crashSettings 1 yields the DefaultProvider instance; every other value returns
         // null.
         return crashSettings != 1?null:DefaultProvider.getInstance();
      }
   }

   static class EventParams {
      /**
       * Key/value payload carried as Message.obj to the processing handler, such as apiType,
       * occurTime and sessionEnd.
       */
      HashMap<String, Object> values = new HashMap();
      EventParams() {

      }
   }

}
