/*
 * Controls a video-consultation call. getVideoView builds the call view and takes a
 * VideoCloseCallback for when the call ends. The other methods read call time and visibility, end
 * or destroy the call, show or remove the in-call notification, and handle prescription-card
 * state. NuLL is the do-nothing default returned by ServiceProvider.getVideoConsultService, and
 * its getters return null, 0 or false.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface VideoConsultService {

    /**
     * 展示视频通话界面视频通话入口
     *
     * @param context
     * @param videoType 视频类型
     * @param callback  视频结束回调接口
     * @return 视频通话View
     */
    public View getVideoView(Context context, int videoType, VideoCloseCallback callback);

    /**
     * 提供通话时长
     */
    public long getCallTime();

    /**
     * Video已弹层展示
     */
    public boolean isShown();

    /**
     * 结束Video
     */
    public void finishVideo(int reason);

    /**
     * 销毁Video
     */
    public void destroy();

    /**
     * 通话中到其他页面是显示通知栏
     *
     * @param content   显示内容
     * @param smallIcon icon
     */
    public void showVideoPauseNotification(Context context, Intent intent, int flag, int requestcode, String content, int smallIcon);

    /**
     * 清除处方卡信息
     */
    public void clearPrescribeCardInfo(Context context);

    /**
     * Returns the consult id tied to the stored prescription-card info; NuLL returns 0.
     */
    public long getPrescribeCardInfoConsultId(Context context);

    /**
     * 移除通话通知
     */
    public void removeNotification(Context context, int clickIntentCode);

    /**
     * 登录视频组件
     *
     * @param context
     */
    public void videoLogin(Context context);

    /**
     * Spelled NuLL, unlike the NULL constants of the other services, so code must use this exact
     * name; its getVideoView returns null, so a caller adding the view to a layout must check for
     * null first.
     */
    public VideoConsultService NuLL = new VideoConsultService() {
        @Override
        public View getVideoView(Context context, int videoType, VideoCloseCallback callback) {
            return null;
        }

        @Override
        public long getCallTime() {
            return 0;
        }

        @Override
        public boolean isShown() {
            return false;
        }

        @Override
        public void finishVideo(int reason) {

        }

        @Override
        public void destroy() {

        }

        @Override
        public void showVideoPauseNotification(Context context, Intent intent, int flag, int requestcode, String content, int smallIcon) {

        }

        @Override
        public void clearPrescribeCardInfo(Context context) {

        }

        @Override
        public long getPrescribeCardInfoConsultId(Context context) {
            return 0;
        }

        @Override
        public void removeNotification(Context context, int clickIntentCode) {

        }

        @Override
        public void videoLogin(Context context) {

        }
    };
}
