/*
 * Supplies an image url and the underlying data object for an image card.
 */
package com.pingan.papd.ui.views.hmp.v3;

public interface ItemUrlProvider<T> {
    String itemUrl();
    T getData();
}
