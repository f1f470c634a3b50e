/*
 * Empty class with no fields or methods.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base.model;

public class SecurityType {
}
