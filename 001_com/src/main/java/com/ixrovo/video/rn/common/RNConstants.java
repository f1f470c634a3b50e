/*
 * Declares a flat table of String constants whose values are lowercase, underscore-separated event
 * keys. Most values begin with pajk_, and most are exactly the constant's name in lower case. The
 * class has no methods and no mutable state, so other code only reads the fields statically and no
 * call order applies. Each field is a static final String set from a literal, which makes it a
 * compile-time constant. The Java compiler copies such constants into every class that uses them,
 * and they can serve as case labels in a switch over strings.
 */
package com.ixrovo.video.rn.common;

/**
 * The class holds only static fields, yet it is neither final nor given a private constructor, so
 * new RNConstants() compiles but yields an object with no state. Because callers hold inlined
 * copies of each value, editing a string here reaches only the classes recompiled against it.
 * Until then, old and new builds carry different strings for the same field.
 */
public class RNConstants {
    
    //Home
    public static final String PAJK_POPU_CLICK_RETURN = "pajk_popu_click_return";
    /**
     * In this group each value is the name lowered, so PAJK_POPU_ANCHOR_LIST gives
     * pajk_popu_anchor_list. Wherever that holds, a text search by either spelling finds the same
     * key; the fields whose values break it are marked where they occur.
     */
    public static final String PAJK_POPU_ANCHOR_LIST = "pajk_popu_anchor_list";
    public static final String PAJK_POPU_SLIDE_COUNT = "pajk_popu_slide_count";
    /**
     * The second token of a value marks its group: popu here, then topic, hotbd or hotdb, top,
     * catetab or catemore, fore and so on. The tokens after it name the action and target, so keys
     * for one group sort together when listed by value.
     */
    public static final String PAJK_POPU_FOLLOW_WITH = "pajk_popu_follow_with";

    //Topic
    public static final String PAJK_TOPIC_CLICK_ANCHOR = "pajk_topic_click_anchor";
    /**
     * This key and PAJK_POPU_FOLLOW_WITH match in every token but the group token, so they stay
     * distinct strings only through topic versus popu.
     */
    public static final String PAJK_TOPIC_FOLLOW_WITH = "pajk_topic_follow_with";
    public static final String PAJK_TOPIC_POPULAR_MORE = "pajk_topic_popular_more";
    public static final String PAJK_TOPIC_SPREAD_HOT = "pajk_topic_spread_hot";
    /**
     * SPREAD_HOT and SPREAD_EARN share pajk_topic_spread_ and differ only in their last token, the
     * shape used by most paired keys in this class.
     */
    public static final String PAJK_TOPIC_SPREAD_EARN = "pajk_topic_spread_earn";

    //Bottom
    public static final String PAJK_HOTBD_CLICK_BANNER = "pajk_hotbd_click_banner";
    public static final String PAJK_HOTDB_CLICK_DLIST = "pajk_hotdb_click_dlist";
    public static final String PAJK_HOTBD_CLICK_ZLIST = "pajk_hotbd_click_zlist";
    /**
     * This value ends in _count rather than an action token, as PAJK_CATEMORE_ONLOAD_COUNT does,
     * so not every key follows the group, action, target order.
     */
    public static final String PAJK_HOTDB_CLICK_COUNT = "pajk_hotdb_click_count";


    //////////////////////////////////////////////////////Hot  分类页////////////////////////////////////////////////////
    //分类Tab
    public static final String PAJK_TOP_CLICK_CATEGORY = "pajk_top_click_category";
    /**
     * The three top-tab keys share pajk_top_click_ and vary only in the target token.
     * PAJK_TOP_CLICK_ANCHOR differs from PAJK_TOPIC_CLICK_ANCHOR only by top versus topic.
     */
    public static final String PAJK_TOP_CLICK_BROAD = "pajk_top_click_broad";
    public static final String PAJK_TOP_CLICK_ANCHOR = "pajk_top_click_anchor";

    //分类Tab内页
    public static final String PAJK_CATEMORE_ONLOAD_COUNT = "pajk_catemore_onload_count";
    /**
     * Two group tokens, catetab and catemore, share this block, so a prefix search on one of them
     * misses the other's keys.
     */
    public static final String PAJK_CATETAB_CLICK_MORE = "pajk_catetab_click_more";
    public static final String PAJK_CATETAB_CLICK_LIST = "pajk_catetab_click_list";
    public static final String PAJK_CATEMORE_CLICK_LIST = "pajk_catemore_click_list";
    /**
     * The value takes the group_click_return shape also used by the popu, fore and play return
     * keys, which differ only in their group token.
     */
    public static final String PAJK_CATEMORE_CLICK_RETURN = "pajk_catemore_click_return";

