package rn.pajk.com.videomodules.nativemodules;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.google.gson.JsonObject;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.ui.RnStandardActivity;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rn.pajk.com.videomodules.videoupload.cache.TokenCacheUtil;
import rn.pajk.com.videomodules.videoupload.cache.TokenInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An RN page asks the upload module that the app's start registers (PARDUploadFileManager) to
 * upload a recorded video: the file goes to the storage host of the cached upload token (here the
 * gateway stand-in's /upload) and the page's promise gets the play address. Cancelling an upload
 * answers the page too.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactUploadFileModuleTest {
    private static final String PLUGIN = "RN_PAPD_Health_Video";
    private Application app;
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        server.start(0);
        // what an installed plugin bundle leaves behind
        File dir = new File(app.getFilesDir(), "plugin/" + PLUGIN + "/1/");
        assertTrue(dir.mkdirs());
        FileWriter bundle = new FileWriter(new File(dir, "Video.jsbundle"));
        bundle.write("__d(function(){});");
        bundle.close();
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_file_path", dir.getAbsolutePath() + "/");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_version", "1");
        SharedPreferenceUtil.putString(app, PLUGIN, "local_biz_version", "1");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_plugin_unpacking", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageUploadsAVideoAndGetsItsPlayAddress() throws Exception {
        cacheToken("http://127.0.0.1:" + server.port());
        byte[] video = new byte[300 * 1024];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 7);
        }
        File file = new File(app.getCacheDir(), "record.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(video);
        out.close();

        JSONObject answer = new JSONObject(callUpload(file.getAbsolutePath()));

        assertEquals("success", answer.getString("status"));
        String videoUrl = answer.getString("videoUrl");
        assertTrue(videoUrl, videoUrl.startsWith("https://play.example/") && videoUrl.endsWith(".mp4"));
        String remoteName = videoUrl.substring("https://play.example/".length());
        List<JsonObject> files = server.store().list("file");
        assertEquals(1, files.size());
        assertEquals(remoteName, files.get(0).get("sourceName").getAsString());
        assertTrue(Arrays.equals(video, server.store().file(files.get(0).get("remoteName").getAsString())));
    }

    @Test
    public void unreachableStorageHostAnswersFailedNotRejected() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        cacheToken("http://127.0.0.1:" + closedPort);
        File file = new File(app.getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();

        JSONObject answer = new JSONObject(callUpload(file.getAbsolutePath()));

        assertEquals("failed", answer.getString("status"));
        assertTrue(server.store().list("file").isEmpty());
    }

    @Test
    public void cancellingAnUploadAnswersThePage() throws Exception {
        CatalystInstanceImpl instance = openVideoPage();
        final List<Object> answers = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args.length > 0 ? args[0] : null);
            }
        };

        instance.callNativeMethod("PARDUploadFileManager", "cancelUploadingVideo", "order-1",
                new PromiseImpl(callback, callback));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the page's promise is settled", 1, answers.size());
    }

    @Test
    public void twoVideosUploadedTogetherEachGetTheirOwnPlayAddress() throws Exception {
        cacheToken("http://127.0.0.1:" + server.port());
        File clip = new File(app.getCacheDir(), "clip.mp4");
        File movie = new File(app.getCacheDir(), "movie.mov");
        for (File file : new File[]{clip, movie}) {
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[]{1, 2, 3});
            out.close();
        }
        CatalystInstanceImpl instance = openVideoPage();
        List<Object> clipAnswers = new ArrayList<>();
        List<Object> movieAnswers = new ArrayList<>();

        instance.callNativeMethod("PARDUploadFileManager", "uploadVideoToWCCDN", clip.getAbsolutePath(),
                promiseInto(clipAnswers));
        instance.callNativeMethod("PARDUploadFileManager", "uploadVideoToWCCDN", movie.getAbsolutePath(),
                promiseInto(movieAnswers));
        long deadline = System.currentTimeMillis() + 15000;
        while ((clipAnswers.isEmpty() || movieAnswers.isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(new JSONObject((String) clipAnswers.get(0)).getString("videoUrl").endsWith(".mp4"));
        assertTrue(new JSONObject((String) movieAnswers.get(0)).getString("videoUrl").endsWith(".mov"));
    }

    /** What a fetch of post.getVideoUploadConfig left in the token cache. */
    private void cacheToken(String putDomain) {
        TokenInfo token = new TokenInfo();
        token.putDomain = putDomain;
        token.token = "upload-token";
        token.playDomain = "play.example";
        new TokenCacheUtil(app).saveToken(token);
    }

    /** Opens the plugin's RN page and returns the bridge its modules hang on. */
    private CatalystInstanceImpl openVideoPage() throws Exception {
        RnSchemeModel model = RnSchemeModel.deserialize("{\"pluginid\":\"" + PLUGIN
                + "\",\"moduleid\":\"Video\",\"componentname\":\"VideoRecord\",\"type\":\"1\"}");
        Intent intent = ReactUtils.buildSchemeIntent(app, model);
        RnStandardActivity page = Robolectric.buildActivity(RnStandardActivity.class, intent).setup().get();
        ReactRootView rootView = findRootView(page.getWindow().getDecorView());
        CatalystInstanceImpl instance = (CatalystInstanceImpl) rootView.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
        return instance;
    }

    private static PromiseImpl promiseInto(final List<Object> answers) {
        Callback callback = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args[0]);
            }
        };
        return new PromiseImpl(callback, callback);
    }

    private String callUpload(String path) throws Exception {
        CatalystInstanceImpl instance = openVideoPage();

        final List<Object> answers = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args[0]);
            }
        };
        instance.callNativeMethod("PARDUploadFileManager", "uploadVideoToWCCDN", path,
                new PromiseImpl(callback, callback));
        long deadline = System.currentTimeMillis() + 15000;
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, answers.size());
        return (String) answers.get(0);
    }

    private static ReactRootView findRootView(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ReactRootView found = findRootView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
