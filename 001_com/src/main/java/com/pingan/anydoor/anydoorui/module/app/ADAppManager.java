/*
 * Keeps the left-screen app list in a memory cache loaded from the t_appinfo table, and refreshes
 * that table from the server when the server's update time changes. A refresh runs as
 * updateAppList → save2DB → initData, and the last step posts LeftScreenEvent 10 so the UI
 * redraws. The views read the cache through setAppViewsByInfos. initData builds a new list and
 * swaps it in while holding this object's monitor, and setAppViewsByInfos reads under the same
 * monitor. mIsRequesting allows only one network request at a time.
 */
package com.pingan.anydoor.anydoorui.module.app;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.app.model.AppContent;
import com.pingan.anydoor.anydoorui.module.app.model.AppInfo;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.LeftScreenEvent;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.app.AppView;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.app.AppViewUtils;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFDeviceUtils;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.db.DBManager;
import com.pingan.anydoor.sdk.common.db.DBUtil;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.plugin.utils.OpenAppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 应用列表管理类
 */
public class ADAppManager {

    private static final String TAG = "ADAppManager";
    private static final String QUERY_APPINFO_SQL = "select * from t_appinfo";
    private static final String DELETE_APPINFO_SQL = "delete  from  t_appinfo";
    /**
     * Not read by any code in this class.
     */
    private static final long REQUEST_FAILED_TIME = 1000 * 60;
    //内存缓存
    private List<AppInfo> appInfos;
    /**
     * Set from checkAndUpdateAppList and saved to preferences only after a successful refresh.
     */
    private String mUpdateTime;
    /**
     * Volatile because it is set on the caller's thread and cleared on the network callback or
     * thread-pool thread.
     */
    private volatile boolean mIsRequesting = false;

    public static final String APPLIST_STG_URL = "https://stg.example:9041/maam/getAppLoadingList.do";
    public static final String APPLIST_PRD_URL = "https://prd.example/maam/getAppLoadingList.do";

    public void init() {
        initData();
    }

    /**
     * The JVM's class-initialization guarantee makes the holder create the instance lazily and
     * only once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ADAppManager INSTANCE = new ADAppManager();
    }

    public static ADAppManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Hands over the live cached list, not a copy, so the receiver sees later in-place changes
     * such as the clear done before a refresh.
     */
    public synchronized void setAppViewsByInfos(AppViewSetI appViewSetI, AppView appView) {
        if (appViewSetI != null) {
            appViewSetI.setAppView(appView, appInfos);
        }
    }

    public interface AppViewSetI {
        void setAppView(AppView appView, List<AppInfo> appInfos);
    }

    /**
     * 从数据库读取应用列表并通知刷新
     */
    public void initData() {


        Cursor rs = null;
        // Returns before touching the database, so no refresh event is posted and the cache keeps
        // its previous value.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "context == null, 任意门未初始化");
            return;
        }
        List<AppInfo> tempAppInfos = new ArrayList<>();
        try {

            rs = DBManager.getInstance().rawQuery(QUERY_APPINFO_SQL);
            // The event is still posted so the left screen redraws, but the return skips the swap
            // and the cache keeps its old list.
            if (rs == null) {
                EventBus.getDefault().post(new LeftScreenEvent(10, null));
                Logger.i(TAG, "resultSet == null");
                return;
            }

            // Counts only kept apps, so indexes stay consecutive. Example: rows A, host app, B
            // give A index 0 and B index 1.
            int i = 0;
            do {
                String appInfoValueStr = DBUtil.getDBColumStringValue(rs, "appInfo");
                AppInfo appInfo = (AppInfo) JsonUtil.jsonToObjectByClass(appInfoValueStr, AppInfo.class);
                if (appInfo == null || TextUtils.isEmpty(appInfo.appId) || TextUtils.isEmpty(appInfo.androidPkg)) {
                    Logger.i(TAG, "appInfo == null || TextUtils.isEmpty(appInfo.appId) || TextUtils.isEmpty(appInfo.androidPkg)");
                    return;
                }
                // A missing color gets a default from AppViewUtils before the app is displayed.
                if (appInfo.bgColor == null || TextUtils.isEmpty(appInfo.bgColor)) {
                    AppViewUtils.applyBgColor(appInfo);
                }
                //sdk本身不展示
                if (!AnydoorInfoInternal.getInstance().appId.equals(appInfo.appId)) {
                    appInfo.setDisplayIndex(Integer.toString(i));
                    // Fills in localExists and isInstalled so the view can choose between
                    // download, install and open.
                    checkAppState(appInfo);
                    tempAppInfos.add(appInfo);
                    ++i;
                }
            } while (rs.moveToNext());
        } catch (Exception e) {
            Logger.e(TAG, "initData出错" + e.toString());
        } finally {
            if (rs != null) {
                rs.close();
            }
        }

