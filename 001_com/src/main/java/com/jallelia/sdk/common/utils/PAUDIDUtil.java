/*
 * Supplies a device identifier that lasts across calls and, through files, across runs. uuid
 * returns a value set by setCacheUUID if there is one; otherwise it returns a value loaded once
 * per process by getUtdid. getUtdid syncs an app-private copy with a copy on external storage and
 * creates a random UUID only when neither exists.
 */
package com.jallelia.sdk.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

public final class PAUDIDUtil {

	private static String uuid = "";
	/**
	 * Set only by setCacheUUID. When non-empty it takes priority over the file-backed value.
	 */
	private static String uuid_cache = null;

	public static String uuid(Context context) {
		if (!TextUtils.isEmpty(uuid_cache)) {
			return uuid_cache;
		}
		// An empty result, for example after an IOException, is not kept, so the next call reads
		// the files again.
		if (TextUtils.isEmpty(uuid)) {
			uuid = getUtdid(context);
		}
		return uuid;
	}

	private static String getUtdid(Context context) {
		String utdid = "";
		try {
			File sysCacheFile = new File(context.getFilesDir(),
					PAConstants.DEVICE_ID_FILE);
			File cacheFile = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheFile = new File(Environment.getExternalStorageDirectory(),
						PAConstants.DEVICE_ID_FILE);
			}
			// The app-private copy wins. It is written to external storage only when the external
			// file is missing, so an existing external value is not overwritten here.
			if (sysCacheFile.exists()) {
				utdid = getDeviceID(sysCacheFile);
				if (cacheFile != null) {
					if (!cacheFile.exists()) {
						saveDeviceID(cacheFile, utdid);
					}
				}
			} else if (cacheFile != null && cacheFile.exists()) {
				utdid = getDeviceID(cacheFile);
				saveDeviceID(sysCacheFile, utdid);
			} else {
				// saveDeviceID skips a null file, so when external storage is not mounted only the
				// private copy is written.
				utdid = UUID.randomUUID().toString();
				saveDeviceID(sysCacheFile, utdid);
				saveDeviceID(cacheFile, utdid);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return utdid;
	}

	private static void saveDeviceID(File file, String utdid)
			throws IOException {
		if (file != null) {
			if (!file.exists()) {
				file.createNewFile();
			}
			// Round-trips the default-charset bytes through UTF-8; FileWriter then writes with the
			// default charset.
			String str = EncodingUtils.getString(utdid.getBytes(), "UTF-8");
			FileWriter fw = new FileWriter(file);
			fw.write(str);
			fw.close();
		}
	}

	private static String getDeviceID(File file) throws IOException {
		if ((file != null) && (file.exists())) {
			FileInputStream fis = new FileInputStream(file);
			return readContent(fis);
		}
		return null;
	}

	/**
	 * Joins lines without their line breaks, so a stored id must fit on one line. Returns null
	 * only for a null stream.
	 */
	public static String readContent(InputStream in) {
		String ret = null;
		if (in == null)
			return null;
		StringBuilder localStringBuilder = new StringBuilder();
		try {
			InputStreamReader inputReader = new InputStreamReader(in, "UTF-8");
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				localStringBuilder.append(line);
			bufReader.close();
			inputReader.close();
		} catch (IOException e) {
			String msg = e.getMessage();
			System.out.println("Read file  failed! Error message:" + msg);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// whatever was read before a failure is still returned
		ret = localStringBuilder.toString();
		return ret;
	}

	/**
	 * Overrides every later uuid call while non-empty. Passing null or an empty string restores
	 * the file-backed value.
	 */
	public static void setCacheUUID(String uuid) {
		PAUDIDUtil.uuid_cache = uuid;
	}
}
