/*
 * Bridges album picking and video capture requests from React Native to native screens and hands
 * the chosen media back through a Promise. pickAlbumMedia and captureAlbumMedia parse the JS
 * parameters into RNReqCameraParam, launch the picker or recorder, and store a listener that holds
 * the promise. When an activity result with request code 100 or 101 arrives, onActivityResult
 * parses the "mediaData" JSON extra into MediaBean objects and passes them to that listener. The
 * listener resolves the promise with a converted array or rejects it. Only one listener is kept,
 * so a new request replaces the one still waiting.
 */
package com.pingan.papd.medrn.impl.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNAlbumMedia;
import com.ixrovo.reactnative.consult.kit.util.CatchReadableMapWrapper;
import com.ixrovo.selectpic.config.ImagePicker;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.media.video.ExternalApkWrapper;
import com.pingan.papd.media.video.entity.MediaBean;
import com.pingan.papd.media.video.entity.RNReqCameraParam;
import com.pingan.papd.media.video.interfaces.ISelectMediaData;
import com.pingan.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开相册
 */
public class RNAlbumMediaImpl implements RNAlbumMedia {
    /**
     * Set in initialize. pickAlbumMedia starts the picker from this context's current activity, so
     * initialize must run before any pick.
     */
    private ReactContext reactContext;
    private String logTag = "RNAlbumMediaImpl";

    /**
     * Callback of the most recent pick or capture request; onActivityResult delivers results only
     * to this one.
     */
    private ISelectMediaData mediaDataListener;
    private String mediaDataKey = "mediaData";


