package com.pingan.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.im.ui.R;
import com.pingan.im.ui.audio.view.RecordButton;
import com.pingan.im.ui.activity.ChatActivity;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * A voice message recorded in the old IM chat: holding the bottom bar's RecordButton records
 * through AmrRecordManager (the microphone and the device's AMR-NB encoder are Robolectric's
 * shadows), and on release the AMR file is uploaded to the file server (the gateway stand-in) and
 * goes out through ImService to the doctor as an audio message with its length.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatFragmentRecordTest {

    private static final String ENCODER = "test.amrnb.encoder";

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.startForApp();
        // the microphone: a steady tone, one buffer every 20 ms
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 40);
                return sizeInBytes;
            }
        });
        // the device's AMR-NB encoder
        MediaFormat amr = new MediaFormat();
        amr.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        amr.setInteger(MediaFormat.KEY_SAMPLE_RATE, 8000);
        amr.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        MediaCodecInfo.CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(amr).setIsEncoder(true).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(ENCODER).setIsEncoder(true).setCapabilities(caps).build());
        ShadowMediaCodec.addEncoder(ENCODER, new ShadowMediaCodec.CodecConfig(640, 640, (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        gateway.stop();
    }

    @Test
    public void heldRecordButtonSendsTheRecordedVoiceToTheDoctor() throws Exception {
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
        final List<Message> toDoctor = new CopyOnWriteArrayList<>();
        doctor.addAsyncStanzaListener(p -> {
            if (!"ack".equals(((Message) p).getBody())) {
                toDoctor.add((Message) p);
            }
        }, p -> p instanceof Message);

        Intent open = new Intent(app, ChatActivity.class).putExtra("chat_id", 2002L).putExtra("chat_name", "Dr. Li");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        final ChatFragment fragment = new ChatFragment();
        fragment.setArguments(ChatFragment.createArguments(activity.getChatId(), activity.getChatName()));
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        idleUntil(() -> fragment.getImUIManager() != null && fragment.getImUIManager().getImService() != null);

        // hold the button for two seconds, then let go
        RecordButton record = (RecordButton) fragment.getBottomView().findViewById(R.id.im_bottom_record);
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

        idleUntil(() -> !toDoctor.isEmpty());
        PajkMessage sent = new Gson().fromJson(toDoctor.get(0).getBody(), PajkMessage.class);
        assertEquals(2, sent.data.subType);
        assertEquals(1001L, sent.data.fromId);
        assertEquals(2002L, sent.data.toId);
        // its length in seconds, as held
        int seconds = Integer.parseInt((String) new Gson().fromJson(sent.data.feature, java.util.Map.class).get("1002"));
        assertTrue(seconds == 2 || seconds == 3);
        // the message names the file that the file server holds: the recording, as AMR
        byte[] uploaded = gateway.store().file(sent.data.content);
        assertNotNull(uploaded);
        assertTrue(uploaded.length > 6);
        assertEquals("#!AMR\n", new String(uploaded, 0, 6, "US-ASCII"));
        // and the voice bubble shows in the chat
        assertEquals(1, fragment.adapter.getCount());
        assertTrue(texts(fragment.adapter.getView(0, null, fragment.listView)).contains(seconds + "″"));

        doctor.disconnect();
        serviceController.destroy();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 20000);
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
