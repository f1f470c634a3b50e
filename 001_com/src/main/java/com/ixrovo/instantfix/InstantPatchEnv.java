/*
 * Package-wide holder for the host context, version, id and patch folder, filled by
 * InstantLoaderManager and read when patches are checked.
 */
package com.ixrovo.instantfix;

import android.content.Context;

import java.io.File;

public class InstantPatchEnv {
    static Context hostContext;

    static long hostVersion;

    static long hostId;

    static File patchFolder;

    public static File getPatchFolder() {
        return patchFolder;
    }
}