    //////////////////////////////////////////////////////Hot 分类页////////////////////////////////////////////////////
    //////////////////////////////////////////////////////Forecast////////////////////////////////////////////////
    //即将开播
    public static final String PAJK_FORE_APPOINT_CLICK = "pajk_fore_appoint_click";
    public static final String PAJK_FORE_CANCEL_APPOINT = "pajk_fore_cancel_appoint";
    /**
     * Among the forecast keys, PAJK_FORE_CANCEL_APPOINT alone carries no click token, while
     * appoint and list put click last. Token order therefore has to be copied as written, not
     * derived from a pattern.
     */
    public static final String PAJK_FORE_LIST_CLICK = "pajk_fore_list_click";
    public static final String PAJK_FORE_CLICK_RETURN = "pajk_fore_click_return";

    //////////////////////////////////////////////////////Forecast 即将开播////////////////////////////////////////////////
    //////////////////////////////////////////////////////CateDetail////////////////////////////////////////////////
    //顶部切换
    public static final String PAJK_TOP_NAVIGATION_CLICK = "pajk_top_navigation_click";

    //////////////////////////////////////////////////////Show////////////////////////////////////////////////
    //直播
    public static final String PAJK_LIVE_ARRIVE_ROOM = "pajk_live_arrive_room";
    /**
     * The value repeats live exactly as the name does, giving pajk_live_live_room.
     */
    public static final String PAJK_LIVE_LIVE_ROOM = "pajk_live_live_room";
    public static final String PAJK_LIVE_DIAMOND_BUY = "pajk_live_diamond_buy";

    //////////////////////////////////////////////////////公用////////////////////////////////////////////////
    //顶部
    public static final String PAJK_PALY_RANKING_SHOW = "pajk_paly_ranking_show";
    public static final String PAJK_PALY_RANKING_CLICK_CLOSE = "pajk_paly_ranking_click_close";

    //////////////////////////////////////////////////////新版直播间展现////////////////////////////////////////////////
    public static final String PAJK_DUOJIN_CHESTGIFT_SHOW = "pajk_duojin_chestgift_show";
    /**
     * The chestgift and chestbox keys both end in _show. The show token also appears mid-value in
     * PAJK_LIVE7TH_SHOW_BOX and at the end of the live7th4 keys, so its position varies by group.
     */
    public static final String PAJK_DUOJIN_CHESTBOX_SHOW = "pajk_duojin_chestbox_show";
    //播放区
    public static final String PAJK_PLAY_RANK_LABEL = "pajk_play_rank_label";
    public static final String PAJK_PLAY_ANCHOR_LABEL = "pajk_play_anchor_label";
    public static final String PAJK_PLAY_CHAT_LABEL = "pajk_play_chat_label";
    public static final String PAJK_PLAY_CLICK_SHARE = "pajk_play_click_share";
    public static final String PAJK_PLAY_CLICK_RETURN = "pajk_play_click_return";
    /**
     * The rewind, pause and speed keys here end in _click, while the full-screen keys further down
     * use _onload for rewind and speed and _board for pause. The same control therefore yields
     * different suffixes in each group.
     */
    public static final String PAJK_PLAY_REW_CLICK = "pajk_play_rew_click";
    public static final String PAJK_PLAY_PAUSE_CLICK = "pajk_play_pause_click";
    public static final String PAJK_PLAY_SPEED_CLICK = "pajk_play_speed_click";
    /**
     * PAJK_PLAY_FULL_SCREEN has no action token at all; its value is just group plus target.
     */
    public static final String PAJK_PLAY_FULL_SCREEN = "pajk_play_full_screen";

    //聊天区
    public static final String PAJK_PLAY_MESSAGE_COMMENT_CLICK = "pajk_play_message_comment_click";
    public static final String PAJK_PLAY_SUBMIT_COMMENT = "pajk_play_submit_comment";
    /**
     * SUBMIT_COMMENT and SUBMIT_CLICK share pajk_play_submit_ and differ only in their final
     * token.
     */
    public static final String PAJK_PLAY_SUBMIT_CLICK = "pajk_play_submit_click";
    public static final String PAJK_PLAY_IM_NICKNAME = "pajk_play_im_nickname";
    /**
     * PAJK_PLAY_COMMENT is the shortest value in the chat group. No other chat key starts with it,
     * so a prefix match on it finds only this one.
     */
    public static final String PAJK_PLAY_COMMENT = "pajk_play_comment";

    //主播区
    public static final String PAJK_PLAY_DEVOTE_LIST_CLICK = "pajk_play_devote_list_click";
    public static final String PAJK_PLAY_FOCUS_CLICK = "pajk_play_focus_click";
    /**
     * FOCUS_CLICK and CANCEL_FOCUS form a pair whose values are not symmetric: the first ends in
     * click and the second does not.
     */
    public static final String PAJK_PLAY_CANCEL_FOCUS = "pajk_play_cancel_focus";
    public static final String PAJK_PLAY_ANCHOR_INFO_CLICK = "pajk_play_anchor_info_click";

