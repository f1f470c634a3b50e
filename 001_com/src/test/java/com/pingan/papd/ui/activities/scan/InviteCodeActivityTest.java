package com.pingan.papd.ui.activities.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreRoutedHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.ShareWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite code as the user reaches it: the recommend-awards share page shows an "invite code"
 * action in its top bar, which opens the invite code screen; the typed code goes to the gateway
 * (promotion.getAwardByInviteCode), a redeemed code is told in a toast and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserProfile profile = new UserProfile();
        profile.userId = ConfigReader.getUid();
        DBManager.getOrCreateDb(app).saveOrUpdate(profile);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedCodeIsRedeemedAtTheGateway() throws Exception {
        PapdCoreRoutedHandlers.putInviteCode(server.store(), "JK2024");
        Intent share = new Intent(app, ShareWebViewActivity.class)
                .putExtra("web_url", "http://127.0.0.1/page.html")
                .putExtra("is_recommand_awards", true);
        ShareWebViewActivity page = Robolectric.buildActivity(ShareWebViewActivity.class, share).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(page).getNextStartedActivity() != null) {
            // drop what the page started while loading
        }

        page.findViewById(R.id.title_more_text).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(InviteCodeActivity.class.getName(), started.getComponent().getClassName());

        InviteCodeActivity screen = Robolectric.buildActivity(InviteCodeActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.et_invite_code)).setText("JK2024");
        screen.findViewById(R.id.tv_commit).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.invite_code_submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(uid, server.store().get("inviteCode", "JK2024").get("redeemedBy").getAsLong());
    }
}
