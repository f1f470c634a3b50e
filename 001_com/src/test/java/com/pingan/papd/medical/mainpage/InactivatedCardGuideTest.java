package com.pingan.papd.medical.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.AppGapHandlers;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.MainActivityMedical;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The medical home's top guide: a user with a service card not activated yet
 * (consultAssist.getInactivatedCardCount) is led to activate it, not to buy one.
 */
@RunWith(RobolectricTestRunner.class)
public class InactivatedCardGuideTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000043");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aUserWithAnInactivatedCardIsLedToActivateIt() throws Exception {
        AppGapHandlers.putServiceCard(server.store(), "C1001", uid, false);
        AppGapHandlers.putServiceCard(server.store(), "C1002", uid + 1, false);
        JsonObject content = new JsonObject();
        content.addProperty("activeImg", "http://127.0.0.1/files/active.png");
        content.addProperty("activeUrl", "http://127.0.0.1/h5/card/activate");
        content.addProperty("buyImg", "http://127.0.0.1/files/buy.png");
        content.addProperty("buyUrl", "http://127.0.0.1/h5/card/buy");
        JsonObject widget = new JsonObject();
        widget.addProperty("widgetClassType", "widgetclass-upgradeactive");
        widget.addProperty("contentClassType", "contentclass-upgradeactive");
        widget.add("widgetContent", content);
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-guide", widget);

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        long end = System.currentTimeMillis() + 15000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0
                || server.store().calls("consultAssist.getInactivatedCardCount").isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the count's answer republishes the page
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View card = list.findViewById(R.id.upload_pd_view);
        assertNotNull(card);
        shadowOf(app).clearNextStartedActivities();
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("http://127.0.0.1/h5/card/activate", started.getStringExtra("web_url"));
    }
}
