/*
 * Nested plain holders for headline data: a channel list, a page of headline entries with a total
 * count and a has-next flag, and per-entry tags and video details. Each entry names its channel
 * both by the channel string and by channelId.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class HeadLineModel {
    public static class HeadLineChannelArray {
        public List<HeadLineChannel> value;
    }
    public static class HeadLineChannel {
        public long id;
        public String name;
        public String code;
        public int activeness;
        public String homePageChannelUrl;
    }
    public static class HeadLineInfoList {
        public List<HeadLineInfo> headlineInfos;
        public long total;
        public boolean hasNext;
    }
    /**
     * A single headline with its publisher, counters, status strings, tags and video; images is a
     * list, so one entry can carry several pictures.
     */
    public static class HeadLineInfo {
        public long publisherId;
        public List<String> images;
        public String linkUrl;
        public String showType;
        public List<HeadLineTag> tags;
        public String headlineStatus;
        public String headlineType;
        public long gmtCreated;
        public long gmtPublished;
        public long commentNum;
        public String rejectReason;
        public long readerNumber;
        public String headLineStickStatus;
        public String channel;
        public long channelId;
        public String summary;
        public String title;
        public int weight;
        public long praiseNum;
        public String source;
        public String avatar;
        public long id;
        public boolean isEvented;
        public boolean closeComments;
        public String strategy;
        public String nick;
        public String infoDetailUrl;
        public HeadLineVideoInfo videoInfo;
    }
    public static class HeadLineTag {
        public long id;
        public String name;
    }
    /**
     * Video attachment for a headline; ids are long while viewedNum and period are int.
     */
    public static class HeadLineVideoInfo {
        public long id;
        public long webcastVideoId;
        public String videoLink;
        public int viewedNum;
        public int period;
    }
}
