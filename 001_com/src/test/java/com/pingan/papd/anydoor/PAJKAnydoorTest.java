package com.pingan.papd.anydoor;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.anydoor.anydoorui.nativeui.CreateAnydoorViewCallbackAdapter;
import com.pingan.papd.bridge.BuildConfigBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The AnyDoor bar as the health tab starts it: init, then createView on the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PAJKAnydoorTest {

    @Test
    public void barIsCreatedOnTheHostActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // the environment bridge that the app's start registers
        if (BridgeManager.getInstance().getEnvProvider() == null) {
            BridgeManager.getInstance().register(BuildConfigBridge.getInstance());
        }
        SharedPreferenceUtil.putBoolean(app, "others", "enable_rym_proxy", true);
        assertEquals(1, PAJKAnydoor.getInstance().getViewStatus(app));
        assertEquals(1, PAJKAnydoor.getInstance().init(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> views = new ArrayList<>();
        PAJKAnydoor.createView(activity, new CreateAnydoorViewCallbackAdapter() {
            @Override
            public void callback(View view) {
                views.add(view);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, views.size());
        assertNotNull(views.get(0));
    }
}
