/*
 * Empty marker interface that MServerResponse implements as a server reply type.
 */
package com.pingan.papd.im.model.resp;

public interface IResponse {

}