    @Override
    public void initialize(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public void operation(ReactContext reactContext, String operation, Object... agvs) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    /**
     * Only OK results that carry data are handled. Cancelled results and other request codes never
     * reach the listener, so its promise stays unsettled.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (data != null && Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Codes 100 and 101 share one path; 101 is the code pickAlbumMedia passes to the
                // picker.
                case 100:
                case 101:
                    String mediaDataStr = data.getStringExtra(mediaDataKey);
                    Log.i(logTag, "onActivityResult RESULT_OK mediadatas mediaDataStr=" + mediaDataStr);
                    // The extra must be a JSON array string, since parseJsonList reads it as an
                    // array.
                    List<MediaBean> mediaData = parseJsonList(mediaDataStr, MediaBean.class);
                    mediaDataListener.onResultMediaDataListener(mediaData);
                    break;
            }
        }
    }

    @Override
    public void pickAlbumMedia(Context context, ReadableMap params, Promise promise) {
        // For example, mediaType 3 sets both flags, while 2 sets neither, so neither images nor
        // videos are shown.
        RNReqCameraParam rnParam = parseCameraParam(params);
        boolean showImages = 0 == rnParam.mediaType
                || 3 == rnParam.mediaType;
        boolean showVideos = 1 == rnParam.mediaType
                || 3 == rnParam.mediaType;

        // Tip titles from JS take priority; an empty or missing title falls back to a string
        // resource.
        String videoDurationTips = rnParam.limitVideoDurationTipTitle;
        if (TextUtils.isEmpty(videoDurationTips)) {
            videoDurationTips = getResString(R.string.album_video_duration_tips);
        }
        String videoMaxSizeTip = rnParam.limitVideoMaxSizeTipTitle;
        if (TextUtils.isEmpty(videoMaxSizeTip)) {
            videoMaxSizeTip = getResString(R.string.album_video_max_size);
        }

        // The request code 101 given to start has to match the case in onActivityResult, or the
        // result is ignored.
        ImagePicker.getInstance()
                .setTitle(getResString(R.string.album_title))
                .showImage(showImages)
                .showVideo(showVideos)
                .setMaxCount(rnParam.maxNumber)
                .setVideoSize(rnParam.limitVideoMaxSize)
                .setVideoDuration(rnParam.limitVideoDuration)
                .setTrackEventSource(rnParam.trackEventSource)
                .setVideoDurationTip(videoDurationTips)
                .setVideoMaxSizeTip(videoMaxSizeTip)
                .start(reactContext.getCurrentActivity(), 101);

        // The listener is stored after the picker is launched; the picked media arrives later
        // through onActivityResult, which calls it.
        listenForMediaResult(promise);
    }

    @Override
    public void captureAlbumMedia(Context context, ReadableMap params, Promise promise) {
        RNReqCameraParam rnParam = parseCameraParam(params);
        // The recorder receives the whole parsed parameter object, and its result comes back
        // through the same listener path as the album.
        ExternalApkWrapper.gotoRecordVideo(context, rnParam);
        listenForMediaResult(promise);
    }

    /**
     * Overwrites any earlier listener. A non-empty list is converted and resolved; a null or empty
     * list rejects with the camera-failed resource text.
     */
    private void listenForMediaResult(Promise promise) {
        setMediaDataListener(new ISelectMediaData() {
            @Override
            public void onResultMediaDataListener(List<MediaBean> data) {
                PajkLogger.log(logTag, "onActivityResult onResultMediaDataListener data size=" + (data != null ? data.size() : 0));
                if (data != null && (data == null || data.size() > 0)) {
                    resolveMediaList(data, promise);
                } else {
                    promise.reject(new Throwable(getCameraFailedTip()));
                }
            }
        });
    }

    /**
     * A null map returns null. Each key is copied only when present, so absent keys keep the
     * defaults of RNReqCameraParam. All reads go through CatchReadableMapWrapper.
     */
    private RNReqCameraParam parseCameraParam(ReadableMap carmeraParam) {
        RNReqCameraParam reqCameraParams = null;
        if (carmeraParam != null) {
            CatchReadableMapWrapper catchParam = new CatchReadableMapWrapper(carmeraParam);
            reqCameraParams = new RNReqCameraParam();
            if (carmeraParam.hasKey("frame")) { //相机启动方式，前置或后置摄像头
                reqCameraParams.frame = catchParam.getInt("frame");
            }
            if (carmeraParam.hasKey("prompt")) {// 用于录像和拍照前给用户提示的内容
                reqCameraParams.prompt = catchParam.getString("prompt");
            }
            if (carmeraParam.hasKey("cameraType")) { //编辑功能类型
                reqCameraParams.cameraType = catchParam.getInt("cameraType");
            }
            if (carmeraParam.hasKey("allowsEditing")) { //选取图片成功后是否跳转到编辑界面
                reqCameraParams.allowsEditing = catchParam.getBoolean("allowsEditing");
            }
            if (carmeraParam.hasKey("imageFileType")) { //图片文件类型
                reqCameraParams.imageFileType = catchParam.getString("imageFileType");
            }
            if (carmeraParam.hasKey("quality")) { //压缩系数
                reqCameraParams.quality = catchParam.getDouble("quality");
            }
            if (carmeraParam.hasKey("mediaType")) { //0:拍摄或选择图片;1:拍摄或选择视频;3:拍摄或选择图片和视频
                reqCameraParams.mediaType = catchParam.getInt("mediaType");
            }
            if (carmeraParam.hasKey("videoBitRate")) { //指定视频码率
                reqCameraParams.videoBitRate = catchParam.getString("videoBitRate");
            }
            if (carmeraParam.hasKey("maxNumber")) { //相册上传文件的最大个数
                reqCameraParams.maxNumber = catchParam.getInt("maxNumber");
            }
            if (carmeraParam.hasKey("multiSelect")) //是否支持图片多选。
                reqCameraParams.multiSelect = catchParam.getBoolean("multiSelect");
            if (carmeraParam.hasKey("imageSaveDir")) { //拍摄图片或视频时存放的本地路径
                reqCameraParams.imageSaveDir = catchParam.getString("imageSaveDir");
            }
            if (carmeraParam.hasKey("maxRecordDuration")) { //录制视频最大时长
                // The JS key maxRecordDuration is stored in the field maxDuration.
                reqCameraParams.maxDuration = catchParam.getInt("maxRecordDuration");
            }
            if (carmeraParam.hasKey("videoFileType")) { //视频文件类型
                reqCameraParams.videoFileType = catchParam.getString("videoFileType");
            }
            if (carmeraParam.hasKey("showVideo")) { //是否选择视频
                reqCameraParams.showVideo = catchParam.getBoolean("showVideo");
            }
            if (carmeraParam.hasKey("mediaType")) { //是否选择视频
                reqCameraParams.showVideo = catchParam.getBoolean("mediaType");
            }
            if (carmeraParam.hasKey("trackEventSource")) { // 埋点：从哪进入的拍摄视频/相册选取图片
                reqCameraParams.trackEventSource = catchParam.getString("trackEventSource");
            }
            if (carmeraParam.hasKey("limitVideoDuration")) {     // 录制视频最大时长
                reqCameraParams.limitVideoDuration = catchParam.getDouble("limitVideoDuration");
            }
            if (carmeraParam.hasKey("limitVideoMaxSize")) {      // 视频最大大小
                reqCameraParams.limitVideoMaxSize = catchParam.getDouble("limitVideoMaxSize");
            }

            if (carmeraParam.hasKey("maxNumberTipTitle")) {      // 提示标题文案
                reqCameraParams.maxNumberTipTitle = catchParam.getString("maxNumberTipTitle");
            }
            if (carmeraParam.hasKey("limitVideoDurationTipTitle")) {      // 提示标题文案
                reqCameraParams.limitVideoDurationTipTitle = catchParam.getString("limitVideoDurationTipTitle");
            }
            if (carmeraParam.hasKey("limitVideoMaxSizeTipTitle")) {      // 提示标题文案
                reqCameraParams.limitVideoMaxSizeTipTitle = catchParam.getString("limitVideoMaxSizeTipTitle");
            }
        }
        return reqCameraParams;
    }

    /**
     * With a non-null promise and a non-empty list it resolves the converted array; otherwise it
     * rejects, using the same text as code and message. A null promise means nothing happens.
     */
    private void resolveMediaList(List<MediaBean> mediadatas, Promise promise) {
        boolean isEmpty = mediadatas == null || mediadatas.isEmpty();// 选择文件有数据返回
        if (promise != null && !isEmpty) {
            WritableArray mediadatasArr = convertMediaList(mediadatas);
            promise.resolve(mediadatasArr);
        } else {
            if (promise != null) {
                String msg = getCameraFailedTip();
                promise.reject(msg, new Throwable(msg));
            }
        }
    }

    /**
     * Keeps the input order, producing one map per bean.
     */
    private WritableArray convertMediaList(List<MediaBean> mediadatas) {
        WritableArray mediadatasArr = Arguments.createArray();
        for (MediaBean mediaBean : mediadatas) {
            WritableMap mediaItem = convertMediaBean(mediaBean);
            mediadatasArr.pushMap(mediaItem);
        }
        return mediadatasArr;
    }

    private static final String URI_VIDEO_COVER_INFO = "videoCoverInfo";

    /**
     * A bean with a non-empty videoPath is reported as a video, with its cover nested under
     * videoCoverInfo; any other bean is reported as an image. assetType is added in both cases.
     */
    private WritableMap convertMediaBean(MediaBean mediaBean) {
        WritableMap map = Arguments.createMap();
        if (!TextUtils.isEmpty(mediaBean.videoPath)) { //有视频走该分支
            map.putString("videoURI", mediaBean.videoPath);// 视频地址
            map.putString("videoFileType", "mp4");//文件类型默认mp4
            map.putInt("videoDuration", Math.round(mediaBean.getVideoDuration() / 1000L));// 视频时长（秒）
            map.putInt("videoWidth", mediaBean.getWidth());//视频宽度
            map.putInt("videoHeight", mediaBean.getHeight());//视频高度
            map.putDouble("videoSize", mediaBean.getVideoSize());
            //拼接videoCoverInfo
            WritableMap videoThumbnailInfo = Arguments.createMap();
            videoThumbnailInfo.putString("imageURI", mediaBean.imagePath);// 视频封面
            map.putMap(URI_VIDEO_COVER_INFO, videoThumbnailInfo);
        } else {
            putFileUrl(map, "url", mediaBean.imagePath);// 获取到的图片地址
            map.putInt("width", mediaBean.width);//图片宽度
            map.putInt("height", mediaBean.height);//图片高度
        }
        map.putInt("assetType", mediaBean.getAssetType());
        PajkLogger.log(logTag, "onActivityResult convertMediaItem=" + map);
        return map;
    }

    private void putFileUrl(WritableMap map, String key, String filePath) {
        boolean availableFile = !TextUtils.isEmpty(filePath);
        filePath = availableFile ? "file://" + filePath : filePath;
        map.putString(key, filePath);
    }

    /**
     * 将json解析成List
     */
    public <T> List<T> parseJsonList(String jsonArray, Class<T> cls) {
        // Input that is not a JSON array makes Gson throw. Each element is converted on its own
        // with GsonUtil, and the order is kept.
        JsonArray array = new JsonParser().parse(jsonArray).getAsJsonArray();
        List<T> list = new ArrayList<>();
        for (final JsonElement elem : array) {
            list.add(GsonUtil.fromJsonElement(elem, cls));
        }
        return list;
    }

    public void setMediaDataListener(ISelectMediaData mediaDataListener) {
        this.mediaDataListener = mediaDataListener;
    }

    /**
     * Resources come from the application context, not from the React context.
     */
    private Context getContext() {
        return PriDocApplication.getAppContext();
    }

    private String getResString(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * The same text serves both the listener's rejection and resolveMediaList's rejection.
     */
    private String getCameraFailedTip() {
        return getResString(R.string.album_call_camera_failed);
    }


}
