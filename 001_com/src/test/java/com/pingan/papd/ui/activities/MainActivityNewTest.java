package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older home, started by its own intent for a signed-in user: its five tabs with the jigsaw
 * page first; a tab's button switches the pager to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(RuntimeEnvironment.getApplication(), login.uid);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsItsTabs() throws Exception {
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_home);
        assertEquals(MainActivityNew.TAB_NUM, pager.getAdapter().getCount());
        assertEquals(MainActivityNew.TAB_KING, pager.getCurrentItem());
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof JigSawFragment));
        assertTrue(home.findViewById(R.id.rl_tab_first).isSelected());

        home.findViewById(R.id.rl_tab1).performClick();
        assertEquals(MainActivityNew.TAB_MESSAGE, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.rl_tab1).isSelected());
        assertFalse(home.findViewById(R.id.rl_tab_first).isSelected());
    }
}
