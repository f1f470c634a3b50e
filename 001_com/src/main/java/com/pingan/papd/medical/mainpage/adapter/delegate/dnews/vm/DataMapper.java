/*
 * Generic marker interface from type F to type T, declaring no methods.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

public interface DataMapper<F, T> {
}
