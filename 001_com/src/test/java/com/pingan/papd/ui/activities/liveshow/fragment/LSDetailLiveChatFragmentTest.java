package com.pingan.papd.ui.activities.liveshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.video.launcher.enter.param.LiveEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreLiveHandlers;
import com.pingan.im.core.ImService;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.roomchat.event.GroupChatMessage;
import com.pingan.im.core.roomchat.event.RoomChatEvent;
import com.pingan.im.core.roomchat.RoomChatService;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The chat tab of a live room: a text typed in the chat bar and sent goes to the room chat of the
 * IM service the tab binds (RoomChatService.sendGroupMessage) as the user's text message; the room
 * chat's notices show in the tab's message list.
 */
@RunWith(RobolectricTestRunner.class)
public class LSDetailLiveChatFragmentTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The room chat of the IM service: what the app hands it to send. */
    static class SentMessages implements RoomChatService {
        final List<MessageDd> sent = new ArrayList<MessageDd>();

        public void onCreate() { }
        public boolean isLogin() { return true; }
        public void onResume() { }
        public void onPause() { }
        public void reconnect() { }
        public void onDestroy() { }
        public void sendMessage(MessageIm im) { }
        public void sendGroupMessage(MessageDd dd) { sent.add(dd); }
    }

    @Test
    public void aTextTypedInTheChatBarIsSentToTheRoomChat() throws Exception {
        PapdCoreLiveHandlers.putBroadcast(server.store(), 1, 9001, "控糖直播课", "王医生", 120);
        ImService imService = Robolectric.buildService(ImService.class).get();
        SentMessages roomChat = new SentMessages();
        Field chat = ImService.class.getDeclaredField("mRoomChatService");
        chat.setAccessible(true);
        chat.set(imService, roomChat);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ImService.class), imService.onBind(new Intent()));

        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.videotype = "BROADCAST";
        info.targetid = "9001";
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, LiveEntryParam.newIntent(LiveActivity.class,
                new LiveEntryParam(info, "hotplay", false, true), RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LSDetailLiveChatFragment chatTab = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LSDetailLiveChatFragment) {
                chatTab = (LSDetailLiveChatFragment) f;
            }
        }
        assertNotNull(chatTab);
        EditText input = (EditText) room.getBottomContainer().findViewById(R.id.et_input);
        input.setText("医生好");
        room.getBottomContainer().findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, roomChat.sent.size());
        MessageDd message = roomChat.sent.get(0);
        assertEquals("医生好", message.msgText);
        assertEquals(1, message.msgType);
        assertEquals(chatTab.chatId, message.chatId);
    }

    @Test
    public void theRoomChatsNoticeShowsInTheChatList() throws Exception {
        PapdCoreLiveHandlers.putBroadcast(server.store(), 1, 9001, "控糖直播课", "王医生", 120);
        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.videotype = "BROADCAST";
        info.targetid = "9001";
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, LiveEntryParam.newIntent(LiveActivity.class,
                new LiveEntryParam(info, "hotplay", false, true), RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // as the room chat posts it while it connects
        EventBus.getDefault().post(new RoomChatEvent(1));
        shadowOf(Looper.getMainLooper()).idle();

        ListView messages = (ListView) room.findViewById(R.id.ls_list);
        assertNotNull(messages.getAdapter());
        assertEquals(1, messages.getAdapter().getCount());
        TextView notice = (TextView) messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_msg);
        assertEquals(room.getString(R.string.live_remind_connecting), notice.getText().toString());
    }

    @Test
    public void aTextTypedAfterTheBanIsLiftedIsSentToTheRoomChat() throws Exception {
        PapdCoreLiveHandlers.putBroadcast(server.store(), 1, 9001, "控糖直播课", "王医生", 120);
        ImService imService = Robolectric.buildService(ImService.class).get();
        SentMessages roomChat = new SentMessages();
        Field chat = ImService.class.getDeclaredField("mRoomChatService");
        chat.setAccessible(true);
        chat.set(imService, roomChat);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ImService.class), imService.onBind(new Intent()));

        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.videotype = "BROADCAST";
        info.targetid = "9001";
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, LiveEntryParam.newIntent(LiveActivity.class,
                new LiveEntryParam(info, "hotplay", false, true), RuntimeEnvironment.getApplication())).setup().get();
        LSDetailLiveChatFragment chatTab = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LSDetailLiveChatFragment) {
                chatTab = (LSDetailLiveChatFragment) f;
            }
        }
        assertNotNull(chatTab);
        shadowOf(Looper.getMainLooper()).idle();

        // the room chat's notice that the user may speak again
        MessageDd unban = new MessageDd();
        unban.chatId = chatTab.chatId;
        unban.msgType = 20003;
        unban.msgText = "{\"actionType\":2,\"type\":2,\"groupId\":9001,\"operatorId\":0,\"receiverId\":0,\"duration\":0}";
        EventBus.getDefault().post(new GroupChatMessage(3, unban));
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) room.getBottomContainer().findViewById(R.id.et_input)).setText("医生好");
        room.getBottomContainer().findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, roomChat.sent.size());
        assertEquals("医生好", roomChat.sent.get(0).msgText);
    }
}
