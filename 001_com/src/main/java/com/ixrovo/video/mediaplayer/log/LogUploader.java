/*
 * Turns numbered player status events into VideoLogModel records and hands them to the
 * LogWriterHelper singleton, while also running a heartbeat model and watching connectivity. The
 * constructor stores the session identifiers that every record repeats, registers a connectivity
 * receiver, asks UploadUtil to upload earlier data and starts the heartbeat. uploadLogPlayerStatus
 * keeps timestamps across calls (play start, buffer start, network loss) so later events can carry
 * durations measured from earlier ones. The receiver feeds status 6 and 15 back into that same
 * method, and release stops the heartbeat, drops the receiver and triggers an upload.
 */
package com.ixrovo.video.mediaplayer.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;
import com.ixrovo.video.mediaplayer.log.Model.VideoLogModel;
import com.ixrovo.video.mediaplayer.log.Utils.AppHelperUtil;
import com.ixrovo.video.mediaplayer.log.Utils.LogWriterHelper;
import com.ixrovo.video.mediaplayer.log.Utils.UploadUtil;

/**
 * 日志状态监听
 */

public class LogUploader implements ILogUploader {

    // 首包到达
    // 首帧到达
    // 播放开始
    // 视频结束
    // 暂停位置
    // 缓冲 进入
    // 缓冲 结束
    // 网络中断
    // 网络恢复
    // 当前下载速度

    private static final String MY_TAG = "LogUploader";
    /**
     * Set on status 9, 14 and after a pause (11). Status 3 and 11 measure playDuration from it, so
     * it marks the start of the current play segment rather than of the whole video.
     */
    public long playStartTime;                  //开始播放时间
    /**
     * Stamped on status 6; status 15 subtracts it from the recovery model's genTime to get
     * abortDuration.
     */
    public long netBlockStartTime;    //网络卡顿开始时间

    /**
     * Set when the receiver reports no network and cleared on recovery. It gates isNetOK, so
     * status 15 is only reported after a preceding loss.
     */
    private boolean isNetBad = false;


    private ConnectionChangeReceiver mReceiver;
    private Context mContext;
    /**
     * Built once in the constructor with status 7 and handed to startHeartBeat; setPullSpeed
     * writes into this same object. Stays null without a context.
     */
    private VideoLogModel mHeartBeart;
    private VideoLogModel mPlayModel;
    private VideoLogModel mFirstFrameModel;
    private VideoLogModel mFirstPackageModel;
    private VideoLogModel mPlayEndModel;
    /**
     * Acts as a one-shot start marker: its genTime is zeroed once a buffer end or a video end
     * consumes it.
     */
    private VideoLogModel mPlayBlockStart;
    private VideoLogModel mPlayBlockEnd;
    private VideoLogModel mNetBlockModel;

    private String mVideoType;  //视频类型
    private String mPageSource; //页面来源
    private String mTimeCode;   //上报码
    private String mVideoId; //视频ID
    private String mRoomId;//房间ID
    private String mInfoId;//信息ID
    private String mUserId;//用户ID
    private String mPullUrl;    //拉流地址
    private String mVersionName;//应用版本号
    private long vendor;


    /**
     * 初始化
     *
     * @param context     上下文
     * @param videoType   播放视频的类型
     * @param pageSource  来源
     * @param timeCode    code
     * @param id          videoId
     * @param roomId      roomId
     * @param infoId      infoId
     * @param userId      userId
     * @param pullUrl     拉流地址
     * @param versionName 应用版本号
     * @param vendor      厂商
     */
    public LogUploader(Context context, String videoType, String pageSource,
                       String timeCode, String id, String roomId,
                       String infoId, String userId,
                       String pullUrl, String versionName, long vendor) {
        mContext = context;
        mVideoType = videoType;
        mPageSource = pageSource;
        mTimeCode = timeCode;
        mVideoId = id;
        mRoomId = roomId;
        mInfoId = infoId;
        mUserId = userId;
        mPullUrl = pullUrl;
        mVersionName = versionName;
        this.vendor = vendor;
        // With a null context no heartbeat model is created, and uploadLogPlayerStatus later
        // returns without writing anything.
        if (mContext != null) {
            mHeartBeart = new VideoLogModel(mContext, 7, videoType, pageSource, timeCode, id, roomId, infoId, userId, pullUrl, versionName, vendor);
        }
        // Receiver registration, the upload of earlier data and the heartbeat start all run here,
        // so creating the object has side effects; release reverses the receiver and heartbeat
        // steps.
        registerReceiver();
        UploadUtil.getInstance().uploadLastLogData(mContext);
        LogWriterHelper.getInstance().startHeartBeat(mHeartBeart);
    }

