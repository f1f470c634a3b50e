package com.pingan.papd.jigsaw;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.health.common.OperationClickManager;

/**
 * Controller of the operation blocks (showcases) of the home and hall screens: a tapped showcase
 * opens the page its operation names.
 */
public class JigSawController {

    /** Opens the page of a tapped showcase. */
    public static void open(Context context, RCShowcase showcase) {
        OperationClickManager.handleShowcaseClick(context, showcase);
    }

    /** Opens the page of a tapped showcase. */
    public static void openShowcase(Context context, RCShowcase showcase) {
        open(context, showcase);
    }
}
