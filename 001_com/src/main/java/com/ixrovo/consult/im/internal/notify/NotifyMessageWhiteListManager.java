package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.NotifyMessageWhiteListProvider;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * msgTypes of type-5 messages that may be notified; filled by the app's provider.
 */
public class NotifyMessageWhiteListManager extends WeakExtensionFun<List<Integer>> {

    private static final Singleton<NotifyMessageWhiteListManager> sDefault = new Singleton<NotifyMessageWhiteListManager>() {
        @Override
        protected NotifyMessageWhiteListManager create() {
            return new NotifyMessageWhiteListManager();
        }
    };

    private NotifyMessageWhiteListManager() {
    }

    public static NotifyMessageWhiteListManager get() {
        return sDefault.get();
    }

    @Override
    protected List<Integer> create() {
        return new ArrayList<>();
    }

    @Override
    protected void loadDefault(List<Integer> list) {
    }

    @Override
    protected void loadExt(List<Integer> list) {
        NotifyMessageWhiteListProvider ext = ConsultImClient.get().getNotifyMessageWhiteListProvider();
        if (ext != null) {
            ext.provider(list);
        }
    }
}
