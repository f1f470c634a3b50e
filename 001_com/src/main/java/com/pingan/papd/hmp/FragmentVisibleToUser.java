/*
 * Declares an empty marker interface; implementers gain no methods.
 */
package com.pingan.papd.hmp;

public interface FragmentVisibleToUser {

}
