/*
 * Holds the whitelist of (message type, subtype) pairs that the receive chain accepts. The list is
 * filled from a map read from the app's assets and from the client's optional
 * WhiteMessageListProvider. MessageBodyTypeParser calls isSupportMessage, which asks the
 * SupportMessageMap returned by load(). The instance is reached only through get().
 */
package com.ixrovo.consult.im.internal.recv;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.SupportMessage;
import com.ixrovo.consult.im.SupportMessageMap;
import com.ixrovo.consult.im.WhiteMessageListProvider;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.DefaultWhiteMessageListParser;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.List;
import java.util.Map;

public class WhiteMessageManager extends WeakExtensionFun<SupportMessageMap> {

    private static Singleton<WhiteMessageManager> sDefault = new Singleton<WhiteMessageManager>() {
        @Override
        protected WhiteMessageManager create() {
            return new WhiteMessageManager();
        }
    };

    private WhiteMessageManager() {
    }

    public static final WhiteMessageManager get() {
        return sDefault.get();
    }

    public boolean isSupportMessage(int msgType, int msgSubType) {
        return load().isSupportMessage(msgType, msgSubType);
    }

    /**
     * Each map key is a message type written as a string, and each listed number is a subtype. For
     * example, {"1": [2, 3]} yields the pairs (1, 2) and (1, 3). A null map adds nothing.
     */
    private void convertChatMsgTypeMap(Map<String, List<Number>> chatMsgTypeMap,
                                       SupportMessageMap obj) {
        if (chatMsgTypeMap != null) {
            for (String key : chatMsgTypeMap.keySet()) {
                for (Number number : chatMsgTypeMap.get(key)) {
                    addSupportMessage(obj, key, number.doubleValue());
                }
            }
        }
    }

    /**
     * Subtypes pass through doubleValue and then intValue, so 2.7 becomes 2. A key that is not an
     * integer, such as "a", throws inside the try, and that pair is skipped without notice.
     */
    private void addSupportMessage(SupportMessageMap obj, String i, Double j) {
        try {
            int ii = Integer.valueOf(i);
            int jj = j.intValue();
            obj.addSupportMessage(new SupportMessage(ii, jj));
        } catch (Exception e) {
        }
    }

    @Override
    protected SupportMessageMap create() {
        return new SupportMessageMap();
    }

    @Override
    protected void loadDefault(SupportMessageMap obj) {
        Map<String, List<Number>> whiteMessageListMap =
                DefaultWhiteMessageListParser.getChatMsgTypeMap(ConsultImClient.get()
                        .getAppContext()
                        .getAssets());
        convertChatMsgTypeMap(whiteMessageListMap, obj);
    }

    @Override
    protected void loadExt(SupportMessageMap obj) {
        WhiteMessageListProvider ext = ConsultImClient.get().getWhiteMessageListProvider();
        if (ext != null) {
            ext.supportMessageList(obj);
        }
    }
}