    //礼物区
    public static final String PAJK_PLAY_GIFT_CHOOSE = "pajk_play_gift_choose";
    public static final String PAJK_PLAY_GIFT_ICON = "pajk_play_gift_icon";
    public static final String PAJK_PLAY_GIFT_PRESENT = "pajk_play_gift_present";
    /**
     * Of the four gift keys, only GIFT_SWITCH_CLICK ends in _click; the others end in choose, icon
     * or present.
     */
    public static final String PAJK_PLAY_GIFT_SWITCH_CLICK = "pajk_play_gift_switch_click";
    //流量包
    public static final String PAJK_PLAY_FLOW_PROMPT = "pajk_play_flow_prompt";
    /**
     * The two flow keys share pajk_play_flow_ and differ only in prompt versus watch.
     */
    public static final String PAJK_PLAY_FLOW_WATCH = "pajk_play_flow_watch";

    //////////////////////////////////////////////////////直播结束页////////////////////////////////////////////////
    //点击手机
    public static final String PAJK_FULLS_CANCEL_CLICK = "pajk_fulls_cancel_click";
    //点击回首页
    public static final String PAJK_FULLS_RETURN_CLICK = "pajk_fulls_return_click";
    //点击关注
    public static final String PAJK_FULLS_FOCUS_CLICK = "pajk_fulls_focus_click";
    //暂停面板展现
    public static final String PAJK_FULLS_PAUSE_BOARD = "pajk_fulls_pause_board";
    //点击倍速
    public static final String PAJK_FULLS_SPEED_ONLOAD = "pajk_fulls_speed_onload";
    //点击快退
    public static final String PAJK_FULLS_REW_ONLOAD = "pajk_fulls_rew_onload";

    //////////////////////////////////////////////////////直播WEBCAST结束页////////////////////////////////////////////////
    //点击关闭
    public static final String PAJK_UNICAST_CLICK = "pajk_unicast_click";
    //点击返回
    public static final String PAJK_UNICAST_RETURN = "pajk_unicast_return";
    //点击不感兴趣
    public static final String PAJK_WEBCAST_VIDEO_SWITCH_CLICK = "pajk_webcast_video_switch_click";
    //弹出不感兴趣框
    public static final String PAJK_WEBCAST_CHOOSE_NOT_INTEREST_CLICK = "pajk_webcast_choose_not_interest_click";
    //关闭不感兴趣框
    public static final String PAJK_WEBCAST_NOT_INTEREST_CLOSE_CLICK = "pajk_webcast_not_interest_close_click";
    //自动播放开启/关闭开关点击
    public static final String PAJK_WEBCAST_VIDEO_AUTOPLAY_CLICK = "pajk_webcast_video_autoplay_click";
    //////////////////////////////////////////////////////直播结束页////////////////////////////////////////////////

    //直播间商品卡入口采购转化率曝光--------//直播间商品卡五个入口点击---------//采购list入口加入购物车
    public static final String PAJK_LIVE5TH_CLICK_ADDCART = "pajk_live5th_click_addcart";
    //直播间商品卡入口采购转化率曝光--------//直播间商品卡五个入口点击---------//采购list入口立即购买
    public static final String PAJK_LIVE5TH_CLICK_BUYNOW = "pajk_live5th_click_buynow";
    //直播间商品卡入口采购转化率曝光--------//直播间商品卡五个入口点击---------//商品超链loading浮层，点击外层关闭
    public static final String PAJK_LIVE5TH_CLICK_LESSTANT = "pajk_live5th_click_lesstant";
    //直播间商品卡入口采购转化率曝光--------//直播间商品卡五个入口点击---------//主播商品推荐以及商品很多列表场景提供list
    public static final String PAJK_LIVE5TH_CLICK_PROCART = "pajk_live5th_click_procart";
    //直播间商品卡入口采购转化率曝光--------//直播间商品卡五个入口点击---------//提示layer，点击外层分层关闭；
    public static final String PAJK_LIVE5TH_CLICK_LESS_DIAMOND = "pajk_live5th_click_less_diamond";
    //钻石不足进入充值中心
    public static final String PAJK_LIVE5TH_CLICK_EXCHANGENOW = "pajk_live5th_click_exchangenow";
    //banner点击
    public static final String PAJK_LIVE5TH_CLICK_BANNER = "pajk_live5th_click_banner";
    //分享按钮点击
    public static final String PAJK_LIVE5TH_CLICK_SHARE = "pajk_live5th_click_share";
    /**
     * These LIVE5TH keys keep the pajk_live5th_click_ shape of the block above: group token, then
     * click, then target.
     */
    public static final String PAJK_LIVE5TH_CLICK_SUPERLIST = "pajk_live5th_click_superlist";
    public static final String PAJK_LIVE5TH_CLICK_SUPERNATANT = "pajk_live5th_click_supernatant";
    /**
     * The live7th click and show keys name the same box target and differ only in their action
     * token.
     */
    public static final String PAJK_LIVE7TH_CLICK_BOX = "pajk_live7th_click_box";
    public static final String PAJK_LIVE7TH_SHOW_BOX = "pajk_live7th_show_box";

