package com.pingan.papd.ui.activities.liveshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.video.launcher.enter.param.LiveEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreLiveHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The live room opened with the intent the live launcher builds for a room of the hot list
 * (LiveEntryParam): it loads the room from the gateway (hm.getBroadcastByRoomId) and shows its
 * title and anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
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

    @Test
    public void theRoomOpenedFromTheHotListShowsItsTitleAndAnchor() throws Exception {
        PapdCoreLiveHandlers.putBroadcast(server.store(), 1, 9001, "控糖直播课", "王医生", 120);
        PapdCoreLiveHandlers.putBroadcast(server.store(), 2, 9002, "睡眠门诊", "李医生", 30);

        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.videotype = "BROADCAST";
        info.targetid = "9001";
        Intent intent = LiveEntryParam.newIntent(LiveActivity.class,
                new LiveEntryParam(info, "hotplay", false, true), RuntimeEnvironment.getApplication());

        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        TextView title = (TextView) room.findViewById(R.id.tv_live_title);
        TextView anchor = (TextView) room.findViewById(R.id.tv_live_anchor);
        long end = System.currentTimeMillis() + 10000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("控糖直播课", title.getText().toString());
        assertEquals("王医生", anchor.getText().toString());
        assertEquals("9001", server.store().calls("hm.getBroadcastByRoomId").get(0).get("roomId"));
    }
}
