package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

/**
 * Layout attributes of a first-floor showcase, read by Gson from the showcase summary:
 * how many columns share a row and the height/width ratio of each item.
 */
public class DynamicAttributes implements Serializable {
    public int column;
    public double height_width_ratio;
}
