package rn.pajk.com.videomodules.videomodule;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixrovo.reactnative.base.ReactModulesPackage;
import com.ixrovo.video.R;
import com.ixrovo.video.rn.view.RNMediaPlayerController;
import com.ixrovo.video.rn.view.RNScrollVideoView;
import com.ixrovo.video.rn.view.RNVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The React video view "RCTVideo" of a React page: registered at the app's start, built by its view
 * manager when the page's JavaScript places it, and showing the video of its "src" prop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactVideoViewTest {

    @Test
    public void videoViewShowsItsSource() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start registers the video library's views (ReactVideoModule.getViewManagers())
        ReactModulesPackage.registerViewManagerClasses(ReactVideoViewManager.class);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ReactInstanceManager instanceManager = new ReactInstanceManager(app,
                Arrays.asList(new MainReactPackage(), new ReactModulesPackage()), null, false, null);
        instanceManager.createReactContextInBackground();
        instanceManager.onHostResume(page, null);
        ReactApplicationContext reactContext = (ReactApplicationContext) instanceManager.getCurrentReactContext();

        ViewManager videoManager = null;
        for (ViewManager manager : instanceManager.getViewManagers()) {
            if ("RCTVideo".equals(manager.getName())) {
                videoManager = manager;
            }
        }
        assertNotNull(videoManager);
        ReactVideoView view = (ReactVideoView) videoManager.createView(new ThemedReactContext(reactContext, page));
        WritableMap src = Arguments.createMap();
        src.putString("videoId", "1001");
        src.putString("uri", "http://127.0.0.1:1/replay/1001.m3u8");
        src.putString("pageSource", "health");
        WritableMap props = Arguments.createMap();
        props.putMap("src", src);
        props.putBoolean("paused", true);
        videoManager.updateProperties(view, props);
        page.setContentView(view);

        RNScrollVideoView videoView = (RNScrollVideoView) view.getChildAt(view.getChildCount() - 1);
        assertTrue(videoView.findViewById(R.id.video_view) instanceof RNVideoView);
        assertTrue(videoView.findViewById(R.id.scroll_media_player_controller) instanceof RNMediaPlayerController);
    }
}
