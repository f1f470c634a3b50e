/*
 * Keeps the in-memory list of partner apps shown by the module, backed by encrypted JSON rows in
 * the t_appinfo table and refreshed from a server at most once a day. A network request goes
 * through AppListRequestCallback, which calls saveAppList to write the rows, loadAppList to
 * rebuild the list with install flags, and postAppListChanged to notify listeners. A package
 * broadcast receiver registered by the private constructor refreshes install flags when apps are
 * added, removed or replaced. The requesting and lastRequestTime fields are shared with that
 * callback, which clears the flag when the request ends.
 */
package com.pingan.anydoor.module.app;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.base.db.DatabaseManager;
import com.pingan.anydoor.base.db.DbCipher;
import com.pingan.anydoor.base.net.NetRequestParams;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.CursorUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PreferenceUtils;
import com.pingan.anydoor.module.app.model.AppContent;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.module.app.model.Appdata;
import com.pingan.anydoor.module.app.model.ImgInfoVO;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ADAppManager {
    private static final String TAG = "ADAppManager";
    /**
     * APP列表的请求方式
     */
    private final static int REQUEST_TYPE_INIT = 1;
    private final static int REQUEST_TYPE_UPDATE = 2;

    private static long lastInitTime;
    private static long lastUpdateTime;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ADAppManager instance;

    /**
     * Both are written by AppListRequestCallback; while requesting is true, requestAppList sends
     * nothing.
     */
    long lastRequestTime = 0L;
    boolean requesting = false;

    /**
     * app列表的数据模型
     */
    private Appdata appData;
    private boolean appListLoaded;
    private PackageManager packageManager;

    /**
     * 作用 ： 实例化获取本地已安装App列表的管理类
     */
    public static ADAppManager getInstance() {
        if (instance == null) {
            synchronized (ADAppManager.class) {
                if (instance == null) {
                    instance = new ADAppManager();
                }
            }
        }

        return instance;
    }

    /**
     * The receiver is registered only when a context exists and the module is enabled; otherwise
     * the instance works without install-change updates.
     */
    private ADAppManager() {
        if (PAAnydoor.getInstance().getContext() == null || !isModuleEnabled()) {
            return;
        }
        // 监听应用的安装、卸载与替换
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        PAAnydoor.getInstance().getContext().registerReceiver(new AppReceiver(), filter);
    }

    /**
     * 作用 ： 检测APP列表的数据模型是否创建
     */
    private Appdata ensureAppData() {
        // An empty list counts as not loaded, so each call reloads from the database while the
        // table yields no usable rows.
        if (appData == null || appData.getData().size() <= 0) {
            loadAppList();
        }
        return appData;
    }

    /**
     * Sorts the cached list in place by numeric displayIndex and returns the same Appdata object,
     * so callers holding an earlier reference also see the new order.
     */
    public final Appdata getSortedAppData() {
        final Appdata appdata = ensureAppData();
        if (appdata == null) {
            return null;
        }
        final List<AppInfo> appData = appdata.getData();
        if (appData == null) {
            return null;
        }
        Collections.sort(appData, new AppDisplayIndexComparator(this));

        return appdata;
    }

    /**
     * 作用 ： 初始化APP列表
     */
    public final void loadAppList() {
        // Without a context the old list is kept untouched; with the module disabled an empty list
        // replaces it.
        if (PAAnydoor.getInstance().getContext() == null) {
            return;
        }
        Appdata appData = new Appdata();
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        if (!isModuleEnabled()) {
            appData.setData(appInfos);
            this.appData = appData;
            return;
        }
        // 1.get cfg show status
        String cfgState = PreferenceUtils.getString(PAAnydoor.getInstance().getContext(), "cfgIsShow", "Y");
        appData.setCfgIsShow(cfgState);
        // 2.加载app列表
        try {
            // 跟APP放到一起的APP，需要过滤掉自己，才是第三方APP列表
            AnydoorInfo info = PAAnydoor.getInstance().getAnydoorInfo();
            Cursor cursor = null;
            String sql = getAppListSql();
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, null);
            LogUtils.info("appList", "appList sql-->" + sql);
            int infoIndex = 0;
            // Each row holds one encrypted JSON AppInfo; a row that fails to parse ends the loop,
            // while rows without an appId are skipped.
            while (cursor != null && cursor.moveToNext()) {
                String jsonData = DbCipher.decrypt(CursorUtils.getString(cursor, "appInfo"));
                AppInfo item = JSON.parseObject(jsonData, AppInfo.class);
                if (item == null) {
                    break; // finish
                }
                if (TextUtils.isEmpty(item.appId)) {
                    continue;
                }
                updateInstallStatus(item);
                // 过滤掉当前APP自身
                if (!item.appId.equals(info.appId)) {
                    item.setDisplayIndex(Integer.toString(infoIndex));
                    appInfos.add(item);
                    infoIndex++;
                }
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }

        appData.setData(appInfos);
        this.appData = appData;
    }

    /**
     * 作用 ： 更新APP的本地存在状态与安装状态
     *
     * @param item
     */
    protected final void updateInstallStatus(AppInfo item) {
        if (item == null) {
            return;
        }
        LocalAppChecker localAppChecker = LocalAppChecker.getInstance();
        if (localAppChecker == null) {
            return;
        }
        // localExists comes from a path resolved by LocalAppChecker, while isInstalled asks the
        // package manager; the two flags are set independently.
        String localAppPath = localAppChecker.resolvePath(item.androidPkg);
        // 1.resolvePackageName local app
        if (localAppChecker.exists(localAppPath)) {
            item.localExists = true;
        } else {
            item.localExists = false;
        }

        // 2.check installed
        if (isAppInstalled(item.androidPkg)) {
            item.isInstalled = "Y";
        } else {
            item.isInstalled = "N";
        }
    }

    /**
     * Returns true when the package manager knows packageName; NameNotFoundException is logged and
     * reported as false. The PackageManager is fetched on first use and kept.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            if (this.packageManager == null) {
                this.packageManager = PAAnydoor.getInstance().getContext().getPackageManager();
            }
            packageInfo = this.packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.info(TAG, e.toString());
        }
        if (packageInfo == null) {
            LogUtils.info(TAG, packageName + "没有安装");
            return false;
        }
        LogUtils.info(TAG, packageName + "已安装");
        return true;
    }

    /**
     * Marks each cached item installed when its resolved local path exists, without asking the
     * package manager.
     */
    private void refreshInstallStatus() {
        LocalAppChecker localAppChecker = LocalAppChecker.getInstance();
        if (localAppChecker == null) {
            return;
        }
        List<AppInfo> list = null;
        if (appData != null) {
            list = appData.getData();
        }
        if (list == null) {
            return;
        }
        for (AppInfo item : list) {
            String localAppPath = localAppChecker.resolvePath(item.androidPkg);
            // 1.resolvePackageName local app
            if (localAppChecker.exists(localAppPath)) {
                item.isInstalled = "Y";
            } else {
                item.isInstalled = "N";
            }
        }
    }

    /**
     * 作用 ： 更新APP列表，如果缓存的数据是当天，则不做更新
     */
    public final void updateAppListIfStale() {
        // The module switch is checked first, so a disabled module never sends a request.
        if (!isModuleEnabled()) {
            return;
        }
        long lastRequestTime = 0L;
        try {
            lastRequestTime = PreferenceUtils.getLong(PAAnydoor.getInstance().getContext(), "appLastReqTime", 0L);
        } catch (Exception e) {
            LogUtils.exception(TAG, e);
            // A stored value that cannot be read is reset to 0, and the local value stays 0, so a
            // request follows.
            PreferenceUtils.putLong(PAAnydoor.getInstance().getContext(), "appLastReqTime", 0L);
        }
        // A request is made when no time has been saved or the saved time is not today; a time
        // from today skips it.
        if (lastRequestTime == 0L) {
            LogUtils.info("adrUpdateData", "开始更新app列表数据.APP_REQUEST_INIT_TYPE.." + lastRequestTime);
            requestAppList(true);
        } else if (!CommonUtils.isToday(lastRequestTime)) {
            LogUtils.info("adrUpdateData", "开始更新app列表数据..APP_REQUEST_INIT_TYPE." + lastRequestTime);
            requestAppList(true);
        } else {
            LogUtils.info("adrUpdateData", "开始更新app列表数据.. not_today." + lastRequestTime);
        }
    }

    private static boolean isModuleEnabled() {
        return PAAnydoor.getInstance().isModuleEnable("moduleApp", true);
    }

    /**
     * 作用 ： 开始请求APP的列表
     *
     * @param init 是否为初始化请求
     */
    private void requestAppList(final boolean init) {
        // Each guard returns silently: no host info, no configured URL, a request already running,
        // or CursorUtils refusing the request.
        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        if (anydoorInfo == null) {
            return;
        }
        String requestUrl = ADConfigManager.getInstance().getConfig("getAppLoadingList");
        if (requesting || TextUtils.isEmpty(requestUrl)) {
            return;
        }

        // 3.初始化请求参数
        if (!CursorUtils.isRequestAllowed(anydoorInfo)) {
            return;
        }
        // Parameters are built from the host info only after the permission check has passed.
        NetRequestParams requestParams = CursorUtils.buildParams(anydoorInfo);
        LogUtils.info("appList", System.currentTimeMillis() + "请求app列表-->" + requestUrl + "?"
                + requestParams.toString());
        // Set before posting, so a call made before the callback runs stops at the requesting
        // check.
        requesting = true;
        HttpManager.getInstance().post(requestUrl, requestParams, new AppListRequestCallback(this), false);
    }

    /**
     * Seeds the given database from the app_cache raw resource through the same parsing and insert
     * path used for server responses.
     */
    public final void loadCachedAppList(SQLiteDatabase db) {
        String json;
        try {
            InputStream inputStream = JarUtils.getResources().openRawResource(R.raw.app_cache);
            json = CommonUtils.readStreamToString(inputStream);
            saveAppList(json, db);
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    /**
     * 作用 ： 根据包名获取APP的详细数据
     *
     * @param pkgName
     * @return
     */
    private AppInfo findAppByPkg(String pkgName) {
        // Matches androidPkg ignoring case and returns the first hit, or null when the list is
        // empty or nothing matches.
        List<AppInfo> list = null;
        if (ensureAppData() != null) {
            list = appData.getData();
        }
        if (list != null) {
            for (AppInfo item : list) {
                if (item.androidPkg.equalsIgnoreCase(pkgName)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Event code 47 is the same one AppReceiver posts after a package change.
     */
    static void postAppListChanged() {
        EventBus.getDefault().post(new BusEvent(47, null));
    }

    private static String getAppListSql() {
        return "select * from t_appinfo";
    }

    private static void readBgImgs(AppInfo app, Cursor cursor) {
        String imgId = CursorUtils.getString(cursor, "imgId");
        if (app == null || cursor == null || TextUtils.isEmpty(imgId)) {
            return;
        }
        if (app.bgImgs == null) {
            app.bgImgs = new ArrayList<ImgInfoVO>();
        }

        ImgInfoVO imgInfoVO = new ImgInfoVO();
        imgInfoVO.imgId = imgId;
        imgInfoVO.imgUrl = CursorUtils.getString(cursor, "imgUrl");
        imgInfoVO.updateTime = CursorUtils.getString(cursor, "updateTime");
        app.bgImgs.add(imgInfoVO);
    }

    /**
     * Only a response with code "0" and a body is stored. cfgIsShow goes to preferences only when
     * present, so an absent value keeps the earlier one. Each AppInfo becomes one row whose
     * appInfo column is its encrypted JSON, and an empty list inserts nothing.
     */
    static void saveAppList(String content, SQLiteDatabase db) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        AppContent resContent = JSON.parseObject(content, AppContent.class);
        if (resContent == null || !"0".equals(resContent.getCode())) {
            return;
        }
        Appdata appData = resContent.getBody();
        if (appData == null) {
            return;
        }
        LogUtils.info("appList", "后台返回app列表--->" + appData.toString());
        // 1.get extra data
        String appListCfgIsShow = appData.getCfgIsShow();
        LogUtils.info("appList", "下载成功后cfgIsShow的状态------" + appListCfgIsShow);
        if (!TextUtils.isEmpty(appListCfgIsShow)) {
            PreferenceUtils.putString(PAAnydoor.getInstance().getContext(), "cfgIsShow",
                    appListCfgIsShow);
        }
        // 2.get app list
        List<AppInfo> appList = (ArrayList<AppInfo>) appData.getData();
        List<ContentValues> values = null;
        if (appList != null && appList.size() > 0) {
            LogUtils.info("appList", "app列表--->" + "+++++++++++++" + appList.size());
            values = new ArrayList<ContentValues>();
            for (int infoIndex = 0, count = appList.size(); infoIndex < count; infoIndex++) {
                AppInfo item = appList.get(infoIndex);
                String jsonString = JSON.toJSONString(item);
                ContentValues value = new ContentValues();
                value.put("appInfo", DbCipher.encrypt(jsonString));
                values.add(value);
            }
        }
        String table = "t_appinfo";
        if (values != null && values.size() > 0) {
            DatabaseManager.getInstance().bulkInsert(db, values, table);
        }
    }

    /**
     * Runs on package added, removed or replaced broadcasts: recomputes both install flags on the
     * sorted list, then posts the change event.
     */
    public class AppReceiver extends BroadcastReceiver {
        private String TAG;

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("wuming", "onReceive");
            Appdata appData = getSortedAppData();
            List<AppInfo> list = appData.getData();
            if (list != null) {
                for (AppInfo item : list) {
                    updateInstallStatus(item);
                }
            }
            EventBus.getDefault().post(new BusEvent(47, null));
        }
    }
}
