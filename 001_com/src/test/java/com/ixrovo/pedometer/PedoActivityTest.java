package com.ixrovo.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.stepcore.RemoteStepService;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The native step page: the intent "com.ixrovo.pedometer.main" opens PedoActivity, whose
 * StepFragmentNew shows today's page with the count of the step store.
 */
@RunWith(RobolectricTestRunner.class)
public class PedoActivityTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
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

    @Test
    public void thePedometerPageShowsTodaysStepsFromTheStepStore() throws Exception {
        // the step service owns the step store; its hourly save of today's count
        Robolectric.buildService(RemoteStepService.class).create();
        assertTrue(NewStepDBManager.saveWalkDataInfoPerHour(app, 4321, 3100.0, System.currentTimeMillis(), 120.0));

        Intent intent = new Intent(Preference.ACTION_PEDOMETER_MAIN);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, found.size());
        assertEquals(PedoActivity.class.getName(), found.get(0).activityInfo.name);
        intent.setClassName(app, found.get(0).activityInfo.name);
        PedoActivity page = Robolectric.buildActivity(PedoActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) page.findViewById(R.id.vpStep);
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collectTexts(pager, texts);
            if (texts.toString().contains("4321")) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(pager.getAdapter());
        // the last page is today's, with the stored count
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        assertTrue(texts.toString(), texts.toString().contains("4321"));
        assertEquals("今天", ((TextView) page.findViewById(R.id.pedo_header_title)).getText().toString());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
