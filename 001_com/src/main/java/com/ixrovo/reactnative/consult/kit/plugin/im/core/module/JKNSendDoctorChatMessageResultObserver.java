package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNSendDoctorChatMessageResultObserver;

/**
 * 监听消息发送结果
 */

public class JKNSendDoctorChatMessageResultObserver extends BasicMedicJavaModule <RNSendDoctorChatMessageResultObserver>{
    public static final String RN_NAME = "JKNSendDoctorChatMessageResultObserver";
    RNSendDoctorChatMessageResultObserver sendDoctorChatMessageResultObserverImpl;
    public JKNSendDoctorChatMessageResultObserver(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Count of active start calls, reset to zero in initialize. For example, three starts and two
     * stops leave 1, and only the third stop detaches the observer.
     */
    private int listenerCount = 0;

    @Override
    public void initialize() {
        super.initialize();
        listenerCount = 0;
        sendDoctorChatMessageResultObserverImpl = getImpl(RNSendDoctorChatMessageResultObserver.class);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void startObserveSendMessageResult() {
        listenerCount++;
        if(listenerCount == 1){
            if(sendDoctorChatMessageResultObserverImpl == null){
                operation("rn://im_openListenChatMessageState");
            } else {
                sendDoctorChatMessageResultObserverImpl.addResultObserver(getReactApplicationContext());
            }
        }
    }

    @ReactMethod
    public void stopObserveSendMessageResult() {
        // Calls after the first start and before the last stop only change the count.
        listenerCount--;
        if(listenerCount == 0){
            if(sendDoctorChatMessageResultObserverImpl == null){
                operation("rn://im_closeListenChatMessageState");
            } else {
                sendDoctorChatMessageResultObserverImpl.removeResultObserver(getReactApplicationContext());
            }
        }
    }
}
