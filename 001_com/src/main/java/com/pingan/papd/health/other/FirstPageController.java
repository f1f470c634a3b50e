/*
 * Finishes a health task through the activity-center API and reports the result as messages to the
 * caller's Handler. The callbacks are delivered through the main-thread schedulers after the
 * shared API response handling. A true response posts the success code with the task id; every
 * other outcome posts the failure code.
 */
package com.pingan.papd.health.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.pedometer.invite.BaseLogicController;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class FirstPageController extends BaseLogicController {

    public FirstPageController(Context context, Handler handler) {
        super(context, handler);
    }

    // posts 525 when the task is finished, 526 when it fails
    public void finishTask(final long taskId, final long recordId) {
        // The API takes recordId first and taskId second, the reverse of this method's parameter
        // order.
        Observable<ApiResponse<Api_BoolResp>> observable = ActCenterApiService.finishHealthTask(recordId, taskId);
        observable.compose(RxApiResponseHelper.handleResponse(context))
            .compose(RxSchedulersHelper.mainThreadSchedulers())
            .subscribe(new Consumer<Api_BoolResp>() {
                @Override
                public void accept(Api_BoolResp resp) throws Exception {
                    if (resp != null && resp.value) {
                        // taskId is narrowed to int for arg1, so values beyond int range wrap:
                        // 4294967297 becomes 1.
                        Message.obtain(handler, 525, (int) taskId, -1).sendToTarget();
                    } else {
                        // A null response or a false value counts as failure and posts an
                        // empty-string obj.
                        Message.obtain(handler, 526, "").sendToTarget();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    if (e instanceof ResponseException) {
                        ResponseException ex = (ResponseException) e;
                        int errorCode = ex.getErrorCode();
                        String msg = e.getMessage();
                        // A ResponseException posts its error code as arg1 and the message that
                        // ApiErrorMessage returns for that code as obj.
                        Message.obtain(handler, 526,
                            errorCode, -1, ApiErrorMessage.getErrorMessage(context, errorCode)).sendToTarget();
                    } else {
                        // Any other Throwable posts an empty-string obj, and arg1 stays 0.
                        Message.obtain(handler, 526, "").sendToTarget();
                    }
                }
            });
    }

}
