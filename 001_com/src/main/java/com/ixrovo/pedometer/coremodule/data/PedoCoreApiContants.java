/*
 * Declares an empty class with no members.
 */
package com.ixrovo.pedometer.coremodule.data;

public class PedoCoreApiContants {
}
