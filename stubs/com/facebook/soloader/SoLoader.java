/* Stand-in for SoLoader (com.facebook.soloader), the native library loader of React Native: there is no native code here, so it keeps only the state that init sets. (The served soloader aar needs an installed APK's native library folder.) */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static volatile boolean sInitialized;
    private static volatile boolean sDebug;

    public static void init(Context context, boolean isDebug) {
        sDebug = isDebug;
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
