package com.squareup.okhttp;

/**
 * A web view whose page loads wait until the local H5 patch files are mapped
 * (CheckVersionUtil.initWebviewResourceMap).
 */
public interface CordovaResourceSyncInterface {

    /**
     * Blocks the caller until the local resources are mapped, at most timeoutMS.
     */
    void waitResourceCached(long timeoutMS);

    void setResourceCached(Boolean resourceCached);
}
