/*
 * Empty marker interface with no methods; the buffered event manager implements it.
 */
package com.pingan.papd.utils.bufferevent;

public interface BufferEventInterface {
}
