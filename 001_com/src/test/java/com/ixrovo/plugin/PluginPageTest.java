package com.ixrovo.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ixrovo.plugin.ui.ProgressActivity;
import com.ixrovo.plugin.update.DLPluginManagement;
import com.pingan.plugin.question_v3.QuickInquiryActivity;
import com.pingan.plugin.question_v3.R;
import com.ryg.dynamicload.DLProxyActivity;
import com.ryg.dynamicload.internal.DLPluginDelegate;
import com.ryg.dynamicload.internal.DLPluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question_v3 plugin page opened through JKPluginManagement: the installed plugin package is
 * checked and loaded, and its QuickInquiryActivity runs inside the host's proxy activity. The
 * package is the one the app holds in its assets (plugin.profile, question_v3.apk).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginPageTest {
    private static final String PLUGIN_ID = "Android_PAPD_question_v3";
    private static final String PAGE = "com.pingan.plugin.question_v3.QuickInquiryActivity";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // what the app's start does (PluginManagerUntil.initDynamicApkPlugin): the plugin folder; the
        // preset plugins are read from the app's plugin.profile when a page first asks for one
        DLPluginManagement.getInstance().initPluginPath(app, app.getExternalFilesDir("plugin").getAbsolutePath(), "http://127.0.0.1/1");
    }

    @Test
    public void pluginPageRunsInTheHostProxy() {
        final List<Map<String, Object>> requests = new ArrayList<>();
        DLPluginManager.getInstance(app).setDelegate(new DLPluginDelegate() {
            @Override
            public void postData(Map<String, Object> data) {
                requests.add(data);
            }
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        JKPluginManagement.startPluginPageForResult(caller, PLUGIN_ID, PAGE, new HashMap<String, String>(), 7);

        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(DLProxyActivity.class.getName(), started.getComponent().getClassName());
        DLProxyActivity proxy = Robolectric.buildActivity(DLProxyActivity.class, started).setup().get();
        assertTrue(proxy.getRemoteActivity() instanceof QuickInquiryActivity);
        assertFalse(proxy.isFinishing());
        assertEquals("快速问诊", ((TextView) proxy.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(proxy.findViewById(R.id.quick_button_bottom));
        // the page asks the host for its doctor and hot-word labels
        assertEquals(1, requests.size());
        assertEquals(2, ((List) requests.get(0).get("__group")).size());
    }

    @Test
    public void pluginWithAWrongChecksumIsNotLoaded() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JKPluginManagement.startPluginPageForResult(caller, PLUGIN_ID, PAGE, new HashMap<String, String>(), 7);
        assertEquals(DLProxyActivity.class.getName(), shadowOf(caller).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the installed copy of the preset package is damaged
        File installed = new File(app.getExternalFilesDir("plugin"), PLUGIN_ID + "/1/question_v3.zip");
        FileOutputStream out = new FileOutputStream(installed, true);
        out.write(0);
        out.close();

        JKPluginManagement.startPluginPageForResult(caller, PLUGIN_ID, PAGE, new HashMap<String, String>(), 7);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PLUGIN_ID, started.getStringExtra("plugin_id"));
    }

    @Test
    public void waitingScreenOpensThePluginOfItsNewestRequest() {
        Intent first = new Intent(app, ProgressActivity.class);
        first.putExtra("plugin_id", "Android_PAPD_other");
        first.putExtra("activityName", "com.pingan.plugin.other.MainActivity");
        first.putExtra("intent_params", new HashMap<String, String>());
        first.putExtra("intent_params_object", false);
        first.putExtra("plugin_type", "APK");
        ActivityController<ProgressActivity> screen = Robolectric.buildActivity(ProgressActivity.class, first).setup();
        // the waiting screen is asked again, now for the question_v3 page
        Intent again = new Intent(first);
        again.putExtra("plugin_id", PLUGIN_ID);
        again.putExtra("activityName", PAGE);
        screen.newIntent(again);

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("apk-downloadPluginstatus").putExtra("result", "success"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DLProxyActivity.class.getName(), started.getComponent().getClassName());
        DLProxyActivity proxy = Robolectric.buildActivity(DLProxyActivity.class, started).setup().get();
        assertTrue(proxy.getRemoteActivity() instanceof QuickInquiryActivity);
        assertTrue(screen.get().isFinishing());
    }
}
