/*
 * Runs three background jobs over the local traffic database. Each job reads every row of one
 * table, turns the qualifying rows into JSON strings for EventHelper.onEvent, and then deletes
 * rows. startTask sends a task type to a service class picked by API level. executeTask runs
 * runTask on a new thread for each type, using runningTasks to ignore a type that is still marked
 * and the context field that uploadPageScheme needs. Scheme rows are sent at most once per
 * calendar day, visit rows once they are seven days old, and traffic rows once they are dated a
 * day or more before today.
 */
package com.pingan.papd.trafficstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.trafficstatus.dao.ITrafficData;
import com.pingan.papd.trafficstatus.dao.IpageInfoScheme;
import com.pingan.papd.trafficstatus.dao.IvisitAppPageInfo;
import com.pingan.papd.trafficstatus.db.PajkAppTrafficDb;
import com.pingan.papd.trafficstatus.entity.PageInfoScheme;
import com.pingan.papd.trafficstatus.entity.TrafficData;
import com.pingan.papd.trafficstatus.entity.VisitAppPageInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TrafficData业务工具类
 */

@Instrumented
public class TrafficDataTaskUtil {
	/**
	 * 获取实例化service类class
	 */
	static Class getServiceClass() {
		// API levels above LOLLIPOP, that is 22 and up, get TrafficDataJobService; level 21 and
		// below get TrafficDataService.
		return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? TrafficDataJobService.class : TrafficDataService.class;
	}

	/**
	 * 启动同步 TrafficData 任务
	 */
	public static void startTasks(final Context context, final List<Integer> taskTypes) {
		// A null or empty list starts nothing; otherwise each entry, duplicates included, is
		// started in list order with one intent per entry.
		if (taskTypes == null)
			return;
		if (taskTypes.size() == 0)
			return;
		for (int i = 0; i < taskTypes.size(); i++) {
			startTask(context, taskTypes.get(i));
		}
	}

	/**
	 * 启动同步 TrafficData 任务
	 */
	public static void startTask(final Context context, final int taskType) {
		try {
			// The type travels as the int extra "TrafficData". Any Throwable from building or
			// starting the intent is caught and dropped, so a failed start leaves no trace.
			Intent intent = new Intent(context, getServiceClass());
			intent.putExtra("TrafficData", taskType);
			context.startService(intent);
		}catch (Throwable e){

		}
	}

	static String logTag = TrafficDataTaskUtil.class.getSimpleName();
	/**
	 * 上传页面scheme
	 */
	private final int taskType = 1;

