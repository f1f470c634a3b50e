package com.ixrovo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The user center's login screen (under the app's application): a known user types the
 * number, asks for the SMS code, types it and is signed in against the gateway stand-in; a wrong
 * code shows the gateway's text and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13812345678";

    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** Opens the login screen, types the number and asks for the code; returns the code sent. */
    private String requestCode(final LoginActivity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.phone_number_edit)).setText(PHONE);
        activity.findViewById(R.id.send_reqcode_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.codeRequested;
            }
        });
        return server.store().get("sms", PHONE).get("code").getAsString();
    }

    @Test
    public void knownUserSignsInWithTheSmsCode() throws Exception {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:" + PHONE);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        String code = requestCode(activity);

        ((EditText) activity.findViewById(R.id.verify_code_et)).setText(code);
        assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
        activity.findViewById(R.id.login_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(user.get("uid").getAsLong(), UserInfoUtil.getUid(activity));
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsTheGatewayTextAndStays() throws Exception {
        BaseHandlers.login(server.store(), "mobile:" + PHONE);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        String code = requestCode(activity);
        final String wrong = code.equals("123456") ? "654321" : "123456";

        ((EditText) activity.findViewById(R.id.verify_code_et)).setText(wrong);
        activity.findViewById(R.id.login_btn).performClick();
        final String expected = ApiErrorMessage.getErrorMessage(activity, BaseHandlers.SMS_PASSWORD_ERROR);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertFalse(activity.isFinishing());
        assertEquals(0, UserInfoUtil.getUid(activity));
    }
}
