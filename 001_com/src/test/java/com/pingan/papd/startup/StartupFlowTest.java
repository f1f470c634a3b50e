package com.pingan.papd.startup;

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
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;
import com.pingan.papd.guide.GuideActivity;
import com.pingan.papd.health.homepage.HealthHomeFragment;
import com.pingan.papd.ui.activities.JKLogoActivity;
import com.pingan.papd.ui.activities.login.JKLoginActivityNew;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as a phone starts it: the launcher splash, with consent given and permissions
 * granted, goes through StartupManager to the home that HomeManager picks, or to the login screen
 * when no user is signed in; the first start shows the guide before the login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        GatewayServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        UserInfoUtil.setPrivacyAgreed(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferenceUtil.putBoolean(app, "default_settings", "key_first_start_app", false);
    }

    /** Runs the main looper until an activity is started (from the app or the given activity). */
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

    @Test
    public void signedInLaunchOpensHealthHomeWithItsTabs() throws Exception {
        Api_USER_LoginResp resp = new Api_USER_LoginResp();
        resp.uid = 42L;
        resp.token = "token-42";
        resp.expire = 3600L;
        MobileApiConfig.GetInstant().saveLoginModel(resp);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, JKLogoActivity.class);
        JKLogoActivity logo = Robolectric.buildActivity(JKLogoActivity.class, launch).setup().get();

        Intent home = nextStarted(logo);
        assertNotNull(home);
        assertEquals(MainActivityHealth.class.getName(), home.getComponent().getClassName());
        assertTrue(logo.isFinishing());

        MainActivityHealth main = Robolectric.buildActivity(MainActivityHealth.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab_bar).getVisibility());
        assertEquals(0, main.getCurrentTabIndex());
        assertTrue(main.findViewById(R.id.tv_tab0).isSelected());
        Fragment healthTab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HealthHomeFragment) {
                healthTab = fragment;
            }
        }
        assertNotNull(healthTab);
        assertTrue(healthTab.isResumed());
        assertTrue(healthTab.getView().isShown());
    }

    @Test
    public void launchWithoutSessionOpensLogin() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, JKLogoActivity.class);
        JKLogoActivity logo = Robolectric.buildActivity(JKLogoActivity.class, launch).setup().get();

        Intent login = nextStarted(logo);
        assertNotNull(login);
        assertEquals(JKLoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertTrue(logo.isFinishing());
        JKLoginActivityNew screen = Robolectric.buildActivity(JKLoginActivityNew.class, login).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getWindow().getDecorView().isShown());
    }

    @Test
    public void firstStartShowsGuideThenLogin() throws Exception {
        SharedPreferenceUtil.putBoolean(app, "default_settings", "key_first_start_app", true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, JKLogoActivity.class);
        JKLogoActivity logo = Robolectric.buildActivity(JKLogoActivity.class, launch).setup().get();

        Intent guideIntent = nextStarted(logo);
        assertNotNull(guideIntent);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(logo.isFinishing());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.go_btn).performClick();

        Intent login = nextStarted(guide);
        assertNotNull(login);
        assertEquals(JKLoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // the guide is shown once
        assertFalse(SharedPreferenceUtil.getBoolean(app, "default_settings", "key_first_start_app", true));
    }

    @Test
    public void afterLoginRoutesToHealthHome() throws Exception {
        Api_USER_LoginResp resp = new Api_USER_LoginResp();
        resp.uid = 43L;
        resp.token = "token-43";
        resp.expire = 3600L;
        MobileApiConfig.GetInstant().saveLoginModel(resp);
        JKLoginActivityNew login = Robolectric.buildActivity(JKLoginActivityNew.class).setup().get();

        new StartupManager(login).afterLogin(true);

        Intent home = nextStarted(login);
        assertNotNull(home);
        assertEquals(MainActivityHealth.class.getName(), home.getComponent().getClassName());
        assertEquals("action_main_launch", home.getAction());
    }
}
