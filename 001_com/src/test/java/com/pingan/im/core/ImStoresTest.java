package com.pingan.im.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.im.core.model.MessageDd;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old IM layer beside the consult IM: the consult IM's database of the user ("u<uid>.msg",
 * version 12) is there first, as after a sign-in; the old layer keeps and reads its group messages
 * in its own database and leaves the consult IM's alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ImStoresTest {

    @Test
    public void theOldLayerKeepsItsMessagesBesideTheConsultImsDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase consult = app.openOrCreateDatabase("u1001.msg", 0, null);
        consult.setVersion(12);
        consult.close();
        ImCore.init(app, new BasicGlobalProcessListener() {
            @Override
            public long getUserId() {
                return 1001L;
            }
        });

        MessageDd message = new MessageDd();
        message.msgId = 7001L;
        message.chatId = 3003L;
        message.fromId = 2002L;
        message.type = 1;
        message.msgType = 1;
        message.msgText = "take the medicine after meals";
        message.status = 3;
        ImDataManager.getInstance(app).addMessageDd(message);

        List<MessageDd> kept = ImDataManager.getInstance(app).getMessageDds("7001");
        assertEquals(1, kept.size());
        assertEquals("take the medicine after meals", kept.get(0).msgText);
        consult = SQLiteDatabase.openDatabase(app.getDatabasePath("u1001.msg").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(12, consult.getVersion());
        consult.close();
    }
}
