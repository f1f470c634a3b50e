package com.pingan.papd.ui.activities.liveshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.video.launcher.enter.param.LiveEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ConsultLiveCircleHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreLiveHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A live room on air opened from the hot list, signed in: the user enters the room's chat
 * (hm.enterChatRoom, whose chat id the chat tab then sends to), and the chat bar's gift panel gets
 * the gifts (hm.listPresents) and the user's gold (webcast.queryAcctBalance).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEnterTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000002");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        uid = login.uid;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUserEntersTheRoomChatAndGetsTheGiftsAndTheGold() throws Exception {
        PapdCoreLiveHandlers.putBroadcast(server.store(), 1, 9001, "控糖直播课", "王医生", 120);
        ConsultLiveCircleHandlers.putPresent(server.store(), 301, "鲜花", 10, "健康金");
        ConsultLiveCircleHandlers.putPresent(server.store(), 302, "掌声", 1, "健康金");
        ConsultLiveCircleHandlers.putAccount(server.store(), uid, 88, 5);

        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.videotype = "BROADCAST";
        info.targetid = "9001";
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, LiveEntryParam.newIntent(LiveActivity.class,
                new LiveEntryParam(info, "hotplay", false, true), RuntimeEnvironment.getApplication())).setup().get();
        LSDetailLiveChatFragment chat = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LSDetailLiveChatFragment) {
                chat = (LSDetailLiveChatFragment) f;
            }
        }
        assertNotNull(chat);
        GridView gifts = (GridView) room.findViewById(R.id.ag_gift);
        long end = System.currentTimeMillis() + 10000;
        while ((chat.chatId != 9001 || chat.giftPresenter.getGoldBalance() != 88 || gifts.getAdapter() == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(server.store().get("liveRoomMember", "9001:" + uid));
        assertEquals(9001, chat.chatId);
        assertEquals(88, chat.giftPresenter.getGoldBalance());
        assertEquals("鲜花", ((TextView) gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("掌声", ((TextView) gifts.getAdapter().getView(1, null, gifts).findViewById(R.id.tv_name)).getText().toString());
    }
}
