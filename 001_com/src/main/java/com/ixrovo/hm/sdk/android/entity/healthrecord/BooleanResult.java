/*
 * Serializable wrapper for a single boolean result, false by default.
 */
package com.ixrovo.hm.sdk.android.entity.healthrecord;

import java.io.Serializable;

/**
 * 标示结果
 *
 */
public class BooleanResult implements Serializable {

    public boolean value;
}
