/*
 * Declares an empty class with no fields or methods.
 */
package com.pingan.papd.health.common;

public class ViewTools {
}
