/*
 * Turns a group-chat message (DD action) into a MessageDd, publishes it as a GroupChatMessage
 * event, then sends a group acknowledgement carrying the status codes gathered so far. Fields are
 * taken from the message data, and content is mapped by sub-type. Extra attributes such as image
 * scale, audio length, sender name, icon and authority come from the JSON feature map. A failure
 * in the feature step is only recorded as a status code, so the event and the ack still go out.
 */
package com.pingan.im.core.internal.parser;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.consult.im.internal.AckStatus;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.LiveMessageAuthority;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.roomchat.event.GroupChatMessage;
import com.pingan.im.core.util.UserIMUtil;

import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.JsonMapper;

public class DdMessageParser extends BaseParserImpl<WrapperPacket> {

    DdMessageParser(ParserContext parserContext) {
		super(parserContext);
	}

	@Override
	public boolean parser(WrapperPacket packet) {
		// The message is read before the action check, so the packet must already hold parsed
		// data; CoreMessageParser only runs the chain when that data is non-null.
		PajkMessage pajkMessage = packet.getPajkMessage();
		packet.toMessage();
		if (pajkMessage.action != CoreMessageParser.ACT_DD)
		    return false;

		PajkMessage.PajkData data = pajkMessage.data;
		MessageDd dd = new MessageDd();
		dd.msgId        = data.id;
		dd.fromId       = data.fromId;
        dd.type         = data.type;
		if (UserIMUtil.getUserId() == data.fromId) {    // fromId就是自己的user Id
		    dd.setUserType(1);
		} else {
	        dd.setUserType(0);
		}

        dd.chatId       = data.groupId;

		// Sub-type 1 is text, 2 is audio and 3 is image. Audio and image content gets a URL
		// prefix, and audio not sent by the current user is flagged as new. Any other sub-type
		// keeps its content as text and its number as the message type.
		switch (data.subType) {
		case 1:
			dd.setMsgText(data.content);
			dd.setMsgType(1);
			break;
		case 2:
			dd.setMsgAudioUrl("tfs://" + data.content);
			dd.setMsgType(2);
			dd.setMsgText(data.attachContent);
			if (dd.getUserType() != 1) {
				dd.setHasNew(1);
			}
			break;
		case 3:
			dd.setMsgImgUrl("tfs://" + data.content);
			dd.setMsgType(3);
			break;
		default:
			dd.setMsgText(data.content);
			dd.setMsgType(data.subType);
			break;
		}

		dd.setStatus(3);
		dd.setMsgSendDate(data.gmtCreate);

		if (!TextUtils.isEmpty(pajkMessage.data.feature)) {
			try {
				PajkMessage.FeatureMap map = JsonMapper.json2pojo(pajkMessage.data.feature, PajkMessage.FeatureMap.class);
				if (map != null) {
					dd.imageScale = map.getString("1001");
					if (map.containsKey("1002")) {
						int audioLength = map.getInt("1002");
						// A negative length is stored as 1, so -5 becomes 1 while 0 and 8 are kept
						// as they are.
						dd.audioLength = audioLength < 0 ? 1 : audioLength;
					}
					if (map.containsKey("c1")) {
						dd.nickName = map.getString("c1");
					}
					if (map.containsKey("c2")) {
						dd.userIconUrl = map.getString("c2");
					}
					if (map.containsKey("c4")) {
						dd.liveMessageAuthority = LiveMessageAuthority.forJson(map.getValue("c4", Map.class));
					}
					if(map.containsKey("uuid")){
			            dd.uuid = map.getString("uuid");
			        }
					dd.isDoctor = map.getInt("isDoctor");
					if (!TextUtils.isEmpty(dd.nickName) && !TextUtils.isEmpty(dd.userIconUrl)) {
						ImUser user = new ImUser();
						user.uId = dd.fromId;
						user.nickName = dd.nickName;
						user.userIconUrl = dd.userIconUrl;
	                } else if (!TextUtils.isEmpty(dd.nickName)) {
	                	ImUser user = new ImUser();
						user.uId = dd.fromId;
						user.nickName = dd.nickName;
	                } else if (!TextUtils.isEmpty(dd.userIconUrl)) {
	                	ImUser user = new ImUser();
						user.uId = dd.fromId;
						user.userIconUrl = dd.userIconUrl;
	                }
				}
			} catch (Exception e) {
				Log.log2File(IParser.TAG, e.toString(), e);
				packet.addAckStatus2List(AckStatus.CODE_404602);
			}
		} else {
		    // A missing feature string gets its own status code, distinct from the one recorded
		    // when parsing fails.
		    packet.addAckStatus2List(AckStatus.CODE_404601);
		}

		// Type 7 messages, and type 5 messages with message type 500, also copy the server sort id
		// onto the message before the event is posted.
		if (dd.type == 7 || (dd.type == 5 && dd.msgType == 500)) {
		    dd.sortId = data.sortId;
		    GroupChatMessage notify = new GroupChatMessage(2, dd);
		    sendMessageEvent(notify);
		} else {
		    try {
		        GroupChatMessage notify = new GroupChatMessage(2, dd);
		        sendMessageEvent(notify);
		    } catch (Exception e) {
		        packet.addAckStatus2List(AckStatus.CODE_404603);
		    }
		}

        sendAck(packet);
        return true;
	}
	
    /**
     * 发送ACK
     * @param wrapperPacket 
     */
    private void sendAck(WrapperPacket wrapperPacket) {
        // The ack is addressed to the group id and carries the current user's id under the groupId
        // key, the message id and the joined status codes.
        String ackString = AckStatus.ackStatus2String(wrapperPacket.getAckStatusList());

        Map<String, String> messageMap   = new HashMap<>();

        HashMap<String, String> propertyMap   = new HashMap<>();
        propertyMap.put("groupId", UserIMUtil.getUserIdStr());
        propertyMap.put("messageId", String.valueOf(wrapperPacket.getPajkMessage().data.id));
        propertyMap.put("statudCode", ackString);
		getXmppManager().sendGroup("ack", String.valueOf(wrapperPacket.getPajkMessage().data.groupId), null, 
		        "urn:ietf:params:xml:ns:messageConsumeACK", propertyMap);
    }
}
