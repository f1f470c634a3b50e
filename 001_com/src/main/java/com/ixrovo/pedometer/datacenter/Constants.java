/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrovo.pedometer.datacenter;

public class Constants {
}
