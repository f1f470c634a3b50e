package com.pingan.anydoor.route;

/**
 * Answer of a module route call: success flag and a message or JSON result.
 */
public interface IModuleCallback {
    void callback(boolean success, String result);
}
