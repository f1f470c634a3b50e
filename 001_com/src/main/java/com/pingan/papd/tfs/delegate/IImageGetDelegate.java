/*
 * Marker interface with no methods, implemented by BaseImageBindDelegate.
 */
package com.pingan.papd.tfs.delegate;

public interface IImageGetDelegate {
}
