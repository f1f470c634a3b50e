/*
 * Receives named actions from page script through Cordova and hands them to the hosting activity,
 * to a console helper, or to one of two key-value stores. There are two entry points.
 * executeForData returns a string at once for a few actions: realtime through, local storage,
 * framework info and auto-run script. execute handles the rest, but only when the context is a
 * LightCordovaActivity, and it first drops rapid repeats of the same call. Each handler reads
 * positional arguments from the JSONArray, using the index constants declared here, then builds
 * beans or plain values and passes them to PafHybridframeActivity methods. initialize must run
 * before any action, because it sets the context and both storage helpers that later calls use.
 */
package com.valvabex.hybridframe.bridge;

import android.content.Context;
import android.text.format.Time;

import com.valvabex.cordova.CallbackContext;
import com.valvabex.cordova.CordovaInterface;
import com.valvabex.cordova.CordovaPlugin;
import com.valvabex.cordova.CordovaWebView;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.cordova.LightCordovaActivityFunctionBeans;
import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.FileController;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.hybridframe_support.tools.PAResource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android Hybrid 框架桥
 */
public class Bridge extends CordovaPlugin{

	/**
	 * Prefix for every LOG.d call in this class.
	 */
	public static final String TAG = "Bridge";

	/**
	 * Action names are matched by exact, case-sensitive equals against the action string from
	 * script. A new action needs a constant here and a branch in executeForData or
	 * execLightCordovaActivity.
	 */
	public static final String ACTION_OPEN = "open";
	public static final String ACTION_CLOSE = "close";
	public static final String ACTION_REPLACEANDOPEN = "replaceAndOpen";
	public static final String ACTION_RELOAD = "reload";
	public static final String ACTION_GETWEBVIEWINFOS = "getWebViewInfos";
	public static final String ACTION_HIDE = "hide";
	/**
	 * Unlike getWebViewInfos, this action reads a page name at index 0.
	 */
	public static final String ACTION_GETWEBVIEWINFO = "getWebViewInfo";// 带参数的
	public static final String ACTION_GETWEBVIEWINFOLEN = "getWebViewInfoLen";
	public static final String ACTION_REFRESH = "refresh";
	public static final String ACTION_PAGELOADFINISH = "pageLoadFinish";
	/**
	 * Handled by both entry points: executeForData returns the store's string directly, while
	 * execute delivers the same string through callbackContext.success.
	 */
	public static final String ACTION_LOCALSTOARGE = "localStoarge";
	public static final String ACTION_DEVICEREADY = "deviceReady";
	public static final String ACTION_THROUGH = "through";
	public static final String ACTION_INSTALLAPP_OFFLINE = "installApp_OffLine";
	public static final String ACTION_INSTALLAPP_NET = "installApp_Net";
	public static final String ACTION_STARTAPPBYAPPID = "startAppByAppId";
	public static final String ACTION_STARTCELLAPP = "startCellApp";
	public static final String ACTION_STARTPAGE = "startPage";
	public static final String ACTION_CHECKUPDATE = "checkUpdate";
	public static final String ACTION_GETNATIVEAPPSINFO = "getNativeAppsInfo";
	public static final String ACTION_GETALLAPPSINFO = "getAllAppsInfo";
	public static final String ACTION_GETFRAMEWORKINFO = "getFrameworkInfo";
	public static final String ACTION_SETNEWAUTORUNJS = "setNewAutoRunJs";
	/**
	 * Only executeForData routes this action, so its result comes back synchronously.
	 */
	public static final String ACTION_THROUGH_REALTIME = "throughRealTime";
	public static final String ACTION_REGISTMODULE = "registModule";
	public static final String ACTION_UPDATEMODULESTATE = "updateModuleState";
	public static final String ACTION_GETMODULEINFO = "getModuleInfo";
	public static final String ACTION_CONSOLELOG = "consoleLog";

	/**
	 * The activity taken from cordova in initialize. Handlers cast it to PafHybridframeActivity or
	 * LightCordovaActivity before calling into it.
	 */
	private Context context;
	private CordovaWebView webView;
	int testNum = 0;
	
