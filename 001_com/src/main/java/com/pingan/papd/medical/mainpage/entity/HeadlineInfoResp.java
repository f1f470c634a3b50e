/*
 * Maps one headline item from the content feed: identity, title and images, author data, counts,
 * moderation state, and nested comment, video, live broadcast and risk audit records. The nested
 * types are inner, not static, classes, so each instance belongs to an enclosing HeadlineInfoResp
 * and code outside it must create one with outer.new. toString is written out by hand, so a new
 * field does not appear in logs until it is added there.
 */
package com.pingan.papd.medical.mainpage.entity;

import java.util.List;

public class HeadlineInfoResp
{
	/**
	 * These five fields are plain strings with no parsing here; of them only strategy is printed
	 * by toString. Several status codes on this class, documented as 0, 1 or 2, are also typed as
	 * String, so compare them with equals on strings.
	 */
	public String abtest;
	public String abtest_strategy;
	public String accountUrl;
	public String info_strategy;
	public String strategy;
	/**
	 * headline id
	 */
	public long id;
	/**
	 * 专题id
	 */
	public long topicId;
	/**
	 * headline 地址
	 */
	public String infoDetailUrl;
	/**
	 * headline显示类型
	 */
	public String showType;
	/**
	 * headline图片集合
	 */
	public List<String> images;
	/**
	 * headline的title
	 */
	public String title;
	/**
	 * 发布者id
	 */
	public long publisherId;
	/**
	 * 发布昵称
	 */
	public String nick;
	/**
	 * 发布头像
	 */
	public String avatar;
	/**
	 * 头条类型
	 */
	public String headlineType;
	/**
	 * 频道名称
	 */
	public String channel;
	/**
	 * 频道ID
	 */
	public long channelId;
	/**
	 * 频道图片
	 */
	public String channelImage;
	/**
	 * 头条标签集合
	 */
	public List<Tag> tags;
	/**
	 * 创建时间
	 */
	public long gmtCreated;
	/**
	 * 发表时间
	 */
	public long gmtPublished;
	/**
	 * 评论数
	 */
	public long commentNum;
	/**
	 * 点赞数
	 */
	public long praiseNum;
	/**
	 * 踩数量
	 */
	public long stepNum;
	/**
	 * 阅读数量
	 */
	public long readerNumber;
	/**
	 * 直播对象
	 */
	public BroadcastInfo broadcastInfo;
	/**
	 * 权重
	 */
	public int weight;
	/**
	 * 关联的链接
	 */
	public String linkUrl;
	/**
	 * 头条状态
	 */
	public String headlineStatus;
	/**
	 * 1 置顶中 0 待置顶 2 置顶已过期
	 */
	public String headLineStickStatus;
	/**
	 * 拒绝类型，非0的话，需要前端展示拒绝文案
	 */
	public int rejectType;
	/**
	 * 自定义拒绝理由，如果为空，则根据rejectType
	 * rejectType = 1 (版权) 拒绝文案：抱歉，该条头条未通过审核，因内容存在版权问题；
	 * rejectType = 2 (广告) 拒绝文案：抱歉，该条头条未通过审核，因内容引流到医院官方APP；
	 * rejectType = 3 (夸大)	拒绝文案：抱歉，该条头条未通过审核，夸大疗效；
	 * rejectType = 4 (违禁) 拒绝文案：抱歉，该条头条未通过审核，含有违禁词/违规内容；
	 * rejectType = 5 (导流) 拒绝文案：抱歉，该条头条未通过审核，内含加V、微信等导流行为；
	 * rejectType = 6 (开发) 测试拒绝用
	 * rejectType = -1 (其他)
	 */
	public String rejectReason;
	/**
	 * 来源
	 */
	public String source;
	/**
	 * 摘要
	 */
	public String summary;
	/**
	 * 禁止评论
	 */
	public boolean closeComments;
	/**
	 * 来源url
	 */
	public String sourceUrl;
	/**
	 * 视频对象
	 */
	public VideoInfo videoInfo;
	/**
	 * 角标类型
	 */
	public String cornerType;
	/**
	 * 最后被修改时间
	 */
	public long gmtModified;
	/**
	 * 是否晨刊
	 */
	public boolean isMorningPaper;
	/**
	 * 头条审核参数
	 */
	public long auditUid;
	/**
	 * 是否允许评论带图片 0 不可以 1可以
	 */
	public String headlineCmtImgStatus;
	/**
	 * 评论列表
	 */
	public List<CommentInfo> commentInfoList;