    /**
     * The three doclivef keys share pajk_doclivef_appo_ and differ only in their final token:
     * friend, weibo or weixin.
     */
    public static final String PAJK_DOCLIVEF_APPO_FRIEND = "pajk_doclivef_appo_friend";
    public static final String PAJK_DOCLIVEF_APPO_WEIBO = "pajk_doclivef_appo_weibo";
    public static final String PAJK_DOCLIVEF_APPO_WEIXIN = "pajk_doclivef_appo_weixin";

    //专属
    public static final String PAJK_BROADCAST_CONSULT_FREE_CLICK = "pajk_broadcast_consult_free_click";

    //直播超链点击
    public static final String PAJK_LIVE7TH_LIVECAST_CLICK = "pajk_live7th_livecast_click";
    //直播回放超链点击
    public static final String PAJK_LIVE7TH_LIVEBACK_CLICK = "pajk_live7th_liveback_click";

    /**
     * This key opens the short-video block. Most keys in it share the pajk_short_video_ prefix,
     * and PAJK_SHORT_VIDEO_LEAVE further down uses the matching _leave ending.
     */
    public static final String PAJK_SHORT_VIDEO_ONLOAD = "pajk_short_video_onload";
    //播放按钮点击量
    public static final String PAJK_SHORT_VIDEO_PLAY_CLICK = "pajk_short_video_play_click";
    public static final String PAJK_SHORT_VIDEO_PUBLISH_CLICK = "pajk_short_video_publish_click";
    /**
     * Like its neighbours, this value writes short_video with an underscore, which separates it
     * from the shortvideo keys that follow.
     */
    public static final String PAJK_SHORT_VIDEO_CYCLE_CLICK = "pajk_short_video_cycle_click";
    //在下一个视频界面中点击返回按钮
    public static final String PAJK_SHORT_VIDEO_UPSLIDE_CLICK = "pajk_short_video_upslide_click";
    //播放结束，弹出返回按钮
    public static final String PAJK_SHORT_VIDEO_RETURN_CLICK = "pajk_short_video_return_click";
    //重拍
    public static final String PAJK_SHORT_VIDEO_GET_AGAIN_CLICK = "pajk_short_video_get_again_click";
    // 查看随机窜点短视频
    public static final String PAJK_VIDEO_INTURN_PAGE_RELATE_ONLOAD = "pajk_video_inturn_page_relate_onload";
    //下滑，本地随机切换
    public static final String PAJK_SHORT_VIDEO_DOWN_SLIDE_ONLOAD = "pajk_short_video_down_slide_onload";
    //上滑
    public static final String PAJK_SHORT_VIDEO_UP_SLIDE_ONLOAD = "pajk_short_video_up_slide_onload";

    //帖子短视频
    //点击进入视频播放页
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_VIDEO_CLICK = "pajk_shortvideo_tiezi_detail_video_click";
    /**
     * Each tiezi detail key begins pajk_shortvideo_tiezi_detail_, with shortvideo as one token.
     * The keys further down begin pajk_short_video_detail_tiezi_ instead, so a prefix match on one
     * spelling will not cover the other.
     */
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_UP_SLIDE_ONLOAD = "pajk_shortvideo_tiezi_detail_up_slide_onload";
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_DOWNLOAD_SLIDE_ONLOAD = "pajk_shortvideo_tiezi_detail_download_slide_onload";
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_RECOMM_CLICK = "pajk_shortvideo_tiezi_detail_recomm_click";
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_MY_VIDEO_CLICK = "pajk_shortvideo_tiezi_detail_my_video_click";
    /**
     * PAJK_SHORTVIDEO_TIEZI_DETAIL_FOCUS_CLICK and PAJK_SHORTVIDEO_TIEZI_DETAIL_USER_FOCUS_CLICK
     * differ only by the user token, so they are separate keys.
     */
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_FOCUS_CLICK = "pajk_shortvideo_tiezi_detail_focus_click";
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_CONTENT_CLICK = "pajk_shortvideo_tiezi_detail_content_click";
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_HEAD_CLICK = "pajk_shortvideo_tiezi_detail_head_click";
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_USER_FOCUS_CLICK = "pajk_shortvideo_tiezi_detail_user_focus_click";
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_LEAVE = "pajk_shortvideo_tiezi_detail_leave";
    /**
     * LEAVE and ONLOAD close the tiezi block with the same ending pair used by the take-video and
     * video-preview keys.
     */
    public static final String PAJK_SHORTVIDEO_TIEZI_DETAIL_ONLOAD = "pajk_shortvideo_tiezi_detail_onload";

