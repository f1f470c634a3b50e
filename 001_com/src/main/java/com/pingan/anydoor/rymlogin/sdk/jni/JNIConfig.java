package com.pingan.anydoor.rymlogin.sdk.jni;

/**
 * describe:JNI
 */
public class JNIConfig {
    /**
     * get app_id
     *
     * @return app_id
     */
    public static native String getAppId();

    /**
     * get yzt_secret
     */
    public static native String getYZTSecret(String itemID);

    /**
     * get YZTDesseed
     */
    public static native String getYZTDesseed();

    /**
     * get YZTDes3seed
     */
    public static native String getYZTDes3seed();

    /**
     * get app_signature
     *
     * @return app_signature md5
     */
    public static native String getMd5Signature();
}
