package com.pingan.papd.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.discover.GoodHabitsActivity;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in by SMS code as the login screen leads to it: the number typed on the login screen opens
 * the SMS screen, which asks the gateway for a code; the code typed there signs the user in and
 * the app goes on to the health home with the session kept; a number without a user is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSLoginActivityTest {

    private Application app;
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        UserInfoUtil.setPrivacyAgreed(app);
        // the media player decodes the app's sounds (the register sound) as a phone's would
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Types the number on the login screen and opens the SMS screen, which asks for a code. */
    private SMSLoginActivity openSmsScreen(String number) throws Exception {
        JKLoginActivityNew login = Robolectric.buildActivity(JKLoginActivityNew.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText(number);
        login.findViewById(R.id.login_btn).performClick();
        Intent sms = nextStarted(login);
        assertNotNull(sms);
        assertEquals(SMSLoginActivity.class.getName(), sms.getComponent().getClassName());
        SMSLoginActivity screen = Robolectric.buildActivity(SMSLoginActivity.class, sms).setup().get();
        for (int i = 0; i < 200 && !screen.isCodeRequested; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(screen.isCodeRequested);
        return screen;
    }

    private void typeCodeAndLogin(SMSLoginActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.sms_code_edit)).setText(code);
        screen.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void codeFromGatewaySignsInAndOpensHealthHome() throws Exception {
        long known = BaseHandlers.login(server.store(), "mobile:+8613800138000").get("uid").getAsLong();
        SMSLoginActivity screen = openSmsScreen("13800138000");
        // the code the SMS carries: the one the gateway keeps for the number
        JsonObject sms = server.store().get("sms", "+8613800138000");
        assertNotNull(sms);

        typeCodeAndLogin(screen, sms.get("code").getAsString());

        Intent home = nextStarted(screen);
        assertNotNull(home);
        assertEquals(MainActivityHealth.class.getName(), home.getComponent().getClassName());
        assertEquals(known, MobileApiConfig.GetInstant().getUserId());
        assertEquals(known, server.store().userOfToken(MobileApiConfig.GetInstant().getUserToken()));
        assertFalse(MobileApiConfig.GetInstant().needLogin());
        assertTrue(server.store().calls("user.register").isEmpty());
        // the number is remembered for the next sign-in, as the login screen took it
        for (int i = 0; i < 200 && !"13800138000".equals(LastUserInfoManager.getPhone(app)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("13800138000", LastUserInfoManager.getPhone(app));
        assertEquals("+86", LastUserInfoManager.getPhoneArea(app));
        assertTrue(LastUserInfoManager.isLastUserValid(app));
    }

    /** A number the gateway does not know is registered with the same code, then signed in. */
    @Test
    public void newNumberIsRegisteredAndOpensHealthHome() throws Exception {
        SMSLoginActivity screen = openSmsScreen("13800138002");
        String code = server.store().get("sms", "+8613800138002").get("code").getAsString();

        typeCodeAndLogin(screen, code);

        Intent home = nextStarted(screen);
        assertNotNull(home);
        assertEquals(MainActivityHealth.class.getName(), home.getComponent().getClassName());
        assertEquals(code, server.store().calls("user.register").get(0).get("_dyn"));
        long uid = server.store().get("login", "mobile:+8613800138002").get("uid").getAsLong();
        assertEquals(uid, MobileApiConfig.GetInstant().getUserId());
        assertEquals(uid, server.store().userOfToken(MobileApiConfig.GetInstant().getUserToken()));
    }

    /** After the sign-in the health SDK knows the user: the good habits screen loads the habits. */
    @Test
    public void signedInUserGetsTheHabitsOfTheHealthSdk() throws Exception {
        BaseHandlers.login(server.store(), "mobile:+8613800138003");
        server.store().put("tag", "81", new JsonParser().parse("{\"id\":81,\"name\":\"早睡早起\",\"tagType\":\"TASK_TAG\",\"hot\":30}").getAsJsonObject());
        SMSLoginActivity screen = openSmsScreen("13800138003");
        typeCodeAndLogin(screen, server.store().get("sms", "+8613800138003").get("code").getAsString());
        assertNotNull(nextStarted(screen));

        GoodHabitsActivity habits = Robolectric.buildActivity(GoodHabitsActivity.class).setup().get();
        ListView list = (ListView) habits.findViewById(R.id.tasks_list);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("早睡早起", ((com.ixrovo.hm.sdk.android.entity.TagInfo) list.getAdapter().getItem(0)).name);
    }

    @Test
    public void wrongCodeIsRefusedAndShown() throws Exception {
        SMSLoginActivity screen = openSmsScreen("13800138001");
        String code = server.store().get("sms", "+8613800138001").get("code").getAsString();
        String wrong = code.equals("111111") ? "222222" : "111111";

        typeCodeAndLogin(screen, wrong);

        String refused = app.getString(com.ixrovo.baselib.R.string.server_error_SMS_PASSWORD_ERROR_1003070);
        for (int i = 0; i < 200 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertTrue(MobileApiConfig.GetInstant().needLogin());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
