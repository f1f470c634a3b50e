package com.pingan.papd.utils;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.utils.ShortCutTools;
import com.ixrovo.support.util.SharedPreferenceUtil;

/**
 * The period records' launcher shortcut: whether it is there (ShortCutTools) and adding it, with
 * the name and the intent that ShortCutTools.removeShortcut takes it away by.
 */
public class ShortcutUtils extends ShortCutTools {

    public static void addShortcut(Context context) {
        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.menses_shortcut_name));
        addIntent.putExtra("duplicate", false);
        Intent intent = new Intent("com.pingan.papd.menses.PeriodInitActivity").addCategory(Intent.CATEGORY_DEFAULT);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        context.sendBroadcast(addIntent);
        SharedPreferenceUtil.putBoolean(context, "default_settings", "menses_shortcut", true);
    }
}
