package tv.danmaku.ijk.media.player.Pajk.Model;

/**
 * 外网sdk拉流状态
 */
public class VideoStatus {

    /**
     * 首包到达
     */
    public static final int FIRST_PACKAGE_COME = 1;

    /**
     * 首帧到达
     */
    public static final int FIRST_FRAME_COME = 2;

    /**
     * 视频到达结束包
     */
    public static final int VIDEO_PLAY_END = 3;

    /**
     * 视频卡顿开始
     */
    public static final int VIDEO_BLOCK_START = 4;

    /**
     * 视频卡顿结束
     */
    public static final int VIDEO_BLOCK_END = 5;

    /**
     * 网络卡顿开始
     */
    public static final int NET_BLOCK = 6;

    /**
     * 视频心跳
     */
    public static final int HEART_BEAT = 7;

    /**
     * 清晰度切换
     */
    public static final int SWITCH_DEFINITION = 8;

    /**
     * 自动播放
     */
    public static final int PLAY = 9;

    /**
     * 手动操作层出现自动播放
     */
    public static final int MANUAL_PLAY = 10;

    /**
     * 手动点击暂停
     */
    public static final int PAUSE = 11;

/**
 * 鉴权失败
 */
public static final int AUTH_FAIL = 12;

/**
 * 拉流失败
 */
public static final int PULL_STREAM_FAIL = 13;

    /**
     * 视频开始播放
     */
    public static final int VIDEO_START = 14;

    /**
     * 视频重播
     */
    public static final int VIDEO_RESTART = 15;
}
