package com.pingan.anydoor.hybird.activity;

/**
 * Has no members; it only carries a type parameter.
 */
public interface GenericCallback<P> {
}
