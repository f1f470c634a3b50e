package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.MessagePush;
import com.lidroid.xutils.DbUtils;
import com.pingan.db.DbManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;
import com.pingan.papd.entity.LocalHealthTip;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system message and health tip lists: what is stored on the phone is listed, opening the
 * screen marks it read, and leaving a screen opened from a notification goes on to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MessagePush push(long id, long time, String title, String content) {
        MessagePush push = new MessagePush();
        push.id = id;
        push.time = time;
        push.title = title;
        push.content = content;
        return push;
    }

    private static ListView list(android.app.Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_system_message)).getRefreshableView();
    }

    private static int count(DbUtils db, String sql) throws Exception {
        Cursor c = db.execQuery(sql);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void listsStoredSystemMessagesNewestFirstAndBackFromNotificationOpensHome() throws Exception {
        DbUtils db = DbManager.getDbUtils(RuntimeEnvironment.getApplication());
        db.save(push(1, 1000, "系统通知", "账户已开通"));
        db.save(push(2, 3000, "活动", "健步走开始了"));
        db.save(push(3, 2000, "提醒", "记得体检"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class);
        intent.putExtra("form_receiver", true);
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = list(screen);
        assertEquals(3, list.getAdapter().getCount());
        String[] titles = {"活动", "提醒", "系统通知"};
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_notify_title)).getText().toString());
        }
        assertEquals(0, count(db, "select count(*) from message_push where is_read != 1"));

        screen.findViewById(R.id.title_bar_iv_left).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && next.getComponent() != null
                && !next.getComponent().getClassName().contains(".main.MainActivity")) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(next.getBooleanExtra("form_receiver", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void healthTipsListsNewestPageOfStoredTipsOldestAtTop() throws Exception {
        DbUtils db = DbManager.getDbUtils(RuntimeEnvironment.getApplication());
        String[][] tips = {{"1", "1000", "多喝水"}, {"2", "3000", "早睡"}, {"3", "2000", "少吃盐"}};
        for (String[] t : tips) {
            LocalHealthTip tip = new LocalHealthTip();
            tip.message_id = Long.parseLong(t[0]);
            tip.pushTime = Long.parseLong(t[1]);
            tip.json_healthtip = "{\"messageId\":" + t[0] + ",\"pushTime\":" + t[1]
                    + ",\"subList\":[{\"title\":\"" + t[2] + "\",\"summary\":\"健康小贴士\"}]}";
            db.save(tip);
        }

        HealthTipsActivity screen = Robolectric.buildActivity(HealthTipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthTipsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = list(screen);
        // The first page holds the two newest tips, the older of them at the top.
        assertEquals(2, list.getAdapter().getCount());
        String[] titles = {"少吃盐", "早睡"};
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_notify_title)).getText().toString());
        }
        assertEquals(0, count(db, "select count(*) from localhealthtip where is_read != 1"));
    }

    @Test
    public void aTipArrivingWhileTheTipsAreShownDoesNotRepeatThem() throws Exception {
        DbUtils db = DbManager.getDbUtils(RuntimeEnvironment.getApplication());
        db.deleteAll(LocalHealthTip.class);
        String[][] tips = {{"11", "100", "多喝水"}, {"12", "200", "早睡"}};
        for (String[] t : tips) {
            LocalHealthTip tip = new LocalHealthTip();
            tip.message_id = Long.parseLong(t[0]);
            tip.pushTime = Long.parseLong(t[1]);
            tip.json_healthtip = "{\"messageId\":" + t[0] + ",\"pushTime\":" + t[1]
                    + ",\"subList\":[{\"title\":\"" + t[2] + "\",\"summary\":\"健康小贴士\"}]}";
            db.save(tip);
        }

        HealthTipsActivity screen = Robolectric.buildActivity(HealthTipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthTipsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.sendBroadcast(new Intent("action_broadcast_health_tip"));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = list(screen);
        assertEquals(2, list.getAdapter().getCount());
        String[] titles = {"多喝水", "早睡"};
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_notify_title)).getText().toString());
        }
    }
}
