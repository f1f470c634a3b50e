package com.pingan.papd.ui.activities.liveshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreLiveHandlers;
import com.pingan.papd.R;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * All the shows of one anchor (the room's anchor tab's "more"): the anchor's shows from the
 * gateway (hm.anchorMedias) in a grid, and only that anchor's.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAllMediaFragmentTest {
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

    private void putShow(long id, String title, String nick, long anchorUserId) {
        PapdCoreLiveHandlers.putMedia(server.store(), 1, "健康课", id, "VIDEO", title, nick);
        JsonObject media = server.store().get(PapdCoreLiveHandlers.KIND_MEDIA, "1:" + id);
        media.addProperty("anchorUserId", anchorUserId);
        server.store().put(PapdCoreLiveHandlers.KIND_MEDIA, "1:" + id, media);
    }

    @Test
    public void theAnchorsShowsAreListed() throws Exception {
        putShow(501, "控糖的三个误区", "王医生", 77);
        putShow(502, "早餐怎么吃", "王医生", 77);
        putShow(503, "睡个好觉", "李医生", 78);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostAllMediaFragment fragment = HostAllMediaFragment.newInstance();
        Bundle args = new Bundle();
        args.putLong("userId", 77);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GridView grid = ((PullToRefreshGridView) fragment.getView().findViewById(R.id.plist)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (grid.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, grid.getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("控糖的三个误区", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("77", server.store().calls("hm.anchorMedias").get(0).get("anchorUserId"));
    }
}
