/*
 * A tip with a numeric type code, its data string and its display text.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class SearchTipEntity implements Serializable {
	public long typeCode;
	public String data;
	public String showContent;
}
