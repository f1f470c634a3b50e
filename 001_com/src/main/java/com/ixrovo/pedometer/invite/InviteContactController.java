/*
 * Does the invite screen's contact loading and invite requests, and reports results to the
 * activity only through handler messages sent with BaseLogicController's sendMessage and
 * sendEmptyMessage. loadPhoneContacts reads device contacts on a single-thread executor and sends
 * code 1 with the converted list, or code 2 when there is nothing. inviteFriend sends the mobile
 * with the current bizCode and from through PedometerApiService. It then sends code 5 or code 6
 * with an InviteFriendReturn. updateParams changes the values that later invites send.
 */
package com.ixrovo.pedometer.invite;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.hm.sdk.android.entity.shopmall.PedometerInviteContact;
import com.ixrovo.hm.sdk.doctor.model.JKContactsModel;
import com.ixrovo.pedometer.invite.contacts.PhoneContactsManager;
import com.ixrovo.pedometer.repository.PedometerApiService;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.exception.ResponseException;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InviteContactController extends BaseLogicController {
    /**
     * With a single thread, repeated loads run one at a time in the order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private String bizCode = null;
    private String from = null;

    public InviteContactController(Context context, Handler handler, String bizCode, String from) {
        super(context, handler);
        this.bizCode = bizCode;
        this.from = from;
    }

    public void updateParams(String bizCode, String from) {
        this.bizCode = bizCode;
        this.from = from;
    }

    /**
     * bizCode and from are read when the call is made, so an earlier updateParams applies.
     * requestId is the adapter position, echoed back in InviteFriendReturn.
     */
    public void inviteFriend(final String moblie, final int requestId) {
        PedometerApiService.inviteContact(moblie, bizCode, from).compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        onInviteSuccess((PedometerInviteContact) object);
                    }

                    public void onInviteSuccess(PedometerInviteContact contact) throws Exception {
                        // A null response sends no message at all.
                        if (contact == null) return;
                        InviteFriendReturn data = new InviteFriendReturn();
                        data.requestId = requestId;
                        data.contact = contact;
                        sendMessage(5, data);
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        onInviteError((Throwable) object);
                    }

                    public void onInviteError(Throwable throwable) throws Exception {
                        // Every error sends what 6. Only ResponseException carries an error code.
                        InviteFriendReturn data = new InviteFriendReturn();
                        data.requestId = requestId;
                        if (throwable instanceof ResponseException) {
                            // Other throwables leave errorCode at 0, which the activity maps to no
                            // toast.
                            data.errorCode = ((ResponseException) throwable).getErrorCode();
                        }
                        sendMessage(6, data);
                    }
                });

    }

    public void loadPhoneContacts() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<PhoneContactsManager.PhoneContacts> phoneContactsList = PhoneContactsManager.getInstance(context).getContacts();
                // An empty or null result from the device sends code 2 with no payload.
                if (phoneContactsList == null || phoneContactsList.isEmpty()) {
                    PajkLogger.log("InviteContact sendMessage fail");
                    sendEmptyMessage(2);
                    return;
                }

                List<JKContactsModel.Api_FRIENDS_Contact> onLineContactsList = PhoneContactsManager.toApiContacts(phoneContactsList);
                // The conversion can still yield an empty list, which is also reported as code 2.
                if(onLineContactsList!=null && onLineContactsList.size() > 0) {
                    PajkLogger.log("InviteContact sendMessage success");
                    sendMessage(1, onLineContactsList);
                } else {
                    PajkLogger.log("InviteContact sendMessage fail");
                    sendEmptyMessage(2);
                }
            }
        });

    }

    /**
     * contact is set only on success, and errorCode only for a ResponseException. Fields left
     * unset keep the Java defaults of null and 0.
     */
    public static class InviteFriendReturn {
        PedometerInviteContact contact;
        int requestId;
        int errorCode;
    }
}
