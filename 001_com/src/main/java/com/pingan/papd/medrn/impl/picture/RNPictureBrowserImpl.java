package com.pingan.papd.medrn.impl.picture;

import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.plugin.image.RNPictureBrowser;
import com.ixrovo.sharemodule.shareformoney.PageBigImageActivity;

import java.util.ArrayList;

public class RNPictureBrowserImpl implements RNPictureBrowser {

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext context, String key, Object... params) {
        if("rn://pictureBrowser".equals(key)){
            handleMapArgs(context, params);
        }
    }

    private void handleMapArgs(ReactContext context, Object... params) {
        if (params != null && params[0] instanceof ReadableMap) {
            ReadableMap data = (ReadableMap) params[0];
        }
    }

    @Override
    public void open(ReactContext context, ReadableMap data) {
        ArrayList<String> urlLists = new ArrayList<String>();
        ReadableArray urlArray = data.getArray("urls");
        // Returns before any launch when the map has no urls or the context is null. data itself
        // must be non-null, because getArray is called on it before this check.
        if (urlArray == null || context == null) {
            return;
        }

        for (int i = 0; i < urlArray.size(); i++) {
            String pingAnUrl = urlArray.getString(i);
            if (pingAnUrl.startsWith("file://")) {
                pingAnUrl = pingAnUrl.replace("file://", "");
            }
            urlLists.add(pingAnUrl);
        }

        // Shows the first image when JS sends no selectedPosition.
        int selectedPosition = 0;
        if (data.hasKey("selectedPosition")) {
            selectedPosition = data.getInt("selectedPosition");
        }

        Intent intent = PageBigImageActivity.newIntent(context, urlLists, selectedPosition, false, false);
        intent.putExtra(PageBigImageActivity.EXTRA_FLAG, true);
        // A live, unfinished activity starts the browser in its own task. Otherwise the start goes
        // through the React context, which is not an activity, so Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context.getCurrentActivity() != null && !context.getCurrentActivity().isFinishing()) {
            context.getCurrentActivity().startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