    /**
     * Dispatches on the status code. Most branches build a fresh VideoLogModel carrying the stored
     * session fields and write it, while 14 and 6 only record a timestamp and write nothing. Code
     * 12 and any code without its own branch are written without extra fields.
     */
    @Override
    public void uploadLogPlayerStatus(int status) {

         PajkLogger.debug(MY_TAG, "产生日志："+status+" UserID: "+mUserId);

        // Without a context nothing happens, not even the timestamp updates for 14 or 6.
        if (null == mContext) {
            return;
        }

        if (9 == status) { //开始加载
            mPlayModel = new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(mPlayModel);
            // Taken after the write, so the play clock starts from this call rather than from the
            // model's genTime.
            playStartTime = System.currentTimeMillis();
        } else if (14 == status) {    //重置开始播放时间
            playStartTime = System.currentTimeMillis();
            LogUtils.i(MY_TAG, "当前开始播放时间：" + playStartTime);
        } else if (2 == status) {   //首帧到达
            LogUtils.i(MY_TAG, "首帧到达: " + System.currentTimeMillis());
            mFirstFrameModel = new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            // The duration is only computed once a load event (9) has been seen with a nonzero
            // genTime. For example, a load genTime of 1000 and a first-frame genTime of 1800 give
            // 800.
            if (null != mPlayModel && 0 != mPlayModel.genTime) {
                mFirstFrameModel.firstPicDuration = mFirstFrameModel.genTime - mPlayModel.genTime;
            }

            // Clamped so that out-of-order events never yield a negative duration.
            if (0 > mFirstFrameModel.firstPicDuration) {
                mFirstFrameModel.firstPicDuration = 0;
            }

            LogWriterHelper.getInstance().write2LogData(mFirstFrameModel);
        } else if (4 == status) {   //缓冲开始
            mPlayBlockStart = new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(mPlayBlockStart);
        } else if (5 == status) { //缓冲结束
            //如果没有开始事件上传，就会没有开始时间
            mPlayBlockEnd = new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            if (null != mPlayBlockStart) {
                // If the start marker was already consumed, it is aligned with the end so the
                // duration comes out as 0 instead of the time since an earlier buffer.
                if (0 == mPlayBlockStart.genTime) {
                    mPlayBlockStart.genTime = mPlayBlockEnd.genTime;
                }
                // Example: start 5000 and end 5750 give a bufferDuration of 750. The start is then
                // zeroed, so a repeated end without a new start reports 0.
                mPlayBlockEnd.bufferDuration = mPlayBlockEnd.genTime - mPlayBlockStart.genTime;
                mPlayBlockStart.genTime = 0;
            } else {
                mPlayBlockEnd.bufferDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mPlayBlockEnd);
        } else if (12 == status) {
            LogWriterHelper.getInstance().write2LogData(
                    new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId,
                            mInfoId, mUserId, mPullUrl, mVersionName, vendor));
        } else if (3 == status) {   //视频结束
            // Clears the pending buffer start so a buffer end after the video ends does not span
            // across it.
            if (null != mPlayBlockStart) {
                mPlayBlockStart.genTime = 0;
            }
            LogUtils.i(MY_TAG, "视频结束,计算开始时间:" + playStartTime);
            mPlayEndModel = new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            mPlayEndModel.playStartTime = playStartTime;
            // Example: a playStartTime of 10000 and an end genTime of 25000 give a playDuration of
            // 15000; negatives are clamped to 0.
            mPlayEndModel.playDuration = mPlayEndModel.genTime - playStartTime;
            if (0 > mPlayEndModel.playDuration) {
                mPlayEndModel.playDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mPlayEndModel);
        } else if (11 == status) {    //暂停
            LogUtils.i(MY_TAG, "视频暂停,计算开始时间:" + playStartTime);
            mPlayEndModel = new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            mPlayEndModel.playStartTime = playStartTime;
            // Same calculation as the end event, reusing the mPlayEndModel field.
            mPlayEndModel.playDuration = mPlayEndModel.genTime - playStartTime;

            if (0 > mPlayEndModel.playDuration) {
                mPlayEndModel.playDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mPlayEndModel);
            // Restarting the clock after a pause means the next pause or end measures only the
            // segment after this one, not the total.
            playStartTime = System.currentTimeMillis();
        } else if (1 == status) {
            LogUtils.i(MY_TAG, "首包到达: " + System.currentTimeMillis());
            mFirstPackageModel = new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            LogWriterHelper.getInstance().write2LogData(mFirstPackageModel);
        } else if (6 == status) { //网络中断
            LogUtils.i(MY_TAG, "网络中断：" + System.currentTimeMillis());
            // Only records the time; the record itself is written when recovery (15) arrives.
            // Repeated 6 events overwrite this time.
            netBlockStartTime = System.currentTimeMillis();
        } else if (15 == status) { //网络恢复
            mNetBlockModel = new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mPullUrl, mVersionName, vendor);
            mNetBlockModel.netBlockStartTime = netBlockStartTime;
            // Example: a loss at 40000 and a recovery genTime of 46500 give an abortDuration of
            // 6500.
            mNetBlockModel.abortDuration = mNetBlockModel.genTime - netBlockStartTime;
            if (mNetBlockModel.abortDuration < 0) {
                mNetBlockModel.abortDuration = 0;
            }
            LogWriterHelper.getInstance().write2LogData(mNetBlockModel);
        } else { //其他情况
            LogWriterHelper.getInstance().write2LogData(
                    new VideoLogModel(mContext, status, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId,
                            mInfoId, mUserId, mPullUrl, mVersionName, vendor));
        }
    }

    @Override
    public void setPullSpeed(long speed) {
        // Without a context there is no heartbeat model, so the speed is dropped.
        if (mHeartBeart != null) {
            mHeartBeart.pullSpeed = speed;
        }
    }

    /**
     * release，关闭心跳任务
     */
    @Override
    public void release() {
        // Stops the heartbeat and removes the receiver before asking UploadUtil to upload,
        // reversing the constructor's setup.
        LogWriterHelper.getInstance().shutDownHeartBeat();
        unregisterReceiver();
        UploadUtil.getInstance().uploadLogData(mContext);
    }

    //注册网络状态广播
    private void registerReceiver() {
        if (mContext == null) {
            return;
        }
        try {
            // The action string is the platform's connectivity-change broadcast; each such
            // broadcast runs onReceive on this instance.
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mReceiver = new ConnectionChangeReceiver();
            mContext.registerReceiver(mReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    //取消网络状态广播
    private void unregisterReceiver() {
        if (mContext == null) {
            return;
        }
        try {
            // Wrapped because the platform throws when the receiver was never registered, for
            // example if registration failed.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    //网络断开检测
    private void isNetError() {
        // Reports a loss only when AppHelperUtil also sees network type 0. The flag is not checked
        // here, so every such broadcast reports status 6 again and restamps netBlockStartTime.
        if (mContext != null && (AppHelperUtil.getNetWorkType(mContext) == 0)) {
            uploadLogPlayerStatus(6);
            isNetBad = true;
        }
    }

    //网络连接检测
    private void isNetOK() {
        // Requires an earlier loss, so a connectivity broadcast arriving while the network is
        // already up writes nothing.
        if (mContext != null && isNetBad && AppHelperUtil.getNetWorkType(mContext) != 0) {
            uploadLogPlayerStatus(15);
            isNetBad = false;
        }
    }

    /**
     * 网络连接监听类
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        /**
         * Non-static inner class, so it can call the outer isNetError and isNetOK.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated like having no connection.
            if (null == manager) {
                isNetError();
                return;
            }

            NetworkInfo g3NetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Despite their names, both flags are true when that network is absent or not
            // connected. The error path runs only when neither mobile nor Wi-Fi is connected.
            boolean isG3Connected = (g3NetInfo != null && g3NetInfo.isConnected()) ? false : true;
            boolean isWifiConnected = (wifiNetInfo != null && wifiNetInfo.isConnected()) ? false : true;

            if (isG3Connected && isWifiConnected) {
                isNetError();
            } else {
                isNetOK();
            }
        }
    }
}
