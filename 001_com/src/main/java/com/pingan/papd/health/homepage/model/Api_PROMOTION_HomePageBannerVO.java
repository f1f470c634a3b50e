/*
 * Plain data holder for a task banner floor. Titles, icon and image keys, jump actions, button
 * text, status, expiry time and floor background are all kept as strings.
 */
package com.pingan.papd.health.homepage.model;

public class Api_PROMOTION_HomePageBannerVO{
    /**
     * These are the two floorType values named in the field comment below; they are Chinese text,
     * so compare them with equals rather than ==.
     */
    public static final String FLOORTYPE_NEW_USER = "新人任务";
    public static final String FLOORTYPE_CALL_USER = "回归任务";

    public String taskTitle;            // 任务标题
    public String taskSubTitle;         // 任务子标题
    public String taskIconTFSkey;       // 任务标题图标key 
    public String taskAction;           // 任务跳转动作 
    public String taskButtonText;       // 任务按钮文案
    public String taskDetailsTFSkey;    // 任务图标详情KEY
    public String taskDetailsAction;    // 任务图标跳转动作
    public String status;               // 任务状态
    public String expiredTime;          // 过期时间
    public String floorType;            // 楼层任务类型：（回归任务）  （新人任务）
    public String floorTitleTFSKey;     // 楼层标题图片TFS——KEY
    public String floorTitle;           // 楼层标题文字
    public String floorBgImgTFSKey;     // 楼层背景图片TFS——KEY

}
