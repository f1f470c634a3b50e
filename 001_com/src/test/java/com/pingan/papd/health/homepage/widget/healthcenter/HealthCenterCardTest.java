package com.pingan.papd.health.homepage.widget.healthcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.stepcore.RemoteStepService;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.HealthHomeFragment;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The health tab's step card: the HEALTH_MAINPAGE_HEALTH_CENTER floor shows today's steps from the
 * step store beside the booth's two showcases.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCenterCardTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theHealthTabShowsTheStepCardWithTodaysSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the step service's hourly save of today's count
        Robolectric.buildService(RemoteStepService.class).create();
        assertTrue(NewStepDBManager.saveWalkDataInfoPerHour(app, 2345, 1.6, System.currentTimeMillis(), 80.0));
        PapdHealthHandlers.putPageModules(server.store(), "APP_MAINPAGE_MODULE", new JsonParser().parse(
                "[{\"serialNo\":1,\"code\":\"HEALTH_MAINPAGE_HEALTH_CENTER\"}]").getAsJsonArray());
        PapdCoreHandlers.putBooth(server.store(), new JsonParser().parse("{\"code\":\"HEALTH_MAINPAGE_HEALTH_CENTER\","
                + "\"showcases\":[{\"title\":\"走路赚钱\",\"operation\":\"pajk://pedometer\"},"
                + "{\"title\":\"活动\"}]}").getAsJsonObject());

        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        idleFor(3000);

        HealthHomeFragment home = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthHomeFragment) {
                home = (HealthHomeFragment) f;
            }
        }
        assertNotNull(home);
        RecyclerView list = findRecycler(home.getView());
        assertNotNull(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(BoothKeyType.KEY_HEALTH_MAINPAGE_HEALTH_CENTER.getTypeId(), list.getAdapter().getItemViewType(0));
        HealthCenterView card = (HealthCenterView) list.getChildAt(0);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("走路赚钱", ((TextView) card.findViewById(R.id.tv_duojin_title)).getText().toString());
        assertEquals("2345" + activity.getString(R.string.health_center_view_step),
                ((TextView) card.findViewById(R.id.tv_duojin_steps)).getText().toString());
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
