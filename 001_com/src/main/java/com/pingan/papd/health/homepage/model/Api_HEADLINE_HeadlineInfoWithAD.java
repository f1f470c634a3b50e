/*
 * Response model for a headline feed mixed with ads: a headline list, a list of ad entries each
 * carrying its own adIndex, and two ints, lastAdIndex and itemSize. The static nested classes make
 * up the rest of the tree. The headline list holds headlines, each headline can carry tags, a
 * video, a broadcast, comments and risk audits, and each comment links to users, a video and
 * replies. No class here declares a constructor or methods, so every field starts at its Java
 * default.
 */
package com.pingan.papd.health.homepage.model;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.util.List;

public class Api_HEADLINE_HeadlineInfoWithAD {

    public Api_HEADLINE_HeadlineInfoList headlineInfoList;
    public List<Api_HEADLINE_InfoAdAResponse> infoAdAResponses;
    public int lastAdIndex;
    public int itemSize;

    /**
     * Wraps an ADNewModel ad-router response with the int adIndex stored alongside it.
     */
    public static class Api_HEADLINE_InfoAdAResponse {
        public ADNewModel.Api_ADROUTER_AdAppResponse adAppResponse;
        public int adIndex;
    }

    /**
     * One comment: its author and reply target as Api_HEADLINE_UserInfo objects, an optional
     * video, nested replies, counts and flags. Its images sit in the single cmtImages string with
     * an int cmtImageType, unlike the List<String> images field of a headline.
     */
    public static class Api_HEADLINE_CommentInfo {
        public long id;
        public boolean isSynToInfo;
        public String textContent;
        public String headlineType;
        public String infoTitle;
        public boolean fromInfoDetail;
        public long infoId;
        public Api_HEADLINE_VideoInfo videoInfo;
        public long gmtCreated;
        public Api_HEADLINE_UserInfo createUserInfo;
        public long replyToUserId;
        public int cmtImageType;
        public long createUserId;
        public Api_HEADLINE_UserInfo replyToUserInfo;
        public long commentNum;
        public List<Api_HEADLINE_ReplyCommentInfo> replyCommentInfoList;
        public int createUserType;
        public long parentId;
        public boolean praised;
        public int infoStatus;
        public String infoAvatar;
        public String cmtImages;
        public long praiseNum;
    }

    /**
     * Video details used by both headlines and comments; ids are longs, while the sizes, period
     * and counts are ints.
     */
    public static class Api_HEADLINE_VideoInfo {
        public long webcastVideoId;
        public String sourceType;
        public int style;
        public String videoLink;
        public int videoHeight;
        public int videoWidth;
        public int period;
        public long id;
        public int viewedNum;
        public int videoType;
    }

    /**
     * A user profile attached to comments. Follower and fan counts are held both as longs and as
     * the separate strings followerNumStr and fansNumStr, and nothing here keeps the two forms in
     * step.
     */
    public static class Api_HEADLINE_UserInfo {
        public int userLevel;
        public long userId;
        public long fansNum;
        public int infoCount;
        public long followerNum;
        public boolean isSelf;
        public long lastPublishTime;
        public String followerNumStr;
        public String fansNumStr;
        public String avatar;
        public String currentUserFollowStatus;
        public String nick;
    }

    /**
     * A reply under a comment; it stores user details inline as nick, avatar, replyUserNick and
     * replyUserAvatar strings rather than as Api_HEADLINE_UserInfo objects.
     */
    public static class Api_HEADLINE_ReplyCommentInfo {
        public long id;
        public String nick;
        public long replyUserId;
        public long replyPraiseNum;
        public long parentId;
        public boolean praised;
        public String replyUserAvatar;
        public String replyContext;
        public long createUserId;
        public int createUserType;
        public long commentId;
        public String replyUserNick;
        public String avatar;
        public String textContent;
        public long gmtCreated;
        public String cmtImages;
        public int cmtImageType;
    }

    /**
     * A single headline: text, source and status strings, width and height ints, images as a list
     * of strings, optional video and broadcast objects, tag, comment and risk-audit lists, and
     * long counts and timestamps. headLineStickStatus and headlineStatus are separate String
     * fields.
     */
    public static class Api_HEADLINE_HeadlineInfo {
        public long id;
        public String headLineStickStatus;
        public int weight;
        public String title;
        public String source;
        public List<Api_HEADLINE_Tag> tags;
        public String headlineType;
        public String strategy;
        public int width;
        public String indicator;
        public boolean isEvented;
        public boolean isMorningPaper;
        public String channel;
        public String summary;
        public String avatar;
        public String cornerType;
        public long topicId;
        public int height;
        public Api_HEADLINE_BroadcastInfo broadcastInfo;
        public List<String> images;
        public String nick;
        public String rejectReason;
        public int rejectType;
        public String channelImage;
        public Api_HEADLINE_VideoInfo videoInfo;
        public String infoDetailUrl;
        public String linkUrl;
        public long publisherId;
        public long gmtCreated;
        public String headlineStatus;
        public long channelId;
        public List<Api_HEADLINE_CommentInfo> commentInfoList;
        public String sourceUrl;
        public String showType;
        public String userLevel;
        public long gmtModified;
        public String mark;
        public long commentNum;
        public boolean closeComments;
        public String headlineCmtImgStatus;
        public List<Api_HEADLINE_HeadlineRiskAuditInfo> headlineRiskAudits;
        public long readerNumber;
        public long auditUid;
        public long stepNum;
        public long gmtPublished;
        public long praiseNum;
    }

    public static class Api_HEADLINE_Tag {
        public String name;
        public long id;
    }

    /**
     * An audit record with reason text, extra reasons as a list of strings, status and code ints,
     * and long ids.
     */
    public static class Api_HEADLINE_HeadlineRiskAuditInfo {
        public String reason;
        public long gmtCreated;
        public List<String> reasonExt;
        public int auditStatus;
        public String userNick;
        public long id;
        public long infoId;
        public int code;
        public long uid;
    }

    /**
     * Broadcast data for a headline; watcherNumStr is a String, not a number.
     */
    public static class Api_HEADLINE_BroadcastInfo {
        public long roomId;
        public String timesCode;
        public boolean appBroadcast;
        public long id;
        public int uiStyle;
        public String watcherNumStr;
    }

    /**
     * The headline list: hasNext, a long total, the headline entries, and an autoplaySwitch held
     * as a String rather than a boolean.
     */
    public static class Api_HEADLINE_HeadlineInfoList {
        public boolean hasNext;
        public long total;
        public List<Api_HEADLINE_HeadlineInfo> headlineInfos;
        public String autoplaySwitch;
    }
}
