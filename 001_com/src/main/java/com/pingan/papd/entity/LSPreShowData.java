/*
 * Groups five display strings with no modifiers or accessors, so only code in this package can set
 * them.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

public class LSPreShowData   implements Serializable{

	String tv_proshow_str;
	String tv_des_str;
	String tv_day_str;
	String tv_time_str;
	String tv_proshow_count_str;
}
