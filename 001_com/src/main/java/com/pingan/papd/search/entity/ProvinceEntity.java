/*
 * Holds a list of Common_Property entries under provinceName.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

public class ProvinceEntity implements Serializable {
	public List<Common_Property> provinceName;
}
