package com.pingan.div;

import android.view.View;

/**
 * A view of the list that is made once and bound to each item it shows.
 */
public interface DiView<D> {
    View getView();

    void bindData(D data);
}