        //排序
        Collections.sort(tempAppInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo obj1, AppInfo obj2) {
                int index1 = 0;
                int index2 = 0;
                try {
                    index1 = Integer.valueOf(obj1.displayIndex);
                    index2 = Integer.valueOf(obj2.displayIndex);
                } catch (Exception e) {
                    Logger.e(TAG, "排序出错:" + e.toString());
                    return 0;
                }
                return index1 - index2;
            }
        });
        synchronized (ADAppManager.this) {
            // Replacing the reference rather than editing the old list means a reader holding the
            // lock gets either the old list or the complete new one.
            appInfos = tempAppInfos;//修改缓存指向新的list对象
        }

        Logger.i(TAG, "通知更新: size = " + appInfos.size());
        EventBus.getDefault().post(new LeftScreenEvent(10, null));
    }

    /**
     * 检查APP是否安装，是否下载
     */
    public void checkAppState(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        AnyDoorDownloadManager anyDoorDownloadManager = AnyDoorDownloadManager.getInstance();
        if (anyDoorDownloadManager == null) {
            return;
        }
        boolean isExistsApk = anyDoorDownloadManager.apkAvailabe(anyDoorDownloadManager.apkFilePath(appInfo.androidPkg));
        appInfo.localExists = isExistsApk;
        boolean installed = OpenAppUtil.isAppInstalled(appInfo.androidPkg);
        if (installed) {
            appInfo.isInstalled = "Y";
        } else {
            appInfo.isInstalled = "N";
        }
    }


    /**
     * Skips when a request is already running or there is no network. A request is sent only when
     * the server time differs from the time stored after the last successful refresh. Example:
     * stored t1 and server t1 means no request, while server t2 triggers one. A failed request
     * stores nothing, so the next call tries again.
     */
    public void checkAndUpdateAppList(String updateTime) {
        if (mIsRequesting) {
            Logger.i(TAG, "正在请求中");
            return;
        }
        if (!HFDeviceUtils.isNetworkAvailable(PAAnydoorInternal.getInstance().getContext())) {
            Logger.i(TAG, "没有网");
            return;
        }

        mUpdateTime = updateTime;
        String lastTime = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "appLastReq_Time", "");
        Logger.i(TAG, "lastTime = " + lastTime);
        if (!TextUtils.isEmpty(lastTime) && lastTime.equals(mUpdateTime)) {
            Logger.i(TAG, "服务器更新时间与本地缓存时间一致，不需要更新");
        } else {
            Logger.i(TAG, "服务器更新时间与本地缓存时间不一致，需要更新");
            updateAppList();
        }
    }

    /**
     * 请求app数据
     */
    private void updateAppList() {
        // Set before sending and cleared in both callbacks, so a second call made meanwhile
        // returns early.
        mIsRequesting = true;
        NetAPI.getInstance().sendRequest(
                (NetAPI.getInstance().create(UINetApi.class)).getAppInfo(
                        getURL(),
                        HttpConstants.getAnydoorInfoRequestParams()), new INetCallback<AppContent>() {
                    @Override
                    public void onSuccess(final AppContent result) {
                        Logger.i(TAG, "请求app数据成功 :" + result.toString());
                        // Moves the database rewrite and reload off the network callback thread.
                        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                mIsRequesting = false;
                                if (appInfos != null && appInfos.size() > 0) {//清空内存数据
                                    appInfos.clear();
                                }
                                save2DB(result);
                                // The update time is stored only after the database and cache are
                                // rebuilt.
                                initData();
                                PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "appLastReq_Time", mUpdateTime);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        Logger.i(TAG, "请求app数据出错:errorCode = " + errorCode + " msg = " + msg);
                        mIsRequesting = false;
                    }
                }
        );
    }

    /**
     * Any environment other than "prd", including null, selects the staging URL.
     */
    private String getURL() {
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            return APPLIST_PRD_URL;
        } else {
            return APPLIST_STG_URL;
        }
    }

    /**
     * 存入本地数据库
     */
    private void save2DB(AppContent appContent) {
        if (appContent == null) {
            return;
        }
        try {
            if (!"0".equals(appContent.getCode())) {
                return;
            }
            if (appContent.getBody() == null) {
                return;
            }

            List<AppInfo> appInfoList = appContent.getBody().getData();
            if (appInfoList == null) {
                return;
            }

            List<ContentValues> contentValuesList = new ArrayList<>();
            DBManager.getInstance().execSQL(DELETE_APPINFO_SQL);
            for (AppInfo appInfo : appInfoList
                    ) {
                String appInfoValueStr = JsonUtil.objectToJsonString(appInfo);
                ContentValues cv = new ContentValues();
                cv.put("appInfo", DBUtil.encrypt(appInfoValueStr));
                contentValuesList.add(cv);
            }
            if (contentValuesList.size() > 0) {
                DBManager.getInstance().saveValArrToDB(contentValuesList, "t_appinfo");
            }
        } catch (Throwable t) {
            Logger.i(TAG, "save2DB出错:" + t.toString());
        }

    }



}
