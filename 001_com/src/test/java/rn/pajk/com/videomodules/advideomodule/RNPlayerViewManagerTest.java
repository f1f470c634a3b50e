package rn.pajk.com.videomodules.advideomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixrovo.reactnative.base.ReactModulesPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import rn.pajk.com.videomodules.advideomodule.view.MediaPlayerView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The RN video player: the app's start registers its view manager with the RN package, the
 * package hands it to React Native under the name "RNPlayerView", the script drives the view it
 * creates through props (src, pause, seek, ...) and the view reports what the player does back to
 * the script as the events the manager declares.
 */
@RunWith(RobolectricTestRunner.class)
public class RNPlayerViewManagerTest {
    private CatalystInstanceImpl instance;
    @SuppressWarnings("rawtypes")
    private ViewManager manager;
    private RNPlayerView view;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        instance = new CatalystInstanceImpl(Collections.<NativeModule>emptyList(), null);
        reactContext.initializeWithInstance(instance);
        for (ViewManager registered : new ReactModulesPackage().createViewManagers(reactContext)) {
            if ("RNPlayerView".equals(registered.getName())) {
                manager = registered;
            }
        }
        assertNotNull("registered at the app's start", manager);
        view = (RNPlayerView) manager.createView(new ThemedReactContext(reactContext, app));
        view.setId(7);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scriptClearingTheSourceKeepsThePlayer() {
        WritableMap src = Arguments.createMap();
        src.putString("url", "http://video.example/talk.mp4");
        WritableMap props = Arguments.createMap();
        props.putMap("src", src);
        manager.updateProperties(view, props);

        WritableMap cleared = Arguments.createMap();
        cleared.putNull("src");
        manager.updateProperties(view, cleared);

        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof MediaPlayerView);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playerErrorReachesTheScriptAsTheDeclaredErrorEvent() {
        WritableMap src = Arguments.createMap();
        src.putString("url", "http://video.example/talk.mp4");
        WritableMap props = Arguments.createMap();
        props.putMap("src", src);
        manager.updateProperties(view, props);

        // what the player view reports when the stream cannot be played
        view.onPlayEndWithCode(IMediaPlayer.MEDIA_ERROR_UNKNOWN, null);

        List<CatalystInstanceImpl.JSCall> calls = instance.getJSCalls();
        CatalystInstanceImpl.JSCall last = calls.get(calls.size() - 1);
        assertEquals("receiveEvent", last.method);
        assertEquals(7, last.args[0]);
        assertEquals("onPlayError", last.args[1]);
        assertTrue(manager.getExportedCustomDirectEventTypeConstants().containsKey("onPlayError"));
        ReadableMap event = (ReadableMap) last.args[2];
        assertEquals("http://video.example/talk.mp4", event.getString("url"));
        assertEquals(IMediaPlayer.MEDIA_ERROR_UNKNOWN, event.getInt("errorCode"));
    }
}
