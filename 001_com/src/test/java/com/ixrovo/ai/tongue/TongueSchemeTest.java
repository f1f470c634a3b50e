package com.ixrovo.ai.tongue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.ui.RnStandardActivity;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;

/**
 * The AI skin detection as an RN page asks for it: the page calls JKNViewControllerManager's
 * RNOpenTonguePhotoFromPageTag, which fires pajk://global_h5_takephoto; the app's scheme router
 * hands it to the tongue module, which opens the skin detection camera screen for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class TongueSchemeTest {
    private static final String PLUGIN = "RN_PAPD_Medical_Doctor";
    private Application app;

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
    }

    @Test
    public void theRnPhotoCallOpensTheSkinDetectionScreen() throws Exception {
        RnSchemeModel model = RnSchemeModel.deserialize("{\"pluginid\":\"" + PLUGIN
                + "\",\"moduleid\":\"Doctor\",\"componentname\":\"DoctorHome\",\"type\":\"1\"}");
        ReactUtils.openRnScheme(app, model);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        RnStandardActivity page = Robolectric.buildActivity(RnStandardActivity.class, started).setup().get();
        ReactRootView rootView = findRootView(page.getWindow().getDecorView());
        assertNotNull(rootView);
        CatalystInstanceImpl instance = (CatalystInstanceImpl) rootView.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();

        WritableNativeMap params = new WritableNativeMap();
        params.putString("functionType", "skindetection");
        params.putInt("photoType", 2);
        instance.callNativeMethod("JKNViewControllerManager", "RNOpenTonguePhotoFromPageTag", params,
                new Callback() {
                    @Override
                    public void invoke(Object... args) {
                    }
                });

        ShadowActivity.IntentForResult opened = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(AiSkinDetectionActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1280, opened.requestCode);
        // the screen reads its settings from the scheme's content
        String scheme = opened.intent.getStringExtra("AiTongueActivity");
        JSONObject content = new JSONObject(Uri.parse(scheme).getQueryParameter("content"));
        assertEquals("skindetection", content.getString("function"));
        assertEquals("other", content.getString("type"));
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
