package com.pingan.papd.medical.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.MainActivityMedical;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The medical home's popup (octopus.popupQuery, scenario phys-med-mp01): once the first-run tips
 * are over, the home asks for its popup and shows it; a tap on its picture opens the popup's page
 * and confirms it (octopus.popupConfirm), so it does not pop up again.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalHomePopupTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000031");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // the user went through the first-run tips
        SharedPreferenceUtil.putBoolean(app, "default_settings", "key_should_show_main_tips_v4", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomeShowsItsPopupAndATapOpensItsPageAndConfirmsIt() throws Exception {
        JsonObject popup = new JsonObject();
        popup.addProperty("scenario", "phys-med-mp01");
        popup.addProperty("confirmXref", "mp01-test");
        popup.addProperty("confirmRequired", true);
        popup.addProperty("binding", "{\"data\":[{\"imgUrl\":\"http://127.0.0.1/files/p.png\","
                + "\"pageUrl\":\"http://127.0.0.1/h5/popup/page\"}]}");
        server.store().put("popup", "phys-med-mp01", popup);

        Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        long end = System.currentTimeMillis() + 15000;
        while (!showing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no popup", showing());
        ImageView picture = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.content_img);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.close_img));

        shadowOf(app).clearNextStartedActivities();
        picture.performClick();
        end = System.currentTimeMillis() + 10000;
        while (server.store().get("popupConfirmed", uid + ":mp01-test") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(server.store().get("popupConfirmed", uid + ":mp01-test"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals("http://127.0.0.1/h5/popup/page", page.getStringExtra("web_url"));
    }

    private static boolean showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.content_img) != null;
    }
}
