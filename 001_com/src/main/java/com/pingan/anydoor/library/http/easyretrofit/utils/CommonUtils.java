/*
 * Counts CPU cores by listing the kernel's sysfs CPU directory, and falls back to 1 when the
 * listing is null or throws.
 */
package com.pingan.anydoor.library.http.easyretrofit.utils;

import com.pingan.anydoor.library.hflog.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class CommonUtils {
	public static int getNumCores() {
		int cores = 1;
		try {
			class CpuFilter implements FileFilter {
				@Override
				public boolean accept(File pathname) {
					// Pattern.matches needs the whole name to match, so cpufreq, cpuidle and cpu10
					// are skipped; with cpu0 to cpu3 present the result is 4.
					if (Pattern.matches("cpu[0-9]", pathname.getName())) {
						return true;
					}
					return false;
				}
			}
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuFilter());
			cores = (null != files ? files.length : cores);
		} catch (Exception ex) {
			Logger.i(ex.toString());
		}

		return cores;
	}
}
