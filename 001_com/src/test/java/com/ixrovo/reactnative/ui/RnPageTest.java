package com.ixrovo.reactnative.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.base.ReactEnvManager;
import com.ixrovo.reactnative.base.ReactModulesPackage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNTopControllerModule;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.utils.ReactUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A React Native page opened from its scheme: the bundle of the plugin that the app holds in its
 * assets is loaded into a host, the component is run in the page, and a native module of the
 * consult kit answers a call from JavaScript.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RnPageTest {
    private static final String PLUGIN = "RN_PAPD_Medical_Doctor";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // what the app's start does (JKNKitManager.init registers this module among the kit's)
        ReactModulesPackage.registerNativeModuleClasses(JKNTopControllerModule.class);
        ReactEnvManager.getInstance().init(app);
    }

    @Test
    public void pageRunsItsComponentAndAModuleAnswers() throws Exception {
        RnSchemeModel model = RnSchemeModel.deserialize("{\"pluginid\":\"" + PLUGIN
                + "\",\"moduleid\":\"Doctors\",\"componentname\":\"DoctorHome\",\"type\":\"1\"}");
        ReactUtils.openRnScheme(app, model);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(RnStandardActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<RnStandardActivity> controller = Robolectric.buildActivity(RnStandardActivity.class, started).setup();
        RnStandardActivity page = controller.get();
        assertTrue(!page.isFinishing());

        ReactRootView rootView = findRootView(page.getWindow().getDecorView());
        assertNotNull(rootView);
        assertEquals("DoctorHome", rootView.getJSModuleName());
        ReactContext reactContext = rootView.getReactInstanceManager().getCurrentReactContext();
        CatalystInstanceImpl instance = (CatalystInstanceImpl) reactContext.getCatalystInstance();
        // the plugin's bundle of the app's assets, on top of the common bundle
        assertEquals("assets://common-rn/common.android.jsbundle", instance.getLoadedScripts().get(0));
        assertEquals("assets://" + PLUGIN + "/Doctors.jsbundle", instance.getLoadedScripts().get(1));
        assertEquals("runApplication", instance.getJSCalls().get(0).method);

        final List<Object> answers = new ArrayList<>();
        Callback resolve = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args[0]);
            }
        };
        instance.callNativeMethod("JKNTopControllerModule", "isTopControllerInNavigationController",
                page.getPageTag(), new PromiseImpl(resolve, resolve));
        instance.callNativeMethod("JKNTopControllerModule", "isTopControllerInNavigationController",
                "another page", new PromiseImpl(resolve, resolve));
        assertEquals(true, answers.get(0));
        assertEquals(false, answers.get(1));

        // once the page is paused it is no longer the top one
        controller.pause();
        instance.callNativeMethod("JKNTopControllerModule", "isTopControllerInNavigationController",
                page.getPageTag(), new PromiseImpl(resolve, resolve));
        assertEquals(false, answers.get(2));
    }

    @Test
    public void pluginHostLivesAsLongAsItsLastPage() throws Exception {
        RnSchemeModel model = RnSchemeModel.deserialize("{\"pluginid\":\"" + PLUGIN
                + "\",\"moduleid\":\"Doctors\",\"componentname\":\"DoctorHome\",\"type\":\"1\"}");
        Intent intent = ReactUtils.buildSchemeIntent(app, model);
        ActivityController<RnStandardActivity> first = Robolectric.buildActivity(RnStandardActivity.class, intent).setup();
        ActivityController<RnStandardActivity> second = Robolectric.buildActivity(RnStandardActivity.class, intent).setup();
        ReactRootView firstView = findRootView(first.get().getWindow().getDecorView());
        ReactRootView secondView = findRootView(second.get().getWindow().getDecorView());
        // both pages of the plugin run in the one host of the plugin
        assertTrue(firstView.getReactInstanceManager() == secondView.getReactInstanceManager());
        CatalystInstanceImpl instance = (CatalystInstanceImpl) secondView.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();

        first.pause().stop().destroy();
        assertTrue(!instance.isDestroyed());
        second.pause().stop().destroy();
        assertTrue(instance.isDestroyed());
    }

    @Test
    public void pageWithoutItsBundleCloses() {
        Intent intent = new Intent(app, RnStandardActivity.class);
        intent.putExtra("intent_key_plugin_id", "RN_Not_Installed");
        intent.putExtra("intent_key_module_id", "Home");
        intent.putExtra("intent_key_component_name", "Home");
        intent.putExtra("intent_key_params", new Bundle());
        Activity page = Robolectric.buildActivity(RnStandardActivity.class, intent).create().get();
        assertTrue(page.isFinishing());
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