	public void executeTask(Context context, final int taskType) {
		// runningTasks is keyed by task type. An absent type is marked and run, while a call for a
		// type already in the map returns at once.
		if(runningTasks != null && !runningTasks.containsKey(taskType)){
			runningTasks.put(taskType, "start");
			Log.d(logTag, "任务接受");
		}else if(runningTasks != null && runningTasks.containsKey(taskType)){
			Log.d(logTag, "任务已存在, 不做处理");
			return;
		}

		// The context is kept in a field because uploadPageScheme reads it on the worker thread; a
		// later call replaces it for any task that has not read it yet.
		this.context = context;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(logTag, "准备处理任务");
				runTask(taskType);
				// Removing the key after runTask returns lets the next executeTask call accept the
				// same type again. If runTask throws, this line is not reached and the type stays
				// marked until clearTasks.
				if(runningTasks != null && runningTasks.containsKey(taskType)) {
					Log.d(logTag, "移除任务");
					runningTasks.remove(taskType);
				}
			}
		}, "TrafficDataThread-"+taskType);
		thread.start();
	}

	private HashMap<Integer, String> runningTasks;
	public TrafficDataTaskUtil(){
		runningTasks = new HashMap<Integer, String>();
	}
	
	/**
	 * Forgets every marked type, so a type whose thread is still running can be accepted and
	 * started again.
	 */
	public void clearTasks(){
		if(runningTasks != null){
			Log.d(logTag, "任务清空");
			runningTasks.clear();
		}
	}

	private void runTask(int taskType){
		// Nothing runs until PajkAppTrafficDb reports a context; types other than 1, 2 and 3 do
		// nothing.
		if(!PajkAppTrafficDb.isContextSet())
			return;

		if(taskType == 1){
			uploadPageScheme();
		}else if(taskType == 2){
			uploadTrafficData();
		} else if(taskType == 3){
			uploadVisitPageInfo();
		}
	}
	private Context context = null;

	/**
	 * Makes two passes over one snapshot. The first pass sends every row whose pageTime lies at
	 * least seven calendar days before now, and the second deletes those same rows while newer
	 * rows stay. Because pageTime is always put, each sent JSON has at least that key. Example: a
	 * row from day N is kept on day N+6 and sent and deleted on day N+7 or later.
	 */
	private void uploadVisitPageInfo(){
		IvisitAppPageInfo oVisitPageInfo = PajkAppTrafficDb.getInstance().getVisitAppPageInfo();

		List<VisitAppPageInfo> oAllData = oVisitPageInfo.getAll();

		if(oAllData != null){
			int nCount = oAllData.size();
			for(int i = 0; i < nCount; ++i){
				VisitAppPageInfo visitAppPageInfo = oAllData.get(i);
				if(visitAppPageInfo != null && isDaysElapsed(System.currentTimeMillis(), visitAppPageInfo.pageTime, 7)){
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("pageTime", visitAppPageInfo.pageTime);
					} catch (JSONException e) {
						ThrowableExtension.printStackTrace(e);
					}
					if(!TextUtils.isEmpty(visitAppPageInfo.pageName)){
						try {
							jsonObject.put("pageName", visitAppPageInfo.pageName);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
					if(!TextUtils.isEmpty(visitAppPageInfo.pageUrl)){
						try {
							jsonObject.put("pageUrl", visitAppPageInfo.pageUrl);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(!TextUtils.isEmpty(visitAppPageInfo.pageTitle)){
						try {
							jsonObject.put("pageTitle", visitAppPageInfo.pageTitle);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(!TextUtils.isEmpty(visitAppPageInfo.pageLife)){
						try {
							jsonObject.put("pageLife", visitAppPageInfo.pageLife);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(jsonObject.length() > 0) {
						EventHelper.onEvent(PriDocApplication.getAppContext(), "Pajk_Develop_PageInfo", jsonObject.toString());
					}
				}
			}

			for(int i = 0; i < nCount; ++i){
				VisitAppPageInfo visitAppPageInfo = oAllData.get(i);
				if(visitAppPageInfo != null){
					if(!isDaysElapsed(System.currentTimeMillis(), visitAppPageInfo.pageTime, 7)) {
						Log.d(logTag, visitAppPageInfo.pageTime + "的数据不需要删除");
					}else {
						oVisitPageInfo.delete(visitAppPageInfo);
						Log.d(logTag, visitAppPageInfo.pageTime + "的数据已删除");
					}
				}
			}
		}
	}

	/**
	 * Uses the same two-pass pattern, keyed on the yyyy-MM-dd date string: rows dated at least one
	 * day before today are sent and then deleted, and today's row stays. A row with an empty or
	 * unparseable date is neither sent nor deleted.
	 */
	private void uploadTrafficData(){
		ITrafficData oITrafficData = PajkAppTrafficDb.getInstance().getTrafficData();

		List<TrafficData> oAllData = oITrafficData.getAll();

		if(oAllData != null){
			int nCount = oAllData.size();
			for(int i = 0; i < nCount; ++i){
				TrafficData trafficData = oAllData.get(i);
				if(trafficData != null && isOlderThanDays(trafficData.date, 1)){
					JSONObject jsonObject = new JSONObject();
					if(!TextUtils.isEmpty(trafficData.date)){
						try {
							jsonObject.put("date", trafficData.date);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					// rxTotal is included even when zero, while the three counters below are
					// included only when positive, so a row with a non-empty date always yields a
					// non-empty JSON.
					if(trafficData.rxTotal >= 0){
						try {
							jsonObject.put("rxTotal", trafficData.rxTotal);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(trafficData.txTotal > 0){
						try {
							jsonObject.put("txTotal", trafficData.txTotal);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(trafficData.rxMobile > 0){
						try {
							jsonObject.put("rxMobile", trafficData.rxMobile);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(trafficData.txMobile > 0){
						try {
							jsonObject.put("txMobile", trafficData.txMobile);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(jsonObject.length() > 0) {
						EventHelper.onEvent(PriDocApplication.getAppContext(), "Pajk_Develop_PageInfo_TrafficData", jsonObject.toString());
					}
				}
			}

			for(int i = 0; i < nCount; ++i){
				TrafficData trafficData = oAllData.get(i);
				if(trafficData != null){
					if(!isOlderThanDays(trafficData.date, 1)) {
						Log.d(logTag, trafficData.date + "的数据不需要删除");
					}else {
						oITrafficData.delete(trafficData);
						Log.d(logTag, trafficData.date + "的数据已删除");
					}
				}
			}
		}
	}

	private void uploadPageScheme(){
		if(context == null)
			return;

		long lastUploadDate = SharedPreferenceUtil.getLong(context,
				"log_status", "key_trafficdata_uploadscheme");
		// Both instants become Julian day numbers using the zone's raw offset in seconds, so the
		// guard compares calendar days rather than 24-hour spans. Example: a stored time of 23:50
		// yesterday gives a difference of 1, so a run at 00:10 today proceeds.
		int todayJulianDay = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
		int UploadDayJulianDay = Time.getJulianDay(lastUploadDate, TimeZone.getDefault().getRawOffset() / 1000);

		// 同一天内只上传一次
		if((todayJulianDay - UploadDayJulianDay) < 1){
			Log.d(logTag, "应用Scheme 不需要上传");
			return;
		}

		IpageInfoScheme pageInfoScheme = PajkAppTrafficDb.getInstance().getPageInfoScheme();

		List<PageInfoScheme> allData = pageInfoScheme.getAll();
		if(allData != null){
			int nCount = allData.size();
			for(int i = 0; i < nCount; ++i){
				PageInfoScheme pageInfoScheme1 = allData.get(i);
				if(pageInfoScheme1 != null){
					JSONObject jsonObject = new JSONObject();
					if(!TextUtils.isEmpty(pageInfoScheme1.pageName)){
						try {
							jsonObject.put("pageName", pageInfoScheme1.pageName);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
					if(!TextUtils.isEmpty(pageInfoScheme1.pageUrl)){
						try {
							jsonObject.put("pageUrl", pageInfoScheme1.pageUrl);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
					if(!TextUtils.isEmpty(pageInfoScheme1.pageTitle)){
						try {
							jsonObject.put("pageTitle", pageInfoScheme1.pageTitle);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(!TextUtils.isEmpty(pageInfoScheme1.schemeInfo)) {
						try {
							jsonObject.put("schemeInfo", pageInfoScheme1.schemeInfo);
						} catch (JSONException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}

					if(jsonObject.length() > 0) {
						// The timestamp is saved only when some row produced a non-empty JSON, so
						// a run with no such rows does not block another attempt the same day.
						if(context != null) {
							SharedPreferenceUtil.putLong(context, "log_status", "key_trafficdata_uploadscheme", System.currentTimeMillis());
						}
						EventHelper.onEvent(PriDocApplication.getAppContext(), "Pajk_Develop_PageInfo_Scheme", jsonObject.toString());
					}
				}
			}

			// Every non-null row is deleted after the sending pass, including rows whose fields
			// were all empty and so were never sent.
			for(int i = 0; i < nCount; ++i){
				PageInfoScheme temp = allData.get(i);
				if(temp != null){
					pageInfoScheme.delete(temp);
				}
			}
		}
	}

	/**
	 * Formats now as yyyy-MM-dd and parses it back to get today's local midnight, then parses
	 * strDate the same way and compares calendar days with isDaysElapsed. An empty strDate, or a
	 * ParseException from either parse, leaves the result false. Example: yesterday's date with
	 * dayElapsed 1 gives 1 >= 1, which is true, while today's date gives 0, which is false.
	 */
	private boolean isOlderThanDays(String strDate, int dayElapsed){
		Date date = new Date();
		date.setTime(System.currentTimeMillis());
		String strSysDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = null;
		boolean bRet = false;
		try {
			d1 = sf.parse(strSysDate);
			Date d2 = null;
			if(!TextUtils.isEmpty(strDate)){
				d2 = sf.parse(strDate);
				bRet = isDaysElapsed(d1.getTime(), d2.getTime(), dayElapsed);
			}
		} catch (ParseException e) {
			ThrowableExtension.printStackTrace(e);
		}

		return bRet;
    }

	/**
	 * Converts both millisecond times to Julian days and tests their difference, so a newTime
	 * before oldTime gives a negative difference and false for any positive days.
	 */
	private boolean isDaysElapsed(long newTime, long oldTime, int days) {
		int newJulianDay = Time.getJulianDay(newTime, TimeZone.getDefault().getRawOffset() / 1000);
		int oldJulianDay = Time.getJulianDay(oldTime, TimeZone.getDefault().getRawOffset() / 1000);

		return newJulianDay - oldJulianDay >= days;
	}
}
