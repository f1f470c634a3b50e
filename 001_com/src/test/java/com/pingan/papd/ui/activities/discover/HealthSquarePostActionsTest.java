package com.pingan.papd.ui.activities.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreDiscoverHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A post of the activity square (HealthSquareDetailActivity): its header lists the post's chat
 * group with its member count (sims.getPostsGroup), the heart likes it (actcenter.favourOrNotPosts) and a share that went
 * out is reported for its reward (actcenter.shareSuccessCallBack).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSquarePostActionsTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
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

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    @Test
    public void thePostShowsItsGroupTakesALikeAndReportsAShare() throws Exception {
        JsonObject post = PapdCoreDiscoverHandlers.putPost(server.store(), 101, "健步走活动", "每天一万步");
        post.add("actionItems", new JsonParser().parse("[{\"actionType\":\"CHAT_GROUP\",\"action\":\"6002\",\"name\":\"诊室\"}]"));
        server.store().put("group", "6002", new JsonParser().parse("{\"groupId\":6002,\"name\":\"张医生的诊室\"}").getAsJsonObject());
        server.store().put("groupMember", "6002:2002", new JsonParser().parse("{\"userId\":2002}").getAsJsonObject());
        server.store().put("groupMember", "6002:" + uid, new JsonParser().parse("{\"userId\":" + uid + "}").getAsJsonObject());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HealthSquareDetailActivity.class).putExtra("extraDes", 101L);
        HealthSquareDetailActivity detail = Robolectric.buildActivity(HealthSquareDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        String members = app.getString(R.string.square_topic_person_count, 2);
        waitUntil(() -> texts(root).contains(members));
        assertTrue(texts(root).toString(), texts(root).contains(members));

        detail.findViewById(R.id.rl_tak_praise).performClick();
        TextView praise = (TextView) detail.findViewById(R.id.take_praise);
        waitUntil(() -> "1".contentEquals(praise.getText()));
        assertEquals("1", praise.getText().toString());
        assertNotNull(server.store().get("postFavour", "101:" + uid));

        // what the share module sends once a share of the post went out
        app.sendBroadcast(new Intent("action_share_append").putExtra("message", "NEWS_POST"));
        waitUntil(() -> server.store().get("shareReward", uid + ":NEWS_POST") != null);
        assertNotNull(server.store().get("shareReward", uid + ":NEWS_POST"));
    }
}