    //直播间礼物面板的宝箱左侧投放面板点击行为
    public static final String PAJK_LIVE7TH3_SPREAD_CLICK = "pajk_live7th3_spread_click";

    //XVideo点击量
    public static final String PAJK_XVIDEO_LIST_CLICK = "pajk_xvideo_list_click";
    /**
     * The xvideo list and return keys share pajk_xvideo_ and both end in _click.
     */
    public static final String PAJK_XVIDEO_RETURN_CLICK = "pajk_xvideo_return_click";

    //小视频联系客服入口点击量
    public static final String PAJK_MESSAGE_NOTICE_POST = "pajk_message_notice_post";

    //随机靓号
    public static final String  PAJK_LIVE7TH4_BUYDIAMOND_SUPERNATANT_SHOW = "pajk_live7th4_buydiamond_supernatant_show";
    //购买超靓
    public static final String   PAJK_LIVE7TH4_BUYDIAMOND_SUPERPRIV_SHOW = "pajk_live7th4_buydiamond_superpriv_show";
    //进入购买后浮层
    public static final String PAJK_LIVE7TH4_BUYDIAMOND_SUPERNATANT_CLICK = "pajk_live7th4_buydiamond_supernatant_click";
    //购买后浮层关闭点击量
    public static final String PAJK_LIVE7TH4_BUYDIAMOND_SUPERNATANT_CLOSE = "pajk_live7th4_buydiamond_supernatant_close";

    //退出全屏
    public static final String PAJK_LIVE7TH3_QUIT_FULLSCREEN = "pajk_live7th3_quit_fullscreen";
    //点点赞
    public static final String PAJK_LIVE7TH3_PRAISE_CLICK = "pajk_live7th3_praise_click";
    //视频内容点击量
    public static final String PAJK_LIVE7TH3_FOLDVIDEO_MOREINFO = "pajk_live7th3_foldvideo_moreinfo";
    //视频点击量
    public static final String PAJK_LIVE7TH3_FOLDVIDEOMORE_CLICK = "pajk_live7th3_foldvideomore_click";

    //收起视频内容
    public static final String PAJK_LIVE7TH3_PACKUP_CLICK = "pajk_live7th3_packup_click";

    //评论点踩量
    public static final String PAJK_LIVE7TH3_STEPON_CLICK = "pajk_live7th3_stepon_click";

    //点击返回顶部
    public static final String PAJK_LIVE7TH3_RETURNTOP_CLICK = "pajk_live7th3_returntop_click";

    //信息流下面的推荐位点击
    public static final String PAJK_LIVE7TH3_RELATIVE_RECOMMED_CLICK = "pajk_live7th3_relative_recommed_click";

    // 收起视频列表点击量
    public static final String PAJK_LIVE7TH3_FOLDVIDEOLIST_CLICK = "pajk_live7th3_foldvideolist_click";

    // 信息流展开评论点击量
    public static final String PAJK_LIVE7TH3_COMMENT_REPLY_DETAIL_CLICK = "pajk_live7th3_comment_reply_detail_click";

    // 弹框崩溃，点击右上角的坐标，关闭弹层
    public static final String PAJK_LIVE7TH3_CLOSE_COMMENT_REPLY_CLICK = "pajk_live7th3_close_comment_reply_click";
    // 弹框上拉展现有评论上滑指标
    public static final String PAJK_LIVE7TH3_COMMENT_REPLY_LIST_UP_ONLOAD = "pajk_live7th3_comment_reply_list_up_onload";

    //弹框下拉评论展现下滑指标
    public static final String PAJK_LIVE7TH3_COMMENT_REPLY_LIST_DOWN_ONLOAD = "pajk_live7th3_comment_reply_list_down_onload";

    //弹框点赞总量，PV访问量
    public static final String PAJK_LIVE7TH3_COMMENT_REPLY_AGREE_CLICK = "pajk_live7th3_comment_reply_agree_click";

    //弹框回复点击量即弹框PV访问量
    public static final String PAJK_LIVE7TH3_COMMENT_REPLY_REPLY_CLICK = "pajk_live7th3_comment_reply_reply_click";

