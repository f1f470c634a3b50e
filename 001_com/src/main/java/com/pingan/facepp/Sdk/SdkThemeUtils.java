/*
 * Swaps an Activity's or Context's Resources and Theme by writing private framework fields through
 * reflection, keeping the originals in static fields so a later call can put them back. Field
 * handles are looked up lazily through SdkContextField and cached for reuse. Only one original
 * Resources and one original Theme are held at a time, so switches and restores must alternate on
 * the same target. The package theme is cached in selfTheme and built only while it is null. Most
 * methods are synchronized on the class, and reflection failures are swallowed, either silently or
 * by returning false.
 */
package com.pingan.facepp.Sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;

/**
 * 用于获取Activity中的Resource和Theme，进行替换
 */
public class SdkThemeUtils {

    /**
     * These three Field handles are filled lazily from SdkContextField on first use and kept for
     * the life of the process.
     */
    private static Field activityThemeField = null;
    private static Field contextResourcesField = null;
    private static Field contextThemeField = null;
    /**
     * Original Resources captured by the last switch; non-null means a switch is outstanding, and
     * switchToJarResources refuses to switch again while it is set.
     */
    private static Resources oldResources = null;
    private static Theme oldTheme = null;
    /**
     * Theme built from the package Resources; once set, both getSelfTheme overloads return it
     * whatever is requested, until a full restore sets it back to null.
     */
    private static Theme selfTheme = null;

    /**
     * 获取Self的Theme，内置
     * 
     * @return
     */
    public static Theme getSelfTheme(Resources selfRes) {
        // The style is applied only on first creation, so later calls with other Resources still
        // return the first theme.
        if (selfTheme == null) {
            selfTheme = selfRes.newTheme();
            // com.android.internal.R.style.Theme_Holo_Light
            int sdkThemeStyleId = SdkContextField
                    .getInnerRIdValue("com.android.internal.R.style.Theme_Holo_Light");
            // true lets this style overwrite attributes already present in the theme.
            selfTheme.applyStyle(sdkThemeStyleId, true);
        }
        return selfTheme;
    }

    /**
     * Same caching as the one-argument overload, e.g. calling with style A and then style B
     * returns the style A theme both times.
     */
    public static Theme getSelfTheme(Resources selfRes, int inthemeID) {
        if (selfTheme == null) {
            selfTheme = selfRes.newTheme();
            int sdkThemeStyleId = inthemeID;
            selfTheme.applyStyle(sdkThemeStyleId, true);
        }
        return selfTheme;
    }

    /**
     * Not synchronized and leaves the shared state alone; it writes the given theme into the
     * ContextThemeWrapper held in the dialog's mContext.
     */
    public static void setDialogThemeField(Dialog dialog, Theme selfTheme) {

        Field mContextField;
        try {

            // 设置Dialog主题
            Class<?> dialogInfo = Class.forName("android.app.Dialog");
            mContextField = dialogInfo.getDeclaredField("mContext");
            mContextField.setAccessible(true);
            // If mContext is not a ContextThemeWrapper the cast throws, the exception is swallowed
            // and the dialog keeps its theme.
            ContextThemeWrapper mContextT = (ContextThemeWrapper) mContextField
                    .get(dialog);
            Field mThemeField = Class.forName(
                    "android.view.ContextThemeWrapper")
                    .getDeclaredField("mTheme");
            mThemeField.setAccessible(true);
            mThemeField.set(mContextT, selfTheme);

        } catch (Exception e) {
        }

    }

