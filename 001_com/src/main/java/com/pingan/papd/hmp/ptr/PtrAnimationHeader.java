package com.pingan.papd.hmp.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * Header of the medical home's pull-to-refresh: the pull arrow, the refresh state and the time of
 * the last update (kept under the key set with setLastUpdateTimeKey).
 */
public class PtrAnimationHeader extends PtrClassicDefaultHeader {

    public PtrAnimationHeader(Context context) {
        super(context);
    }

    public PtrAnimationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
