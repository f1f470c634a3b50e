/*
 * Serializable description of one push notification, built either from a received PushMsgData or
 * from an IM message. Both factories use the title as the ticker, set closeTime to -1 and extra to
 * null, and leave notifyId at 0 for the caller to assign.
 */
package com.ixrovo.modulemessage.notification;

import com.ixrovo.modulemessage.im.IMMessageModel;
import com.ixrovo.modulemessage.message.model.PushMsgData;

import java.io.Serializable;

public class PushNotificationInfo implements Serializable {

	public long action;
	public int notifyId;
	public String icon;
	public String title;
	public String summary;
	public String ticker;
	public long receiveTime;
	public long closeTime;
	public Object extra;
	public PushMsgData msgData;

	public static PushNotificationInfo fromPushMsgData(PushMsgData pushMsgData) {
		PushNotificationInfo pushInfo = new PushNotificationInfo();
		pushInfo.action = pushMsgData.action;
		pushInfo.icon = pushMsgData.extra_icon;
		pushInfo.title = pushMsgData.tit;
		pushInfo.summary = pushMsgData.dat;
		pushInfo.receiveTime = pushMsgData.receiveTime;
		pushInfo.ticker = pushMsgData.tit;
		pushInfo.msgData = pushMsgData;
		pushInfo.closeTime = -1;
		pushInfo.extra = null;

		return pushInfo;
	}

	/**
	 * 根据IM消息生成推送消息
	 */
	public static PushNotificationInfo fromIMMessageModel(IMMessageModel msgModel) {
		PushMsgData pushMsgData = new PushMsgData();
		pushMsgData.dat = msgModel.msg_summary;
		pushMsgData.extra_operationContent = msgModel.msg_box_jump_schema;
		// IM messages get type 900000, one of the types PushNotificationClickHandler routes, so
		// tapping them opens msg_box_jump_schema.
		pushMsgData.extra_msgType = 900000;
		// A msg_type of 1 maps to action 1 and 2 maps to action 4; any other type leaves action at
		// 0.
		if (msgModel.msg_type == 1) {
			pushMsgData.action = 1;
		} else if (msgModel.msg_type == 2) {
			pushMsgData.action = 4;
		}

		PushNotificationInfo pushInfo = new PushNotificationInfo();
		// Here action is the hash of the box code, not the PushMsgData action, so messages from
		// the same box get the same value; msg_box_code must not be null.
		pushInfo.action = msgModel.msg_box_code.hashCode();
		pushInfo.icon = "";
		pushInfo.title = msgModel.msg_box_name;
		pushInfo.summary = msgModel.msg_summary;
		pushInfo.receiveTime = msgModel.msg_time;
		pushInfo.ticker = msgModel.msg_box_name;
		pushInfo.msgData = pushMsgData;
		pushInfo.closeTime = -1;
		pushInfo.extra = null;

		return pushInfo;
	}
}
