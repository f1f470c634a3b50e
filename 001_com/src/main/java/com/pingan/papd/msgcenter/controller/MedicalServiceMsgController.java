/*
 * Handles medical-service messages on two paths. handleIntent turns a push payload into a system
 * notification and an analytics event. The static helpers store server profiles locally, capped at
 * 100 entries, refresh the message-center entry, report unread counts, reset message state and
 * open the list page. All of these helpers share the MedicalServiceMessageDB singleton.
 */
package com.pingan.papd.msgcenter.controller;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.MedicalServiceMessage;
import com.ixrovo.hm.sdk.android.entity.NotificationProfile;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.cmp.NotificationProfileSortTimeComp;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.msgcenter.MedicalServiceMessageDB;
import com.pingan.papd.msgcenter.PushNotificationManager;
import com.pingan.papd.utils.Helper;
import com.pingan.plugin.rn.router.msglist.MsgListModulePageWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MedicalServiceMsgController extends BaseController {
	private static final String logTag = "MedicalServiceMsgController";

	public MedicalServiceMsgController(Context context) {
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
		// The payload is read from "extras_push_data", and nothing happens if it or its item
		// content is missing.
		if (intent == null) {
			return;
		}

		DataFromPush dataFromPush = (DataFromPush) intent
				.getSerializableExtra("extras_push_data");
		if (dataFromPush == null || dataFromPush.getmDataItemContent() == null) {
			return;
		}

		// The message-center UI is updated before the notification is built, so it changes even if
		// a later step throws.
		MsgModuleControll.updateUiByPushData(appContext, dataFromPush);
		PajkLogger.debug(logTag, "收到医疗服务消息:" + dataFromPush);

		String content = dataFromPush.mDataItemContent.notificationSummary;
		String title = dataFromPush.mDataItemContent.notificationTitle;

		// The notification uses type 21, and the title serves as the title, the ticker and the
		// user name. The 0L passed for extLongValue is overwritten with the push action below.
		PushNotification notification = this.createNotification(title,
				21,
				dataFromPush.getmDataItemContent().getId(), content, title,
				title, 0L);
		notification.extValue = dataFromPush.baseString;
		notification.extValue1 = dataFromPush.batchNo;
		notification.extValue2 = dataFromPush.dotSpecialPara;
		notification.extLongValue = dataFromPush.action;

		PushNotificationManager pushNotificationManager = PushNotificationManager
				.getInstance(appContext);
		pushNotificationManager.show(appContext, notification);

		// The same push fields copied into the notification are reported as one event map, with
		// the summary sent as "abstract".
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("dotSpecialPara", dataFromPush.dotSpecialPara);
		dataMap.put("msgType", dataFromPush.action);
		dataMap.put("batchNo", dataFromPush.batchNo);
		dataMap.put("abstract", content);
		this.reportEvent(appContext, dataMap);

		PajkLogger.info(logTag,
				"onEventMap push_notification_type: " + dataMap.toString());
	}

	/**
	 * Returns at once for a null context or a null or empty list. Any exception inside is printed
	 * and ends the save, possibly after old messages were already deleted.
	 */
	public static void saveProfiles(Context context,
			ArrayList<NotificationProfile> arrayList) {
		if (context == null || arrayList == null || arrayList.size() <= 0) {
			return;
		}
		try {
			// first check overflow and delete
			long size = MedicalServiceMessageDB.getInstance().getMessageCount();
			// Makes room so that stored plus incoming stays at or below 100. For example, 95
			// stored and 10 incoming gives an overflow of 5, so the first 5 messages returned by
			// getMessagesByPushTime are deleted.
			long overflowSize = size + arrayList.size() - 100L;
			if (overflowSize > 0) {
				List<MedicalServiceMessage> messagesNeedToDelete = MedicalServiceMessageDB
						.getInstance().getMessagesByPushTime();
				// Math.min keeps subList within bounds when fewer messages are stored than the
				// overflow count.
				int deleteSize = Math.min((int) overflowSize,
						messagesNeedToDelete.size());
				MedicalServiceMessageDB.getInstance().deleteMessages(
						messagesNeedToDelete.subList(0, deleteSize));
			}

			// start saving
			List<MedicalServiceMessage> storedMessages = MedicalServiceMessageDB
					.getInstance().getMessagesByPushTime();
			Collections.sort(arrayList, new NotificationProfileSortTimeComp());
			ArrayList<MedicalServiceMessage> messageList = new ArrayList<>();
			String msgCenterTitle = context.getResources().getString(
					R.string.msg_medical_service);

			// A profile is skipped when its mid matches a stored messageID. Matches are not
			// checked within the incoming list itself.
			for (NotificationProfile profile : arrayList) {
				boolean exist = false;
				for (MedicalServiceMessage storedMessage : storedMessages) {
					if (storedMessage.messageID == profile.mid) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					MedicalServiceMessage message = new MedicalServiceMessage();
					message.messageID = profile.mid;
					// New messages start unread. The profile's creation time becomes pushTime, and
					// dat becomes the summary.
					message.isRead = 0;
					message.pushTime = profile.gmtCreated;
					message.content = profile.content;
					message.title = profile.tit;
					message.summary = profile.dat;
					message.extData = profile.extParams;
					messageList.add(message);
				}
			}
			MedicalServiceMessageDB.getInstance().saveMessages(messageList);

			// refresh ui
			NotificationProfile notificationProfile = arrayList.get(0);
			int unreadCount = getUnreadCount(context);
			MsgModuleControll.notifyMessage(context,
					notificationProfile.imgUrl, msgCenterTitle,
					16, 0L,
					notificationProfile.dat, unreadCount,
					notificationProfile.gmtCreated);
			MsgModuleControll.broadcastUnreadMessageItem(context,
					notificationProfile.action, unreadCount,
					notificationProfile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any database failure is hidden and returned as null.
	 */
	public static MedicalServiceMessage getLatestMessage(Context context) {
		try {
			return MedicalServiceMessageDB.getInstance().getLastMessage();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Failures return 0. The long count is narrowed to int.
	 */
	public static int getUnreadCount(Context context) {
		try {
			long unreadCount = MedicalServiceMessageDB.getInstance()
					.getUnreadCount();
			return (int) unreadCount;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The steps run in order inside a single try, so a failure skips the remaining ones, for
	 * example leaving the badge stale.
	 */
	public static void resetMessageState(Context context) {
		try {
			MessageDatabase.getInstance().messageQueueItemDao()
					.updateCount(0, 16);
			MsgModuleControll.refreshUnreadBadge(context);
			Helper.showPushNotificationsByType(context, 21);
			MessageManager.removeLatestMsgByAction(context,
					String.valueOf(1052));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the "MedicalMessageList" page with no parameters.
	 */
	public static void openMessageList(Context context) {
		MsgListModulePageWrapper pageWrapper = new MsgListModulePageWrapper();
		pageWrapper.openPage(context, "MedicalMessageList", null);
	}
}
