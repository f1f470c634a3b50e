package com.ixrovo.hm.sdk.android.listener;

/**
 * Callback of a file download of the SDK (see entity.DownloadTask).
 */
public interface OnDownloadListener extends OnAbstractListener {
}
