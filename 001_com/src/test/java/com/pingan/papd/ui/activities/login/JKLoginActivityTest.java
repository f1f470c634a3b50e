package com.pingan.papd.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older login screen, started by its own intent (nothing in the app opens it): the number
 * asks the gateway for a code, and the code signs the user in; the screen closes with its result.
 */
@RunWith(RobolectricTestRunner.class)
public class JKLoginActivityTest {

    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void codeFromGatewaySignsIn() throws Exception {
        long known = BaseHandlers.login(server.store(), "mobile:13800138000").get("uid").getAsLong();
        final JKLoginActivity login = Robolectric.buildActivity(JKLoginActivity.class).setup().get();

        ((EditText) login.findViewById(R.id.phone_number_edit)).setText("13800138000");
        login.findViewById(R.id.send_reqcode_btn).performClick();
        waitFor(() -> server.store().get("sms", "13800138000") != null && !login.sendingSms);
        JsonObject sms = server.store().get("sms", "13800138000");
        assertNotNull(sms);

        ((EditText) login.findViewById(R.id.verify_code_et)).setText(sms.get("code").getAsString());
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(known, server.store().userOfToken(UserInfoUtil.getToken(RuntimeEnvironment.getApplication())));
    }
}
