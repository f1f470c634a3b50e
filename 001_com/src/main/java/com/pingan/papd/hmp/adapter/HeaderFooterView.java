/*
 * Marker interface with no methods, implemented by HeaderViewProvider in this package.
 */
package com.pingan.papd.hmp.adapter;

public interface HeaderFooterView {
}
