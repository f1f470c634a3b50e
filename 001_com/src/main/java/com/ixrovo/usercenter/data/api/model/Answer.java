package com.ixrovo.usercenter.data.api.model;

import java.io.Serializable;

/**
 * One answer that a safe question offers.
 */
public class Answer implements Serializable {
    public long id;
    public String content;
}
