/*
 * Collects usage telemetry into the PajkAppTrafficDb tables and PajkLogger. It records page visits
 * per activity window, H5 page and scheme loads inside WebViews, and per-day byte counts for the
 * app's UID. setupPhotoDirectory sets the static enabled flag from a stored preference, and every
 * record method checks that flag, so setup must run first. Setup also records a cold start and
 * fixes photoDirectory and currentDate, which createAccountDirectory, appendPageHistory and
 * WebSnapshotTask build file paths from. recordColdStart flags stored daily rows when the UID
 * counters read zero, and recordNetworkTraffic then adds to totals instead of replacing them. The
 * record methods catch and discard every Throwable.
 */
package com.pingan.papd.trafficstatus;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.ixrovo.modulebasic.util.DirConstants;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.reactnative.ui.RnBaseActivity;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.trafficstatus.dao.ITrafficData;
import com.pingan.papd.trafficstatus.dao.IpageInfoScheme;
import com.pingan.papd.trafficstatus.dao.IvisitAppPageInfo;
import com.pingan.papd.trafficstatus.db.PajkAppTrafficDb;
import com.pingan.papd.trafficstatus.entity.PageInfoScheme;
import com.pingan.papd.trafficstatus.entity.TrafficData;
import com.pingan.papd.trafficstatus.entity.VisitAppPageInfo;
import com.pingan.papd.ui.activities.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 统计方法说明：
 * 记录页面打开，记录H5页面切换
 */
public class PajkTrafficStatus {
    private static String logTag = "PajkTrafficStatus";

