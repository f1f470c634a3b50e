/*
 * Holds a mutable result count, starting at zero, that callers share by reference.
 */
package com.pingan.papd.search.dataanalysis;

public class StupidSearchResultTotal {
    public int total = 0;
}
