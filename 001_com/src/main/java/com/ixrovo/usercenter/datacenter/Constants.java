/*
 * Declares no members; the class holds no constants at all.
 */
package com.ixrovo.usercenter.datacenter;

public class Constants {
}
