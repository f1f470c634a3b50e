/*
 * Listener for an update request that forwards the received content to DLPluginManagement with an
 * empty plugin id list, and only logs on error.
 */
package com.ixrovo.plugin;

import android.content.Context;

import com.ixrovo.plugin.update.DLPluginManagement;
import com.ixrovo.plugin.update.JKPluginUpdate;

import java.util.ArrayList;

final class UpdateRequestCallback implements JKPluginUpdate.IOnRequestListener {
    /**
     * Must be set by the caller before the request completes; onSuccess passes it on as is.
     */
    Context context;

    @Override
    public void onSuccess(String content) {
        NotProInfo.log(content);
        DLPluginManagement.getInstance().updateParamsRequest(context, new ArrayList<String>(), content);
    }

    @Override
    public void onError(String message) {
        NotProInfo.log("plugin update information is error, will load the old version plugin");
    }
}
