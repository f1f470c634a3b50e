/*
 * A named property with a numeric id and its list of key/value options.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

public class Common_Property implements Serializable {
    public long id;
    public String name;
    public List<Common_PropertyValue> propValues;
}
