package rn.pajk.com.videomodules.videomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixrovo.reactnative.base.ReactEnvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RN video view: the app's start registers its view manager, React Native finds it under the
 * name "RCTVideo" and hands each prop a script sets (src, paused, muted, initSeekPosition) to the
 * view it created.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactVideoViewManagerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void scriptClearingTheSourceDoesNotCrash() {
        Application app = RuntimeEnvironment.getApplication();
        ReactInstanceManager instanceManager = ReactEnvManager.getInstance().getCommonHost().getReactInstanceManager();
        ViewManager video = null;
        for (ViewManager manager : instanceManager.getViewManagers()) {
            if ("RCTVideo".equals(manager.getName())) {
                video = manager;
            }
        }
        assertNotNull("registered at the app's start", video);
        ReactApplicationContext reactContext = (ReactApplicationContext) instanceManager.getCurrentReactContext();
        ReactVideoView view = (ReactVideoView) video.createView(new ThemedReactContext(reactContext, app));

        WritableMap src = Arguments.createMap();
        src.putString("uri", "https://video.example/clip.mp4");
        WritableMap props = Arguments.createMap();
        props.putMap("src", src);
        video.updateProperties(view, props);
        WritableMap cleared = Arguments.createMap();
        cleared.putNull("src");
        video.updateProperties(view, cleared);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scriptAskingToPlayBeforeTheSourceArrivesStartsTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        ReactInstanceManager instanceManager = ReactEnvManager.getInstance().getCommonHost().getReactInstanceManager();
        ViewManager video = null;
        for (ViewManager manager : instanceManager.getViewManagers()) {
            if ("RCTVideo".equals(manager.getName())) {
                video = manager;
            }
        }
        ReactApplicationContext reactContext = (ReactApplicationContext) instanceManager.getCurrentReactContext();
        ReactVideoView view = (ReactVideoView) video.createView(new ThemedReactContext(reactContext, app));

        WritableMap play = Arguments.createMap();
        play.putBoolean("paused", false);
        video.updateProperties(view, play);
        WritableMap src = Arguments.createMap();
        src.putString("uri", "https://video.example/clip.mp4");
        WritableMap props = Arguments.createMap();
        props.putMap("src", src);
        video.updateProperties(view, props);

        // the cover over the player goes once playback starts
        assertEquals(View.INVISIBLE, view.findViewById(com.ixrovo.video.R.id.thumbnail_bg_id).getVisibility());
    }
}
