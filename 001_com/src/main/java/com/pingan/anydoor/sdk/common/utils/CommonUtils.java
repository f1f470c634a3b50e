/*
 * Static helpers for toasts, Base64 text, blank-string checks, network and foreground queries
 * through Android system services, SQLite table checks, date arithmetic on yyyyMMddHHmmss strings,
 * stream decoding, session-key derivation, pixel unit conversion and JSON field extraction. The
 * helpers are independent apart from the string checks, where each builds on the one before it
 * (StringIsNull, StringReplaceNull, getStringFilteNull). getTime produces the same 14-digit format
 * that getMonthAgo parses.
 */
package com.pingan.anydoor.sdk.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.pingan.anydoor.library.hflog.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("ShowToast")
@Instrumented
public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    public static final int MSG_SHOW_ALERTDIALOG = 1;

    public static void ShowToastMsg(final Context ctx, final String msg,
            final int length, Handler handler) {

        // The toast is built inside a Runnable on the handler's thread, so callers on other
        // threads can use this when the handler runs on a Looper thread such as the main one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ShowToastMsg(ctx, msg, 3);
            }
        });
    }

    /**
     * 调用方式ShowToastMsg(mActivity.getApplicationContext(), "提示信息",
     * Toast.LENGTH_SHORT); 管理消息显示样式
     */
    @SuppressLint({ "InflateParams", "ShowToast" })
    public static void ShowToastMsg(Context context, String msg, int length) {
        // Messages that are null, empty or only whitespace are never shown.
        if (!StringIsNull(msg)) {
            Toast toast = Toast.makeText(context, msg, length);
            toast.show();
        }
    }

    public static void ShowToastMsg(Context context) {
        String msg = "";
        if (!StringIsNull(msg)) {
            Toast toast = Toast.makeText(context, msg,
                    Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * 从BASE64转码,如果发生异常，返回null
     *
     * @param source
     * @return
     */
    public static String getFromBASE64(String source) {
        if (source == null) {
            return null;
        }

        // Invalid Base64 makes decode throw. The error is logged and null is returned, the same
        // result as for null input. Decoded bytes are read with the platform default charset.
        try {
            byte[] data = Base64.decode(source, Base64.NO_WRAP);
            return new String(data);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }

    }

    /**
     * 用BASE64编码字符串
     *
     */
    public static String stringToBASE64(String source) {
        // Encodes the platform-default bytes without line breaks. A null source throws
        // NullPointerException.
        return Base64.encodeToString(source.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 判断 str 是否为 null 或 "" 字符串
     *
     */
    public static boolean StringIsNull(String str) {
        // The trim is only for the test, so "  " counts as empty and str itself is unchanged.
        return (null == str || "".equals(str.trim())) ? true : false;
    }

    /**
     * 判断 s 是否为 null 或"null"字符串
     *
     */
    public static boolean StringReplaceNull(String s) {
        // The "null" comparison uses the untrimmed, case-sensitive text, so " null " and "NULL"
        // are not treated as null.
        return (StringIsNull(s) || (s.equals("null")));
    }

    /**
     * str 为 null、空或 "null" 时返回 defStr，否则返回 str
     *
     */
    public static String getStringFilteNull(String str, String defStr) {
        // For example, getStringFilteNull("null", "-") and getStringFilteNull(" ", "-") both
        // return "-".
        return (StringReplaceNull(str) ? defStr : str);
    }

    /**
     * Check if there is any connectivity
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        // Returns true if any network reported by the manager is CONNECTED, not only the active
        // one.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 当前活动网络是否为 WIFI
     *
     */
    public static boolean isWifiNetwork(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        // Only the active network's type is checked; with no active network, the result is false.
        return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取版本号
     *
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        // Stays 0 when the package lookup fails, while getVersionName returns null in that case.
        int versionCode = 0;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            Logger.e(TAG, e.toString());

        }
        return versionCode;
    }

    // 获取版本名
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        String versionName = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            Logger.e(TAG, e.toString());
        }
        return versionName;
    }

    private static List<Activity> activityList = new ArrayList<Activity>();

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isTableNotEmpty(SQLiteDatabase db, String tableName) {
        Logger.i("DBupdate", "isTableEmpty---》dbName" + db + "---->tabName："
                + tableName);
        boolean result = false;
        if (tableName == null || db == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Counts the rows. The result is true only for a count above zero, and any query
            // error, such as a missing table, leaves it false.
            String sql = "select count(*) from " + tableName;
            // 添加bonree代码
            if (db instanceof SQLiteDatabase) {
                cursor = SQLiteInstrumentation.rawQuery(
                        db, sql, null);
            } else {
                cursor = db.rawQuery(sql, null);
            }
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    result = true;
                }

            }

        } catch (Exception e) {
            Logger.e(TAG, e);

        } finally {
            // The cursor is closed in finally, so it is released on both the success path and the
            // error path.
            if (null != cursor) {
                cursor.close();
            }
        }
        Logger.i("DBupdate", "isTableEmpty---》result----->" + result);

        return result;
    }

    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        Logger.i("DBupdate", "isTableExist---》dbName" + db + "---->tabName："
                + tableName);
        boolean result = false;

        if (tableName == null || db == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Looks the name up in sqlite_master as a bound parameter after trimming it. Errors
            // return false without logging, and finally still closes the cursor.
            String sql = "select count(*) from sqlite_master where type ='table' and name = ? ";
            String[] selectionArgs = new String[] { tableName.trim() };
            if (db instanceof SQLiteDatabase) {
                cursor = SQLiteInstrumentation.rawQuery(
                        db, sql, selectionArgs);
            } else {
                cursor = db.rawQuery(sql, selectionArgs);
            }

            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        Logger.i("DBupdate", "isTableExist---》result----->" + result);

        return result;

    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        // Only the process named exactly like the package is checked, so the app's other named
        // processes are ignored.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取日期,年,月
     *
     */
    public static String getTime() {
        // Local time in the default time zone; for example, 9:30:00 on 15 March 2024 gives
        // "20240315093000".
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * 取得N个月前的日期
     *
     */
    public static String getMonthAgo(String str, int month) {
        int year = 0;
        int tempMonth = 0;
        int day = 0;

        String date = "";
        // Reads the year, month and day from the first 8 characters and copies characters 8 to 14
        // (the time) unchanged. Input shorter than 14 characters or with non-digits is returned as
        // given.
        try {
            year = Integer.parseInt(str.substring(0, 4));
            tempMonth = Integer.parseInt(str.substring(4, 6));
            day = Integer.parseInt(str.substring(6, 8));
            date = str.substring(8, 14);

            // Borrows a year when the month would reach zero or below: "20240315…" with month 3
            // becomes month 12 of 2023.
            if (tempMonth <= month) {
                tempMonth = 12 - (month - tempMonth);
                year -= 1;
            } else {
                tempMonth -= month;
            }

            // Clamps days that do not exist in the target month: "20240531120000" with month 3
            // gives February 2024, a leap year, so day 31 becomes 29.
            if (tempMonth == 2) {

                if (checkLeapYear(year)) {
                    if (day >= 29) {
                        day = 29;
                    }
                } else {
                    if (day >= 28) {
                        day = 28;
                    }
                }
            }

            // Thirty-day months cap the day at 30. Months with 31 days need no cap.
            if (tempMonth == 4 || tempMonth == 6 || tempMonth == 9
                    || tempMonth == 11) {
                if (day >= 30) {
                    day = 30;
                }
            }

        } catch (StringIndexOutOfBoundsException e) {
            return str;
        } catch (NumberFormatException e) {
            return str;
        }
        // Pads month and day to two digits to keep the 14-character layout.
        return "" + year + (tempMonth < 10 ? "0" + tempMonth : tempMonth)
                + (day < 10 ? "0" + day : day) + date;
    }


    /**
     * 判断年份是否为闰年
     *
     */
    private static boolean checkLeapYear(int year) {

        // Gregorian rule: divisible by 4, except centuries unless divisible by 400, so 2000 is a
        // leap year and 1900 is not.
        if ((year % 4) == 0) {
            if ((year % 100) == 0) {
                if ((year % 400) == 0) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * InputStream转换成String
     *
     */
    public static String InputStreamTOString(InputStream in, String encoding) {

        ByteArrayOutputStream outStream = null;

        try {

            outStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int count = -1;
            // Collects all bytes first and decodes once, so a multi-byte character split across
            // two 1024-byte reads still decodes correctly. A read error or unknown encoding yields
            // "". The input stream is not closed here.
            while ((count = in.read(data, 0, 1024)) != -1)
                outStream.write(data, 0, count);
            String rlt = new String(outStream.toByteArray(), encoding);

            return rlt;

        } catch (Exception e) {
            Logger.e(TAG, e);

            return "";
        } finally {
            try {
                if (null != outStream) {
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
        }

    }


    public static final String SHARED_CONFIG_FILE_NAME = "shared_config";

    public static String buildSessionKey(String username) {

        if (username == null || username.length() == 0) {
            return "";
        }
        String usrstr = username.toString();
        // The name plus its reverse is doubled until it is at least 48 characters long, then the
        // characters at even indexes below 48 are taken. The key is therefore always 24
        // characters: "abc" gives "abccba" repeated, and its even indexes give "acb" eight times.
        String str = username + new StringBuilder(usrstr).reverse();

        int j = str.length();
        while (j < 48) {
            str = str + str;
            j = str.length();
        }
        StringBuilder login_key = new StringBuilder();
        for (int i = 0; i < 48; i = i + 2) {
            char temp_char = str.charAt(i);
            login_key.append(temp_char);
        }

        return login_key.toString();
    }

    public static int px2sp(Context context, float pxValue) {
        if (context == null || context.getResources() == null) {
            return 0;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        Logger.i(TAG, "px2sp" + pxValue + ",scale" + fontScale);
        // Adding 0.5 before truncating rounds to the nearest value: 45 px at scaledDensity 2.0
        // gives 22.5 + 0.5, which is 23 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px的单位转成为 dip
     *
     */
    public static int px2dip(Context context, float pxValue) {

        if (context == null || context.getResources() == null) {
            return 0;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        Logger.i(TAG, "px2dip" + pxValue + ",scale" + scale);

        // Same rounding with density instead of scaledDensity; a null context or null resources
        // gives 0.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取生活单页中content
     *
     */
    public static String getLifeSingleContent(String lifeContent) {

        if (!TextUtils.isEmpty(lifeContent)) {
            try {
                JSONObject json = new JSONObject(lifeContent);
                // A missing "content" key, empty input or invalid JSON all give "". Parse errors
                // are logged.
                return json.optString("content", "");
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }

        return "";
    }

    /**
     * 获取生活单页中type
     *
     */
    public static String getLifeSingleType(String lifeContent) {

        if (!TextUtils.isEmpty(lifeContent)) {
            try {
                JSONObject json = new JSONObject(lifeContent);
                // The default "1" applies only when the JSON parses but has no "type" key. Empty
                // or invalid input returns "" instead.
                return json.optString("type", "1");
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }

        return "";
    }

    /**
     * 获取生活单页中usernames
     *
     */
    public static Set<String> getLifeSingleUsernames(String lifeContent) {
        Set<String> userNameSet = new HashSet<String>();
        if (!TextUtils.isEmpty(lifeContent)) {
            try {
                JSONObject json = new JSONObject(lifeContent);
                String result = json.optString("usernames");
                if (!TextUtils.isEmpty(result)) {

                    // Splits on commas without trimming, so "a, b" gives "a" and " b". A set drops
                    // duplicates, and bad input yields an empty set rather than null.
                    String[] userNames = result.split(",");
                    for (String string : userNames) {
                        userNameSet.add(string);
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }

        return userNameSet;
    }

    /**
     * url合法性
     *
     */
    public static boolean isValidURL(String string) {


        if (TextUtils.isEmpty(string)) {
            return false;
        }

        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(string);
        boolean isMatch = matcher.matches();

        return isMatch;
    }
    public static final String IP_FLAG_PAY = "1";
    public static final String IP_FLAG_REC = "0";

}
