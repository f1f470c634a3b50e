/*
 * A process-wide singleton that owns the video call's VideoManager and VideoView and posts the
 * call's ongoing notification. createVideoView reuses the current view while a manager holds one.
 * Otherwise it builds a new pair and hooks the finish callback, which reports to the caller and
 * then releases the manager. isInVideoCall needs both the manager and the videoShowing flag.
 * Notifications are posted by startVideoCall and removed by setCallState under the same id. The
 * call-info getters read JpCallManager's current card.
 */
package com.pingan.papd.medrn.impl.video;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.reactnative.consult.kit.plugin.video.RNVideoConsultService;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.consultation.justalk.JpCallManager;
import com.pingan.consultation.justalk.VideoCallback;
import com.pingan.consultation.justalk.VideoManager;
import com.pingan.consultation.justalk.VideoView;
import com.pingan.consultation.model.PrescribeCardInfo;
import com.pingan.papd.R;

@Instrumented
public class RNVideoConsultServiceImpl implements RNVideoConsultService {


    /**
     * Created lazily by getInstance; the second null check inside the lock stops a thread that
     * waited on the lock from building a second instance.
     */
    private static RNVideoConsultService instance;
    private VideoManager videoManager;

    final String tag = getClass().getSimpleName();
    /**
     * Set when a view is handed out and cleared when the call finishes or is released.
     * isInVideoCall also requires a manager, so this flag alone does not report a call.
     */
    private boolean videoShowing;

    private RNVideoConsultServiceImpl() {

    }

    public static RNVideoConsultService getInstance() {

        if (instance == null) {
            synchronized (RNVideoConsultServiceImpl.class) {
                if (instance == null) {
                    instance = new RNVideoConsultServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void prepareCall(Context context) {
        PajkLogger.debug(tag, "videoLogin---> ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            JpCallManager.getInstance().login();
        }
    }

    @Override
    public View createVideoView(final Context context, final VideoCloseCallback callback) {
        PajkLogger.debug("RNVideoConsult","createVideoView---->");
        videoShowing = true;
        VideoView videoView;
        // Reuse lets a re-created React view attach to the current call's view. On reuse, the
        // callback passed now is not registered, so the finish event still goes to the callback
        // given when the manager was built.
        if (videoManager != null && videoManager.mVideoView != null) {
            videoView = videoManager.mVideoView;
        } else {
            videoView = new VideoView(context);
            videoManager = new VideoManager(context, videoView);
            //视频通话中关闭事件
            videoManager.setVideoCallback(new VideoCallback() {

                @Override
                public void videoFinish(int reason, long duration) {
                    // Clears the flag before notifying, so any isInVideoCall check made inside the
                    // callback already reads false; the manager is released afterwards.
                    videoShowing = false;
                    if (callback != null) {
                        callback.onVideoClosed(reason, duration);
                    }
                    releaseVideo();
                }
            });
        }
        return videoView;
    }

    public void releaseVideo() {
        videoShowing = false;
        // The null guard means removeVideoManager runs once per manager, even if the finish
        // callback and another release both arrive.
        if (videoManager != null) {
            videoManager = null;
            JpCallManager.getInstance().removeVideoManager();
        }
    }

    @Override
    public boolean isInVideoCall() {
        return videoManager != null && videoShowing;
    }


    @Override
    public void endVideoCall() {
        // Dropping the manager makes isInVideoCall false and makes the next createVideoView build
        // a new view. Unlike releaseVideo, this neither clears videoShowing nor calls
        // removeVideoManager.
        videoManager = null;
    }

    @Override
    public void startVideoCall(Context context, Intent intent, int resIconId,
           int doctorId, String userName, int notificationId) {
        // doctorId and resIconId are not passed on; the notification uses fixed resources.
        postNotification(context, intent, resIconId, userName, notificationId);
    }

    private void postNotification(Context context, Intent intent, int resIconId,
                                  String userName, int notificationId) {
        Context appContext = context.getApplicationContext();

        // The single-argument builder sets no channel, so on Android 8 and later a channel is
        // attached after build.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        builder.setContentTitle(appContext.getResources().getString(R.string.notifica_video_out_title));
        builder.setSmallIcon(R.drawable.logo_notification_small_n);
        builder.setLargeIcon(BitmapFactoryInstrumentation.decodeResource(appContext.getResources(), R.drawable.logo_notification_large_n));
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setTicker(appContext.getResources().getString(R.string.notifica_video_out_title));
        // The text joins the left fragment, the user name and the right fragment; a null name
        // would appear as the text "null".
        builder.setContentText(appContext.getResources().getString(R.string.notifica_video_out_content_left)
                + userName + appContext.getResources().getString(R.string.notifica_video_out_content_right));


        // Request code 0 with FLAG_UPDATE_CURRENT makes each post reuse the same pending intent
        // and replace its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel only updates its name, so this can run on every
            // post.
            NotificationChannel channel = new NotificationChannel(String.valueOf("com.pingan.papd.medical.RNVideo"), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
            // recoverBuilder rebuilds the finished notification with the channel id set, which
            // Android 8 and later need before the notification can show.
            notification = Notification.Builder.recoverBuilder(appContext, notification).setChannelId(channel.getId()).build();
        }
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void setCallState(Context context, int notificationId) {
        Context appContext = context.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling is the only effect; nothing in the service's call state changes.
        notificationManager.cancel(notificationId);
    }

    /**
     * Returns the current call's doctorId when it is positive, otherwise 0. Callers use this value
     * as the call target.
     */
    @Override
    public long getCallDuration(Context context) {
        PrescribeCardInfo cardInfo = JpCallManager.getInstance().getCallInfo();
        if (cardInfo != null && cardInfo.doctorId > 0) {
            return cardInfo.doctorId;
        }
        return 0;
    }

    @Override
    public String getCallId(Context context) {

        PrescribeCardInfo cardInfo = JpCallManager.getInstance().getCallInfo();
        // Reports the caller's nickname from the call card as the call id, or an empty string when
        // there is no card or nickname.
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.fromNickName)) {
            return cardInfo.fromNickName;
        }
        return "";
    }
}
