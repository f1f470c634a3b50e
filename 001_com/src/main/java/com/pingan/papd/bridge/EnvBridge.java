package com.pingan.papd.bridge;

import com.ixrovo.pajkenvirenment.bridge.IEnvBridge;
import com.pingan.papd.PriDocApplication;

/**
 * Hands the environment option the user picked (the app's environment setting, 0 online) to the
 * modules that read it through BridgeManager.
 */
public class EnvBridge implements IEnvBridge {
    private static EnvBridge instance;

    private EnvBridge() {
    }

    public static EnvBridge getInstance() {
        if (instance == null) {
            instance = new EnvBridge();
        }
        return instance;
    }

    @Override
    public int getEnvOptIndex() {
        return PriDocApplication.getInstance().getEnvironment();
    }
}
