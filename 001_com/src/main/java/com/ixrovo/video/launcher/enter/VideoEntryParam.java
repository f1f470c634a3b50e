/*
 * Contract that each page's launch parameters follow: a parameter map plus intent flags.
 */
package com.ixrovo.video.launcher.enter;

import android.content.Context;

import java.util.Map;

public interface VideoEntryParam {

    Map<String, Object> toMapParam();

    int toFlags(Context context);
}
