/*
 * Installs and updates downloaded hybrid apps and reports each stage as Message codes on Handlers,
 * mostly the one static handler. The single instance from getInstace builds an UpdateManager,
 * either the default inner one or one found in Cache, and a ManifestController that reports
 * manifest events back to that manager. The manager downloads packages through DownLoadManager,
 * checks the archive MD5, then calls installFiles or updateFiles. Those methods unpack files into
 * the APPS directory, verify the per-file checksum list with checkVersionMd5, add the bundled
 * asset archive and place the app's config file in the MANIFEST directory. Start checks go through
 * isCanStart, and fixApp hands failures to a replaceable Prompter.
 */
package com.valvabex.hybridframe_support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvabex.hybridframe.base.Cache;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;
import com.valvabex.hybridframe_support.ManifestController.ManifestInfo;
import com.valvabex.hybridframe_support.ManifestController.ManifestObserver;
import com.valvabex.hybridframe_support.download.DownLoadManager;
import com.valvabex.hybridframe_support.download.DownLoadManager.DownLoadListener;
import com.valvabex.hybridframe_support.tools.MD5Tools;
import com.valvabex.hybridframe_support.tools.NetCheckTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.d.a.h;

public final class OverController {

    /**
     * Inner class, so it is tied to one controller. It gives an UpdateManager, which gets it
     * through setOverController, access to the controller's protected and package-level members;
     * each method forwards to the enclosing instance.
     */
    public class OverControllerShadow{

        public ManifestController getManifestController(){
            return mMC;
        }

        public DownLoadManager getDownLoadManager(){
            return mDownLoadManager;
        }

        public Handler getAppInfoUpdateHandler(){
            return appInfoUpdateHandler;
        }

        public void appError(HybridAppInfo appInfo, Handler handler){
            OverController.this.appError(appInfo, handler);
        }

        public boolean checkInstallFileMD5(HybridAppInfo app){
            return OverController.this.checkInstallFileMD5(app);
        }

        public boolean installFiles(HybridAppInfo app,Handler handler){
            return OverController.this.installFiles(app, handler);
        }

        public boolean checkUpdateFileMD5(HybridAppInfo app){
            return OverController.this.checkUpdateFileMD5(app);
        }

        public boolean updateFiles(HybridAppInfo app){
            return OverController.this.updateFiles(app);
        }


    }
	/**
	 * Status codes carried in Message.what. 0 and 1 are general, 101–114 cover first install and
	 * MD5 stages, and 121–129 cover updates. msg.obj is usually a HybridAppInfo, but appError and
	 * installApp send the app id String, and the MD5-failure paths of installFiles send null.
	 */
	public static final int HFAPPSERVICESTATUS_NONE = 0;
	public final static int HFAPPSERVICESTATUS_APPINFOUPDATE = 1;
	
	public final static int HFAPPSERVICESTATUS_INSTALLATIONSTARTED = 101;
	public final static int HFAPPSERVICESTATUS_INSTALLATIONCOMPLETED = 102;
	public final static int HFAPPSERVICESTATUS_INSTALLATIONFAILED = 103;
	public final static int HFAPPSERVICESTATUS_DOWNLOADSTARTED = 104;
	public final static int HFAPPSERVICESTATUS_DOWNLOADCOMPLETED = 105;
	public final static int HFAPPSERVICESTATUS_DOWNLOADFAILED = 106;
	public final static int HFAPPSERVICESTATUS_INSTALLFILESSTART = 107;
	public final static int HFAPPSERVICESTATUS_INSTALLFILESCOMPLETED = 108;
	public final static int HFAPPSERVICESTATUS_INSTALLFILESFAILED = 109;
	public final static int HFAPPSERVICESTATUS_LAUNCHCOMPLETED = 110;
	public final static int HFAPPSERVICESTATUS_LAUNCHFAILED = 111;
	public final static int HFAPPSERVICESTATUS_MD5CHECKINGSTARTED = 112;
	public final static int HFAPPSERVICESTATUS_MD5CHECKINGCOMPLETED = 113;
	public final static int HFAPPSERVICESTATUS_MD5CHECKINGFAILED = 114;
/**
 *  
 *  UPDATEATION
 */
	public final static int HFAPPSERVICESTATUS_UPDATEATIONSTARTED = 121;
	public final static int HFAPPSERVICESTATUS_UPDATEATIONCOMPLETED = 122;
	public final static int HFAPPSERVICESTATUS_UPDATEATIONFAILED = 123;
	public final static int HFAPPSERVICESTATUS_UPDATEFILESSTART = 127;
	public final static int HFAPPSERVICESTATUS_UPDATEFILESCOMPLETED = 128;
	public final static int HFAPPSERVICESTATUS_UPDATEFILESFAILED = 129;
	
	
	/**
	 * Cache key checked by the constructor; if an UpdateManager was stored under it before the
	 * first getInstace, that manager is used instead of DefaultUpdateManager.
	 */
	public final static String CACHE_UPDATEMANAGER = "CACHE_UPDATEMANAGER";
	UpdateManager mUpdateManager;
	
