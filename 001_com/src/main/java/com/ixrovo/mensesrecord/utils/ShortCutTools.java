/*
 * Checks for and removes the home-screen shortcut. hasShortcut queries the favorites table of four
 * launcher settings providers for a row whose title is the shortcut name. removeShortcut
 * broadcasts the launcher's uninstall-shortcut action and clears a saved flag. removeShortcutAsync
 * runs the check and then the removal on an RxJava io thread, ignoring both the result and any
 * error.
 */
package com.ixrovo.mensesrecord.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 桌面快捷方式的检查与删除
 */

public class ShortCutTools {

    /**
     * The launcher matches the shortcut by this name and the inner intent, so both must equal the
     * ones used when it was added.
     */
    public static void removeShortcut(Context context) {
        Intent removeIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(R.string.menses_shortcut_name));

        Intent intent = new Intent("com.pingan.papd.menses.PeriodInitActivity").addCategory(Intent.CATEGORY_DEFAULT);
        removeIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(removeIntent);
        // The flag is set false as soon as the broadcast is sent, whether or not the launcher
        // actually removed anything.
        SharedPreferenceUtil.putBoolean(context, "default_settings", "menses_shortcut", false);
    }

    /**
     * 检查是否有shortcut，依次查询几种桌面的收藏表
     */
    public static boolean hasShortcut(Context context) {
        // The result is an OR over the four providers. One provider with at least one matching row
        // makes it true, and later misses never reset it.
        boolean isInstallShortcut = false;
        ContentResolver cr = context.getContentResolver();

        String AUTHORITY = "com.android.launcher2.settings";
        Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");

        Cursor c = null;
        try {
            // Projects title and iconResource, and selects rows where title equals the trimmed
            // shortcut name. For a name " Period ", the argument is "Period". The concatenated
            // pieces build just "title" and "title=?".
            c = cr.query(
                    CONTENT_URI,
                    new String[]
                            {
                                    ""
                                            + "title"
                                            + "", "iconResource"
                            }, ""
                            + "title"
                            + "=?",
                    new String[]
                            {
                                    context.getString(R.string.menses_shortcut_name).trim()
                            },
                    null
            );

            // ContentResolver.query returns null when no provider has this authority, so a
            // launcher that is not installed counts as no match.
            if (null != c)
            {
                if (c.getCount() > 0) {
                    isInstallShortcut = true;
                }
            }
            PajkLogger.debug("Has shortcut 2 is="+isInstallShortcut);
        } catch (Exception e) {
            PajkLogger.error(e.toString(), e);
        } finally {
            if (null != c) {
                c.close();
                // Resetting to null matters. If the next query throws before assigning c, its
                // finally block then sees null and does not close this cursor a second time.
                c = null;
            }
        }

        // Second launcher authority, queried with the same projection and selection.
        AUTHORITY = "com.android.launcher.settings";
        CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");

        try {
            c = cr.query(
                    CONTENT_URI,
                    new String[]
                    {
                        ""
                        + "title"
                        + "", "iconResource"
                    }, ""
                    + "title"
                    + "=?",
                    new String[]
                    {
                        context.getString(R.string.menses_shortcut_name).trim()
                    },
                    null
            );

            if (null != c && c.getCount() > 0)
            {
                isInstallShortcut = true;
            }
            PajkLogger.debug("Has shortcut is ="+isInstallShortcut);
        } catch (Exception e) {
            PajkLogger.error(e.toString(), e);
        } finally {
            if (null != c) {
                c.close();
                c = null;
            }
        }

        // Third launcher authority; same query and same OR into the result.
        AUTHORITY = "com.htc.launcher.settings";
        CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");

        try {
            c = cr.query(
                    CONTENT_URI,
                    new String[]
                            {
                                    ""
                                            + "title"
                                            + "", "iconResource"
                            }, ""
                            + "title"
                            + "=?",
                    new String[]
                            {
                                    context.getString(
                                            R.string.menses_shortcut_name).trim()
                            },
                    null
            );

            if (null != c && c.getCount() > 0)
            {
                isInstallShortcut = true;
            }
            PajkLogger.debug("Has shortcut HTC is ="+isInstallShortcut);
        } catch (Exception e) {
            PajkLogger.error(e.toString(), e);
        } finally {
            if (null != c) {
                c.close();
                c = null;
            }
        }

        // Fourth and last authority. Its result, added to the others, is what the method returns.
        AUTHORITY = "com.miui.mihome.launcher2.settings";
        CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");

        try {
            c = cr.query(
                    CONTENT_URI,
                    new String[]
                            {
                                    ""
                                            + "title"
                                            + "", "iconResource"
                            }, ""
                            + "title"
                            + "=?",
                    new String[]
                            {
                                    context.getString(
                                            R.string.menses_shortcut_name).trim()
                            },
                    null
            );

            if (null != c && c.getCount() > 0)
            {
                isInstallShortcut = true;
            }
            PajkLogger.debug("Has shortcut xiaomi is ="+isInstallShortcut);
        } catch (Exception e) {
            PajkLogger.error(e.toString(), e);
        } finally {
            if (null != c) {
                c.close();
                c = null;
            }
        }
        return isInstallShortcut;
    }

    /**
     * Observable.just(1) only triggers the work: map runs the blocking provider queries and the
     * removal on an io thread. The emitted value and any throwable both go to empty consumers, so
     * the caller learns nothing about success or failure.
     */
    public static void removeShortcutAsync(final Context context) {
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer id) throws Exception {
                if (ShortCutTools.hasShortcut(context)) {
                    ShortCutTools.removeShortcut(context);
                }
                return true;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
