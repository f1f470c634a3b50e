/*
 * Holds a public content string paired with a long timestamp, both mutable.
 */
package tv.danmaku.ijk.media.player.misc;

public class PrivateData {
    /**
     * 内容
     */
    public String content;

    /**
     * 时间戳
     */
    public long timeStamp;
}
