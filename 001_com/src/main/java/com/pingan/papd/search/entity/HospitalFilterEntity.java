package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Hospital filter; sort and myNearest are string codes rather than enums, so their exact spelling
 * matters.
 */
public class HospitalFilterEntity implements Serializable {
	public Common_PropertyValue areaName;

	/*
	 * sort: "default" //默认顺序 distance：距离由近至远 pajkDistance：按平安计算距离由近至远
	 * hasImage：有图片的医院 careRank：关爱等级由高至低
	 */
	public String sort;
	/*
	 * 医院距离 0:不显示其他距离，1:显示其他距离
	 */
	public String myNearest;
}
