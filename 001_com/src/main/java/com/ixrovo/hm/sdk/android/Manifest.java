/*
 * Declares an empty final class with no members or behavior.
 */
package com.ixrovo.hm.sdk.android;

public final class Manifest
{
}
