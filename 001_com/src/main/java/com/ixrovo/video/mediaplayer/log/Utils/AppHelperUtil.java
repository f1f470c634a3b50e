/*
 * Static helpers that gather the device, network, time and version values VideoLogModel puts into
 * each log record. Most need a non-null Context and query Android system services; a few catch
 * failures and return a placeholder string instead. The two clock helpers shift a Calendar by the
 * device's zone and DST offsets to produce UTC and UTC+8 wall-clock text, without setting a time
 * zone on the formatter.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.ixrovo.video.mediaplayer.log.LogCenter.Constant;
import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppHelperUtil {
    private static final String TAG = "AppHelperUtil";

    /**
     * get App versionName
     */
    public static String getAppVersion(Context context) {
        // Returns an empty string for a null context or when the package lookup throws.
        if (context == null) {
            return "";
        }
        String appVersion = "";
        try {
            appVersion = (context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionName;
        } catch (Exception e) {
            LogUtils.i(TAG,e.toString());
        }
        return appVersion;
    }

    /**
     * get System Version
     */
    public static String getVersion() {
        // For example, Android release 10 gives "android 10".
        String strVersion = "android " + android.os.Build.VERSION.RELEASE;// 系统版本号
        return strVersion;
    }

    /**
     * get NetWorkType
     */
    public static String getNetWork(Context context) {
        int netWorkType = getNetWorkType(context);
        if(netWorkType == 0){
            return "No network";
        }else if (1 == netWorkType){
            return "WIFI";
        }else if (2 == netWorkType){
            return "2G";
        }else if (3 == netWorkType){
            return "3G";
        }else if (4 == netWorkType){
            return "4G";
        }else {
            return "No network";
        }
    }

    /**
     * Returns 0 for no active network or for a type other than Wi-Fi and mobile, 1 for Wi-Fi, and
     * 2, 3 or 4 for mobile generations.
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return 0;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as 4 only when not roaming; roaming LTE falls through to the final return
            // of 2.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                return 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                return 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                return 2;
            }
        } else {
            return 0;
        }
        // Reached for any mobile subtype not listed above, which therefore reports 2.
        return 2;
    }

    /**
     * get mobile SIM operator info
     */
    public static String getMobileType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();

        if (operator != null) {

            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46007")) {
                // 中国移动
                return "China mobile";
            } else if (operator.equals("46001")) {
                // 中国联通
                return "China Unicom";
            } else if (operator.equals("46003")) {
                // 中国电信
                return "China Telecom";
            }
        }
        return "other";
    }

    /**
     * ROM size
     */
    public static String getRomTotalSize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    /**
     * get device total memory
     */
    public static String getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        if (Build.VERSION.SDK_INT >= 16) {
            LogUtils.i(TAG,"内存大小：" + Formatter.formatFileSize(context, mi.totalMem));
            return Formatter.formatFileSize(context, mi.totalMem);// 将获取的内存大小规格化
        } else {
            LogUtils.i(TAG,"内存大小：" +Formatter.formatFileSize(context, getTotalMemorySize()));
            return Formatter.formatFileSize(context, getTotalMemorySize());
        }
    }

    // 获取系统总内存（字节）
    public static long getTotalMemorySize() {
        long total = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(localFileReader, 2048);
            String memoryLine = br.readLine();
            String substring = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            br.close();
            total = Integer.parseInt(substring.replaceAll("\\D+", ""));
            total = total * 1024;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * get local ip address
     */
    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int i = wifiInfo.getIpAddress();
            return int2ip(i);
        } catch (Exception ex) {
            return " Failed to obtain IP address";
        }
    }

    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * @return SDK日志时间
     */
    public static String getLogTime() {
        // Device local time to the second, with no zone marker.
        DateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 获取北京时间（UTC+8）字符串
     */
    public static String getBeijingTimeStr() {
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset) + 28800000);
        DateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtils.i(TAG, "获beijing时间戳:" + cal.getTimeInMillis());
        LogUtils.i(TAG, "BeiJing(+8):" + format.format(cal.getTimeInMillis()));
        return format.format(cal.getTimeInMillis());
    }

    /**
     * @return UTC时间
     */
    public static String getUTCTimeStr() {
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        DateFormat format=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        LogUtils.i(TAG, "获取utc时间戳:" + cal.getTimeInMillis());
        LogUtils.i(TAG, "UTC:" + format.format(cal.getTimeInMillis()));
        return format.format(cal.getTimeInMillis());
    }

    /**
     * @return 手机型号
     */
    public static String getDeviceType() {
        // Device model from Build.MODEL, or an empty string if reading it throws.
        String devicetype = "";
        try {
            devicetype = android.os.Build.MODEL;
        } catch (Exception e) {
        }
        return devicetype;
    }

    public static String getSdkVersion(){
        return Constant.SDK_VERSION;
    }

    /**
     * Maps the vendor codes 0, 10 and 20 to fixed labels; any other value gives an empty string.
     */
    public static String getVideoServiceType(long vendor){
        String serviceType = "";
        if (0 == vendor){
            serviceType = "CC_SDK";
        }else if (10 == vendor){
            serviceType = "CC_CDN";
        }else if (20 == vendor){
            serviceType= "WS_CDN";
        }
        return serviceType;
    }

}
