package com.ixrovo.reactnative.consult.kit.util;

/**
 * Declares an empty final class that cannot be subclassed and has no members.
 */
public final class PermissionUtil {
}
