/*
 * Lets JavaScript take a photo, pick from the album or show a chooser popup, and returns the
 * chosen images as file URIs. Each entry point first calls openCamera, which turns the JS options
 * into a CameraParam and builds a fresh CameraPop on the current activity. The entry point then
 * triggers the requested action on that CameraPop. CameraPop calls back onTakePhoto or onPickAlbum
 * to configure and start the capture, and it hands the selection to a listener that answers
 * JavaScript once. initialize must run before any entry point, and handleActivityResult passes
 * activity results to the current CameraPop.
 */
package com.ixrovo.reactnative.consult.kit.plugin.album.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.cameraphontopop.CameraPop;
import com.ixrovo.cameraphontopop.CropBuilder;
import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.cameraphontopop.OpenType;
import com.ixrovo.cameraphontopop.OperateOptions;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectMoreFilesListener;
import com.ixrovo.reactnative.consult.kit.R;
import com.ixrovo.reactnative.consult.kit.plugin.album.RNAlbumCamera;
import com.ixrovo.reactnative.consult.kit.util.CatchReadableMapWrapper;
import com.ixrovo.support.ui.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 调用native相机拍照
 * <p>
 */
public class RNAlbumCameraImpl implements RNAlbumCamera {

    private static final String TAG = RNAlbumCameraImpl.class.getSimpleName();

    /**
     * Set only by initialize. While it is null there is no current activity, so every entry point
     * reports failure.
     */
    private ReactContext reactContext;

    /**
     * Replaced on every openCamera call that has both a parameter map and an activity. Otherwise
     * it is cleared, and the calling method reports failure.
     */
    private CameraPop cameraPop;


    /**
     * Loaded from resources in initialize, and only when a context is given; until then failure
     * callbacks receive null.
     */
    private String openCameraFailMsg;
    private String permissionSettingMsg;

