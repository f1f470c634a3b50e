package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.db.UserMessageDAO;
import com.ixrovo.modulemessage.message.model.UserMessage;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.mine.AppSettingsActivity;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The service messages as the message box opens them, under their title: the stored messages are
 * listed newest first and marked read; tapping one that carries a link (action 7) follows it through the
 * scheme router.
 */
@RunWith(RobolectricTestRunner.class)
public class ServeMessageActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        MessageDatabase.destroyInstance();
        server.stop();
    }

    private static UserMessage message(long id, long time, String summary, int actionType, String target) {
        UserMessage message = new UserMessage();
        message.messageId = id;
        message.pushTime = time;
        message.summary = summary;
        message.content = summary + "的内容";
        message.actionType = actionType;
        message.target = target;
        return message;
    }

    @Test
    public void listsStoredMessagesAndFollowsTheirLink() {
        UserMessageDAO dao = MessageDatabase.getInstance().userMessageDao();
        dao.insert(Arrays.asList(
                message(1, 1000, "订单已创建", 1, "{\"serviceOrderId\":5}"),
                message(2, 2000, "设置提醒", 7, "{\"jumpurl\":\"pajk://setting_view_show\"}")));
        assertEquals(2, dao.countUnread());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExecuteSchemeUtil.gotoServeMessage(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ServeMessageActivity.class.getName(), started.getComponent().getClassName());

        ServeMessageActivity screen = Robolectric.buildActivity(ServeMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.serve_title_in_msg),
                ((TextView) screen.findViewById(R.id.title_bar_name)).getText().toString());
        assertEquals(0, dao.countUnread());

        ListView list = findList(screen.findViewById(R.id.lv_system_message));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        View newest = list.getChildAt(first);
        assertEquals("设置提醒", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());

        list.performItemClick(newest, first, list.getAdapter().getItemId(first));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
