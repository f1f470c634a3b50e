/*
 * Counts the seconds of a running consultation in 5-second steps and ends the consultation once
 * the count passes CONSULT_GUIDE_DELAY + 10. An alarm started through AlarmUtil restarts the
 * service every 5 units, and each onStartCommand updates the shared counter sec and posts it to a
 * Handler. The Handler broadcasts the count to the timing screen while it is in range. Past that
 * range it asks the SDK to quit the consulting queue; after a successful quit it stops the alarm,
 * stops the service and clears the stored consult start time. Bound clients reach this instance
 * through MyTimeBinder.getService.
 */
package com.pingan.papd.im;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.QuitType;
import com.ixrovo.hm.sdk.android.listener.OnQuitConsultingQueueListener;
import com.pingan.im.core.util.AlarmUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.config.ConsultConfig;
import com.pingan.papd.utils.IntentExtraKeys;

import java.util.List;

public class ConsultingTimeService extends Service {

	/** 日志tag **/
	private static final String TAG = ConsultingTimeService.class
			.getSimpleName();

	/** 安排时间行动 **/
	public static final String ACTION_CALCULATE_CONSULTING_TIME = "action_calculate_consulting_time";

	/** 时间绑定服务 **/
	private MyTimeBinder binder = new MyTimeBinder(this);

	/**
	 * 会话服务绑定类
	 */
	public static class MyTimeBinder extends Binder {

		/** 会话服务 **/
		final ConsultingTimeService service;

		public MyTimeBinder(ConsultingTimeService service) {
			super();
			this.service = service;
		}

		/**
		 * @return 会话服务
		 */
		public ConsultingTimeService getService() {
			return service;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** handler **/
	private Handler handler;

	/** 秒数 **/
	private int sec;

	Intent intentSendTime;

	@Override
	public void onCreate() {
		super.onCreate();
		// The count restarts from zero for each new instance; a start intent carrying
		// NEW_TIME_TASK can overwrite it.
		sec = 0;
		// One Intent is reused for every broadcast; each tick overwrites its CONSULT_SECOND extra
		// before sending.
		intentSendTime = new Intent();
		// Created in onCreate without an explicit Looper, so messages are handled on the thread
		// that created the service.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				// A missing extra gives -1, which matches none of the branches below, so the tick
				// does nothing.
				int second = b.getInt(IntentExtraKeys.CONSULT_SECOND, -1);
				Log.e("consultTime", "consutingTimeService()---会话时间，second="
						+ second);
				Log.e("consultTime",
						"consutingTimeService()-->CONSULT_GUIDE_DELAY = "
								+ ConsultConfig.CONSULT_GUIDE_DELAY
								+ ",CONSULT_TIME ="
								+ ConsultConfig.CONSULT_TIME);

				// 广播会话计时到会话计时界面
				if (second >= 0
						&& second <= (ConsultConfig.CONSULT_GUIDE_DELAY + 10)) {
					intentSendTime.putExtra(IntentExtraKeys.CONSULT_SECOND,
							second);
					intentSendTime
							.setAction(ACTION_CALCULATE_CONSULTING_TIME);
					sendBroadcast(intentSendTime);
				}
				// 超时后，如果服务一直在运行，则结束会话
				else if (second > ConsultConfig.CONSULT_GUIDE_DELAY + 10
						&& isServiceRun(getBaseContext())) {
					stopAndNotify();
				}

				// 服务已不在运行，此时只停止定时服务并清理
				else if ((!isServiceRun(getBaseContext()))
						&& second > ConsultConfig.CONSULT_GUIDE_DELAY + 20) {
					stopAndCleanService();
				}
			}
		};
	}

	/**
	 * 停止定时服务，并清理保存的会话开始时间
	 */
	final void stopAndCleanService() {
		AlarmUtil.stopAlarm(getBaseContext(), ConsultingTimeService.class,
				ACTION_CALCULATE_CONSULTING_TIME);
		this.stopSelf();
		ImSecurePreferenceUtil.clearConsultTime(this, UserIMUtil.getUserId());
	}

	boolean isEnd = false;

	/**
	 * 停止定时服务，并通知主界面
	 */
	final void stopAndNotify() {
		// isEnd keeps a second quit request from starting while one is still pending; both
		// callbacks reset it so a later tick can retry.
		if (!isEnd) {
			isEnd = true;
			NetManager.getInstance(this).doQuitConsultingQueuee(
					QuitType.NOT_RENEW_QUIT,
					new OnQuitConsultingQueueListener() {

						@Override
						public void onComplete(boolean dataRight, boolean complete,
											   int ret, String info) {
							if (dataRight && complete) {
								// 结束会话成功
								Log.e("consultTime",
										"consutingTimeService---endConsulting");
								stopAndCleanService();
							} else {
								// Cleanup also runs when the call reports ret 3600010; any other
								// failure leaves the alarm running, so the next tick tries again.
								if (ret == 3600010) {
									Log.e("consultTime",
											"consutingTimeService---3600010");
									stopAndCleanService();
								}
							}
							isEnd = false;
						}

						@Override
						public void onInernError(int ret, String info) {

							isEnd = false;

						}
					});
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY keeps the system from restarting the service with a null intent after
		// it is killed; a null intent is ignored here.
		int status = START_NOT_STICKY;
		if (intent != null) {
			int newTask = intent.getIntExtra("NEW_TIME_TASK", -1);
			Log.e("consultTime",
					"consultingTimeService()------onStartCommand,newTask=" + newTask);
			if (newTask >= 0) {
				sec = newTask;
			} else {
				// Each alarm start without NEW_TIME_TASK adds 5, matching the 5 passed to
				// startAlarm below, e.g. 0, 5, 10, and so on.
				sec += 5;
			}
			Message m = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt(IntentExtraKeys.CONSULT_SECOND, sec);
			m.setData(b);
			handler.sendMessage(m);
			// The alarm is scheduled again on every start, so ticks continue until
			// stopAndCleanService stops it.
			AlarmUtil.startAlarm(getBaseContext(), 5,
					ConsultingTimeService.class,
					ACTION_CALCULATE_CONSULTING_TIME);
		}
		return status;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("consultTime", "consultingTimeService()---onDestroy");

		sec = -1;
	}

	/**
	 * 检测时间类是否在运行
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isServiceRun(Context context) {
		boolean isServiceRunning = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningServices = manager
				.getRunningServices(50);

		// Only the first 50 running services are checked, so the result is false if this service
		// falls outside them. Matching is done by the full class name string.
		for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
			if (serviceInfo.service.getClassName().equals(
					"com.pingan.papd.im.ConsultingTimeService")) {
				isServiceRunning = true;
				break;
			}
		}
		Log.e("consultTime", "ConsultingService()----->isServiceRunning = "
				+ isServiceRunning);
		return isServiceRunning;
	}

}
