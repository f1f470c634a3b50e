package com.pingan.papd.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.ui.activities.main.MainActivityHealth;
import com.pingan.papd.ui.activities.main.MainActivityMedical;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start command's seed fills the homes its user opens: the health home's floors (the page
 * modules and their booths) and the medical home's popup (octopus.popupQuery).
 */
@RunWith(RobolectricTestRunner.class)
public class SeedHomesTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp(new File("stubs/gateway-seed.json"));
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

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static List<String> texts(Activity activity) {
        List<String> found = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), found);
        return found;
    }

    @Test
    public void theHealthHomeShowsTheSeedsFloors() throws Exception {
        MainActivityHealth home = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        idleUntil(() -> texts(home).contains("问医生"));

        // the health ball floor with the four entries of its booth
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("问医生", "买药", "挂号", "体检")));

        // 问医生's entry (its showcase a SCHEMA_URL operation) opens the doctor's page
        View entry = home.findViewById(com.pingan.papd.R.id.rl_see_doctor_one);
        assertTrue(entry.performClick());
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("com.pingan.consultation.activity.DoctorDetailActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMedicalHomeIsAnsweredTheSeedsPopup() throws Exception {
        // the user has gone through the home's tips (the popup waits for them)
        com.ixrovo.support.util.SharedPreferenceUtil.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(),
                "default_settings", "key_should_show_main_tips_v4", false);
        Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        // the home asks five seconds after it opened
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        idleUntil(() -> !server.store().calls("octopus.popupQuery").isEmpty());

        JsonObject answer = server.answer("octopus.popupQuery", server.store().calls("octopus.popupQuery").get(0))
                .getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("phys-med-mp01", answer.get("scenario").getAsString());
        assertTrue(answer.get("popup").getAsBoolean());
        assertNotNull(answer.get("binding").getAsString());
    }
}
