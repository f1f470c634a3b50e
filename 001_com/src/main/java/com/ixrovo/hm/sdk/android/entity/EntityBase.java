package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

/**
 * Base of the SDK's stored and listed entities.
 */
public class EntityBase implements Serializable {

    private static final long serialVersionUID = 1L;
}
