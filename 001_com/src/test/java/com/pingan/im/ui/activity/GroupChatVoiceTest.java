package com.pingan.im.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixrovo.javatools.MD5Util;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;
import com.pingan.im.ui.common.FileConstants;
import com.pingan.im.ui.widget.groupchat.AudioDdView;

import java.io.File;
import java.nio.file.Files;

import localserver.xmpp.LocalXmppServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A group member's voice message (MessageDd) in the old IM group chat: GroupChatActivity shows it
 * as a voice bubble with its length, and a tap downloads the AMR file from the file server (the
 * gateway stand-in) and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupChatVoiceTest {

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
    public void tappingAMembersVoiceMessageDownloadsAndPlaysIt() throws Exception {
        byte[] amr = "#!AMR\n voice of the group".getBytes("UTF-8");
        String key = gateway.store().putFile("group.amr", amr, "tfs", false);
        Application app = RuntimeEnvironment.getApplication();
        ImCore.init(app, new BasicGlobalProcessListener() {
            @Override
            public long getUserId() {
                return 1001L;
            }
        });
        MessageDd voice = new MessageDd();
        voice.msgId = 7101L;
        voice.chatId = 3003L;
        voice.fromId = 2002L;
        voice.userType = 0;
        voice.type = 1;
        voice.msgType = 2;
        voice.msgAudioUrl = "tfs://" + key;
        voice.audioLength = 4;
        voice.status = 3;
        ImDataManager.getInstance(app).addMessageDd(voice);

        String url = "http://127.0.0.1:" + gateway.port() + "/files/" + key;
        File local = new File(FileConstants.getAudioMsgDirPath(app), MD5Util.md5(url) + ".amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(4000, 0));

        Intent open = new Intent(app, GroupChatActivity.class).putExtra("chat_id", 3003L).putExtra("chat_name", "Family");
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(row instanceof AudioDdView);
        AudioDdView bubble = (AudioDdView) row;
        assertEquals("4″", bubble.getTimeLengthTextView().getText().toString());

        bubble.getAudioLayout().performClick();
        final AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        idleUntil(player::isPlaying);
        assertEquals(local.getAbsolutePath(), player.getAudioPath());
        assertArrayEquals(amr, Files.readAllBytes(local.toPath()));
        assertEquals(R.drawable.ask_speechstop_nor,
                Shadows.shadowOf(bubble.getImgAudio().getDrawable()).getCreatedFromResId());
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 20000);
    }
}
