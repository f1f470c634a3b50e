package com.pingan.div;

import android.arch.lifecycle.ViewModel;

/**
 * Adds a ViewModel type parameter to ViewProvider and declares no members.
 */
public abstract class ExtViewProvider<V extends DiView, VM extends ViewModel> extends ViewProvider<V> {
}
