package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.SnsNotifyInfo;
import com.lidroid.xutils.DbUtils;
import com.pingan.db.DbManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The health circle messages: the notifications stored on the phone are listed newest first, each
 * with who wrote and what, and opening the screen marks them all read, on the phone and at the
 * gateway (hm.readNotify).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCircleMsgActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SnsNotifyInfo notify(long id, long time, String nick, String comment) {
        SnsNotifyInfo info = new SnsNotifyInfo();
        info.id = id;
        info.notifyTime = time;
        info.createUserInfo = "{\"nick\":\"" + nick + "\",\"userId\":" + id + "}";
        info.commentTextContent = comment;
        info.subjectTextContent = "今天走了一万步";
        info.type = "COMMENT";
        return info;
    }

    @Test
    public void listsStoredNotificationsNewestFirstAndMarksThemRead() throws Exception {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        JsonObject atGateway = new JsonObject();
        atGateway.addProperty("id", 2);
        atGateway.addProperty("userId", login.uid);
        atGateway.addProperty("isRead", 0);
        server.store().put("snsNotify", "2", atGateway);
        DbUtils db = DbManager.getDbUtils(RuntimeEnvironment.getApplication());
        db.save(notify(1, 1000, "小王", "加油"));
        db.save(notify(2, 3000, "小李", "厉害"));
        db.save(notify(3, 2000, "小张", "一起走"));

        HealthCircleMsgActivity screen = Robolectric.buildActivity(HealthCircleMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthCircleMsgActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_system_message)).getRefreshableView();
        assertEquals(3, list.getAdapter().getCount());
        String[][] expected = {{"小李", "厉害"}, {"小张", "一起走"}, {"小王", "加油"}};
        for (int i = 0; i < expected.length; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_notify_title)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_notify_content)).getText().toString());
        }

        Cursor unread = db.execQuery("select count(*) from sns_notify_info where is_read != 1");
        unread.moveToFirst();
        assertEquals(0, unread.getInt(0));
        unread.close();
        for (int i = 0; i < 100 && atGateway.get("isRead").getAsInt() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, atGateway.get("isRead").getAsInt());
    }
}
