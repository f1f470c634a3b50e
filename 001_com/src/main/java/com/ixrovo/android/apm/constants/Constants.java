/*
 * Empty class with no fields or methods.
 */
package com.ixrovo.android.apm.constants;

public class Constants {
}
