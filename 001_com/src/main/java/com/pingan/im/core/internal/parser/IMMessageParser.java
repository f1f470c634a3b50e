/*
 * Converts one-to-one chat messages (IM action) into MessageIm records. Certain type/sub-type
 * pairs and anything outside the white list are dropped first. Display attributes are then read
 * from the JSON feature map, and sender or receiver may be rewritten from an entrance doctor id.
 * Content is mapped by sub-type, and the message is then stored, announced and acknowledged.
 * Subclasses reuse the whole flow by overriding handleParse to choose their action and
 * saveMessage2DBAndNotify to change what is done with the result.
 */
package com.pingan.im.core.internal.parser;

import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.consult.im.internal.AckStatus;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ImUtil;
import com.pingan.im.core.util.UserIMUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.fentanex.util.JsonMapper;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

public class IMMessageParser extends BaseParserImpl<WrapperPacket> {
    /**
     * Set on each parse and read by overrides of saveMessage2DBAndNotify. Because it is instance
     * state, parsing two packets at once on the same instance would mix their features.
     */
    PajkMessage.FeatureMap feature;

	IMMessageParser(ParserContext parserContext) {
		super(parserContext);
	}

    /**
     * Hook that decides whether this parser owns the message; the base class claims only the IM
     * action.
     */
    protected boolean handleParse(PajkMessage pajkMessage) {
        return pajkMessage.action == CoreMessageParser.ACT_IM;
    }

