/*
 * Appends one string as a line to a log file when run, creating the file first if it is absent.
 * GetFileFromPath resolves and prepares the File, then log2file opens it in append mode, writes
 * the line, flushes and closes it.
 */
package com.ixrovo.hm.sdk.android.logger;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LogingTask extends LogTask{
	
	private String mLogPath;
	private String mLogStr;
	
	public LogingTask(String opath, String obj) {
		mLogPath = opath;
		mLogStr = obj;
	}

	@Override
	public void run() {
		log2file();
	}
	
	/**
	 * 写入文件
	 */
	private void log2file() {
		
        PrintWriter pw = null;
		// An empty path yields null here, so the FileWriter constructor throws, the catch only
		// prints the trace, and nothing is written.
		File file = GetFileFromPath(mLogPath);
		try {
			// The true flag opens in append mode, so earlier lines are kept instead of the file
			// being truncated.
			pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
	        pw.println(mLogStr);
	        pw.flush();
	        
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when the open or the write fails
            // part way.
            if (pw != null) {
                try {
                	pw.close();
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        }
	}
	
	private File GetFileFromPath(String path) {
		File file = null;

		if (TextUtils.isEmpty(path)) {
			Log.e("Error", "The path of Log file is Null.");
		} else {
			file = new File(path);

			Boolean isExist = false;
			Boolean isWriteable = false;

			isExist = file.exists();
			isWriteable = file.canWrite();

			if (isExist) {
				if (!isWriteable) {
					Log.e("Error", "The Log file can not be written.");
				}
			} else {
				try {
					if (file.createNewFile()) {
						Log.i("Success", "The Log file was successfully created! -" + file.getAbsolutePath());
					} else {
						// createNewFile returns false when the file appeared after the exists
						// check, so both branches end with the file present.
						Log.i("Success", "The Log file exist! -" + file.getAbsolutePath());
					}

					if (!file.canWrite()) {
						Log.e("Error", "The Log file can not be written.");
					}
				} catch (IOException e) {
					Log.e("Error", "Failed to create The Log file.");
					e.printStackTrace();
				}
			}
		}
		return file;
	}
}
