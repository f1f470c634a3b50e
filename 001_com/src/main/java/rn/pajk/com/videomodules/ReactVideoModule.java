/*
 * Collects the classes that a React Native host registers from this module. getNativeModules
 * returns the upload module and the player's volume module, and getViewManagers returns the two
 * video view managers. Each call builds a new HashSet, so a caller can change the result without
 * affecting later calls.
 */
package rn.pajk.com.videomodules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashSet;

import rn.pajk.com.videomodules.advideomodule.RNPlayerViewManager;
import rn.pajk.com.videomodules.advideomodule.RNPlayerViewManagerModule;
import rn.pajk.com.videomodules.nativemodules.ReactUploadFileModule;
import rn.pajk.com.videomodules.videomodule.ReactVideoViewManager;

public class ReactVideoModule {


    /**
     * Add native modules here
     *
     * @return a set of native modules.
     */
    public static HashSet<Class<? extends NativeModule>> getNativeModules() {
        HashSet<Class<? extends NativeModule>> nativeModules = new HashSet<>();
        nativeModules.add(ReactUploadFileModule.class);
        nativeModules.add(RNPlayerViewManagerModule.class);
        return nativeModules;
    }


    /**
     * Add view managers here
     *
     * @return a set of view managers
     */
    public static HashSet<Class<? extends ViewManager>> getViewManagers() {
        HashSet<Class<? extends ViewManager>> viewManagers = new HashSet<>();
        viewManagers.add(ReactVideoViewManager.class);
        viewManagers.add(RNPlayerViewManager.class);
        return viewManagers;
    }
}
