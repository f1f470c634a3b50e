package com.ixrovo.instantfix.loader;

import android.content.Context;

import com.ixrovo.instantfix.InstantLogger;
import com.ixrovo.instantfix.InstantPatchInfo;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Loads a jar patch with its own class loader over the app's (its optimized dex in the app's
 * "instant_patch_odex" folder); unloading drops the loader.
 */
class JarPatchLoader implements IPatchLoad {

    private final Context context;
    private final InstantPatchInfo patchInfo;
    private ClassLoader patchClassLoader;

    JarPatchLoader(Context context, InstantPatchInfo patchInfo) {
        this.context = context;
        this.patchInfo = patchInfo;
    }

    @Override
    public boolean load() {
        File patchFile = patchInfo.getPatchFile();
        if (patchFile == null || !patchFile.canRead()) {
            InstantLogger.error("Instant_Patch", "The patch file can not be read");
            return false;
        }
        File odexDir = context.getDir("instant_patch_odex", Context.MODE_PRIVATE);
        patchClassLoader = new DexClassLoader(patchFile.getAbsolutePath(), odexDir.getAbsolutePath(),
                null, context.getClassLoader());
        return true;
    }

    @Override
    public boolean unload() {
        patchClassLoader = null;
        return true;
    }

    ClassLoader getPatchClassLoader() {
        return patchClassLoader;
    }
}
