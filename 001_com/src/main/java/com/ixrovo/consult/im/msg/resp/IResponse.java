/*
 * Empty marker interface that response types such as MServerResponse implement.
 */
package com.ixrovo.consult.im.msg.resp;

public interface IResponse {
}