	@Override
	public boolean parser(WrapperPacket wrapperPacket) {
		PajkMessage pajkMessage = wrapperPacket.getPajkMessage();
		Message msg = wrapperPacket.toMessage();
		if (!handleParse(pajkMessage)) {
		     return false;
		}

        PajkMessage.PajkData data = pajkMessage.data;
        MessageIm im = new MessageIm();
        // 主动过滤的消息类型
        if (5 == data.type && 10001 == data.subType) {
            // Filtered messages return true so the chain stops, but nothing is stored and no ack
            // is sent.
            Log.log2File(IParser.TAG, "MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
            return true;
        }

        if (5 == data.type && 10006 == data.subType) {
            Log.log2File(IParser.TAG, "MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
            return true;
        }

        // Besides being dropped, this pair also starts a log upload.
        if (5 == data.type && 30001 == data.subType) { // 上传日志
            Log.log2File(IParser.TAG, "MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
            Log.uploadLog(null);
            return true;
        }

        // The white-list check runs after the explicit filters, so those three pairs are dropped
        // even when they are listed.
        if (!ImUtil.inWhiteList(getAppContext(), data.type, data.subType)) {
            Log.log2File(IParser.TAG, "MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
            Log.d(IParser.TAG, "processXmppPacket called 白名单之外的消息:" + data.toString());
            return true;
        }

        // 不沿用上一条消息的feature
        feature = null;
        if (!TextUtils.isEmpty(data.feature)) {
            try {
                feature = JsonMapper.json2pojo(data.feature, PajkMessage.FeatureMap.class);
                if (feature != null) {
                    if (feature.containsKey("1001")) {
                        im.imageScale = feature.getString("1001");
                    }
                    if (feature.containsKey("1002")) {
                        Integer audioLength = feature.getInt("1002");
                        // Lengths that are zero or negative become 1, so 0 or -3 store 1, while 12
                        // stays 12.
                        im.audioLength = (audioLength > 0) ? audioLength : 1;
                    }
                    if (feature.containsKey("c1")) {
                        im.nickName = feature.getString("c1");
                    }
                    if (feature.containsKey("c2")) {
                        im.userIconUrl = feature.getString("c2");
                    }
                    // c3 is read after c1, so when both keys exist the c3 value ends up as the
                    // nick name.
                    if (feature.containsKey("c3")) {
                        im.nickName = feature.getString("c3");
                    }
                    if (feature.containsKey("c5")) {
                        im.messageCategory = feature.getInt("c5");
                    }
                    if (feature.containsKey("uuid")) {
                        im.uuid = feature.getString("uuid");
                    }

                    if (!TextUtils.isEmpty(im.nickName) && !TextUtils.isEmpty(im.userIconUrl)) {
                        ImUser user = new ImUser();
                        user.uId = data.fromId;
                        user.nickName = im.nickName;
                        user.userIconUrl = im.userIconUrl;
                    } else if (!TextUtils.isEmpty(im.nickName)) {
                        ImUser user = new ImUser();
                        user.uId = data.fromId;
                        user.nickName =im.nickName;
                    } else if (!TextUtils.isEmpty(im.userIconUrl)) {
                        ImUser user = new ImUser();
                        user.uId = data.fromId;
                        user.userIconUrl =im.userIconUrl;
                    }

                    // When the isReferral property is "1", the sender is replaced by the
                    // entranceDoctorId from the feature map, or by the locally stored bound doctor
                    // id when that value is zero or negative. A non-numeric value throws here and
                    // is recorded by the catch below, and the remaining steps still run.
                    String isReferral = (String) JivePropertiesManager.getProperty(msg, "isReferral");
                    if("1".equals(isReferral)){
                        long entranceDoctorId = Long.parseLong(feature.getString("entranceDoctorId"));
                        if (entranceDoctorId > 0) {
                            data.fromId= entranceDoctorId;
                        } else {//使用本地保存的绑定医生id
                            data.fromId = UserIMUtil.getBindPersonalDrId();
                        }
                    }
                    else if(feature.containsKey("entranceDoctorId")){
	                    // Without referral, a positive entranceDoctorId replaces the sender of an
	                    // incoming message, or the receiver of a message the current user sent. It
	                    // is read as a double and truncated, so 1234.0 becomes 1234.
	                    long entranceDoctorId = feature.getDouble("entranceDoctorId").longValue();
	                    if(entranceDoctorId > 0){
	                        if (UserIMUtil.getUserId() != data.fromId) {
	                            data.fromId = entranceDoctorId;
	                        } else {
	                            data.toId = entranceDoctorId;
	                        }
	                    }
                    }
                }
            } catch (Exception e) {
                // A feature failure only adds a status code; the message is still built from its
                // data fields.
                Log.log2File(IParser.TAG, e.toString(), e);
                wrapperPacket.addAckStatus2List(AckStatus.CODE_404009);
            }
        }

        // Ids are copied after the feature block so that any entrance doctor substitution made
        // above is included.
        im.msgId = data.id;
        im.toId = data.toId;
        im.fromId = data.fromId;
        im.type = data.type;
        im.fromType = (int) data.flag;
        if (UserIMUtil.getUserId() == data.fromId) {  //数据库中chatId始终存放的是对方id,和userType
            im.setUserType(1);
            im.setChatId(data.toId);
        } else {
            im.setUserType(0);
            im.setChatId(data.fromId);
        }

        // Sub-types 1, 2 and 3 map to text, audio and image; audio from other users is flagged as
        // new.
        switch (data.subType) {
        case 1:
            im.setMsgText(data.content);
            im.setMsgType(1);
            break;
        case 2:
            im.setMsgAudioUrl("tfs://" + data.content);
            im.setMsgType(2);
            if (im.getUserType() != 1) {
                im.setHasNew(1);
            }
            break;
        case 3:
            im.setMsgImgUrl("tfs://" + data.content);
            im.setMsgType(3);
            break;
        // This sub-type skips storage and the ack: the raw feature string is broadcast and the
        // method returns.
        case 60001:
            ArrayList<String> healthMsgs = new ArrayList<>();
            healthMsgs.add(data.feature);
            sendHealthMsgBroadcast(healthMsgs);
            return true;
        default:
            im.setMsgText(data.content);
            im.setMsgType(data.subType);
            break;
        }

        im.setStatus(3);
        im.setMsgSendDate(data.gmtCreate);

        // Storage and notification run before the ack so that their failure codes are included in
        // it.
        saveMessage2DBAndNotify(wrapperPacket, feature, im);
        sendAck(wrapperPacket);
        return true;
	}

	/**
	 * The three steps are independent. A failed insert or a listener exception only adds a status
	 * code, and the broadcast depends only on the packet's broadcast flag.
	 */
	protected void saveMessage2DBAndNotify(WrapperPacket wrapperPacket, final PajkMessage.FeatureMap feature, final MessageIm msgIM) {
        if (wrapperPacket.isSaveDB()) {
            // 写数据库
            if (getImDataManager().addMessageIm(msgIM) == false) {
                Log.log2File(IParser.TAG, "processXmppPacket()--->消息插入失败!msgIM" + "=" + (msgIM != null ? msgIM.toString() : null));
                wrapperPacket.addAckStatus2List(AckStatus.CODE_404010);
            }
        }

        try {
            // 通知全局监听器
            ImCore.getGlobalProcessListener().onReceiveMessageIm(msgIM, false);
        } catch (Exception e) {
            wrapperPacket.addAckStatus2List(AckStatus.CODE_404011);
        }

        if (wrapperPacket.isUserBroadcast()) {
            // 广播新消息
            Intent intent_[] = new Intent[1];
            int index =0;
            intent_[index] = new Intent("INTENT_ACTION_ON_SYNC_NEW_MSG");
            intent_[index].putExtra("INTENT_EXTRA_FROM_ID", msgIM.chatId);
            intent_[index].putExtra("INTENT_EXTRA_MSG_ID", msgIM.msgId);
            intent_[index].putExtra("intent_extra_msg_from_type", msgIM.fromType);
            intent_[index].putExtra("INTENT_EXTRA_PART", 0);
            sendBroadcast(intent_[index]);
        }
    }

	/**
     * 发送患脉消息广播
     * @param json
     */
    private void sendHealthMsgBroadcast(ArrayList<String> json) {
        Log.d(IParser.TAG, "sendHealthMsgBroadcast()--->json=" + json);
        // A null or empty list is only logged, and no broadcast is sent.
        if (json == null || json.size() == 0) {
            Log.log2File(IParser.TAG, "sendHealthMsgBroadcast()--->json is null!");
        } else {
            Intent intent = new Intent("INTENT_ACTION_ON_HEALTH_MSG");
            intent.putStringArrayListExtra("INTENT_EXTRA_MESSAGE", json);
            sendBroadcast(intent);
        }
    }

    /**
     * 发送ACK
     * @param wrapperPacket 
     */
    private void sendAck(WrapperPacket wrapperPacket) {
        // The ack goes to the sender id, which feature parsing may have replaced with an entrance
        // doctor id. It carries the current user id, the message id and the joined status codes.
        String ackString = AckStatus.ackStatus2String(wrapperPacket.getAckStatusList());

        HashMap<String, String> propertyMap   = new HashMap<String, String>();
        propertyMap.put("userId", UserIMUtil.getUserIdStr());
        propertyMap.put("messageId", String.valueOf(wrapperPacket.getPajkMessage().data.id));
        propertyMap.put("statudCode", ackString);
        getXmppManager().send("ack", String.valueOf(wrapperPacket.getPajkMessage().data.fromId), null,
                "urn:ietf:params:xml:ns:messageConsumeACK", null, propertyMap);
    }

}
