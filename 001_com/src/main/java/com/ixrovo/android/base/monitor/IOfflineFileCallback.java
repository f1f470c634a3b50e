/*
 * Called to send a stored offline file, reporting success as a boolean.
 */
package com.ixrovo.android.base.monitor;

import java.io.File;

public interface IOfflineFileCallback {
    public abstract boolean doSendFileByAction(final File srcFile, int action);
}
