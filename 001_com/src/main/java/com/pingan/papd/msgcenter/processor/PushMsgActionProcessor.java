/*
 * Routes legacy push messages when needLogin() reports false. PushMessageHandler.handleDataPush
 * gets the first chance at each push. Otherwise the push's action code picks the controller that
 * receives it in a new intent under extras_push_data.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.msgcenter.PushMessageHandler;
import com.pingan.papd.msgcenter.controller.MedicalServiceMsgController;
import com.pingan.papd.msgcenter.controller.ServeMesgController;

public class PushMsgActionProcessor implements IActionProcessor {
    @Override
    public boolean matchesAction(String action) {
        return "action_msg_from_push".equalsIgnoreCase(action);
    }

    @Override
    public void process(Context context, Intent intent) {
        if (!MobileApiConfig.GetInstant().needLogin()) {
            DataFromPush dataFromPush = (DataFromPush) intent.getSerializableExtra("extras_coreservice_push_msg_data");
            // A true result means the push was consumed there, so no controller runs.
            if (PushMessageHandler.handleDataPush(context, dataFromPush)) {
                return;
            }
            Intent optionIntent = new Intent();
            optionIntent.putExtra("extras_push_data", dataFromPush);
            // 1002 and 1052 are the same codes as SERVICE_MSG and MEDICAL_SERVICE_MSG in
            // PushAction; any other code does nothing.
            switch (dataFromPush.getAction()) {
                case 1002:
                    new ServeMesgController(context).prepare(optionIntent);
                    break;
                case 1052:
                    new MedicalServiceMsgController(context).prepare(optionIntent);
                    break;
            }
        }
    }
}
