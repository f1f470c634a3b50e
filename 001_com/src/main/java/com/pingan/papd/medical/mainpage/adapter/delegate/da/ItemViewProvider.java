/*
 * Creates a view for a context and binds data of type D onto it.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.da;

import android.content.Context;
import android.view.View;

public interface ItemViewProvider<V extends View, D> {

    V createView(Context context);

    void bindView(D data, V view);
}
