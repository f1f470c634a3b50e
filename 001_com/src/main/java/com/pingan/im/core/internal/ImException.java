/*
 * Exception for IM failures, built from a plain message or from a server response's non-success
 * code and error text.
 */
package com.pingan.im.core.internal;

import com.pingan.im.core.model.resp.MServerResponse;

import org.fentanex.exception.AkException;

public class ImException extends AkException {

    public ImException(String msg) {
        super(msg);
    }

    public ImException(MServerResponse resp) {
        super("API返回不是CODE_SUCCESS, code:" + resp.code + " error:" + resp.error);
    }
}
