/*
 * Holds two independent sets of routing keys: string action names such as POSTS, LINK_URL and
 * DOC_ROOM, and int TYPE_ codes for recommendation slots. All are compile-time constants, so each
 * calling class gets its own copy of a value and must be recompiled after a change. The TYPE_
 * codes run from 0 to 4, with TYPE_CLINIC (3) declared after TYPE_LINK (4).
 */
package com.ixrovo.hm.sdk.android;

public class ActionType {
    // 打开帖子
    public static final String POSTS = "POSTS";
    //健康习惯计划
    public static final String HABIT = "HABIT";
    //运动计步
    public static final String PEDO_METER = "PEDO_METER";
    // 打开外链url行为
    public static final String LINK_URL = "LINK_URL";
    // 留言推荐列表
    public static final String WEBCAST_RECOMMEND = "WEBCAST_RECOMMEND";
    // 留言预告列表
    public static final String WEBCAST_TRAILER = "WEBCAST_TRAILER";
    // 打开群聊界面
    public static final String CHAT_GROUP = "CHAT_GROUP";
    // 进入习惯健康
    public static final String HABIT_ENTER = "HABIT_ENTER";
    /**
     * 打开和医生的视频聊天页面
     */
    public static final String DOC_ROOM = "DOC_ROOM";

    public static final String REACT_NATIVE = "REACT_NATIVE";

    public static final String REACT_NATIVE_SCHEME = "REACT_NATIVE_SCHEME";

    // 活动tab
    public static final int TYPE_FORUM = 0;
    // 同类型号频道
    public static final int TYPE_GROUP = 1;
    // 健康习惯预览页
    public static final int TYPE_HABITS = 2;
    // 版本“跳转URL”
    public static final int TYPE_LINK = 4;
    // 首页推荐位打开诊间分享页面，Android和IOS一定要匹配
    public static final  int TYPE_CLINIC = 3;

}
