/*
 * Relays send-status changes of chat messages to JavaScript. addResultObserver builds one
 * RNMessageStateListener on first use and registers it with RNIMServiceImpl; removeResultObserver
 * and onDestroy both unregister it. On each state change, the listener loads the stored message by
 * uuid. On the main thread it then emits a SendChatMessageResultNotification event whose map holds
 * the status and the date, plus the message id and uuid when they are present.
 */
package com.pingan.papd.medrn.impl.im;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNSendDoctorChatMessageResultObserver;
import com.pingan.papd.medrn.impl.inter.RNIMServiceImpl;
import com.pingan.papd.medrn.impl.inter.RNMessageStateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class RNSendDoctorChatMessageResultObserverImpl implements RNSendDoctorChatMessageResultObserver {

    private RNMessageStateListener stateListener;


    @Override
    public void operation(ReactContext context, String purpose, Object... args) {

    }

    @Override
    public void onDestroy(ReactContext context) {
        RNIMServiceImpl.getInstance().removeStateListener(stateListener);

    }

    @Override
    public void initialize(ReactContext context) {

    }

    @Override
    public void addResultObserver(final ReactContext context) {
        if (stateListener == null) {
            stateListener = new RNMessageStateListener() {
                @Override
                public void onMessageStateChanged(String uuid, final long messageId, final int status, final long date) {
                    // The uuid in the event comes from the loaded message, not from the callback
                    // argument, so it is left out when the lookup yields null. A failed lookup
                    // reaches the empty error consumer, and no event is sent.
                    ConsultImClient.get().newLocalMessageClient().loadMessageImByUuId(uuid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImMessage>() {
                        @Override
                        public void accept(ImMessage message) throws Exception {
                            WritableMap params = Arguments.createMap();
                            // Only status 1 adds the message id, which is sent as a decimal string
                            // (9876 becomes "9876"). The date is also sent as a string.
                            if (status == 1) {
                                params.putString("IM_NOTIFICATION_SENT_MESSAGE_RESULT_MESSAGE_ID_KEY", messageId + "");
                            }
                            if (message != null) {
                                params.putString("IM_NOTIFICATION_SENT_MESSAGE_RESULT_UUID_KEY", message.getUuid());
                            }
                            params.putInt("IM_NOTIFICATION_SENT_MESSAGE_RESULT_STATUS_KEY", status);
                            params.putString("IM_NOTIFICATION_SENT_MESSAGE_RESULT_DATE", String.valueOf(date));
                            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SendChatMessageResultNotification", params);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }
            };

        }
        // Registers on every call, including repeated calls that reuse the existing listener.
        RNIMServiceImpl.getInstance().addStateListener(stateListener);
    }

    @Override
    public void removeResultObserver(ReactContext context) {
        RNIMServiceImpl.getInstance().removeStateListener(stateListener);
    }
}
