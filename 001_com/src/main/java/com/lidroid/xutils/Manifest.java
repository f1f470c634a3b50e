/*
 * Declares an empty final class with no members or behavior.
 */
package com.lidroid.xutils;

public final class Manifest
{
}
