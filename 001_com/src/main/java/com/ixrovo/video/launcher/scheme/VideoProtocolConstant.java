/*
 * Holds the key names read from a video scheme's JSON payload and the string codes of its inType
 * field. Codes 1 to 4 select recommend, user, follow and topic entries. Codes 11 to 14 are red-dot
 * variants that the scheme handler treats like their base codes, and 0 is the fallback.
 */
package com.ixrovo.video.launcher.scheme;

class VideoProtocolConstant {

    // 拍摄照片时，最多可以选择照片数目
    public static final int PHOTO_MAX_COUNT = 9;

    /**
     * The handler reads id first and falls back to postId only when id is absent or JSON null.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "inType";
    public static final String KEY_TOPIC_ID = "topicId";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_POST_ID = "postId";
    public static final String KEY_INFO_ID = "infoId";

    public static final String KEY_POST_INFO    = "postInfo";
    public static final String KEY_POST_VIDEO_ID  = "videoId";
    public static final String KEY_POST_VIDEO_URL   = "videoUrl";
    public static final String KEY_POST_VIDEO_IMG   = "videoCoverUrl";
    public static final String KEY_POST_VIDEO_W     = "videoWidth";
    public static final String KEY_POST_VIDEO_H     = "videoHeight";

    //跳转短视频ID列表
    public static final String KEY_IDS    = "ids";

    //跳转视频进度
    public static final String KEY_SEEK_POSITION  = "seekPosition";

    //页面back回退，调转界面
    public static final String KEY_RETURN_SCHEME  = "retScheme";

    /**
     * Substituted when inType is missing or a user type lacks userId; a detail page then opens
     * only for a positive numeric post id.
     */
    public static final String IN_TYPE_DEF            = "0";
    public static final String IN_TYPE_RECOMMEND      = "1"; //推荐短视频
    public static final String IN_TYPE_USER           = "2"; //用户主页短视频
    public static final String IN_TYPE_FOLLOW         = "3"; //好友关注，点赞短视频
    public static final String IN_TYPE_TOPIC          = "4"; //话题短视频

    public static final String IN_TYPE_11             = "11"; //红点推荐短视频
    public static final String IN_TYPE_12             = "12"; //红点用户短视频
    public static final String IN_TYPE_13             = "13"; //红点点赞短视频
    public static final String IN_TYPE_14             = "14"; //红点话题短视频

}
