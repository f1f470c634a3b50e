/*
 * Builds and sends one group message over XMPP. It fills in fromId from the current user if it is
 * unset, asks ImNetManager to upload any attached file, and wraps either the text or the upload
 * result in a PajkMessage that carries a JSON feature map. The result goes to
 * XmppClient.sendGroup. If the client is missing or disconnected, ImService is asked to reconnect
 * instead, and this runner does not send the message.
 */
package com.pingan.im.core.internal;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.im.core.ImNetManager;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.internal.xmpp.XmppClient;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.UserIMUtil;

import java.util.HashMap;

import org.fentanex.util.JsonMapper;
import org.fentanex.util.Log;

/**
 * Sends a group (Dd) message over XMPP.
 */
public class SendMessageDdRunner implements Runnable {
    private static final String TAG = SendMessageDdRunner.class.getSimpleName();

    private MessageDd messageDdToSend = null;
    private Context appContext;
    private XmppClient pXmppClient;

    public SendMessageDdRunner(MessageDd messageToSend, Context appContext, XmppClient xmppClient) {
        this.messageDdToSend = messageToSend;
        this.appContext = appContext;
        this.pXmppClient = xmppClient;
    }

    @Override
    public void run() {
        Log.d(TAG, "msg sending. type:" + messageDdToSend.getMsgType());
        // A fromId of zero or less counts as unset and is replaced with the logged-in user's id
        // before it goes into the payload.
        if (messageDdToSend.fromId <= 0) {
            messageDdToSend.fromId = UserIMUtil.getUserId();
        }
        // The upload is attempted for every message type, including text, but its result is used
        // only for non-text types.
        String content = getImSDK().tfsUploadFile(messageDdToSend);
        // msgType 1 is text; other types need an uploaded file reference
        if (1 == messageDdToSend.msgType
                || (1 != messageDdToSend.msgType && !TextUtils.isEmpty(content))) {
            // The check above reduces to "text, or a non-empty upload result". A non-text message
            // whose upload returns empty is skipped silently, with no error and no reconnect.
            try {
                PajkMessage msg = new PajkMessage();
                msg.action = 2;
                PajkMessage.PajkData data = new PajkMessage.PajkData();
                switch (messageDdToSend.msgType) {
                    case 1:
                        data.content = messageDdToSend.msgText;
                        break;
                    default:
                        data.content = content;
                        break;
                }

                data.fromId = messageDdToSend.fromId;
                data.groupId = messageDdToSend.chatId;
                data.id = messageDdToSend.msgId; // 客户端生成msgId，发送
                data.type = 3;
                data.subType = messageDdToSend.msgType;
                data.gmtCreate = System.currentTimeMillis();
                PajkMessage.Feature feature = new PajkMessage.Feature();
                // Type 2 stores the audio length as a string under "1002", and type 3 stores
                // imageScale under "1001"; other types add no type-specific entry.
                switch (messageDdToSend.msgType) {
                    case 2:
                        feature.put("1002", String.valueOf(messageDdToSend.audioLength));
                        break;
                    case 3:
                        feature.put("1001", messageDdToSend.imageScale);
                        break;

                }
                // Optional entries are added only when non-empty, so missing fields leave their
                // keys out of the JSON.
                if (!TextUtils.isEmpty(messageDdToSend.nickName)) {
                    feature.put("c1", messageDdToSend.nickName);
                }
                if (!TextUtils.isEmpty(messageDdToSend.userIconUrl)) {
                    feature.put("c2", messageDdToSend.userIconUrl);
                }
                if (!TextUtils.isEmpty(messageDdToSend.uuid)) {
                    feature.put("uuid", messageDdToSend.uuid);
                }
                // resendFlag is 0 on a first send, so the key appears only on resends set up by
                // SendFailureCheckRunner.
                if (messageDdToSend.resendFlag != 0) {
                    feature.put("resendFlag", messageDdToSend.resendFlag + "");
                }
                // The feature map is serialized to a JSON string and stored inside data, and the
                // whole message is serialized again for sending, so feature travels as JSON nested
                // inside JSON.
                data.feature = JsonMapper.pojo2json(feature);
                msg.data = data;
                HashMap<String, String> otherInfo = new HashMap<String, String>();
                // data.type is fixed at 3 above, so this entry is always "3".
                otherInfo.put("msgType", data.type + "");
                if (pXmppClient != null && pXmppClient.isConnected()) {
                    pXmppClient.sendGroup(JsonMapper.pojo2json(msg), String.valueOf(messageDdToSend.chatId),
                            String.valueOf(messageDdToSend.msgId), null, otherInfo);
                } else {
                    // Reconnecting does not queue this message; any resend comes from a separate
                    // retry such as SendFailureCheckRunner.
                    ImService.imConnectAgain(appContext);
                }
            } catch (Exception e) {
                // Every exception is logged and swallowed, so the caller never learns that the
                // send failed; the message keeps whatever status it had.
                Log.w(TAG, e.toString(), e);
            }
        }
    }

    private ImNetManager getImSDK() {
        return ImNetManager.getInstance();
    }

}