	/**
	 * 图片高度
	 */
	public int height;

	/**
	 * 图片宽度
	 */
	public int width;

	/**
	 * app和H5打点时匹配使用, 使用'|'划分的两个字段
	 * [清北战略的内容id|清北战略的作者id]
	 */
	public String mark;

	/**
	 * 风控审核历史记录
	 */
	public List<HeadlineRiskAuditInfo> headlineRiskAudits;
	/**
	 * Defaults to false until something sets it.
	 */
	public boolean isEvented;

	/**
	 * vip身份
	 * 用户等级，默认为空，有两个值 1-V ,  2-v
	 * 若头条作者的userLevel = 2000,则前端显示V ，若userLevel =4000,则前端显示v
	 */
	public String userLevel;
	/**
	 * userDesc and userInstructions are plain strings and are not printed by toString.
	 */
	public String userDesc;
	public String userInstructions;

	/**
	 * 循环指示器字段 0: 不需要循环,1:需要循环
	 */
	public String indicator;

	/**
	 * Nested objects print through their own toString; the inner classes define none, so they
	 * appear as class name and hash code.
	 */
	@Override public String toString()
	{
		return "HeadlineInfoResp{" +
				"id=" + id +
				", topicId=" + topicId +
				", infoDetailUrl='" + infoDetailUrl + '\'' +
				", showType='" + showType + '\'' +
				", images=" + images +
				", title='" + title + '\'' +
				", publisherId=" + publisherId +
				", nick='" + nick + '\'' +
				", avatar='" + avatar + '\'' +
				", headlineType='" + headlineType + '\'' +
				", channel='" + channel + '\'' +
				", channelId=" + channelId +
				", channelImage='" + channelImage + '\'' +
				", tags=" + tags +
				", gmtCreated=" + gmtCreated +
				", gmtPublished=" + gmtPublished +
				", commentNum=" + commentNum +
				", praiseNum=" + praiseNum +
				", stepNum=" + stepNum +
				", readerNumber=" + readerNumber +
				", weight=" + weight +
				", linkUrl='" + linkUrl + '\'' +
				", headlineStatus='" + headlineStatus + '\'' +
				", headLineStickStatus='" + headLineStickStatus + '\'' +
				", rejectType=" + rejectType +
				", rejectReason='" + rejectReason + '\'' +
				", source='" + source + '\'' +
				", summary='" + summary + '\'' +
				", closeComments=" + closeComments +
				", sourceUrl='" + sourceUrl + '\'' +
				", videoInfo=" + videoInfo +
				", cornerType='" + cornerType + '\'' +
				", gmtModified=" + gmtModified +
				", isMorningPaper=" + isMorningPaper +
				", broadcastInfo=" + broadcastInfo +
				", auditUid=" + auditUid +
				", headlineCmtImgStatus='" + headlineCmtImgStatus + '\'' +
				", commentInfoList=" + commentInfoList +
				", height=" + height +
				", width=" + width +
				", strategy='" + strategy + '\'' +
				", mark='" + mark + '\'' +
				", headlineRiskAudits=" + headlineRiskAudits +
				", isEvented=" + isEvented +
				", userLevel='" + userLevel + '\'' +
				", indicator='" + indicator + '\'' +
				'}';
	}

