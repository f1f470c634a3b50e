/*
 * Carries a loaded plugin package, a success flag that defaults to true, and a failure code and
 * description.
 */
package com.ixrovo.plugin.update;

import com.ryg.dynamicload.internal.DLPluginPackage;

public class LoadPluginResult {
    public DLPluginPackage dlPluginPackage = null;
    public boolean isSuccess = true;
    public int failReasion = 0;
    public String failtReasonDes = null;
}
