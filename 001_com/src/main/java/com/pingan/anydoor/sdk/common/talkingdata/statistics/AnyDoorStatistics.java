/*
 * Static front for statistics. Every method forwards to the single StatisticsProvider installed by
 * setStatisticsInstance, and does nothing while none is installed. setStatisticsInstance must
 * therefore run before the init, lifecycle and event calls for them to reach a provider; earlier
 * calls are dropped, not queued. Only getDeviceId still returns a value without a provider.
 */
package com.pingan.anydoor.sdk.common.talkingdata.statistics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pingan.anydoor.library.hfutils.HFDeviceUtils;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.talkingdata.tracking.StatisticsProvider;

import java.util.Map;

public class AnyDoorStatistics {

	/**
	 * Shared by all static methods and replaced by each setStatisticsInstance call; passing null
	 * there turns every forwarding method back into a no-op.
	 */
	private static StatisticsProvider mStatistics = null;

	public static void setStatisticsInstance(StatisticsProvider statistics) {
		mStatistics = statistics;
	}

	/**
	 * 初始化统计组件
	 * 
	 * @param context
	 *            Context
	 */
	public static void init(Context context) {
		if (mStatistics != null) {
			mStatistics.init(context);
		}
	}

	/**
	 * 初始化数据统计插件
	 * 
	 * @param context
	 *            Context
	 * @param appKey
	 *            appkey
	 * @param channelId
	 *            channelId
	 * 
	 */
	public static void init(Context context, String appKey, String channelId) {
		if (mStatistics != null) {
			mStatistics.init(context, appKey, channelId);
		}
	}

	/**
	 * 页面显示时记录统计数据
	 * 
	 * @param activity
	 *            Activity
	 */
	public static void onResume(Activity activity) {
		if (mStatistics != null) {
			mStatistics.onResume(activity);
		}
	}

	/**
	 * 页面关闭时记录统计数据
	 * 
	 * @param activity
	 *            Activity
	 */
	public static void onPause(Activity activity) {
		if (mStatistics != null) {
			mStatistics.onPause(activity);
		}
	}

	/**
	 * 记录页面开始
	 * 
	 * @param pageName
	 *            页面名称
	 */
	public static void onPageStart(Activity activity, String pageName) {
		if (mStatistics != null) {
			mStatistics.onPageStart(activity, pageName);
		}
	}

	/**
	 * 记录页面结束
	 * 
	 * @param pageName
	 *            页面名称
	 */
	public static void onPageEnd(Activity activity, String pageName) {
		if (mStatistics != null) {
			mStatistics.onPageEnd(activity, pageName);
		}
	}

	/**
	 * 记录自定义事件。
	 * 
	 * @param eventID
	 *            事件ID
	 */
	public static void onEvent(Context context, String eventID) {
		if (mStatistics != null) {
			mStatistics.onEvent(context, eventID);
		}
	}

	/**
	 * 记录自定义事件，只把 eventLabel 作为事件上报。
	 * 
	 * @param eventID
	 *            事件ID
	 * @param eventLabel
	 *            分类名称
	 */
	public static void onEvent(Context context, String eventID,
			String eventLabel) {
		if (mStatistics != null) {
			mStatistics.onEvent(context, eventLabel);
		}
	}

	/**
	 * 记录自定义事件，带分类名称和自定义参数。
	 * 
	 * @param eventID
	 *            事件 ID
	 * @param eventLabel
	 *            分类名称
	 * @param parameters
	 *            自定义参数，key-value形式
	 */
	public static void onEvent(Context context, String eventID,
			String eventLabel, Map<String, String> parameters) {
		// parameters passes through unchanged; when the provider is RymTDStatisticsImpl it must be
		// non-null, because that class iterates its keys.
		if (mStatistics != null) {
			mStatistics.onEvent(context, eventID, eventLabel, parameters);
		}
	}

	/*
	 * 添加错误日志记录的接口。
	 */
	public static void onError(Activity activity, Throwable e) {
		if (mStatistics != null) {
			mStatistics.onError(activity, e);
		}
	}

	public static void onError(Throwable e) {
		if (mStatistics != null) {
			mStatistics.onError(e);
		}
	}

	/*
	 * 获取设备号
	 */
	public static String getDeviceId(Context context) {
		if (mStatistics != null) {
			return mStatistics.getDeviceId(context);
		} else {
			// Without a provider, the result depends on isTurnOnPad: when it is off, the current
			// millisecond timestamp is returned, so two calls give different ids.
			if (!AnydoorInfoInternal.getInstance().isTurnOnPad) {// 如果未开启平板支持
																	// 返回时间戳
				return String.valueOf(System.currentTimeMillis());
			} else {
				// When pad support is on, the IMEI from HFDeviceUtils is returned, or a fixed
				// string constant when that IMEI is null or empty.
				String imei = HFDeviceUtils.getIMEI(context);
				return TextUtils.isEmpty(imei) ? "sjdkfjlsdjfldsjf" : imei;
			}
		}

	}

	/*
	 * 启动闪退日志收集开关
	 */
	public static void setReportUncaughtExceptions(boolean reportUncaughtExceptions) {
		if (mStatistics != null) {
			mStatistics.setReportUncaughtExceptions(reportUncaughtExceptions);
		}
	}

	/*
	 * 设置版本号
	 */
	public static void setVersion(String app, String ver){
		if (mStatistics != null) {
			// The arguments are positional: app and ver arrive as the provider's versionName and
			// versionCode.
			mStatistics.setVersion(app, ver);
		}
	}

	/*
	 * 开启debug模式
	 */
	public static void setLogOn(boolean mInDebugMode){
		if (mStatistics != null) {
			mStatistics.setLogOn(mInDebugMode);
		}
	}

	
	/*
	 * 设置测试模式
	 */
	public static void setTestOn(boolean enabled){
		if (mStatistics != null) {
			mStatistics.setTestOn(enabled);
		}
	}
}
