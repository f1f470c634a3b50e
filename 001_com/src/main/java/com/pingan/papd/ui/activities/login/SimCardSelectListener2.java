/*
 * Reacts to a SIM-slot pick in SmsPopupWindow by sending the activity's upstream SMS text to its
 * upstream number through the chosen slot. It then marks the activity as waiting, shows the
 * waiting dialog and starts the retry checker with a 5 s delay. simSlots, whose items are
 * JKSMSManager.SimSlotInfo matched to popup positions, and activity must both be set first.
 */
package com.pingan.papd.ui.activities.login;

import android.os.Build;
import android.widget.Toast;

import com.framework.bricks.components.utils.JKSMSManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.widget.SmsPopupWindow;

import java.util.ArrayList;

class SimCardSelectListener2 implements SmsPopupWindow.OnSimCardSelectedListener {
    ArrayList simSlots;
    SMSLoginActivity activity;
    @Override
    public void onSimCardSelected(int position) {
        try {
            // A bad position throws before anything is sent and reaches the generic failure toast.
            JKSMSManager.SimSlotInfo simSlotInfo = (JKSMSManager.SimSlotInfo) simSlots.get(position);
            activity.smsManager.sendSmsBySlot(simSlotInfo.slotId, activity.upSmsPhoneNumber, null, activity.smsContent, 0);
            activity.isWaitingResponse = true;
            activity.showLoadingDialogWithLightStatus(activity.getString(R.string.dlg_msg_waiting_server_response), -1);
            activity.startUpSmsCheckerTimer(5000);
        } catch (SecurityException securityException) {
            ThrowableExtension.printStackTrace(securityException);
            // Permission failures pick their message by API level: 23 and below get one text,
            // newer versions another.
            if (Build.VERSION.SDK_INT <= 23) {
                Toast.makeText(activity.activityContext, R.string.login_send_sms_no_permission2, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.activityContext, R.string.login_send_sms_no_permission, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception localException) {
            ThrowableExtension.printStackTrace(localException);
            Toast.makeText(activity.activityContext, R.string.login_sms_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