	/**
	 * Persistent store used by the storage operations whose type ends in "_db". It is obtained for
	 * the hosting app's id.
	 */
	private PafLocalStorage localStorageDBHelper;
	/**
	 * In-memory store owned by the activity and shared with it. It is used by the storage
	 * operations without the "_db" suffix.
	 */
	private PafTempLocalStorage localStorageMemoryHelper;
	/**
	 * row:viewid
	 */
	public static final int OPEN_VIEWID_NUMBER = 0;
	/**
	 * 动画类型TRANSITIONTYPE_LEFT BUTTOM RIGHT TOP
	 */
	public static final int OPEN_TRANSITIONTYPE_NUMBER = 1;
	/**
	 * weight:百分比
	 */
	public static final int OPEN_WIDTH_NUMBER = 2;
	/**
	 * height:百分比
	 */
	public static final int OPEN_HEIGHT_NUMBER = 3;
	/**
	 * isparool:FLAG_CHILD FLAG_PARENT
	 */
	public static final int OPEN_PARENTORCHILD_NUMBER = 4;
	/**
	 * url:地址
	 */
	public static final int OPEN_URL_NUMBER = 5;
	/**
	 * ispreload:FLAG_PRELOAD FLAG_NOTPRELOAD
	 */
	public static final int OPEN_ISPRELOAD = 6;
	/**
	 * isRefres : FLAG_REFRES FLAG_NOREFRES
	 */
	public static final int OPEN_ISREFRESH = 7;
	/**
	 * isCloseanim : FLAG_CLOSEANIM FLAG_AUTOCLOSEANIM
	 */
	public static final int OPEN_ISCLOSEANIM = 8;
	/**
	 * isLoading : FLAG_LOADING FLAG_NOLOADING
	 */
	public static final int OPEN_ISLOADING = 9;

	/**
	 * row:viewid
	 */
	public static final int REPLACE_VIEWID_NUMBER = 0;
	/**
	 * 
	 * 动画类型TRANSITIONTYPE_LEFT BUTTOM RIGHT TOP
	 */
	public static final int REPLACE_TRANSITIONTYPE_NUMBER = 1;
	/**
	 * weight:百分比
	 */
	public static final int REPLACE_WIDTH_NUMBER = 2;
	/**
	 * height:百分比
	 */
	public static final int REPLACE_HEIGHT_NUMBER = 3;
	/**
	 * isparool:FLAG_CHILD FLAG_PARENT
	 */
	public static final int REPLACE_PARENTORCHILD_NUMBER = 4;
	/**
	 * url:地址
	 */
	public static final int REPLACE_URL_NUMBER = 5;
	/**
	 * ispreload:FLAG_PRELOAD FLAG_NOTPRELOAD
	 */
	public static final int REPLACE_ISPRELOAD = 6;
	/**
	 * 是否加载动画
	 */
	public static final int REPLACE_ISCLOSEANIM = 7;

	/**
	 * row:viewid
	 */
	private static final int CLOSE_VIEWID_NUMBER = 0;
	/**
	 * 动画类型
	 */
	private static final int CLOSE_TRANSITIONTYPE_NUMBER = 1;

	/**
	 * 没有单独使用的
	 */
	public static final int SINGLEDATA_DEFALUT = 0;

	/**
	 * 向右滑动
	 */
	public static final int TRANSITIONTYPE_RIGHT = 0;
	/**
	 * 向左滑动
	 */
	public static final int TRANSITIONTYPE_LEFT = 1;
	/**
	 * 向上
	 */
	public static final int TRANSITIONTYPE_UP = 2;
	/**
	 * 向下
	 */
	public static final int TRANSITIONTYPE_DOWN = 3;

	/**
	 * child
	 */
	public static final int FLAG_CHILD = 0;
	/**
	 * parent
	 */
	public static final int FLAG_PARENT = 1;

	/**
	 * preload
	 */
	public static final int FLAG_PRELOAD = 1;
	/**
	 * not preload
	 */
	public static final int FLAG_NOTPRELOAD = 0;

	/**
	 * refresh
	 */
	public static final int FLAG_REFRES = 1;
	/**
	 * no refresh
	 */
	public static final int FLAG_NOREFRES = 0;

