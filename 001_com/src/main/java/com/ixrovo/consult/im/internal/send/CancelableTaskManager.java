/*
 * Process-wide registry of cancelable send tasks keyed by message uuid. cancel(uuid) stops and
 * removes every registered task whose filter matches, then loads the message row from Room. If
 * that row is still sending, it marks the row failed and tells every change listener the resulting
 * status. The task list is guarded by the instance lock; the database and listener steps run after
 * the lock is released.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CancelableTaskManager {

    /**
     * filter answers whether the task belongs to a uuid; stop halts it.
     */
    interface ICancelableTask {
        void stop();

        Boolean filter(String uuid);
    }

    private static CancelableTaskManager instance;

    /**
     * Lazy singleton: the class-level lock means racing threads all get the same single instance.
     */
    public static final CancelableTaskManager getInstance() {

        synchronized (CancelableTaskManager.class) {

            if (instance == null) {
                instance = new CancelableTaskManager();
            }

            return instance;
        }
    }

    List<ICancelableTask> tasks = new LinkedList<>();

    private CancelableTaskManager() {
    }

    public synchronized void register(ICancelableTask task) {
        tasks.add(task);
    }

    /**
     * Walks the whole list and removes every entry equal to task, so a task registered twice is
     * removed completely.
     */
    public synchronized void unregister(ICancelableTask task) {

        Iterator<ICancelableTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            ICancelableTask next = iterator.next();
            if (next.equals(task)) {
                iterator.remove();
            }
        }
    }

    public void cancel(String uuid) {
        synchronized (this) {
            Iterator<ICancelableTask> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                ICancelableTask next = iterator.next();
                // filter returns a boxed Boolean; a null result throws NullPointerException when
                // it is unboxed here.
                if (next.filter(uuid)) {
                    next.stop();
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking the list.
                    iterator.remove();
                }
            }
        }

        // Runs outside the lock, so register and unregister are not blocked by this database read.
        MessageSend messageImByUUid = RoomDatabase.getMessageSendDaoFact().getMessageImByUUid(uuid);
        if (messageImByUUid != null) {
            // 2: still sending, mark it as failed
            if (messageImByUUid.status == 2) {
                RoomDatabase.getMessageSendDaoFact().processMessageImSendFail(uuid);
                // Also updates the in-memory copy, so listeners get -1 rather than the stale 2.
                messageImByUUid.status = -1;
            }
            List<ImMessageChangeListener> listeners = new NotifyMessageChangeManager()
                    .getImMessageChangeListener();
            for (ImMessageChangeListener listener : listeners) {
                // The message id is always passed as 0L. The status is -1 if the row was sending
                // and otherwise whatever the row held; for example, a row in status 0 reports 0.
                listener.onNotifyMsgSendStatus(uuid, 0L, messageImByUUid.status,
                        messageImByUUid.msgSendDate);
            }

        }
    }

}