    /**
     * While false, every record method and createAccountDirectory return at once.
     */
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        PajkTrafficStatus.enabled = enabled;
    }

    /**
     * Path prefix ending in a separator, read by WebSnapshotTask as well; while it is still empty,
     * history and snapshot paths are relative.
     */
    static String photoDirectory = "";

    /**
     * Formatted setup timestamp used as the last directory segment; createAccountDirectory reuses
     * it, so it is empty until setupPhotoDirectory has run.
     */
    private static String currentDate = "";

    /**
     * 统计流量和截图，对applicationContext,accountID和文件保存的基本路径初始化（必须调用）
     */
    public static void setupPhotoDirectory(Context context, String basePath, long androidUniqueID, String accountId) {
        //查询云平台配置
        boolean is_open = SharedPreferenceUtil.getBoolean(context, "log_status", "android_traffic_data", true);
        // With the switch off the method returns before the database context, cold-start check and
        // paths are set, leaving photoDirectory as it was.
        if (is_open) {
            setEnabled(true);
        } else {
            setEnabled(false);
            return;
        }
        // The database gets its context first and enabled is already true, because recordColdStart
        // checks isEnabled and reads through PajkAppTrafficDb.getInstance.
        PajkAppTrafficDb.setContext(context);
        recordColdStart(context);
        Date date = new Date();
        date.setTime(androidUniqueID);
        // androidUniqueID is read as epoch milliseconds; the formatted text, spaces and colons
        // included, becomes a directory name.
        currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
        // More than 3 characters gives basePath + takephoto/<accountId>/<currentDate>/, e.g.
        // "12345" gives .../takephoto/12345/<currentDate>/; empty gives basePath +
        // takephoto/<currentDate>/; 1 to 3 characters only logs and keeps the previous
        // photoDirectory.
        if (!TextUtils.isEmpty(accountId) && accountId.length() > 3) {
            photoDirectory = basePath + "takephoto" + File.separator + accountId + File.separator + currentDate + File.separator;
            Log.d(logTag, "文件目录已经设置完成，accountId = " + accountId + ", 文件路径 = " + photoDirectory);
        } else if (TextUtils.isEmpty(accountId)) {
            photoDirectory = basePath + "takephoto" + File.separator + currentDate + File.separator;
            Log.d(logTag, "文件目录已经设置完成，没有设置accountID, 文件路径 = " + photoDirectory);
        } else if (!TextUtils.isEmpty(accountId) && accountId.length() <= 3) {
            Log.e(logTag, "accountId 长度必须大于3");
        }
    }

    /**
     * 创建文件目录
     */
    public static void createAccountDirectory(String accountId) {
        if (!isEnabled()) {
            return;
        }
        if (!TextUtils.isEmpty(accountId) && accountId.length() > 3) {
            // Unlike setup, the base here is DirConstants.rootDir, and the directory is also
            // created on disk.
            photoDirectory = DirConstants.rootDir + "takephoto" + File.separator + accountId +
                    File.separator + currentDate + File.separator;
            try {
                File file = new File(photoDirectory);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Log.d(logTag, "文件目录创建成功，路径 = " + photoDirectory);
            } catch (Throwable e) {
                Log.d(logTag, e.getMessage());
            }
        } else if (!TextUtils.isEmpty(accountId) && accountId.length() <= 3) {
            Log.e(logTag, "accountId 长度必须大于3");
        } else if (TextUtils.isEmpty(accountId)) {
            Log.e(logTag, "accountId 为空，不对路径做变更");
        }
    }

    /**
     * 记录native当前的页面数据
     *
     * @param isForeground 是否是前台
     */
    public static void recordPageVisit(Activity activity, String eventTitle, boolean isForeground) {
        if (!isEnabled()) {
            return;
        }
        // No page visits are stored when EnvWrapper.isPreEnv returns true.
        if (EnvWrapper.isPreEnv()) {
            return;
        }
        try {
            String pageTag = "";
            String webViewOrignialUrl = "";
            String webViewTitle = "";
            // Ties the tag to one window and its state, e.g. window hash 4711 in the foreground
            // turns MainActivity into "MainActivity-4711-f".
            String foreground = "-" + activity.getWindow().hashCode() + (isForeground ? "-f" : "-b");

            // Only WebViewActivity contributes a URL and the caller's title; React Native pages
            // use their own page tag.
            if (activity instanceof RnBaseActivity) {
                pageTag = ((RnBaseActivity) activity).getPageTag() + foreground;
            } else if (activity instanceof WebViewActivity) {
                pageTag = activity.getClass().getSimpleName() + foreground;
                WebViewActivity webViewActivity = (WebViewActivity) activity;
                webViewOrignialUrl = webViewActivity.getCurrentUrl();
                webViewTitle = eventTitle;
            } else {
                pageTag = activity.getClass().getSimpleName() + foreground;
            }
            IvisitAppPageInfo ivisitAppPageInfo = PajkAppTrafficDb.getInstance().getVisitAppPageInfo();
            VisitAppPageInfo historyAppInfo = ivisitAppPageInfo.findByName(pageTag);
            // A WebViewActivity tag already stored only gets its title refreshed, and only when a
            // title was passed; recordActivityState passes null, so that changes nothing. Every
            // other call inserts a new row, so repeated calls for a plain activity add one row
            // each.
            if (!TextUtils.isEmpty(webViewOrignialUrl) && historyAppInfo != null) {
                if (!TextUtils.isEmpty(webViewTitle)) {
                    historyAppInfo.pageTitle = webViewTitle;
                    ivisitAppPageInfo.update(historyAppInfo);
                }
            } else {
                VisitAppPageInfo visitAppPageInfo = new VisitAppPageInfo();
                visitAppPageInfo.pageTime = System.currentTimeMillis();
                visitAppPageInfo.pageName = pageTag;
                visitAppPageInfo.pageUrl = webViewOrignialUrl;
                visitAppPageInfo.pageTitle = webViewTitle;
                visitAppPageInfo.pageLife = isForeground ? "front" : "back";
                ivisitAppPageInfo.insert(visitAppPageInfo);
            }
            // Without a URL only the tag is logged; otherwise tag, title when present, and URL are
            // logged on separate lines.
            if (TextUtils.isEmpty(webViewOrignialUrl)) {
                PajkLogger.logWithTag(logTag, pageTag);
                return;
            }
            if (!TextUtils.isEmpty(pageTag) && !TextUtils.isEmpty(webViewTitle) && !TextUtils.isEmpty(webViewOrignialUrl)) {
                PajkLogger.logWithTag(logTag, pageTag + "\n" + webViewTitle + "\n" + webViewOrignialUrl);
            } else if (!TextUtils.isEmpty(pageTag) && !TextUtils.isEmpty(webViewOrignialUrl)) {
                PajkLogger.logWithTag(logTag, pageTag + "\n" + webViewOrignialUrl);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * native 当前页生命周期监听，前台后台
     */
    public static void recordActivityState(Activity activity, boolean isForeground) {
        if (!isEnabled()) {
            return;
        }
        recordPageVisit(activity, null, isForeground);
    }

    /**
     * webView中加载url时的埋点
     */
    public static void recordWebPage(Object viewObj, Context context, String url) {
        if (!isEnabled()) {
            return;
        }

        try {
            String pageTag = "";
            String webViewOrignialUrl = "";
            String webViewTitle = "";
            IpageInfoScheme ipageInfoScheme = PajkAppTrafficDb.getInstance().getPageInfoScheme();
            PageInfoScheme pageInfoScheme = new PageInfoScheme();
            // This tag has no window suffix, unlike recordPageVisit's tags; the original URL and
            // title are read only when the context is a WebViewActivity and viewObj is a WebView.
            if (context instanceof RnBaseActivity) {
                pageTag = ((RnBaseActivity) context).getPageTag();
            } else if (context instanceof WebViewActivity && viewObj instanceof WebView) {
                pageTag = WebViewActivity.class.getSimpleName();
                webViewOrignialUrl = ((WebView) viewObj).getOriginalUrl();
                webViewTitle = ((WebView) viewObj).getTitle();
            } else {
                pageTag = context.getClass().getSimpleName();
            }

            // Keeps the raw url if UTF-8 is unsupported; e.g. "a%3Db" decodes to "a=b".
            String decodeUrl = url;
            try {
                decodeUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Rows are unique on tag, original URL and decoded url, so a repeated combination
            // stores nothing but is still logged.
            PageInfoScheme result = ipageInfoScheme.findByPageNameUrlAndScheme(pageTag, webViewOrignialUrl, decodeUrl);
            if (result == null) {
                pageInfoScheme.pageName = pageTag;
                pageInfoScheme.pageUrl = webViewOrignialUrl;
                pageInfoScheme.pageTitle = webViewTitle;
                pageInfoScheme.schemeInfo = decodeUrl;
                ipageInfoScheme.insert(pageInfoScheme);
            }
            // Only non-empty parts are joined, each followed by a newline except the decoded url.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(pageTag)) {
                sb.append(pageTag);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(webViewOrignialUrl)) {
                sb.append(webViewOrignialUrl);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(webViewTitle)) {
                sb.append(webViewTitle);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(decodeUrl)) {
                sb.append(decodeUrl);
            }
            PajkLogger.log(sb.toString());
        } catch (Throwable e) {
        }
    }

    /**
     * 记录当前正在进行的网络
     *
     * @param currentNetType 当前网络类型，wifi或者mobile，
     */
    public static void recordNetworkTraffic(Context mContext, String currentNetType) {
        if (!isEnabled()) {
            return;
        }
        try {
            long totalRxBytes = 0;
            long totalTxBytes = 0;
            String currentNetwork = currentNetType;

            // With no type passed in, TrafficStatusNet returns a code: the first value tested
            // counts as wifi, 1 to 3 count as mobile, and any other code leaves the type empty so
            // the method returns below.
            if (TextUtils.isEmpty(currentNetType)) {
                ConnectivityManager networkManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (networkManager == null) {
                    return;
                }
                int registStatus = TrafficStatusNet.getNetworkType(mContext, networkManager);
                if (registStatus == (-100) - 1) {
                    //wifi
                    currentNetwork = "wifi";
                } else if (registStatus == 1 || registStatus == 2 || registStatus == 3) {
                    currentNetwork = "mobile";
                }
            }

            if (TextUtils.isEmpty(currentNetwork)) {
                Log.d(logTag, "网络类型不能为空");
                return;
            } else {
                Log.d(logTag, "当前网络为 : " + currentNetwork);
            }

            ApplicationInfo appInfo = null;
            try {
                appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Per-UID counters grow from device boot, so stored totals are snapshots and mobile
            // usage is the difference between two readings.
            totalRxBytes = TrafficStats.getUidRxBytes(appInfo.uid);
            totalTxBytes = TrafficStats.getUidTxBytes(appInfo.uid);
            //不支持该功能
            if (totalRxBytes == TrafficStats.UNSUPPORTED || totalTxBytes == TrafficStats.UNSUPPORTED) {
                PajkLogger.log("不支持流量获取");
                return;
            }
            ITrafficData iTrafficData = PajkAppTrafficDb.getInstance().getTrafficData();
            Date currentDate = new Date();
            currentDate.setTime(System.currentTimeMillis());
            // One row per local calendar day, keyed by this yyyy-MM-dd string.
            String simpleDate = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
            TrafficData trafficData = iTrafficData.findByDate(simpleDate);
            if (trafficData != null) {
                // Normal case: with stored rxTotal 5000 and a reading of 8000, rxMobile gains 3000
                // when both the current and the row's network are mobile, then rxTotal becomes
                // 8000. This method never updates a row's networkType, so the test uses whatever
                // type the row was inserted with.
                if (!trafficData.machineReboot) {
                    if (TextUtils.equals(currentNetwork, "mobile") && TextUtils.equals(currentNetwork, trafficData.networkType)) {
                        //设置移动网络流量
                        trafficData.rxMobile += totalRxBytes - trafficData.rxTotal;
                        trafficData.txMobile += totalTxBytes - trafficData.txTotal;
                    }
                    //记录总流量
                    trafficData.rxTotal = totalRxBytes;
                    trafficData.txTotal = totalTxBytes;
                } else {
                    //设备重启标识
                    trafficData.rxTotal += totalRxBytes;
                    trafficData.txTotal += totalTxBytes;
                    if (TextUtils.equals(currentNetwork, "mobile") && TextUtils.equals(currentNetwork, trafficData.networkType)) {
                        //设置移动网络流量
                        trafficData.rxMobile += totalRxBytes;
                        trafficData.txMobile += totalTxBytes;
                    }
                    trafficData.machineReboot = false;
                }
                iTrafficData.update(trafficData);
            } else {
                // No row for today: the latest stored row is the reference, and today's row starts
                // with the bytes used since that snapshot.
                TrafficData lastData = iTrafficData.getLatest();
                if (lastData != null) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date newDate = formatter.parse(simpleDate);
                        // An empty date on the latest row, or a today earlier than it, stops
                        // without inserting; a ParseException is only printed and the row is still
                        // built.
                        if (TextUtils.isEmpty(lastData.date)) {
                            return;
                        }
                        Date oldDate = formatter.parse(lastData.date);
                        if (newDate.getTime() < oldDate.getTime()) {
                            //日期出现倒退
                            Log.d(logTag, "日期出现倒退现象");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    //从上一次之后的流量
                    trafficData = new TrafficData();
                    trafficData.date = simpleDate;
                    trafficData.machineReboot = false;
                    trafficData.networkType = currentNetwork;

                    // Deltas are written only when not negative for rx and positive for tx, else
                    // the field keeps its TrafficData default; e.g. last rxTotal 8000 and a
                    // reading of 9500 stores 1500.
                    if (totalRxBytes - lastData.rxTotal >= 0) {
                        trafficData.rxTotal = totalRxBytes - lastData.rxTotal;
                    }
                    if (totalTxBytes - lastData.txTotal > 0) {
                        trafficData.txTotal = totalTxBytes - lastData.txTotal;
                    }
                    // New-day mobile bytes count only when both the previous row and the current
                    // network are mobile.
                    if (TextUtils.equals(lastData.networkType, "mobile") && TextUtils.equals(currentNetwork, "mobile")) {
                        //移动网络流量
                        trafficData.rxMobile = totalRxBytes - lastData.rxTotal;
                        trafficData.txMobile = totalTxBytes - lastData.txTotal;
                    }
                } else {
                    // First row ever stores the raw counters, all as mobile when on mobile, and
                    // returns before the summary log.
                    trafficData = new TrafficData();
                    trafficData.date = simpleDate;
                    trafficData.rxTotal = totalRxBytes;
                    trafficData.txTotal = totalTxBytes;
                    if (TextUtils.equals(currentNetwork, "mobile")) {
                        trafficData.rxMobile = totalRxBytes;
                        trafficData.txMobile = totalTxBytes;
                    }
                    trafficData.machineReboot = false;
                    iTrafficData.insert(trafficData);
                    return;
                }
                iTrafficData.insert(trafficData);
            }
            // Shows the stored total in readable units next to the raw counter.
            String msgTotalTx = formatBytes(trafficData.txTotal) + " -- " + totalTxBytes;
            String msgTotalRx = formatBytes(trafficData.rxTotal) + " -- " + totalRxBytes;
            PajkLogger.logWithTag(logTag, "\n日期：" + simpleDate + "\n总传输流量=" + msgTotalTx + "\n总接收流量=" + msgTotalRx + "\n");
        } catch (Throwable e) {
        }
    }

    /**
     * 冷启动
     */
    public static void recordColdStart(Context mContext) {
        if (mContext == null) {
            return;
        }

        if (!isEnabled()) {
            return;
        }

        try {
            long totalRxBytes = 0;
            long totalTxBytes = 0;

            ApplicationInfo appInfo = null;
            try {
                appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            totalRxBytes = TrafficStats.getUidRxBytes(appInfo.uid);
            totalTxBytes = TrafficStats.getUidTxBytes(appInfo.uid);

            Log.d(logTag, String.format("冷启动    totalRxBytes = %s;  totalTxBytes = %s", totalRxBytes + "", totalTxBytes + ""));

            // Both counters at zero is read as a fresh boot; each stored row is flagged so
            // recordNetworkTraffic, on finding a flagged row, adds the next reading instead of
            // taking a difference.
            if (totalRxBytes == 0 && totalTxBytes == 0) {
                //设备已重启
                Log.d(logTag, "设备已重启");
                //对设备重启进行打标
                ITrafficData iTrafficData = PajkAppTrafficDb.getInstance().getTrafficData();
                List<TrafficData> allData = iTrafficData.getAll();

                if (allData != null) {
                    for (int i = 0; i < allData.size(); i++) {
                        TrafficData trafficData = allData.get(i);
                        trafficData.machineReboot = true;
                        iTrafficData.update(trafficData);
                        Log.d(logTag, String.format("totalRxBytes = %s;  totalTxBytes = %s", trafficData.rxTotal + "", trafficData.txTotal + ""));
                    }
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Appends one UTF-8 line to pageInfoHistory.txt under photoDirectory; only the file is created
     * here, so the directory must already exist, and a failed createNewFile drops the line. Null
     * or empty content writes nothing.
     */
    static void appendPageHistory(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String line = content + "\n";
        File file0 = new File(photoDirectory + "pageInfoHistory.txt");
        if (file0.exists() == false) {
            try {
                file0.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file0, true);
            fos.write(line.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Picks the largest unit below 1024 and divides as float, e.g. 1536 gives "1.5 KB" and 500
     * gives "500 B"; 1024*1024*1024 still fits in an int.
     */
    private static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return bytes / 1024f + " KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return bytes / (1024f * 1024f) + " MB";
        } else {
            return bytes / (1024f * 1024f * 1024f) + " GB";
        }
    }
}