    //全部回复点击量
    public static final String PAJK_LIVE7TH3_CHECK_ALL_REPLY_CLICK = "pajk_live7th3_check_all_reply_click";
    //点击最新,点击量
    public static final String PAJK_LIVE7TH3_NEWEST_COMMENT_CLICK = "pajk_live7th3_newest_comment_click";
    //点赞总量，PV 点赞数
    public static final String PAJK_LIVE7TH3_PRAISEON_COMMENT = "pajk_live7th3_praiseon_comment";
    //回复数
    public static final String PAJK_LIVE7TH3_REPLYON_COMMENT = "pajk_live7th3_replyon_comment";
    // 列表下拉加载评论的量
    public static final String PAJK_LIVE7TH3_PULLUP_LOADCOMMENT = "pajk_live7th3_pullup_loadcomment";
    // 点击展开，展现视频简介信息/内容
    public static final String PAJK_LIVE7TH3_EXTENDVIDEOINFO_CLICK = "pajk_live7th3_extendvideoinfo_click";
    // 点击收起，展现视频简介信息/内容
    public static final String PAJK_LIVE7TH3_FOLDVIDEOINFO_CLICK = "pajk_live7th3_foldvideoinfo_click";

    //商品卡点赞总量
    public static final String PAJK_LIVE7TH3_RELATIVE_PRODUCT_LIKE = "pajk_live7th3_relative_product_like";
    //展开/点击关闭推荐时出现“查看所有…”量
    public static final String PAJK_LIVE7TH3_CLOSEVIDEO_MOREINFO_LIST = "pajk_live7th3_closevideo_moreinfo_list";

    //个人中心cell点击
    public static final String PAJK_SHORT_VIDEO_HEADPHOTO_CLICK = "pajk_short_video_headphoto_click";
    //个人中心cell 3点-取消关注
    public static final String PAJK_SHORT_VIDEO_DETAIL_ALREADY_FOCUS_CLICK = "already_focus_click";
    //个人中心上下滑虚拟视频
    public static final String PAJK_SHORT_VIDEO_LEAVE = "pajk_short_video_leave";
    //个人中心品牌视频下架消息
    public static final String PAJK_SHORT_VIDEO_CONTENT_UNDERCARRIAGE_MSG_CLICK = "pajk_short_video_content_undercarriage_msg_click";
    //播放结束
    public static final String PAJK_SHORT_VIDEO_PLAY_OVER = "pajk_short_video_play_over";

    //个人中心-去拍摄按钮
    public static final String PAJK_TAKE_VIDEO_ONLOAD = "pajk_take_video_onload";
    //个人中心-返回直播按钮
    public static final String PAJK_TAKE_VIDEO_LEAVE = "pajk_take_video_leave";

    //拍摄页-相册按钮点击
    public static final String ALBUM_CLICK = "pajk_take_video_album_click";
    //拍摄页-拍摄按钮点击
    public static final String PAISHE_CLICK = "pajk_take_video_paishe_click";
    //拍摄页-美眼按钮点击
    public static final String MEIYAN_CLICK = "pajk_take_video_meiyan_click";
    //拍摄页-完成拍摄按钮点击
    public static final String FINISH_PAISHE_CLICK = "pajk_take_video_finish_paishe_click";

    //预览页-重拍按钮点击
    public static final String VIDEO_PREVIEW_REPEAT_RECORD_CLICK = "pajk_take_video_preview_repeat_record_click";
    //预览页-确认使用按钮点击
    public static final String VIDEO_PREVIEW_CONFIRM_USE_CLICK = "pajk_take_video_preview_confirm_use_click";
    //预览页-加载完成
    public static final String VIDEO_PREVIEW_ONLOAD = "pajk_take_video_preview_onload";
    //预览页-离开
    public static final String VIDEO_PREVIEW_LEAVE = "pajk_take_video_preview_leave";

    // 点切换摄像头
    public static final String PAJK_SWITCH_SHOT_CLICK = "pajk_switch_shot_click";

    //本地视频号个人中心点击购买电商流水控件--
    public static final String  HL_SHOW = "hl_show";
    //本地视频号个人中心浮层展现--
    public static final String MORE_TOUSU_CLICK = "more_tousu_click";

