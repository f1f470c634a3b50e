/*
 * Registers one view manager, ReactVideoViewManager, which is created new on each call, and no
 * native modules with React Native.
 */
package rn.pajk.com.videomodules.videomodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReactVideoPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The list holds exactly one view manager.
        return Arrays.<ViewManager>asList(new ReactVideoViewManager());
    }
}
