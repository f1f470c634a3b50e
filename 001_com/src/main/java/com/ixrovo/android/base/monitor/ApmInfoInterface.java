/*
 * Supplies the agent with identity values: user id, app id, version code and getDtk.
 */
package com.ixrovo.android.base.monitor;

public interface ApmInfoInterface {
    public abstract long getUserId();
    public abstract String getDtk();
    public abstract String getAppId();
    public abstract long getVersionCode();
}
