/*
 * Builds one playback event record and turns it into an upload payload. The event constructor
 * stamps genTime and logTime, picks the event name from the status through initVideoDataByStatus,
 * and fills device, network and version fields from AppHelperUtil. Callers then assign the
 * measurement fields (durations, speed, definitions) before calling getUpLoadString or
 * getJsonString. Both of those go through generateMap, which writes a common set of keys and then
 * adds only the keys the current mStatus needs.
 */
package com.ixrovo.video.mediaplayer.log.Model;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;
import com.ixrovo.video.mediaplayer.log.Utils.AppHelperUtil;
import com.ixrovo.video.mediaplayer.log.Utils.Base64Util;
import com.ixrovo.video.mediaplayer.log.Utils.UrlEncodeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoLogModel implements Serializable{
    private static final String TAG = "VideoLogModel";
    /**
     * Used only by the event constructor, which passes it to the AppHelperUtil lookups; it is
     * never put into the upload map.
     */
    public Context mContext;

    /**
     * Defaults to PLAY, so a record built with the no-argument constructor still gets the
     * PLAY-only keys from generateMap while its event and logMessage stay empty.
     */
    public int mStatus = VideoStatus.PLAY;
    public String appName = "player_info";
    public String mVideoType = "";
    public String mPageSource = "";
    public String logTime = "";
    public String logLevel = "info";
    public String ip = "";
    public String logMessage = "";
    public String event = "";
    public String videoID = "";
    public String roomID = "";
    public String infoID = "";
    public String timesCode = "";
    /**
     * Device epoch milliseconds taken at construction; for NET_BLOCK_END it is also sent as
     * endTime.
     */
    public long genTime = 0;

    public String userID = "";
    public String os = "";
    public String memory = "";
    public String graphicCard = "";
    public String appVersion = "";
    public String sdkVersion = "";
    public String network = "";
    public String telecomOperator = "";
    public String clientIP = "";

    public String pullUrl = "";
    public String auth = "pass";
    public String oriDefinition = "";
    public String newDefinition = "";

    /**
     * Neither constructor sets the measurement and start-time fields below, so each stays 0 unless
     * the caller assigns it before the payload is built.
     */
    public long firstPicDuration = 0;

    public long pullSpeed = 0;
    public long bufferDuration = 0;
    public long abortDuration = 0;
    public String deviceType = "";
    public String mVendor = "";
    public long playDuration = 0;
    public long playStartTime = 0;
    public long netBlockStartTime = 0;


    /**
     * Leaves every field at its default and never calls initVideoDataByStatus, so event and
     * logMessage remain empty strings.
     */
    public VideoLogModel() {
    }

    /**
     * context must be non-null, because getNetWork, getMobileType and getAvailableMemory call
     * getSystemService on it without a guard. vendor becomes a label through getVideoServiceType,
     * and an unknown code gives an empty string.
     */
    public VideoLogModel(Context context, int status, String videoType,
                         String pageSource, String timesCode, String videoID, String roomID, String infoID,
                         String userID, String pullUrl, String appVersion,long vendor) {
        mContext = context;
        mStatus = status;
        mVideoType = videoType;
        mPageSource = pageSource;
        genTime = System.currentTimeMillis();
        this.timesCode = timesCode;

        this.userID = userID;
        this.roomID = roomID;
        this.videoID = videoID;
        this.infoID = infoID;

        initVideoDataByStatus(status);

        // Beijing wall-clock time; the separate @timestamp key is recomputed in UTC each time the
        // map is built.
        logTime = AppHelperUtil.getBeijingTimeStr();
        this.pullUrl = pullUrl;
        this.appVersion = appVersion;
        sdkVersion = AppHelperUtil.getSdkVersion();
        os = AppHelperUtil.getVersion();
        network = AppHelperUtil.getNetWork(mContext);
        telecomOperator = AppHelperUtil.getMobileType(mContext);
        memory = AppHelperUtil.getAvailableMemory(mContext);
        ip = AppHelperUtil.getLocalIpAddress(mContext);
        // clientIP copies the Wi-Fi address string, including its failure text when the lookup
        // threw.
        clientIP = ip;
        deviceType = AppHelperUtil.getDeviceType();
        mVendor = AppHelperUtil.getVideoServiceType(vendor);
    }

    /**
     * Gives logMessage and event the same name for each of the 13 handled statuses;
     * NET_BLOCK_START, VIDEO_START or any other code leaves both unchanged, which after the event
     * constructor means empty strings.
     */
    public void initVideoDataByStatus(int status) {
        if (VideoStatus.FIRST_PACKAGE_COME == status) {
            logMessage = "first_package";
            event = "first_package";
        } else if (VideoStatus.MANUAL_PLAY == status) {
            logMessage = "manual_play";
            event = "manual_play";
        } else if (VideoStatus.FIRST_FRAME_COME == status) {
            logMessage = "first_frame";
            event = "first_frame";
        } else if (VideoStatus.VIDEO_PLAY_END == status) {
            logMessage = "play_end";
            event = "play_end";
        } else if (VideoStatus.PAUSE == status){
            logMessage = "pause";
            event = "pause";
        }else if (VideoStatus.VIDEO_BLOCK_START == status) {
            logMessage = "player_buffer_start";
            event = "player_buffer_start";
        } else if (VideoStatus.VIDEO_BLOCK_END == status) {
            logMessage = "player_buffer_end";
            event = "player_buffer_end";
        }else if (VideoStatus.NET_BLOCK_END == status) {
            logMessage = "network_abort";
            event = "network_abort";
        } else if (VideoStatus.HEART_BEAT == status) {
            logMessage = "heart";
            event = "heart";
        } else if (VideoStatus.SWITCH_DEFINITION == status) {
            logMessage = "change_definition";
            event = "change_definition";
        } else if (VideoStatus.PLAY == status) {
            logMessage = "play";
            event = "play";
        } else if (VideoStatus.AUTH_FAIL == status){
            logMessage = "auth_failed";
            event = "auth_failed";
        } else if (VideoStatus.PULL_STREAM_FAIL == status){
            logMessage = "pull_stream_failed";
            event = "pull_stream_failed";
        }
    }

    /**
     * Collector payload: the map's JSON, Base64-encoded and then URL-encoded.
     */
    public String getUpLoadString() {
        Gson gson = new Gson();
        Map<String, Object> map = generateMap();
        LogUtils.i(TAG, gson.toJson(map));
        return UrlEncodeUtil.toURLEncoded(Base64Util.Base64Encode(gson.toJson(map)));
    }

    public String getJsonString() {
        Gson gson = new Gson();
        Map<String, Object> map = generateMap();
        LogUtils.i(TAG, gson.toJson(map));
        return gson.toJson(map);
    }

    /**
     * HashMap has no fixed key order, so the order of the JSON fields can vary; long values are
     * stored boxed and serialize as JSON numbers.
     */
    private Map<String, Object> generateMap(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appName", appName);
        map.put("videoType", mVideoType);
        map.put("pageSource", mPageSource);
        map.put("logTime",logTime);
        map.put("logLevel",logLevel);
        map.put("ip",ip);
        map.put("logMessage",logMessage);
        map.put("event",event);
        map.put("userID",userID);
        map.put("videoID",videoID);
        map.put("roomID",roomID);
        map.put("infoID",infoID);
        // timesCode goes out under the key liveID.
        map.put("liveID",timesCode);
        map.put("genTime",genTime);
        map.put("platform","Android");
        map.put("sdkVersion",sdkVersion);
        map.put("appVersion",appVersion);
        map.put("clientIP",clientIP);
        // Computed here rather than in the constructor, so it reflects when the payload is built,
        // not when the event was created.
        map.put("@timestamp", AppHelperUtil.getUTCTimeStr());
        map.put("vendor",mVendor);

        // Status-specific keys: FIRST_PACKAGE_COME, MANUAL_PLAY, VIDEO_BLOCK_START and statuses
        // without a branch add nothing beyond the common keys.
        if (VideoStatus.FIRST_PACKAGE_COME == mStatus) {
            // first package
            // nothing
        } else if (VideoStatus.MANUAL_PLAY == mStatus) {

        }else if (VideoStatus.FIRST_FRAME_COME == mStatus) {
            // first Frame
            map.put("firstPicDuration", firstPicDuration);
        } else if (VideoStatus.VIDEO_PLAY_END == mStatus) {
            map.put("playDuration", playDuration);
            map.put("playStartTime", playStartTime);
        } else if (VideoStatus.PAUSE == mStatus) {
            // Same two keys as VIDEO_PLAY_END.
            map.put("playDuration", playDuration);
            map.put("playStartTime", playStartTime);
        }else if (VideoStatus.VIDEO_BLOCK_START == mStatus) {
            // buffer start
            // nothing
        } else if (VideoStatus.VIDEO_BLOCK_END == mStatus) {
            // buffer end
            map.put("bufferDuration", bufferDuration);
        }else if (VideoStatus.NET_BLOCK_END == mStatus) {
            // startTime is the caller-set netBlockStartTime and endTime is this record's genTime;
            // abortDuration is sent as assigned and is not derived from those two times here.
            map.put("startTime", netBlockStartTime);
            map.put("endTime", genTime);
            map.put("abortDuration", abortDuration);
        } else if (VideoStatus.HEART_BEAT == mStatus) {
            // heart beat
            map.put("pullSpeed", pullSpeed);
        } else if (VideoStatus.SWITCH_DEFINITION == mStatus) {
            // change definition
            map.put("oriDefinition", oriDefinition);
            map.put("newDefinition", newDefinition);
        } else if (VideoStatus.PLAY == mStatus) {
            // play
            map.put("os",os);
            map.put("memory",memory);
            map.put("graphicCard",graphicCard);
            map.put("network",network);
            map.put("telecomOperator",telecomOperator);
            map.put("pullUrl",pullUrl);
            map.put("auth",auth);
            map.put("deviceType",deviceType);
        }else if (VideoStatus.AUTH_FAIL == mStatus) {
            // auth fail
            map.put("pullUrl",pullUrl);
        }else if (VideoStatus.PULL_STREAM_FAIL == mStatus) {
            // pullstream fail
            map.put("errCode",-1);
        }
        return  map;
    }
}
