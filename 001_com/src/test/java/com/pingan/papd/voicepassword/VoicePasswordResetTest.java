package com.pingan.papd.voicepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.speech.tools.YzsUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The voice password reset as the settings open it (VoiceInputActivity, source 1, function 4): the
 * screen shows the phrase the voiceprint service made for the user's number (vprplatform.vprGenText),
 * and a recording is checked by the service (vprplatform.asrVprValid), which passes none it cannot
 * match.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePasswordResetTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000033");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        LastUserInfoManager.saveUserPhone(app, "13800000033", "+86");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theResetScreenShowsThePhraseToRead() throws Exception {
        VoiceInputActivity screen = Robolectric.buildActivity(VoiceInputActivity.class,
                VoiceInputActivity.createIntent(app, 1, 4)).setup().get();
        TextView phrase = (TextView) screen.findViewById(R.id.txtResult);
        idleUntil(() -> server.store().get("vprText", "+8613800000033") != null && phrase.getText().length() > 0);

        String made = server.store().get("vprText", "+8613800000033").get("text").getAsString();
        assertEquals(made.substring(0, 4) + " " + made.substring(4), phrase.getText().toString());
        assertTrue(made.matches("\\d{8}"));
    }

    @Test
    public void aRecordingIsNotPassedAsTheUsersVoiceprint() throws Exception {
        AtomicReference<Boolean> passed = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        YzsUtil.CheckVprRandTextForReset("+8613800000033", (finalSuccess, sinSuccess, remainOps, errorCode, data) -> {
            code.set(errorCode);
            passed.set(finalSuccess || sinSuccess);
        });
        idleUntil(() -> passed.get() != null);

        // answered by the service (no network error), and not passed
        assertEquals(Integer.valueOf(0), code.get());
        assertFalse(passed.get());
        assertEquals(1, server.store().calls("vprplatform.asrVprValid").size());
    }
}
