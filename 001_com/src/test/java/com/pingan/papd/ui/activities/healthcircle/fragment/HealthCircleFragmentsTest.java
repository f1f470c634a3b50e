package com.pingan.papd.ui.activities.healthcircle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreCircleHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.PayAttentionButton;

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
 * The health circle's pages, each hosted on its own: the find page lists the gateway's hot topics
 * and its recommended users by section, and its follow button follows a user at the gateway;
 * the sample page lists its fixed users.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCircleFragmentsTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000031");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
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

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts a view shows, with the rows of its lists (their adapters' views). */
    private static void texts(View view, List<String> out) {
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
    }

    @Test
    public void findPageListsHotTopicsAndSectionsAndFollowsAUser() throws Exception {
        PapdCoreCircleHandlers.putTopic(server.store(), "控糖饮食", 120);
        PapdCoreCircleHandlers.putUser(server.store(), "specialRecommendUserList", 501, "跑步达人");
        PapdCoreCircleHandlers.putUser(server.store(), "hotDoctorList", 502, "李医生");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final HealthCircleFindFragment find = HealthCircleFindFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        // the circle tab's pager makes the page visible, which loads it
        find.setUserVisibleHint(true);
        waitFor(new Condition() {
            public boolean met() {
                return find.adapter.getCount() == 4;
            }
        });

        assertEquals(4, find.adapter.getCount());
        assertEquals("特别推荐达人", find.adapter.getItem(0).nick);
        assertEquals("跑步达人", find.adapter.getItem(1).nick);
        assertEquals("特别推荐医生", find.adapter.getItem(2).nick);
        assertEquals("李医生", find.adapter.getItem(3).nick);
        ListView list = (ListView) find.getView().findViewById(R.id.plv_subject).findViewById(android.R.id.list);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("#控糖饮食#"));

        View row = find.adapter.getView(3, null, list);
        PayAttentionButton follow = (PayAttentionButton) row.findViewById(R.id.btn_circle_user_follow);
        assertEquals(PayAttentionButton.AttentionState.NONE, follow.getState());
        follow.performClick();
        waitFor(new Condition() {
            public boolean met() {
                return "FOLLOW".equals(find.adapter.getItem(3).currentUserFollowStatus);
            }
        });
        assertNotNull(server.store().get("snsFollow", uid + "_502"));
        assertEquals("FOLLOW", find.adapter.getItem(3).currentUserFollowStatus);
        PayAttentionButton shownFollow = (PayAttentionButton) find.adapter.getView(3, null, list).findViewById(R.id.btn_circle_user_follow);
        assertEquals(host.getString(R.string.hc_has_pay_attention), shownFollow.getText().toString());
    }

    @Test
    public void samplePageListsItsUsers() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment sample = new TestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sample).commitNow();

        Adapter rows = sample.listView.getAdapter();
        assertEquals(5, rows.getCount());
        assertEquals("lin女士", ((SnsUserInfo) rows.getItem(0)).nick);
        List<String> shown = new ArrayList<>();
        texts(sample.listView, shown);
        assertTrue(shown.toString(), shown.contains("lin女士"));
    }
}
