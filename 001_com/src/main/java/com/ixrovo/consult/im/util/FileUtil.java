/*
 * Gathers static helpers that create, check, delete and read files by path, plus a lazily made
 * instance whose constructor sets up the working directories. Deletion helpers recurse
 * depth-first, because File.delete removes only empty directories. Most failures are turned into
 * null, false or a printed stack trace rather than thrown.
 */
package com.ixrovo.consult.im.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {
	private static final String HUICAT = "/HuiCat/";
	/**
	 * External storage root plus "/HuiCat/", set in the constructor.
	 */
	public String HUICAT_SDPATH;

	private Context context;
	private String cacheFilePath;
	public String FILESPATH;

	/**
	 * Set by the first getInstance call and reused afterwards.
	 */
	public static FileUtil fileUtil;

	/**
	 * mkdir creates one level only, so each parent must already exist; that is why the files
	 * directory is made before its "cache/" child. mkdir results are not checked.
	 */
	private FileUtil(Context context) {
		super();
		this.context = context;
		HUICAT_SDPATH = Environment.getExternalStorageDirectory().getPath()
				+ HUICAT;
		FILESPATH = this.context.getFilesDir().getPath() + "/";

		File hcdir = new File(HUICAT_SDPATH);
		if (!hcdir.exists()) {
			hcdir.mkdir();
		}
		File filesDir = new File(FILESPATH);
		if (!filesDir.exists()) {
			filesDir.mkdir();
		}
		cacheFilePath = FILESPATH + "cache/";
		File cacheFilePathDir = new File(cacheFilePath);
		if (!cacheFilePathDir.exists()) {
			cacheFilePathDir.mkdir();
		}
	}

    /**
     * 去掉文件名的扩展名
     */
    public static String getFileNameNoExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            // lastIndexOf gives -1 when there is no dot: "a.b.mp3" becomes "a.b", ".hidden"
            // becomes "", and "name" is returned unchanged.
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex > -1 && dotIndex < fileName.length()) {
                return fileName.substring(0, dotIndex);
            }
        }
        return fileName;
    }

    /**
     * 判断路径是否存在
     */
    public static void checkFilePath(String dirpath){
        File path=new File(dirpath);
        if(!path.exists()){
            // mkdirs also creates any missing parent directories.
            path.mkdirs();
        }
    }

    /**
     * 删除原文件或文件夹
     */
    public static void deleteFile(File file){
        // Children are deleted before the directory itself. listFiles returns null for an
        // unreadable directory, and the loop is then skipped.
        if(file.isDirectory()){
            File[] chil=file.listFiles();
            if(chil!=null&&chil.length>0){
                for (int i = 0; i <chil.length ; i++) {
                    FileUtil.deleteFile(chil[i]);
                }
            }

        }
        file.delete();
    }


	public static FileUtil getInstance(Context context) {
		// Only the first call's context is used; contexts passed later are ignored.
		if (fileUtil == null) {
			fileUtil = new FileUtil(context);
		}

		return fileUtil;
	}

	/**
     * 删除文件夹
     * @param folderPath 文件夹完整绝对路径
     */
    public static void delFolder(String folderPath) {
       try {
    	   // Empties the folder first, since delete fails on a non-empty directory, then removes
    	   // it; exceptions are printed, not thrown.
    	   delAllFile(folderPath); //删除完里面所有内容
    	   String filePath = folderPath.toString();
    	   java.io.File myFilePath = new java.io.File(filePath);
    	   myFilePath.delete(); //删除空文件夹
       } catch (Exception e) {
    	   e.printStackTrace();
       }
    }
    /**
     * 删除文件
     * @param filePathAndName String 文件路径及名称 如c:/test.txt
     * @return boolean
     */
    public static boolean delFile(String filePathAndName) {
    	File f = new File(filePathAndName);

        // Gives true only for an existing regular file that delete removes; directories and
        // missing paths give false.
        if (f.isFile() && f.exists()) {
        	boolean isSucess = f.delete();
        	return isSucess == true;
        }

    	return false;
    }

    /**
     * 删除文件夹里面的所有文件
     * @param path String 文件夹路径 如 c:/test
     */
    public static void delAllFile(String path) {
       try {
    	   File file = new File(path);
    	   if (!file.exists()) {
    		   return;
    	   }
    	   if (!file.isDirectory()) {
    		   return;
    	   }
    	   String[] tempList = file.list();
    	   if (tempList == null) {
    		   return;
    	   }
    	   File temp = null;
    	   for (int i = 0; i < tempList.length; i++) {
	    	   // Adds a separator only when path lacks a trailing one, so "c:/test" and "c:/test/"
	    	   // both join correctly.
	    	   if (path.endsWith(File.separator)) {
	    		   temp = new File(path + tempList[i]);
	    	   } else {
	    		   temp = new File(path + File.separator + tempList[i]);
	    	   }
	    	   if (temp.isFile()) {
	    		    temp.delete();
	    	   }
	    	   if (temp.isDirectory()) {
	    		   // Nested directories are emptied and then removed, so the whole tree under path
	    		   // goes while path itself stays.
	    		   delAllFile(path+"/"+ tempList[i]);//先删除文件夹里面的文件
	    		   delFolder(path+"/"+ tempList[i]);//再删除空文件夹
	    	   }
           }
       } catch (Exception e) {
    	   e.printStackTrace();
       }
    }

    /**
     * 建立新文件
     */
    public static File createNewFile(String path) {
        // An existing file is returned untouched. Parent directories are not created, so a missing
        // parent makes createNewFile throw and the method returns null.
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
        }
        return file;
    }

    public static void mkdirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Unlike createNewFile(String), this builds the parent chain. A parent that exists as a
     * regular file is deleted and replaced by directories, and null comes back if they cannot be
     * made.
     */
    public static File createFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		Environment.getExternalStorageState();
		File file = new File(filePath);
		File parentFile = file.getParentFile();
		boolean success;
		if (parentFile.exists()) {
			if (parentFile.isDirectory()) {
				success = true;
			} else {
				parentFile.delete();
				success = parentFile.mkdirs();
			}
		} else {
			success = parentFile.mkdirs();
		}
		if (!success) {
			return null;
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				return null;
			}
		}
		return file;
	}

    /**
     * 通過已完成的大小比例算出百分比
     *
     * @param completedSize 完成的大小（当前文件偏移值）
     * @param totalSize 总大小（文件总长度）
     */
    public static int getPrecent(long completedSize, long totalSize) {
        if (totalSize <= 0) {
            return 0;
        }
        // Integer division truncates: 512 of 2048 gives 51200/2048 = 25, and 1 of 3 gives 33. A
        // totalSize of zero or less gives 0.
        return (int) ((completedSize * 100) / totalSize);
    }

	/**
	 * 检查文件路径是否有效，如果文件不存在，则创建。
	 *
	 * @param fileName 文件名
	 * @param fileDir 文件路径
	 */
	public static File createFile(String fileName, String fileDir) {
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileDir)) {
			return null;
		}
		File file = new File(fileDir);
		// The directory must already exist; it is not created here.
		if (!file.exists()) {
			return null;
		}

		// 拼合文件的绝对路径
		if (!fileDir.endsWith("/")) {
			fileDir += "/";
		}
		// A "/" is added only when missing, so ("a.txt", "/d") and ("a.txt", "/d/") both give
		// "/d/a.txt".
		fileDir += fileName;
		file = new File(fileDir);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		return file;
	}

	/**
	 * 检查文件是否存在
	 *
	 * @param fileName 文件名
	 * @param fileDir 文件路径
	 */
	public static boolean checkFile(String fileName, String fileDir) {
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileDir)) {
			return false;
		}
		File dir = new File(fileDir);
		if (!dir.exists()) {
			return false;
		}

		// 拼合文件的绝对路径
		String abolutePath = fileDir + "/" + fileName;
		File file = new File(abolutePath);
		if (!file.exists()) {
			return false;
		}

		return true;
	}

	/**
	 * 读取txt文件内容转为字符串返回
	 */
	public static String readContent(String fileUrl) {
		try {
			// The buffer is sized from the file length and filled by a single read, and the bytes
			// are decoded with the platform default charset; any exception gives null.
			byte[] buffer = new byte[(int) new File(fileUrl).length()];
			FileInputStream inputStream = new FileInputStream(new File(fileUrl));
			inputStream.read(buffer);
			inputStream.close();
			return new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * A null array returns at once and null entries are skipped. An exception from one close is
     * ignored, so the remaining closeables are still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
