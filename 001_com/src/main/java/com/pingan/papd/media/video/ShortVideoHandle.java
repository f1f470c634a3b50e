/*
 * Opens the video-record plugin page. handle stores the request code, builds the plugin descriptor
 * from VideoPluginConstants and launches through BaseHandler only when a context is present.
 */
package com.pingan.papd.media.video;

import android.content.Context;

import com.pingan.papd.media.video.constants.VideoPluginConstants;
import com.pingan.papd.media.video.entity.ApkPluginInfo;
import com.pingan.papd.media.video.entity.RNReqCameraParam;

public class ShortVideoHandle extends BaseHandler  {

    public ShortVideoHandle(Context context){
        super(context);
    }


    public void handle(int requestCode, RNReqCameraParam param) {
        this.requestCode = requestCode;

        ApkPluginInfo pluginInfo = pluginInfo();
        Context context = getContext();
        // With a null context nothing is launched and no error is raised.
        if (context != null) {
            gotoPluginActivity(pluginInfo, param);
        }
    }
    public ApkPluginInfo pluginInfo() {
        // A new descriptor is built on each call, and its argument order follows ApkPluginInfo's
        // constructor.
        ApkPluginInfo pluginInfo = new ApkPluginInfo(VideoPluginConstants.PLUGIN_PACKAGE_RECORD_ID, VideoPluginConstants.RECORD_APK_FILE, VideoPluginConstants.RECORD_PACKAGE_NAME, VideoPluginConstants.VIDEORECORDE_ACTION_NAME);
        return pluginInfo;
    }
}
