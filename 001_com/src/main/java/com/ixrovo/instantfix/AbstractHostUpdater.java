/*
 * Callbacks a host implements to receive a patch file path with its hash and description, or a new
 * host version id.
 */
package com.ixrovo.instantfix;

import android.content.Context;

public interface AbstractHostUpdater {

    void updateInstantPatch(Context context, String patchPath, String hashValue, String updateDescription);

    void updateHostVersion(Context context, long newVersionId);
}
