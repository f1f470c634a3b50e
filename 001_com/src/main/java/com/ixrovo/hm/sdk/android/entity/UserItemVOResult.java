package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The items (services, cards) that the user holds.
 */
public class UserItemVOResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<ItemVO> value;
}
