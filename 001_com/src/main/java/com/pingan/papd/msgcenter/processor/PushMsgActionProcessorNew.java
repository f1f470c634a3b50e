/*
 * Forwards new-format push messages to the message module's PushMessageHandler as a raw JSON
 * string from the intent. This happens only when needLogin() reports false; otherwise the push is
 * dropped.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.modulemessage.message.PushMessageHandler;

public class PushMsgActionProcessorNew implements IActionProcessor {
    @Override
    public boolean matchesAction(String action) {
        return "action_msg_from_push_new".equalsIgnoreCase(action);
    }

    @Override
    public void process(Context context, Intent intent) {
        if (!MobileApiConfig.GetInstant().needLogin()) {
            String dataJson = intent.getStringExtra("extras_coreservice_push_msg_data");
            PushMessageHandler.handlePushMessage(context, dataJson);
        }
    }
}
