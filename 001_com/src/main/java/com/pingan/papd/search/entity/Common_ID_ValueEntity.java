/*
 * A plain id and name pair, both kept as strings.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class Common_ID_ValueEntity implements  Serializable {
	public String id;
	public String name;
}
