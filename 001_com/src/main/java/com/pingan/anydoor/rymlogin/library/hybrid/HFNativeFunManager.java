package com.pingan.anydoor.rymlogin.library.hybrid;

/**
 * The login SDK registers its bridge classes with the SDK's one prompt bridge.
 */
public class HFNativeFunManager {

    public static void initNativeFun(Class<?> bridge) {
        com.pingan.anydoor.library.hybrid.HFNativeFunManager.initNativeFun(bridge);
    }

    public static boolean isEmptyMethodHashMap() {
        return com.pingan.anydoor.library.hybrid.HFNativeFunManager.isEmptyMethodHashMap();
    }
}
