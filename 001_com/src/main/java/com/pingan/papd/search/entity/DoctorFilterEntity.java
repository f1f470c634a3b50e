/*
 * Holds a single sort key as a string for doctor filtering.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class DoctorFilterEntity implements Serializable {
	public String sort;
}
