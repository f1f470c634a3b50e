package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.MessagePush;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;
import com.lidroid.xutils.DbUtils;
import com.pingan.papd.R;
import com.pingan.papd.entity.MessageQueueItem;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.utils.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old message list (MessageActivity with MessageFragment) lists the rows of the stored
 * message queue: the system messages with the newest unread push and its count, the pushed task
 * alarms with their count; a row opens the screen of its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void clearStore() throws Exception {
        DbUtils db = DbHelper.getDbUtils(RuntimeEnvironment.getApplication());
        db.deleteAll(MessageQueueItem.class);
        db.deleteAll(MessagePush.class);
        db.deleteAll(PushedAlarm.class);
    }

    private static MessageQueueItem queueRow(int type, long sortTime) {
        MessageQueueItem item = new MessageQueueItem();
        item.setMessage_type(type);
        item.setMessage_id(type);
        item.setSort_time(sortTime);
        return item;
    }

    @Test
    public void listsStoredSystemMessagesAndTaskAlarms() throws Exception {
        DbUtils db = DbHelper.getDbUtils(RuntimeEnvironment.getApplication());
        db.save(queueRow(4, 0));
        db.save(queueRow(2, 0));
        MessagePush push = new MessagePush();
        push.id = 7;
        push.title = "复诊提醒";
        push.content = "明天上午复诊";
        push.time = System.currentTimeMillis();
        push.is_read = 0;
        db.save(push);
        for (int i = 1; i <= 2; i++) {
            PushedAlarm alarm = new PushedAlarm();
            alarm.setAlarm_id(i);
            alarm.setAlarm_time(1000L * i);
            alarm.setAlarm_content("量血压");
            db.save(alarm);
        }

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.message_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // The system row has the newest time, so it comes first.
        View system = list.getAdapter().getView(0, null, list);
        assertEquals("明天上午复诊", ((TextView) system.findViewById(R.id.tvSummary)).getText().toString());
        assertEquals("1", ((TextView) system.findViewById(R.id.btnCount)).getText().toString());
        View tasks = list.getAdapter().getView(1, null, list);
        assertEquals("2", ((TextView) tasks.findViewById(R.id.btnCount)).getText().toString());

        list.performItemClick(system, 0, 0);
        assertEquals(SystemMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(tasks, 1, 1);
        assertEquals(VoiceAlarmActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheLastMessageOfAStoredConsultAndOpensItsChat() throws Exception {
        DbUtils db = DbHelper.getDbUtils(RuntimeEnvironment.getApplication());
        MessageQueueItem row = queueRow(3, 0);
        row.setMessage_id(501L);
        db.save(row);
        DoctorProfile doctor = new DoctorProfile();
        doctor.doctorId = 501L;
        doctor.name = "王医生";
        db.save(doctor);
        MessageIm message = new MessageIm();
        message.msgId = 9001L;
        message.chatId = 501L;
        message.fromId = 501L;
        message.toId = 1L;
        message.type = 1;
        message.msgText = "按时服药";
        message.msgSendDate = System.currentTimeMillis();
        ImDataManager.getInstance(RuntimeEnvironment.getApplication()).addMessageIm(message);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());
        View consult = list.getAdapter().getView(0, null, list);
        assertEquals("王医生", ((TextView) consult.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("按时服药", ((TextView) consult.findViewById(R.id.tvSummary)).getText().toString());

        list.performItemClick(consult, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImConsultChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(501L, chat.getLongExtra("chat_id", 0));
    }

    @Test
    public void aConsultRowWithoutAMessageOpensItsChat() throws Exception {
        DbUtils db = DbHelper.getDbUtils(RuntimeEnvironment.getApplication());
        MessageQueueItem row = queueRow(3, 0);
        row.setMessage_id(502L);
        db.save(row);
        DoctorProfile doctor = new DoctorProfile();
        doctor.doctorId = 502L;
        doctor.name = "李医生";
        db.save(doctor);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());
        View consult = list.getAdapter().getView(0, null, list);
        assertEquals("李医生", ((TextView) consult.findViewById(R.id.tvTitle)).getText().toString());

        list.performItemClick(consult, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImConsultChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
