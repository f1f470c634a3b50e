/*
 * Holds a head image string, an anchor name and an integer gold count, all set by the constructor.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

public class LSTopDataItem implements Serializable{
	public String civ_head;
	public String tv_anchor_name;
	public int tv_anchor_gold;
	public LSTopDataItem(String civ_head, String tv_anchor_name, int tv_anchor_gold){
		this.civ_head = civ_head;
		this.tv_anchor_name = tv_anchor_name;
		this.tv_anchor_gold = tv_anchor_gold;
	}
}
