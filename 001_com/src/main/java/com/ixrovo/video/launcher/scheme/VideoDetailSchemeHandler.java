/*
 * Turns a parsed video scheme JSON object into a launch of either the main video screen or the
 * video detail screen. handleScheme passes the context, the JSON and the full scheme path to
 * toActivity. toActivity first runs the small to* parsers to pull out the post id, id list, user
 * id, topic id, entry type, post info and Base64-encoded return scheme, then picks the target
 * screen from the entry type. Missing or malformed fields become null or -1 rather than
 * exceptions, so the choice of branch rests on inType and on whether the post id parses to a
 * positive number.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.VideoDetailEntryParam;
import com.ixrovo.video.launcher.enter.param.VideoMainEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class VideoDetailSchemeHandler extends SchemeHandler {

    /**
     * Video fields read from the nested postInfo object; width and height are -1 when the value is
     * missing or is not a whole number.
     */
    class PostInfo {
        String videoId;
        String videoUrl;
        String videoImage;
        int width;
        int height;
    }

    public VideoDetailSchemeHandler(Context aContext) {
        super(aContext);
    }

    @NonNull
    @Override
    public HandleResult handleScheme(JSONObject jo, String schemeFullPath) {
        final Context context = getContext();
        boolean handle = false;
        if (context != null) {
            handle = toActivity(context, jo, schemeFullPath);
        }

        return new HandleResult(handle, null);
    }

    //解析短视频Id
    private String toPostId(@NonNull JSONObject jo) {
        // The id key wins over postId; postId is read only when id is absent or JSON null, and
        // numeric JSON values come back in their string form.
        String postId = SafeUtils.getString4Safe(jo, VideoProtocolConstant.KEY_ID);
        if (postId == null) {
            postId = SafeUtils.getString4Safe(jo, VideoProtocolConstant.KEY_POST_ID);
        }
        return postId;
    }

    //解析短视频Ids
    private String[] toIds(@NonNull JSONObject jo, String postId) {
        String[] idArray = null;
        ArrayList<String> ids = SafeUtils.getStringArrayList4Safe(jo, VideoProtocolConstant.KEY_IDS);
        // The post id is put at the front only when an id list exists and lacks it; with no ids
        // key the result stays null even if a post id is given.
        if (postId != null && ids != null && !ids.contains(postId)) {
            ids.add(0, postId);
        }
        if (ids != null) {
            // Removes repeats while keeping first-occurrence order, e.g. ids [5,7,5] with postId 9
            // become [9,5,7,5] and then [9,5,7].
            ArrayList<String> uniqueIds = new ArrayList<>();
            for (String id : ids) {
                if (!uniqueIds.contains(id)) {
                    uniqueIds.add(id);
                }
            }
            idArray = new String[uniqueIds.size()];
            uniqueIds.toArray(idArray);
        }
        return idArray;
    }

    //解析短视频信息
    private PostInfo toPostInfo(@NonNull JSONObject jo) {
        PostInfo postInfo = null;
        JSONObject postInfoJo = SafeUtils.getJsonObject4Safe(jo, VideoProtocolConstant.KEY_POST_INFO);
        if (postInfoJo != null) {
            postInfo = new PostInfo();
            postInfo.videoId = SafeUtils.getString4Safe(postInfoJo, VideoProtocolConstant.KEY_POST_VIDEO_ID);
            postInfo.videoUrl = SafeUtils.getString4Safe(postInfoJo, VideoProtocolConstant.KEY_POST_VIDEO_URL);
            postInfo.videoImage = SafeUtils.getString4Safe(postInfoJo, VideoProtocolConstant.KEY_POST_VIDEO_IMG);
            String vw = SafeUtils.getString4Safe(postInfoJo, VideoProtocolConstant.KEY_POST_VIDEO_W);
            String vh = SafeUtils.getString4Safe(postInfoJo, VideoProtocolConstant.KEY_POST_VIDEO_H);
            // Width and height are read as strings and then parsed, so 720 or "720" give 720,
            // while 720.5 or a missing key give -1.
            postInfo.width = SafeUtils.getInt4Safe(vw);
            postInfo.height = SafeUtils.getInt4Safe(vh);
        }
        return postInfo;
    }

    //解析跳转到短视频界面类型
    private String toInType(@NonNull JSONObject jo, String userId) {
        String inType = null;
        inType = SafeUtils.getString4Safe(jo, VideoProtocolConstant.KEY_TYPE);
        // A missing type falls back to the default code, and a user type (2 or 12) without a user
        // id is also downgraded to it; any other value, known or not, passes through unchanged.
        if (inType == null) {
            inType = VideoProtocolConstant.IN_TYPE_DEF;
            PajkLogger.error("zzh", "未知类型跳转短视频界面");
        } else if (inType.equalsIgnoreCase(VideoProtocolConstant.IN_TYPE_USER) || inType.equalsIgnoreCase(VideoProtocolConstant.IN_TYPE_12)) {
            if (userId == null) {
                inType = VideoProtocolConstant.IN_TYPE_DEF;
                PajkLogger.error("zzh", "参数错误的用户类型跳转短视频");
            }
        }
        return inType;
    }

    //解析SCHEME
    private String toReturnScheme(@NonNull JSONObject jo) {
        String value = SafeUtils.getString4Safe(jo, VideoProtocolConstant.KEY_RETURN_SCHEME);
        if (value == null) {
            return null;
        }
        byte[] bytes;
        try {
            // The return scheme arrives Base64-encoded; invalid input makes decode throw
            // IllegalArgumentException, which yields null, and valid bytes become text in the
            // platform default charset.
            bytes = Base64.decode(value, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes == null) {
            return null;
        }
        String temp = new String(bytes);
        return temp;
    }

    //解析用户ID
    private String toUserId(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, VideoProtocolConstant.KEY_USER_ID);
    }

    //解析跳转话题
    private String toTopicId(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, VideoProtocolConstant.KEY_TOPIC_ID);
    }

    private boolean toActivity(@NonNull Context context, JSONObject jo, String pageSource) {
        boolean success = false;
        if (jo == null) {
            PajkLogger.error("zzh", "VideoDetailSchemeHandler jo == null");
        } else {
            // pageSource is the full scheme path from handleScheme. Every field is parsed before
            // branching because both branches copy most of them.
            String postId = toPostId(jo);
            String[] ids = toIds(jo, postId);
            String userId = toUserId(jo);
            String topicId = toTopicId(jo);
            String inType = toInType(jo, userId);
            PostInfo postInfo = toPostInfo(jo);
            String retScheme = toReturnScheme(jo);

            // Each type flag matches its base code or its red-dot twin: 1/11 recommend, 2/12 user,
            // 3/13 follow, 4/14 topic.
            boolean recommend = VideoProtocolConstant.IN_TYPE_RECOMMEND.equals(inType);
            if (!recommend) {
                recommend = VideoProtocolConstant.IN_TYPE_11.equals(inType); //红点推荐switch
            }
            boolean userMain = VideoProtocolConstant.IN_TYPE_USER.equals(inType);
            if (!userMain) {
                userMain = VideoProtocolConstant.IN_TYPE_12.equals(inType); //红点用户switch
            }
            boolean follow = VideoProtocolConstant.IN_TYPE_FOLLOW.equals(inType);
            if (!follow) {
                follow = VideoProtocolConstant.IN_TYPE_13.equals(inType); //红点点赞switch
            }
            boolean topic = VideoProtocolConstant.IN_TYPE_TOPIC.equals(inType);
            if (!topic) {
                topic = VideoProtocolConstant.IN_TYPE_14.equals(inType); //红点话题switch
            }
            // A missing or non-numeric post id gives -1, so only a positive number enables the
            // fallback detail launch below.
            long vid = SafeUtils.getLong4Safe(postId);

            // Recommend types open the main screen, and topicId is not copied into its parameters.
            if (recommend) {
                VideoMainEntryParam param = new VideoMainEntryParam();
                param.postId = postId;
                param.ids = ids;
                param.userId = userId;
                param.inType = inType;
                param.pageSource = pageSource;
                param.retScheme = retScheme;

                VideoActivityEntry.gotoActivity(VideoActivityType.VideoMain, context, param);
                success = true;
            } else if (userMain || follow || topic || vid > 0) {
                VideoDetailEntryParam param = new VideoDetailEntryParam();

                param.postId = postId;
                param.ids = ids;

                param.userId = userId;
                param.topicId = topicId;

                param.inType = inType;
                param.pageSource = pageSource;
                param.retScheme = retScheme;

                VideoActivityEntry.gotoActivity(VideoActivityType.VideoDetail, context, param);
                success = true;
            } else {
                PajkLogger.error("zzh", "!!! 参数异常，解析短视频Scheme出错");
            }
        }

        return success;
    }
}
