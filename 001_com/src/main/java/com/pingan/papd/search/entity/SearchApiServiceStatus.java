/*
 * Status reply: an integer status code plus reason and des strings.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class SearchApiServiceStatus implements Serializable {
	public int status;
	public String reason;
	public String des;
}
