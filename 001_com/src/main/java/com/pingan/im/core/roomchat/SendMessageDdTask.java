/*
 * Builds one outgoing room message and sends it over XMPP, running on the serial send executor of
 * RoomChatImpl. It fills in a missing sender, uploads any attached file, and packs the content and
 * extra fields into a JSON payload with a JSON feature map inside it. It hands the payload to the
 * client only if that client is connected.
 */
package com.pingan.im.core.roomchat;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.im.core.ImNetManager;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.internal.xmpp.XmppManager;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.UserIMUtil;

import java.util.HashMap;

import org.fentanex.util.JsonMapper;
import org.fentanex.util.Log;

public class SendMessageDdTask implements Runnable {

	private RoomChatImpl mRoomChatImpl;
	private XmppManager pXmppClient;

	private MessageDd messageDdToSend;

	private Context appContext;

	private static final String TAG = SendMessageDdTask.class.getSimpleName();

	public SendMessageDdTask(MessageDd msg, RoomChatImpl impl) {
		this.messageDdToSend = msg;
		this.mRoomChatImpl = impl;
		this.appContext = impl.mImService;
		// The client is captured here, so a client replaced later by a re-init is not the one this
		// task uses.
		this.pXmppClient = impl.mXmppClient;
	}

	@Override
	public void run() {
		Log.d(TAG, "msg sending. type:" + messageDdToSend.getMsgType());

		if (messageDdToSend.fromId <= 0) {
			messageDdToSend.fromId = UserIMUtil.getUserId();
		}

		// The upload is requested for every message. For type 1 text its result is ignored and the
		// text itself is sent.
		String uploadFileName = getImSDK().tfsUploadFile(messageDdToSend, false);
		// 不是文字类型，文件上传失败
		if (messageDdToSend.msgType != 1 && TextUtils.isEmpty(uploadFileName)) {
			return;
		}

		try {
			PajkMessage pojoToSend = new PajkMessage();
			pojoToSend.action = 2;
			PajkMessage.PajkData data = new PajkMessage.PajkData();
			switch (messageDdToSend.msgType) {
			case 1:
				data.content = messageDdToSend.msgText;
				break;
			default:
				data.content = uploadFileName;
				break;
			}

			data.fromId = messageDdToSend.fromId;
			data.groupId = messageDdToSend.chatId;
			data.id = messageDdToSend.msgId;
			// The payload type is fixed at 3 and the message type goes into subType. The same 3 is
			// sent below as msgType.
			data.type = 3;
			data.subType = messageDdToSend.msgType;
			data.gmtCreate = System.currentTimeMillis();

			PajkMessage.FeatureMap map = new PajkMessage.FeatureMap();
			// Type 2 adds the audio length and type 3 adds the image scale. The c1, c2, c4, uuid
			// and resendFlag keys below are added only when set.
			switch (messageDdToSend.msgType) {
			case 2:
				map.put("1002", String.valueOf(messageDdToSend.audioLength));
				break;
			case 3:
				map.put("1001", messageDdToSend.imageScale);
				break;
			default:
				break;
			}

			//直播间消息
			if (!TextUtils.isEmpty(messageDdToSend.nickName)) {
				map.put("c1", messageDdToSend.nickName);
			}

			if (!TextUtils.isEmpty(messageDdToSend.userIconUrl)) {
				map.put("c2", messageDdToSend.userIconUrl);
			}

			if (messageDdToSend.liveMessageAuthority != null) {
				map.put("c4", messageDdToSend.liveMessageAuthority);
			}

			if (!TextUtils.isEmpty(messageDdToSend.uuid)) {
				map.put("uuid", messageDdToSend.uuid);
			}

			if (messageDdToSend.resendFlag != 0) {
				map.put("resendFlag", "" + messageDdToSend.resendFlag);
			}

			data.feature = JsonMapper.pojo2json(map);
			pojoToSend.data = data;
			HashMap<String, String> messageMap = new HashMap<String, String>();
			messageMap.put("msgType", "" + data.type);

			// When the client is not connected, the message is neither sent nor kept; only a
			// reconnect is requested. Errors are logged and swallowed.
			if (pXmppClient != null && pXmppClient.isConnected()) {
				pXmppClient.sendGroup(JsonMapper.pojo2json(pojoToSend), "" + messageDdToSend.chatId, "" + messageDdToSend.msgId, null, messageMap);
			} else {
				// try reconnect
				if (pXmppClient != null) {
					pXmppClient.connect(true);
				}
			}

		} catch (Exception e) {
			Log.w(TAG, e.toString(), e);
		}

	}

	private ImNetManager getImSDK() {
		return ImNetManager.getInstance();
	}

}
