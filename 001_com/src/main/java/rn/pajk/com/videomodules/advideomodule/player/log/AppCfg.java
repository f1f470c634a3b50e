/*
 * Holds static settings that the storage helpers read: the log folder name and the Android
 * Context. Only these two have getters here.
 */
package rn.pajk.com.videomodules.advideomodule.player.log;

import android.content.Context;

class AppCfg {

    private static String packageName = "com.example.app";
    /**
     * app下的目录名 例如:PersonalDoc
     */
    private static String dirName = "PersonalDoc";
    /**
     * 缓存大小
     */
    private static String maxCacheSize = "5000000";

    private static Context context;


    public static String getDirName() {
        return dirName;
    }

    public static Context getContext() {
        return context;
    }

}
