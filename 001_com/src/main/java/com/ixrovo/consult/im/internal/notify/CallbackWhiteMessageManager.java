package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.SupportMessageMap;
import com.ixrovo.consult.im.WhiteMessageListProvider;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.Singleton;

/**
 * (type, msgType) pairs whose messages are handed to the app's message callback; only the app's
 * callback white list provider fills it.
 */
public class CallbackWhiteMessageManager extends WeakExtensionFun<SupportMessageMap> {

    private static final Singleton<CallbackWhiteMessageManager> sDefault = new Singleton<CallbackWhiteMessageManager>() {
        @Override
        protected CallbackWhiteMessageManager create() {
            return new CallbackWhiteMessageManager();
        }
    };

    private CallbackWhiteMessageManager() {
    }

    public static CallbackWhiteMessageManager get() {
        return sDefault.get();
    }

    public boolean isSupportMessage(int type, int msgType) {
        return load().isSupportMessage(type, msgType);
    }

    @Override
    protected SupportMessageMap create() {
        return new SupportMessageMap();
    }

    @Override
    protected void loadDefault(SupportMessageMap obj) {
    }

    @Override
    protected void loadExt(SupportMessageMap obj) {
        WhiteMessageListProvider ext = ConsultImClient.get().getCallbackWhiteMessageListProvider();
        if (ext != null) {
            ext.supportMessageList(obj);
        }
    }
}
