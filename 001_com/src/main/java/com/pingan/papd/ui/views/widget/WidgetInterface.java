package com.pingan.papd.ui.views.widget;

import android.content.Context;

/**
 * A module of the jigsaw home page: the page asks each module in turn to load its data.
 */
public interface WidgetInterface {

    void startLoading(Context context);
}
