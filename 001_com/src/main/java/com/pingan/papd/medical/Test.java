/*
 * Declares an empty public class with no members or behavior.
 */
package com.pingan.papd.medical;

public class Test {
}
