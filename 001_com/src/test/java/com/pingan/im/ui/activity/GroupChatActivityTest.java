package com.pingan.im.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.internal.ImBroadcastReceiver;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;

import java.util.ArrayList;

import localserver.xmpp.LocalXmppServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The group chat the message box opens: GroupChatActivity shows the stored messages of its group
 * only (not another group's, not recorded ones), and adds a new group message the IM sync reports;
 * a failed own message that the user resends shows once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupChatActivityTest {

    @Test
    public void showsItsGroupsMessagesAndAddsANewOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImCore.init(app, new BasicGlobalProcessListener() {
            @Override
            public long getUserId() {
                return 1001L;
            }
        });
        ImDataManager data = ImDataManager.getInstance(app);
        data.addMessageDd(message(7001L, 3003L, 2002L, 0, 1, "take the medicine after meals"));
        data.addMessageDd(message(7002L, 3003L, 1001L, 1, 1, "ok, thank you"));
        data.addMessageDd(message(7003L, 4004L, 2002L, 0, 1, "another group"));
        data.addMessageDd(message(7004L, 3003L, 2002L, 0, 7, "a recorded message"));

        Intent open = new Intent(app, GroupChatActivity.class).putExtra("chat_id", 3003L).putExtra("chat_name", "Family");
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null && rows(list) == 2);
        assertEquals("take the medicine after meals", rowText(list, 0));
        assertEquals("ok, thank you", rowText(list, 1));

        data.addMessageDd(message(7005L, 3003L, 2002L, 0, 1, "and drink water"));
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(7005L);
        app.sendBroadcast(new Intent(ImBroadcastReceiver.INTENT_ACTION_ON_SYNC_NEW_MSG)
                .putExtra(ImBroadcastReceiver.INTENT_EXTRA_MSG_ID_ARRAY, ids)
                .putExtra(ImBroadcastReceiver.INTENT_EXTRA_PART, ImUIManager.PART_DONG_DONG));
        idleUntil(() -> rows(list) == 3);
        assertEquals("and drink water", rowText(list, 2));
    }

    @Test
    public void resentFailedMessageShowsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImCore.init(app, new BasicGlobalProcessListener() {
            @Override
            public long getUserId() {
                return 1001L;
            }
        });
        MessageDd failed = message(7101L, 5005L, 1001L, 1, 1, "see you at nine");
        failed.status = -1;
        ImDataManager.getInstance(app).addMessageDd(failed);

        Intent open = new Intent(app, GroupChatActivity.class).putExtra("chat_id", 5005L).putExtra("chat_name", "Neighbours");
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null && rows(list) == 1);
        View resend = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_send_fail);
        assertEquals(View.VISIBLE, resend.getVisibility());

        // the failure icon asks whether to send it again; the user confirms
        resend.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rows(list));
        assertEquals("see you at nine", rowText(list, 0));
    }

    private static MessageDd message(long msgId, long chatId, long fromId, int userType, int type, String text) {
        MessageDd message = new MessageDd();
        message.msgId = msgId;
        message.chatId = chatId;
        message.fromId = fromId;
        message.userType = userType;
        message.type = type;
        message.msgType = 1;
        message.msgText = text;
        message.status = 3;
        return message;
    }

    /** Rows below the pull-to-load header. */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static String rowText(ListView list, int row) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(row + list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tv_msg)).getText().toString();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 10000);
    }
}