	/**
	 * close anim
	 */
	public static final int FLAG_CLOSEANIM = 1;
	/**
	 * auto close anim
	 */
	public static final int FLAG_AUTOCLOSEANIM = 0;
	
	/**
	 * 安装的APP_配置清单
	 */
	public static final int INSTALLAPP_MANIFESTNAME = 0;
	/**
	 * 安装的APP_ZIP包路径
	 */
	public static final int INSTALLAPP_ZIPNAME = 1;
	// -------------
	/**
	 * 加载动画
	 */
	public static final int FLAG_LOADING = 1;
	/**
	 * 无加载动画
	 */
	public static final int FLAG_NOLOADING = 0;
	/**
	 * 动画类型 click show drag
	 */
	public static final int EVENTID_SHOW = 0;
	/**
	 * 动画类型click show drag
	 */
	public static final int EVENTID_OPEN = 1;
	public static final int EVENTID_MODIFY = 2;
	public static final int EVENTID_REALTIME = 3;

	/**
	 * 跳转逻辑类型
	 */
	public static final int STARTSMALLAPP_PAGEURL = 0;
	/**
	 * 跳转逻辑类型
	 */
	public static final int STARTSMALLAPP_JS = 1;
	/**
	 * 跳转逻辑类型
	 */
	public static final int STARTSMALLAPP_CONFIG = 2;
	/**
	 * js string
	 */
	public static final int SETNEWAUTORUNJS_JSSTRING = 0;
	/**
	 * event id
	 */
	public static final int SETNEWAUTORUNJS_EVENTID = 1;

	/**
	 * urls
	 */
	public static final int SETNEWAUTORUNJS_URLARR = 2;
	// -----------------