    /**
     * Only the most recently built CameraPop gets results, so a capture started before a newer
     * call loses its result.
     */
    @Override
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (cameraPop != null) {
            cameraPop.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Reading both messages here means later failure reports need no context.
     */
    @Override
    public void initialize(ReactContext reactContext) {
        this.reactContext = reactContext;
        if (reactContext != null) {
            openCameraFailMsg = reactContext.getString(R.string.m_rnc_kit_open_camera_fail);
            permissionSettingMsg = reactContext.getString(R.string.m_rnc_kit_open_camera_permission_setting);
        }
    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String methodName, Object... args) {

    }

    /**
     * Fails with openCameraFailMsg in three cases: openCamera left no CameraPop because the
     * options map was null, no activity is current, or anything throws.
     */
    @Override
    public void takePhoto(ReadableMap map, Callback successCallback,Callback failCallback) {
        try {
            openCamera(map, successCallback,failCallback);
            if (cameraPop != null) {
                cameraPop.takePhoto();
            }else if (failCallback != null){
                failCallback.invoke(openCameraFailMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (failCallback != null){
                failCallback.invoke(openCameraFailMsg);
            }
        }
    }

    @Override
    public void pickFromAlbum(ReadableMap map, Callback successCallback,Callback failCallback) {
        try {
            openCamera(map, successCallback,failCallback);
            if (cameraPop != null) {
                cameraPop.pickFromAlbum();
            }else if (failCallback != null){
                failCallback.invoke(openCameraFailMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (failCallback != null){
                failCallback.invoke(openCameraFailMsg);
            }
        }
    }

    /**
     * Anchors the popup on the current activity's decor view; any exception here is caught and
     * reported through failCallback.
     */
    @Override
    public void showPopup(ReadableMap map, Callback successCallback,Callback failCallback) {
        try {
            openCamera(map, successCallback,failCallback);
            if (cameraPop != null) {
                cameraPop.show(currentActivity().getWindow().getDecorView());
            }else if (failCallback != null){
                failCallback.invoke(openCameraFailMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (failCallback != null){
                failCallback.invoke(openCameraFailMsg);
            }
        }
    }


    /**
     * Replaces any earlier CameraPop on every call, and the new listeners capture this call's
     * callbacks. The listeners call start on the field, so they act on whichever CameraPop is
     * current when they run.
     */
    public void openCamera(ReadableMap arg , final Callback successCalback, final Callback failCallback) {
        final CameraParam cameraParam = parseCameraParam(arg);
        Activity activity = currentActivity();
        // A null options map and a missing activity both count as failure: the field is cleared,
        // and the caller then invokes failCallback.
        if (cameraParam == null || activity == null) {
            cameraPop = null;
            return;
        }
        cameraPop = new CameraPop(activity,

                new ISelectPhotosPop() {
                    // Does nothing, so cancelling the popup answers neither callback from here.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onTakePhoto(final OperateOptions options) {
                        // If camera permission is already granted, the options are set and capture
                        // starts at once; otherwise the same setup runs only after the user grants
                        // it.
                        if (PermissionChecker.checkCameraPermissions(currentActivity())) {
                            // The whole CameraParam is handed over as a JSON string, and the fixed
                            // crop builder is added only when allowsEditing is true.
                            options.setOpenType(OpenType.OPEN_CAMERA).setThumbnailsPhoto(cameraParam.thumbnailsPhoto).setParams(cameraParam.toJson());
                            if (cameraParam.allowsEditing) {
                                options.setCropBuilder(new CropBuilder(0, 0, 300, 300));
                            }
                            cameraPop.start();
                        } else {
                            new PermissionHelper.Builder()
                                    .permissions(Manifest.permission.CAMERA)
                                    .start(currentActivity(), new OnPermissionResultListener() {
                                        @Override
                                        public void onAllGranted(String[] permissions) {
                                            options.setOpenType(OpenType.OPEN_CAMERA).setThumbnailsPhoto(cameraParam.thumbnailsPhoto).setParams(cameraParam.toJson());
                                            if (cameraParam.allowsEditing) {
                                                options.setCropBuilder(new CropBuilder(0, 0, 300, 300));
                                            }
                                            cameraPop.start();
                                        }

                                        // On refusal the user sees the settings hint as a toast,
                                        // and JavaScript gets the same text as the failure; the
                                        // success callback is not called.
                                        @Override
                                        public void onDeined(final String[] permissions) {
                                            ToastUtil.showToast(currentActivity(), permissionSettingMsg);
                                            if (failCallback != null){
                                                failCallback.invoke(permissionSettingMsg);
                                            }
                                        }
                                    });

                        }
                    }

                    // Album picking takes its limit from getSelectCount and does not pass the JSON
                    // params. Cropping applies only to single selection; for example, multiSelect
                    // true with allowsEditing true gets no crop builder.
                    @Override
                    public void onPickAlbum(OperateOptions options) {
                        options.setOpenType(OpenType.OPENN_USER_ALBUM).setThumbnailsPhoto(cameraParam.thumbnailsPhoto);
                        options.setMaxCount(cameraParam.getSelectCount());
                        if (!cameraParam.multiSelect && cameraParam.allowsEditing) {
                            options.setCropBuilder(new CropBuilder(0, 0, 300, 300));
                        }
                        cameraPop.start();
                    }
                },


                new OnSelectMoreFilesListener<ImageItem>() {
                    // Guards the result per listener, because a React Native callback may be
                    // invoked only once; later selections are logged and dropped. The flag is set
                    // after invokeResult, so if invokeResult throws, the next selection is still
                    // delivered.
                    private boolean isCalled = false;

                    @Override
                    public void onSelect(final List<ImageItem> list) {
                        if (isCalled){
                            Log.e(TAG,"on select img return , url =" + (list != null?list.get(0):"null"));
                            Log.e(TAG,"on select img return , isCalled =" + isCalled);
                            Log.e(TAG,"on select img return , successCalback =" + successCalback);
                            return;
                        }
                        invokeResult(list, successCalback, failCallback);
                        isCalled = true;
                    }
                });
    }

    /**
     * A missing success callback, a null list or an empty list all count as failure. Otherwise
     * JavaScript receives didCancel and customButton, both false, plus a uris array with one entry
     * per image.
     */
    private void invokeResult(List<ImageItem> list, Callback successCalback, Callback failCallback) {
        if (successCalback == null || list == null || list.isEmpty()) {
            if (failCallback != null){
                failCallback.invoke(openCameraFailMsg);
            }
            return;
        }
        WritableMap result = Arguments.createMap();
        result.putBoolean("didCancel", false);
        result.putBoolean("customButton", false);
        result.putArray("uris", buildUriArray(list));
        successCalback.invoke(result);
    }

    private WritableArray buildUriArray(List<ImageItem> photos) {
        WritableArray array = Arguments.createArray();
        for (ImageItem item : photos) {
            array.pushMap(buildImageMap(item));
        }
        return array;
    }

    /**
     * Each entry has an img key and a thumb key, built from the item's image path and thumbnail
     * path.
     */
    private WritableMap buildImageMap(ImageItem item) {
        WritableMap map = Arguments.createMap();
        putFilePath(map, "img", item.imagePath);
        putFilePath(map, "thumb", item.thumbPath);
        return map;
    }

    private void putFilePath(WritableMap map, String key, String path) {
        String param = path;
        if (!TextUtils.isEmpty(path)) {
            param = "file://" + path;
        }
        map.putString(key, param);
    }

    /**
     * Read fresh on every call rather than cached, so the permission callbacks see whatever
     * activity is current when they run.
     */
    private Activity currentActivity() {
        if (reactContext != null) {
            return reactContext.getCurrentActivity();
        }
        return null;
    }


    /**
     * A null map yields null, which openCamera treats as failure. Each key overwrites its
     * CameraParam default only when present, so an empty map gives all defaults. Values are read
     * through CatchReadableMapWrapper.
     */
    private CameraParam parseCameraParam(ReadableMap readableMap) {
        if (readableMap != null){
            String key = null;

            CatchReadableMapWrapper wrapper = new CatchReadableMapWrapper(readableMap);
            CameraParam param = new CameraParam();

            key = "frame";
            if (readableMap.hasKey(key)) {
                param.frame = wrapper.getInt(key);
            }

            key = "prompt";
            if (readableMap.hasKey(key)) {
                param.prompt = wrapper.getString(key);
            }

            key = "cameraType";
            if (readableMap.hasKey(key)) {
                param.cameraType = wrapper.getString(key);
            }

            key = "allowsEditing";
            if (readableMap.hasKey(key)) {
                param.allowsEditing = wrapper.getBoolean(key);
            }

            key = "imageFileType";
            if (readableMap.hasKey(key)) {
                param.imageFileType = wrapper.getString(key);
            }

            key = "quality";
            if (readableMap.hasKey(key)) {
                param.quality = wrapper.getDouble(key);
            }

            key = "mediaType";
            if (readableMap.hasKey(key)) {
                param.mediaType = wrapper.getString(key);
            }


            key = "videoQuality";
            if (readableMap.hasKey(key)) {
                param.videoQuality = wrapper.getString(key);
            }

            key = "maxNumber";
            if (readableMap.hasKey(key)) {
                param.maxNumber = wrapper.getInt(key);
            }

            key = "multiSelect";
            if (readableMap.hasKey(key)) {
                param.multiSelect = wrapper.getBoolean(key);
            }

            key = "imageSaveDir";
            if (readableMap.hasKey(key)) {
                param.imageSaveDir = wrapper.getString(key);
            }

            return param;
        }
        return null;
    }

    /**
     * Holds the capture options, with defaults for any key the JavaScript map omits: rear camera,
     * jpg, quality 0.2, image media, medium video quality and one picture.
     */
    private static class CameraParam {
        public int frame;
        public String prompt;
        public String cameraType = "back";
        public boolean allowsEditing;
        public String imageFileType = "jpg";
        public double quality = 0.2;
        public String mediaType = "image";
        public String videoQuality = "medium";
        public int maxNumber = 1;
        public boolean multiSelect;
        public String imageSaveDir;
        /**
         * This flag is not read from the options map, so it is true for every call.
         */
        public boolean thumbnailsPhoto = true;

        /**
         * maxNumber and multiSelect are not written. The thumbnail flag goes out as
         * isThumbnailsPhoto, and front is derived from cameraType. A JSONException is caught, and
         * the fields put before it are still returned.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("frame", this.frame);
                json.put("prompt", this.prompt);
                json.put("cameraType", this.cameraType);
                json.put("allowsEditing", this.allowsEditing);

                json.put("imageFileType", this.imageFileType);
                json.put("quality", this.quality);

                json.put("mediaType", this.mediaType);
                json.put("videoQuality", this.videoQuality);

                json.put("imageSaveDir", this.imageSaveDir);

                json.put("isThumbnailsPhoto", this.thumbnailsPhoto);
                json.put("front", isFront());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        /**
         * Any value other than exactly back counts as front; for example, Back, front or an empty
         * string all give true.
         */
        private boolean isFront() {
            return !"back".equals(this.cameraType);
        }

        // 仅多选时使用 maxNumber，否则只选一张
        public int getSelectCount() {
            // For example, multiSelect true with maxNumber 9 gives 9, and maxNumber 0 or below
            // gives 1. multiSelect false gives 1 whatever maxNumber is.
            return (this.maxNumber <= 0 || !this.multiSelect) ? 1 : this.maxNumber;
        }
    }
}
