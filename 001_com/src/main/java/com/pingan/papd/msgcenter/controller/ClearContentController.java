/*
 * Wipes locally stored reminder state when an intent arrives, doing the work on a background task.
 * Pending push and clear-tags alarms are cancelled, both alarm tables are dropped, and the saved
 * clear items are reset to null. The notification is removed and message queue statuses are
 * updated. Only if every step succeeds does the UI-thread callback store a one-time flag and tell
 * MsgCenterService that local data changed.
 */
package com.pingan.papd.msgcenter.controller;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.db.DBManager;
import com.pingan.papd.entity.Alarm;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.notfication.NotificationNew;
import com.pingan.papd.utils.Helper;

import org.fentanex.ui.async.SafeAsyncTask;

public class ClearContentController extends BaseController {
	private static final String logTag = "ClearContentController";

	public ClearContentController(Context context) {
		super(context);
	}

	@Override
	public void prepare(Intent intent) {
		super.prepare(intent);
		// The intent's content is never read; any intent that reaches this controller starts a
		// full clear.
		handleIntent(intent);
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// clearAllData runs in onDoAsync off the UI thread. Its Boolean result is then passed to
		// afterClear in onUIAfter on the UI thread. Exceptions thrown by the task's own callbacks
		// are only logged in onHandleAkException.
		new SafeAsyncTask<Boolean>() {
			@Override
			protected Boolean onDoAsync() throws Exception {
				return clearAllData();
			}

			@Override
			protected void onUIAfter(Boolean result) throws Exception {
				afterClear(result);
			}

			@Override
			protected void onHandleAkException(Exception e) {
				PajkLogger.info(logTag, e.toString());
			}

			@Override
			protected void onUIBefore() throws Exception {

			}
		}.fireOnParallel();
	}

	/**
	 * Any exception in the sequence is caught and returns false. Steps that already ran are not
	 * undone, so a failure partway can leave alarms cancelled while the tables still exist.
	 */
	protected Boolean clearAllData() throws Exception {
		PajkLogger.info(logTag, "---ClearContentController onDoAsync---");
		PajkLogger.info(logTag, "---mContext---" + appContext);
		try {
			// 取消闹钟集合中相关
			Helper.cancelPushAlarmIfSet(appContext);
			Helper.cancelClearTagsAlarm(appContext);
			// 删除数据库里闹钟相关的表
			DBManager.getOrCreateDb(appContext).dropTable(Alarm.class);
			DBManager.getOrCreateDb(appContext).dropTable(PushedAlarm.class);
			// 清空保存的清除项
			Helper.saveObjectToFile(appContext, "clear_item", null);
			Helper.saveObjectToFile(appContext,
					"cancel_clear_item", null);
			// 通知栏上移除通知
			NotificationNew.cancelNotification(appContext, 500);
			// Runs after the file and notification cleanup, with the fixed arguments shown.
			MessageDatabase.getInstance().messageQueueItemDao()
					.updateStatus(2, -19870205L);
			return true;
		} catch (Exception e) {
			PajkLogger.info(logTag, "---ClearContentController Exception :"
					+ e.toString());
			return false;
		}
	}

	protected void afterClear(Boolean result) throws Exception {
		PajkLogger.info(logTag, "---ClearContentController onUIAfter---");
		// On false nothing is stored or announced, so the preference flag and the service refresh
		// are skipped together.
		if (result) {
			SharedPreferenceUtil.putInt(appContext, "default_settings",
					"is_first_clear_content", 1);
			// 通知服务本地数据已变化
			Intent freshIntent = new Intent(appContext, MsgCenterService.class);
			freshIntent.setAction("action_local_data_change");
			appContext.startService(freshIntent);
		}
	}
}
