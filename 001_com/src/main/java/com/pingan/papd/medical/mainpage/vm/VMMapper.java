/*
 * Converts a model value of type M into a view value.
 */
package com.pingan.papd.medical.mainpage.vm;

public interface VMMapper<V, M> {
    V map(M m);
}
