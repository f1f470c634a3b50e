/*
 * Supplies the parameter map and launch flags BaseHandler needs to open a plugin page.
 */
package com.pingan.papd.media.video.interfaces;

import android.content.Context;

import java.util.Map;

public interface EntryParam {
    Map<String, Object> toMapParam();

    int toFlags(Context context);
}
