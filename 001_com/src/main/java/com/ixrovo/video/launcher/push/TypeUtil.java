/*
 * Maps a LiveShowDetailInfo to the player screen type to open. toType first splits on videotype
 * into live or replay. toLiveType then decides by style and source, and toVodType decides by
 * playPage and by whether infoId is a positive number.
 */
package com.ixrovo.video.launcher.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.model.VideoShowType;
import com.ixrovo.video.launcher.utils.SafeUtils;

public class TypeUtil {
    /**
     * 根据播放信息确认需要跳转的播放界面类型.
     *
     * @param info 播放信息(如从scheme中获取).
     * @return 需要跳转的播放界面类型.
     */
    public static VideoActivityType toType(@NonNull LiveShowDetailInfo info) {
        VideoShowType videoType = VideoShowType.toLiveOrReplay(info.videotype);
        // Any value other than "BROADCAST" (ignoring case), including null, takes the replay
        // branch.
        return videoType == VideoShowType.LIVE ? toLiveType(info) : toVodType(info);
    }

    private static VideoActivityType toLiveType(@NonNull LiveShowDetailInfo info) {
        boolean isPhoneLive = info.isAppBroadcast();
        int style = SafeUtils.getInt4Safe(info.style, 10);
        VideoActivityType type;
        // Style is checked before source: style "20" with sourcetype "mobile" still yields
        // ConsultLive. Only styles other than 20 and 30 consult isAppBroadcast.
        switch (style) {
            case 20:
                type = VideoActivityType.ConsultLive;
                break;
            case 30:
                type = VideoActivityType.RicherShow;
                break;
            default:
                type = isPhoneLive ? VideoActivityType.PhoneLive : VideoActivityType.Live;
                break;
        }
        return type;
    }

    private static VideoActivityType toVodType(@NonNull LiveShowDetailInfo info) {
        boolean isScrollVideo = "1".equals(info.playPage);
        VideoActivityType type;
        if (isScrollVideo) {
            boolean hasInfoId = isValid4InfoId(info.infoId);
            // With playPage "1", infoId "15" gives ScrollHeadShow, while infoId "0" or "abc" gives
            // ScrollShow.
            type = hasInfoId ? VideoActivityType.ScrollHeadShow : VideoActivityType.ScrollShow;
        } else {
            type = VideoActivityType.MediaPlay;
        }
        return type;
    }

    /**
     * 确认infoId是否有效.
     *
     * @param infoId 视频的infoId.
     * @return infoId 不为空且大于0返回true; 否则返回false.
     */
    private static boolean isValid4InfoId(@Nullable String infoId) {
        if (TextUtils.isEmpty(infoId)) return false;
        long id = 0;
        try {
            // A non-numeric value leaves id at 0 after the stack trace is printed, so it counts as
            // invalid, as do zero and negative numbers.
            id = Long.valueOf(infoId);
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return id > 0;
    }
}
