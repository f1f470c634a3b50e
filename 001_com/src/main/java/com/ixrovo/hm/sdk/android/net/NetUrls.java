/*
 * Declares the NetUrls class, which has no fields or methods.
 */
package com.ixrovo.hm.sdk.android.net;

public class NetUrls {
}
