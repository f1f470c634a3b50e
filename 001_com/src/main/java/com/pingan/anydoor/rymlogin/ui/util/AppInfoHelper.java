/*
 * Static helpers over the package manager and display metrics: screen width, an installed app's
 * label and icon, which packages from the paapppkg resource array are installed, and dp-to-pixel
 * conversion. getMatchedPackages runs checkPackage on each listed name. checkPackage returns the
 * name when the package is installed and an empty string otherwise, and the hits are joined with
 * commas.
 */
package com.pingan.anydoor.rymlogin.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.loginui.R;

public class AppInfoHelper {

    public static int getScreenWidth(Context context) {
        // A null context, a null display or any exception during the lookup gives a width of 0.
        if (context == null){
            return 0;
        }

        int width = 0;
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(metrics);
                width = metrics.widthPixels;
            }
        } catch (Exception e) {
        }
        return width;
    }

    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return (String)pm.getApplicationLabel(info);
    }
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not installed, this falls back to the system default activity
            // icon.
            return pm.getDefaultActivityIcon();
        }
        return pm.getApplicationIcon(info);
    }

    public static String getMatchedPackages(Context context){
        // 查询匹配到的包
        StringBuilder sbmatchpkg = new StringBuilder();
        String[] pkglist = context.getResources().getStringArray(R.array.paapppkg);
        for (int i = 0; i < pkglist.length; i++) {
            String matchPkg = checkPackage(context, pkglist[i]);
            if(TextUtils.isEmpty(matchPkg)){
                continue;
            }
            // Each hit gets a trailing comma, so hits a and b build a,b, which the next step trims
            // to a,b. With no hits the result is empty.
            sbmatchpkg.append(matchPkg+",");
        }
        String pkgs = sbmatchpkg.length() > 1 ? sbmatchpkg.substring(0,
                sbmatchpkg.length() - 1) : "";
        YLog.d(("matchpkg" + (sbmatchpkg.length() > 1 ? sbmatchpkg
                .substring(0, sbmatchpkg.length() - 1) : "")));
        return pkgs.toString();
    }

    private static String  checkPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "";
        }
        String packname = packageName;

        try {
            // Only the absence of NameNotFoundException matters here: it means the package is
            // installed, and the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_GIDS);
        }
        catch (PackageManager.NameNotFoundException e) {
            packname  = "";
        }
        YLog.d("pkg:"+packname);
        return packname;
    }


    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }

        float px = 0;
        Resources res = context.getResources();
        if (res != null) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            // Adds 0.5 so that a caller casting to int gets a rounded value: 3 dp at density 1.5
            // gives 4.5 + 0.5 = 5.0, which casts to 5.
            px = (metrics != null ? dp * metrics.density + 0.5f : 0);
        }

        return px;
    }


}
