/*
 * Routes a TaskInfo to one of three sync tasks. Type 2 with a positive chatId goes to the
 * single-doctor VIP task, any other type 2 goes to the VIP doctor task, and every other type goes
 * to the normal task.
 */
package com.pingan.papd.imoffline;

import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.pingan.papd.imoffline.resp.TaskInfo;

import io.reactivex.Observable;

import java.util.List;

public class OfflineDispatcher {

    NormalOfflineMessageTask normalTask;
    VIPDoctorMessageTask vipDoctorTask;
    VIPSingleDoctorMessageTask vipSingleDoctorTask;

    public OfflineDispatcher() {
        normalTask = new NormalOfflineMessageTask();
        vipDoctorTask = new VIPDoctorMessageTask();
        vipSingleDoctorTask = new VIPSingleDoctorMessageTask();
    }

    public Observable<List<ChatMessageListD0>> dispatch(TaskInfo info) {
        // A null info ends the same way as a fully drained sync.
        if (info == null) {
            return Observable.error(new OfflineMessagePool.OffLineFinishException());
        }
        if (info.type != 2) {
            return normalTask.syncMessages(info);
        } else {
            if (info.chatId > 0) {
                return vipSingleDoctorTask.syncMessages(info);
            } else {
                return vipDoctorTask.syncMessages(info);
            }
        }
    }
}
