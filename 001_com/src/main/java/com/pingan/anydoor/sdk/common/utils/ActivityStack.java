/*
 * Keeps a process-wide list of weak references to activities, in the order they were added, so
 * that the newest one can be looked up later. Callers add and remove activities themselves, and
 * the list never holds an activity alive.
 */
package com.pingan.anydoor.sdk.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	private static List<WeakReference<Activity>> listActivities = new ArrayList<WeakReference<Activity>>();
	
	public static void addActivity(Activity activity){
		WeakReference<Activity> ref = new WeakReference<Activity>(activity);
		if(listActivities == null ){
			listActivities = new ArrayList<WeakReference<Activity>>();
		 }
		listActivities.add(ref);
	}
	
	 public static void removeActivity(Activity activity){
		 if (listActivities != null){
			 // Scans from the newest entry and removes only the first match, so if an activity was
			 // added twice, its older entry stays.
			 for (int i=listActivities.size()-1; i>=0; i--){
				 if (listActivities.get(i).get() == activity){
					listActivities.remove(i);
					break;
				}
			 }
		 }
	 }
	 
	 public static List<WeakReference<Activity>> getActivityStack() {
		 	return listActivities;
	  }
	 public static void removeAll(){
		 if (listActivities != null){
			listActivities.clear();
		 }
	   }
	 public static Activity gettopActivity(){
		 if (listActivities != null){
			 int i = listActivities.size()-1;
			 if (i >= 0){
				 // This can be null when the newest entry's activity has already been collected.
				 return listActivities.get(i).get();
			 }
		 }
		 return null;
	  }
}