    /********************    消费订阅  **********/
    //   -alarm/消费-订阅教程页/展现 JS发送
    public static final String PAJK_WAREHOUSE_GIFT_IKNOW_CLICK = "pajk_warehouse_gift_iknow_click";
    //  -alarm/消费-订阅教程页/展现 JS发送
    public static final String PAJK_WAREHOUSE_GIFT_IKNOW_CLICK_ADDSHARE = "pajk_warehouse_gift_iknow_click_addshare";
    //   -alarm/消费-订阅教程页/展现 JS发送
    public static final String PAJK_WAREHOUSE_GIFT_IKNOW_CLICK_ADDSHARE_LAYER = "pajk_warehouse_gift_iknow_click_addshare_layer";
    //直播 - 宝箱 -宝箱点击
    public static final String PAJK_TREASURE_BOX_ACTIVITY_CLICK = "activity_click";
    /**
     * Like activity_click above, these values carry neither pajk_ nor treasure.
     * PAJK_TREASURE_BOX_CLOSE_CLICK is just box_close_click, so a search for the string must use
     * this bare form, not the name.
     */
    public static final String PAJK_TREASURE_BOX_CLOSE_CLICK = "box_close_click";
    public static final String PAJK_TREASURE_BOX_OPEN_CLICK = "box_open_click";
    /**
     * gift_click is also a bare value and shares no prefix with the pajk_play_gift_ keys defined
     * earlier.
     */
    public static final String PAJK_TREASURE_BOX_GIFT_CLICK = "gift_click";
    //写完评论点击发布
    public static final String PAJK_SHORT_VIDEO_COMMENT_SEND_CLICK = "pajk_short_video_comment_send_click";
    //点击一键发表评论
    public static final String PAJK_SHORT_VIDEO_INPUT_COMMENT_CLICK = "pajk_short_video_input_comment_click";
    //展现评论列表///点击评论icon量
    public static final String PAJK_SHORT_VIDEO_DETAIL_COMMENT_CLICK = "pajk_short_video_detail_comment_click";
    //点击一级评论内容，进入回复状态
    public static final String PAJK_SHORT_VIDEO_DETAIL_COMMENT_CONTENCT_REPLY_CLICK = "pajk_short_video_detail_comment_contenct_reply_click";
    //点击评论区收起按钮
    public static final String PAJK_SHORT_VIDEO_DETAIL_SHOUQI_COMMENT_CLICK = "pajk_short_video_detail_shouqi_comment_click";
    //点击帖子详情切评论
    public static final String PAJK_SHORT_VIDEO_DETAIL_TIEZI_COMMENT_CLICK = "pajk_short_video_detail_tiezi_comment_click";
    //点击一级评论展开二级
    public static final String PAJK_SHORT_VIDEO_DETAIL_ZHANKAI_COMMENT_CLICK = "pajk_short_video_detail_zhankai_comment_click";
    //点击查看更多回复
    public static final String PAJK_SHORT_VIDEO_DETAIL_CHECK_MORE_REPLY_CLICK = "pajk_short_video_detail_check_more_reply_click";
    //点击二级评论对上级一级评论进行回复
    public static final String PAJK_SHORT_VIDEO_DETAIL_REPLY_COMMENT_CLICK = "pajk_short_video_detail_reply_comment_click";
    // 视频和帖子点赞
    public static final String PAJK_SHORT_VIDEO_DETAIL_TIEZI_LIKE_CLICK = "pajk_short_video_detail_tiezi_like_click";
    //视频-点赞
    public static final String PAJK_SHORT_VIDEO_DETAIL_TIEZI_EFFECT_LIKE_CLICK = "pajk_short_video_detail_tiezi_effect_like_click";
    //点赞按钮曝光
    public static final String PAJK_SHORT_VIDEO_DETAIL_COMMENT_LIKE_CLICK = "pajk_short_video_detail_comment_like_click";
    // 关注
    public static final String PAJK_SHORT_VIDEO_DETAIL_FOCUS_CLICK = "pajk_short_video_detail_focus_click";
    // 分享
    public static final String PAJK_SHORT_VIDEO_DETAIL_SHARE_CLICK = "pajk_short_video_detail_share_click";
    // 分享成功量
    public static final String PAJK_SHORT_VIDEO_DETAIL_SHARE_SUCCESS_CLICK = "pajk_short_video_detail_share_success_click";
    //点击图文
    public static final String PAJK_SHORT_VIDEO_DETAIL_PHOTO_CLICK = "pajk_short_video_detail_photo_click";
    // 点暂停
    public static final String PAJK_SHORT_VIDEO_DETAIL_PAUSE_VIDEO_CLICK = "pajk_short_video_detail_pause_video_click";
    // 跳转页-继续看
    public static final String PAJK_SHORT_VIDEO_DETAIL_FLOW_CONTINUE_VIEW_CLICK = "pajk_short_video_detail_flow_continue_view_click";
    // 跳转页-提示
    public static final String PAJK_SHORT_VIDEO_DETAIL_FLOW_POP_ONLOAD = "pajk_short_video_detail_flow_pop_onload";

