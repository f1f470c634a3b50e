/*
 * Class with no fields or methods, so instances carry no data.
 */
package com.ixrovo.hm.sdk.android.entity;

public class CircleInfo
{
}
