package com.pingan.papd.ui.activities.liveshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.video.launcher.enter.LiveShowUtils;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ConsultLiveCircleHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * A recorded show of the live room (the seed's video 9101): the gift panel's send gives the seed's
 * flower, paid with 5 of the user's 100 gold, and a typed comment is kept with the show's comments.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomReplayGiftTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp(new File("stubs/gateway-seed.json"));
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private long gold() {
        return server.store().get("liveAccount", String.valueOf(uid)).get("goldBalance").getAsLong();
    }

    private boolean commentKept(String text) {
        for (JsonObject comment : server.store().list("liveComment")) {
            if (text.equals(comment.get("comment").getAsString()) && comment.get("userId").getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aGiftSentLowersTheGoldAndACommentIsKept() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(LiveShowUtils.EXTRAS_ROOM_ID, 9101L).putExtra(LiveShowUtils.EXTRAS_SHOW_TYPE, "REPLAY");
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        waitFor(() -> false);

        room.getChatContainer().findViewById(R.id.iv_gift).performClick();
        waitFor(() -> room.getChatContainer().findViewById(R.id.gift_send).hasOnClickListeners());
        room.getChatContainer().findViewById(R.id.gift_send).performClick();
        waitFor(() -> gold() == 95);
        assertEquals(95, gold());
        TextView shownGold = (TextView) room.getChatContainer().findViewById(R.id.tv_gold);
        assertTrue(shownGold.getText().toString(), shownGold.getText().toString().contains("95"));

        ((EditText) room.getChatContainer().findViewById(R.id.et_input)).setText("讲得真好");
        room.getChatContainer().findViewById(R.id.tv_send).performClick();
        waitFor(() -> commentKept("讲得真好"));
        assertTrue(commentKept("讲得真好"));
    }

    @Test
    public void aGiftPaidWithTheLastGoldKeepsItsComment() throws Exception {
        ConsultLiveCircleHandlers.putAccount(server.store(), uid, 5, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(LiveShowUtils.EXTRAS_ROOM_ID, 9101L).putExtra(LiveShowUtils.EXTRAS_SHOW_TYPE, "REPLAY");
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        waitFor(() -> false);

        room.getChatContainer().findViewById(R.id.iv_gift).performClick();
        waitFor(() -> room.getChatContainer().findViewById(R.id.gift_send).hasOnClickListeners());
        room.getChatContainer().findViewById(R.id.gift_send).performClick();
        waitFor(() -> gold() == 0 && giftCommentKept());
        assertEquals(0, gold());
        assertTrue(giftCommentKept());
    }

    private boolean giftCommentKept() {
        for (JsonObject comment : server.store().list("liveComment")) {
            if ("PRESENT_COMMENT".equals(comment.get("commentType").getAsString()) && comment.get("userId").getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }
}