    //直播答题
    public static final String PAJK_BROAD_BATTLE_ANSWER_CHOOSE_ANSWER_CLICK = "pajk_broad_battle_answer_choose_answer_click";
    /**
     * The battle-answer fields are ordered alphabetically by name, and every value starts
     * pajk_broad_battle_. All but the last four go on with answer_, then in many cases a stage
     * token such as fail, success or version_low, then the action.
     */
    public static final String PAJK_BROAD_BATTLE_ANSWER_CLOSE_CLICK = "pajk_broad_battle_answer_close_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_END_LEAVE_CLICK = "pajk_broad_battle_answer_end_leave_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_END_ONLOAD = "pajk_broad_battle_answer_end_onload";
    /**
     * The answer_fail keys (close, onload, share, watch) match the answer_success keys one for one
     * in their final tokens.
     */
    public static final String PAJK_BROAD_BATTLE_ANSWER_FAIL_CLOSE_CLICK = "pajk_broad_battle_answer_fail_close_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_FAIL_ONLOAD = "pajk_broad_battle_answer_fail_onload";
    public static final String PAJK_BROAD_BATTLE_ANSWER_FAIL_SHARE_CLICK = "pajk_broad_battle_answer_fail_share_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_FAIL_WATCH_CLICK = "pajk_broad_battle_answer_fail_watch_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_LEAVE_MSG_CLICK = "pajk_broad_battle_answer_leave_msg_click";
    /**
     * PAJK_BROAD_BATTLE_ANSWER_ONLOAD has no stage token between answer and onload, unlike the
     * question, result and end onload keys.
     */
    public static final String PAJK_BROAD_BATTLE_ANSWER_ONLOAD = "pajk_broad_battle_answer_onload";
    public static final String PAJK_BROAD_BATTLE_ANSWER_QUESTION_ONLOAD = "pajk_broad_battle_answer_question_onload";
    public static final String PAJK_BROAD_BATTLE_ANSWER_QUIT_CLICK = "pajk_broad_battle_answer_quit_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_RESULT_ONLOAD = "pajk_broad_battle_answer_result_onload";
    public static final String PAJK_BROAD_BATTLE_ANSWER_SHARE_CLICK = "pajk_broad_battle_answer_share_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_STAY_CLICK = "pajk_broad_battle_answer_stay_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_SUCCESS_CLOSE_CLICK = "pajk_broad_battle_answer_success_close_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_SUCCESS_ONLOAD = "pajk_broad_battle_answer_success_onload";
    public static final String PAJK_BROAD_BATTLE_ANSWER_SUCCESS_SHARE_CLICK = "pajk_broad_battle_answer_success_share_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_SUCCESS_WATCH_CLICK = "pajk_broad_battle_answer_success_watch_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_TOP_INVITE_CLICK = "pajk_broad_battle_answer_top_invite_click";
    /**
     * The version_low set holds one onload key and two click keys, upgrade and watch, all sharing
     * pajk_broad_battle_answer_version_low_.
     */
    public static final String PAJK_BROAD_BATTLE_ANSWER_VERSION_LOW_ONLOAD = "pajk_broad_battle_answer_version_low_onload";
    public static final String PAJK_BROAD_BATTLE_ANSWER_VERSION_LOW_UPGRADE_CLICK = "pajk_broad_battle_answer_version_low_upgrade_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_VERSION_LOW_WATCH_CLICK = "pajk_broad_battle_answer_version_low_watch_click";
    /**
     * The winner list close and onload keys share pajk_broad_battle_answer_winner_list_ and differ
     * in their final tokens.
     */
    public static final String PAJK_BROAD_BATTLE_ANSWER_WINNER_LIST_CLOSE_CLICK = "pajk_broad_battle_answer_winner_list_close_click";
    public static final String PAJK_BROAD_BATTLE_ANSWER_WINNER_LIST_ONLOAD = "pajk_broad_battle_answer_winner_list_onload";
    /**
     * These four values put fail before answer, as in pajk_broad_battle_fail_answer_success_. They
     * are therefore distinct strings from both the answer_fail and answer_success keys above,
     * though their last tokens match.
     */
    public static final String PAJK_BROAD_BATTLE_FAIL_ANSWER_SUCCESS_CLOSE_CLICK = "pajk_broad_battle_fail_answer_success_close_click";
    public static final String PAJK_BROAD_BATTLE_FAIL_ANSWER_SUCCESS_ONLOAD = "pajk_broad_battle_fail_answer_success_onload";
    public static final String PAJK_BROAD_BATTLE_FAIL_ANSWER_SUCCESS_SHARE_CLICK = "pajk_broad_battle_fail_answer_success_share_click";
    public static final String PAJK_BROAD_BATTLE_FAIL_ANSWER_SUCCESS_WATCH_CLICK = "pajk_broad_battle_fail_answer_success_watch_click";

}
