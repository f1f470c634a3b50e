/*
 * Plain data holder for a video opened through a route: public mutable fields with no logic, set
 * and read by other code; numbers start at zero and strings at null until assigned.
 */
package com.ixrovo.video.floatvideo.entity;

/**
 * <p>描述：路由播放信息</p>
 */
public class SchemeVideoInfo {

    public String videoId;
    public String clickUrl;
    public String bizId;
    public String bizType;

    public int showType;

    public String pageSource;
    /**
     * 老直播时间码
     */
    public String timeCode;
    /**
     * 从哪厂商拿的视频
     */
    public long vendor;
    /**
     * 默认上报频率
     */
    public double positionFrequency;
    /**
     * 播放方式
     */
    public int playType;
    /**
     * 默认播放时间
     */
    public long position;

    public String roomId;

    public String playUrl;

    public String infoId; // 视频的infoId


}
