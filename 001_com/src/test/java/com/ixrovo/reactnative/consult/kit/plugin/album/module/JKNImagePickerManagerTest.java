package com.ixrovo.reactnative.consult.kit.plugin.album.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;
import com.ixrovo.reactnative.consult.kit.bridge.RNBridgeManager;
import com.ixrovo.reactnative.consult.kit.bridge.RNMedObjectPool;
import com.ixrovo.reactnative.consult.kit.plugin.album.RNAlbumCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The RN image picker module: each method JavaScript calls opens the matching picker of the
 * album and camera implementation bound to the module's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKNImagePickerManagerTest {

    private static class RecordingAlbumCamera implements RNAlbumCamera {
        final List<String> opened = new ArrayList<>();

        @Override
        public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void takePhoto(ReadableMap map, Callback successCallback, Callback failCallback) {
            opened.add("camera");
        }

        @Override
        public void pickFromAlbum(ReadableMap map, Callback successCallback, Callback failCallback) {
            opened.add("album");
        }

        @Override
        public void showPopup(ReadableMap map, Callback successCallback, Callback failCallback) {
            opened.add("popup");
        }

        @Override
        public void initialize(ReactContext reactContext) {
        }

        @Override
        public void onDestroy(ReactContext reactContext) {
        }

        @Override
        public void operation(ReactContext reactContext, String methodName, Object... args) {
        }
    }

    @Test
    public void imageLibraryOpensTheAlbumAndCameraOpensTheCamera() {
        final RecordingAlbumCamera albumCamera = new RecordingAlbumCamera();
        RNBridgeManager.registerPool(new RNMedObjectPool() {
            @Override
            public IMedRNBridge createBridge(ReactContext reactContext, String moduleName) {
                return JKNImagePickerManager.RN_NAME.equals(moduleName) ? albumCamera : null;
            }
        });
        JKNImagePickerManager module = new JKNImagePickerManager(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        module.initialize();

        module.launchImageLibrary(null, null, null);
        module.launchCamera(null, null, null);

        assertEquals("[album, camera]", albumCamera.opened.toString());
    }
}
