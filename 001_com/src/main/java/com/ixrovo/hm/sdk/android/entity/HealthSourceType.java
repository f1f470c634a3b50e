/*
 * Maps the four source codes to display labels; getSource gives an empty string for any other
 * code.
 */
package com.ixrovo.hm.sdk.android.entity;

public class HealthSourceType {

	public final static String SNS = "SNS";
	public final static String WALK = "WALK";
	public final static String PLAN = "PLAN";
	public final static String ACT = "ACT";
	
	public static String getSource(String type){
		// A null type throws NullPointerException here.
		if(type.equals(SNS)){
			return "健康圈";
		}else if(type.equals(WALK)){
			return "计步器";
		}else if(type.equals(PLAN)){
			return "健康计划";
		}else if(type.equals(ACT)){
			return "资讯";
		}else {
			return "";
		}
	}
	
	
}
