/*
 * Lazily created, process-wide singleton that holds one flag, set by setEnablePermissionCheck,
 * which turns permission checking on or off for isPermitted.
 */
package com.pingan.anydoor.library.hybrid;

public class HFPermissionManager {
	private boolean mEnablePermissionCheck = false;
	/**
	 * Marked volatile so that the double-checked locking in getInstance never hands out a partly
	 * built instance.
	 */
	private volatile static HFPermissionManager mInstance;	
	
	public static HFPermissionManager getInstance() {
		if(null == mInstance) {
			synchronized (HFPermissionManager.class) {
				if(null == mInstance) {
					mInstance = new HFPermissionManager();
				}
			}
		}
		return mInstance;
	}
	
	public boolean isPermitted(String permission, String domain) {
		if (mEnablePermissionCheck) {
			//need add check logic here 
			return true;
		} else {
			return true;
		}
	}
	
	public void setEnablePermissionCheck(boolean enablePermissionCheck) {
		this.mEnablePermissionCheck = enablePermissionCheck;
	}
	
}
