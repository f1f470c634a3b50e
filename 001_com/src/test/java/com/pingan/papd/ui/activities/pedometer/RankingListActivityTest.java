package com.pingan.papd.ui.activities.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;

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
 * The step ranking of the seed's group 5001 as its first user (10001) sees it: 张医生 with the
 * seed's steps first, the user, without steps at the gateway, second.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {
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
    public void theRankingShowsTheGroupsMembersBySteps() throws Exception {
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        String token = server.store().newToken(10001L);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 10001L;
        login.token = token;
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(RuntimeEnvironment.getApplication(), 10001L);
        SharedPreferenceUtil.setUserTokenAndExpireTime(RuntimeEnvironment.getApplication(), token,
                System.currentTimeMillis() + 3600000L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RankingListActivity.class).putExtra("chat_id", 5001L);
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, open).setup().get();
        final ListView list = (ListView) ranking.findViewById(R.id.chat_ranking_list);
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter() != null;
        }, 10000);

        assertEquals(ranking.getString(R.string.chat_ranking_mine, 2, 0),
                ((TextView) ranking.findViewById(R.id.chat_ranking_mine)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(ranking.getString(R.string.chat_ranking_row, 1, "张医生", 8600), list.getAdapter().getItem(0));
        assertEquals(ranking.getString(R.string.chat_ranking_row, 2, "王立", 0), list.getAdapter().getItem(1));
    }
}
