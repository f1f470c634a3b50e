/*
 * Builds and manages an on-device directory tree of the form root/HF-Support/<model>/<level-two
 * folder>, plus helpers to list, read, copy and delete files in it. Because isPrivate is a
 * constant true, the root is the app's internal files directory, and the external-storage path and
 * .nomedia marker are never reached as written. getRootDir creates any missing directories on each
 * call and builds a new ConfigManager to learn the model, so each path lookup reloads the
 * properties files.
 */
package com.valvabex.hybridframe_support;

import android.content.Context;
import android.os.Environment;

import com.valvabex.hybridframe.base.LOG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileController {
	/**
	 * Chooses internal storage over external storage.
	 */
	private static final boolean isPrivate = true;

	private static String getSDPath(Context context) {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir =Environment.getExternalStorageDirectory();// 获取跟目录

		}
		// If external storage is not mounted, the internal files directory is used instead.
		if (sdDir == null) {
			return getPrivateDir(context);
		}
		return sdDir.toString();
	}

	private static String getPrivateDir(Context context) {
		return context.getFilesDir().getPath();
	}

	private static final String ROOTNAMEINSD = "HF-Support";

	public static String getRootDir(Context context) {
		ConfigManager configManager = new ConfigManager();
		String dirPath = isPrivate ? getPrivateDir(context) : getSDPath(context);
		File rootDir = new File(dirPath + "/" + ROOTNAMEINSD);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		// The returned root is the model folder, e.g. <filesDir>/HF-Support/STG2.
		rootDir = new File(dirPath + "/" + ROOTNAMEINSD + "/" + configManager.getAppModel());
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		if (!isPrivate) {
			// A .nomedia file asks the Android media scanner to skip this folder on shared
			// storage.
			File spamFile = new File(dirPath + "/" + ROOTNAMEINSD + "/" + ".nomedia");
			if (!spamFile.exists()) {
				try {
					spamFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rootDir.getPath();
	}

	public enum LevelTwoEnum {
		APPS, DOWNLOAD, MANIFEST, LOG;
		public String getDirName() {
			String result = "";
			switch (this) {
			case APPS:
				result = "Apps";
				break;
			case DOWNLOAD:
				result = "DownLoad";
				break;
			case MANIFEST:
				result = "Manifest";
				break;
			case LOG:
				result = "Log";
				break;
			default:
				break;
			}
			return result;
		}

		/**
		 * Used as a file-name suffix filter by getLevelThreeFiles; an empty extension matches
		 * every file, and LOG's "log" has no dot, so any name ending in "log" matches.
		 */
		public String getExtension() {
			String result = "";
			switch (this) {
			case APPS:
				result = "";
				break;
			case DOWNLOAD:
				result = "";
				break;
			case MANIFEST:
				result = ".config";
				break;
			case LOG:
				result = "log";
				break;
			default:
				break;
			}
			return result;
		}
	}

	private static String getLevelTwoDir(String rootDir, LevelTwoEnum levelTwo) {
		File dir = new File(rootDir + "/" + levelTwo.getDirName());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	public static String getLevelTowDir(Context context, LevelTwoEnum levelTwo) {
		return getLevelTwoDir(getRootDir(context), levelTwo);
	}

	public static List<File> getFiles(String fileDir, String extension,
			boolean isDeep) {
		List<File> fileList = new ArrayList<File>();
		// listFiles gives null when the path is not a readable directory, which leads to an empty
		// result.
		File[] files = new File(fileDir).listFiles();
		if (files != null) {
			LOG.i("files log", "files number : " + files.length
					+ ", Extension : " + extension);
			for (int i = 0; i < files.length; i++) {
				File temp = files[i];
				if (temp.isFile()) {
					if (temp.getPath()
							.substring(temp.getPath().length() - extension.length())
							.equals(extension)) {
						fileList.add(temp);
					}
					// With isDeep false, the loop ends at the first regular file in listing order,
					// matched or not; subdirectories met before it are still searched.
					if (!isDeep) {
						break;
					}
				} else if (temp.isDirectory()) {
					// Directories with "/." anywhere in their path, i.e. hidden ones, are not
					// searched.
					if (temp.getPath().indexOf("/.") == -1) {
						fileList.addAll(getFiles(temp.getPath(), extension, isDeep));
					}
				}
			}
		} else {
			LOG.i("files log", "files == null , Extension : " + extension);
		}
		return fileList;
	}

	public static List<File> getLevelThreeFiles(Context context,
			LevelTwoEnum levelTwo) {
		String dirPath = getLevelTwoDir(getRootDir(context), levelTwo);
		return getFiles(dirPath, levelTwo.getExtension(), true);
	}

	public static String readTxtFile(String filePath) {
		File file = new File(filePath);
		return readTxtFile(file);
	}

	/**
	 * A directory or a missing file yields "".
	 */
	public static String readTxtFile(File file) {
		String result = "";
		if (file.isDirectory()) {
			LOG.d("TestFile", "The File doesn't not exist.");
		} else {
			try {
				InputStream instream = new FileInputStream(file);
				result = readTxtFile(instream);
			} catch (FileNotFoundException e) {
				LOG.d("TestFile", "The File doesn't not exist.");
			}
		}
		return result;
	}

	/**
	 * Lines are joined with no separators, e.g. "a\nb" becomes "ab"; the stream is closed in the
	 * finally block even after a read error.
	 */
	public static String readTxtFile(InputStream instream) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);

				String line = "";
				while ((line = buffreader.readLine()) != null) {
					stringBuilder.append(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (instream != null) {
					instream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuilder.toString();
	}

	public static ArrayList<String> readInList_TxtFile(String filePath) {
		File file = new File(filePath);
		return readInList_TxtFile(file);
	}

	/**
	 * One list element per line, with line separators removed; a directory or missing file gives
	 * an empty list.
	 */
	public static ArrayList<String> readInList_TxtFile(File file) {
		ArrayList<String> list = new ArrayList<String>();
		if (file.isDirectory()) {
			LOG.d("TestFile", "The File doesn't not exist.");
		} else {
			try {
				InputStream instream = new FileInputStream(file);
				if (instream != null) {
					InputStreamReader inputreader = new InputStreamReader(instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";
					while ((line = buffreader.readLine()) != null) {
						list.add(line);
					}
					instream.close();
				}
			} catch (FileNotFoundException e) {
				LOG.d("TestFile", "The File doesn't not exist.");
			} catch (IOException e) {
				LOG.d("TestFile", e.getMessage());
			}
		}
		return list;
	};

	public static ArrayList<String> readInList_TxtFile(InputStream instream) {
		ArrayList<String> list = new ArrayList<String>();
		if (instream != null) {
			try {
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				while ((line = buffreader.readLine()) != null) {
					list.add(line);
				}
				instream.close();
			} catch (FileNotFoundException e) {
				LOG.d("TestFile", "The File doesn't not exist.");
			} catch (IOException e) {
				LOG.d("TestFile", e.getMessage());
			}
		}
		return list;
	};

	/**
	 * Unlike getLevelTowDir, this does not create the level-two folder; only the root folders are
	 * created.
	 */
	public static File getFile(Context context, LevelTwoEnum levelTwo,
			String fileName) {
		String rootPath = getRootDir(context);
		return new File(rootPath + "/" + levelTwo.getDirName() + "/" + fileName);
	}

	public static boolean copyFile(String in, String out) {
		File src = new File(in);
		File desc = new File(out);
		return copyFile(src, desc);
	}

	/**
	 * Returns false if an IO error occurs, unless the retry after creating missing parents succeeds.
	 */
	public static boolean copyFile(File src, File desc) {
		boolean result = true;
		try {
			if (src.exists()) {
				InputStream instream = new FileInputStream(src);
				if (!desc.exists()) {
					// With a missing parent, createNewFile throws IOException, which triggers the
					// retry below.
					desc.createNewFile();
				}
				FileOutputStream outstream = new FileOutputStream(desc);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = instream.read(buffer)) != -1) {
					outstream.write(buffer, 0, count);
				}
				outstream.flush();
				outstream.close();
				instream.close();
			} else {
				result = false;
			}
		} catch (IOException e) {
			// Creates missing parent directories once and retries. If the parent already exists,
			// false is returned.
			result = false;
			if (!desc.getParentFile().exists()) {
				desc.getParentFile().mkdirs();
				result = copyFile(src, desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * The retry reads from the same stream, so it continues from wherever the failed attempt
	 * stopped.
	 */
	public static boolean copyFile(InputStream instream, File desc) {
		boolean result = true;
		try {
			if (!desc.exists()) {
				desc.createNewFile();
			}
			FileOutputStream outstream = new FileOutputStream(desc);
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = instream.read(buffer)) != -1) {
				outstream.write(buffer, 0, count);
			}
			outstream.flush();
			outstream.close();
			instream.close();
		} catch (IOException e) {
			result = false;
			if (!desc.getParentFile().exists()) {
				desc.getParentFile().mkdirs();
				result = copyFile(instream, desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Deletes depth-first: children are removed before their directory, since a non-empty
	 * directory cannot be deleted.
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * Drops one leading U+FEFF byte order mark; null and strings without it are returned
	 * unchanged.
	 */
	public static String JSONTokener(String in) { // consume an byte order mark
													// (BOM) if it has one

		return in != null && in.startsWith("\ufeff") ? in
				.substring(1) : in;
	}
}
