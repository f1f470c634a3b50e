package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreMiscHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The welcome step's tag screen (TagCollectionActivity, as the data collection screen starts it
 * with nickname, invite code and gender): it shows the gateway's tags for the user's gender; the
 * complete button sends nickname, gender and invite code, saves the chosen tags and ends the
 * screen with its result.
 */
@RunWith(RobolectricTestRunner.class)
public class TagCollectionActivityTest {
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
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000001");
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

    private static JsonArray tags(String... names) {
        JsonArray array = new JsonArray();
        for (String name : names) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag", name);
            tag.addProperty("status", 0);
            array.add(tag);
        }
        return array;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aFemaleUserChoosesFromTheWomensTagsAndCompletingSavesHerData() throws Exception {
        JsonObject welcome = new JsonObject();
        welcome.add("manTags", tags("健身", "戒烟"));
        welcome.add("womanTags", tags("美容", "瑜伽", "孕育"));
        PapdCoreMiscHandlers.putWelcomeTags(server.store(), "APP_USER_TAGS", welcome);

        TagCollectionActivity activity = Robolectric.buildActivity(TagCollectionActivity.class,
                TagCollectionActivity.createIntent(app, "小红", "INV123", "FEMALE")).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_tag_select);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());

        // choose 美容 and 孕育
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(2, null, grid).performClick();
        activity.findViewById(R.id.btn_tag_select_complete).performClick();
        waitUntil(() -> server.store().get("userTags", String.valueOf(uid)) != null);

        JsonObject guide = server.store().get("userGuide", String.valueOf(uid));
        assertEquals("INV123", guide.get("code").getAsString());
        assertEquals("小红", guide.getAsJsonObject("userInfomation").get("title").getAsString());
        assertEquals("FEMALE", guide.getAsJsonObject("userInfomation").get("gender").getAsString());
        JsonObject saved = server.store().get("userTags", String.valueOf(uid));
        assertEquals("美容,孕育", saved.get("tags").getAsString());
        assertEquals("WELCOME_SET", saved.get("channel").getAsString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
