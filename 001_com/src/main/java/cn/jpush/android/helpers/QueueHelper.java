/*
 * Keeps one static first-in-first-out queue of integer ids that every caller shares through these
 * static methods.
 */
package cn.jpush.android.helpers;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueueHelper {
    private static final String TAG = "NotificationQueueHelper";
    private static Queue<Integer> mIdQueue = new ConcurrentLinkedQueue<Integer>();

    public static int queuePoll() {
        if (mIdQueue.size() > 0) {
            return mIdQueue.poll();
        }
        // An empty queue gives 0, so a stored id of 0 looks the same as an empty queue.
        return 0;
    }

    public static boolean queueOffer(int id) {
        return mIdQueue.offer(id);
    }

    public static boolean queueContains(int id) {
        return mIdQueue.contains(id);
    }

    public static int queueSize() {
        return mIdQueue.size();
    }

}
