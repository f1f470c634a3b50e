/*
 * Process-wide singleton that turns offline-message requests into TaskInfo jobs on one
 * OfflineMessagePool, built from ConsultImClient.get(). Each load method only checks its input,
 * builds a TaskInfo and submits it; the fetching happens later on the pool's executor.
 */
package com.pingan.papd.imoffline;

import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.imoffline.resp.TaskInfo;

import java.util.Arrays;

/**
 * @Class: OffLineMessageManager
 * @Description: 对外接口，提供离线消息管理
 */

public final class OffLineMessageManager {
    private static OffLineMessageManager instance;
    /**
     * 离线拉取消息池
     */
    OfflineMessagePool pool;

    public static final OffLineMessageManager getInstance() {
        // Locking on the class lets concurrent first callers create only one instance, and
        // therefore only one pool.
        synchronized (OffLineMessageManager.class) {
            if (instance == null) {
                instance = new OffLineMessageManager(ConsultImClient.get());
            }
            return instance;
        }
    }

    private OffLineMessageManager(ConsultImClient client) {
        pool = new OfflineMessagePool(client);
    }

    /**
     * 普通用户加载离线消息
     */
    public void loadOffLineMessage() {
        PajkLogger.logInfo(this.getClass().getSimpleName(), "loadOffLineMessage");
        // 加载普通离线消息
        pool.submit(new TaskInfo(1));
        // 加载vip医生离线消息
        if (UserInfoUtil.isVipUser(ApplicationWrapper.getAppContext())) {
            // Type 2 goes to a VIP task in OfflineDispatcher. Because the pool has one worker that
            // blocks per job, this task starts only after the type-1 job has released the worker.
            pool.submit(new TaskInfo(2));
        }
    }

    /***
     * 普通用户根据chatId加载离线消息
     */
    public void loadOffLineMessageByChatId(long chatId) {
        PajkLogger.logInfo(this.getClass().getSimpleName(), "loadOffLineMessage-chatId");
        pool.submit(new TaskInfo(-1L, chatId));
    }

    /***
     * 根据chatId和personId加载vip医生离线消息
     */
    public void loadOffLineMessageByChatIdAndPersonId(String chatId, long personId) {
        PajkLogger.logInfo(this.getClass().getSimpleName(), "loadOffLineMessageByPersonId");
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        // An unparsable chatId leaves the value at 0, so the check below returns without
        // submitting; for example, "abc" submits nothing.
        long chatIdLong = 0;
        try {
            chatIdLong = Long.parseLong(chatId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (chatIdLong <= 0 || personId <= 0) {
            return;
        }
        // Type 2 together with a positive chatId is the combination OfflineDispatcher sends to
        // VIPSingleDoctorMessageTask.
        pool.submit(new TaskInfo(2).withChatId(chatIdLong).withPersonId(personId));
    }

    /**
     * vip医生用户根据personIds加载离线消息
     */
    public void loadOffLineMessageByPersonIds(Long... personIds) {
        PajkLogger.logInfo(this.getClass().getSimpleName(), "loadOffLineMessageByPersonIdsssss");
        // Arrays.asList wraps the varargs array, so calling the method with no ids submits an
        // empty list.
        pool.submit(new TaskInfo(null, Arrays.asList(personIds)));
    }
}
