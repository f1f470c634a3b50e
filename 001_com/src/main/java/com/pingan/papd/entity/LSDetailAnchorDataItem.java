/*
 * Holds five display strings for one anchor row: name, description, count, image and online flag.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

public class LSDetailAnchorDataItem implements Serializable{
	public String tv_name_str;
	public String tv_des_str;
	public String tv_count_str;
	public String iv_str;
	public String iv_is_online_str;
	/**
	 * Parameters run in reverse of the field order, starting with the online flag and ending with
	 * the name.
	 */
	public LSDetailAnchorDataItem(String iv_is_online_str,String iv_str, String tv_count_str, String tv_des_str, String tv_name_str){
		this.iv_is_online_str = iv_is_online_str;
		this.iv_str = iv_str;
		this.tv_count_str = tv_count_str;
		this.tv_des_str = tv_des_str;
		this.tv_name_str = tv_name_str;
	}
}
