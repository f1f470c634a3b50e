package com.pingan.papd.msgcenter.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixrovo.hm.sdk.android.entity.NotificationProfile;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageQueueItem;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.DataItemContent;
import com.pingan.papd.msgcenter.callback.IMsgUpdateCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The pedometer's pushes: the controller hands a push to the message center's listeners, and the
 * pedometer messages are stored with the newest one as the pedometer module's row of the message
 * list, its unread count the stored unread messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PedometerPushControllerTest {
    private Application app;
    private final List<DataFromPush> heard = new ArrayList<>();
    private final IMsgUpdateCallBack listener = new IMsgUpdateCallBack() {
        @Override
        public void onMessageReceived(DataFromPush dataItem) {
            heard.add(dataItem);
        }

        @Override
        public void onUnreadCountUpdated(int count) {
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MessageDatabase.setContext(app);
        MsgModuleControll.registerUpdateCallBack(listener);
    }

    @After
    public void tearDown() throws Exception {
        MsgModuleControll.unregisterUpdateCallBack(listener);
        MessageDatabase.destroyInstance();
    }

    @Test
    public void aPushReachesTheMessageCenterAndStoredMessagesFillThePedometerRow() {
        DataFromPush push = new DataFromPush();
        push.mDataItemContent = new DataItemContent();
        push.mDataItemContent.id = 7;
        push.mDataItemContent.title = "今日步数";
        push.batchNo = "b1";
        Intent intent = new Intent().putExtra("extras_push_data", push);

        new PedometerPushController(app).prepare(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        assertEquals(7, heard.get(0).mDataItemContent.id);

        ArrayList<NotificationProfile> notes = new ArrayList<>();
        notes.add(note(1, 1000L, "old"));
        notes.add(note(2, 3000L, "new"));
        PedometerPushController.savePedometerMsgs(app, notes);

        assertEquals(2, PedometerPushController.countUnreadPedometerMsgs(app));
        assertEquals("new", PedometerPushController.findLatestPedometerMsg(app).title);
        MessageQueueItem row = MessageDatabase.getInstance().messageQueueItemDao().getFirstByType(10);
        assertEquals("new", row.content);
        assertEquals(2, row.count);
        assertEquals(3000L, row.sort_time);
    }

    private static NotificationProfile note(long mid, long created, String dat) {
        NotificationProfile n = new NotificationProfile();
        n.mid = mid;
        n.gmtCreated = created;
        n.dat = dat;
        n.content = "steps " + dat;
        return n;
    }
}
