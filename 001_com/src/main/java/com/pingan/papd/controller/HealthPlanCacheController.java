/*
 * Loads cached health dailies in the background and sends a finish-task request, and reports every
 * outcome as a numbered message to the handler from BaseLogicController. Both loaders build a
 * SafeAsyncTask and start it with fireOnParallel. The query runs in onDoAsync, and onUIAfter sends
 * 8448 with the list or 8449 when there are none. completeTask and queryBoolStatus call the
 * finish-task API through RxJava: the response helper is applied, then the scheduler helper, then
 * subscribe. Success is posted as 8450 with the group id, and a false result or any error as 8451.
 * Callers tell the outcomes apart by message code alone, so both the codes and the argument
 * layouts must stay stable.
 */
package com.pingan.papd.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;
import com.pingan.papd.utils.TranslateUtil;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.fentanex.ui.async.SafeAsyncTask;

public class HealthPlanCacheController extends BaseLogicController {
    public HealthPlanCacheController(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Returns at once; the dailies reach the handler later as 8448 or 8449, not as a return value.
     */
    public void loadHealthDailies(final long groupId) {
        new SafeAsyncTask<List<HealthDaily>>() {

            @Override
            protected void onUIBefore() throws Exception {
            }

            @Override
            protected List<HealthDaily> onDoAsync() throws Exception {
                return loadDailiesInBackground();
            }

            @Override
            protected void onUIAfter(List<HealthDaily> healthDailies) throws Exception {
                deliverDailies(healthDailies);
            }

            // groupId comes from the final parameter of the enclosing method.
            // HealthDailyProxy.findByToday decides which day counts as today.
            protected List<HealthDaily> loadDailiesInBackground() throws Exception {
                return HealthDailyProxy.findByToday(context, groupId);
            }

            protected void deliverDailies(List<HealthDaily> healthDailies)
                    throws Exception {
                // When TranslateUtil.isListEmpty judges the list empty, 8449 is sent with a null
                // object. Otherwise 8448 carries the list itself, so the receiver gets the same
                // instance the query produced.
                if (TranslateUtil.isListEmpty(healthDailies)) {
                    // 发消息通知目前没有数据
                    sendMessage(8449, null);
                } else {
                    sendMessage(8448, healthDailies);
                }
            }
        }.fireOnParallel();
    }

    /**
     * Loads the dailies kept for the day of dayTime, like loadHealthDailies: 8448 with the list,
     * 8449 when there are none.
     */
    public void loadByDayTime(final long dayTime) {
        new SafeAsyncTask<List<HealthDaily>>() {
            @Override
            protected void onUIBefore() throws Exception {
            }

            @Override
            protected List<HealthDaily> onDoAsync() throws Exception {
                // dayTime is first reduced with DateUtil.getDayStartTimer, so two moments in the
                // same day should select the same dailies.
                return HealthDailyProxy.queryDailies(context, DateUtil.getDayStartTimer(dayTime));
            }

            @Override
            protected void onUIAfter(List<HealthDaily> healthDailies) throws Exception {
                if (TranslateUtil.isListEmpty(healthDailies)) {
                    sendMessage(8449, null);
                } else {
                    sendMessage(8448, healthDailies);
                }
            }
        }.fireOnParallel();
    }

    /** Marks the task of the plan finished (queryBoolStatus's messages). */
    public void completeTask(long taskId, long groupId) {
        // The argument order flips here: queryBoolStatus takes groupId first, while
        // finishHealthTask takes taskId first.
        queryBoolStatus(groupId, taskId);
    }

    /**
     * On success, 8450 is posted with arg1 set to groupId cast to int (only the low 32 bits
     * survive) and arg2 set to -1. Every other outcome posts 8451.
     */
    public void queryBoolStatus(final long groupId, long taskId) {
        // Response handling is composed before scheduling, and a failure from either step reaches
        // the Throwable consumer instead of the success consumer.
        ActCenterApiService.finishHealthTask(taskId, groupId)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(final Api_BoolResp resp) throws Exception {
                        handleBoolResponse(resp);
                    }

                    public void handleBoolResponse(Api_BoolResp resp) throws Exception {
                        // Success needs a non-null response whose value is true. A false value or
                        // a null response is reported like a failure: 8451 with an empty string as
                        // the object.
                        if (resp != null && resp.value) {
                            Message.obtain(handler,
                                    8450,
                                    (int) groupId, -1).sendToTarget();
                        } else {
                            Message.obtain(handler,
                                    8451,
                                    "").sendToTarget();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable th) throws Exception {
                        handleQueryError(th);
                    }

                    public void handleQueryError(Throwable th) throws Exception {
                        // Only a ResponseException carries a code. The code goes into arg1, arg2
                        // is -1, and the object is the text ApiErrorMessage.getErrorMessage gives
                        // for that code in this context.
                        if (th instanceof ResponseException) {
                            ResponseException re = (ResponseException) th;
                            int code = re.getCode();
                            th.getMessage();
                            Message.obtain(handler,
                                    8451,
                                    code, -1, ApiErrorMessage.getErrorMessage(context, code)).sendToTarget();
                        } else {
                            // Any other throwable gets the same message shape as a false response
                            // (8451 with an empty string), so the handler cannot tell the two
                            // apart.
                            Message.obtain(handler,
                                    8451,
                                    "").sendToTarget();
                        }
                    }
                });
    }
}
