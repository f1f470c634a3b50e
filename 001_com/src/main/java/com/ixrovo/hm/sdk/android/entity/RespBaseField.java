package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

/**
 * The answer a NetTaskListener gets: the gateway's code and message and the data read.
 */
public class RespBaseField implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;
    public String message;
    public Object data;
}
