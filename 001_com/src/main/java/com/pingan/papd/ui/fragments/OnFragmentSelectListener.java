/*
 * Marker interface with no methods, implemented by BaseFragment.
 */
package com.pingan.papd.ui.fragments;

public interface OnFragmentSelectListener {
}
