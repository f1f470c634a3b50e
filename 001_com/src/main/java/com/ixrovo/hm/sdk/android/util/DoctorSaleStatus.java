/*
 * Maps the two sale states to integer codes: SALE is 2, SALEOUT 1.
 */
package com.ixrovo.hm.sdk.android.util;

public enum DoctorSaleStatus {

	SALE(2),
	SALEOUT(1);
	
	private int status;
	
	public int getStatus(){
		return this.status;
	}
	
	DoctorSaleStatus(int status){
		this.status = status;
	}
	
}
