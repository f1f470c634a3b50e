/*
 * Serializable wrapper around one boolean value, false unless set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

public class BooleanResp implements Serializable {
    public boolean value;
}
