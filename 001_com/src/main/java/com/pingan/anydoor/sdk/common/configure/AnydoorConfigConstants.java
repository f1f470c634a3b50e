package com.pingan.anydoor.sdk.common.configure;

import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

/**
 * Names the SDK reports its analytics under.
 */
public class AnydoorConfigConstants {

    /**
     * The bar's kind for the "Category" field: the H5 bar or the native bar.
     */
    public static String getClassTypeStr() {
        return ViewConfig.getInstance().isH5View ? "H5" : "Native";
    }
}
