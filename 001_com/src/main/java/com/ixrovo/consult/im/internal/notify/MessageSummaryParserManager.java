package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.NotifyMessageSummaryParserProvider;
import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.notify.summary.ConnectVideoAudioSummary;
import com.ixrovo.consult.im.internal.notify.summary.Msg65000Summary;
import com.ixrovo.consult.im.internal.notify.summary.Msg90002Summary;
import com.ixrovo.consult.im.internal.notify.summary.Msg90007Summary;
import com.ixrovo.consult.im.internal.notify.summary.Msg90008Summary;
import com.ixrovo.consult.im.internal.notify.summary.MsgTextSummary;
import com.ixrovo.consult.im.internal.notify.summary.TypeMessageSummaryParser;
import com.ixrovo.consult.im.internal.utils.ResourceManager;
import com.ixrovo.consult.im.msg.MessageSubType;
import com.ixrovo.consult.im.notify.MessageSummaryParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The summary parsers of the notify chain: the SDK's defaults by msgType, then the app's.
 */
public class MessageSummaryParserManager extends WeakExtensionFun<List<MessageSummaryParser>> {

    private static final Singleton<MessageSummaryParserManager> sDefault = new Singleton<MessageSummaryParserManager>() {
        @Override
        protected MessageSummaryParserManager create() {
            return new MessageSummaryParserManager();
        }
    };

    private MessageSummaryParserManager() {
    }

    public static MessageSummaryParserManager get() {
        return sDefault.get();
    }

    @Override
    protected List<MessageSummaryParser> create() {
        return new ArrayList<>();
    }

    @Override
    protected void loadDefault(List<MessageSummaryParser> list) {
        list.addAll(new TypeMessageSummaryParser.Builder()
                .addSummary(new int[]{MessageSubType.TEXT, MessageSubType.OUT_TEXT}, new MsgTextSummary())
                .addSummary(new int[]{MessageSubType.IMAGE, MessageSubType.OUT_IMAGE},
                        ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_msg_type_img))
                .addSummary(new int[]{MessageSubType.AUDIO, MessageSubType.OUT_AUDIO},
                        ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_msg_type_audio_msg))
                .addSummary(MessageSubType.VIDEO, ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_msg_type_video))
                .addSummary(MessageSubType.Control.COMMON_IM_CARD, new Msg65000Summary())
                .addSummary(90002, new Msg90002Summary())
                .addSummary(MessageSubType.Control.OUT_SHOW_CONTROL_MSG, new Msg90007Summary())
                .addSummary(MessageSubType.Control.OUT_COMMON_CARD, new Msg90008Summary())
                .addSummary(MessageSubType.Control.CONNECT_VIDEO_AUDIO, new ConnectVideoAudioSummary())
                .build());
    }

    @Override
    protected void loadExt(List<MessageSummaryParser> list) {
        NotifyMessageSummaryParserProvider ext = ConsultImClient.get().getNotifyMessageSummaryParserProvider();
        if (ext != null) {
            ext.provider(list);
        }
    }
}
