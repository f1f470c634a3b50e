/*
 * Publishes a finished notify message once the earlier steps have filled it in. parser first
 * serializes the built message and broadcasts it for the message box. Then, only for messages that
 * are not offline, it may show the global message dialog and sends a new-message broadcast. It
 * calls preformNextParser in every case. Each broadcast intent is also handed to the client's
 * message notify callback when one is registered, after that intent has been sent.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.notify.MessageDialogWrapper;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.NotifyMessage;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.im.core.xmpp.util.SystemUtils;

import org.fentanex.util.JsonMapper;

public class BuildAndNotifyMessageParser extends NotifyMessageParser<NotifyMessageContext> {
    @Override
    public void parser(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "BuildAndNotifyMessageParser... ");
        sendNotifyMessage(context);
        preformNextParser(context);
    }

    /**
     * 新建消息通知
     */
    private void sendNotifyMessage(NotifyMessageContext context) {
        onMessage2NotifyAndMsgBox(context);
        if (!context.isOfflineMessage()) {
            checkGlobalMessageDialog(context);
            onNotifyNewMessage(context.getImMessage());
        }
    }

    /**
     * show global message dialog
     */
    private void checkGlobalMessageDialog(NotifyMessageContext context) {
        NotifyMessage notifyMessage = context.getNotifyMessage();

        String msgBoxJumpSchema = notifyMessage.getMsgBoxJumpSchema();
        boolean isShowGlobalMessageDialog = notifyMessage.isShowGlobalMessageDialog();

        LogUtils.log2File("MessageNotifyManager",
                "BuildAndNotifyMessageParser checkGlobalMessageDialog isShowGlobalMessageDialog=" + isShowGlobalMessageDialog +
                        ",----jumpLink=" + msgBoxJumpSchema);

        // The dialog is shown only when the notify message asks for it, and the jump schema is
        // passed on unchanged, whatever value it holds.
        if (isShowGlobalMessageDialog) {
            MessageDialogWrapper.showMessageDialog(ApplicationWrapper.getContext(), msgBoxJumpSchema);
        }
    }

    private static void onNotifyNewMessage(ImMessage imMessage) {
        LogUtils.log2File("MessageNotifyManager", "BuildAndNotifyMessageParser onNotifyNewMessage");

        // Carries the chat id, message id and sender type so receivers can find the message; the
        // part extra is always 0, and the callback receives this same intent after the local
        // broadcast.
        Intent intent = new Intent("INTENT_ACTION_ON_SYNC_NEW_MSG");
        intent.putExtra("INTENT_EXTRA_FROM_ID", imMessage.chatId);
        intent.putExtra("INTENT_EXTRA_MSG_ID", imMessage.msgId);
        intent.putExtra("intent_extra_msg_from_type", imMessage.fromType);
        intent.putExtra("INTENT_EXTRA_PART", 0);
        intent.setPackage(ApplicationWrapper.getContext().getPackageName());
        ApplicationWrapper.sendLocalBroadcast(intent);
        if (ConsultImClient.get().getMessageNotifyCallback() != null) {
            ConsultImClient.get().getMessageNotifyCallback().onNotifyNewMessage(intent);
        }
    }

    /**
     * Serializes the notify message to json and broadcasts it for the message box.
     */
    public static void onMessage2NotifyAndMsgBox(final NotifyMessageContext context) {

        // build() produces the object serialized here; if serialization yields null or an empty
        // string, no broadcast is sent and the callback is not called.
        String notifyMsgJson = JsonMapper.pojo2json(context.getNotifyMessage().build());

        LogUtils.log2File("MessageNotifyManager", "BuildAndNotifyMessageParser onMessage2NotifyAndMsgBox notifyMsgJson=" + notifyMsgJson);

        if (!TextUtils.isEmpty(notifyMsgJson)) {

            String pkgName = SystemUtils.getPackageName(ApplicationWrapper.getContext());
            // The action is prefixed with the app's package name, so a package p gives the action
            // p.ACTION_IM_MSG_NOTIFY, and setPackage restricts delivery to this app's own package.
            Intent intent = new Intent(pkgName + ".ACTION_IM_MSG_NOTIFY");
            intent.putExtra("extra_im_msg_json", notifyMsgJson);
            intent.putExtra("extra_package_name", pkgName);
            intent.setPackage(ApplicationWrapper.getContext().getPackageName());
            ApplicationWrapper.sendBroadcast(intent);
            if (ConsultImClient.get().getMessageNotifyCallback() != null) {
                ConsultImClient.get().getMessageNotifyCallback().onMessage2NotifyAndMsgBox(intent);
            }
        }

    }
}
