package com.pingan.papd.ui.views.widget;

import android.content.Context;

/**
 * Implemented by widgets that refresh their business data on demand.
 */
public interface BizWidgetInterface {
    
    /**
     * Updates business data.
     * @param context the context used to update the data
     */
    public void updateData(Context context);
}
