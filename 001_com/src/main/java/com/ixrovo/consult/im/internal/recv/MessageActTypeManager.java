/*
 * Builds the list of message action types that the receive chain accepts: two built-in values,
 * plus whatever the client's SupportMessageActTypeProvider adds. MessageActionParser checks the
 * list returned by the base class's load() with contains. The instance is reached only through
 * get().
 */
package com.ixrovo.consult.im.internal.recv;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.SupportMessageActTypeProvider;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持的消息动作类型
 */
public class MessageActTypeManager extends WeakExtensionFun<List<Integer>> {

    private static Singleton<MessageActTypeManager> sDefault = new Singleton<MessageActTypeManager>() {
        @Override
        protected MessageActTypeManager create() {
            return new MessageActTypeManager();
        }
    };

    /**
     * Private, so the Singleton holder's create is the only place an instance is made.
     */
    private MessageActTypeManager() {
    }

    public static final MessageActTypeManager get() {
        return sDefault.get();
    }

    @Override
    protected List<Integer> create() {
        return new ArrayList<>();
    }

    @Override
    protected void loadDefault(List<Integer> obj) {
        obj.add(1);
        obj.add(4);
    }

    @Override
    protected void loadExt(List<Integer> obj) {
        SupportMessageActTypeProvider ext =
                ConsultImClient.get().getSupportMessageActTypeProvider();
        // When no provider is registered, this step adds nothing to the list.
        if (ext != null) {
            ext.supportActType(obj);
        }
    }
}
