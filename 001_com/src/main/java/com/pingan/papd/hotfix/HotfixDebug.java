/*
 * Describes the applied hot-fix patch for debugging: a fixed text when none is applied, else the
 * patch's toString followed by a CRLF.
 */
package com.pingan.papd.hotfix;

import com.ixrovo.instantfix.InstantLoaderManager;
import com.ixrovo.instantfix.InstantPatchInfo;

public class HotfixDebug {
  public static String getLocalPatchInfo() {
    InstantPatchInfo patch = InstantLoaderManager.getAppliedPatch();
    if (patch == null) {
      return "Local Patch: null";
    }

    StringBuilder sb = new StringBuilder();
    sb.append(patch.toString()).append("\r\n");

    return sb.toString();
  }
}
