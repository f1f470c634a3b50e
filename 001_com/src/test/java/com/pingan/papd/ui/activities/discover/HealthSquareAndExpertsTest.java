package com.pingan.papd.ui.activities.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.widgetutil.viewpager.ParentViewPager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.fragments.RecommendExpertFragment;
import com.pingan.papd.ui.fragments.tabs.HealthCircleTabFragment;
import com.pingan.papd.ui.views.fall.XListView;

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
 * The older health square: its page is the health circle with its tabs, and its banners-and-posts
 * request goes to the gateway. The recommended experts: a list page, and the two tabs that switch
 * between their own pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSquareAndExpertsTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000092");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(RuntimeEnvironment.application, login.uid);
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
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void healthSquareShowsTheCircleWithItsTabs() throws Exception {
        CopyOfHealthSquareActivity square = Robolectric.buildActivity(CopyOfHealthSquareActivity.class).setup().get();
        idle();
        assertEquals(1, server.store().calls("hm.getBannerInfosAndAllPosts").size());
        assertFalse(square.isLoadingShowing());
        ParentViewPager pager = (ParentViewPager) square.findViewById(R.id.pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(page instanceof HealthCircleTabFragment);
        List<String> tabs = texts(page.getView().findViewById(R.id.tab_indicator), new ArrayList<String>());
        assertEquals("[" + square.getString(R.string.health_circle_my) + ", " + square.getString(R.string.health_circle_hot)
                + ", " + square.getString(R.string.health_circle_all) + "]", tabs.toString());
    }

    @Test
    public void expertTabsSwitchTheirPages() throws Exception {
        RecommendExpertActivity experts = Robolectric.buildActivity(RecommendExpertActivity.class).setup().get();
        idle();
        List<Fragment> shown = experts.getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        View first = shown.get(0).getView();
        assertTrue(first.findViewById(R.id.list) instanceof XListView);

        experts.findViewById(R.id.tab_two).performClick();
        experts.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, experts.getSupportFragmentManager().getFragments().size());
        RecommendExpertFragment second = (RecommendExpertFragment) experts.getSupportFragmentManager().getFragments().get(1);
        assertTrue(shown.get(0).isHidden());
        assertFalse(second.isHidden());
        assertNotNull(second.getView());

        experts.findViewById(R.id.tab_one).performClick();
        experts.getSupportFragmentManager().executePendingTransactions();
        assertEquals(3, experts.getSupportFragmentManager().getFragments().size());
        assertTrue(second.isHidden());

        experts.findViewById(R.id.layout_common_back).performClick();
        assertTrue(experts.isFinishing());
    }
}
