/*
 * An empty public class with no fields or methods declared.
 */
package com.ixrovo.mobileapi.api.exception;

public class ExceptionUtil {
}
