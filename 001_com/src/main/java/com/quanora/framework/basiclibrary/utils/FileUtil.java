/*
 * Static helpers for local file I/O on Android: checking external storage state and free space,
 * writing a stream or byte array to a path, reading files into streams, bytes or strings,
 * recursively copying and deleting file trees, and joining path strings. Both save methods call
 * newFileWithPath first so parent folders exist before a FileOutputStream opens, and they delete
 * any existing file at the path. delete chooses deleteFile or deleteDirectory, and deleteDirectory
 * recurses through both. Several methods report failure by logging and returning false or null,
 * while others let IOException reach the caller.
 */
package com.quanora.framework.basiclibrary.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanora.framework.basiclibrary.http.util.Tools;
import com.quanora.framework.basiclibrary.log.PALog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件处理类
 */
public class FileUtil {
	private static final String TAG = "FileUtil";

	/**
	 * 判断SD卡是否可用
	 * 
	 * @return SD卡已挂载返回true
	 */
	public static boolean avaiableSDCard() {

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}

		return false;
	}

	/**
	 * 将文件流保存到本地磁盘
	 * 
	 * @param path
	 * @param input
	 * @return 保存成功返回true
	 * @throws IOException
	 */
	public static boolean saveFile2SDCard(String path, InputStream input) throws IOException {
		// success stays false when the path is empty, the input is null, or any exception is
		// caught during the write; only a failing close() in finally throws IOException.
		boolean success = false;

		FileOutputStream out = null;
		try {
			// 保存文件至SD卡
			if (!Tools.isEmpty(path) && input != null) {

				File saveFile = newFileWithPath(path.toString());
				// The result of delete is ignored; opening a FileOutputStream on the path
				// truncates the file anyway.
				if (saveFile.exists()) {
					saveFile.delete();
					PALog.d(TAG, "文件已存在 则先删除: " + path.toString());
				}

				out = new FileOutputStream(saveFile);

				byte[] buffer = new byte[1024];
				int len = 0;
				// Copies up to 1024 bytes per read until read returns -1; the input stream is not
				// closed here, so the caller still owns it.
				while ((len = input.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				success = true;
				PALog.d("保存成功: ", path.toString());
			}

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			if (out != null) {
				out.close();
			}
		}
		return success;
	}

	/**
	 * Writes the whole array and flushes it; a null content throws a NullPointerException inside
	 * the try, which is caught, so the method returns false.
	 */
	public static boolean saveFile2SDCard(String path, byte[] content) throws IOException {
		boolean success = false;

		FileOutputStream fos = null;
		try {
			// 保存文件至SD卡
			if (!Tools.isEmpty(path)) {

				File saveFile = newFileWithPath(path.toString());
				if (saveFile.exists()) {
					saveFile.delete();
					PALog.d(TAG, "文件已存在 则先删除: " + path.toString());
				}

				fos = new FileOutputStream(saveFile);

				fos.write(content, 0, content.length);
				fos.flush();

				success = true;
			}

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
		return success;
	}

	/**
	 * A missing file throws FileNotFoundException, a subclass of IOException; the caller must
	 * close the returned stream.
	 */
	public static InputStream readFile(String path) throws IOException {

		InputStream inputStream = null;

		inputStream = new FileInputStream(new File(path));

		return inputStream;
	}

	/**
	 * Buffers the whole stream in memory and leaves the input open.
	 */
	public static byte[] readStream(InputStream input) throws IOException {

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}

		return output.toByteArray();
	}

	/**
	 * readLine strips line terminators, so lines are joined with no separator: "a\nb" becomes
	 * "ab". The reader uses the platform default charset, and closing br also closes input.
	 */
	public static String readStreamToString(InputStream input) throws IOException {

		InputStreamReader isr = new InputStreamReader(input);
		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = new StringBuffer();

		String temp;
		while ((temp = br.readLine()) != null) {
			sb.append(temp);
		}
		br.close();

		return sb.toString();
	}

	/**
	 * 保存时创建路径和文件
	 * 
	 * @param fullPath
	 * @return 路径为空时返回null
	 */
	private static File newFileWithPath(String fullPath) {

		if (Tools.isEmpty(fullPath)) {
			return null;
		}

		// For "/sdcard/app/a.txt", dirPath is "/sdcard/app" and is created with mkdirs; "a.txt"
		// has no separator and creates nothing; "/a.txt" gives an empty dirPath, which is skipped.
		int endIndex = fullPath.lastIndexOf(File.separator);
		if (endIndex != -1) {
			String dirPath = fullPath.substring(0, endIndex);
			if (!Tools.isEmpty(dirPath)) {
				File dirFile = new File(dirPath.toString());
				if (!dirFile.exists() && !dirFile.isDirectory()) {
					// A mkdirs failure is only logged; the caller's later FileOutputStream then
					// fails, and its catch makes the save return false.
					if (dirFile.mkdirs()) {
						PALog.d(TAG, "创建文件夹成功：" + dirFile.getPath());
					} else {
						PALog.e(TAG, "创建文件夹失败：" + dirFile.getPath());
					}
				}
			}

		}

		File file = new File(fullPath);

		return file;
	}

	/**
	 * 拷贝文件或文件夹
	 * 
	 * @param oldFile
	 * @param newFile
	 * @param listener
	 * @throws IOException
	 */
	public static void copyFolder(File oldFile, File newFile, OnCopyFileListener listener) throws IOException {
		// A regular file is copied byte for byte and the listener fires once for it; a directory
		// gets a single-level mkdir for its target, then each child is copied recursively, so
		// every target parent exists before its children are written.
		if (!oldFile.isDirectory()) {
			InputStream in = new FileInputStream(oldFile);
			OutputStream out = new FileOutputStream(newFile);
			int c;
			byte buffer[] = new byte[1024];
			while ((c = in.read(buffer)) > 0) {
				out.write(buffer, 0, c);
			}
			in.close();
			out.close();
			if (listener != null) {
				listener.onCopyFileProgress();
			}
			return;
		}

		if (!newFile.exists()) {
			// 如果文件夹不存在 则建文件夹
			newFile.mkdir();

		}
		String[] names = oldFile.list();
		for (String name : names) {
			copyFolder(new File(oldFile, name), new File(newFile, name), listener);
		}

	}

	/**
	 * 删除文件或文件夹
	 * 
	 * @param path
	 * @return 删除成功返回true
	 */
	public static boolean delete(String path) {
		// A missing path returns false before any type check, so deleteFile and deleteDirectory
		// only see existing paths from here.
		File file = new File(path);
		if (!file.exists()) {
			PALog.e(TAG, "删除文件失败：" + path + "文件不存在");
			return false;
		}
		if (file.isFile()) {
			return deleteFile(path);
		} else {
			return deleteDirectory(path);
		}
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 *            被删除文件的文件名
	 * @return 文件删除成功返回true,否则返回false
	 */
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		// isFile is checked first, so passing a directory fails and returns false.
		if (file.isFile() && file.exists() && file.delete()) {
			PALog.d(TAG, "删除单个文件" + filePath + "成功！");
			return true;
		} else {
			PALog.e(TAG, "删除单个文件" + filePath + "失败！");
			return false;
		}
	}

	/**
	 * 删除目录及目录下的文件
	 * 
	 * @param dir
	 *            要删除的目录的文件路径
	 * @return 目录删除成功返回true,否则返回false
	 */
	public static boolean deleteDirectory(String dir) {
		// "/a/b" becomes "/a/b/"; File drops the trailing separator, so the added slash does not
		// change which path is used.
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		File dirFile = new File(dir);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			PALog.e(TAG, "删除目录失败" + dir + "目录不存在！");
			return false;
		}
		boolean flag = true;

		File[] files = dirFile.listFiles();
		// The loop stops at the first child that fails, leaving later children in place; the
		// directory itself is deleted only after every child was removed.
		for (File file : files) {
			if (file.isFile()) {
				flag = deleteFile(file.getAbsolutePath());
				if (!flag)
					break;
			} else {
				flag = deleteDirectory(file.getAbsolutePath());
				if (!flag)
					break;
			}
		}

		if (!flag) {
			PALog.e(TAG, "删除目录失败");
			return false;
		}

		if (dirFile.delete()) {
			PALog.d(TAG, "删除目录" + dir + "成功！");
			return true;
		} else {
			PALog.e(TAG, "删除目录" + dir + "失败！");
			return false;
		}
	}

    /**
     * 把文件读取成String
     * @param filePath
     * @return 文件内容，路径为空或读取失败时返回null
     */
	public static String readFileToString(String filePath) {

		// Returns null for an empty path, a missing file, or a read error, because the IOException
		// is caught here.
		if (Tools.isEmpty(filePath)) {
			return null;
		}

		String str = null;

		try {
			InputStream inputStream = readFile(filePath);

			if (inputStream != null) {
				str = readStreamToString(inputStream);
			}
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return str;
	}

	/**
	 * 得到SDcard的剩余空间
	 * 
	 * @return 剩余空间，单位Byte
	 */
	public static long getSDFreeSize() {
		return getSDFreeSize(Environment.getExternalStorageDirectory().toString());
	}

	public static long getSDFreeSize(String path) {
		StatFs sf = new StatFs(path);
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();

		// Multiplies in long, so large volumes do not overflow int: 1000 available blocks of 4096
		// bytes give 4,096,000 bytes.
		long free = freeBlocks * blockSize; // 单位Byte

		return free;
	}

    /**
     * 文件路径拼接
     * @param parentPath:父路径
     * @param subPath：子路径
     * @return 拼接后的路径
     */
	public static String splitJointPath(String parentPath, String subPath) {

		// If either part is empty, the other is returned unchanged; if both are empty, the result
		// is "".
		if (TextUtils.isEmpty(parentPath) && TextUtils.isEmpty(subPath)) {
			return "";
		} else if (TextUtils.isEmpty(parentPath) && !TextUtils.isEmpty(subPath)) {
			return subPath;
		} else if (!TextUtils.isEmpty(parentPath) && TextUtils.isEmpty(subPath)) {
			return parentPath;
		}

		// Aims for one "/" between the parts: "a/" + "/b" and "a" + "b" both give "a/b". Only one
		// leading slash is removed, so "a/" + "//b" gives "a//b".
		if (parentPath.endsWith("/")) {

			if (subPath.startsWith("/")) {
				return parentPath + subPath.substring(1);
			} else {
				return parentPath + subPath;
			}
		} else {
			if (subPath.startsWith("/")) {
				return parentPath + subPath;
			} else {
				return parentPath + "/" + subPath;
			}
		}
	}

	/**
	 * copyFolder calls this once after each regular file is copied.
	 */
	interface OnCopyFileListener {
		public void onCopyFileProgress();
	}

	interface OnDeleteFileListener {
		public void onDeleteFileProgress();
	}

}
