package com.pingan.papd.imoffline;

import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.pingan.papd.imoffline.resp.TaskInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * One kind of offline message sync; OfflineDispatcher picks the task by the TaskInfo's type.
 */
public interface ITask {
    Observable<List<ChatMessageListD0>> syncMessages(TaskInfo info);
}
