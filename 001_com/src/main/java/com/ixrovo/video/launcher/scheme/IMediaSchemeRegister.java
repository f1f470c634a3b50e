/*
 * Routes media-related scheme URLs to a matching SchemeHandler and records which caller awaits a
 * reply. Each goto method builds a handler and calls handleScheme. handleScheme parses the URL's
 * content parameter as JSON and passes it, with the pagesource parameter, to the handler. When a
 * handler consumes the URL and returns a tag, the caller and URL are stored under that tag in a
 * static map. cbMessage later removes that entry and delivers the JSON result through the stored
 * URL.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.Parser;
import com.pingan.papd.utils.SchemeUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMediaSchemeRegister {
    /**
     * 拍照.
     */
    public static final String SUB_TAKE_PHOTO = "takePhoto";
    /**
     * 选图.
     */
    public static final String SUB_SELECT_PICTURE = "selectPicture";
    /**
     * 商品列表.
     */
    public static final String SUB_SHOW_GOODS = "showGoods";
    /**
     * 播放视频.
     */
    public static final String SUB_PLAY_VIDEO = "playVideo";
    /**
     * 预览视频.
     */
    public static final String SUB_PREVIEW_VIDEO = "previewVideo";
    /**
     * 选择视频.
     */
    public static final String SUB_SELECT_VIDEO = "selectVideo";
    /**
     * 录制视频.
     */
    public static final String SUB_RECORD_VIDEO = "recordVideo";

    /**
     * 保存需要回调的对象(对象, RN方法调用的URL).
     */
    private static Map<String, RnHolder> rnHostMap = new HashMap<>();

    /**
     * 保存用来回调的RN对象(如Activity)和调用的URL的键值组合的容器.
     */
    static class RnHolder {
        /**
         * Weak, so a pending callback does not keep the owner alive; once the owner is collected,
         * cbMessage returns false.
         */
        WeakReference<Object> ob;
        String url;

        public RnHolder(Object owner, String url) {
            this.ob = new WeakReference<>(owner);
            this.url = url;
        }
    }

    /**
     * RN 端回调.
     *
     * @param callbackId 回调Id.
     * @param result 回调参数. json格式.
     * @param status true 对应 1, false 对应 -1
     */
    public static boolean cbMessage(String callbackId, JSONObject result, boolean status) {
        // Removal happens before the owner check, so each callbackId is answered at most once and
        // a collected owner's entry is dropped too; an unknown id returns false.
        RnHolder holder = rnHostMap.remove(callbackId);
        if (holder != null && holder.ob != null) {
            Object obj = holder.ob.get();
            if (obj == null) return false;
            ExecuteSchemeUtil.callBack(obj, holder.url, result,  status ? 1: -1);
            return true;
        }
        return false;
    }

    /**
     * 从视频相册选区视频.
     */
    public static void gotoVideoAlbum(Context context, Object owner, String url) {
        handleScheme(new SelectVideoSchemeHandler(context), owner, url);
    }

    /**
     * 录像.
     */
    public static void gotoRecordVideo(Context context, Object owner, String url) {
        handleScheme(new RecordVideoSchemeHandler(context), owner, url);
    }

    /**
     * 预览视频.
     */
    public static void gotoVideoPreview(Context context, Object owner, String url) {
        handleScheme(new PreviewVideoSchemeHandler(context), owner, url);
    }

    /**
     * 视频详情界面.
     */
    public static void gotoVideoDetail(Context context, Object owner, String url) {
        handleScheme(new VideoDetailSchemeHandler(context), owner, url);
    }

    /**
     * 短视频播放.
     */
    public static void gotoCycleVideo(Context context, Object owner, String url) {
        handleScheme(new CycleVideoSchemeHandler(context), owner, url);
    }

    /**
     * 拍照.
     */
    public static void gotoTakePhoto(Context context, Object owner, String url) {
        handleScheme(new TakePhotoSchemeHandler(context), owner, url);
    }

    /**
     * 从相册选择照片.
     */
    public static void gotoSelectPicture(Context context, Object owner, String url) {
        handleScheme(new SelectPictureSchemeHandler(context), owner, url);
    }

    /**
     * 展示商品.
     */
    public static void gotoShowGoods(Context context, Object owner, String url) {
        handleScheme(new ShowGoodsSchemeHandler(context), owner, url);
    }

    /**
     * 播放视频.
     */
    public static void gotoPlayVideo(Context context, Object owner, String url) {
        handleScheme(new PlayVideoSchemeHandler(context), owner, url);
    }

    /**
     * 处理Scheme.
     */
    private static boolean handleScheme(@NonNull SchemeHandler handler, Object owner, String url) {
        // A null URL returns false without calling the handler.
        if (url == null) return false;
        String content = Parser.getQueryParamValue(url, "content");
        String pageSource = SchemeUtil.getParamValue(url, "pagesource");
        JSONObject jsonObject = null;
        // Missing, empty or malformed content leaves jsonObject null, and the handler still runs
        // and must cope with a null object.
        if (!TextUtils.isEmpty(content)) {
            try {
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        SchemeHandler.HandleResult result = handler.handleScheme(jsonObject, pageSource);
        // Only consumed results with a tag are remembered. A repeated tag replaces the earlier
        // holder, so only the latest caller receives the callback.
        if (result.isConsume && result.rnTag != null) {
            rnHostMap.put(result.rnTag, new RnHolder(owner, url));
        }
        if (!result.isConsume) {
            PajkLogger.error("zzh", "!!! url:" + url);
        }
        return result.isConsume;
    }
}
