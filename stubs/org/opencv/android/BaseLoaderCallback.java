// Stand-in for OpenCV's old Android loader callback (org.opencv.android.BaseLoaderCallback of
// OpenCV 2.4/3.x, dropped in the served OpenCV 4.9.0). The app loads the native library itself
// and reports SUCCESS to its subclass; any other status ends the activity that asked for OpenCV,
// as the original does after its error dialog.
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    private static final String TAG = "OpenCVLoader/BaseLoaderCallback";

    protected Context mAppContext;

    public BaseLoaderCallback(Context AppContext) {
        mAppContext = AppContext;
    }

    @Override
    public void onManagerConnected(int status) {
        switch (status) {
            case SUCCESS:
                break;
            default:
                Log.e(TAG, "OpenCV loading failed, status " + status);
                if (mAppContext instanceof Activity) {
                    ((Activity) mAppContext).finish();
                }
                break;
        }
    }
}
