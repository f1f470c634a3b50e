package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

/**
 * The message module of the medical home page: number of unread service messages and the newest.
 */
public class MedicalMessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int MessageCount;
    public MedicalServiceMessage message;
}
