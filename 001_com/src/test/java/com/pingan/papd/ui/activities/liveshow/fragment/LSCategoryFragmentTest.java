package com.pingan.papd.ui.activities.liveshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.video.launcher.activity.LiveProxyActivity;
import com.ixrovo.video.launcher.enter.LiveShowUtils;
import com.ixrovo.video.launcher.enter.VideoPluginConstants;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreLiveHandlers;
import com.pingan.papd.R;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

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
 * The live show's categories: the category tab lists each category of the gateway
 * (hm.listCategoryMedia) with its first shows, and a tapped room opens through the live launcher;
 * one category's list pages through all its shows (hm.getCategoryMediaByCaId).
 */
@RunWith(RobolectricTestRunner.class)
public class LSCategoryFragmentTest {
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

    private static AbsListView open(FragmentActivity host, Fragment fragment) throws InterruptedException {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AbsListView list = (AbsListView) ((PullToRefreshBase<?>) fragment.getView().findViewById(R.id.plist))
                .getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return list;
    }

    @Test
    public void categoryTabListsTheCategoriesWithTheirShowsAndOpensARoom() throws Exception {
        PapdCoreLiveHandlers.putMedia(server.store(), 5, "慢病管理", 9201, "BROADCAST", "糖尿病饮食", "赵医生");
        PapdCoreLiveHandlers.putMedia(server.store(), 6, "母婴", 301, "VIDEO", "新生儿护理", "钱医生");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = (ListView) open(host, LSCategoryFragment.newInstance());
        assertEquals(2, list.getCount() - list.getHeaderViewsCount());
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        List<String> shown = new ArrayList<>();
        texts(first, shown);
        assertTrue(shown.toString(), shown.contains("慢病管理"));
        GridView grid = (GridView) first.findViewById(R.id.gv_hot_headerview);
        assertEquals(1, grid.getAdapter().getCount());
        texts(grid.getAdapter().getView(0, null, grid), shown);
        assertTrue(shown.toString(), shown.contains("糖尿病饮食"));

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.ixrovo.video" + VideoPluginConstants.LIVE_ACTION_NAME, started.getStringExtra("extra.class"));
        assertEquals(9201L, started.getLongExtra(LiveShowUtils.EXTRAS_ROOM_ID, -1L));
    }

    @Test
    public void oneCategoryListsItsShowsPageByPage() throws Exception {
        for (int i = 1; i <= 12; i++) {
            PapdCoreLiveHandlers.putMedia(server.store(), 7, "健身", 400 + i, "VIDEO", "第" + i + "课", "孙教练");
        }
        PapdCoreLiveHandlers.putMedia(server.store(), 8, "其他", 500, "VIDEO", "别的栏目", "周医生");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSSingleCategoryListFragment fragment = LSSingleCategoryListFragment.newInstance();
        Bundle args = new Bundle();
        args.putLong("categoryId", 7);
        fragment.setArguments(args);
        AbsListView grid = open(host, fragment);
        assertEquals(10, grid.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        texts(grid.getAdapter().getView(0, null, grid), shown);
        assertTrue(shown.toString(), shown.contains("第1课"));
        assertEquals("7", server.store().calls("hm.getCategoryMediaByCaId").get(0).get("categoryId"));
    }
}
