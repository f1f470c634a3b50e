package com.ixrovo.instantfix.loader;

/**
 * Loads one patch file into the running app and takes it out again.
 */
public interface IPatchLoad {

    /** Loads the patch; false where it could not be loaded. */
    boolean load();

    /** Takes the loaded patch out; false where it could not be taken out. */
    boolean unload();
}
