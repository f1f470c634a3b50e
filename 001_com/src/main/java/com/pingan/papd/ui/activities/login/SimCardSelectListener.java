/*
 * Handles a SIM-slot choice from SmsPopupWindow by sending the upstream SMS through that slot and
 * arming the activity's retry checker. Both fields must be set before the callback fires. simSlots
 * holds JKSMSManager.SimSlotInfo items indexed by popup position, and activity supplies the
 * number, text and SMS manager.
 */
package com.pingan.papd.ui.activities.login;

import android.os.Build;
import android.widget.Toast;

import com.framework.bricks.components.utils.JKSMSManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.widget.SmsPopupWindow;

import java.util.ArrayList;

class SimCardSelectListener implements SmsPopupWindow.OnSimCardSelectedListener {
    ArrayList simSlots;
    SMSLoginActivity activity;
    @Override
    public void onSimCardSelected(int position) {
        try {
            // An out-of-range position throws and lands in the generic catch, so nothing is sent.
            JKSMSManager.SimSlotInfo simSlotInfo = (JKSMSManager.SimSlotInfo) simSlots.get(position);
            activity.smsManager.sendSmsBySlot(simSlotInfo.slotId, activity.upSmsPhoneNumber, null, activity.smsContent, 0);
            activity.isWaitingResponse = true;
            activity.showLoadingDialogWithLightStatus(activity.getString(R.string.dlg_msg_waiting_server_response), -1);
            // Checking starts after 5 s here, against 10 s after the default-path send.
            activity.startUpSmsCheckerTimer(5000);
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
            // A missing SMS permission shows one message on API 23 and below and another above it.
            if (Build.VERSION.SDK_INT <= 23) {
                Toast.makeText(activity.activityContext, R.string.login_send_sms_no_permission2, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.activityContext, R.string.login_send_sms_no_permission, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
            Toast.makeText(activity.activityContext, R.string.login_sms_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