	//外部接口
	static OverController mOverController;
	/**
	 * Counts callers that entered the creation branch; it is reset to 0 once the instance exists.
	 */
	static int initNumber = 0;
	/**
	 * Returns the existing instance whatever context is passed; while none exists, a null context
	 * yields null rather than an instance.
	 */
	public static synchronized OverController getInstace(Context context){
		if(mOverController == null){
			if(context == null)
				return null;
			
			initNumber ++;
			while(initNumber > 1){
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			//当等待线程执行时，已执行过了初始化流程
			if(mOverController != null)
				return mOverController;
			
			mOverController = new OverController(context);
			initNumber = 0;
		}
		return mOverController;
	}
	
	
	
	//内部实现
	public static final String DELETEFILENAME = "deleteList";
	/**
	 * KEY names the SharedPreferences file and DELETEFILENAME the entry inside it; the entry holds
	 * a JSON array of config paths appended by addDeleteTask.
	 */
	public static final String KEY = "deleteList";
    DownLoadManager mDownLoadManager;
    /**
     * Reloaded from ManifestController after each install or update so it reflects the config
     * files now on disk.
     */
    ArrayList<HybridAppInfo> nativeAppsInfo ;
    /**
     * Ids of apps whose update was asked for explicitly through updateAppObvious;
     * disposeAppManifest and downloadManifestError remove them.
     */
    ArrayList<String> obviousApps = new ArrayList<String>();
    Context context;
    Prompter mPrompter;
    /**
     * 启动成功
     */
    public static final int STARTSUCCESS = 0;
    /**
     * 离线，启动失败
     */
    public static final int STARTFAIL_OFFLINE = 1;
    /**
     * 需强制更新，启动失败
     */
    public static final int STARTFAIL_COMPULSIVELY_UPDATE = 2;
	/**
	 * One-shot value: getStartApp hands it out once and clears it.
	 */
	HybridAppInfo startApp;
    
    
    /**
     * Static, so every instance and the one-argument sendMsg share it; messages sent while it is
     * null are dropped.
     */
    static Handler appInfoUpdateHandler;
    ManifestController mMC;
    OverControllerShadow ocs;
    ConfigManager configManager;

    /**
     * Order matters: configManager must exist before RemoveAppChecker runs at the end. ocs must
     * exist before the update manager receives it. The update manager must exist before
     * ManifestController is built with it.
     */
    private OverController(Context context){
    	initConfig();
    	
        this.context = context;
        this.ocs = new OverControllerShadow(); 

        
        if(Cache.getCache_object(CACHE_UPDATEMANAGER) == null){
        	mUpdateManager = new DefaultUpdateManager();
        }else{
        	mUpdateManager = (UpdateManager) Cache.getCache_object(CACHE_UPDATEMANAGER);
        }
        mUpdateManager.setOverController(this,ocs);
        mMC = new ManifestController(mUpdateManager);
        // The flag is true only for log levels below 6, e.g. level 3 passes true and level 6
        // passes false.
        mDownLoadManager = DownLoadManager.getDownLoadManager(this.context.getApplicationContext(),LOG.getLogLevel()<6?(true):(false));

        // Default prompter. On a forced update it starts at once when the server allows upgrading
        // on any network or Wi-Fi is active. Otherwise an Activity context gets a dialog saying
        // the device is not on Wi-Fi and asking whether to update, titled with the start failure
        // and server message; a non-Activity context gets nothing. An offline app shows the server
        // message as a long toast.
        mPrompter = new Prompter() {
            public void compulsivelyUpdate(Context context, HybridAppInfo app) {
                if(app.NetAppInfo.upgradeInAnytime() || NetCheckTools.isWifiActive(context)){
                    updateAppObvious(app);
                }else if(context instanceof Activity){
                    showDialog((Activity)context, "当前不在wifi环境下，是否更新", "启动失败，"+app.NetAppInfo.getMessage(), "更新", new OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            updateAppObvious(app);
                        }
                    }, null);

                }
            }

            public void appOffline(Context context, HybridAppInfo app) {
                Toast.makeText(context,app.NetAppInfo.getMessage(),Toast.LENGTH_LONG).show();
            }
        };
        
        // Server query and the update check run off the calling thread, in that order; meanwhile
        // the local manifests below are read synchronously, so nativeAppsInfo is ready when the
        // constructor returns.
        new Thread(){
            public void run() {
                getAppsInfoFromServer();
                mUpdateManager.checkAppsUpdate();
            };
        }.start();
        //读取本地数据
        nativeAppsInfo = mMC.getNativeManifest(this.context,true);
        
