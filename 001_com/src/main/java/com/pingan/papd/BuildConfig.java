package com.pingan.papd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's build constants; configMap holds them by name for the React Native pages, which read
 * the app's environment from it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pingan.papd";
    public static final String BUILD_TYPE = "release";
    /** the environment type of the build (4: production), as the RN config module reports it */
    public static final String ENV_TYPE = "4";

    public static final Map<String, String> configMap;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("APPLICATION_ID", APPLICATION_ID);
        map.put("BUILD_TYPE", BUILD_TYPE);
        map.put("DEBUG", String.valueOf(DEBUG));
        map.put("ENV_TYPE", ENV_TYPE);
        configMap = Collections.unmodifiableMap(map);
    }
}
