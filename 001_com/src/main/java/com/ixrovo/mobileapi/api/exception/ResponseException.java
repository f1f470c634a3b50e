/*
 * Checked exception subtype of JKException that adds no members.
 */
package com.ixrovo.mobileapi.api.exception;

public class ResponseException extends JKException {
}
