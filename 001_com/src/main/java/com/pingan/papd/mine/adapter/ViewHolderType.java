/*
 * Abstract class with two type parameters, no members and no behavior.
 */
package com.pingan.papd.mine.adapter;

public abstract class ViewHolderType<T,K> {

}
