package com.ixrovo.pajkenvirenment.bridge;

/**
 * The environment option the user picked (index into the app's environment list).
 */
public interface IEnvBridge extends IModuleBridge {

    int getEnvOptIndex();
}
