/*
 * Declares an empty class with no constants or members.
 */
package com.ixrovo.eventanalysis.common;

public class Constants {
}
