/*
 * Holds one shared configuration: create() makes a JCConfigImpl on first call and returns it
 * afterward, until destory() clears it and the next create() builds a new one.
 */
package com.zenrimex.cloud;

public abstract class JCConfig {
    static final String TAG = "JCConfig";
    private static JCConfig sConfig;
    public Call call;

    public interface Call {
        boolean setVideoArs(boolean ars);
        boolean getVideoArs();
        boolean setVideoSmoothMode(boolean smooth);
        boolean getVideoSmoothMode();
    }

    public static JCConfig create() {
        if (sConfig != null) {
            return sConfig;
        }
        sConfig = new JCConfigImpl();
        return sConfig;
    }

    public static void destory() {
        sConfig = null;
    }

}
