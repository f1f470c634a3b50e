/*
 * Opens live and recorded video screens from scheme URLs, push data and banner ids. The scheme
 * paths extract the content and pagesource parameters and undo the URL encoding. They parse the
 * JSON into a LiveShowDetailInfo through deserialize or fromHeadLine, and drop it when videotype
 * or both ids are missing. gotoLiveDetailWithInfo then asks TypeUtil for the screen type and wraps
 * the info in that type's entry parameter class. Other entries launch a fixed screen from one
 * numeric value. Failures in the scheme paths are printed, and no navigation happens.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.LiveEntryParam;
import com.ixrovo.video.launcher.enter.param.MediaPlayEntryParam;
import com.ixrovo.video.launcher.enter.param.RankingListEntryParam;
import com.ixrovo.video.launcher.enter.param.ScrollHeadShowEntryParam;
import com.ixrovo.video.launcher.enter.param.ScrollShowEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.push.TypeUtil;
import com.ixrovo.video.launcher.utils.SafeUtils;
import com.ixrovo.video.launcher.utils.StringDecoder;
import com.pingan.papd.utils.SchemeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSchemeLauncher {

    /**
     * 直播入口
     */
    private static void gotoLiveActivity(Context context, String groupId, boolean isFromCoupon) {
        // The id is parsed with -1 as the fallback, and any negative result aborts silently. For
        // example, "123" opens the consult live screen for group 123, and "0" is accepted.
        long from = SafeUtils.getLong4Safe(groupId, -1);
        if (from < 0) return;
        LiveEntryParam param = new LiveEntryParam(from, isFromCoupon);
        VideoActivityEntry.gotoActivity(VideoActivityType.ConsultLive, context, param);
    }

    private static LiveShowDetailInfo toDetailInfo(String scheme)
            throws UnsupportedEncodingException, JSONException {
        // Decoding as ISO-8859-1 maps each percent-escaped byte to one char, and the next line
        // re-reads those bytes as UTF-8 to rebuild multi-byte characters. For example, "%C3%A9"
        // becomes two chars, then two bytes, then "é". URLDecoder also turns '+' into a space.
        String content = URLDecoder.decode(scheme, "iso8859-1");
        scheme = new String(content.getBytes("iso8859-1"), "utf-8");
        LiveShowDetailInfo info = LiveShowDetailInfo.deserialize(scheme);
        if (info == null) return null;
        // A usable jump needs a videotype plus either a targetid or an infoId; otherwise null
        // means no navigation.
        if (TextUtils.isEmpty(info.videotype)) return null;
        if (TextUtils.isEmpty(info.targetid) && TextUtils.isEmpty(info.infoId)) return null;
        return info;
    }

    /**
     * 处理资讯推送的参数.
     */
    private static LiveShowDetailInfo toHeadLineLiveInfo(String scheme)
            throws UnsupportedEncodingException, JSONException {
        String content = URLDecoder.decode(scheme, "iso8859-1");
        scheme = new String(content.getBytes("iso8859-1"), "utf-8");
        LiveShowDetailInfo info = LiveShowDetailInfo.fromHeadLine(scheme);
        if (info == null) return null;
        // fromHeadLine already defaults an absent videotype to "BROADCAST", so here this check
        // rejects an explicitly empty value.
        if (TextUtils.isEmpty(info.videotype)) return null;
        if (TextUtils.isEmpty(info.targetid) && TextUtils.isEmpty(info.infoId)) return null;
        return info;
    }

    public static void gotoLiveDetailWithInfo(@NonNull Context context, @NonNull LiveShowDetailInfo info,
                                              boolean fromOut, boolean needBack, String pageSource) {
        VideoActivityType type = TypeUtil.toType(info);
        // Every type TypeUtil.toType can return has a case. The four live types share
        // LiveEntryParam, and each replay type gets its own parameter class built from the same
        // info and flags.
        switch (type) {
            case RicherShow:
            case ConsultLive:
            case PhoneLive:
            case Live:
                VideoActivityEntry.gotoActivity(type, context, new LiveEntryParam(info, pageSource, fromOut, needBack));
                break;
            case MediaPlay:
                VideoActivityEntry.gotoActivity(type, context, new MediaPlayEntryParam(info, pageSource, fromOut, needBack));
                break;
            case ScrollShow:
                VideoActivityEntry.gotoActivity(type, context, new ScrollShowEntryParam(info, pageSource, fromOut, needBack));
                break;
            case ScrollHeadShow:
                VideoActivityEntry.gotoActivity(type, context, new ScrollHeadShowEntryParam(info, pageSource, fromOut, needBack));
                break;
        }
    }

    private static void gotoLiveDetail(Context context, String scheme, boolean fromOut, boolean needBack, String pageSource) {
        // Catches any exception, including malformed JSON or an unsupported charset, prints it and
        // opens nothing.
        try {
            LiveShowDetailInfo info = toDetailInfo(scheme);
            if (info == null) return;
            gotoLiveDetailWithInfo(context, info, fromOut, needBack, pageSource);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 打开资讯首页推送进来的单跳参数
     */
    private static void gotoHeadLineLiveDetail(Context context, String scheme, boolean fromOut, boolean needBack,
                                               String pageSource) {
        try {
            LiveShowDetailInfo info = toHeadLineLiveInfo(scheme);
            if (info == null) return;
            gotoLiveDetailWithInfo(context, info, fromOut, needBack, pageSource);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 视频详情页 (jsondata需要URLEncoder)
     */
    public static void gotoLiveDetailActivity(Context context, String scheme, boolean needback) {
        // Marked as coming from outside (fromOut true) with no page source, unlike the scheme
        // entries that read pagesource from the URL.
        gotoLiveDetail(context, scheme, true, needback, null);
    }

    /**
     * 视频直播播放
     */
    public static void gotoDocLiveVideoShow(Context context, String scheme) {
        if (context == null || scheme == null || scheme.length() == 0) return;
        String deecodeScheme = StringDecoder.decodeToUtf8(scheme);
        if (deecodeScheme == null) return;
        JSONObject jsonObject = StringDecoder.schemeToJson(deecodeScheme);
        if (jsonObject == null) return;
        // optLong gives 0 for a missing or non-numeric videoid and accepts numeric strings. So
        // "videoid":"42" becomes "42", and a missing id still launches MediaPlay with "0".
        String videoId = String.valueOf(jsonObject.optLong("videoid", 0L));
        MediaPlayEntryParam param = new MediaPlayEntryParam(videoId);
        VideoActivityEntry.gotoActivity(VideoActivityType.MediaPlay, context, param);
    }

    /**
     * 直播入口
     */
    public static void gotoDocLiveVideoShowFromBanner(Context context, String groupId, boolean fromCoupon) {
        gotoLiveActivity(context, groupId, fromCoupon);
    }

    /**
     * 直播入口
     */
    public static void gotoRecommendLiveActivity(Context context, String groupId, boolean needBack) {
        gotoLiveActivity(context, groupId, needBack);
    }

    public static void schemeGotoDocLiveDetailActivity(Context context, String url,
                                                       boolean needback) {
        // This and schemeGotoLiveDetailActivity behave the same; the FromOut variant differs only
        // by passing fromOut true.
        String pageSource = SchemeUtil.getParamValue(url, "pagesource");
        String scheme = SchemeUtil.getContent(url);
        gotoLiveDetail(context, scheme, false, needback, pageSource);
    }

    public static void schemeGotoHeadLineLiveDetailActivity(Context context, String url,
                                                            boolean needback) {
        String pageSource = SchemeUtil.getParamValue(url, "pagesource");
        String scheme = SchemeUtil.getContent(url);
        // Goes through fromHeadLine, so its defaults for videotype, sourcetype and style apply.
        gotoHeadLineLiveDetail(context, scheme, false, needback, pageSource);
    }

    public static void schemeGotoLiveDetailActivity(Context context, String url,
                                                    boolean needback) {
        String pageSource = SchemeUtil.getParamValue(url, "pagesource");
        String scheme = SchemeUtil.getContent(url);
        gotoLiveDetail(context, scheme, false, needback, pageSource);
    }

    public static void schemeGotoLiveDetailActivityFromOut(Context context, String url,
                                                           boolean needback) {
        String pageSource = SchemeUtil.getParamValue(url, "pagesource");
        String scheme = SchemeUtil.getContent(url);
        gotoLiveDetail(context, scheme, true, needback, pageSource);
    }

    /**
     * 排行榜入口
     */
    public static void gotoLSRankingListActivity(Context context, String jsonData) {
        // Stays 0 when jsonData is null, is malformed or lacks anchorUserId; the ranking screen
        // opens in every case.
        long anchorUserId = 0;
        if (jsonData != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                anchorUserId = jsonObject.optLong("anchorUserId");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        RankingListEntryParam param = new RankingListEntryParam();
        param.anchorId = anchorUserId;
        VideoActivityEntry.gotoActivity(VideoActivityType.RankingList, context, param);
    }
}
