package com.pingan.papd.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a phone number, as the scheme router opens it for a user signed in without one: the
 * typed number gets an SMS code from the gateway, the code typed back binds the number to the
 * user, which the screen tells in a toast before it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumberActivityTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "WEIXIN:wx-code-1");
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

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void typedNumberIsBoundWithTheSmsCode() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExecuteSchemeUtil.gotoBindPhone(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        BindPhoneNumberActivity screen = Robolectric.buildActivity(BindPhoneNumberActivity.class, started).setup().get();

        ((EditText) screen.findViewById(R.id.phone_number_edit)).setText("13900000000");
        screen.findViewById(R.id.send_reqcode_btn).performClick();
        String sent = screen.getString(R.string.verify_code_has_send_string);
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        JsonObject sms = server.store().get("sms", "+8613900000000");
        assertNotNull(sms);

        ((EditText) screen.findViewById(R.id.verify_code_et)).setText(sms.get("code").getAsString());
        screen.findViewById(R.id.login_btn).performClick();
        waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.bind_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(uid, server.store().get("login", "mobile:+8613900000000").get("uid").getAsLong());
    }

    @Test
    public void aNewThirdPartyAccountSignsUpWithTheBoundNumber() throws Exception {
        // the WeChat sign-in's check: an account without a user must bind a number first
        java.util.List<Boolean> required = new java.util.ArrayList<>();
        com.pingan.papd.ui.activities.login.logic.ThirdPartyLoginManager.checkOpenIdBindMobileRequired(
                org.robolectric.RuntimeEnvironment.getApplication(), 2, "wx-code-9",
                new com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback<com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_BoolResp>() {
                    @Override
                    public void onComplete(int code, com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_BoolResp data) {
                        required.add(data.value);
                    }

                    @Override
                    public boolean onRawResponse(com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse response) {
                        return false;
                    }
                });
        waitFor(() -> !required.isEmpty());
        assertTrue(required.get(0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.pingan.papd.ui.activities.login.logic.ThirdPartyLoginManager.goToBindPhone(host, false);
        BindPhoneNumberActivity screen = Robolectric.buildActivity(BindPhoneNumberActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.phone_number_edit)).setText("13900000001");
        screen.findViewById(R.id.send_reqcode_btn).performClick();
        String sent = screen.getString(R.string.verify_code_has_send_string);
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.verify_code_et))
                .setText(server.store().get("sms", "+8613900000001").get("code").getAsString());
        screen.findViewById(R.id.login_btn).performClick();
        waitFor(() -> server.store().get("login", "WEIXIN:wx-code-9") != null);

        long newUser = server.store().get("login", "mobile:+8613900000001").get("uid").getAsLong();
        assertEquals(newUser, server.store().get("login", "WEIXIN:wx-code-9").get("uid").getAsLong());
        waitFor(() -> MobileApiConfig.GetInstant().getUserId() == newUser);
        assertEquals(newUser, MobileApiConfig.GetInstant().getUserId());
    }

    @Test
    public void aYizhangSignUpFinishesOnceTheGatewayRecordsTheLogin() throws Exception {
        // the one-account sign-in leaves its code and channel as the WeChat one does
        com.pingan.papd.ui.activities.login.logic.ThirdPartyLoginManager.checkOpenIdBindMobileRequired(
                org.robolectric.RuntimeEnvironment.getApplication(), 5, "yzt-code-1", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.pingan.papd.ui.activities.login.logic.ThirdPartyLoginManager.goToBindPhone(host, false);
        BindPhoneNumberActivity screen = Robolectric.buildActivity(BindPhoneNumberActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.phone_number_edit)).setText("13900000002");
        screen.findViewById(R.id.send_reqcode_btn).performClick();
        String sent = screen.getString(R.string.verify_code_has_send_string);
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.verify_code_et))
                .setText(server.store().get("sms", "+8613900000002").get("code").getAsString());
        screen.findViewById(R.id.login_btn).performClick();
        // the sign-up ends (its toast) only once the gateway has recorded the one-account login
        String registered = screen.getString(R.string.register_success);
        waitFor(() -> registered.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(registered, ShadowToast.getTextOfLatestToast());
        long newUser = server.store().get("login", "YIZHANG:yzt-code-1").get("uid").getAsLong();
        assertNotNull(server.store().get("yztLoginInfo", String.valueOf(newUser)));
    }
}
