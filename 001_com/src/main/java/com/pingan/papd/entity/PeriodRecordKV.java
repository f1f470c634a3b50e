/*
 * Holds one pair of public string fields, a key and a value.
 */
package com.pingan.papd.entity;

public class PeriodRecordKV {
	public String key;
	public String val;
}