    /**
     * 修改Activity的Resource，并存储原来的Resource
     * 
     * @param activity
     * @param selfRes
     */
    public static synchronized boolean switchToSdkResources(Activity activity,
            Resources selfRes) {

        try {
            // 获取字段名称
            if (contextResourcesField == null)
                contextResourcesField = SdkContextField
                        .getContextResourcesField();

            // 获取Activity的baseContext
            Context act = activity.getBaseContext();
            // The previous value is saved before the write so a restore can put it back; calling
            // this twice without a restore replaces the saved original with the package Resources
            // already installed.
            oldResources = (Resources) contextResourcesField.get(act);
            contextResourcesField.set(act, selfRes);

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取存储的原先的Resource
     * 
     * @return
     */
    public static synchronized Resources getOldResources() {
        return oldResources;
    }

    public static synchronized void setActivityTheme(Activity activity,
            Resources selfRes, int styleIndex) {
        try {

            // 获取Theme
            if (activityThemeField == null)
                activityThemeField = SdkContextField.getActivityThemeField();

            // The cached theme is used if one exists, so styleIndex only matters on the first
            // build.
            selfTheme = getSelfTheme(selfRes, styleIndex);
            // The old theme is read before the write so restOrignalTheme can undo it; if an
            // exception is thrown before the set, the Activity is left unchanged.
            oldTheme = (Theme) activityThemeField.get(activity);
            activityThemeField.set(activity, selfTheme);

        } catch (Exception e) {
        }

    }

    public static synchronized void setActivityTheme(Activity activity,
            Resources selfRes) {
        try {

            if (activityThemeField == null)
                activityThemeField = SdkContextField.getActivityThemeField();

            selfTheme = getSelfTheme(selfRes);
            oldTheme = (Theme) activityThemeField.get(activity);
            activityThemeField.set(activity, selfTheme);

        } catch (Exception e) {
        }
    }

    public static synchronized void restOrignalResources(Activity activity,
            Resources selfRes) {
        // Nothing saved means no outstanding switch, so there is nothing to undo.
        if (oldResources == null)
            return;

        try {
            Context act = activity.getBaseContext();
            // Every method that stores oldResources initializes contextResourcesField first, so it
            // is set here in the normal order of calls.
            contextResourcesField.set(act, oldResources);

        } catch (Exception e) {
        } finally {
            // Cleared in finally so a failed restore does not leave a stale original for the next
            // switch.
            oldResources = null;
        }
    }

    public static synchronized void restOrignalTheme(Activity activity) {
        if (oldTheme == null)
            return;
        try {
            // Unlike the resources restore, this looks the field up if it is still missing.
            if (activityThemeField == null)
                activityThemeField = SdkContextField.getActivityThemeField();

            activityThemeField.set(activity, oldTheme);

        } catch (Exception e) {
        } finally {
            oldTheme = null;
        }
    }

    /**
     * 修改Activity的Resource和Theme，并存储原来的Resource和Theme
     * 
     * @param activity
     * @param selfRes
     */
    public static synchronized boolean switchToJarResourcesAndTheme(
            Activity activity, Resources selfRes) {

        try {
            // 获取Theme
            if (activityThemeField == null)
                activityThemeField = SdkContextField.getActivityThemeField();

            // 获取字段名称
            if (contextResourcesField == null)
                contextResourcesField = SdkContextField
                        .getContextResourcesField();

            // Built before anything is read or written, so a failure here leaves both Resources
            // and Theme untouched.
            selfTheme = getSelfTheme(selfRes);

            Context act = activity.getBaseContext();
            // Both originals are read before either field is written; a failure between the two
            // writes leaves the new Resources with the old theme and returns false.
            oldResources = (Resources) contextResourcesField.get(act);
            oldTheme = (Theme) activityThemeField.get(activity);

            contextResourcesField.set(act, selfRes);
            activityThemeField.set(activity, selfTheme);

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 资源复原 释放Context资源，恢复原来的Resource和Theme
     * 
     * @param activity
     */
    public static synchronized void switchToOriginResourceAndTheme(
            Activity activity) {
        // Keyed only on oldResources, so a theme-only switch is not undone here.
        if (oldResources == null)
            return;

        try {
            Context act = activity.getBaseContext();
            contextResourcesField.set(act, oldResources);
            // oldTheme is written back but not cleared, while selfTheme is nulled so the next
            // switch builds a fresh theme from the Resources it is given.
            activityThemeField.set(activity, oldTheme);

        } catch (Exception e) {
        } finally {
            oldResources = null;
            selfTheme = null;
        }
    }

    /**
     * 替换Context的Resource和Theme，并存储原来的Resource和Theme
     * 
     * @param context
     * @param selfRes
     */
    public static synchronized boolean switchToJarResources(Context context,
            Resources selfRes) {
        // Refuses a second switch while one is outstanding, so the first saved original is not
        // overwritten; returns false in that case.
        if (oldResources != null)
            return false;

        try {
            if (contextResourcesField == null)
                contextResourcesField = SdkContextField
                        .getContextResourcesField();
            if (contextThemeField == null)
                contextThemeField = SdkContextField.getContextThemeField();
            if (selfTheme == null)
                selfTheme = getSelfTheme(selfRes);

            oldResources = (Resources) contextResourcesField.get(context);
            // Reads the Context's own theme field, not an Activity's.
            oldTheme = (Theme) contextThemeField.get(context);

            contextResourcesField.set(context, selfRes);
            contextThemeField.set(context, selfTheme);

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 释放Context资源，恢复原来的Resource和Theme
     * 
     * @param context
     */
    public static synchronized void switchToOriginResource(Context context) {

        try {
            // Returns early when nothing was saved. If a reflected field is null, the exception is
            // swallowed, and the state is still cleared.
            if (oldResources == null)
                return;
            contextResourcesField.set(context, oldResources);
            contextThemeField.set(context, oldTheme);

        } catch (Exception e) {
        } finally {
            // As in the Activity restore, oldResources and selfTheme are cleared while oldTheme is
            // left as is.
            oldResources = null;
            selfTheme = null;
        }
    }

}
