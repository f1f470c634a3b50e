package com.pingan.papd.ui.activities.liveshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreLiveHandlers;
import com.pingan.papd.R;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The anchors tab of the live show: the rankings of anchors from the gateway
 * (hm.listAnchorRanking), each with its title and anchors; a ranking without a title is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class LSAnchorFragmentTest {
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
    public void theAnchorsTabListsTheTitledRankingsWithTheirAnchors() throws Exception {
        PapdCoreLiveHandlers.putAnchor(server.store(), 77, "王医生", 100, "健康金", "");
        PapdCoreLiveHandlers.putAnchor(server.store(), 78, "李医生", 50, "健康金", "");
        PapdCoreLiveHandlers.putRanking(server.store(), 10, "人气主播", 77, 78);
        PapdCoreLiveHandlers.putRanking(server.store(), 20, "", 78);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSAnchorFragment fragment = LSAnchorFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.plist)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (list.getCount() - list.getHeaderViewsCount() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, list.getCount() - list.getHeaderViewsCount());

        View ranking = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ListView anchors = (ListView) ranking.findViewById(R.id.lv);
        List<String> shown = new ArrayList<>();
        texts(ranking, shown);
        for (int i = 0; i < anchors.getAdapter().getCount(); i++) {
            texts(anchors.getAdapter().getView(i, null, anchors), shown);
        }
        assertTrue(shown.toString(), shown.contains("人气主播"));
        assertTrue(shown.toString(), shown.contains("王医生"));
        assertTrue(shown.toString(), shown.contains("李医生"));
    }
}
