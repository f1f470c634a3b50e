package com.pingan.papd.ui.activities.liveshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.video.launcher.activity.LiveProxyActivity;
import com.ixrovo.video.launcher.enter.VideoPluginConstants;
import com.ixrovo.video.launcher.enter.LiveShowUtils;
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
import java.util.ArrayList;
import java.util.List;

/**
 * The live show's hot tab: it lists the rooms on air that the gateway names (hm.listHotBroadcast),
 * and tapping a room opens that room through the live plugin's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LSHotPlayFragmentTest {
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

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void hotTabListsTheRoomsOnAirAndATapOpensTheRoom() throws Exception {
        PapdCoreLiveHandlers.putBroadcast(server.store(), 1, 9001, "控糖直播课", "王医生", 120);
        PapdCoreLiveHandlers.putBroadcast(server.store(), 2, 9002, "睡眠门诊", "李医生", 30);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSHotPlayFragment fragment = LSHotPlayFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = ((com.pingan.views.pulltorefresh.PullToRefreshListView)
                fragment.getView().findViewById(R.id.plist)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (list.getCount() - list.getHeaderViewsCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getCount() - list.getHeaderViewsCount());
        assertEquals("1", server.store().calls("hm.listHotBroadcast").get(0).get("pageInfo")
                .replaceAll(".*\"pageNo\":(\\d+).*", "$1"));

        List<String> shown = new ArrayList<>();
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        texts(first, shown);
        assertTrue(shown.toString(), shown.contains("控糖直播课"));
        assertTrue(shown.toString(), shown.contains("王医生"));
        assertTrue(shown.toString(), shown.contains("120人在看"));

        first.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.ixrovo.video" + VideoPluginConstants.LIVE_ACTION_NAME, started.getStringExtra("extra.class"));
        assertEquals(9001L, started.getLongExtra(LiveShowUtils.EXTRAS_ROOM_ID, -1L));
    }
}
