package com.pingan.anydoor.route;

import android.content.Context;

/**
 * The SDK's module bus: "anydoorsdk://anydoor/<module>/<function>?param=..." calls.
 */
public interface IRoute {
    boolean postEvent(String url, Context context, IModuleCallback callback);
}
