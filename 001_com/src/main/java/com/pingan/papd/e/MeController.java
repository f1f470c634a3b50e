package com.pingan.papd.e;

import android.content.Context;
import android.os.Handler;

/**
 * The medicine module's loader under the name this caller imports.
 */
public class MeController extends com.pingan.papd.controller.MeController {

    public MeController(Context context, Handler uiHandler) {
        super(context, uiHandler);
    }
}