	/**
	 * One comment on the headline, carrying its author and reply target as UserInfo, an optional
	 * VideoInfo, and its replies as ReplyCommentInfo items, so comments nest two levels: comment,
	 * then replies.
	 */
	public class CommentInfo
	{
		public long id;
		public String textContent;
		/**
		 * 头条id
		 */
		public long infoId;
		/**
		 * 0 未审核  1 审核中 2 审核通过 3 审核未通过
		 */
		public int infoStatus;
		/**
		 * 1 医生 0 普通用户
		 */
		public int createUserType;
		/**
		 * createUserId and replyToUserId are raw ids; the matching profiles are in createUserInfo
		 * and replyToUserInfo below.
		 */
		public long createUserId;
		public long praiseNum;
		public boolean praised;
		public long replyToUserId;
		public long gmtCreated;
		/**
		 * 头条标题，用于评论列表
		 */
		public String infoTitle;
		/**
		 * 头条头像，用于评论列表
		 */
		public String infoAvatar;
		public boolean fromInfoDetail;
		/**
		 * 头条类型：用于评论列表 * 1 图文,VIDEO 视频,IMAGE  图片,
		 */
		public String headlineType;
		/**
		 * 是否清北战略内容的同步评论
		 */
		public boolean isSynToInfo;
		/**
		 * 评论图片
		 */
		public String cmtImages;
		/**
		 * 0--不支持  1--支持
		 */
		public int cmtImageType;
		/**
		 * 视频
		 */
		public VideoInfo videoInfo;
		public UserInfo createUserInfo;
		public UserInfo replyToUserInfo;
		public long parentId;
		/************** 回复*************************/
		public long commentNum;
		/**
		 * commentNum and replyCommentInfoList are separate fields, and nothing here keeps the
		 * count equal to the list size.
		 */
		public List<ReplyCommentInfo> replyCommentInfoList;
	}

	/**
	 * One reply under a comment, linked by commentId, with the replier's and the replied-to user's
	 * nick and avatar stored flat rather than as UserInfo.
	 */
	public class ReplyCommentInfo
	{
		public long id;

		public long commentId;

		public String replyContext;

		public long replyPraiseNum;

		public long createUserId;
		public String nick;
		public String avatar;
		public String textContent;
		public String cmtImages;
		/**
		 * cmtImageType uses int 0 and 1, unlike the String headlineCmtImgStatus on the headline
		 * itself.
		 */
		public int cmtImageType;
		public boolean praised;
		public long parentId;
		public long replyUserId;
		public String replyUserNick;
		public String replyUserAvatar;
		public int createUserType;
		public long gmtCreated;
	}

	/**
	 * Public profile of a commenting user; follower and fan counts come both as numbers and as
	 * display strings, and nothing here keeps the two in step.
	 */
	public class UserInfo
	{
		public long userId;
		public int infoCount;
		public String nick;
		public String avatar;
		public long followerNum;
		public String followerNumStr;
		public long fansNum;
		public String fansNumStr;
		public String currentUserFollowStatus;// 当前登录用户与userId这个人的关注情况
		public boolean isSelf;
		/**
		 * userLevel is an int here but a String on the headline, so convert one side before
		 * comparing them.
		 */
		public int userLevel;
		public long lastPublishTime;
	}

	/**
	 * A headline tag as an id and a display name.
	 */
	public class Tag
	{
		public long id;
		public String name;
	}

	/**
	 * Live broadcast data attached to a headline; the viewer count comes only as a display string.
	 */
	public class BroadcastInfo
	{
		public boolean appBroadcast;
		public long id;
		public long roomId;
		public String timesCode;
		public int uiStyle;
		public String watcherNumStr;
	}

	/**
	 * Video details shared by headlines and comments; videoWidth and videoHeight are the video's
	 * own size, separate from the image width and height on the headline.
	 */
	public class VideoInfo
	{
		/**
		 * 视频id
		 */
		public long id;
		/**
		 * 视频格式类型 1：ts 2：mpg
		 */
		public int videoType;
		/**
		 * 视频播放地址
		 */
		public String videoLink;
		/**
		 * 视频播放次数
		 */
		public int viewedNum;
		/**
		 * 云中讲学信息id
		 */
		public long webcastVideoId;
		/**
		 * 剩余天数为0不显示剩余天数 1显示剩余天数
		 */
		public int style;
		/**
		 * 剩余的天数
		 */
		public int period;
		/**
		 * 来源类型
		 */
		public String sourceType;
		/**
		 * 视频宽度
		 */
		public int videoWidth;
		/**
		 * 视频高度
		 */
		public int videoHeight;
	}

	/**
	 * One entry in the risk audit history of a headline, with a reason string plus extra reasons
	 * as a list.
	 */
	public class HeadlineRiskAuditInfo
	{
		public long id;
		public long infoId;
		public long uid;
		public int auditStatus;
		public long gmtCreated;
		public int code;
		public List<String> reasonExt;
		public String reason;
		public String userNick;
	}
}
