/*
 * Walks the user through a chain of confirm dialogs before tagging the account for temporary
 * logout. startFlow takes the list of title and content entries and posts the first one to
 * CancelAccountHandler, and each confirm posts the next entry. A confirm after the last entry
 * sends the user.tagUser request, and its result becomes a success or failure message that shows a
 * toast and, on success, logs the user out. Cancel clears the remaining entries and drops pending
 * messages, which ends the flow. The handler and the dialog callbacks share the entities list,
 * which is consumed from the front as dialogs are shown.
 */
package com.pingan.papd.ui.activities.mine.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.support.ui.dialog.BaseConfirmDialog;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.ixrovo.support.ui.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.utils.Utility;

import java.util.List;

import org.json.JSONObject;

public class CancelAccountEvent {

    private Context context;
    private List<CustomEntity> entities;
    /**
     * Message ids are its hash code plus 0 to 3; with a hash code of 500, 500 shows a dialog, 501
     * sends the request, 502 reports success and 503 reports failure.
     */
    private CancelAccountHandler handler;

    // offsets added to the handler's hash code to form message ids
    int remindWhat = 1;
    int successWhat = 2;
    int failWhat = 3;

    public CancelAccountEvent(Activity context) {
        this.context = context;
        handler = new CancelAccountHandler();
    }

    /**
     * Does nothing for a null or empty list. The list is kept and changed in place, so removing
     * entries also shrinks the caller's list.
     */
    public void startFlow(List<CustomEntity> entities) {
        if (entities != null && entities.size() > 0) {
            this.entities = entities;
            Message msg = new Message();
            msg.what = handler.hashCode();
            Bundle bd = new Bundle();
            bd.putString("title", entities.get(0).title);
            bd.putString("content", entities.get(0).content);
            msg.setData(bd);
            // Removed before sending, so when the message is handled entities.size() counts only
            // the dialogs still to come.
            entities.remove(0);
            handler.sendMessage(msg);
        }
    }


    class CancelAccountHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int hasCode = handler.hashCode();
            if (hasCode == what) {
                // The size after removal picks the tracked show event: 1 for remind, 0 for
                // warning. With two entries, the first dialog tracks remind and the second tracks
                // warning; earlier dialogs in longer lists track nothing.
                if (entities != null && entities.size() == 1) {
                    SPMEventCancelAccount.trackEvent("app.basic_settings.write_off_remind.show");
                } else if (entities != null && entities.size() == 0) {
                    SPMEventCancelAccount.trackEvent("app.basic_settings.write_off_warning.show");
                }
                Bundle bundle = msg.getData();
                String title = bundle.getString("title");
                String content = bundle.getString("content");
                showConfirmDialog(title, content);
            } else if (remindWhat + hasCode == what) {
                // Reached only from onConfirm once no entries remain; it tags the user with
                // userTempLogout set to 1.
                JkRequest requset = new JkRequest.Builder().setApiName("user.tagUser")
                        .addParam("tagName", "userTempLogout")
                        .addParam("tagValue", "1").build();
                ASyncApiRequest.send(requset, new JkCallback() {
                    @Override
                    public void onComplete(int errCode, Object response) {
                        onWriteOffResult(errCode, (JSONObject) response);
                    }

                    public void onWriteOffResult(int errCode, JSONObject response) {
                        // Success needs errCode 0 and a non-null response; anything else is
                        // tracked with the error code and posts the failure id.
                        if (errCode == 0 && response != null) {
                            SPMEventCancelAccount.trackEvent("app.basic_settings.write_off_success");
                            handler.sendEmptyMessage(handler.hashCode() + successWhat);
                        } else {
                            SPMEventCancelAccount.trackEventWithError("app.basic_settings.write_off_failure", errCode + "");
                            handler.sendEmptyMessage(handler.hashCode() + failWhat);
                        }
                    }

                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        return false;
                    }
                });
            } else if (successWhat + hasCode == what) {
                ToastUtil.showToast(context, context.getString(R.string.app_dialog_cancle_account_success));
                // Logs out after the toast, using the context passed to the constructor.
                Utility.logoutUser(context);
            } else if (hasCode + failWhat == what) {
                ToastUtil.showToast(context, context.getString(R.string.app_dialog_cancle_account_fail));
            }
        }
    }

    private void showConfirmDialog(String title, String content) {

        ConfirmDialog.builder(context)
                .setTitle2(title)
                .setMessage(content)
                .setMessageColor(R.string.app_btn_affirm)
                .setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
                    @Override
                    public boolean onCancel() {
                        // Nothing is removed between showing a dialog and clicking it, so these
                        // sizes match the ones tracked when the dialog was shown.
                        if (entities.size() == 1) {
                            SPMEventCancelAccount.trackEvent("app.basic_settings.write_off_remind.cancle");
                        } else if (entities.size() == 0) {
                            SPMEventCancelAccount.trackEvent("app.basic_settings.write_off_warning.cancle");
                        }
                        if (entities != null) {
                            entities.clear();
                        }
                        if (handler != null) {
                            // A null token removes every pending message on this handler, so a
                            // queued dialog or result message is discarded too.
                            handler.removeCallbacksAndMessages(null);
                        }
                        return super.onCancel();
                    }

                    @Override
                    public boolean onConfirm() {
                        if (entities.size() == 1) {
                            SPMEventCancelAccount.trackEvent("app.basic_settings.write_off_remind.confirm");
                        } else if (entities.size() == 0) {
                            SPMEventCancelAccount.trackEvent("app.basic_settings.write_off_warning.confirm");
                        }
                        Message msg = new Message();
                        // If entries remain, the next one is posted as a dialog message and
                        // removed; otherwise the request id is posted. With two entries, the first
                        // confirm shows the second dialog and the second confirm sends the
                        // request.
                        if (entities.size() > 0) {
                            msg.what = handler.hashCode();
                            Bundle bd = new Bundle();
                            bd.putString("title", entities.get(0).title);
                            bd.putString("content", entities.get(0).content);
                            msg.setData(bd);
                            entities.remove(0);
                        } else {
                            msg.what = handler.hashCode() + remindWhat;
                        }
                        handler.sendMessage(msg);
                        return super.onConfirm();

                    }
                }).create();

    }

    /**
     * Text for one dialog; startFlow and onConfirm read title and content in list order.
     */
    public static class CustomEntity {
        public String title;
        public String content;
    }
}
