/*
 * Connects a React Native video consultation screen to the shared RNVideoConsultServiceImpl.
 * createVideoView stores the themed context and registers a finish callback. When the call ends,
 * that callback emits a disconnect event to JS, clears the notification, reports the end to the
 * server, and fetches the prescription, opening its order page when one exists. While the host is
 * resumed, a local broadcast receiver turns an answered-call broadcast into a connect event for
 * JS. On pause the receiver is unregistered, and an ongoing notification is posted if a call is
 * still showing.
 */
package com.pingan.papd.medrn.impl.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.hm.sdk.android.entity.ConsultPrescribeInfo;
import com.ixrovo.hm.sdk.android.entity.ConsultResultInfo;
import com.ixrovo.hm.sdk.android.entity.VideoAction;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.reactnative.consult.kit.plugin.video.RNVideoConsultService;
import com.ixrovo.reactnative.consult.kit.plugin.video.RNVideoConsultViewManager;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.consultation.justalk.JpCallManager;
import com.pingan.consultation.justalk.jpmanager.IJpCloudManager;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.pingan.consultation.model.PrescribeCardInfo;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RNVideoConsultViewManagerImpl implements RNVideoConsultViewManager {

    final String tag = getClass().getSimpleName();

    /**
     * Set only by createVideoView. Until then registerVideoEvent, fetchPrescription,
     * openPrescription and the disconnect event all return without acting.
     */
    private ThemedReactContext reactContext;
    /**
     * Keeps the current receiver so that a later resume can unregister it before registering a new
     * one.
     */
    private BroadcastReceiver videoReceiver;

    public View createVideoView(final ThemedReactContext context) {

        reactContext = context;
        PajkLogger.debug("RNVideoConsult", "createVideoView--->>" + context);
        return RNVideoConsultServiceImpl.getInstance().createVideoView(context, new RNVideoConsultService.VideoCloseCallback() {

            @Override
            public void onVideoClosed(int reason, long duration) {
                PajkLogger.debug("RNVideoConsult", "createVideoView--videoFinish->>" + context);
                // The steps run in this order: JS hears of the disconnect, the notification is
                // removed, the server is told with type 1, and the prescription is queried.
                notifyCallDisconnected();
                cancelVideoNotification(context);
                registerVideoEvent(1, duration, reason);

                fetchPrescription();//视频结束，立马开方拿处方
            }
        });
    }

    public void registerVideoEvent(int type, long duration, int reason) {
        if (reactContext == null) {
            return;
        }
        // consultId is the consult of the call's card, or 0 without a card.
        PrescribeCardInfo cardInfo = JpCallManager.getInstance().getCallInfo();
        long consultId = cardInfo != null ? cardInfo.consultId : 0;
        // duration and reason pass through unchanged from the finish callback.
        VideoAction videoAction = new VideoAction(type, duration, consultId, reason);
        Request request = new Request.Builder()
                .setApiName("consult.registerVideoEvent")
                .addParam("videoAction", JsonUtil.objectToJson(videoAction))
                .build();

        // The request runs on the IO scheduler and its result arrives on the main thread. Both
        // handlers are empty, so neither success nor failure changes anything here.
        JKSyncRequest.requestApiObservable(request, ConsultResultInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<ConsultResultInfo>>() {
                    @Override
                    public void accept(ApiResponse<ConsultResultInfo> consultResultInfoApiResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void fetchPrescription() {

        if (reactContext == null) {
            return;
        }
        PrescribeCardInfo cardInfo = JpCallManager.getInstance().getCallInfo();
        // With no card, the query is sent with consultId 0.
        long consultId = cardInfo != null ? cardInfo.consultId : 0;

        Request request = new Request.Builder()
                .setApiName("consult.queryPrescribeByConsultId").addParam("consultId", consultId + "")
                .build();

        JKSyncRequest.requestApiObservable(request, ConsultPrescribeInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<ConsultPrescribeInfo>>() {
                    @Override
                    public void accept(ApiResponse<ConsultPrescribeInfo> prescribeInfoApiResponse) throws Exception {
                        // Only a response that has content leads to the prescription page; errors
                        // and empty responses end without effect.
                        if (prescribeInfoApiResponse != null
                                && prescribeInfoApiResponse.content != null) {
                            openPrescription(prescribeInfoApiResponse.content);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    private void openPrescription(ConsultPrescribeInfo prescribeInfo) {

        if (prescribeInfo == null) {
            return;
        }

        if (reactContext != null) {
            // The prescription id is appended to the configured base URL, so id 42 adds "42". An
            // id of 0 or below opens nothing.
            String url = EnvWrapper.getConfigContent("PrescriptionOrder");
            if (prescribeInfo.id > 0) {
                url = url + String.valueOf(prescribeInfo.id);
                SchemeUtil.openScheme(null, reactContext, url);
            }
        }
    }

    private void notifyCallDisconnected() {

        if (reactContext != null) {
            // The payload is an empty string; JS listens for the event by its name.
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("VQCallDisconnectNotification", "");
        }
    }

    private void notifyCallConnected(ReactContext context, long callToUser) {
        PajkLogger.debug("RNVideoConsult", "fireJSConnectEvent--->>" + context);
        if (context == null) {
            return;
        }
        WritableMap map = Arguments.createMap();
        // The long id goes out as a double because WritableMap has no long type. A value of -1
        // here means the broadcast carried no usable doctorId.
        map.putDouble("CallToUser", callToUser);

        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("VQCallConnectNotification", map);
    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {
        // Drops the service's manager and removes the call notification when the React module is
        // torn down.
        RNVideoConsultServiceImpl.getInstance().endVideoCall();   //结束视频问诊
        cancelVideoNotification(reactContext);
    }

    @Override
    public void operation(ReactContext context, String key, Object... params) {

    }

    @Override
    public void prepareVideoInquiry(ReactContext context, Callback callback) {
        // Receives the card's doctorId, or 0 without a card, and sends it to JS as CallToUser.
        long callToUser = RNVideoConsultServiceImpl.getInstance().getCallDuration(context);
        // isReady is true only for an active video call whose card has promoterType 0. getCallInfo
        // is read without a null check, so a card must exist whenever the first two checks pass.
        IJpCloudManager cloudManager = JpCloudManager.get();
        //正在视频通话 && 发起方类型为 0
        boolean isReady = cloudManager.isInCall() && cloudManager.isVideoCall() && JpCallManager
                .getInstance()
                .getCallInfo().promoterType == 0;

        WritableMap map = Arguments.createMap();
        map.putBoolean("isReady", isReady);
        map.putDouble("CallToUser", callToUser);
        callback.invoke(map);
    }

    @Override
    public void initialVideo(ReactContext context) {
        PajkLogger.debug(tag, "initialVideoCall---> ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            RNVideoConsultServiceImpl.getInstance().prepareCall(context);
        }
    }

    private void registerVideoReceiver(ReactContext context) {

        PajkLogger.debug("RNVideoConsult", "registVideoReceiver initialize--ReactContext->>" + context);
        /**
         * 监听是否视频连接成功.
         */

        if (videoReceiver != null) {
            // Unregistering the previous receiver first keeps repeated resumes from stacking
            // receivers that would each emit a connect event.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(videoReceiver);
        }

        videoReceiver = new VideoBroadcastReceiver(context);

        // Matches only the answer-call action. It is delivered through LocalBroadcastManager, so
        // broadcasts from outside the app process do not reach it.
        IntentFilter videoFilter = new IntentFilter("com.pingan.consultation.justalk.Action_AnswerCall");
        LocalBroadcastManager.getInstance(context).registerReceiver(videoReceiver,
                videoFilter);
    }

    @Override
    public void onResume(ReactApplicationContext context, Activity activity) {

        PajkLogger.debug("RNVideoConsult", "onHostResume ->> ");
        // Each resume registers a receiver bound to the context passed in, and connect events are
        // emitted to that context.
        registerVideoReceiver(context);
    }

    @Override
    public void onPause(ReactApplicationContext context, Activity activity) {
        PajkLogger.debug("RNVideoConsult", "onHostPause ->> ");
        // The receiver is removed on every pause, so connect events arrive only while the host is
        // resumed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(videoReceiver);
        boolean isInVideoCall = RNVideoConsultServiceImpl.getInstance().isInVideoCall();
        // A call that is still showing gets an ongoing notification. Tapping it relaunches this
        // activity's intent, and the caller's nickname fills the text. The doctorId of 0 is not
        // used by the service.
        if (activity != null && isInVideoCall) {

            String userName = RNVideoConsultServiceImpl.getInstance().getCallId(activity);
            RNVideoConsultServiceImpl.getInstance().startVideoCall(activity, activity.getIntent(),
                        R.drawable.logo_notification_small_n, 0,
                            userName, R.id.video_notification);
        } else {
            // Otherwise any leftover notification under the same id is cancelled.
            cancelVideoNotification(context);
        }
    }

    private long getDoctorIdFromIntent(Intent intent) {
        // An absent key returns -1. getLongExtra also falls back to its -1 default when the extra
        // is stored as a type other than long.
        if (intent.hasExtra("doctorId")) {
            return intent.getLongExtra("doctorId", -1);
        }
        return -1;
    }

    private void cancelVideoNotification(Context context) {

        if (context != null) {
            // A null context skips the cancel; setCallState only removes the notification with
            // this id.
            RNVideoConsultServiceImpl.getInstance().setCallState(context, R.id.video_notification);
        }
    }

    /**
     * As an inner class it can call notifyCallConnected, which uses the context captured at
     * registration rather than the broadcast's own context.
     */
    public class VideoBroadcastReceiver extends BroadcastReceiver {

        private ReactContext reactContext;

        public VideoBroadcastReceiver(ReactContext context) {
            this.reactContext = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (reactContext != null) {
                notifyCallConnected(this.reactContext, getDoctorIdFromIntent(intent));
            }
        }
    }
}
