/*
 * Gives JavaScript two calls for the 3D doctor view: downloading a zip file described by URL, MD5,
 * version and target path, and loading a named animation for a given sex. Both forward to the
 * RNAvatarDocViewManager fetched in initialize, along with the application context, so initialize
 * must have run and found an implementation first.
 */
package com.ixrovo.reactnative.consult.kit.plugin.avatardoc;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKN3DDoctorViewManager extends BasicMedicJavaModule<RNAvatarDocViewManager> {

    public final static String RN_NAME = "JKN3DDoctorViewManager";

    private RNAvatarDocViewManager rnAvatarDocViewManager;

    public JKN3DDoctorViewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        rnAvatarDocViewManager = getImpl(RNAvatarDocViewManager.class);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void download3DDoctorZipFile(String fileUrl, String fileMd5, String version, String
            filePath, Callback completeCallback) {
        // The download result reaches JavaScript only through completeCallback, which is handed on
        // unchanged.
        rnAvatarDocViewManager.downloadZipFile(getReactApplicationContext(), fileUrl,
                fileMd5, version, filePath, completeCallback);
    }

    @ReactMethod
    public void load3DDocAnimationWithName(String animationName, String sex) {
        rnAvatarDocViewManager.loadAnimation(getReactApplicationContext(), animationName , sex);
    }

}
