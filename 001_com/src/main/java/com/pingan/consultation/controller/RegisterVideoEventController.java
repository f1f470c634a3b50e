/*
 * Sends a request that registers a video-consultation event and handles its result asynchronously.
 * registerVideoEvent builds the request Observable through ConsultApiService and gives up, with a
 * log entry, if building it throws JSONException. Otherwise the call runs on the RxJava io
 * scheduler, and both consumers are delivered on the Android main thread. The success consumer
 * casts the emitted item to ApiResponse and passes it on, while the error consumer logs only
 * ResponseException failures.
 */
package com.pingan.consultation.controller;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.ConsultResultInfo;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.response.ApiResponse;
import com.pingan.im.ui.repository.service.ConsultApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

/**
 * Controller : 视频咨询 -- 注册视频事件
 */
public class RegisterVideoEventController extends BaseController {

    private static final String TAG = "RegisterVideoEventController";

    public RegisterVideoEventController(Context context, NoLeakHandler handler) {
        super(context, handler);
    }

    public void registerVideoEvent(int eventId, long msgId, long consultId, int businessType) {
        Observable<ApiResponse<ConsultResultInfo>> registerObserver;
        // JSON errors from building the request surface here, before any subscription, so they
        // never reach the error consumer.
        try {
            registerObserver = new ConsultApiService().registerVideoEvent(eventId, msgId, consultId, businessType);
        } catch (JSONException e) {
            e.printStackTrace();
            PajkLogger.error(TAG, "registerVideoEvent: 接口传参异常!");
            return;
        }
        // subscribeOn moves the request off the calling thread, and observeOn makes both consumers
        // run on the main thread.
        registerObserver.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((ApiResponse<ConsultResultInfo>) o);
                    }

                    public void handleResponse(ApiResponse<ConsultResultInfo> result) throws Exception {

                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) throws Exception {
                        // Any other Throwable is ignored without logging.
                        if (e instanceof ResponseException) {
                            PajkLogger.error("网络接口异常：" + ((ResponseException) e).getErrorMessage());
                        }
                    }
                });
    }
}
