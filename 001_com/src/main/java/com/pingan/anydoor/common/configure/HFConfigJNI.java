/*
 * Loads a native library when the class initializes and exposes six static native string getters,
 * four of which take a seed.
 */
package com.pingan.anydoor.common.configure;

import android.util.Log;

public class HFConfigJNI {
    static {
        try {
            System.loadLibrary("cofigjni");
        } catch (Throwable t) {
            // A load failure is only logged, so the class still initializes and a later native
            // call would throw UnsatisfiedLinkError.
            Log.i("HFConfigJNI", "加载configjni出错:" + t.toString());
        }
    }

    /******请勿修改native类方法，否则jni会出问题******/

    public native static String getVerifySignSRAPrikey(String seed);

    public native static String getPcenterSRAPubKey(String seed);

    public native static String getPcenterSRAPrikey(String seed);

    public native static String getTalkingDataAppId(String seed);

    public native static String getYZTKey();

    public native static String getGateWayKey();

}
