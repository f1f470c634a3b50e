/*
 * Backs the health plan widget with three jobs: it reads the cached health dailies for a day in a
 * SafeAsyncTask and reports them through the base class's sendMessage, it calls the
 * finishHealthTask API for one task and posts the outcome to the shared handler, and it orders a
 * day's tasks for display. The context and handler come from BaseLogicController and are used by
 * all three methods. The two loaders report their results only as messages, so the owner of the
 * handler must decode the what codes used here.
 */
package com.pingan.papd.health.homepage.widget.healthplan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.hm.sdk.android.entity.HealthTask;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;
import com.pingan.papd.utils.TranslateUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.ui.async.SafeAsyncTask;

public class HealthPlanCacheController extends BaseLogicController {

    public HealthPlanCacheController(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * 获取缓存中的健康计划
     */
    public void loadCachedDailies(final long day) {
        // The lookup runs in onDoAsync and its result is handed to onUIAfter, which picks the
        // message to send; fireOnParallel launches the task.
        SafeAsyncTask loadCacheTask = new SafeAsyncTask() {

            @Override
            protected Object onDoAsync() throws Exception {
                return loadDailies();
            }

            @Override
            protected void onUIBefore() throws Exception {
            }

            @Override
            protected void onUIAfter(Object t) throws Exception {
                // The cast relies on loadDailies returning a list of HealthDaily, since onUIAfter
                // receives whatever onDoAsync returned.
                List<HealthDaily> dailies = (List<HealthDaily>) t;
                handleDailies(dailies);
            }

            protected List<HealthDaily> loadDailies() throws Exception {
                return HealthDailyProxy.findByToday(HealthPlanCacheController.this.context, day);
            }

            protected void handleDailies(List<HealthDaily> dailies) throws Exception {
                // A list that TranslateUtil treats as empty sends 8449 with no payload; otherwise
                // 8448 carries the list itself, so the receiver can build the day's calendar from
                // it.
                if (TranslateUtil.isListEmpty(dailies)) {
                    HealthPlanCacheController.this.sendMessage(8449, null);
                } else {
                    HealthPlanCacheController.this.sendMessage(8448, dailies);
                }
            }
        };
        loadCacheTask.fireOnParallel();
    }


    /**
     * 查询任务是否已完成状态
     *
     * @param taskId  任务ID
     * @param groupId 所在group ID
     */
    public void queryTaskStatus(final long taskId, long groupId) {
        // The API gets groupId first and taskId second, the reverse of this method's parameter
        // order. The response is unwrapped by RxApiResponseHelper before the schedulers are
        // applied.
        ActCenterApiService.finishHealthTask(groupId, taskId)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((Api_BoolResp) o);
                    }

                    public void handleResponse(Api_BoolResp api_boolResp) throws Exception {
                        // A null reply or a false value is reported as 8451 with an empty string
                        // as obj, the same shape as the non-API error path below.
                        if (api_boolResp == null || !api_boolResp.value) {
                            Message.obtain(handler, 8451, "")
                                    .sendToTarget();
                        } else {
                            // Success posts 8450 with the task id narrowed to int in arg1 and -1
                            // in arg2; for example, taskId 1024 arrives as msg.arg1 == 1024.
                            Message.obtain(handler,
                                    8450,
                                    (int) taskId,
                                    -1)
                                    .sendToTarget();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // API errors post 8451 with the server error code in arg1 and the text
                        // from ApiErrorMessage as obj. Any other throwable falls back to 8451 with
                        // an empty string, and in that case arg1 stays 0.
                        if (throwable instanceof ResponseException) {
                            ResponseException e = (ResponseException) throwable;
                            int errorCode = e.getErrorCode();
                            Message.obtain(handler,
                                    8451,
                                    errorCode,
                                    -1,
                                    ApiErrorMessage.getErrorMessage(context, errorCode))
                                    .sendToTarget();
                        } else {
                            Message.obtain(handler, 8451, "")
                                    .sendToTarget();
                        }
                    }
                });
    }

    /**
     * 任务排序
     * 依次为：当天未完成任务、已完成任务、未来任务、已过期任务
     */
    public List<HealthTask> sortTasks(long day, List<HealthTask> tasks) {
        // Null or empty input returns null rather than an empty list, so callers must handle a
        // null result.
        if (tasks == null || tasks.size() <= 0) {
            return null;
        }
        List<HealthTask> resultTasks = new ArrayList<HealthTask>();
        List<HealthTask> uncompletedTasks = new ArrayList<HealthTask>();
        List<HealthTask> completedTasks = new ArrayList<HealthTask>();
        List<HealthTask> futureTasks = new ArrayList<HealthTask>();
        List<HealthTask> invalidTasks = new ArrayList<HealthTask>();
        // The day checks do not depend on the task, so every task in one call takes the same
        // branch. A future day puts all tasks in futureTasks, a past day splits them into
        // completed and invalid, and today splits them into uncompleted and completed. Each bucket
        // keeps the input order.
        for (HealthTask task : tasks) {
            if (DateUtil.isFuture(day)) {
                futureTasks.add(task);
            } else if (DateUtil.isPast(day)) {
                if ("COMPLETE".equals(task.taskStatus)) {
                    completedTasks.add(task);
                } else {
                    invalidTasks.add(task);
                }
            } else {
                if ("COMPLETE".equals(task.taskStatus)) {
                    completedTasks.add(task);
                } else {
                    uncompletedTasks.add(task);
                }
            }
        }
        // For today with [A COMPLETE, B open, C open], uncompleted is [B, C] and completed is [A],
        // so the result is [B, C, A]. For a past day with [A open, B COMPLETE], the result is [B,
        // A].
        resultTasks.addAll(uncompletedTasks);
        resultTasks.addAll(completedTasks);
        resultTasks.addAll(futureTasks);
        resultTasks.addAll(invalidTasks);
        return resultTasks;
    }

}
