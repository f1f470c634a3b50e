/*
 * Plain data holder for an invite: the user's id, code and profile, nested step totals, and share
 * texts and links.
 */
package com.ixrovo.treasure.moduletreasure.model;

public class Api_TRIDENT_InviteInfo {
    public Api_TRIDENT_StepInfo stepInfo;
    public long userId;
    public String inviteCode;
    public String userAvatar;
    public String userName;
    public String microBlogDesc;
    public String shareContentUrl;
    public String sharemicroBlogUrl;
    public String weixinDesc;
    public String QRCodeUrl;
    public String link;
    public String titleDesc;
}
