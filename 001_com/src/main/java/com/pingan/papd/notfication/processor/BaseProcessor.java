/*
 * Handles a tapped push notification of one type: accepts compares the notification's notifyType
 * with the subclass's getNotifyType, and process stores the notification, reads its ext value
 * through PushUtil and passes it to handleAction, which reports the click through the subclass's
 * PushAction. Each static helper builds an Intent aimed at MainActivityDispatcher with
 * FLAG_ACTIVITY_NEW_TASK, its own action string and the "form_receiver" flag, so the dispatcher
 * carries out the navigation. dispatchOperation turns a JSON ext value into one of those launches.
 */
package com.pingan.papd.notfication.processor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.notfication.PushAction;
import com.pingan.papd.notfication.PushUtil;
import com.pingan.papd.ui.activities.main.MainActivityDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProcessor implements IProcessor<PushNotification> {

    /**
     * Set by process before handleAction runs, so overrides of handleAction can read the current
     * notification; it holds the last one processed.
     */
    protected PushNotification notification;

    @Override
    public boolean accepts(PushNotification pushNotification) {
        // A null notification maps to -1, so accepts returns false for null unless a subclass
        // reports -1 as its type.
        int notifyType = pushNotification == null ? -1 : pushNotification.notifyType;
        return notifyType == getNotifyType();
    }

    @Override
    public void process(Context context, PushNotification pushNotification) {
        this.notification = pushNotification;
        String pid = PushUtil.getExtValue1(pushNotification);
        handleAction(context, pid);
    }

    /**
     * Logs and returns without reporting when the context is null or the subclass supplies no
     * PushAction; pid is the value extracted in process.
     */
    protected void handleAction(Context context, String pid) {
        if (context == null) {
            PajkLogger.error("BaseProcessor", "onClickAgent()--->: context maybe not null!");
            return;
        }
        PushAction action = getPushAction();
        if (action == null) {
            PajkLogger.error("BaseProcessor", "onClickAgent()--->: pushAction maybe not null! ");
            return;
        }
        action.reportClicked(context, pid);
    }

    protected abstract PushAction getPushAction();

    protected abstract int getNotifyType();

    /**
     * NEW_TASK is needed because the context may not be an Activity; the target intent travels as
     * an extra for the dispatcher to start.
     */
    protected static void startPendingIntent(Context context, Intent intent) {
        Intent newIntent = new Intent(context, MainActivityDispatcher.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setAction("action_start_pending_intent");
        newIntent.putExtra("form_receiver", true);
        newIntent.putExtra("extras_push_pending_intent", intent);
        context.startActivity(newIntent);
    }

    protected static void startSchemeActivity(Context context, String url, boolean isPush, String topbarStatus) {
        Intent newIntent = new Intent(context, MainActivityDispatcher.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setAction("action_execute_scheme");
        newIntent.putExtra("form_receiver", true);
        newIntent.putExtra("extras_push_scheme_url", url);
        newIntent.putExtra("extras_push_scheme_is_push", isPush);
        newIntent.putExtra("extras_push_scheme_topbar_status", topbarStatus);
        context.startActivity(newIntent);
    }

    protected static void startOperateUrl(WebView webView, Context context, String link, boolean isPush) {
        Intent operateUrlIntent = new Intent(context, MainActivityDispatcher.class);
        operateUrlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        operateUrlIntent.setAction("action_operate_url");
        operateUrlIntent.putExtra("form_receiver", true);
        operateUrlIntent.putExtra("extras_push_scheme_url", link);
        operateUrlIntent.putExtra("extras_push_scheme_is_push", isPush);
        context.startActivity(operateUrlIntent);
    }

    /**
     * Expects a JSON object with "operation" and "operationContent"; optString gives an empty
     * string for a missing key, so an absent or unknown operation matches no case and nothing
     * starts. Empty input returns early, and malformed JSON is only printed.
     */
    public static void dispatchOperation(Context context, String extValue) {
        if (TextUtils.isEmpty(extValue)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(extValue);
            String operation = obj.optString("operation");
            String operationContent = obj.optString("operationContent");
            switch (operation) {
                case "LINK_URL":
                    startSchemeActivity(context, operationContent, true, null);
                    break;
                case "SCHEMA_URL":
                    startOperateUrl(null, context, operationContent, true);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
