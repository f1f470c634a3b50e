/*
 * Base event for the bus: a type code plus an optional object and either a string key or an int
 * index, all fixed at construction.
 */
package com.pingan.anydoor.library.event.eventbus;

/**
 * 
 * 事件通知
 *
 */
public abstract class BusEvent {


	private int type = 0;
	private Object param;
	/**
	 * The constructor that is used leaves the other extra at its default, so strParam is null or
	 * intParam is 0.
	 */
	private String strParam;
	private int intParam;
	public BusEvent(int type,Object param)
	{
		this.type = type;
		this.param = param;
	}
	
	public BusEvent(int type,Object param,int index)
	{
		this.type = type;
		this.param = param;
		this.intParam = index;
	}
	
   public BusEvent(int type,Object param,String key)
   {
	   this.type = type;
	   this.param = param;
	   this.strParam = key;
   }
  
	public int getType() {
		return type;
	}
	
	public Object getParam() {
		return param;
	}
	
   public String getStrParam(){
	   return strParam;
   }

	public int getIntParam() {
		return intParam;
	}
	
}
