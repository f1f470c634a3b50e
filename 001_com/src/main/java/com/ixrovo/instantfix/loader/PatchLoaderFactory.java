package com.ixrovo.instantfix.loader;

import android.content.Context;

import com.ixrovo.instantfix.InstantLogger;
import com.ixrovo.instantfix.InstantPatchInfo;

/**
 * The loader of a patch by its type: jar patches (type 1) are loaded as code; the other types
 * (aar 2, res 3) have no loader.
 */
public class PatchLoaderFactory {

    public static final int PATCH_TYPE_JAR = 1;

    public static IPatchLoad createPatchLoader(Context context, InstantPatchInfo patchInfo) {
        if (patchInfo == null || patchInfo.getPatchFile() == null) {
            return null;
        }
        if (patchInfo.getPatchType() == PATCH_TYPE_JAR) {
            return new JarPatchLoader(context, patchInfo);
        }
        InstantLogger.warn("Instant_Patch", "No loader for patch type " + patchInfo.getPatchType());
        return null;
    }
}