        //移除本地存在，config文件悬挂的应用
        RemoveAppChecker.removeApps(this.context, configManager.getAppModel());
        
    }

    private void initConfig(){
    	configManager = new ConfigManager();
    }
    

    public ConfigManager getConfigManager(){
    	return configManager;
    }
    /**
     * Posts to the UI thread because callers such as the prompter may run on worker threads. The
     * dialog is cancelable, and a null cancelListener just means nothing runs on cancel.
     */
    final void showDialog(final Activity activity, final String message, final String title, final String buttonLabel, final OnClickListener okListener, final OnCancelListener cancelListener){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setTitle(title);
                builder.setCancelable(true);
                builder.setPositiveButton(buttonLabel, okListener);
                builder.setOnCancelListener(cancelListener);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }
    /**
     * 从.zip中获取文件
     * 包括manifest以及文件零碎文件
     * @param ha
     */
    protected boolean installFiles(HybridAppInfo ha,Handler handler) {
        // Source is DOWNLOAD/<install file name> and target is APPS/<app dir name>; both names go
        // through isInDir, so a name such as "../x" that resolves outside its base throws and
        // reports INSTALLFILESFAILED. The return value is true only when the checksums match and
        // the asset archive is placed.
        boolean actionSuccess = false;
    	String zipPath = FileController.getLevelTowDir(context, FileController.LevelTwoEnum.DOWNLOAD)+"/"+ha.getInstallFileName();
        String targetPath = FileController.getLevelTowDir(context, FileController.LevelTwoEnum.APPS)+"/"+ha.getAppDirName();
        sendMsg(handler,HFAPPSERVICESTATUS_INSTALLFILESSTART,ha);
        try {
            if(!isInDir(FileController.LevelTwoEnum.DOWNLOAD, ha.getInstallFileName())
                    || !isInDir(FileController.LevelTwoEnum.APPS, ha.getAppDirName()))
                throw new IOException("Invalid path: "+zipPath+", "+targetPath);
        	// The old app directory is removed first, so a fresh install cannot keep stale files
        	// from an earlier version.
        	FileController.delete(new File(targetPath));
            h.a(new File(zipPath), new File(targetPath));
        } catch (Exception e) {
            e.printStackTrace();
            sendMsg(handler,HFAPPSERVICESTATUS_INSTALLFILESFAILED,ha);
            return actionSuccess;
        }
        sendMsg(handler,HFAPPSERVICESTATUS_INSTALLFILESCOMPLETED,ha);
        sendMsg(handler,HFAPPSERVICESTATUS_MD5CHECKINGSTARTED,ha);
        // Passing no old app means every listed file must already exist in the new directory, with
        // nothing copied in.
        if(checkVersionMd5(ha,null)){
            sendMsg(handler,HFAPPSERVICESTATUS_MD5CHECKINGCOMPLETED,ha);
        	if(!installCordova(targetPath)){
        		sendMsg(handler,HFAPPSERVICESTATUS_MD5CHECKINGFAILED,null);
        	}else{
                // Manifest placement finishes on its own thread, so this method returns true
                // before INSTALLATIONCOMPLETED is sent.
                installManifest(ha, handler);
                actionSuccess = true;
        	}
        }else{
        	sendMsg(handler,HFAPPSERVICESTATUS_MD5CHECKINGFAILED,null);
        }
        return actionSuccess;
    }
    
    /**
     * Unlike installFiles, the target directory is not cleared: the update archive is unpacked
     * over the existing app directory named by the server info. Failures here send no message of
     * their own; updateAppSilent's caller path reports UPDATEFILESFAILED through
     * updateFail_ReInstall.
     */
    protected boolean updateFiles(HybridAppInfo app){
        boolean actionSuccess = false;
    	sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_UPDATEFILESSTART,app);
        String zipPath = FileController.getLevelTowDir(context, FileController.LevelTwoEnum.DOWNLOAD)+"/"+app.NetAppInfo.getUpdateFileName();
        String targetPath = FileController.getLevelTowDir(context, FileController.LevelTwoEnum.APPS)+"/"+app.NetAppInfo.getAppDirName();
        try {
            if(!isInDir(FileController.LevelTwoEnum.DOWNLOAD, app.NetAppInfo.getUpdateFileName())
                    || !isInDir(FileController.LevelTwoEnum.APPS, app.NetAppInfo.getAppDirName()))
                throw new IOException("Invalid path: "+zipPath+", "+targetPath);
            h.a(new File(zipPath), new File(targetPath));
        } catch (Exception e) {
            e.printStackTrace();
            return actionSuccess;
        }
        
        // The local app is passed as oldApp, so files listed for the new version but absent from
        // the update archive are copied over from the installed version before hashing.
        if(checkVersionMd5(app.NetAppInfo,app)){
        	if(installCordova(targetPath)){
				sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_UPDATEFILESCOMPLETED,app.NetAppInfo);
		        addNewManifest(app.NetAppInfo, app);
		        actionSuccess = true;
        	}
        }
        return actionSuccess;
    }
    
    protected boolean checkUpdateFileMD5(HybridAppInfo ha){
    	// Hashes the downloaded update file and compares it with the incremental-package MD5 from
    	// the server info by exact string equality, so letter case must match.
    	String fileMd5 = MD5Tools.getFileMD5(FileController.getFile(context, FileController.LevelTwoEnum.DOWNLOAD, ha.NetAppInfo.getUpdateFileName()));
    	LOG.d("md5", "fileMd5"+fileMd5);
    	LOG.d("md5", "zipMd5"+ha.NetAppInfo.getIncrementalPacketMD5());
    	if(fileMd5.equals(ha.NetAppInfo.getIncrementalPacketMD5()))
    		return true;
    	else
    		return false;
    }
    
    
    protected boolean checkInstallFileMD5(HybridAppInfo ha){
    	// Same check as checkUpdateFileMD5 but for the full install package and the
    	// installation-package MD5.
    	String fileMd5 = MD5Tools.getFileMD5(FileController.getFile(context,FileController.LevelTwoEnum.DOWNLOAD, ha.getInstallFileName()));
    	LOG.d("md5", "fileMd5"+fileMd5);
    	LOG.d("md5", "zipMd5"+ha.getInstallationPackageMD5());
    	if(fileMd5.equals(ha.getInstallationPackageMD5())){
    		
    		return true;
    	}else
    		return false;
    }

    /**
     * 复制新版本config文件，添加移除旧版本任务
     * @param NetAppInfo
     * @param updateHybridAppInfo
     */
    private void addNewManifest(HybridAppInfo NetAppInfo, HybridAppInfo updateHybridAppInfo) {
    	// Copies the config downloaded under the old app's file name into MANIFEST under the new
    	// info's file name, then removes the download copy. It then reloads local data, queues the
    	// old version's config for deletion and reports UPDATEATIONCOMPLETED with the new info.
    	File file = FileController.getFile(context, FileController.LevelTwoEnum.DOWNLOAD, updateHybridAppInfo.getFileName());
    	
        FileController.copyFile(file, FileController.getFile(context,FileController.LevelTwoEnum.MANIFEST,NetAppInfo.getFileName()));
        file.delete();

        //读取本地数据
        nativeAppsInfo = mMC.getNativeManifest(context,true);
        
        //添加移除更新任务
        addDeleteTask(updateHybridAppInfo);

        sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONCOMPLETED, NetAppInfo);
    }

    /**
     * Appends to a JSON array kept as a string; a missing entry starts from "[]". Paths are added
     * without a duplicate check, and if the stored text is not valid JSON the method returns
     * without recording anything.
     */
    private void addDeleteTask(HybridAppInfo app){
		SharedPreferences sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		Editor Ed = sp.edit();
		
		String name = sp.getString(DELETEFILENAME, "[]");
		JSONArray ldb = null;
		try {
			ldb = new JSONArray(name);
		} catch (JSONException e) {
			e.printStackTrace();
			return ;
		}
		// Path built as appId + version + ".config", e.g. app "demo" at version "3" gives
		// MANIFEST/demo3.config, the same name installManifest writes.
		String contain = FileController.getFile(context, FileController.LevelTwoEnum.MANIFEST,
                app.getAppId()+ app.getVersionsNow()+".config").getPath();

		ldb.put(contain);
		Ed.putString(DELETEFILENAME, ldb.toString());
		Ed.commit();
    }
    
    final void getAppsInfoFromServer(){
    	//从网络获取每个应用的信息
        mMC.getAllAppInfo(mDownLoadManager, context);
    }


    /**
     * 检测应用是否安装
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkAPP(Context context,String packageName){
        // Null or empty names return false without asking PackageManager. Otherwise the result is
        // true when the lookup succeeds, and GET_UNINSTALLED_PACKAGES also lets packages
        // uninstalled with data kept be found. NameNotFoundException leaves it false.
        boolean ex = false;
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try
        {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            ex = true;
        }catch(PackageManager.NameNotFoundException e){
        }
        return ex;
    }
    
    /**
     * 从本地资源安装应用
     */
    protected boolean installFilesFromRes(String configFilePath,int rawId,HybridAppInfo app){
        // Reads the package from raw resource rawId instead of the download directory. Unpacking
        // errors are only printed, so checkVersionMd5 decides the outcome; a failed unpack shows
        // up as missing files.
        boolean actionSuccess = false;

        InputStream inputStream = context.getResources().openRawResource(rawId);
        String targetPath = FileController.getLevelTowDir(context, FileController.LevelTwoEnum.APPS)+"/"+app.getAppDirName();
        sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_INSTALLFILESSTART,app);
        try {
            FileController.delete(new File(targetPath));
            h.a(inputStream, new File(targetPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Here INSTALLFILESCOMPLETED is only sent after the checksum list matches, while
        // installFiles sends it right after unpacking.
        if(checkVersionMd5(app,null)){
            sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_INSTALLFILESCOMPLETED,app);
            sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_MD5CHECKINGSTARTED,app);
        	if(!installCordova(targetPath)){
        		sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_MD5CHECKINGFAILED,app);
        		sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_INSTALLATIONFAILED,app);
        	}else{
            	sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_MD5CHECKINGCOMPLETED,app);
                if(installManifestFromRes(configFilePath,app,appInfoUpdateHandler)){
                	actionSuccess = true;
                }
        	}
        }else{
            sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_INSTALLFILESFAILED,app);
        	sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_INSTALLATIONFAILED,app);
        }
        return actionSuccess;
    }
    
    /**
     * 通知应用安装失败
     * @param app
     * @param handler
     */
    protected void appError(HybridAppInfo app, Handler handler){
		// Sends the app id String, not the HybridAppInfo, as msg.obj.
		sendMsg(handler, HFAPPSERVICESTATUS_INSTALLATIONFAILED, app.getAppId());
    }
    
    
    public ArrayList<String> getFileList_NewVersion(HybridAppInfo app){
    	// Reads the checksum list stored inside the app directory at the app's md5 list path;
    	// checkVersionMd5 uses each line.
    	return FileController.readInList_TxtFile(FileController.getLevelTowDir(context, FileController.LevelTwoEnum.APPS)+"/"+app.getMd5ListPath());
    }
    
    /**
     * 检查版本，zip文件完整性验证
     * @param app
     * @param oldApp 缺失文件时从该版本复制，可为null
     * @return
     */
    private boolean checkVersionMd5(HybridAppInfo app,HybridAppInfo oldApp){
        // Each list entry's text before the first '=' is a path relative to the app directory; the
        // text after it is not read here. Entries resolving outside the directory fail at once.
        // Missing files fail unless oldApp is given, in which case they are copied from oldApp's
        // directory after the same containment check.
        ArrayList<String> fileList = getFileList_NewVersion(app);
        File f ;
        File appDir = FileController.getFile(context, FileController.LevelTwoEnum.APPS, app.getAppDirName());
        StringBuilder filesMd5Sb = new StringBuilder("");
        for(String str:fileList){
            f = FileController.getFile(context, FileController.LevelTwoEnum.APPS, app.getAppDirName()+"/"+str.split("=")[0]);
            LOG.d("MD5", "downFile : "+str);
            if(!isInside(appDir, f)){
                LOG.d("MD5", "file is outside app dir:"+f.getAbsolutePath());
                return false;
            }
            if(!f.exists()){
            	if(oldApp == null){
            		LOG.d("MD5", "file is not exists:"+f.getAbsolutePath());
            		return false;
            	}
            	
            	File temFile = FileController.getFile(context, FileController.LevelTwoEnum.APPS, oldApp.getAppDirName()+"/"+str.split("=")[0]);
            	if(!isInside(FileController.getFile(context, FileController.LevelTwoEnum.APPS, oldApp.getAppDirName()), temFile)){
            		LOG.d("MD5", "file is outside app dir:"+temFile.getAbsolutePath());
            		return false;
            	}
            	if(!temFile.exists()){
            		LOG.d("MD5", "file is not exists:"+temFile.getAbsolutePath());
            		return false;
            	}else{
            		FileController.copyFile(temFile, f);
            	}

            }
            // Per-file hex MD5s are concatenated in list order, and that string is hashed again.
            // For example, hashes "aa…" then "bb…" give MD5("aa…bb…"), so reordering the list
            // changes the result.
            filesMd5Sb.append(MD5Tools.getFileMD5(f));
            LOG.d("MD5", "fileMd5:"+MD5Tools.getFileMD5(f));
        }
        String filesMd5;
        try {
            filesMd5 = MD5Tools.getMD5(filesMd5Sb.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
        LOG.d("MD5", "filesMd5:"+filesMd5);
        LOG.d("MD5", "appInfoMd5:"+app.getVersionsMD5());
        // The combined hash must equal the app's version MD5 exactly.
        if(app.getVersionsMD5().equals(filesMd5))
            return true;
        else
            return false;
    }

    private boolean isInDir(FileController.LevelTwoEnum dir, String name){
        // String.valueOf turns a null name into the literal "null", so the containment check still
        // runs instead of throwing.
        File base = new File(String.valueOf(FileController.getLevelTowDir(context, dir)));
        return isInside(base, new File(base, String.valueOf(name)));
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. A separator is
     * appended to the base so that "/apps2/x" is not counted as inside "/apps". The base itself is
     * not counted as inside, and any IOException counts as outside.
     */
    private static boolean isInside(File base, File file){
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * 根据config文件安装应用
     * @param configFilePath
     * @return
     */
    private boolean installManifestFromRes(String configFilePath,HybridAppInfo app,Handler handler){
        // Copies the config from assets into MANIFEST as appId + version + ".config". Only a
        // successful copy triggers checkAndUpdate, the reload and INSTALLATIONCOMPLETED on the
        // static handler; an asset that cannot be opened returns false.
        boolean actionSuccess = false;
        try {
            InputStream is = context.getAssets().open(configFilePath);
            if(FileController.copyFile(is, FileController.getFile(context,FileController.LevelTwoEnum.MANIFEST,app.getAppId()+ app.getVersionsNow()+".config"))){
            	checkAndUpdate(app);

                //读取本地数据
                nativeAppsInfo = mMC.getNativeManifest(context,true);

                sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_INSTALLATIONCOMPLETED,app);
                actionSuccess = true;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return actionSuccess;
        }
        return actionSuccess;
    }

    private void installManifest(final HybridAppInfo app,final Handler handler){
    	
    	// Moves the downloaded config, named by getFileNameFirst, into MANIFEST under the appId +
    	// version + ".config" name; the result of renameTo is not checked here.
    	FileController.getFile(context, FileController.LevelTwoEnum.DOWNLOAD,
    			app.getFileNameFirst()).renameTo(FileController.getFile(context, FileController.LevelTwoEnum.MANIFEST,
    					app.getAppId()+ app.getVersionsNow()+".config"));
    	
    	// Polls every 100 ms until the renamed config exists. Only then does it start
    	// checkAndUpdate and reload local data, so INSTALLATIONCOMPLETED reaches the handler after
    	// the manifest is in place.
    	new Thread(){
    		public void run() {
    			File file = FileController.getFile(context,FileController.LevelTwoEnum.MANIFEST,app.getAppId()+ app.getVersionsNow()+".config");
    			while(!file.exists()){
    				try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
    			}
                checkAndUpdate(app);

                //读取本地数据
                nativeAppsInfo = mMC.getNativeManifest(context,true);

                sendMsg(handler,HFAPPSERVICESTATUS_INSTALLATIONCOMPLETED,app);
    		};
    	}.start();
    }


    /**
     * Reopens the bundled asset on each try because a failed attempt may have used up the stream.
     * i runs 0 through 3, so there are up to four attempts, and the first success returns true.
     */
    public boolean installCordova(String targetFile){
        int i = 0;
        while(i<=3){
            try{
            	h.a(context.getAssets().open("cordova.zip"), new File(targetFile));
            	return true;
            }catch (Exception e) {
            	e.printStackTrace();
            	i++;
            }
        }
        return false;
    }

    public void installApp(ManifestInfo app){
        mUpdateManager.installApp(app);
    }

    /**
     * Writes the static field, so the new handler applies to every instance and to the
     * one-argument sendMsg.
     */
    public void setAppInfoUpdateHandler(Handler appInfoUpdateHandler) {
		OverController.appInfoUpdateHandler = appInfoUpdateHandler;
	}

    /**
     * Runs on a new thread, so the caller is not blocked by the network request.
     * UPDATEATIONSTARTED is sent before ManifestController is asked for fresh info.
     */
    public void checkAndUpdate(final HybridAppInfo ha){

        new Thread(){
            public void run() {
                sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONSTARTED, ha);

                mMC.updateAppInfo(context, ha, mDownLoadManager);
            };
        }.start();
    }

    /**
     * Apps without server info can always start. The offline check comes first, so an app that is
     * both offline and under a forced upgrade reports STARTFAIL_OFFLINE. A forced upgrade blocks
     * only when version strings differ, e.g. local "1.0" against server "1.1".
     */
    public int isCanStart(HybridAppInfo app){
        if(app.NetAppInfo != null){
            if(!app.NetAppInfo.isOnLine())
                return STARTFAIL_OFFLINE;
            if(app.NetAppInfo.isCompulsivelyUpgrade() && !app.getVersionsNow().equals(app.NetAppInfo.getVersionsNow()) )
                return STARTFAIL_COMPULSIVELY_UPDATE;
        }
        return STARTSUCCESS;
    }

    /**
     * Takes an isCanStart result; STARTSUCCESS or any other value falls through and does nothing.
     */
    public void fixApp(HybridAppInfo app,int diagonsisResult){
        switch (diagonsisResult){
            case STARTFAIL_COMPULSIVELY_UPDATE :
                mPrompter.compulsivelyUpdate(context, app);
                break;
            case STARTFAIL_OFFLINE:
                mPrompter.appOffline(context, app);
                break;
        }
    }

    /**
     * The id is recorded before the request, so when the app info comes back disposeAppManifest
     * takes the explicit branch and updates regardless of Wi-Fi. Unlike checkAndUpdate, this runs
     * on the caller's thread.
     */
    public void updateAppObvious(HybridAppInfo app){
        sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONSTARTED, app);
        obviousApps.add(app.getAppId());
        mMC.updateAppInfo(context, app, mDownLoadManager);
    }

    public String getAppIndex(String appId){

        return "";
    }

    public String getAppPage(HybridAppInfo app,String pageName){
        return "file://"+FileController.getLevelTowDir(context, FileController.LevelTwoEnum.APPS)+"/"+app.getAppDirName()+"/"+pageName;
    }

    public ArrayList<HybridAppInfo> getNativeAppsInfo(){
        // Reads the manifests again on each call and does not touch the nativeAppsInfo field.
        return mMC.getNativeManifest(context,true);
    }

    /**
     * rowId is the raw resource holding the package, and configPath is the asset config; the same
     * path is later copied into MANIFEST by installManifestFromRes.
     */
    public void initApp(int rowId,String configPath){
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(configPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        HybridAppInfo ha = HybridAppInfo.getInstance(inputStream);
        if(ha != null){
            sendMsg(appInfoUpdateHandler,HFAPPSERVICESTATUS_INSTALLATIONSTARTED,ha.getAppId());

            installFilesFromRes(configPath,rowId,ha);
        }else{
            LOG.c(this.getClass().getSimpleName(),"HybridAppInfo init error "+configPath);
        }
    }

    public  ArrayList<ManifestInfo> getAppinfos(){
        return mUpdateManager.getAppinfos();
    }

    /**
     * Replaces the default prompter for both the forced-update and offline cases used by fixApp.
     */
    public void setOfflinePrompter(Prompter prompter) {
        this.mPrompter = prompter;
    }



	public void setStartApp(HybridAppInfo startApp) {
		this.startApp = startApp;
	}
	/**
	 * A second call returns null until setStartApp is called again.
	 */
	public HybridAppInfo getStartApp(){
		HybridAppInfo tempApp = startApp;
		startApp = null;
		return tempApp;
	}
	
	public HybridAppInfo getAppInfo(String APPID){
		return mMC.getNativeAppInfo(APPID);
	}

	
    public final static long FRAMEWORKVERSION = 20150630;
    //client 监听器
    public interface Prompter{
        public void compulsivelyUpdate(Context context,HybridAppInfo app);
        public void appOffline(Context context,HybridAppInfo app);
    }

    /**
     * Static and abstract so a custom manager can be placed in Cache before the controller exists.
     * The constructor calls setOverController before building ManifestController, and
     * checkAppsUpdate is later called from the constructor's background thread.
     */
    public abstract static class UpdateManager implements ManifestObserver{
        public abstract void setOverController(OverController oc, OverControllerShadow ocs);
        public abstract ArrayList<ManifestInfo> getAppinfos();
        public abstract void installApp(ManifestInfo app);
        protected abstract void checkAppsUpdate();
    }

    /**
     * Inner class: it uses the controller's mMC, context, obviousApps and download manager
     * directly.
     */
    class DefaultUpdateManager extends UpdateManager{
    	/**
    	 * Checksum-failure limit for update downloads, counted in reUpdateAppSilent.
    	 */
    	public static final int UPDATETIMES = 2;
        ArrayList<ManifestInfo> appsInfoRead = new ArrayList<ManifestInfo>();
    	OverController oc;

    	private DefaultUpdateManager(){
    		
    	}
    	
		public void allAppsInfoReady(ArrayList<HybridAppInfo> allAppsInfoByNet) {
		}

        /**
         * Stores the list reference; getAppinfos and reInstallApp search it, so it is empty until
         * this callback arrives.
         */
        @Override
		public void appsInfoReady(ArrayList<ManifestInfo> appsInfoRead) {
			this.appsInfoRead = appsInfoRead;
		}

		/**
		 * Reloads local data with the false flag before deciding whether to update, then reports
		 * APPINFOUPDATE.
		 */
		public void nativeAppInfoUpdated(final HybridAppInfo app) {
			
            //使本地数据及时更新
            nativeAppsInfo = mMC.getNativeManifest(context,false);
            disposeAppManifest( app);
            if(appInfoUpdateHandler!=null)
                sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_APPINFOUPDATE, app);
		}
		/**
		 * Each occurrence of the app id in obviousApps is removed, and each one sends
		 * DOWNLOADFAILED and UPDATEATIONFAILED; reInstallApp is then tried whether or not the id
		 * was found.
		 */
		public void downloadManifestError(HybridAppInfo app) {
			Iterator<String> it = obviousApps.iterator();
			while(it.hasNext()){
				String str = it.next();
				if(str.equals(app.getAppId())){
					it.remove();
					sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, app);
					sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONFAILED, app);
				}
			}
			reInstallApp(app);
		}
		public void downloadManifestFirstSuccess(HybridAppInfo app,Handler handler) {
			
			// Called after the first manifest download; installAppAction decides whether the
			// package is fetched.
			installAppAction(app, handler);
			
		}

		@Override
		public ArrayList<ManifestInfo> getAppinfos() {
			return appsInfoRead;
		}

		/**
		 * Keeps only the controller; the shadow argument is not stored.
		 */
		public void setOverController(OverController oc,OverControllerShadow ocs) {
			this.oc = oc;
		}

		@Override
		protected void checkAppsUpdate() {
			mMC.ckeckNativeApps(context, mDownLoadManager);
		}

		
		/**
		 * 根据情况静默更新应用
		 * @param app
		 */
		final private void disposeAppManifest(final HybridAppInfo app) {
			// An explicit request wins: the last matching id is removed and the update starts
			// without network checks. Otherwise apps with no or offline server info go to
			// offLineApp. Online apps that need an update are updated on a new thread when
			// upgrading anytime is allowed, and otherwise only on Wi-Fi.
			for(int i = obviousApps.size()-1; i>= 0; i--){
				if(obviousApps.get(i).equals(app.getAppId())){
					updateAppSilent(app);
					obviousApps.remove(i);
					return ;
				}
			}
			if(app.NetAppInfo == null){
				offLineApp(app);
			}else if(!app.NetAppInfo.isOnLine()){
				offLineApp(app);
			}else{
                new Thread(){
                    public void run() {
                        if(app.isNeedUpdate()){
                            LOG.d("OC", "upgradeInAnytime"+String.valueOf(app.NetAppInfo.upgradeInAnytime()).toString());
                            LOG.d("OC", "WIFI"+String.valueOf(NetCheckTools.isWifiActive(context)).toString());
                            if(app.NetAppInfo.upgradeInAnytime()){
                                updateAppSilent(app);
                            }else{
                                if(NetCheckTools.isWifiActive(context))
                                    updateAppSilent(app);
                            }
                        }
                    };
                }.start();
			}
		}

		private void offLineApp(HybridAppInfo app) {
		}
		
		/**
		 * 安装应用
		 * @param app
		 */
		final void downloadAppSilentFirst(final HybridAppInfo app, final Handler handler){
			// The install file name is checked against the DOWNLOAD directory before any download
			// starts. On success a checksum mismatch reports DOWNLOADFAILED plus an installation
			// failure on the static handler, while an install failure after a good checksum is
			// reported on the caller's handler.
			if(!isInDir(FileController.LevelTwoEnum.DOWNLOAD, app.getInstallFileName())){
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, app);
				return ;
			}
			app.isFileDowning = true;
			
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADSTARTED, app);
			
            mDownLoadManager.startDownload(app.getInstallationPackageURL(), FileController.getLevelTowDir(context, FileController.LevelTwoEnum.DOWNLOAD)+"/"+app.getInstallFileName(), new DownLoadListener() {
                @Override
                public void downloadSuccess() {

                    if(!checkInstallFileMD5(app)){
                        sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, app);
                        appError(app,appInfoUpdateHandler);
                    }else{
                        sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADCOMPLETED, app);
                        app.isFileDowning = false;
                        if(!installFiles(app,appInfoUpdateHandler))
                            appError(app,handler);

                    }

                }
                @Override
                public void downloadFaile() {
                    sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, app);
                }
            });
		}
		

		/**
		 * 静默升级或者更新应用
		 * @param app
		 */
		final void updateAppSilent(final HybridAppInfo app) {
			// Refuses when the server info disallows updating, and refuses update file names that
			// resolve outside DOWNLOAD. After a good download, a checksum mismatch retries through
			// reUpdateAppSilent with this same listener, so each retry ends up back in this
			// callback.
			if(!app.NetAppInfo.isCanUpdate()){
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONFAILED, app);
				return ;
			}
			if(!isInDir(FileController.LevelTwoEnum.DOWNLOAD, app.NetAppInfo.getUpdateFileName())){
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, app);
				sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONFAILED, app);
				return ;
			}
			app.isFileDowning = true;
			
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADSTARTED, app);
			
	        mDownLoadManager.startDownload(app.getUpdateUrl(), FileController.getLevelTowDir(context, FileController.LevelTwoEnum.DOWNLOAD)+"/"+app.NetAppInfo.getUpdateFileName(), new DownLoadListener() {
	            @Override
	            public void downloadSuccess() {
	                if(!checkUpdateFileMD5(app)){
	                    reUpdateAppSilent(app, app.getUpdateUrl(), FileController.getLevelTowDir(context, FileController.LevelTwoEnum.DOWNLOAD)+"/"+app.NetAppInfo.getUpdateFileName(),this);
	                }else{
	                	app.isFileDowning = false;
	                    sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADCOMPLETED, app);
	            		//更新文件
	                    if(!oc.updateFiles(app)){
	                    	updateFail_ReInstall(app);
	                    }
	                }

	            }
	            @Override
	            public void downloadFaile() {
	                sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_DOWNLOADFAILED, app);
					sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEATIONFAILED, app);
	            }
	        });
		}

        /**
         * 重新更新应用
         */
		final void reUpdateAppSilent(final HybridAppInfo app, String url, String saveFilePath,final DownLoadListener dl){
			// The counter lives on the app. With UPDATETIMES 2, the first mismatch makes it 1 and
			// downloads again; the second makes it 2 and stops. A full reinstall follows only if
			// the server info forces the upgrade.
			app.downloadFailTimes++;
			LOG.d("TAG", "reUpdateAppSilent"+app.downloadFailTimes+", max : "+UPDATETIMES+","+app.isCompulsivelyUpgrade());
            if(app.downloadFailTimes >= UPDATETIMES){
                if(app.NetAppInfo.isCompulsivelyUpgrade()){
                    reInstallApp(app.NetAppInfo);
                }
            }else{
            	 mDownLoadManager.startDownload(url, saveFilePath, dl);
            }
		}
		
		final void updateFail_ReInstall(HybridAppInfo app){
			// Unlike reUpdateAppSilent, which checks the server's forced-upgrade flag, this uses
			// the local app's flag.
			sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_UPDATEFILESFAILED, app);
			if(!app.isCompulsivelyUpgrade())     //本地强制更新标示
				return;
			reInstallApp(app.NetAppInfo);
		}
		/**
		 * 第一次安装失败，且为强制升级，重新安装
		 * @param app
		 */
		protected void reInstallApp(HybridAppInfo app) {
			// The first ManifestInfo with the same app id is reinstalled; with no match, for
			// example before appsInfoReady has run, nothing happens.
			ArrayList<ManifestInfo> lmi = appsInfoRead;
			for(ManifestInfo manifestInfo:lmi){
				if(app.getAppId().equals(manifestInfo.getAppId())){
					installApp(manifestInfo);
					return;
				}
			}
		}

		public void installApp(final ManifestInfo app){
	        // Runs on a new thread and sends the app id String with INSTALLATIONSTARTED before
	        // asking ManifestController for the first app info.
	        new Thread(){
	            public void run() {
	                sendMsg(appInfoUpdateHandler, HFAPPSERVICESTATUS_INSTALLATIONSTARTED, app.getAppId());
	                mMC.getAppInfoFirst(context,app,mDownLoadManager,appInfoUpdateHandler,null);
	            };
	        }.start();
	    }
		
		private void installAppAction(final HybridAppInfo app, final Handler handler){
			// Apps that do not allow updating are not downloaded, and no message is sent for them.
			if(app.isCanUpdate()){
				new Thread(){
					@Override
					public void run() {
						downloadAppSilentFirst(app, handler);
					}
				}.start();
			}
		}

    }

    /**
     * Same as the two-argument form but always targets the static handler; Message.obtain takes a
     * pooled message instead of allocating one.
     */
    public static void sendMsg(int what,Object o){
        if(appInfoUpdateHandler != null){
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = o;
            appInfoUpdateHandler.sendMessage(msg);
        }
    }

    /**
     * A null handler drops the message silently, so callers may pass a handler that was never set.
     */
    public static void sendMsg(Handler handler,int what,Object o){
        if(handler != null){
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = o;
            handler.sendMessage(msg);
        }
    }
}
