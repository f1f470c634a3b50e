/*
 * Bare View subclass with only the two-argument constructor, so it is meant to be created from
 * layout XML.
 */
package com.pingan.papd.mpd.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class PatientIconView extends View {
    public PatientIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
