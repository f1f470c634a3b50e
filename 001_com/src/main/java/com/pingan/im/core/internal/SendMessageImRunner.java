/*
 * Builds one outgoing chat message from a MessageIm and hands it to the XMPP client, as a
 * Runnable. run first fills in missing ids on the passed MessageIm itself, so the caller's object
 * is changed. It then uploads any attachment through ImNetManager and packs the text or upload
 * result, plus a JSON feature map, into a PajkMessage that is sent as JSON. When the client is
 * null or not connected, it asks ImService to reconnect instead, and this run ends without
 * sending.
 */
package com.pingan.im.core.internal;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.im.core.ImNetManager;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.internal.xmpp.XmppClient;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.UserIMUtil;

import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.JsonMapper;
import org.fentanex.util.Log;

public class SendMessageImRunner implements Runnable {

    private static final String TAG = SendMessageImRunner.class.getSimpleName();

    private MessageIm messageImToSend;
    private XmppClient pXmppClient;
    private Context appContext;

    public SendMessageImRunner(MessageIm msg, Context context, XmppClient client) {
        messageImToSend = msg;
        appContext = context;
        pXmppClient = client;
    }

    @Override
    public void run() {
        Log.d(TAG,"msg sending. msgType:"+messageImToSend.getMsgType()+" type:"+messageImToSend.type);
        // Order matters: chatId is defaulted from toId before toId is replaced by realDoctorId, so
        // chatId keeps the first recipient. Example: toId 100, realDoctorId 200 and chatId 0 give
        // chatId 100 and toId 200, and later entranceDoctorId "100" with flag 1.
        if (messageImToSend.chatId <= 0) {
            messageImToSend.chatId = messageImToSend.toId;
        }
        if (messageImToSend.fromId <= 0) {
            messageImToSend.fromId = UserIMUtil.getUserId();
        }
        if (messageImToSend.realDoctorId > 0) {
            messageImToSend.toId = messageImToSend.realDoctorId;
        }
        // The upload is called for every message, text included; its result becomes the content
        // only when msgType is not 1.
        String uploadResult = getImSDK().tfsUploadFile(messageImToSend);
        try {
            // non-text messages need an uploaded file name as content
            if (messageImToSend.msgType != 1 && TextUtils.isEmpty(uploadResult)) {
                return;
            }
            PajkMessage pajkMessage = new PajkMessage();
            pajkMessage.action = 1;
            PajkMessage.PajkData data = new PajkMessage.PajkData();
            switch (messageImToSend.msgType) {
                case 1:
                    data.content = messageImToSend.msgText;
                    break;
                default:
                    data.content = uploadResult;
                    break;
            }
            data.fromId = messageImToSend.fromId;
            data.toId = messageImToSend.toId;
            data.id = messageImToSend.msgId;
            data.subType = messageImToSend.msgType;
            data.gmtCreate = System.currentTimeMillis();
            // Any type other than 4 is sent as 2.
            if(messageImToSend.type == 4) {
                data.type = 4;
            }
            else {
                data.type = 2;
            }

            PajkMessage.Feature feature = new PajkMessage.Feature();
            // Only msgType 2 and 3 add a media entry: 2 stores audioLength as a string under
            // "1002", and 3 stores imageScale under "1001".
            switch(messageImToSend.msgType) {
                case 2:
                    feature.put("1002", String.valueOf(messageImToSend.audioLength));
                    break;
                case 3:
                    feature.put("1001",messageImToSend.imageScale);
                    break;
            }

            if(!TextUtils.isEmpty(messageImToSend.nickName)) {
                feature.put("c1",messageImToSend.nickName);
            }
            if(!TextUtils.isEmpty(messageImToSend.userIconUrl)) {
                feature.put("c2",messageImToSend.userIconUrl);
            }

            if (!TextUtils.isEmpty(messageImToSend.uuid)) {
                feature.put("uuid", messageImToSend.uuid);
            }
            if (messageImToSend.resendFlag != 0) {
                feature.put("resendFlag",messageImToSend.resendFlag+"");
            }
            // chatId is zero here only when it was not positive and toId was zero, because the
            // step at the top copied toId into it.
            if (messageImToSend.chatId != 0) {
                feature.put("entranceDoctorId",String.valueOf(messageImToSend.chatId));
            }

            data.feature = JsonMapper.pojo2json(feature);

            if (messageImToSend.realDoctorId > 0) {
                data.flag = 1;//真实医生
            }

            pajkMessage.data = data;
            HashMap<String, String> msgOtherInfo = new HashMap<String, String>();
            //put msgType to msgOtherInfo
            msgOtherInfo.put("msgType", data.type + "");
            if (pXmppClient != null && pXmppClient.isConnected()) {
                pXmppClient.send(
                        JsonMapper.pojo2json(pajkMessage),
                        String.valueOf(messageImToSend.toId),
                        String.valueOf(messageImToSend.msgId),
                        null,
                        messageImToSend.resource,
                        msgOtherInfo);
            } else {
                // This run ends without sending; only a reconnect is started.
                ImService.imConnectAgain(appContext);
            }
        } catch (Exception e) {
            // Failures while building or sending are logged and not rethrown, so the thread
            // running this keeps going.
            Log.w(TAG, e.toString(), e);
        }
    }

    private ImNetManager getImSDK() {
        return ImNetManager.getInstance();
    }

}
