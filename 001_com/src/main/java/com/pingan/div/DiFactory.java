package com.pingan.div;

/**
 * Binds a factory to one DiView type and its provider type.
 */
public abstract class DiFactory<V extends DiView, VP extends ViewProvider<V>> {
}
