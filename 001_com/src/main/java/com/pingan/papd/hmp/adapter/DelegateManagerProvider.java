/*
 * Declares an empty public class with no fields or methods.
 */
package com.pingan.papd.hmp.adapter;

public class DelegateManagerProvider {
}
