package com.framework.bricks.components.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the sign-in SMS (upstream SMS) from the phone, through the default SIM, a chosen SIM slot
 * or a subscription.
 */
public class JKSMSManager {
    public static final String ACTION_SMS_SENT = "com.framework.bricks.action.SMS_SENT";

    /** A SIM the phone holds. */
    public static class SimSlotInfo {
        public int slotId;
        public int subscriptionId;
        public String displayName;
    }

    private final Context context;

    public JKSMSManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The active SIMs (needs READ_PHONE_STATE; an empty list without it).
     */
    public ArrayList<SimSlotInfo> getSimSlots() {
        ArrayList<SimSlotInfo> slots = new ArrayList<SimSlotInfo>();
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> infos = manager == null ? null : manager.getActiveSubscriptionInfoList();
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    SimSlotInfo slot = new SimSlotInfo();
                    slot.slotId = info.getSimSlotIndex();
                    slot.subscriptionId = info.getSubscriptionId();
                    slot.displayName = String.valueOf(info.getDisplayName());
                    slots.add(slot);
                }
            }
        } catch (SecurityException e) {
            // no permission: no SIM list
        }
        return slots;
    }

    public void sendSms(String destination, String text) {
        send(SmsManager.getDefault(), destination, null, text, 0);
    }

    /**
     * requestCode: the request code of the "sent" broadcast (ACTION_SMS_SENT).
     */
    public void sendSmsWithSubscription(int subscriptionId, String destination, String serviceCenter, String text, int requestCode) {
        send(SmsManager.getSmsManagerForSubscriptionId(subscriptionId), destination, serviceCenter, text, requestCode);
    }

    public void sendSmsBySlot(int slotId, String destination, String serviceCenter, String text, int requestCode) {
        for (SimSlotInfo slot : getSimSlots()) {
            if (slot.slotId == slotId) {
                sendSmsWithSubscription(slot.subscriptionId, destination, serviceCenter, text, requestCode);
                return;
            }
        }
        send(SmsManager.getDefault(), destination, serviceCenter, text, requestCode);
    }

    private void send(SmsManager manager, String destination, String serviceCenter, String text, int requestCode) {
        Intent sent = new Intent(ACTION_SMS_SENT).setPackage(context.getPackageName());
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, requestCode, sent, PendingIntent.FLAG_IMMUTABLE);
        manager.sendTextMessage(destination, serviceCenter, text, sentIntent, null);
    }
}
