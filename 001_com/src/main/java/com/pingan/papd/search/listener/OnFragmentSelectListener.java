/*
 * Marker interface that declares no methods.
 */
package com.pingan.papd.search.listener;

public interface OnFragmentSelectListener {
}
