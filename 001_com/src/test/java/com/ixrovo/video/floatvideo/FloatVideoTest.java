package com.ixrovo.video.floatvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixrovo.video.mediaplayer.PlayerManager;
import com.ixrovo.video.mediaplayer.VideoView;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.utils.FloatViewSchemeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;

/**
 * The floating video: a live room that is left asks the host to keep its stream playing in a small
 * window (FloatViewSchemeUtil.openFloatVideoScheme with the stream and the room's link, both in
 * Base64). The window goes on the screen with the player's surface in it, the player plays the
 * stream, and tapping the window opens the room's link again and closes the window. The window
 * closes when the app goes to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatVideoTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a new process: the floating window and the player are made for this application
        // (another test of the same run may have left them holding its own)
        clearStatic(FloatVideoView.class, "mInstance");
        clearStatic(PlayerManager.class, "sInstance");
        server = GatewayServer.startForApp();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void clearStatic(Class<?> cls, String field) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    private static VideoView findVideoView(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = findVideoView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<View> windows() {
        org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private String roomLink;

    /** the room asks for the floating video of its stream; the window that shows it */
    private View showFloat(Activity room, String stream) throws Exception {
        roomLink = "http://127.0.0.1:" + server.port() + "/live/room.html?roomId=7001";
        JSONObject content = new JSONObject();
        content.put("playUrl", base64(stream));
        content.put("clickScheme", base64(roomLink));
        content.put("showType", 0);
        content.put("playType", 0);
        content.put("roomId", "7001");
        FloatViewSchemeUtil.openFloatVideoScheme(null, room, "pajk://floatvideo?content=" + Uri.encode(content.toString()));
        long end = System.currentTimeMillis() + 10000;
        do {
            idleFor(300);
            for (View v : windows()) {
                if (findVideoView(v) != null) {
                    assertTrue(FloatVideoView.isVisibility());
                    return v;
                }
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Test
    public void floatingVideoClosesWhenTheAppGoesToTheBackground() throws Exception {
        org.robolectric.android.controller.ActivityController<Activity> room = Robolectric.buildActivity(Activity.class).setup();
        View window = showFloat(room.get(), "http://127.0.0.1:" + server.port() + "/live/7002.m3u8");
        assertNotNull(window);

        room.pause().stop();
        idleFor(300);
        assertFalse(FloatVideoView.isVisibility());
        assertFalse(windows().contains(window));
    }

    @Test
    public void leftLiveRoomPlaysInTheFloatingWindowAndItsTapReturnsToTheRoom() throws Exception {
        String stream = "http://127.0.0.1:" + server.port() + "/live/7001.m3u8";
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        View window = showFloat(room, stream);
        assertNotNull(window);
        VideoView surface = findVideoView(window);
        // the system creates the window's surface; the player opens the stream on it
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idleFor(300);
        PlayerManager player = PlayerManager.getInstance(app);
        assertEquals(stream, player.getLSMediaPlayer().getMediaPlayer().getDataSource());
        assertTrue(player.isPlaying());

        window.performClick();
        idleFor(300);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(roomLink, started.getStringExtra("web_url"));
        assertFalse(FloatVideoView.isVisibility());
        assertFalse(windows().contains(window));
    }
}
