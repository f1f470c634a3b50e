package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.pedometer.RankingListActivity;

import java.io.File;
import java.lang.reflect.Field;

import localserver.xmpp.LocalXmppServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old group chat of the seed's group 5001, opened by its layout's old number: the title is the
 * group's name from hm.getGroup, and a walking group's title bar icon opens its step ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGroupChatDetailActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp(new File("stubs/gateway-seed.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChatShowsItsGroupAndOpensTheRanking() throws Exception {
        // the seed's first user (10001) signs in
        Application app = RuntimeEnvironment.getApplication();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        String token = server.store().newToken(10001L);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 10001L;
        login.token = token;
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, 10001L);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, token, System.currentTimeMillis() + 3600000L);
        Intent open = new Intent(app, ImGroupChatDetailActivity.class)
                .putExtra("chat_id", 5001L);
        final ImGroupChatDetailActivity chat = Robolectric.buildActivity(ImGroupChatDetailActivity.class, open).setup().get();
        final TextView title = (TextView) chat.findViewById(R.id.title_bar_name);
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "家庭医生群".equals(title.getText().toString());
        }, 10000);
        assertEquals("家庭医生群", title.getText().toString());

        View ranking = chat.findViewById(R.id.title_bar_iv_right);
        assertEquals(View.VISIBLE, ranking.getVisibility());
        ranking.performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(RankingListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5001L, next.getLongExtra("chat_id", 0));
    }
}
