/*
 * Holds a shared default typeface constant for the player package.
 */
package com.pingan.papd.health.liveshow.player;

import android.graphics.Typeface;

public class VP {
    public static final Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
}
