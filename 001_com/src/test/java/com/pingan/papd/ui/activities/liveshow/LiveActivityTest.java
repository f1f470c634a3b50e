package com.pingan.papd.ui.activities.liveshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
 * title and anchor; its anchor tab shows the anchor's gold and notice (hm.anchorMedias); a recorded
 * show opens with its comments (hm.getVideoById, hm.listCommentForApp).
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

    /** The room as the live launcher opens it for a room of the hot list. */
    private static LiveActivity openRoom(String roomId) {
        return open("BROADCAST", roomId);
    }

    private static LiveActivity open(String videoType, String id) {
        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.videotype = videoType;
        info.targetid = id;
        Intent intent = LiveEntryParam.newIntent(LiveActivity.class,
                new LiveEntryParam(info, "hotplay", false, true), RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    private static void idleUntilShown(TextView view) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (view.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theRoomOpenedFromTheHotListShowsItsTitleAndAnchor() throws Exception {
        PapdCoreLiveHandlers.putBroadcast(server.store(), 1, 9001, "控糖直播课", "王医生", 120);
        PapdCoreLiveHandlers.putBroadcast(server.store(), 2, 9002, "睡眠门诊", "李医生", 30);

        LiveActivity room = openRoom("9001");
        TextView title = (TextView) room.findViewById(R.id.tv_live_title);
        TextView anchor = (TextView) room.findViewById(R.id.tv_live_anchor);
        idleUntilShown(title);
        assertEquals("控糖直播课", title.getText().toString());
        assertEquals("王医生", anchor.getText().toString());
        assertEquals("9001", server.store().calls("hm.getBroadcastByRoomId").get(0).get("roomId"));
    }

    @Test
    public void theAnchorTabShowsTheAnchorsGoldAndNotice() throws Exception {
        PapdCoreLiveHandlers.putBroadcast(server.store(), 1, 9001, "控糖直播课", "王医生", 120);
        JsonObject broadcast = server.store().get(PapdCoreLiveHandlers.KIND_BROADCAST, "1");
        broadcast.addProperty("anchorUserId", 77);
        server.store().put(PapdCoreLiveHandlers.KIND_BROADCAST, "1", broadcast);
        PapdCoreLiveHandlers.putAnchor(server.store(), 77, "王医生", 12345, "健康金", "每周三晚八点开讲");

        LiveActivity room = openRoom("9001");
        idleUntilShown((TextView) room.findViewById(R.id.tv_live_title));
        ((ViewPager) room.findViewById(R.id.vp_live)).setCurrentItem(1);
        View anchorTab = room.findViewById(R.id.goldview);
        TextView gold = (TextView) anchorTab.findViewById(R.id.tv_gold);
        idleUntilShown(gold);

        assertEquals("77", server.store().calls("hm.anchorMedias").get(0).get("anchorUserId"));
        assertEquals("12,345", gold.getText().toString());
        assertEquals("王医生", ((TextView) anchorTab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("每周三晚八点开讲", ((TextView) room.findViewById(R.id.live_content)).getText().toString());
    }

    @Test
    public void aRecordedShowOpensWithItsComments() throws Exception {
        JsonObject video = new JsonObject();
        video.addProperty("id", 601);
        video.addProperty("title", "控糖的三个误区");
        video.addProperty("anchorUserNick", "王医生");
        video.addProperty("anchorUserId", 77);
        server.store().put(PapdCoreLiveHandlers.KIND_VIDEO, "601", video);
        PapdCoreLiveHandlers.putComment(server.store(), 1, 601, "小张", "TEXT_COMMENT", "讲得真清楚");
        PapdCoreLiveHandlers.putComment(server.store(), 2, 999, "小李", "TEXT_COMMENT", "别的节目");

        LiveActivity room = open("VIDEO", "601");
        TextView title = (TextView) room.findViewById(R.id.tv_live_title);
        idleUntilShown(title);
        assertEquals("控糖的三个误区", title.getText().toString());

        android.widget.ListView comments =
                ((com.pingan.views.pulltorefresh.PullToRefreshListView) room.findViewById(R.id.lv_list)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (comments.getCount() - comments.getHeaderViewsCount() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, comments.getCount() - comments.getHeaderViewsCount());
        View first = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
        assertEquals("讲得真清楚", ((TextView) first.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("601", server.store().calls("hm.listCommentForApp").get(0).get("videoId"));
    }
}
