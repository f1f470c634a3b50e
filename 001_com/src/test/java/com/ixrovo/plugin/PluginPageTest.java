package com.ixrovo.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.ixrovo.plugin.ui.ProgressActivity;
import com.ixrovo.support.util.MD5Util;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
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
 * checked and loaded, and its QuickInquiryActivity runs inside the host's proxy activity.
 * (question_v3.apk in the test resources is the plugin's manifest packed by aapt.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginPageTest {
    private static final String PLUGIN_ID = "Android_PAPD_question_v3";
    private static final String PAGE = "com.pingan.plugin.question_v3.QuickInquiryActivity";

    private Application app;
    private File pluginFile;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "plugin/" + PLUGIN_ID + "/1/");
        assertTrue(dir.mkdirs());
        pluginFile = new File(dir, "question_v3.zip");
        InputStream in = getClass().getResourceAsStream("/com/pingan/plugin/question_v3/question_v3.apk");
        FileOutputStream out = new FileOutputStream(pluginFile);
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
    }

    /** The record of a preset plugin package, with the salted checksum the plugin server gives. */
    private void recordPlugin(String md5) {
        SharedPreferences record = app.getSharedPreferences("apk-" + PLUGIN_ID, 0);
        record.edit()
                .putString("local_biz_file_path_apk", pluginFile.getParent() + "/")
                .putString("local_biz_file_name_apk", pluginFile.getName())
                .putString("local_biz_file_md5_apk", md5)
                .commit();
    }

    @Test
    public void pluginPageRunsInTheHostProxy() {
        recordPlugin(MD5Util.md5StringWithCase(MD5Util.md5OfFilePath(pluginFile.getAbsolutePath(), false) + "gnehsiyoahnagnip", false));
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
    public void pluginWithAWrongChecksumIsNotLoaded() {
        recordPlugin("0123456789abcdef0123456789abcdef");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        JKPluginManagement.startPluginPageForResult(caller, PLUGIN_ID, PAGE, new HashMap<String, String>(), 7);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PLUGIN_ID, started.getStringExtra("plugin_id"));
    }
}
