/*
 * Static entry point for analytics events. Every public method first checks isTurnOnPad and does
 * nothing when it is off. initTalkingData picks a StatisticsProvider for AnyDoorStatistics and
 * initialises it with an environment-specific app id and the channel suffix. The event methods
 * pass the caller's map through getMap, which adds common app, user and device fields. Depending
 * on the method, they also add flow ids with step counters, then forward the event to
 * AnyDoorStatistics.onEvent. The shared static state is the flow ids and counters: pluginLinkId
 * and pluginStep are restarted by resetPLuginLinkId, while rymID is created once and paired with
 * the never-reset counter no. In non-production builds with logging set to "open", each event is
 * also appended on a pool thread to a text file under external public storage.
 */
package com.pingan.anydoor.sdk.common.talkingdata;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.anydoor.common.configure.HFConfigJNI;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hfendecrypt.MD5Coder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFDeviceUtils;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.talkingdata.statistics.AnyDoorStatistics;
import com.pingan.anydoor.sdk.common.talkingdata.statistics.RymTDStatisticsImpl;
import com.pingan.anydoor.sdk.common.talkingdata.tracking.EventReporter;
import com.pingan.anydoor.sdk.common.talkingdata.tracking.StatisticsProvider;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TDManager {
	private static final String TAG = "ADTDataManager";
	/**
	 * Reporter used only by addReordData; while it is null those events are neither reported nor
	 * logged.
	 */
	private static EventReporter mAddRecord;
	//这两个变量主要是为多个sdk 之间联系用
	public static String pluginLinkId, rymID;
	/**
	 * no is the SDK flow step, starting at 1 and never reset here; pluginStep is 0 until
	 * resetPLuginLinkId sets it to 1, and each plugin-linked event sends its current value and
	 * then increments it.
	 */
	public static int no = 1,pluginStep;

	private static final String OPEN = "open";
	private static final String NOSDCARD = "没有找到sd卡";
	private static final String DIR = "/AnyDoor_Log/";// 文件路径
	/**
	 * Receives the events sent by the set*TalkingData/set*TalkData methods; the path is resolved
	 * against the external public storage directory.
	 */
	private static final String FILE = DIR + "TalkingData_Log.txt";// 文件名
	/**
	 * Receives the events sent by addRecordData and addReordData, kept apart from the FILE log.
	 */
	private static final String TDFILE6 = DIR + "TData_Log6.txt";// 文件名
	private static StatisticsProvider mStatistics;

	/**
	 * 用于初始化talkingdata
	 * 
	 * @param channelName 例如： RYM_100_TA
	 */
	public static void initTalkingData(Context context, String channelName, String version, String urlConfigEnvt, boolean isDebug) {
		if (TextUtils.isEmpty(channelName) || context == null) {
			return;
		}
		if(!AnydoorInfoInternal.getInstance().isTurnOnPad){
			return;
		}
		
		// When the flag is set, RymTDStatisticsImpl is used and TCAgent test and log output are
		// switched off; otherwise the implementation is loaded by reflection, and if that fails
		// the exception is only logged and no provider is installed by this call.
		if(AnydoorInfoInternal.getInstance().isRymTDLibExist){
			TCAgent.TEST_ON = false;
			TCAgent.LOG_ON = false;
			AnyDoorStatistics.setStatisticsInstance(new RymTDStatisticsImpl());
		}else{
			// 通过反射加载埋点共用包的实现
			try {
				Class<?> c = Class.forName("com.pingan.anydoor.sdk.common.talkingdata.statistics.TDStatisticsImpl");
				Method getInstance = c.getMethod("getInstance");
				Logger.d("sobin-tag", "执行埋点共用包模式");
				AnyDoorStatistics.setStatisticsInstance((StatisticsProvider) getInstance.invoke(getInstance));
			} catch (Exception e) {
				Logger.d("sobin-tag", "e = " + e.toString());
			}
		}
		
		// The app id depends on the URL configuration environment; when it is null, init is
		// skipped but the settings below are still applied.
		String appid =HFConfigJNI.getTalkingDataAppId(urlConfigEnvt);
		// The channel passed to init is the last '_' segment, e.g. "RYM_100_TA" splits into 3
		// parts and channelSplit[2] is "TA"; an input of only underscores splits into 0 parts, so
		// the length check skips init.
		String[] channelSplit = channelName.split("_");
		int length = channelSplit.length;
		if(appid != null){
			if (channelSplit != null && length > 0) {
				AnyDoorStatistics.init(context, appid, channelSplit[length - 1]);
			}
		}
		
		// Only the reflectively loaded provider gets logging on and test mode off; the other
		// branch already configured TCAgent above.
		if(!AnydoorInfoInternal.getInstance().isRymTDLibExist){
			AnyDoorStatistics.setLogOn(true);
			AnyDoorStatistics.setTestOn(false);
		}
		// A null or empty version is sent as "" so the version key is always set.
		if(!TextUtils.isEmpty(version)){
			AnyDoorStatistics.setVersion(version, "RYM-Version");
		}else{
			AnyDoorStatistics.setVersion("", "RYM-Version");
		}
		AnyDoorStatistics.setReportUncaughtExceptions(false);
	}

	/**
	 * 获取设备ID
	 * 
	 * @return 设备ID
	 */
	public static String getDeviceId(Context context) {
		// With no context or with the switch off, the id comes straight from HFDeviceUtils instead
		// of the statistics provider.
		if (context == null) {
			return HFDeviceUtils.getIMEI(context);
		}
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return HFDeviceUtils.getIMEI(context);
		}

		return AnyDoorStatistics.getDeviceId(context);
	}
	
	/**
	 *当重新发起请求时，需要调用
	 * @param reqType 记录当前是一种什么操作引起的，方便排查哪一个过程出现了问题。
	 */
	public static void resetPLuginLinkId(String reqType){
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return ;
		}
		
		AnydoorInfoInternal infoInternal = AnydoorInfoInternal.getInstance();
		// The MD5 input mixes app id, SDK version, app version, current time, a random number and
		// reqType, so every call yields a new flow id; the step counter then restarts at 1.
		pluginLinkId = MD5Coder.encodeToString(infoInternal.appId+AnydoorInfoInternal.SDK_VERSION+ infoInternal.appVersion+System.currentTimeMillis()+Math.random()+reqType);
		pluginStep = 1;
	}

	/**
	 * 添加插件相关的打点
	 */
	public synchronized static void setPluginLinkTalkingData(String eventId, String label,
			Map<String, String> parameters) {
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return;
		}

		Context context = PAAnydoorInternal.getInstance().getContext();
		if (context == null) {
			return;
		}
        //重新封装数据，将参数直接传递进来
	
		parameters=getMap(parameters);
		// The value stays null until resetPLuginLinkId has run once.
		parameters.put("RYMPluginId",  pluginLinkId);//打点需要记录当前流程的编号ID
		// Sends the step as text before incrementing it: after a reset, the first event sends "1"
		// and the next one sends "2".
		parameters.put("PluginStep", pluginStep+++"");
		AnyDoorStatistics.onEvent(context, eventId, label, parameters);
		saveLogToFile(eventId, label, parameters, FILE);
	}
	
	/**
	 * 只设置RYMSDKId 的绑定
	 */
	public synchronized static void setSDKLinkTalkData(String eventId,String label,
			Map<String, String> parameters){
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return;
		}

		Context context = PAAnydoorInternal.getInstance().getContext();
		if (context == null) {
			return;
		}
        //重新封装数据，将参数直接传递进来
		parameters=getMap(parameters);
		// getRymId creates the SDK flow id on first use and keeps it, so every SDK-linked event in
		// the process shares one id, ordered by no.
		parameters.put("RYMSDKId",  getRymId());//打点需要记录当前流程的编号ID
		parameters.put("SDKStep", no+++"");
		AnyDoorStatistics.onEvent(context, eventId, label, parameters);
		saveLogToFile(eventId, label, parameters, FILE);
	}
	
	/**
	 * sdk和插件都做上标志
	 */
	public synchronized static void setSDKPluginLinkTalkData(String eventId,String label,
			Map<String, String> parameters){
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return;
		}

		Context context = PAAnydoorInternal.getInstance().getContext();
		if (context == null) {
			return;
		}
        //重新封装数据，将参数直接传递进来
		parameters=getMap(parameters);
		// Carries both flow ids, so this one event advances both the SDK and the plugin step
		// counters.
		parameters.put("RYMSDKId",  getRymId());//打点需要记录RYMSDK流程的编号ID
		parameters.put("SDKStep", no+++"");
		parameters.put("RYMPluginId",  pluginLinkId);//打点需要记录插件SDK流程的编号ID
		parameters.put("PluginStep", pluginStep+++"");
		AnyDoorStatistics.onEvent(context, eventId, label, parameters);
		saveLogToFile(eventId, label, parameters, FILE);
	}

	/**
	 * 设置talkingdata ，主要针对共用模块的打点
	 */
	public synchronized static void setTalkingData(String eventId, String label, Map<String, String> pararmeter) {
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return;
		}

		Context context = PAAnydoorInternal.getInstance().getContext();
		if (context == null) {
			return;
		}
        //重新封装数据，将参数直接传递进来
		pararmeter=getMap(pararmeter);
		AnyDoorStatistics.onEvent(context, eventId, label, pararmeter);
		saveLogToFile(eventId, label, pararmeter, FILE);
	}

	public static void addRecordData(PluginInfo pluginInfo) {
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return;
		}

		if (pluginInfo == null) {
			return;
		}
		HashMap<String, String> data = new HashMap<String, String>();
		String name = pluginInfo.getName();
		data.put("pluginName", name);
		// The plugin uid becomes the event id, and the plugin name is kept only for the local log.
		addRecordData(pluginInfo.getPluginUid(), data);
	}

	private static void addRecordData(String eventId,
			HashMap<String, String> data) {
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return;
		}

		// trackEvent receives only the event id; the data map goes only to the TDFILE6 log, and
		// only when an AddRecord is registered.
		PAAnydoorInternal.AddRecord addRecord = PAAnydoorInternal.getInstance().getAddRecord();
		if (addRecord != null) {
			addRecord.trackEvent(null, eventId, null);
			saveLogToFile(null, eventId, data, TDFILE6);
		}
	}

	/**
	 * 添加打点事件，隐藏补充的handler
	 * 
	 * @param tag
	 *            具体的打点事件名称
	 * @param eventId
	 *            打点事件所属模块：例如：未登录，插件，接收中心
	 * @param data
	 *            打点的相关字段
	 */
	public static void addReordData(String tag, String eventId, HashMap<String, String> data) {
		if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {
			return;
		}

		if (mAddRecord != null) {
			// The parameters are passed to report in a different order (eventId, tag), so tag acts
			// as the label.
			mAddRecord.report(eventId, tag, data);
			saveLogToFile(eventId, tag, data, TDFILE6);
		}
	}

	/**
	 * 所有打点添加共用的数据字段,组装信息
	 */
	private static Map<String, String> getMap(Map<String, String> pararmeter) {
		if (pararmeter == null) {
			pararmeter = new HashMap<String, String>();
		}

		AnydoorInfoInternal infoInternal = AnydoorInfoInternal.getInstance();
		String appId = infoInternal.appId;
		final String SDKVersion = AnydoorInfoInternal.SDK_VERSION;
		final String appVersion = infoInternal.appVersion;
		LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();

		// Stays empty when nobody is logged in, which clears UserType and MAMCId below.
		String MAMCID = "";
		if (loginInfo != null) {
			MAMCID = loginInfo.mamcID;
		}

		// Missing values are written as "" so every event carries the same set of keys.
		if (!TextUtils.isEmpty(appId)) {
			pararmeter.put("AppId", appId);
		} else {
			pararmeter.put("AppId", "");
		}

		// UserType is the characters at indexes 1 and 2, e.g. "A12345" gives "12"; an id must have
		// at least 4 characters, so a 3-character id sends empty fields.
		if (!TextUtils.isEmpty(MAMCID) && (MAMCID.length() > 3)) {
			pararmeter.put("UserType", MAMCID.substring(1, 3));
			pararmeter.put("MAMCId", MAMCID);
		} else {
			pararmeter.put("UserType", "");
			pararmeter.put("MAMCId", "");
		}

		if (!TextUtils.isEmpty(SDKVersion)) {
			pararmeter.put("Version", SDKVersion);
		} else {
			pararmeter.put("Version", "");
		}

		if (!TextUtils.isEmpty(appVersion)) {
			pararmeter.put("AppVersion", appVersion);
		} else {
			pararmeter.put("AppVersion", "");
		}

		pararmeter.put("RYMOSType", "Android");

		if (!TextUtils.isEmpty(infoInternal.deviceId)) {
			pararmeter.put("DeviceId", infoInternal.deviceId);
		} else {
			pararmeter.put("DeviceId", "");
		}

		return pararmeter;
	}
	
	/**
	 * 将 talkingData 保存到log中
	 */
	private static void saveLogToFile(final String eventId,
			final String label, final Map<String, String> pararmeter,
			final String logName) {
		// File logging needs logState equal to "open" (any case) and an environment other than
		// "prd"; otherwise nothing is queued.
		String state = AnydoorInfoInternal.getInstance().logState;

		if (TextUtils.isEmpty(state)) {
			return;
		}

		if (!state.equalsIgnoreCase(OPEN)) {
			return;
		} else {
			// 只有生产环境下，此处不存log
			if ("prd".equalsIgnoreCase(AnydoorInfoInternal.getInstance().environment)) {
				return;
			}
		}

		// Runs off the caller's thread; locking on TDManager.class keeps appended lines whole and
		// also serializes them with the synchronized event methods.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				synchronized (TDManager.class) {
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy年MM月dd日HH时mm分", Locale.getDefault());
					String date = sDateFormat.format(new Date());
					// Line shape is [eventId][label], two spaces, [time], then [key][value] per
					// parameter, e.g. id "a", label "b" and k=v give "[a][b]  [time][k][v]".
					StringBuilder sb = new StringBuilder();
					sb.append("[");
					sb.append(eventId);
					sb.append("]");
					sb.append("[");
					sb.append(label);
					sb.append("]");
					sb.append("  ");
					sb.append("[");
					sb.append(date);
					sb.append("]");
					if (pararmeter != null) {
						for (Map.Entry<String, String> entry : pararmeter
								.entrySet()) {
							sb.append("[");
							sb.append(entry.getKey());
							sb.append("]");
							sb.append("[");
							sb.append(entry.getValue());
							sb.append("]");
						}
					}
					sb.append("\n");

					String s = sb.toString();
					// On API level 9 and above, the file is written; below that, a toast is shown
					// and nothing is written.
					if (Build.VERSION.SDK_INT >= 9) {
						File sdcardDir = Environment
								.getExternalStoragePublicDirectory(DIR);

						// mkdirs also returns false when the directory already exists, so the
						// result is only logged.
						boolean b = sdcardDir.mkdirs();
						if (!b) {
							Logger.d(TAG, "创建失败或者不需要创建已经存在");
						}

						File log = Environment
								.getExternalStoragePublicDirectory(logName);

						if (!log.exists()) {
							try {
								// If creation reports false the line is dropped; an IOException is
								// only logged, and the exists check below decides whether to
								// write.
								if (!log.createNewFile()) {
									Logger.d(TAG, "文件创建失败");
									return;
								}
							} catch (IOException e) {
								Logger.e(TAG, e.toString());
							}
						}

						if (log.exists()) {
							appendMethodFile(log.toString(), s);
						}
					} else {

						if (PAAnydoorInternal.getInstance().getContext() == null) {
							return;
						}

						Toast.makeText(
								PAAnydoorInternal.getInstance().getContext(),
								NOSDCARD, Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		RymThreadPoolUtil.getThreadPool().execute(runnable);

	}

	/**
	 * Opens the file in append mode for each call and closes it in finally; write and close errors
	 * are only logged, never thrown.
	 */
	public static void appendMethodFile(String fileName, String content) {
		// 打开fileName文件
		FileWriter writer = null;
		try {
			writer = new FileWriter(fileName, true);// FileWriter(File file,
													// boolean append)
			writer.write(content);// 将一个字符串内容写入文件
		} catch (IOException e) {
			Logger.e("Tools", e.toString());
		} finally {

			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Logger.e(TAG, e);
				}
			}
		}
	}

	/**
	 * 生成rym 下的SDK流程标识
	 */
	private static String getRymId(){
		// Built lazily with the same inputs as the plugin id minus reqType; all callers are
		// synchronized static methods, so it is created once.
		if(rymID == null ){
			AnydoorInfoInternal infoInternal = AnydoorInfoInternal.getInstance();
			rymID = MD5Coder.encodeToString(infoInternal.appId+AnydoorInfoInternal.SDK_VERSION+ infoInternal.appVersion+System.currentTimeMillis()+Math.random());
		}
		return rymID;
	}
}
