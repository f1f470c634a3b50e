package com.ixrovo.ai.tongue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixrovo.ai.tongue.aitonguescheme.SchemeStatus;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.ui.RnStandardActivity;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.start.OpenCvBitmaps;
import com.pingan.papd.start.PhoneCamera;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

/**
 * The AI tongue and skin photos as an RN page asks for them: the page calls JKNViewControllerManager's
 * RNOpenTonguePhotoFromPageTag, which fires pajk://global_h5_takephoto; the app's scheme router
 * hands it to the tongue module, which opens the camera screen for a result. The phone's camera sees
 * a picture; the photo taken shows on the result screen, and its button's result reaches the page's
 * JavaScript callback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhoneCamera.class, PhoneCamera.Surface.class, OpenCvBitmaps.class},
        instrumentedPackages = "org.opencv.android.Utils")
public class TongueSchemeTest {
    private static final String PLUGIN = "RN_PAPD_Medical_Doctor";
    private Application app;
    private RnStandardActivity page;
    private Object[] answer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // an installed RN bundle, as the plugin download records it
        File dir = new File(app.getFilesDir(), "plugin/" + PLUGIN + "/2/");
        dir.mkdirs();
        FileWriter bundle = new FileWriter(new File(dir, "Doctor.jsbundle"));
        bundle.write("__d(function(){});");
        bundle.close();
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_file_path", dir.getAbsolutePath() + "/");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_version", "2");
        SharedPreferenceUtil.putString(app, PLUGIN, "local_biz_version", "1");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_plugin_unpacking", "0");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PhoneCamera.install();
        PhoneCamera.sees(checkerboard());

        RnSchemeModel model = RnSchemeModel.deserialize("{\"pluginid\":\"" + PLUGIN
                + "\",\"moduleid\":\"Doctor\",\"componentname\":\"DoctorHome\",\"type\":\"1\"}");
        ReactUtils.openRnScheme(app, model);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(RnStandardActivity.class, started).setup().get();
    }

    @Test
    public void theRnTonguePhotoCallGetsTheUnqualifiedPhotoUploaded() throws Exception {
        ShadowActivity.IntentForResult opened = askForPhoto("tongue", 1);
        assertEquals(AiTongueActivity.class.getName(), opened.intent.getComponent().getClassName());
        ActivityController<AiTongueActivity> camera = Robolectric.buildActivity(AiTongueActivity.class, opened.intent).setup();
        camera.get().findViewById(R.id.tv_iknown).performClick();

        ShadowActivity.IntentForResult photo = takePhoto(camera);
        ShowAiTongueData result = Robolectric.buildActivity(ShowAiTongueData.class, photo.intent).setup().get();
        assertNotNull(((ImageView) result.findViewById(R.id.iv_result_tongue)).getDrawable());
        // the detector's cascade finds no tongue in the picture
        assertEquals(app.getString(R.string.tongue_photo_wrong), text(result, R.id.tv_tips_left));
        assertEquals(app.getString(R.string.tongue_continue_upload), text(result, R.id.tv_tips_right));
        result.findViewById(R.id.tv_tips_right).performClick();
        handBack(camera.get(), photo, result);
        handBack(page, opened, camera.get());

        String file = photo.intent.getStringExtra("FILEPATH");
        assertTrue(new File(file).isFile());
        assertEquals(SchemeStatus.TAKEPHOE_UNQUALIFIED, ((Integer) answer[0]).intValue());
        assertEquals("file://" + file, ((WritableMap) answer[1]).getString("imageURI"));
    }

    @Test
    public void theRnSkinPhotoCallGetsTheSubmittedPhoto() throws Exception {
        ShadowActivity.IntentForResult opened = askForPhoto("skindetection", 2);
        assertEquals(AiSkinDetectionActivity.class.getName(), opened.intent.getComponent().getClassName());
        // the screen reads its settings from the scheme's content
        String scheme = opened.intent.getStringExtra("AiTongueActivity");
        JSONObject content = new JSONObject(Uri.parse(scheme).getQueryParameter("content"));
        assertEquals("other", content.getString("type"));
        ActivityController<AiSkinDetectionActivity> camera = Robolectric.buildActivity(AiSkinDetectionActivity.class, opened.intent).setup();

        ShadowActivity.IntentForResult photo = takePhoto(camera);
        ShowAiTongueData result = Robolectric.buildActivity(ShowAiTongueData.class, photo.intent).setup().get();
        // the picture is sharp and of a middle brightness: the photo passes
        assertEquals(app.getString(R.string.tongue_photo_correct), text(result, R.id.tv_tips_left));
        assertEquals(app.getString(R.string.tongue_submmit_query), text(result, R.id.tv_right));
        result.findViewById(R.id.tv_right).performClick();
        handBack(camera.get(), photo, result);
        handBack(page, opened, camera.get());

        String file = photo.intent.getStringExtra("FILEPATH");
        assertEquals(SchemeStatus.TAKEPHOE_OK, ((Integer) answer[0]).intValue());
        assertEquals("file://" + file, ((WritableMap) answer[1]).getString("imageURI"));
    }

    @Test
    public void cancellingTheTonguePhotoHandsNothingBack() throws Exception {
        ShadowActivity.IntentForResult opened = askForPhoto("tongue", 1);

        Shadows.shadowOf(page).callOnActivityResult(opened.requestCode, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        assertFalse(page.isFinishing());
        assertNull(answer);
    }

    /** The page's JavaScript asks for a photo; the camera screen opens for a result. */
    private ShadowActivity.IntentForResult askForPhoto(String function, int photoType) {
        ReactRootView rootView = findRootView(page.getWindow().getDecorView());
        assertNotNull(rootView);
        CatalystInstanceImpl instance = (CatalystInstanceImpl) rootView.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
        WritableNativeMap params = new WritableNativeMap();
        params.putString("functionType", function);
        params.putInt("photoType", photoType);
        instance.callNativeMethod("JKNViewControllerManager", "RNOpenTonguePhotoFromPageTag", params,
                new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        answer = args;
                    }
                });
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(1280, opened.requestCode);
        return opened;
    }

    /**
     * The camera previews (its frames reach the detector on the camera view's thread), the user
     * taps the shutter and the photo's screen covers the camera, which stops.
     */
    private static ShadowActivity.IntentForResult takePhoto(ActivityController<? extends Activity> camera) throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        camera.get().findViewById(R.id.iv_takephotos).performClick();
        ShadowActivity.IntentForResult photo = Shadows.shadowOf(camera.get()).getNextStartedActivityForResult();
        assertNotNull(photo);
        camera.pause();
        return photo;
    }

    /** The finished screen's result goes to the screen that asked for it. */
    private static void handBack(Activity asker, ShadowActivity.IntentForResult asked, Activity finished) {
        assertTrue(finished.isFinishing());
        Shadows.shadowOf(asker).callOnActivityResult(asked.requestCode,
                Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Black and white squares filling a 4:3 frame: sharp, of a middle brightness. */
    private static Bitmap checkerboard() {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                bitmap.setPixel(x, y, (x / 20 + y / 20) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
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
