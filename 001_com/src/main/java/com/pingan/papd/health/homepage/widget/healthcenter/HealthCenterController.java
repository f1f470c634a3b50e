/*
 * Fetches the user's activity info through a reactive request and reports the outcome as a message
 * on the NoLeakHandler shared with the owning view. The response passes through
 * RxApiResponseHelper and RxSchedulersHelper transformers before reaching one of two consumers. A
 * non-null result is sent as MSG_REQUEST_SUCCESS with the info as the message object, while a null
 * result or any error sends MSG_REQUEST_FAIL with no payload.
 */
package com.pingan.papd.health.homepage.widget.healthcenter;

import android.content.Context;

import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.health.homepage.model.UserActivityInfo;
import com.pingan.papd.health.repository.PromotionApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

/**
 *
 *         Health Center Controller
 *
 */
public class HealthCenterController extends BaseLogicController {
    /**
     * Message codes read by the view's handleMessage; they must stay distinct from any code the
     * view posts on the same handler.
     */
    static final int MSG_REQUEST_SUCCESS = 100;
    static final int MSG_REQUEST_FAIL = 101;

    private NoLeakHandler handler;

    public HealthCenterController(Context mContext, NoLeakHandler handler) {
        super(mContext, handler);
        this.handler = handler;
    }

    public void requestActivityInfo(){
        PromotionApiService.getUserActivityInfo()
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<UserActivityInfo>() {
                    @Override
                    public void accept(UserActivityInfo userActivityInfo) throws Exception {
                        PajkLogger.log("request result- true");
                        if(userActivityInfo==null){
                            handler.obtainMessage(MSG_REQUEST_FAIL).sendToTarget();
                        }else {
                            handler.obtainMessage(MSG_REQUEST_SUCCESS,userActivityInfo).sendToTarget();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage may return null, so an empty string is logged in that case.
                        PajkLogger.log("request result-"+(throwable.getMessage()==null?"":throwable.getMessage()));
                        handler.obtainMessage(MSG_REQUEST_FAIL).sendToTarget();
                    }
                });
    }

}
