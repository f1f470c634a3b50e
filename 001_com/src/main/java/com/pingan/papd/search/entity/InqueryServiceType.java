/*
 * Inquiry filter choices: lists of type and price strings and integer electronic-prescription
 * values.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

public class InqueryServiceType implements Serializable {
	public List<String> inquiry_type;//问诊类型
	public List<String> inquiry_price;//问诊价格
	public List<Integer> electron_pres;//电子处方
}
