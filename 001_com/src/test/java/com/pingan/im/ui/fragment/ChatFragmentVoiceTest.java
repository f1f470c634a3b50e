package com.pingan.im.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrovo.javatools.MD5Util;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImService;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.ui.activity.ChatActivity;
import com.pingan.im.ui.common.FileConstants;
import com.pingan.im.ui.widget.chat.AudioView;

import java.io.File;
import java.nio.file.Files;

import localserver.xmpp.LocalXmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A doctor's voice message in the old IM chat: ImService stores it with its tfs key, ChatFragment
 * shows it as a voice bubble, and a tap downloads the AMR file from the file server (the gateway
 * stand-in) and plays it with AmrAudioPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatFragmentVoiceTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        AmrAudioPlayer.getInstance().stop();
        gateway.stop();
    }

    @Test
    public void tappingTheDoctorsVoiceMessageDownloadsAndPlaysIt() throws Exception {
        byte[] amr = "#!AMR\n voice of the doctor".getBytes("UTF-8");
        String key = gateway.store().putFile("voice.amr", amr, "tfs", false);

        Application app = RuntimeEnvironment.getApplication();
        ImCore.init(app, new BasicGlobalProcessListener() {
            @Override
            public long getUserId() {
                return 1001L;
            }

            @Override
            public String getUserToken() {
                return "token-1001";
            }
        });
        Intent connect = new Intent(app, ImService.class).setAction(ImService.INTENT_ACTION_CONNECT_AGAIN);
        ServiceController<ImService> serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        idleUntil(service::isLogined);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));

        XMPPTCPConnection doctor = xmpp.connectUser("2002", "token-2002");
        Message incoming = new Message("1001@localhost/android", Message.Type.chat);
        incoming.setBody("{\"action\":1,\"data\":{\"fromId\":2002,\"toId\":1001,\"type\":2,"
                + "\"subType\":2,\"content\":\"" + key + "\",\"feature\":\"{\\\"1002\\\":\\\"7\\\"}\"}}");
        JivePropertiesManager.addProperty(incoming, "messageId", "5101");
        JivePropertiesManager.addProperty(incoming, "gmtCreate", String.valueOf(System.currentTimeMillis()));
        JivePropertiesManager.addProperty(incoming, "msgType", "2");
        doctor.sendStanza(incoming);
        final ImDataManager data = ImDataManager.getInstance(app);
        idleUntil(() -> data.getMessageImByMsgId(5101L) != null);

        // the file the player is handed: the download, kept under the md5 of the file's address
        String url = "http://127.0.0.1:" + gateway.port() + "/files/" + key;
        File local = new File(FileConstants.getAudioMsgDirPath(app), MD5Util.md5(url) + ".amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(7000, 0));

        Intent open = new Intent(app, ChatActivity.class).putExtra("chat_id", 2002L).putExtra("chat_name", "Dr. Li");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        final ChatFragment fragment = new ChatFragment();
        fragment.setArguments(ChatFragment.createArguments(activity.getChatId(), activity.getChatName()));
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        idleUntil(() -> fragment.adapter != null && fragment.adapter.getCount() == 1);

        // the voice bubble shows its length and the unread dot
        View row = fragment.adapter.getView(0, null, fragment.listView);
        assertTrue(row instanceof AudioView);
        final AudioView bubble = (AudioView) row;
        // its children: the avatar, the bubble, the unread dot
        View unreadDot = bubble.getChildAt(2);
        assertEquals("7″", bubble.getTimeLengthTextView().getText().toString());
        assertEquals(View.VISIBLE, unreadDot.getVisibility());

        bubble.getAudioLayout().performClick();
        final AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        idleUntil(player::isPlaying);
        assertEquals(local.getAbsolutePath(), player.getAudioPath());
        assertArrayEquals(amr, Files.readAllBytes(local.toPath()));
        assertEquals(View.GONE, unreadDot.getVisibility());
        assertEquals(com.pingan.im.ui.R.drawable.ask_speechstop_nor,
                Shadows.shadowOf(bubble.getImgAudio().getDrawable()).getCreatedFromResId());

        doctor.disconnect();
        serviceController.destroy();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 20000);
    }
}
