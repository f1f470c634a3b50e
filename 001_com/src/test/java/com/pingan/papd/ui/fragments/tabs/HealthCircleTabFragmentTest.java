package com.pingan.papd.ui.fragments.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.widgetutil.viewpager.ParentViewPager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreCircleHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreTabsHandlers;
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
 * The old home's health-circle tab: its notice line, pinned post and its pages (the topics the
 * user follows, the hot topics) as the gateway answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCircleTabFragmentTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000071");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(RuntimeEnvironment.application, uid);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (ViewGroup) view), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void tabShowsNoticesPinnedPostAndItsPages() throws Exception {
        PapdCoreTabsHandlers.putNotice(server.store(), "步数挑战开始了", "ONLINE");
        PapdCoreTabsHandlers.putNotice(server.store(), "旧活动", "OFFLINE");
        PapdCoreTabsHandlers.putTopSubject(server.store(), 9, "置顶：圈子公约");
        PapdCoreCircleHandlers.putTopic(server.store(), "控糖饮食", 120);
        PapdCoreCircleHandlers.putTopic(server.store(), "夜跑", 30);
        PapdCoreTabsHandlers.followTopic(server.store(), uid, "夜跑");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HealthCircleTabFragment tab = new HealthCircleTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        idle();

        View root = tab.getView();
        TextView tip = (TextView) root.findViewById(R.id.autoTextView);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("步数挑战开始了", tip.getText().toString().trim());
        List<String> header = texts(root.findViewById(R.id.head_view), new ArrayList<String>());
        assertTrue(header.toString(), header.contains("置顶：圈子公约"));
        List<String> tabs = texts(root.findViewById(R.id.tab_indicator), new ArrayList<String>());
        assertEquals("[" + host.getString(R.string.health_circle_my) + ", " + host.getString(R.string.health_circle_hot)
                + ", " + host.getString(R.string.health_circle_all) + "]", tabs.toString());

        ParentViewPager pager = (ParentViewPager) root.findViewById(R.id.pager);
        Fragment mine = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        List<String> mineRows = texts(mine.getView().findViewById(R.id.plv_subject), new ArrayList<String>());
        assertTrue(mineRows.toString(), mineRows.contains("#夜跑#  30"));
        assertTrue(mineRows.toString(), !mineRows.contains("#控糖饮食#  120"));

        tab.selectTab(1);
        idle();
        Fragment hot = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        List<String> hotRows = texts(hot.getView().findViewById(R.id.plv_subject), new ArrayList<String>());
        assertTrue(hotRows.toString(), hotRows.contains("#控糖饮食#  120") && hotRows.contains("#夜跑#  30"));
    }
}
