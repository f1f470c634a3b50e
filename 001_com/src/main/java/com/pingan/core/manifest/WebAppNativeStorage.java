/*
 * Copies a web app's bundled asset files into a per-app wwwroot folder and manages the files under
 * that folder and a sibling "_temp" folder. The constructor records the app's manifest and version
 * file names through Tools. copyFile starts AsyncDataTask, which runs copyFile2Wwwroot and stores
 * the result as the app's copy-done flag; isCopyFileDone later reads that flag, or resets it when
 * the asset version is newer than the wwwroot version. Paths built from file names or manifest
 * entries pass through isInsideFolder before reads, writes, copies and deletes, so they cannot
 * leave their root. Files in the temp folder can be copied into wwwroot, and the temp folder
 * deleted afterwards.
 */
package com.pingan.core.manifest;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.pingan.core.manifest.log.AppLog;
import com.pingan.core.manifest.utils.Md5Util;
import com.pingan.core.manifest.utils.Tools;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppNativeStorage {
	private final static String TAG = WebAppNativeStorage.class.getSimpleName();
	private Context mContext;
	/**
	 * Asset folder read from PAConfig; each app's bundle is expected at this folder plus a
	 * separator plus the app id, as AsyncDataTask builds it.
	 */
	private final String ASSETS_CACHE_FOLDER;
	private WebAppConfig mAppConfig;
	/**
	 * Cached result returned by getAssetsMD5 once it is non-null.
	 */
	private String ASSETS_MD5 = null;
	/**
	 * True only when the external storage state is exactly MEDIA_MOUNTED, so read-only or removed
	 * media give false.
	 */
	public final static boolean avaiableSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
	/**
	 * Records the manifest and version file names for this app id before any copy runs.
	 */
	public WebAppNativeStorage(WebAppConfig appConfig, Context context) {
		mAppConfig = appConfig;
		mContext = context;
		ASSETS_CACHE_FOLDER = PAConfig.getConfig("ASSETS_CACHE_FOLDER");
		Tools.saveCurrentManifestFile(context, appConfig.getAppId(), appConfig.getManifest());
		Tools.saveCurrentVersionFile(context, appConfig.getAppId(), appConfig.getVersion());
	}
	
	public void copyFile(){
		// A new task is made on each call, because an AsyncTask instance can be executed only
		// once; the call returns at once and the outcome is seen only through the copy-done flag.
		AsyncDataTask task = new AsyncDataTask(mContext);
		task.execute();
	}
	
	public boolean isCopyFileDone(Context context){
		// Compares the version in wwwroot with the version in the assets: for example, wwwroot "3"
		// and assets "5" gives 5 > 3, so the flag is reset to false and false is returned; equal
		// versions return the stored flag.
		boolean ret = false;
		int echo_version = 0;
		int sdcard_version = 0;
		try{
			// 读取sdcard当前版本号
			String vc = getVersionFile();
			if (!TextUtils.isEmpty(vc)) {
				JSONObject vc_json = new JSONObject(vc);
				// A non-numeric "version" value throws NumberFormatException, which neither catch
				// block handles, so it leaves this method.
				sdcard_version = Integer.parseInt(vc_json.optString("version", "0"));
				AppLog.i(TAG, "读取当前sdcard版本号:" + sdcard_version);
			}
			
			// 读取apk版本号
			InputStream is = readFile(mAppConfig.getVersion(), true);
			byte[] vb = readStream(is);
			String vbString = null;
			if(vb != null)
			{
				vbString = new String(vb);
			}
			if(is!=null)is.close();
			// If the asset version file could not be opened, vb is empty and vbString is "", which
			// this parser rejects; the JSONException catch below then marks the copy as done.
			JSONObject vbString_json = new JSONObject(vbString);
			echo_version = Integer.parseInt(vbString_json.optString("version", "0"));
			AppLog.i(TAG, "读取当前apk版本号:" + echo_version);
		}catch(IOException e){
			AppLog.w(TAG, "读取getAssets/version.json文件内容失败，则默认为已复制完成:" + e);
			// After a read or parse failure echo_version stays 0, so unless the wwwroot version is
			// negative the else branch runs and reads back the flag just set here.
			Tools.setAppCopyFileDone(context, mAppConfig.getAppId(), true);
		}catch(JSONException e){
			AppLog.w(TAG, "读取getAssets/version.json文件内容失败，则默认为已复制完成:" + e);
			Tools.setAppCopyFileDone(context, mAppConfig.getAppId(), true);
		}
		// 当从低版本（sdcard_version）升级到高版本（echo_version）时，
		// 需要重新复制assets/ASSETS_CACHE_FOLDER到sdcard中
		// 这里复制标签复位
		if(echo_version > sdcard_version){
			AppLog.d(TAG, "apk安装包从低版本（" + sdcard_version + "）升级到高版本（" + echo_version + "）时，需要重新复制assets/ASSETS_CACHE_FOLDER到sdcard中");
			Tools.setAppCopyFileDone(context, mAppConfig.getAppId(), false);
		}else{
			// 上一次复制完成的标签
			ret = Tools.getAppCopyFileDone(context, mAppConfig.getAppId());
		}
		return ret;
	}
	
	/**
	 * With storage enabled the path is the app cache path plus "_temp" and is created if missing;
	 * otherwise it is the relative path "data/data/<package>/files/<sdcardRoot>/<appId>_temp",
	 * which is not created here.
	 */
	public String getPathWwwrootTemp(){
		StringBuilder pathRoot = new StringBuilder();
		if(AppGlobal.getInstance().isStorageEnable()){
			pathRoot.append(mAppConfig.getAppCachePath() + "_temp");
			File f = new File(pathRoot.toString());// 创建文件夹
			if (!f.exists() && !f.isDirectory()) {
				boolean mkStatus = f.mkdirs();
				if(mkStatus){
					AppLog.d("创建文件夹成功：", f.getPath());
				}else{
					AppLog.e("创建文件夹失败：", f.getPath());
				}
			}
		}else{
			pathRoot.append("data/data/");
			pathRoot.append(AppGlobal.getInstance().getAppPackageName());
			pathRoot.append("/files/");
			pathRoot.append(mAppConfig.getSdcardRoot());
			pathRoot.append(File.separator);
			pathRoot.append(mAppConfig.getAppId() + "_temp");
		}
		return pathRoot.toString();
	}
	
	/**
	 * Same layout as getPathWwwrootTemp without the "_temp" suffix; only the storage-enabled
	 * branch creates the folder.
	 */
	public String getPathWwwroot(){
		StringBuilder pathRoot = new StringBuilder();
		if(AppGlobal.getInstance().isStorageEnable()){
			pathRoot.append(mAppConfig.getAppCachePath());
			File f = new File(pathRoot.toString());// 创建文件夹
			if (!f.exists() && !f.isDirectory()) {
				boolean mkStatus = f.mkdirs();
				if(mkStatus){
					AppLog.d("创建文件夹成功：", f.getPath());
				}else{
					AppLog.e("创建文件夹失败：", f.getPath());
				}
			}
		}else{
			pathRoot.append("data/data/");
			pathRoot.append(AppGlobal.getInstance().getAppPackageName());
			pathRoot.append("/files/");
			pathRoot.append(mAppConfig.getSdcardRoot());
			pathRoot.append(File.separator);
			pathRoot.append(mAppConfig.getAppId());
		}
		return pathRoot.toString();
	}
	
	/**
	 * Returns false for an empty path or a null stream; errors while copying are logged and give
	 * false, but an IOException from closing the output is thrown. The input stream is left open
	 * for the caller.
	 */
	public boolean saveFile2SDCard(String filepath, InputStream is)
			throws IOException {
		boolean writesuccess = false;// 是否保存成功
		FileOutputStream fileOutputStream = null;
		try {
			if(Tools.isEmpty(filepath) || is == null){
				return writesuccess;
			}
			// newFileWithPath creates any missing parent folders, so the FileOutputStream below
			// can open the file.
			File file = newFileWithPath(filepath.toString());
			if (file.exists()) {// 如果文件存在则先删除
				file.delete();
				AppLog.d(TAG, "文件已存在 则先删除: " + filepath.toString());
			}
			fileOutputStream = new FileOutputStream(file);
			byte tempbytes[] = new byte[1024];
			int byteread = 0;
			while ((byteread = is.read(tempbytes)) != -1) {
				fileOutputStream.write(tempbytes, 0, byteread);
			}
			writesuccess = true;
			AppLog.d("保存成功: ", filepath.toString());
		} catch (Exception ex) {
			AppLog.e(TAG, ex.toString());
		} finally {
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		}
		return writesuccess;
	}

	/**
	 * A null byte array raises NullPointerException inside the try, so it is logged and false is
	 * returned; an empty path also gives false.
	 */
	public boolean saveFile2SDCard(String filepath, byte file_content[]) {
		FileOutputStream fileOutputStream = null;
		boolean writesuccess = false;// 是否保存成功
		try {
			if(!Tools.isEmpty(filepath)){
				File file = newFileWithPath(filepath.toString());
				if (file.exists()) {// 如果文件存在则先删除
					file.delete();
					AppLog.d(TAG, "文件已存在 则先删除: " + filepath.toString());
				}
				fileOutputStream = new FileOutputStream(file);
				fileOutputStream.write(file_content, 0, file_content.length);
				fileOutputStream.flush();
				writesuccess = true;
			}
		} catch (Exception ex) {
			AppLog.e(TAG, ex.toString());
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				AppLog.e(TAG, e.toString());
			}
		}
		AppLog.i(TAG, "saveFile2SDCard " + writesuccess + " > " + filepath);
		return writesuccess;
	}

	/**
	 * Throws FileNotFoundException when the name escapes wwwroot, for example "../x"; the caller
	 * must close the returned stream.
	 */
	public InputStream readCacheFileFromWwwroot(String it)
			throws IOException {
		String root = getPathWwwroot();
		String key = root + File.separator + it;
		if (!isInsideFolder(root, key)) {
			throw new FileNotFoundException(key);
		}

		InputStream is = null;
		File file = new File(key);
		is = new FileInputStream(file);
		return is;
	}

	/**
	 * A null stream gives an empty array, not null; the stream is not closed here.
	 */
	public byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		if (inStream != null) {
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
			}
		}
		byte[] data = outstream.toByteArray();
		return data;
	}

	/**
	 * Uses the platform default charset and ends every line with "\r\n", even the last and even
	 * when the source used "\n"; closing the reader closes the given stream.
	 */
	public String readStreamToString(InputStream inStream) throws IOException {
		InputStreamReader isr = new InputStreamReader(inStream);
		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = new StringBuffer();
		String line;
		while ((line = br.readLine()) != null) {
			sb.append(line).append("\r\n");
		}
		br.close();
		return sb.toString();
	}

	/**
	 *压缩流读出
	 */
	public boolean unZipFile2Wwwroot(String zipPathFileName, Context mcontext) {
		// Extracts each entry of an asset zip into wwwroot; entries whose path escapes the folder
		// are skipped. Any exception gives false and leaves already-written files in place.
		boolean ret = false;
		AppLog.d(TAG, "zipFile2Wwwroot");
		try {
			AssetManager am = mcontext.getAssets();
			InputStream is = am.open(zipPathFileName);
			String unzipFloder = getPathWwwroot();
			ZipInputStream in = new ZipInputStream(is);
			ZipEntry zipEntry = null;
			byte[] buffer = new byte[256];
			int index = 0;
			AppLog.w(TAG, "解压开始");
			while ((zipEntry = in.getNextEntry()) != null) {
				String pathName = zipEntry.getName();
				String filePath = unzipFloder + "/" + pathName;
				if (!isInsideFolder(unzipFloder, filePath)) {
					AppLog.e(TAG, "解压路径无效：" + pathName);
					in.closeEntry();
					continue;
				}
				// For a directory entry such as "dir/", the last separator is the final character,
				// so newFileWithPath creates "<root>/dir" and the isDirectory check below then
				// skips the entry.
				File file = newFileWithPath(filePath);
				// 如果是目录则跳过
				if (file.isDirectory()) {
					in.closeEntry();
					continue;
				}
				FileOutputStream out = new FileOutputStream(file);
				while ((index = in.read(buffer)) != -1) {
					out.write(buffer, 0, index);
				}
				AppLog.i(TAG, "解压：" + filePath);
				in.closeEntry();
				out.close();
			}
			AppLog.w(TAG, "解压结束");
			is.close();
			in.close();
			ret = true;
		} catch (Exception e) {
			AppLog.e(TAG, "解压失败：zipDBFile--catch " + e);
		}
		return ret;
	}

	/**
	 *单个文件拷贝asset文件夹到sdcard
	 */
	public boolean copyFile2Wwwroot(String assets_path, Context mcontext) {
		// Copies the version file, then the manifest, then every file the manifest lists, from the
		// asset folder into wwwroot. It returns true only when every listed file was copied.
		boolean ret = false;
		AppLog.d(TAG, "copyFile2Wwwroot");
		String unzipFloder = getPathWwwroot();
		try {
			String dstPath = unzipFloder;
			String srcPath = assets_path;
			AssetManager am = mcontext.getAssets();
			//version
			InputStream version_is = am.open(srcPath+ File.separator + mAppConfig.getVersion());
			String dstVersionPath = dstPath+ File.separator + mAppConfig.getVersion();
			AppLog.e(TAG, "复制version:" + dstVersionPath);
			File version_file = newFileWithPath(dstVersionPath);
			FileOutputStream version_out = new FileOutputStream(version_file);
			version_out.write(readStream(version_is));
			version_is.close();
			version_out.close();
			// manifest
			InputStream manifest_is = am.open(srcPath+ File.separator + mAppConfig.getManifest());
			String dstManifestPath = dstPath + File.separator + mAppConfig.getManifest();
			AppLog.e(TAG, "复制manifest:" + dstManifestPath);
			File manifest_file = newFileWithPath(dstManifestPath);
			FileOutputStream manifest_out = new FileOutputStream(manifest_file);
			byte[] mainfest_bytes = readStream(manifest_is);
			// ManifestManager turns the manifest text into maps whose "path" key names each file;
			// a null list returns false before the manifest bytes are written.
			List<HashMap<String, String>> files = ManifestManager.getInstance(mcontext, this).getFileList(new String(mainfest_bytes));
			if(files == null){
				return ret;
			}
			manifest_out.write(mainfest_bytes);
			manifest_is.close();
			manifest_out.close();
			// manifest end
			boolean zipSuccess = true;
			AppLog.d(TAG, "解压copy文件====开始：size=" + files.size());
			for (HashMap<String, String> cell_obj : files) {
				try {
					String pathName = cell_obj.get("path");
					String filePath = unzipFloder + "/" + pathName;
					if (!isInsideFolder(unzipFloder, filePath)) {
						throw new IOException("invalid path: " + pathName);
					}
					// srcPath and pathName are joined with no separator, so manifest paths must
					// start with one: assets_path "cache/demo" and path "/js/a.js" open
					// "cache/demo/js/a.js" and write "<root>//js/a.js".
					InputStream is = am.open(srcPath + pathName);
					File file = newFileWithPath(filePath);
					FileOutputStream out = new FileOutputStream(file);
					out.write(readStream(is));
					AppLog.i(TAG, "copy：" + pathName);
					is.close();
					out.close();
				} catch (Exception e) {
					// Files copied before the failure stay in wwwroot, and the task then records
					// the copy as not done.
					zipSuccess = false;
					AppLog.e(TAG, "解压copy文件====失败:" + e);
					// 任一文件复制失败即停止
					break;
				}
			}
			AppLog.d(TAG, "解压copy文件====结束 zipSuccess=" + zipSuccess);
			ret = zipSuccess;
		} catch (Exception e) {
			AppLog.e(TAG, "解压copy失败：catch " + e);
		}
		return ret;
	}

	/**
	 * Compares canonical paths, which resolve ".." and links: base "/a/www" and "/a/www/../www2/x"
	 * resolve to "/a/www2/x", which does not start with "/a/www/" and gives false. Appending the
	 * separator keeps "/a/www2" from matching "/a/www". An IOException also gives false.
	 */
	private boolean isInsideFolder(String folder, String filePath) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			AppLog.e(TAG, e.toString());
			return false;
		}
	}

	/**
	 * Returns null for an empty path; a path with no separator creates no folders, and a failed
	 * mkdirs is only logged, so the later open may still fail.
	 */
	private File newFileWithPath(String filePath) {
		File file = null;
		if (Tools.isEmpty(filePath)){
			return file;
		}
		int lastSplitIndex = filePath.lastIndexOf(File.separator);
		if (lastSplitIndex != -1) {
			String folderName = filePath.substring(0,
					lastSplitIndex);
			if (!Tools.isEmpty(folderName)) {
				File f = new File(folderName.toString());
				if (!f.exists() && !f.isDirectory()) {
					boolean mkStatus = f.mkdirs();
					if(mkStatus){
						AppLog.d(TAG, "创建文件夹成功："
								+ f.getPath());
					}else{
						AppLog.e(TAG, "创建文件夹失败："
								+ f.getPath());
					}
				}
			}
		}
		file = new File(filePath);
		return file;
	}
	
	 /** 
     * 复制整个文件夹内容 
     */  
   public void copyFolder(File old, File newf, OnCopyFileListener ocf) throws IOException { 
        // Recurses into directories, creating each destination folder with mkdir, which makes one
        // level only, so the parent of newf must already exist. Files overwrite their destination,
        // and the listener fires once per file, never for a folder. A missing source is not a
        // directory, so FileInputStream throws FileNotFoundException.
        if (old.isDirectory()) {
        	if(!newf.exists()){
        		newf.mkdir();
        	}
        	 String[] file = old.list();
        	 for (String temp : file) {
        		 copyFolder(new File(old, temp), new File(newf, temp), ocf);
        	 }
             return;
         }
        
    	InputStream in = new FileInputStream(old); 
        OutputStream out = new FileOutputStream(newf); 
        byte[] buffer = new byte[1024]; 
        int readCount;
        while ((readCount = in.read(buffer))>0) { 
            out.write(buffer, 0, readCount);
        } 
        in.close();
        out.close();
        if(null!=ocf){
        	ocf.onCopyFileProgress();
        }
    }
    
    /**
     * Callback that copyFolder invokes after each file it copies.
     */
    interface OnCopyFileListener{
    	public void onCopyFileProgress();
    }
    
    /**
     * 拷贝缓存目录的内容到www目录
     */
    public boolean copyTempToWwwroot(OnCopyFileListener ocf){
    	
    	// Returns true only when the whole tree copied without an IOException; a missing temp
    	// folder gives false. Runtime exceptions are not caught.
    	File src = new File(getPathWwwrootTemp());
		File dro = new File(getPathWwwroot());
		boolean ret = false;
		try {
			copyFolder(src, dro, ocf);
			ret = true;
		} catch (IOException e) {
			AppLog.e(TAG, e.toString());
			ret = false;
			AppLog.e(TAG, "copyTempToWwwroot flase " + e);
		}
		return ret;
    }
    
    /**
     * 拷贝单个资源文件从temp到www
     * @param relativePath 相对 www目录的路径
     */
    public boolean copyFileTempToWwwroot(String relativePath){
    	// Adds a leading slash so that "js/a.js" and "/js/a.js" give the same paths; both the
    	// source and the target must stay inside their roots. A null path gives false, and the
    	// path may name a file or a folder.
    	if(relativePath != null 
    			&& !relativePath.startsWith("/")){
    		relativePath = "/" + relativePath;
    	}
    	if(null != relativePath){
    		try {
    			String tempRoot = getPathWwwrootTemp();
    			String wwwRoot = getPathWwwroot();
    			if (!isInsideFolder(tempRoot, tempRoot + relativePath)
    					|| !isInsideFolder(wwwRoot, wwwRoot + relativePath)) {
    				return false;
    			}
    			File src = new File(tempRoot + relativePath);
    			File dro = new File(wwwRoot + relativePath);
    			copyFolder(src, dro, null);
    			return true;
    		} catch (IOException e) {
    			AppLog.e(TAG, e.toString());
    		}
    	}
    	return false;
    }
    /**
     * 删除缓存目录
     */
    public boolean deleteWwwrootTemp(){
    	// Returns false when the temp folder does not exist or any part of it cannot be deleted.
    	return delete(getPathWwwrootTemp());
    }
    /**
     * Callback that deleteWwwrootFiles invokes once for each list entry.
     */
    interface OnDeleteFileListener{
    	public void onDeleteFileProgress();
    }
    
    /**
     * 结合升级文件列表删除缓存数据
     */
    public boolean deleteWwwrootFiles(List<HashMap<String, String>> files, OnDeleteFileListener odf){
    	// Always returns true, even when entries are rejected or fail to delete; the listener
    	// fires for every entry, including those rejected as outside wwwroot.
    	for(HashMap<String, String> file : files){
    		String root = getPathWwwroot();
    		String path = root + File.separator + file.get("path");
    		if (isInsideFolder(root, path)) {
    			delete(path);
    		} else {
    			AppLog.e(TAG, "删除文件失败：" + path);
    		}
    		if(null != odf){
    			odf.onDeleteFileProgress();
    		}
    	}
    	return true;
    }

    /**
     * 删除单个文件或者文件夹中的内容
     * @param sPath 要删除的文件或者文件夹的名称
     * @return boolean
     */
    public boolean delete(String sPath) {   
    	// Dispatches to deleteFile or deleteDirectory; a missing path is logged and gives false.
    	File file = new File(sPath);
    	boolean flag = false;
    	// 判断目录或文件是否存在   
    	if (!file.exists()){  // 不存在返回 false       
    		AppLog.e(TAG, "删除文件失败：" + sPath + "文件不存在");   
    		return flag;  
    	} else {   
    		// 判断是否为文件   
    		if (file.isFile()) {  // 为文件时调用删除文件方法    
    			return deleteFile(sPath);   
    		} else {  // 为目录时调用删除目录方法    
    			return deleteDirectory(sPath);   
    		}  
    	}
    }
    
    /**
     *  删除单个文件
     * @param   sPath    被删除文件的路径
     * @return  文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(String sPath) {  
    	// True only when the path is an existing regular file and File.delete succeeds; a folder
    	// gives false.
    	boolean flag = false;  
    	File file = new File(sPath);  
    	// 路径为文件且存在则进行删除  
    	if (file.isFile() && file.exists() && file.delete()) {   
    		flag = true;   
    		AppLog.d(TAG, "删除单个文件" + sPath + "成功！");  
    	} else {
    		AppLog.e(TAG, "删除单个文件" + sPath + "失败！");
    	}
    	
    	return flag;  
    }
   
    /**
     * 删除目录（文件夹）以及目录下的文件
     * @param   sPath 被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String sPath) {  
    	// 如果sPath不以文件分隔符结尾，自动添加文件分隔符 
    	if (!sPath.endsWith(File.separator)) {   
    		sPath = sPath + File.separator; 
    	}  
    	File dirFile = new File(sPath); 
    	// 如果dir对应的文件不存在，或者不是一个目录，则退出   
    	if (!dirFile.exists() || !dirFile.isDirectory()) {   
    		AppLog.e(TAG, "删除目录失败" + sPath + "目录不存在！");   
    		return false;  
    	}
    	// Deletes children depth-first and stops at the first failure, leaving the remaining
    	// entries; the folder itself is removed last, because File.delete removes only an empty
    	// folder.
    	boolean flag = true;
    	// 删除文件夹中的所有文件包括子目录   
    	File[] files = dirFile.listFiles();  

    	for (int i = 0; i < files.length; i++) {   
    		// 删除子文件   
    		if (files[i].isFile()) {   
    			flag = deleteFile(files[i].getAbsolutePath());
    			// 如果删除文件失败，则退出循环  
    			if (!flag) break;  
    		} else { // 删除子目录    
    			flag = deleteDirectory(files[i].getAbsolutePath());  
    			// 如果删除子目录失败，则退出循环   
    			if (!flag) break;   
    		}  
    	}
    	if (!flag) {  
    		AppLog.e(TAG, "删除目录失败"); 
    		return false;  
    	} 
    	// 删除当前目录   
    	if (dirFile.delete()) {   
    		AppLog.d(TAG, "删除目录" + sPath + "成功！");  
    		return true;  
    	} else {   
    		AppLog.e(TAG, "删除目录" + sPath + "失败！");  
    		return false;  
    	}
    }

	/**
	 * 读取www/rootwww内容
	 * 
	 * @param it
	 * @return
	 */
	public String readFileFromWwwroot(String it, Context mcontext) {
		// Returns null for an empty name, when no stream is returned, or when reading fails.
		String ret = null;
		if (!Tools.isEmpty(it)) {
			InputStream is = readFileInputStreamFromWwwroot(it, mcontext);
			if(null != is){
				try {
					ret = readStreamToString(is);
				} catch (IOException e) {
					AppLog.e(TAG, e.toString());
				}
			}
		}

		return ret;
	}
	/**
	 * 目前始终返回null
	 */
	public InputStream readFileInputStreamFromWwwroot(String it, Context mcontext) {
		return null;
	}
	public String getWwwrootMD5(){
		// Builds a digest string from the wwwroot tree through getFileMD5.
		return getFileMD5(getPathWwwroot());
	}
	public String getWwwrootTempMD5(){
		return getFileMD5(getPathWwwrootTemp());
	}
	/**
	 * Walks the tree into a StringBuffer, hands its text to Md5Util.makeMd5Sum, and logs the
	 * elapsed milliseconds.
	 */
	private String getFileMD5(String folderPath){
		long curMill = System.currentTimeMillis();
		StringBuffer sb = new StringBuffer();
		File f = new File(folderPath);
		sb = getFileMD5(f, sb);
		long endMill = System.currentTimeMillis();
		String md5 = Md5Util.makeMd5Sum(sb.toString());
		AppLog.d(TAG, "getFileMD5 md5=" + md5 + "  time=" + (endMill-curMill));
		return md5;
	}
	/**
	 * Recurses through folders and returns sb unchanged when f is null or a folder cannot be
	 * listed.
	 */
	public StringBuffer getFileMD5(File f, StringBuffer sb) {
		if (f == null) {
			return sb;
		}
		if (f.isDirectory()) {
			File[] listFiles = f.listFiles();
			if (listFiles == null) {
				return sb;
			}
			for (File listFile : listFiles) {
				sb = getFileMD5(listFile, sb);
			}
		} else {
			f.getName();
		}
		return sb;
	}
	/**
	 * Returns the cached ASSETS_MD5 when set, otherwise null.
	 */
	public String getAssetsMD5(Context mcontext) {
		if(ASSETS_MD5 != null){
			return ASSETS_MD5;
		}
		System.currentTimeMillis();
		return null;
	}

	/**
	 * Reads the version file from wwwroot, not from the assets; it gives null when the file is
	 * missing or reading fails, which isCopyFileDone treats as version 0.
	 */
	public String getVersionFile() {
		String vc = null;
		try {
			InputStream is = readFile(mAppConfig.getVersion());
			if(null != is){
				vc = readStreamToString(is);
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		}
		return vc;
	}

	public String getManifestFile() {
		String vci = null;
		try {
			// readFile may return null here, and readStreamToString then throws; the catch turns
			// that into a null result.
			vci = readStreamToString(readFile(mAppConfig.getManifest()));
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		}
		return vci;
	}

	/**
	 * True only for an existing regular file under wwwroot; a folder of that name gives false.
	 */
	public boolean isFileExits(String fileName) {
		String filepath = Tools.splitJointPath(getPathWwwroot(), fileName);
		boolean isFile = false;
		try {
			File f = new File(filepath);
			if (f.isFile()) {
				isFile = true;
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
			AppLog.w(TAG, "readFile from Storage is null path=" + fileName);
		}
		return isFile;
	}

	public InputStream readFile(String fileName) {
		return readFile(fileName, false);
	}

	/**
	 * Rejects names that would escape wwwroot, then overwrites the target through saveFile2SDCard.
	 */
	public boolean saveFile(String fileName, byte[] data) {
		String root = getPathWwwroot();
		String filepath = Tools.splitJointPath(root, fileName);
		AppLog.i(TAG, "下载保存路径   filepath=" + filepath);
		if (!isInsideFolder(root, filepath)) {
			AppLog.e(TAG, "saveFile path invalid > " + filepath);
			return false;
		}
		return saveFile2SDCard(filepath, data);
	}

	/**
	 * 从assets或www目录读取文件内容
	 * 
	 * @param fileName
	 * @param readFromAssets
	 * @return
	 */
	public InputStream readFile(String fileName, boolean readFromAssets) {
		// Asset reads join the app's asset path with the name; wwwroot reads open the file only
		// when it lies inside the root and exists. Any other case gives null, and the caller owns
		// and closes a returned stream.
		InputStream is = null;
		if (!TextUtils.isEmpty(fileName)) {
			if (readFromAssets) {
				try {
					is = mContext.getAssets().open(
							Tools.splitJointPath(mAppConfig.getAssetsAppPath(), fileName));
				} catch (IOException e) {
					AppLog.e(TAG, e.toString());
					AppLog.w(TAG, "readFile from Assets is null path="
							+ fileName);
				}
			} else {
				String root = getPathWwwroot();
				String filepath = Tools.splitJointPath(root, fileName);
				File file = new File(filepath);
				try {
					if(isInsideFolder(root, filepath) && file.exists()){
						is = new FileInputStream(file);
					}
				} catch (FileNotFoundException e) {
					AppLog.e(TAG, e.toString());
					AppLog.w(TAG, "readFile from Storage is null path="
							+ fileName);
				}
			}
		}
		return is;
	}

	public WebAppConfig getAppConfig() {
		return mAppConfig;
	}
	
	/**
	 * Runs the asset copy off the calling thread and stores the result as the copy-done flag that
	 * isCopyFileDone reads.
	 */
	class AsyncDataTask extends AsyncTask<Object, Void, Object> {
		
		private Context context;
		
		public AsyncDataTask(Context context){
			this.context = context;
		}
		@Override
		protected Object doInBackground(Object... params) {
			String assets_path = ASSETS_CACHE_FOLDER + File.separator + mAppConfig.getAppId();
			boolean ret = copyFile2Wwwroot(assets_path, context);
			if(ret){
				AppLog.d(TAG, "复制文件成功！");
			}else{
				AppLog.d(TAG, "复制文件失败！");
				// On failure the stored last MD5 is also reset through Tools, alongside the false
				// copy-done flag written next.
				Tools.setLastMD5(context, "");
			}
			Tools.setAppCopyFileDone(context, mAppConfig.getAppId(), ret);
			return null;
		}
	}
}
