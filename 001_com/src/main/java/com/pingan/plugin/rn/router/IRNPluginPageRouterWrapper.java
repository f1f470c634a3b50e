package com.pingan.plugin.rn.router;

import android.content.Context;

/**
 * Opens one page of a medical RN plugin.
 */
public interface IRNPluginPageRouterWrapper {
    boolean openPage(Context context, String componentName, String params);
}
