/*
 * Base for scheme handlers: it holds the Context given at construction and declares handleScheme.
 * Each subclass implements handleScheme to parse its params and page source, launch its activity,
 * and report a HandleResult.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

abstract class SchemeHandler {

    private Context context;

    public SchemeHandler(Context context) {
        this.context = context;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    @NonNull
    public abstract HandleResult handleScheme(@Nullable JSONObject params, String pageSource);

    /**
     * isConsume says whether the scheme was handled and rnTag names the action. As an inner class
     * it needs an enclosing handler, so subclasses create it inside handleScheme.
     */
    class HandleResult {
        boolean isConsume;
        String rnTag;

        public HandleResult(boolean isConsume, String rnTag) {
            this.isConsume = isConsume;
            this.rnTag = rnTag;
        }
    }
}
