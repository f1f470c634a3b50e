package com.ixrovo.bricks2.infonotify.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ixrovo.bricks2.infonotify.badge.model.BadgeConfig;
import com.ixrovo.bricks2.infonotify.badge.model.BadgeConfigList;
import com.ixrovo.bricks2.infonotify.badge.model.LauncherInfo;
import com.ixrovo.bricks2.infonotify.badge.phone.XiaoMiBadgeOperator;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

/**
 * The manager of badge
 */
public class BadgeManager {
    private static final String TAG = "BadgeManager";

    /**
     * If the badge is initialized
     */
    private static boolean badgeInitialized;
    /**
     * If this phone supported badge
     */
    private static boolean badgeSupported;
    /**
     * The current usage operator
     */
    private static BadgeOperation badgeOperation;
    /**
     * The state of the switch
     */
    public static boolean switchOn;
    private static LauncherInfo launcherInfo;

    /**
     * Show badge on desktop icon
     *
     * @param context The context
     * @param count   The count
     */
    public static void showBadge(final Context context, final int count) {
        Log.d(TAG, "showBadge: " + count);
        // Show the badge on a separate thread
        new Thread(() -> {
            if (!badgeInitialized) {
                // Initialize
                badgeSupported = initBadge(context);
            }
            if (!badgeSupported) {
                Log.e(TAG, "Do not support badge on this phone!");
                return;
            }
            if (badgeOperation == null) {
                Log.e(TAG, "The current badge is null!");
                return;
            }
            // show badge
            try {
                badgeOperation.show(context, launcherInfo, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Remove the badge
     *
     * @param context The context
     */
    public static void removeBadge(final Context context) {
        Log.d(TAG, "removeBadge");
        // Start a thread
        new Thread(() -> {
            if (!badgeInitialized) {
                // Initialize
                badgeSupported = initBadge(context);
            }
            if (!badgeSupported) {
                Log.e(TAG, "Do not support badge on this phone!");
                return;
            }
            if (badgeOperation == null) {
                Log.e(TAG, "The current badge is null!");
                return;
            }
            // remove badge
            try {
                badgeOperation.remove(context, launcherInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Set the switch for badge
     *
     * @param switchOn the new state of switch
     */
    public static void setSwitchOn(final Context context, final boolean switchOn) {
        BadgeManager.switchOn = switchOn;
        if (badgeOperation instanceof ISwitch) {
            ((ISwitch) badgeOperation).onSwitch(context, switchOn, launcherInfo);
        }
    }

    /**
     * Fill in the launcher info
     *
     * @return the launcher info
     */
    @Nullable
    public static LauncherInfo buildLauncherInfo(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            Log.e(TAG, "Unable to find launch intent for package " + context.getPackageName());
            return null;
        }

        String launcherName = findLauncherName(context);
        if (TextUtils.isEmpty(launcherName)) {
            Log.e(TAG, "The launcher name is null!");
            return null;
        }

        LauncherInfo launcherInfo = new LauncherInfo();
        launcherInfo.phoneModelName = Build.MODEL;
        launcherInfo.phoneManufacturer = Build.MANUFACTURER.toUpperCase();
        launcherInfo.phoneSystemVersion = Build.VERSION.SDK_INT;
        launcherInfo.launcherName = launcherName;
        launcherInfo.componentName = launchIntent.getComponent();
        return launcherInfo;
    }

    /**
     * Get Xiaomi badge operator
     *
     * @return the xiaomi badge operator
     */
    public static XiaoMiBadgeOperator getXiaoMiBadgeOperator() {
        if (badgeOperation instanceof XiaoMiBadgeOperator) {
            return (XiaoMiBadgeOperator) badgeOperation;
        }
        return null;
    }

    /**
     * Init the badge
     *
     * @param context The context
     * @return If this phone supported badge
     */
    private static boolean initBadge(Context context) {
        try {
            Log.d(TAG, "Init Badge Manager!");
            launcherInfo = buildLauncherInfo(context);
            if (launcherInfo == null) {
                Log.e(TAG, "Can't get the launcher info");
                return false;
            }
            Log.d(TAG, launcherInfo.toString());
            // find badge operator
            String badgeClassName = findBadgeClassName(context, launcherInfo.launcherName);
            if (TextUtils.isEmpty(badgeClassName)) {
                Log.e(TAG, "Can't find the support badge operator!");
                return false;
            }
            Log.d(TAG, "The badgeClassName: " + badgeClassName);

            // Create the badge operator
            Class<BadgeOperation> operationClass;
            try {
                operationClass = (Class<BadgeOperation>) Class.forName(badgeClassName);
                badgeOperation = operationClass.newInstance();
                return badgeOperation.init(context, null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "Can't new the badge operator instance: " + badgeClassName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            badgeInitialized = true;
        }
        return false;
    }

    /**
     * find the class name of badge by launcher package name
     *
     * @return the badge class name
     */
    public static String findBadgeClassName(Context context, String supportLauncher) {
        BadgeConfigList badgeConfig = loadBadgeConfig(context);
        if (badgeConfig == null) {
            Log.e(TAG, "The badgeConfig is null");
            return null;
        }
        String name = null;
        for (BadgeConfig value : badgeConfig.value) {
            if (value.supportLauncher.contains(supportLauncher)) {
                name = value.badgeOperator;
                break;
            }
        }
        return name;
    }

    @Nullable
    private static String findLauncherName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.packageName;
        } else {
            return null;
        }
    }

    /**
     * Load the badge config from assets
     *
     * @param context the context
     * @return the instance of BadgeConfig
     */
    @Nullable
    private static BadgeConfigList loadBadgeConfig(Context context) {
        InputStreamReader reader = null;
        try {
            AssetManager manager = context.getAssets();
            reader = new InputStreamReader(manager.open("badge_config.json"));
            String nextString;
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer, 0, buffer.length)) > 0) {
                builder.append(buffer, 0, read);
            }
            nextString = builder.toString();
            JsonReader reader2 = new JsonReader(new StringReader(nextString));
            reader2.setLenient(true);
            Gson gson = new Gson();
            return gson.fromJson(reader2, BadgeConfigList.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
