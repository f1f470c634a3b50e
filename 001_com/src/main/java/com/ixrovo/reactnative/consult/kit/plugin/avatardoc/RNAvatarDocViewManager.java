/*
 * Defines the native side that JKN3DDoctorViewManager looks up through getImpl and calls to
 * download the 3D doctor zip file and load its animations.
 */
package com.ixrovo.reactnative.consult.kit.plugin.avatardoc;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNAvatarDocViewManager extends IMedRNBridge {

    void downloadZipFile(ReactContext reactContext, String fileUrl, String fileMd5, String version,
                         String filePath, Callback completeCallback);

    void loadAnimation(ReactContext reactContext, String animationName, String sex);
}
