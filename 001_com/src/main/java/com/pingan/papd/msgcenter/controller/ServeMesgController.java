package com.pingan.papd.msgcenter.controller;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.db.UserMessageDAO;
import com.ixrovo.modulemessage.message.model.UserMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.msgcenter.PushNotificationManager;

import java.util.HashMap;

/**
 * The service messages (push action 1002), kept in the user_message table that
 * ServeMessageActivity lists: a push of one is shown as a notification, and the unread count of
 * the stored ones is handed to the message center's pages.
 */
public class ServeMesgController extends BaseController {
	private static final String logTag = "ServeMesgController";

	public ServeMesgController(Context context) {
		super(context);
	}

	@Override
	public void prepare(Intent intent) {
		super.prepare(intent);
		handleIntent(intent);
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		if (intent == null) {
			return;
		}
		DataFromPush dataFromPush = (DataFromPush) intent.getSerializableExtra("extras_push_data");
		if (dataFromPush == null || dataFromPush.getmDataItemContent() == null) {
			return;
		}
		MsgModuleControll.updateUiByPushData(appContext, dataFromPush);
		PajkLogger.debug(logTag, "收到服务消息:" + dataFromPush);

		String content = dataFromPush.mDataItemContent.notificationSummary;
		String title = dataFromPush.mDataItemContent.notificationTitle;
		PushNotification notification = this.createNotification(title, 3,
				dataFromPush.getmDataItemContent().getId(), content, title, title, 0L);
		notification.extValue = dataFromPush.baseString;
		notification.extValue1 = dataFromPush.batchNo;
		notification.extValue2 = dataFromPush.dotSpecialPara;
		notification.extLongValue = dataFromPush.action;
		PushNotificationManager.getInstance(appContext).show(appContext, notification);

		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("dotSpecialPara", dataFromPush.dotSpecialPara);
		dataMap.put("msgType", dataFromPush.action);
		dataMap.put("batchNo", dataFromPush.batchNo);
		dataMap.put("abstract", content);
		this.reportEvent(appContext, dataMap);

		requestServeMessages(true, dataFromPush.action);
	}

	/**
	 * Reads the unread count of the stored service messages; with notify the pages are told it
	 * (with the latest message) and the unread total is refreshed. Returns the count, 0 when the
	 * store can't be read.
	 */
	public int requestServeMessages(boolean notify, int action) {
		int unreadCount = 0;
		UserMessage latest = null;
		try {
			UserMessageDAO dao = MessageDatabase.getInstance().userMessageDao();
			unreadCount = dao.countUnread();
			latest = dao.getLatest();
		} catch (Exception e) {
			PajkLogger.error(logTag, "requestServeMessages()--->: " + e.toString());
		}
		if (notify) {
			MsgModuleControll.broadcastUnreadMessageItem(appContext, action, unreadCount, latest);
			MsgModuleControll.refreshUnreadBadge(appContext);
		}
		return unreadCount;
	}
}
