package com.pingan.papd.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.db.DBManager;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.SchemeActivity;
import com.pingan.papd.ui.activities.main.init.HomeInitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile screen as the scheme router opens it (pajk://goto_myinfo_activity): with no profile
 * cached it asks the gateway for the signed-in user's profile and shows the user's nick and id;
 * a gender chosen in its menu is saved at the gateway under its code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        uid = login.uid;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void schemeOpensTheProfileWhichShowsTheUser() throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("nick", "小明");
        PapdHealthHandlers.putProfile(server.store(), uid, profile);

        Intent scheme = SchemeItem.getIntent(app, "pajk://goto_myinfo_activity", "SCHEMA_URL")
                .setClass(app, SchemeActivity.class);
        Robolectric.buildActivity(SchemeActivity.class, scheme).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MyInfoActivity.class.getName(), started.getComponent().getClassName());

        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class, started).setup().get();
        TextView nick = (TextView) screen.findViewById(R.id.nick);
        long end = System.currentTimeMillis() + 10000;
        while (!"小明".contentEquals(nick.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("小明", nick.getText().toString());
        assertEquals(String.valueOf(uid), ((TextView) screen.findViewById(R.id.tv_user_id)).getText().toString());

        // the gender row's menu (the home's start keeps the profile in the database first): the
        // second choice is saved at the gateway as the FEMALE code
        HomeInitManager.syncUserProfile(app);
        end = System.currentTimeMillis() + 10000;
        while (DBManager.findUserProfile(app) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        screen.findViewById(R.id.rl_gendar_selected).performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        View female = menu.getAdapter().getView(1, null, menu);
        assertEquals(menu.getAdapter().getItem(1),
                ((TextView) female.findViewById(R.id.popup_text)).getText().toString());
        menu.performItemClick(female, 1, 1);
        end = System.currentTimeMillis() + 10000;
        JsonObject saved = server.store().get("profile", String.valueOf(uid));
        while (!saved.has("gender") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            saved = server.store().get("profile", String.valueOf(uid));
        }
        assertEquals("FEMALE", saved.get("gender").getAsString());
    }
}
