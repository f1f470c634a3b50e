package com.pingan.plugin.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.ui.RnStandardActivity;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.PriDocApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The medical RN modules that the app's start binds (RNMedicalManager.init): a page of a medical
 * plugin asks the consult kit's config and props modules, and the app's implementations answer
 * with the app's own package and build values.
 */
@RunWith(RobolectricTestRunner.class)
public class RNMedicalManagerTest {
    private static final String PLUGIN = "RN_PAPD_Medical_Doctor";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // what the plugin download records for an installed bundle
        File dir = new File(app.getFilesDir(), "plugin/" + PLUGIN + "/2/");
        assertTrue(dir.mkdirs());
        FileWriter bundle = new FileWriter(new File(dir, "Doctor.jsbundle"));
        bundle.write("__d(function(){});");
        bundle.close();
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_file_path", dir.getAbsolutePath() + "/");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_version", "2");
        SharedPreferenceUtil.putString(app, PLUGIN, "local_biz_version", "1");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_plugin_unpacking", "0");
    }

    @Test
    public void theConfigAndPropsModulesOfAMedicalPageAnswerWithTheAppsValues() throws Exception {
        assertTrue(app instanceof PriDocApplication);
        RnSchemeModel model = RnSchemeModel.deserialize("{\"pluginid\":\"" + PLUGIN
                + "\",\"moduleid\":\"Doctor\",\"componentname\":\"DoctorHome\",\"type\":\"1\"}");
        ReactUtils.openRnScheme(app, model);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        RnStandardActivity page = Robolectric.buildActivity(RnStandardActivity.class, started).setup().get();
        ReactRootView rootView = findRootView(page.getWindow().getDecorView());
        assertNotNull(rootView);
        CatalystInstanceImpl instance = (CatalystInstanceImpl) rootView.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();

        final List<Object> answers = new ArrayList<>();
        Callback resolve = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args[0]);
            }
        };
        instance.callNativeMethod("JKNConfigManager", "appInfo", new PromiseImpl(resolve, resolve));
        ReadableMap appInfo = (ReadableMap) answers.get(0);
        assertEquals(app.getPackageName(), appInfo.getString("appPackageId"));
        assertEquals("1", appInfo.getString("appId"));

        instance.callNativeMethod("JKNPropsManager", "getEnvProp", "APPLICATION_ID", new PromiseImpl(resolve, resolve));
        assertEquals("com.pingan.papd", answers.get(1));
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
