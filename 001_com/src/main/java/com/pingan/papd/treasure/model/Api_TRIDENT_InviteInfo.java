/*
 * Plain data holder for invite details: the inviting user, invite code, step statistics, and
 * per-channel share texts, image address and links, with no logic of its own.
 */
package com.pingan.papd.treasure.model;

/**
 * 微信邀请信息
 */
public class Api_TRIDENT_InviteInfo {

	public long userId;
	public String userName;
	public String userAvatar;
	public String inviteCode;
	public Api_TRIDENT_StepInfo stepInfo;
	public String QRCodeUrl;
	public String link;
	public String weixinDesc;
	public String sharemicroBlogUrl; // 分享到新浪微博的图片地址
	public String microBlogDesc; // 分享到新浪微博的描述
	public String titleDesc; // 小活动话题模板 运动里程碑"宝藏"分享
	public String shareContentUrl; //公众号分享内容链接
}
