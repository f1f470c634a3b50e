package com.pingan.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImService;
import com.pingan.im.ui.R;
import com.pingan.im.ui.activity.ChatActivity;
import com.pingan.im.ui.widget.MaskImage;

import java.io.ByteArrayOutputStream;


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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * A doctor's picture in the old IM chat: ImService stores it with its tfs key, and ChatFragment's
 * picture row downloads it from the file server (the gateway stand-in) and shows it, sized by the
 * width/height scale that the message carries.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatFragmentImageTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void theDoctorsPictureIsDownloadedAndShown() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String key = gateway.store().putFile("photo.png", png.toByteArray(), "tfs", false);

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
                + "\"subType\":3,\"content\":\"" + key + "\",\"feature\":\"{\\\"1001\\\":\\\"1.5\\\"}\"}}");
        JivePropertiesManager.addProperty(incoming, "messageId", "5201");
        JivePropertiesManager.addProperty(incoming, "gmtCreate", String.valueOf(System.currentTimeMillis()));
        JivePropertiesManager.addProperty(incoming, "msgType", "2");
        doctor.sendStanza(incoming);
        final ImDataManager data = ImDataManager.getInstance(app);
        idleUntil(() -> data.getMessageImByMsgId(5201L) != null);

        Intent open = new Intent(app, ChatActivity.class).putExtra("chat_id", 2002L).putExtra("chat_name", "Dr. Li");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        final ChatFragment fragment = new ChatFragment();
        fragment.setArguments(ChatFragment.createArguments(activity.getChatId(), activity.getChatName()));
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        idleUntil(() -> fragment.adapter != null && fragment.adapter.getCount() == 1);

        View row = fragment.adapter.getView(0, null, fragment.listView);
        final MaskImage image = (MaskImage) row.findViewById(R.id.riv_msg);
        // wider than high by the message's scale
        assertEquals(1.5f, image.getLayoutParams().width / (float) image.getLayoutParams().height, 0.02f);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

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
