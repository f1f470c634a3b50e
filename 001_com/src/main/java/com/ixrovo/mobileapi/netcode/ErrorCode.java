/*
 * Declares ErrorCode, an empty class without declared fields or methods.
 */
package com.ixrovo.mobileapi.netcode;

public class ErrorCode {
}
