/*
 * Empty class, declaring no fields and no methods.
 */
package com.ixrovo.mensesrecord.utils;

public class MD5 {
}
