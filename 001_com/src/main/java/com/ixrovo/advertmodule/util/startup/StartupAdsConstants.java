/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrovo.advertmodule.util.startup;

public class StartupAdsConstants {
}
