/*
 * Extends IActionRelateMsgBoxResponse without adding methods, so implementers supply the same two
 * callbacks.
 */
package com.ixrovo.modulemessage.message;

public interface IActionByMsgBoxCodeResponseV2 extends IActionRelateMsgBoxResponse{
}
