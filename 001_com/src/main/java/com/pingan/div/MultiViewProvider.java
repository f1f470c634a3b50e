package com.pingan.div;

/**
 * Declares no members beyond ViewProvider and its DiView bound.
 */
public abstract class MultiViewProvider<V extends DiView> extends ViewProvider<V> {
}
