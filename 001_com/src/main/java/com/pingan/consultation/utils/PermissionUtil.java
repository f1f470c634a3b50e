/*
 * Declares an empty utility class with no members.
 */
package com.pingan.consultation.utils;

public class PermissionUtil {
}
