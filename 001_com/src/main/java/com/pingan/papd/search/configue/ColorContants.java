/*
 * Declares a color constants holder class with no members in it.
 */
package com.pingan.papd.search.configue;

public class ColorContants {
}
