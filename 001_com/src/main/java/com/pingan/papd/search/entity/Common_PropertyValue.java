/*
 * A single key/value string pair; Common_Property holds a list of these.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class Common_PropertyValue implements Serializable {
    public String key;
    public String value;
}
