package com.ixrovo.consult.im.internal.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.UserInfoProvider;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The consult IM's local message store as the RN chat page uses it: messages are deleted by the
 * database ids the page holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMessageClientImplTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void deletingByIdsWhoseFirstHasNoRowDeletesWithoutError() {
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
        final List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(errors::add);
        IMessageSendDao dao = RoomDatabase.getMessageSendDaoFact();
        MessageSend message = new MessageSend();
        message.chatId = 2002;
        message.personId = 1;
        message.type = 2;
        message.msgType = 1;
        message.msgText = "head ache for three days";
        message.uuid = "uuid-1";
        long storedId = dao.insert(message).get(0);

        new LocalMessageClientImpl().deleteMessageByAutoIds(Arrays.asList((double) (storedId + 1000), (double) storedId));

        assertNull(dao.getMessageImsById(storedId));
        assertEquals("[]", errors.toString());
    }
}
