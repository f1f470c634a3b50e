package com.pingan.papd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixrovo.pedometer.coremodule.stepcore.RemoteStepService;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.papd.health.reactnative.bridgeImpl.health.RNHealthBridgeImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import rn.pajk.com.healthmodules.bridge.RnHealthBridgeManager;

/**
 * The modules that the app starts when its process starts: the React Native health bridge, step
 * counting, and the AnyDoor SDK's host answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PriDocApplicationInitTest {

    @Test
    public void processStartSetsTheHealthBridgeAndStartsStepCounting() {
        assertTrue(RnHealthBridgeManager.getBridge() instanceof RNHealthBridgeImpl);

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(RemoteStepService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anyDoorGetsTheHostLoginAnswersWhenItsProxyIsOn() {
        PriDocApplication app = PriDocApplication.getInstance();
        assertNull(ADLoginManager.getInstance().hostLoginListener);
        SharedPreferenceUtil.putBoolean(app, "others", "enable_rym_proxy", true);

        app.initAnyDoor();

        assertNotNull(ADLoginManager.getInstance().hostLoginListener);
        assertEquals(1, ADLoginManager.getInstance().hostAPPLoginSatusListener.getHostAPPLoginStatus());
    }
}
