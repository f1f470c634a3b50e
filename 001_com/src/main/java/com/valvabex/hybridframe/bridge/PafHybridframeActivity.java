/*
 * Runs one hybrid web app inside a Cordova-based activity and checks its local files against
 * stored digests before showing pages. initConfig picks the start app, builds the digest table
 * from the app's MD5 list, reads the page dependency map from relation.json and the window and
 * float-view settings from the intent or appConfig.config, then verifies the bundled Cordova
 * scripts. onCreate then loads the start page, or a blank view in float-only mode, through
 * loadUrl, which runs checkFiles first; openUrlCheck and replaceWebview run isRealFile and
 * checkFloatView runs checkFiles. A failed check goes to fileError, which reports to the app's
 * plugin, may restart the app under another Console model and ends the activity.
 */
package com.valvabex.hybridframe.bridge;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.valvabex.cordova.CallbackContext;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.cordova.LightCordovaActivityFunctionBeans;
import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.FileController;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.hybridframe_support.OverController;
import com.valvabex.hybridframe_support.tools.RSAEncrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class PafHybridframeActivity extends LightCordovaActivity {
    /**
     * Intent extra holding an app config as JSON; when absent or empty the app's appConfig.config
     * file is read instead.
     */
    public final static String CONFIGSTRING = "configString";
    /**
     * Intent extra naming the page to open; a value ending in "/" is completed with the configured
     * StartPage.
     */
    public final static String FLAG = "fileName";
    /**
     * Intent extra with script that is registered to run automatically on the start page.
     */
    public final static String ROOTJS = "rootJs";
    /**
     * Dependency map file in the app directory; its own digest is checked before it is parsed into
     * mDependList.
     */
    private final static String relation = "relation.json";
    private final static String TAG = PafHybridframeActivity.class
            .getSimpleName();
    FileTools fileTools;
    ManifestController.HybridAppInfo mHybirdAppInfo;
    DependList mDependList;
    AppConfig mAppConfig;
    PafTempLocalStorage mPafTempLocalStorage;
    /**
     * Decodes the stored digest strings in md5List before they are compared with freshly computed
     * ones.
     */
    RSAEncrypt rsaEncrypt;
    /**
     * Script run on each resume; a missing "javascript:" prefix is added when it first runs.
     */
    String resumeJs;
    /**
     * Maps a file path to its encoded expected digest, filled by initMd5List from "name=value"
     * entries.
     */
    private Map<String, String> md5List = new HashMap<String, String>();
    /**
     * Set by initConfig when no start app exists and by fileError; onCreate stops setup when it is
     * true.
     */
    boolean isErrored = false;
    /**
     * Window, padding and float-view settings read from the app's JSON config.
     */
    class AppConfig {
        boolean IsShowFloatView;
        boolean IsOnlyLoadFloatView;
        String FloatViewPath;
        int ViewWidth;
        int ViewHeight;
        int DockType;
        int ActivityHeight;
        int ActivityWidth;
        int ShowWebviewPadding_Top;
        int ShowWebviewPadding_Left;
        int ShowWebviewPadding_Right;
        int ShowWebviewPadding_Bottom;
        String StartPage = null;
        boolean isShowLoadingInFirstTime;
        public AppConfig(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject ob = jsonObject;
                // Every key is optional: missing keys give these defaults, e.g. WindowHeight and
                // WindowWidth default to 100, DockType to 2 and the loading view to shown.
                IsShowFloatView = ob.optBoolean("IsShowFloatView", false);
                IsOnlyLoadFloatView = ob.optBoolean("IsOnlyLoadFloatView_141231",
                        false);
                FloatViewPath = ob.optString("FloatViewPath", "");
                ViewWidth = ob.optInt("ViewWidth", 0);
                ViewHeight = ob.optInt("ViewHeight", 0);
                DockType = ob.optInt("DockType", 2);
                ActivityHeight = ob.optInt("WindowHeight", 100);
                ActivityWidth = ob.optInt("WindowWidth", 100);
                ShowWebviewPadding_Top = ob.optInt("ShowWebviewPadding_Top", 0);
                ShowWebviewPadding_Left = ob.optInt("ShowWebviewPadding_Left", 0);
                ShowWebviewPadding_Right = ob.optInt("ShowWebviewPadding_Right", 0);
                ShowWebviewPadding_Bottom = ob.optInt("ShowWebviewPadding_Bottom", 0);
                StartPage = ob.optString("StartPage", null);
                isShowLoadingInFirstTime = ob.optBoolean("showLoadingForFirstPage", true);
            } catch (JSONException e) {
                // Unparseable JSON is treated as a file error and ends the activity; fields not
                // yet read keep their Java defaults.
                fileError("AppConfig");
                e.printStackTrace();
            }
            // Runs even after a parse failure, so FloatViewPath is always passed through fileTools
            // to resolve it for this app.
            FloatViewPath = fileTools.getFloatViewPath(PafHybridframeActivity.this, mHybirdAppInfo, FloatViewPath);
        }
    }
    /**
     * Parsed relation.json: files every dependent page needs (mustHave) and per-page extra
     * dependencies (condition).
     */
    class DependList {
        JSONObject condition;
        ArrayList<String> mustHave = new ArrayList<String>();
        public DependList(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.optJSONArray("mustHave");
                for (int i = jsonArray.length() - 1; i >= 0; i--) {// 倒序读取
                    mustHave.add(jsonArray.getString(i));
                }

                condition = jsonObject.optJSONObject("condition");

            } catch (JSONException e) {
                fileError("DependList");
                e.printStackTrace();
            }
        }

        /**
         * Looks up the dependencies of one page by its path relative to the app root; pages with
         * no entry, or a map with no condition, need nothing.
         */
        public ArrayList<String> getDependList(String filePath) {
            ArrayList<String> dependList;
            if (condition == null) {
                dependList=new ArrayList<String>();
                return dependList;
            }

            if (filePath.startsWith("file:///")) {
                filePath = filePath.substring(7);
            }
            // Strips the app root by length, so with root "/r/" the path "/r/a.html" gives the key
            // "a.html".
            String fileRelatePath = filePath.substring(fileTools
                    .getRootDir(PafHybridframeActivity.this, mHybirdAppInfo)
                    .length());
            JSONArray jsonArray = condition.optJSONArray(fileRelatePath);
            dependList = new ArrayList<String>();
            if (jsonArray == null) {
                return dependList;
            }
            try {
                // Read in reverse like mustHave, so ["x","y"] becomes ["y","x"].
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    dependList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // mustHave files are added only when the page has at least one dependency of its own.
            if (dependList.size() != 0) {
                dependList.addAll(mustHave);
            }
            return dependList;
        }
    }
    @Override
    public boolean initConfig() {
        // Returning false after setting isErrored tells onCreate to stop before loading anything.
        super.initConfig();
        mPafTempLocalStorage = new PafTempLocalStorage();
        mHybirdAppInfo = OverController.getInstace(this).getStartApp();
        if (mHybirdAppInfo==null) {
            isErrored = true;
            return false;
        }

        rsaEncrypt = new RSAEncrypt();
        initMd5List();


        // Registered in Console.appInstances here and removed in onDestroy.
        Console.appInstances.add(this);
        String appConfigString = getIntent().getStringExtra(CONFIGSTRING);
        // Null and empty both fall back to the config file inside the app's directory.
        if (appConfigString==null||"".equals(appConfigString)) {// 未传入配置时读取默认的配置文件
            mAppConfig = new AppConfig(fileTools.readTextFile(
                    PafHybridframeActivity.this, FileController.LevelTwoEnum.APPS,
                    mHybirdAppInfo.getAppDirName() + "/appConfig.config"));
        } else {
            mAppConfig = new AppConfig(appConfigString);
        }

        loadingAlpha=1;
        isShowLoadingInFirstTime = mAppConfig.isShowLoadingInFirstTime;
        // Config sizes are percentages, so WindowHeight 80 gives a height factor of 0.8 and the
        // default 100 gives 1.0.
        activityHeightSize=mAppConfig.ActivityHeight/100f;
        activityWidthSize=mAppConfig.ActivityWidth/100f;

        ShowWebviewPadding_Bottom=mAppConfig.ShowWebviewPadding_Bottom;
        ShowWebviewPadding_Left=mAppConfig.ShowWebviewPadding_Left;
        ShowWebviewPadding_Right=mAppConfig.ShowWebviewPadding_Right;
        ShowWebviewPadding_Top=mAppConfig.ShowWebviewPadding_Top;


        // Runs last because it needs mHybirdAppInfo and may reinstall the Cordova files.
        checkAndFixFiles();
        return true;
    }

    /**
     * Only in Console model 1 are mismatched Cordova scripts reinstalled into the app directory;
     * if that install fails the activity ends.
     */
    private void checkAndFixFiles(){
        if (!checkCordovaFilesReal() && Console.model == 1) {
            String returnAppDir=FileController.getLevelTowDir(PafHybridframeActivity.this, FileController.LevelTwoEnum.APPS)+ "/"
                    + mHybirdAppInfo.getAppDirName();
            if (!OverController.getInstace(this).installCordova(returnAppDir)) {//文件有误必退出
                endActivity(true);
            }
        }
    }


    /**
     * Each MD5 list line is split at "=", e.g. "a.js=XYZ" stores XYZ under the files directory
     * plus "a.js".
     */
    private void initMd5List() {
        ArrayList<String> relationList = fileTools.getMD5List(this, mHybirdAppInfo);
        String nativeRootDir = fileTools
                .getFilesDir(this, mHybirdAppInfo);
        for (String relation : relationList) {
            LOG.d(relation, nativeRootDir + relation);
            String[] two = relation.split("=");
            md5List.put(nativeRootDir + two[0], two[1]);
        }
        // The dependency map is only parsed when relation.json itself passes the digest check;
        // otherwise fileError ends the activity.
        if (!isRealFile(nativeRootDir + relation)) {
            fileError(nativeRootDir + relation);
        } else {
            mDependList = new DependList(fileTools.readTextFile(
                    PafHybridframeActivity.this, FileController.LevelTwoEnum.APPS,
                    mHybirdAppInfo.getAppDirName() + "/"
                            + PafHybridframeActivity.relation));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LOG.d(TAG, "onCreate");
        // A restored instance is not rebuilt: the base class is created and the activity is ended
        // at once.
        if (savedInstanceState != null) {
            super.onCreate(savedInstanceState);
            endActivity(false);
            LOG.d(TAG,"onCreate savedInstanceState is not null, return...");
            return;
        }
        // Assigned before super.onCreate, since the config and file checks all read fileTools.
        fileTools = Console.getFileTools();
        super.onCreate(savedInstanceState);
        // Set when initConfig found no start app or a file check called fileError; nothing is
        // loaded then.
        if (isErrored) {
            return;
        }
        super.init();
        // Float-only mode loads an empty URL under the "blank" view id, which isRealFile accepts
        // without a lookup.
        if (mAppConfig.IsOnlyLoadFloatView) {
            this.viewiddefault = "blank";
            loadUrl("");
        } else {
            this.viewiddefault = "root2";

            String fileName = getIntent().getStringExtra(FLAG);
            /**
             * 处理根页面配置
             */
            if (fileName.endsWith("/")) {
                // With StartPage "index.html", "app/" becomes "app/index.html"; with no StartPage
                // the URL becomes empty.
                if (mAppConfig.StartPage == null) {// 未设置StartPage时使用空路径
                    fileName = "";
                } else {
                    fileName += mAppConfig.StartPage;
                }
            }

            ArrayList<String> autoJsList = new ArrayList<String>();
            autoJsList.add(fileName);
            String rootJs=getIntent().getStringExtra(ROOTJS);
            if (rootJs!=null) {
                // The root script goes in at position 0 of the auto-run list for the start page
                // only.
                setNewAutoRunJs(rootJs, 0, autoJsList);
            }
            loadUrl(fileName);
        }
        // The plugin is told the app was entered once its first page load has been started.
        if (mHybirdFramePlugin!=null) {
            mHybirdFramePlugin.enterApp(mHybirdAppInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the UI thread because it drives the WebView; the prefixed value is written
        // back, so the prefix is added once.
        if (!TextUtils.isEmpty(resumeJs)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!resumeJs.startsWith("javascript:")) {
                        resumeJs = "javascript:" + resumeJs;
                    }
                    sendJsRealtime(resumeJs);
                }
            });
        }
    }

    /**
     * 处理浮窗问题
     */
    @Override
    public void checkFloatView() {
        // “onlyFloatView”模式下，为浮窗页面追加自动执行的js

        if (mAppConfig.IsShowFloatView) {
            // In float-only mode the float page itself gets the appLaunched event and, if present,
            // the plugin script as auto-run scripts.
            if (mAppConfig.IsOnlyLoadFloatView) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mAppConfig.FloatViewPath);

                setNewAutoRunJs("javascript:cordova.fireDocumentEvent('appLaunched');", 0, list);
                if (mHybirdFramePlugin != null) {
                    setNewAutoRunJs(mHybirdFramePlugin.getPluginJs(), 0, list);
                }
            }
            // The float page goes through the same integrity and dependency check as normal pages
            // before it is shown.
            if (!checkFiles(mAppConfig.FloatViewPath)) {
                fileError(mAppConfig.FloatViewPath);
            } else {
                showFloatView(mAppConfig.FloatViewPath,
                        mAppConfig.ViewWidth, mAppConfig.ViewHeight, mAppConfig.DockType);
            }

        }
    }

    @Override
    public void loadUrl(String url) {
        LOG.d(TAG, "load url : " + url);
        if (!checkFiles(url)) {
            fileError(url);
            LOG.d(TAG, "load url failed : " + url);
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, int jsAtEnd) {
        // Forwards straight to the base loader.
        super.loadUrl(url, jsAtEnd);
    }

    /**
     * Validates the target before opening it, then rejects calls that ExclusionTools reports as
     * too close together with "too fast".
     */
    public void openUrlCheck(final LightCordovaActivityFunctionBeans.OpenBean bean, final CallbackContext context) {
        // 代码检查Url是否可访问
        if (!isRealFile(bean.url)) {
            fileError(bean.url);
            context.error("fileError");
            return;
        }
        if (ExclusionTools.checkExclusion()) {
            context.error("too fast");
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because the base class creates views here.
                    PafHybridframeActivity.super.openUrl(bean, context);
                }
            });

        }
    }

    @Override
    public void replaceWebview(final LightCordovaActivityFunctionBeans.ReplaceBean bean, final CallbackContext context) {
        // 代码检查Url是否可访问
        if (!isRealFile(bean.url)) {
            fileError(bean.url);
            context.error("fileError");
            return;
        }
        if (ExclusionTools.checkExclusion()) {
            context.error("too fast");
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PafHybridframeActivity.super.replaceWebview(bean, context);
                }
            });
        }
    }

    /**
     * A page passes only if its own digest matches, the Cordova scripts match and every dependency
     * from relation.json exists under the app root with a matching digest.
     */
    private boolean checkFiles(String url) {
        if (!isRealFile(url)) {
            return false;
        }
        if (!checkCordovaFilesReal()) {
            return false;
        }
        ArrayList<String> dependList = mDependList.getDependList(url);
        String rootFilesDir = fileTools.getRootDir(PafHybridframeActivity.this, mHybirdAppInfo);
        for (String f : dependList) {
            if (!isRealFile(rootFilesDir + f)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares six bundled Cordova scripts with fixed digests and fails at the first mismatch;
     * paths get the app root prefix only when isSafe() is false.
     */
    private boolean checkCordovaFilesReal() {
        String rootFilesDir = "";
        if (!(fileTools.isSafe())) {
            rootFilesDir += fileTools.getRootDir(PafHybridframeActivity.this, mHybirdAppInfo);
        }
        if(!(fileTools.getMD5(this, rootFilesDir
                + "cordova.js", mHybirdAppInfo)
                .equals("1B9B60B0A7185CE4B4C4AAFC167E0BE1")))
            return false;
        if(!fileTools.getMD5(this, rootFilesDir
                + "cordova_plugins.js", mHybirdAppInfo).equals(
                "F691A9123B8264F956D585F774617E14")){
            return false;
        }
        if(!fileTools.getMD5(this, rootFilesDir
                + "plugins/bridge/bridge.js", mHybirdAppInfo).equals(
                "0221DA57F8C60E7A4B585BB0E534E5F3")){
            return false;
        }
        if(!fileTools.getMD5(this, rootFilesDir
                + "plugins/viewcontroller/viewcontroller.js", mHybirdAppInfo).equals(
                "DCD5B1F9F0CE0558DA0D1CA3D5671E76")){
            return false;
        }
        if(!fileTools.getMD5(this, rootFilesDir
                + "plugins/org.apache.cordova.dialogs/www/notification.js", mHybirdAppInfo).equals(
                "8A4739806C7E8E819FF9190302DBEB8F")){
            return false;
        }
        return fileTools.getMD5(this, rootFilesDir
                + "plugins/org.apache.cordova.dialogs/www/android/notification.js", mHybirdAppInfo).equals(
                "60CD0833156CEB9B419E1E4198105572");
    }

    /**
     * Empty or null URLs pass, and so do files with no entry in md5List; otherwise the computed
     * digest must equal the decoded stored one.
     */
    private boolean isRealFile(String url) {
        LOG.d("isRealFile", url);
        if ("".equals(url) || url == null) {
            return true;
        }
        String md5Key = url;
        String filePath = url;
        String urlMD5 = null;
        if (filePath.startsWith("file:///")) {
            filePath = filePath.substring(7);
        }
        // With isSafe() the digest is computed and looked up by the path relative to the app root;
        // otherwise by the full path.
        if (fileTools.isSafe()) {
            md5Key = filePath.substring(fileTools
                    .getRootDir(PafHybridframeActivity.this, mHybirdAppInfo).length());
            urlMD5 = fileTools.getMD5(PafHybridframeActivity.this, md5Key, mHybirdAppInfo);
        } else {
            urlMD5 = fileTools.getMD5(PafHybridframeActivity.this, filePath, mHybirdAppInfo);
        }
        // A digest that cannot be computed counts as a failed check.
        if (md5Key == null || urlMD5 == null) {
            return false;
        }

        if (md5List.get(md5Key)==null) {
            return true;
        }
        LOG.d("MD5 check", rsaEncrypt.decodeStr(md5List.get(md5Key)) + "," + urlMD5);

        return (urlMD5).equals(rsaEncrypt.decodeStr(md5List.get(md5Key)));
    }

    /**
     * Reports the failing path to the plugin, marks the activity errored and ends it; when
     * isSafe() is false it first switches Console to model 2 and restarts the app.
     */
    private void fileError(String url) {
        if (mHybirdFramePlugin!=null) {
            mHybirdFramePlugin.onError(this, "fileError:"+url);
        }
        isErrored = true;
        if (!fileTools.isSafe()) {
            Console.setModel(2);
            Console.startApp(mHybirdAppInfo,Console.lastContext);
        }

        endActivity(isErrored);
    }
    @Override
    public void hideWebView(final int transitionType) {
        // Marshalled to the UI thread so callers on other threads can hide the view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PafHybridframeActivity.super.hideWebView(transitionType);
            }
        });
    }
    @Override
    public void removeWebview(final LightCordovaActivityFunctionBeans.RemoveBean bean) {
        // Marshalled to the UI thread for the same reason as hideWebView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PafHybridframeActivity.super.removeWebview(bean);
            }
        });
    }

    @Override
    public View getLoadingView() {
        RelativeLayout result = new RelativeLayout(this);
        result.setBackgroundColor(Color.argb(255, 255, 255, 255));
        TextView tv = new TextView(this);
        tv.setText("\u9354\u72ba\u6d47\u6d93\ufffd..");
        tv.setTextSize(22);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        result.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        CoinLoading loading = new CoinLoading(this);
        RelativeLayout.LayoutParams params34 = new RelativeLayout.LayoutParams(maxWidth/5, maxWidth/5);
        result.setGravity(Gravity.CENTER);
        result.setPadding(100, 200, 100, 200);
        result.addView(loading, params34);

        return result;
    }

    @Override
    public HybirdFramePlugin getHybirdFramePlugin() {
        return (HybirdFramePlugin)mHybirdAppInfo.plugin;
    }

    public ManifestController.HybridAppInfo getHybirdAppInfo() {
        return mHybirdAppInfo;
    }
    public String getAppId(){
        return mHybirdAppInfo.getAppId();
    }

    /**
     * Created lazily too, because callers may reach it before initConfig has created it.
     */
    public PafTempLocalStorage getPafTempLocalStorage() {
        if (mPafTempLocalStorage==null) {
            mPafTempLocalStorage=new PafTempLocalStorage();
        }
        return mPafTempLocalStorage;
    }
    public void setResumeJs(String resumeJs){
        this.resumeJs=resumeJs;
    }

    @Override
    public void onDestroy() {
        Console.appInstances.remove(this);
        if (mHybirdFramePlugin!=null) {
            mHybirdFramePlugin.exitApp(mHybirdAppInfo);
        }

        super.onDestroy();
    }
}
