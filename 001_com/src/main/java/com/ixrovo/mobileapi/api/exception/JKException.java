/*
 * Checked exception type that the other API exceptions here extend.
 */
package com.ixrovo.mobileapi.api.exception;

public class JKException extends Exception {
}
