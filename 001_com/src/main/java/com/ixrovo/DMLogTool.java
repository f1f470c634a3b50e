package com.ixrovo;

/**
 * Switch of the plugins' log tool, set at home launch from the "PluginSwitch" config.
 */
public class DMLogTool {

    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        DMLogTool.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
