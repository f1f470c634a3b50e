/*
 * ReactPackage that exposes the player view to React Native and adds no native modules. Each
 * createViewManagers call returns one new RNPlayerViewManager; RNPlayerViewManagerModule is not
 * part of this package.
 */
package rn.pajk.com.videomodules.advideomodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNPlayerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new RNPlayerViewManager());
    }
}
