/*
 * Chain step that decides whether a message should raise a notification-bar alert, writes that
 * decision into the context's NotifyMessage, and then always passes the context on; while the app
 * is in the foreground with the screen on, it may set a global-message dialog flag instead.
 */
package com.ixrovo.consult.im.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.consult.im.internal.notify.CallbackWhiteMessageManager;
import com.ixrovo.consult.im.msg.ImMessage;

public final class DefaultNotificationBarMessageParser extends NotifyMessageParser<NotifyMessageContext> {
    @Override
    public void parser(NotifyMessageContext context) {
        boolean showNotifyMsg = showNotifyMsg(context);
        // getNotifyMessage does not create an object, so the NotifyMessage must already exist on
        // the context before this parser runs.
        context.getNotifyMessage().is_show_notify_msg(showNotifyMsg);
        preformNextParser(context);
    }

    protected boolean showNotifyMsg(NotifyMessageContext context) {
        ImMessage imMessage = context.getImMessage();
        if (isUserSend(imMessage)) {
            return false;
        }
        // Foreground state is checked before screen state: with actionType 4, the bar shows only
        // in the background, whatever the screen state.
        if (4 == imMessage.actionType) {
            return !ConsultImClient.get().getConsultingStateConfig().isForeground();
        }
        if (ConsultImClient.get().getConsultingStateConfig().isForeground() && Utils.isScreenOn()) {
            return isShowGlobalMessage(context, imMessage);
        }
        return true;
    }

    /**
     * 消息是自己发的
     */
    protected boolean isUserSend(ImMessage imMessage) {
        return 1 == imMessage.userType;
    }


    protected boolean isCustomServicePage() {
        return ConsultImClient.get().getConsultingStateConfig().isCustomServicePage();
    }

    /**
     * 显示Global Message
     */
    protected boolean isShowGlobalMessage(NotifyMessageContext context, ImMessage imMessage) {
        if (ConsultImClient.get().getConsultingStateConfig().isRNConsultingPage()) {
            return false;
        }
        if (!isSupportMessage(imMessage.type, imMessage.msgType)) {
            return false;
        }
        context.getNotifyMessage().show_global_message_dialog(true);
        // Returns false on every path: a supported message gets the dialog flag instead of a bar
        // alert.
        return false;
    }

    private boolean isSupportMessage(int type, int msgType) {
        return CallbackWhiteMessageManager.get().isSupportMessage(type, msgType);
    }
}
