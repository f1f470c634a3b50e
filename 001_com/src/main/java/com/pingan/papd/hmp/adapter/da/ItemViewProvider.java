/*
 * Creates a view of type V, then fills it with data of type D.
 */
package com.pingan.papd.hmp.adapter.da;

import android.content.Context;
import android.view.View;

public interface ItemViewProvider<V extends View, D> {
    V createView(Context context);
    void bindData(D data, V rootView);
}
