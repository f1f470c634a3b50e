package com.pingan.div;

/**
 * Base for the providers here. It declares only the DiView bound.
 */
public abstract class ViewProvider<V extends DiView> {
}
