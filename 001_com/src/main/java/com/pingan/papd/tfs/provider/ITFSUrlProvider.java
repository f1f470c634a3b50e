/*
 * Lets a selector call accepts on a value before calling buildUrl on the same value.
 */
package com.pingan.papd.tfs.provider;

public interface ITFSUrlProvider<T> {
    boolean accepts(T t);

    String buildUrl(T t);
}
