/*
 * Declares an empty interface with no methods or constants.
 */
package com.pingan.papd.msgcenter.callback;

public interface MsgDispose {
}
