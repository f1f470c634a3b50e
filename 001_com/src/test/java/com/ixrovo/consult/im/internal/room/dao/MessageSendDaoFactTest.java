package com.ixrovo.consult.im.internal.room.dao;

import static org.junit.Assert.assertEquals;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.UserInfoProvider;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The consult IM's message store in the user's Room database, asked as its callers ask it: the
 * doctor's chat id first, then the person the chat is about.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSendDaoFactTest {

    private static MessageSend message(long personId, String text) {
        MessageSend message = new MessageSend();
        message.chatId = 2002;
        message.personId = personId;
        message.msgId = 700 + personId;
        message.type = 2;
        message.msgType = 1;
        message.status = 1;
        message.msgText = text;
        message.uuid = "uuid-" + personId;
        return message;
    }

    @Test
    public void latestMessageIsThePersonsOwn() {
        ConsultImClient.get().with(RuntimeEnvironment.getApplication()).withUserInfoProvider(new UserInfoProvider() {
            @Override
            public long userId() {
                return 1001L;
            }

            @Override
            public String userToken() {
                return "token-1001";
            }

            @Override
            public String userProfile() {
                return "";
            }
        });
        RoomDatabase.close();
        IMessageSendDao dao = RoomDatabase.getMessageSendDaoFact();
        dao.insert(message(1, "about the first person"), message(2, "about the second person"));
        assertEquals("about the first person", dao.getLastestMessageImById(2002, 1).msgText);
    }
}
