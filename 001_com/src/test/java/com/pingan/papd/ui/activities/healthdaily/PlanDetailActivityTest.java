package com.pingan.papd.ui.activities.healthdaily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreRoutedHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.HealthPlanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A plan row of the health plans opens the plan's detail, which shows the title and description
 * that actcenter.queryGroupDetail answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailActivityTest {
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

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aPlanRowOpensThePlansDetail() throws Exception {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", 301);
        plan.addProperty("title", "早睡计划");
        plan.addProperty("summary", "每晚十一点前睡");
        plan.addProperty("description", "睡前一小时放下手机。");
        JsonArray plans = new JsonArray();
        plans.add(plan);
        PapdCoreRoutedHandlers.putPlanCategory(server.store(), 30, "睡眠", 1, plans);

        HealthPlanActivity activity = Robolectric.buildActivity(HealthPlanActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.lv_health_plan) != null
                && ((ListView) activity.findViewById(R.id.lv_health_plan)).getAdapter() != null);
        ListView list = (ListView) activity.findViewById(R.id.lv_health_plan);
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), started.getComponent().getClassName());

        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, started).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tv_hd_detail_title);
        waitUntil(() -> "早睡计划".contentEquals(title.getText()));
        assertEquals("早睡计划", title.getText().toString());
        assertEquals("睡前一小时放下手机。", ((TextView) detail.findViewById(R.id.tv_hd_detail_description)).getText().toString());
        assertEquals("301", server.store().calls("actcenter.queryGroupDetail").get(0).get("groupId"));
    }
}