	public static final int STARTPAGE_APPID = 0;
	/**
	 * These positions match the literal indices 0, 1 and 2 that startPage reads.
	 */
	public static final int STARTPAGE_PAGEURL = 1;
	public static final int STARTPAGE_JS = 2;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		// The superclass initialize runs first so the plugin's cordova and webView are in place
		// before the fields below are derived from them.
		super.initialize(cordova, webView);
		context = cordova.getActivity();
		this.webView = webView;
		// PafLocalStorage.getInstance is given the activity's app id, which assumes the activity
		// is a PafHybridframeActivity.
		localStorageDBHelper = PafLocalStorage.getInstance(((PafHybridframeActivity)this.context).getAppId(), this.context);
		localStorageMemoryHelper = ((PafHybridframeActivity)cordova.getActivity()).getPafTempLocalStorage();
	}

	/**
	 * Synchronous path. Unmatched actions return "", and so does setNewAutoRunJs, because its
	 * branch never assigns result.
	 */
	@Override
	public String executeForData(String action, JSONArray data,
			CallbackContext callbackContext) throws JSONException {
		String result = "";
		if (ACTION_THROUGH_REALTIME.equals(action)) {
			result = throughRealTime(action, data, callbackContext);
		} else if (ACTION_LOCALSTOARGE.equals(action)) {
			result = localStoargeRealTime(data, callbackContext);
		} else if (ACTION_GETFRAMEWORKINFO.equals(action)) {
			result = Console.getFrameworkInfo();
		} else if (ACTION_SETNEWAUTORUNJS.equals(action)) {
			setNewAutoRunJs(data, callbackContext);
		}
		return result;
	}

	/**
	 * Cordova's asynchronous path. When the context is not a LightCordovaActivity it returns true
	 * without running anything or calling the callback.
	 */
	@Override
	public boolean execute(String action, JSONArray data,
			CallbackContext callbackContext) throws JSONException {
		if(this.context instanceof LightCordovaActivity){
			return execLightCordovaActivity(action, data, callbackContext);
		}else{
			return true;
		}
		
	}

	/**
	 * Records one call: its name, its arguments and its creation time. equals compares only name
	 * and arguments, and ignores time, so mActions.indexOf finds an earlier identical call.
	 */
	class Action{
		public String mAction;
		public JSONArray mData;
		public long mTime;
		public Action(String action , JSONArray data){
			mAction = action;
			mData = data;
			// Creation time in milliseconds, compared against the stored entry's time for the 500
			// ms repeat window.
			mTime = System.currentTimeMillis();
		}
		
		@Override
		public boolean equals(Object object){
			if(object instanceof Action){
				return ((Action)object).mAction.equals(mAction) && ((Action)object).mData.equals(mData);
			}
			return false;
		}
	}
	/**
	 * History of calls, kept in last-use order with the most recent at the end. It gains one entry
	 * per distinct call and is only touched under its own lock.
	 */
	List<Action> mActions = new ArrayList<Action>();
	
	public boolean execLightCordovaActivity(String action, JSONArray data, final CallbackContext callbackContext)
			throws JSONException {
		LOG.d(TAG, "execLightCordovaActivity, action : " + action + "," + data);
		//去除重复的action
		synchronized(mActions){
			Action tmpAction = new Action(action , data);
			int index = mActions.indexOf(tmpAction);
			if(index == -1){
				mActions.add(tmpAction); 
			}else{
				Action lastAction = mActions.get(index);
				if(Math.abs(tmpAction.mTime - lastAction.mTime) <= 500L){
					// Requiring the match to be the last entry means any different call in between
					// lets a quick repeat through.
					if(index == mActions.size() - 1){
						LOG.d(TAG, "repeat action, return....");
						callbackContext.success();
						return true;
					}
				}
				// Removing and re-adding moves the entry to the end and stores the new time for
				// the next comparison.
				mActions.remove(index);
				mActions.add(tmpAction);
			}
		}
		
		// Dispatch by name. Unmatched names fall through to return true without touching the
		// callback, and most handlers below never call it either.
		if (ACTION_OPEN.equals(action)) {
			open(data, callbackContext);
		} else if (ACTION_CLOSE.equals(action)) {
			close(data, callbackContext);
		} else if (ACTION_RELOAD.equals(action)) {
			reload(data, callbackContext);
		} else if (ACTION_REPLACEANDOPEN.equals(action)) {
			replaceAndOpen(data, callbackContext);
		} else if (ACTION_GETWEBVIEWINFOS.equals(action)) {
			getWebviewInfos(data, callbackContext);
		} else if (ACTION_HIDE.equals(action)) {
			hide(data, callbackContext);
		} else if (ACTION_GETWEBVIEWINFO.equals(action)) {
			// 带参数的
			getWebviewInfo(data, callbackContext);
		} else if (ACTION_GETWEBVIEWINFOLEN.equals(action)) {
			getWebViewLen(data, callbackContext);
		} else if (ACTION_REFRESH.equals(action)) {
			refresh(data, callbackContext);
		} else if (ACTION_PAGELOADFINISH.equals(action)) {
			pageLoadFinish(data, callbackContext);
		} else if (ACTION_LOCALSTOARGE.equals(action)) {
			localStoarge(data, callbackContext);
		} else if (ACTION_DEVICEREADY.equals(action)) {
			deviceReady();
		} else if (ACTION_THROUGH.equals(action)) {
			through(action, data, callbackContext);
		} else if (ACTION_INSTALLAPP_OFFLINE.equals(action)) {
			installAppOffLine(action, data, callbackContext);
		} else if (ACTION_STARTAPPBYAPPID.equals(action)) {
			stallAppById(action, data, callbackContext);
		} else if (ACTION_STARTCELLAPP.equals(action)) {
			startCellApp(action, data, callbackContext);
		} else if (ACTION_STARTPAGE.equals(action)) {
			startPage(action, data, callbackContext);
		} else if (ACTION_CHECKUPDATE.equals(action)) {
			ckeckUpdate(action, data, callbackContext);
		} else if (ACTION_GETNATIVEAPPSINFO.equals(action)) {
			getNativeAppsInfo(action, data, callbackContext);
		} else if (ACTION_GETALLAPPSINFO.equals(action)) {
			getAllAppsInfo(action, data, callbackContext);
		} else if (ACTION_INSTALLAPP_NET.equals(action)) {
			installAppNet(action, data, callbackContext);
		} else if (ACTION_UPDATEMODULESTATE.equals(action)) {
			updateModuleState(action, data, callbackContext);
		} else if (ACTION_GETMODULEINFO.equals(action)) {
			getModuleInfo(action, data, callbackContext);
		} else if (ACTION_CONSOLELOG.equals(action)) {
			consoleLog(action, data, callbackContext);
		}
		// Every action reports as handled to Cordova, whether or not a branch matched.
		return true;
	}

	/**
	 * Appends the text at index 0 to a log file named from the app id, the current version and
	 * today's date in "%Y%m%d" form. For app "A1" at version "2", that is "A1" plus "2" plus eight
	 * date digits. So a new file starts each day and for each version. IOExceptions are only
	 * printed, and the callback is never called.
	 */
	private void consoleLog(String action, JSONArray data,
			CallbackContext callbackContext) {
		Time time = new Time();
		time.setToNow();
		String logFileName = ((PafHybridframeActivity)context).mHybirdAppInfo.getAppId()+((PafHybridframeActivity)context).mHybirdAppInfo.getVersionsNow()
				+time.format("%Y%m%d");
		// FileController places the file under its LOG folder.
		File logFile = FileController.getFile(context, FileController.LevelTwoEnum.LOG, logFileName);
		BufferedWriter fw;
		try {
			// The true flag opens in append mode, and the newline is written first, so each entry
			// starts on its own line after earlier ones.
			fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));
			fw.newLine();
			fw.write(data.optString(0));
			fw.flush();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Wraps the object at index 0 in an HFModule and passes it to the activity. No callback is
	 * sent.
	 */
	private void updateModuleState(String action, JSONArray data, CallbackContext callbackContext) {
		LightCordovaActivity.HFModule module = new LightCordovaActivity.HFModule(data.optJSONObject(0));
		((LightCordovaActivity) cordova.getActivity()).updateModuleState(module);
	}
	
	private void getModuleInfo(String action, JSONArray data, CallbackContext callbackContext) {
		// A missing name becomes "", which is then looked up like any other name.
		String name = data.optString(0, "");
		LightCordovaActivity.HFModule module = ((LightCordovaActivity) cordova.getActivity()).getModuleInfo(name);
		// Replies with the module's JSON from toJsong, converted to a string.
		callbackContext.success(module.toJsong().toString());
	}

	/**
	 * 安装小程序
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private void installAppNet(String action, JSONArray data,
			CallbackContext callbackContext) {
		// isNull is true both for a missing index and for a JSON null, so nothing is installed in
		// either case.
		if(!data.isNull(0)){
			ManifestController.ManifestInfo info = new ManifestController.ManifestInfo(data.optJSONObject(0));
			Console.installApp(this.context, info);
		}
	}

	/**
	 * 获取所有安装的小程序
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private void getAllAppsInfo(String action, JSONArray data,
			CallbackContext callbackContext) {
		// Each installed app's JSON is added in list order, so an empty list replies with [].
		ArrayList<ManifestController.ManifestInfo> inflist = Console.getAppinfos(this.context);

		JSONArray array = new JSONArray();
		for (ManifestController.ManifestInfo info : inflist) {
			array.put(info.getJson());
		}
		callbackContext.success(array);
	}

	/**
	 * 获取打包在机器的数据内的本地的所有小程序
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private void getNativeAppsInfo(String action, JSONArray data,
			CallbackContext callbackContext) {
		// Same reply shape as getAllAppsInfo, built from the apps packaged with the host.
		ArrayList<ManifestController.HybridAppInfo> inflist = Console
				.getNativeAppsInfo(this.context);
		JSONArray array = new JSONArray();
		for (ManifestController.HybridAppInfo info : inflist) {
			array.put(info.getJson());
		}
		callbackContext.success(array);
	}

	/**
	 * 检查更新
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private void ckeckUpdate(String action, JSONArray data,
			CallbackContext callbackContext) {
		String appId = null;
		try {
			// getString throws on a missing index. appId then stays null and no update check runs.
			appId = data.getString(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (appId != null) {
			Console.checkUpdate(this.context,
					Console.getAppInfo(appId, this.context));
		}
	}

	/**
	 * 通过 addressid phoneNo 逻辑名 跳转
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private void startCellApp(String action, JSONArray data,
			CallbackContext callbackContext) {
		// The app id comes from the hosting activity, not from the arguments.
		String appid = ((PafHybridframeActivity) cordova
				.getActivity()).getAppId();
		String addressIdentityName = null;
		String logicType = null;
		String phoneNo = null;
		// All three strings are required; if any is missing, the method returns silently.
		try {
			addressIdentityName = data.getString(0);
			logicType = data.getString(1);
			phoneNo = data.getString(2);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Console.startCellApp(appid, this.context, addressIdentityName,
				logicType, phoneNo);
	}

	/**
	 * 跳转小程序
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private void startPage(String action, JSONArray data,
			CallbackContext callbackContext) {
		String appid = null;
		String obj = null;
		String jsUrl = null;
		try {
			// Order is app id, page object, script URL, matching the STARTPAGE_ constants.
			appid = data.getString(0);
			obj = data.getString(1);
			jsUrl = data.getString(2);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Console.startPage(appid, this.context, obj, jsUrl);
	}

	/**
	 * 离线安装小程序
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private void installAppOffLine(String action, JSONArray data,
			CallbackContext callbackContext) {
		String zipPackName;
		String manifestName;
		try {
			// Index 0 holds the manifest name and index 1 the name of a raw resource containing
			// the zip.
			manifestName = data.getString(INSTALLAPP_MANIFESTNAME);
			zipPackName = data.getString(INSTALLAPP_ZIPNAME);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The zip name is turned into a raw resource id before the install.
		int zipPackResource = PAResource.getIdByName(this.context,
				"raw", zipPackName);
		Console.initApp(this.context, zipPackResource, manifestName);
	}

	/**
	 * 跳转小程序 by appId
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private void stallAppById(String action, JSONArray data,
			CallbackContext callbackContext) {
		String appId = null;
		try {
			appId = data.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Console.startApp(appId, this.context);
	}

	/**
	 * through 机制,通过event 实时调用java
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private String throughRealTime(String action, JSONArray data,
			CallbackContext callbackContext) {
		// Returns whatever string the activity produces, for executeForData to hand back.
		return ((PafHybridframeActivity) this.context).throughRealTime(action, data,
				callbackContext);
	}

	/**
	 * through 机制,通过event 实时调用java
	 * 
	 * @param action
	 * @param data
	 * @param callbackContext
	 */
	private boolean through(String action, JSONArray data,
			CallbackContext callbackContext) {
		// The boolean from the activity is ignored by the dispatcher.
		return ((PafHybridframeActivity) this.context).through(action, data,
				callbackContext);
	}

	/**
	 * device ready
	 */
	private void deviceReady() {
		((PafHybridframeActivity) context).deviceReady();
	}

	/**
	 * 本地存储
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void localStoarge(JSONArray data, CallbackContext callbackContext) {
		// Same storage operations as the realtime path, but the string is delivered through the
		// callback.
		String result = localStoargeRealTime(data, callbackContext);
		callbackContext.success(result);
	}

	/**
	 * 本地存储实时调用
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private String localStoargeRealTime(JSONArray data,
			CallbackContext callbackContext) {
		// Index 0 names the operation, index 1 the key (or the index for key), and index 2 the
		// value. setItem, removeItem and clear return "true". An unknown type returns "".
		// optString gives "" for a missing index, so a missing key is used as "".
		String type = data.optString(0);
		String result = "";
		if("getItem_db".equals(type)){
			result = this.localStorageDBHelper.getItem(data.optString(1));
		}else if("setItem_db".equals(type)){
			this.localStorageDBHelper.setItem(data.optString(1), data.optString(2));
			result = "true";
		}else if("removeItem_db".equals(type)){
			this.localStorageDBHelper.removeItem(data.optString(1));
			result = "true";
		}else if("clear_db".equals(type)){
			this.localStorageDBHelper.clear();
			result = "true";
		}else if("key_db".equals(type)){
			result = this.localStorageDBHelper.key(data.optString(1));
		}else if("getItem".equals(type)){
			result = this.localStorageMemoryHelper.getItem(data.optString(1));
		}else if("setItem".equals(type)){
			this.localStorageMemoryHelper.setItem(data.optString(1), data.optString(2));
			result = "true";
		}else if("removeItem".equals(type)){
			this.localStorageMemoryHelper.removeItem(data.optString(1));
			result = "true";
		}else if("clear".equals(type)){
			this.localStorageMemoryHelper.clear();
			result = "true";
		}else if("key".equals(type)){
			result = this.localStorageMemoryHelper.key(data.optString(1));
		}
		return result;
	}

	/**
	 * window.onload
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void pageLoadFinish(JSONArray data, CallbackContext callbackContext) {
		// The page URL is read at index 5, the same position open uses for its URL. Only a missing
		// index gives null and skips the call.
		String pageUrl = data.optString(5, null);
		if (pageUrl != null) {
			((PafHybridframeActivity) this.context).pageLoadFinish(pageUrl);
		}
	}

	/**
	 * refresh url
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void refresh(JSONArray data, CallbackContext callbackContext) {
		ArrayList<String> urls = new ArrayList<String>();
		// The loop runs backwards, so ["a","b","c"] becomes the list ["c","b","a"]. Missing or
		// null entries become "".
		for (int i = data.length() - 1; i >= 0; i--) {
			urls.add(data.optString(i, ""));
		}
		((PafHybridframeActivity) this.context).refreshUrls(urls);
		callbackContext.success();
	}

	/**
	 * settingNewAnotRunJS New
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void setNewAutoRunJs(JSONArray data, CallbackContext callbackContext) {
		// Index 0 is the script, index 1 the event id (0 if absent), and index 2 the URL array.
		// The activity is only called when both the script and the array are present. For example,
		// ["x()",3,["p.html"]] passes "x()", 3 and ["p.html"].
		String jsstring = data.optString(SETNEWAUTORUNJS_JSSTRING, null);
		int eventid = data.optInt(SETNEWAUTORUNJS_EVENTID, SINGLEDATA_DEFALUT);
		ArrayList<String> array = new ArrayList<String>();
		JSONArray arr = data.optJSONArray(SETNEWAUTORUNJS_URLARR);
		if (jsstring != null && arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				array.add(arr.optString(i, ""));
			}
			((PafHybridframeActivity) this.context).setNewAutoRunJs(jsstring,
					eventid, array);
		}
	}

	/**
	 * ActionGetWebviewInfo
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void getWebviewInfo(JSONArray data, CallbackContext callbackContext) {
		// Replies with an empty error string both when the name is missing and when the activity
		// knows no such page.
		String name = data.optString(0, null);
		if (name == null) {
			callbackContext.error("");
		} else {
			JSONObject pageInfo = ((PafHybridframeActivity) this.context)
					.getWebviewInfo(name);
			if (pageInfo == null) {
				callbackContext.error("");
			} else {
				callbackContext.success(pageInfo);
			}
		}
	}

	/**
	 * 获取webviewlength
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void getWebViewLen(JSONArray data, CallbackContext callbackContext) {
		// Replies with the count the activity reports.
		callbackContext.success(((PafHybridframeActivity) this.context)
				.getWebviewInfoLength());
	}

	/**
	 * 获取webview
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void getWebviewInfos(JSONArray data, CallbackContext callbackContext) {
		// Replies with the activity's full set of page infos, with no arguments read.
		callbackContext.success(((PafHybridframeActivity) this.context)
				.getWebviewInfos());
	}

	/**
	 * replace and open
	 * 
	 * @param data
	 * @param callbackContext
	 * 
	 */
	private void replaceAndOpen(JSONArray data, CallbackContext callbackContext) {
		// Reads the same positions as open, except that index 7 is the close-animation flag. The
		// comparisons are against 0: a missing or 0 value gives isChild, isShow and isCloseAnim
		// true, and a value of 1 makes each false.
		LightCordovaActivityFunctionBeans.ReplaceBean replaceBean = new LightCordovaActivityFunctionBeans.ReplaceBean();
		replaceBean.height = data.optInt(REPLACE_HEIGHT_NUMBER, 0);
		replaceBean.isChild = FLAG_CHILD == data.optInt(
				REPLACE_PARENTORCHILD_NUMBER, 0);
		replaceBean.transitiontype = data.optInt(REPLACE_TRANSITIONTYPE_NUMBER, 0);
		replaceBean.url = data.optString(REPLACE_URL_NUMBER, null);
		replaceBean.width = data.optInt(REPLACE_WIDTH_NUMBER, 0);
		replaceBean.viewId = data.optString(REPLACE_VIEWID_NUMBER, null);
		replaceBean.isShow = FLAG_NOTPRELOAD == data.optInt(REPLACE_ISPRELOAD, 0);
		replaceBean.isCloseAnim = FLAG_AUTOCLOSEANIM == data.optInt(REPLACE_ISCLOSEANIM,
				0);
		((PafHybridframeActivity) this.context).replaceWebview(replaceBean,
				callbackContext);
	}

	/**
	 * 重新加载
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void reload(JSONArray data, CallbackContext callbackContext) {
		// Nothing happens unless a URL is present at index 0.
		String url = data.optString(0, null);
		if (url != null) {
			((PafHybridframeActivity) this.context).reloadUrl(url);
		}
	}

	/**
	 * 隐藏
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void hide(JSONArray data, CallbackContext callbackContext) {
		// Unlike open and close, the view id here is read as an int, defaulting to 0.
		int viewid = data.optInt(0, 0);
		((PafHybridframeActivity) this.context).hideWebView(viewid);
	}

	/**
	 * 关闭
	 * 
	 * @param data
	 * @param callbackContext
	 */
	private void close(JSONArray data, CallbackContext callbackContext) {
		LightCordovaActivityFunctionBeans.RemoveBean removeBean = new LightCordovaActivityFunctionBeans.RemoveBean();
		// Index 0 is the view id string and index 1 the transition type. Success is sent after the
		// activity's removeWebview returns.
		removeBean.viewId = data.optString(CLOSE_VIEWID_NUMBER, null);
		removeBean.transitiontype = data.optInt(CLOSE_TRANSITIONTYPE_NUMBER, 0);
		((PafHybridframeActivity) this.context).removeWebview(removeBean);
		callbackContext.success();

	}

	/**
	 * 打开
	 * 
	 * @param data
	 * @param callbackContext
	 * @throws JSONException
	 */
	private void open(JSONArray data, CallbackContext callbackContext)
			throws JSONException {
		// Reads ten positions, given by the OPEN_ constants. Example:
		// ["v1",1,100,50,1,"p.html",0,1,0,1] gives view "v1", transition 1 (TRANSITIONTYPE_LEFT),
		// width 100, height 50, isChild false, url "p.html", isShow true, isRefres true,
		// isCloseAnim true and isLoading true. The activity receives the callback and answers it.
		LightCordovaActivityFunctionBeans.OpenBean openBean = new LightCordovaActivityFunctionBeans.OpenBean();
		openBean.height = data.optInt(OPEN_HEIGHT_NUMBER, 0);
		openBean.isChild = FLAG_CHILD == data
				.optInt(OPEN_PARENTORCHILD_NUMBER, 0);
		openBean.url = data.optString(OPEN_URL_NUMBER, null);
		openBean.transitiontype = data.optInt(OPEN_TRANSITIONTYPE_NUMBER, 0);
		openBean.viewId = data.optString(OPEN_VIEWID_NUMBER, null);
		openBean.width = data.optInt(OPEN_WIDTH_NUMBER, 0);
		// The preload and close-animation flags are true when the value equals 0, so omitting them
		// shows the page and auto-closes the animation.
		openBean.isShow = FLAG_NOTPRELOAD == data.optInt(OPEN_ISPRELOAD, 0);
		openBean.isCloseAnim = FLAG_AUTOCLOSEANIM == data
				.optInt(OPEN_ISCLOSEANIM, 0);
		openBean.isRefres = FLAG_REFRES == data.optInt(OPEN_ISREFRESH, 0);
		openBean.isLoading = FLAG_LOADING == data.optInt(OPEN_ISLOADING, 0);
		((PafHybridframeActivity) this.context).openUrl(openBean,
				callbackContext);

	}
}
