/*
 * Holds a process-wide on/off flag in a static field, false until setEnabled is called.
 */
package com.pingan.papd.health.other;

public class GlideSwitchManger {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        GlideSwitchManger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
