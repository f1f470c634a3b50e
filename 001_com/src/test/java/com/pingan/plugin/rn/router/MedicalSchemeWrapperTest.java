package com.pingan.plugin.rn.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.reactnative.ui.RnStandardActivity;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.health.common.OperationClickManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;

/**
 * A showcase of the health home whose operation is the expert doctors' group: the click goes
 * through MedicalSchemeWrapper to the medical router, which opens the React Native page of the
 * doctors' plugin with the expert hall component.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalSchemeWrapperTest {
    private static final String PLUGIN = "RN_PAPD_Medical_Doctor";

    @Test
    public void expertGroupShowcaseOpensTheExpertHallPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what the plugin download stores and records for an installed bundle
        File dir = new File(app.getExternalFilesDir("plugin"), PLUGIN + "/3/");
        assertTrue(dir.mkdirs());
        FileWriter bundle = new FileWriter(new File(dir, "Doctors.jsbundle"));
        bundle.write("__d(function(){});");
        bundle.close();
        // an unpacked bundle holds its images beside the script
        assertTrue(new File(dir, "drawable-xhdpi").mkdir());
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_file_path", dir.getAbsolutePath() + "/");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_version", "3");
        SharedPreferenceUtil.putString(app, PLUGIN, "local_biz_version", "3");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_plugin_unpacking", "0");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RCShowcase showcase = new RCShowcase();
        showcase.operation = "SERVICE_EXPERT_DOCTORS_GROUP";
        OperationClickManager.handleShowcaseClick(home, showcase);

        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RnStandardActivity.class.getName(), started.getComponent().getClassName());
        RnStandardActivity page = Robolectric.buildActivity(RnStandardActivity.class, started).setup().get();
        ReactRootView rootView = findRootView(page.getWindow().getDecorView());
        assertNotNull(rootView);
        assertEquals("ExpertDoctorsHall", rootView.getJSModuleName());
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
