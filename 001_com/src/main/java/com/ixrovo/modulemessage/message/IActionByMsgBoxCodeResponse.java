/*
 * Empty interface that declares no methods of its own.
 */
package com.ixrovo.modulemessage.message;

public interface IActionByMsgBoxCodeResponse {
}
