/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package com.ixrovo.healthmodulebridge.ExposureInterface;

public interface AutoExposureListener {
    void event();
}
