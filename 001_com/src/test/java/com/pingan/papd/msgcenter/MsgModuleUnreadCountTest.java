package com.pingan.papd.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.msgcenter.callback.IMsgUpdateCallBack;
import com.pingan.papd.msgcenter.controller.MsgModuleControll;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message center's unread counts: module messages stored through MsgModuleControll are counted
 * per module and in the total that the listeners hear; reading a module or deleting its message
 * lowers the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MsgModuleUnreadCountTest {

    private Application app;
    private final List<Integer> heardTotals = new ArrayList<>();
    private final IMsgUpdateCallBack listener = new IMsgUpdateCallBack() {
        @Override
        public void onMessageReceived(DataFromPush dataItem) {
        }

        @Override
        public void onUnreadCountUpdated(int count) {
            heardTotals.add(count);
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
    public void storedModuleMessagesAreCountedAndReadingAModuleLowersTheCount() {
        MsgModuleControll.notifyMessage(app, null, "service", 7, 101L, "first", 3, 1000L);
        MsgModuleControll.notifyMessage(app, null, "medical", 16, 0L, "visit", 2, 2000L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, MsgModuleControll.getTotalUnreadCount(app));
        assertEquals(2, MsgModuleControll.getUnreadCountByAction(app, 1052));
        assertEquals(Integer.valueOf(5), heardTotals.get(heardTotals.size() - 1));

        // a newer message of the same module replaces its row: the module counts once
        MsgModuleControll.notifyMessage(app, null, "service", 7, 102L, "second", 4, 3000L);
        assertEquals(6, MsgModuleControll.getTotalUnreadCount(app));

        // the medical service messages are read (MedicalServiceMsgController.resetMessageState)
        MessageDatabase.getInstance().messageQueueItemDao().updateCount(0, 16);
        MsgModuleControll.updateMessageList(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, MsgModuleControll.getUnreadCountByAction(app, 1052));
        assertEquals(4, MsgModuleControll.getTotalUnreadCount(app));
        assertEquals(Integer.valueOf(4), heardTotals.get(heardTotals.size() - 1));
    }

    @Test
    public void aMessageMarkedDeletedIsNoLongerCounted() {
        MsgModuleControll.notifyMessage(app, null, "clear", 9, -19870205L, "cleared", 1, 1000L);
        MsgModuleControll.notifyMessage(app, null, "service", 7, 101L, "first", 3, 2000L);
        assertEquals(4, MsgModuleControll.getTotalUnreadCount(app));

        // ClearContentController marks the cleared item's message as deleted
        MessageDatabase.getInstance().messageQueueItemDao().updateStatus(2, -19870205L);

        assertEquals(3, MsgModuleControll.getTotalUnreadCount(app));
    }
}
