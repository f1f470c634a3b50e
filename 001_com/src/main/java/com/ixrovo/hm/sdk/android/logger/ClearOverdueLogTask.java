/*
 * Deletes entries in a log directory whose last-modified day falls on or before a cutoff day. The
 * constructor turns the day count into a yyyyMMdd cutoff string, getOverdueFile compares each
 * entry's formatted day against it, and run deletes the matches.
 */
package com.ixrovo.hm.sdk.android.logger;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClearOverdueLogTask extends LogTask{
	private String mLogPath;
	private int mOverdueDays;
	private String yyyymmdd;
	
	public ClearOverdueLogTask(String opath, int odays) {
		mLogPath = opath;
		mOverdueDays = odays;
		
		Calendar calendar = Calendar.getInstance();
		// The cutoff is computed once here, so a task that runs later still uses the day it was
		// built on.
		calendar.add(Calendar.DAY_OF_MONTH, -odays);// 日期加n天前。+n为n天后
		yyyymmdd = formatTime(calendar.getTimeInMillis());
	}

	@Override
	public void run() {
		try {
			for (File filerc : getOverdueFile()) {
				if (filerc.exists()) {
					filerc.delete();
				}
			}
		} catch(Exception e){}
	}
	
	private List<File> getOverdueFile(){
		File logroot = new File(mLogPath);
		File[] files = logroot.listFiles();
		List<File> filelist = new ArrayList<File>();
		// listFiles returns null when the path is not a readable directory, which leaves the
		// result list empty.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				String date = formatTime(files[i].lastModified());
				// Fixed-width yyyyMMdd strings sort in date order, so with odays 7 a file changed
				// exactly 7 days earlier compares equal to the cutoff and is deleted.
				if (date.compareTo(yyyymmdd) <= 0) {
					filelist.add(files[i]);
				}
			}
		}
		
		return filelist;
	}
	
	private String formatTime(long mssecond) {
		Calendar cal = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		String date = df.format(mssecond);
		return date;
	}

}
