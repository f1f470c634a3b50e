package com.ixrovo.reactnative.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/**
 * Tab 1 of MainActivityHealth when the config "headline.tab.entry" names a React Native page:
 * tapping the tab shows a ReactNativeFragment that runs the page's component from the plugin's
 * installed bundle on the React Native host.
 */
@RunWith(RobolectricTestRunner.class)
public class RnHeadlineTabTest {
    private static final String PLUGIN = "RN_PAPD_Headline";
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        ConfigEntity config = new ConfigEntity();
        config.configKey = "headline.tab.entry";
        config.content = "{\"pluginid\":\"" + PLUGIN + "\",\"moduleid\":\"Headline\","
                + "\"componentname\":\"HeadlineHome\",\"type\":\"1\",\"enable\":\"1\"}";
        EnvWrapper.putConfig(config);
        // what the plugin download records for an installed bundle
        File dir = new File(app.getFilesDir(), "plugin/" + PLUGIN + "/3/");
        assertTrue(dir.mkdirs());
        FileWriter bundle = new FileWriter(new File(dir, "Headline.jsbundle"));
        bundle.write("__d(function(){});");
        bundle.close();
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_file_path", dir.getAbsolutePath() + "/");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_version", "3");
        SharedPreferenceUtil.putString(app, PLUGIN, "local_biz_version", "3");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_plugin_unpacking", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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

    @Test
    public void tab1ShowsTheReactNativePageOfTheConfig() throws Exception {
        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        idleFor(1000);

        activity.findViewById(R.id.tv_tab1).performClick();
        idleFor(500);
        assertEquals(1, activity.getCurrentTabIndex());
        ReactNativeFragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReactNativeFragment) {
                tab = (ReactNativeFragment) f;
            }
        }
        assertNotNull(tab);
        ReactRootView rootView = findRootView(tab.getView());
        assertNotNull(rootView);
        assertEquals("HeadlineHome", rootView.getJSModuleName());
        CatalystInstanceImpl instance = (CatalystInstanceImpl) rootView.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
        assertTrue(instance.getLoadedScripts().get(0).endsWith(PLUGIN + "/3/Headline.jsbundle"));
        assertEquals("runApplication", instance.getJSCalls().get(0).method);
    }
}
