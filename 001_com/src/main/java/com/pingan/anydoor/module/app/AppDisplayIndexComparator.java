/*
 * Orders AppInfo items by their displayIndex strings read as integers, for getSortedAppData.
 */
package com.pingan.anydoor.module.app;

import com.pingan.anydoor.module.app.model.AppInfo;

import java.util.Comparator;

final class AppDisplayIndexComparator implements Comparator {
	private ADAppManager manager;
	AppDisplayIndexComparator(ADAppManager manager) {
	
	}
	
	@Override
	 public final int compare(Object first, Object second) {
	 AppInfo infoA = (AppInfo)first;
	 AppInfo infoB = (AppInfo)second;
	 // The difference is negative, zero or positive; loadAppList assigns indexes 0, 1, 2 and so
	 // on.
	 return Integer.valueOf(infoA.displayIndex) - Integer.valueOf(infoB.displayIndex);
	 }

}
