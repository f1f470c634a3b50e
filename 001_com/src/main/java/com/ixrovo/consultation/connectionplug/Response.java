/*
 * Holds one API result: the originating Request, a typed result, a numeric code and a message. All
 * fields are public and stay null or 0 until assigned.
 */
package com.ixrovo.consultation.connectionplug;

/**
 * desc  : response model
 */
public class Response<T> {

    public Request mRequest;
    public T result;
    public int code;
    public String message;


    @Override
    public String toString() {
        return "Response{" +
                "mRequest=" + mRequest +
                ", result=" + result +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
