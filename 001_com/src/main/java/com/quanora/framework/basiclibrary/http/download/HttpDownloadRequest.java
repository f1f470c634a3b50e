/*
 * Downloads a file into a save directory, or reuses an earlier finished download recorded under a
 * cache key. onPreExecute() first looks up that key, then sets the URL, either taken directly from
 * the file name or from a token. onPreExecute(conn) loads the saved record and may add a Range
 * header. onDoingExecute streams the body to disk, or into memory for HttpBitmapRequest when space
 * is short, and executeContent records the finished path under the key. setSaveFileName and
 * setNeedContinueDownload must be called before execution, because both steps read the key and the
 * resume flag.
 */
package com.quanora.framework.basiclibrary.http.download;

import android.content.Context;

import com.quanora.framework.basiclibrary.http.HttpHelper;
import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;
import com.quanora.framework.basiclibrary.http.HttpThread;
import com.quanora.framework.basiclibrary.http.bitmap.HttpBitmapRequest;
import com.quanora.framework.basiclibrary.http.listener.TokenCallback;
import com.quanora.framework.basiclibrary.http.upload.AuthPolicy;
import com.quanora.framework.basiclibrary.http.util.DownloadFileSaveUtil;
import com.quanora.framework.basiclibrary.http.util.FileUtil;
import com.quanora.framework.basiclibrary.http.util.Tools;
import com.quanora.framework.basiclibrary.log.PALog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.net.ssl.SSLException;

public class HttpDownloadRequest extends HttpRequest{

	private final String TAG = "HttpDownloadRequest";
	
	/**
	 * When this is null, getToken falls back to AuthPolicy.getDefaultToken().
	 */
	private final TokenCallback mTokenCallback;

	private final String mSavePath;
	
	private final String mFileName;

	private final String mStyleName;
	
	/**
	 * Key for DownloadFileSaveUtil records: the file name, then any style name, then any save file
	 * name, joined with no separator.
	 */
	protected String mCacheXmlUrl;
	
	protected Context mContext;
	
	/**
	 * Resuming needs this flag, a saved record with status 300, an explicit save file name and a
	 * 206 reply.
	 */
	private boolean isNeedContinueDownload = false;
	
	private String mSaveFilePath;
	
	private String mSaveFileName ;
	
	private DownloadFileSaveUtil.DownloadFileSave mDownloadFileSave;
	
	/**
	 * Stays -1 until onDoingExecute reads Content-Length. When resuming, it is replaced by the
	 * full length stored in the record.
	 */
	protected long mContentLength = -1;
	
	public static final String STYLE_NAME_VIDEO_LOW = "android_low";
	public static final String STYLE_NAME_VIDEO_NORMAL= "android";
	public static final String STYLE_NAME_VIDEO_HIGH = "android_high";
	
	public HttpDownloadRequest(Context context, String fileName, String savePath) {
		// The URL is null at construction and is set in onPreExecute(). Nulls passed in become "",
		// so equals and isComplete can call methods on these fields without null checks.
		super(null, "GET");
		mContext = context;
		mSavePath = savePath == null ? "" : savePath;
		mFileName = fileName == null ? "" : fileName;
		mStyleName = "";
		mTokenCallback = null;
		mCacheXmlUrl =  mFileName;
	}

	public HttpDownloadRequest(Context context, String fileName, String savePath, TokenCallback tokenCallback) {
		super(null, "GET");
		mContext = context;
		mSavePath = savePath == null ? "" : savePath;
		mFileName = fileName == null ? "" : fileName;
		mStyleName = "";
		mTokenCallback = tokenCallback;
		mCacheXmlUrl = mFileName;
	}
	
	public HttpDownloadRequest(Context context, String fileName, String savePath, String styleName ,TokenCallback tokenCallback) {
		super(null, "GET");
		mContext = context;
		mSavePath = savePath == null ? "" : savePath;
		mFileName = fileName == null ? "" : fileName;
		mStyleName = styleName == null ? "" : styleName;
		mTokenCallback = tokenCallback;
		// A non-empty style is appended with no separator, so "v.mp4" with "android" gives the key
		// "v.mp4android".
		if(!Tools.isEmpty(styleName))
		 mCacheXmlUrl = mFileName + styleName;
		else
		 mCacheXmlUrl = "" + mFileName;
	}
	
	public String getStyleName() {
		return mStyleName;
	}
	
	public String getSavePath() {
		return this.mSavePath;
	}
	
	public String getFileName() {
		return this.mFileName;
	}
	
	@Override
	public boolean isComplete() {
		// Rejects a request whose file name or save path is empty and logs which one is missing.
		if(Tools.isEmpty(mFileName)) 
		{
			PALog.e(TAG, "httpFrame 下载地址不能为空");
			return false;
		}else if(Tools.isEmpty(mSavePath)) {
			PALog.e(TAG, "httpFrame 下载完成后的保存地址不能为空");
			return false;
		}
		return true;
	}
	
	@Override
	public int getFirstLevel() {
		return mFirstLevel;
	}
	
	@Override
	public Object getParamData() {
		return null;
	}

	@Override
	public HttpResponse createErrorResponse(int errorCode,	HttpRequest httpRequest) {
		return new HttpDownloadResponse(errorCode , httpRequest);
	}
	
	@Override
	public int getRequestType() {
		return 2;
	}

	@Override
	public HttpResponse onPreExecute() throws Exception {
		// HttpBitmapRequest subclasses skip the cache lookup and always build a URL. Other
		// requests with a usable cached path get a state-0 response carrying that path instead of
		// null.
		if(! (this instanceof HttpBitmapRequest)){
			String cachePath = DownloadFileSaveUtil.getUsableCachePath(mContext, mCacheXmlUrl);
			if(cachePath != null) {
				PALog.i(TAG,"httpFrame  threadName:"+Thread.currentThread().getName()+" 已经找到本地路径的文件无需下载");
				return new HttpDownloadResponse(0 ,this ,cachePath);	
			}
		}
		
		if(HttpHelper.hasProtocol(mFileName)) {
			if(mStyleName != null && mStyleName.length() > 0)
				setUrl(mFileName + "/" + mStyleName); 
			else
				setUrl(mFileName);
		}else {
			setUrl(URLDecoder.decode(getTokenStr()));
		}
		return null;
	}

	/**
	 * If the callback returns a null map, this throws and the URL is never set.
	 */
	private HashMap<String, String> getToken() throws Exception{
		if(mTokenCallback == null)
		{
			return AuthPolicy.getDefaultToken();
		}
		final HashMap<String, String> token = mTokenCallback.getToken(this);
		if(token == null) {
			PALog.e(TAG, "httpFrame  threadName:"+Thread.currentThread().getName()+"  threadName:"+Thread.currentThread().getName()+" getToken  token 获取失败");
			throw new Exception("httpFrame getToken  token 获取失败");
		}
		return token;
	}
	
	/**
	 * Returns null when the map has no "Token" entry.
	 */
	private String getTokenStr() throws Exception{
		final HashMap<String, String> token = getToken();
		if(token != null){
			return token.get("Token");
		}
		PALog.e(TAG, "httpFrame threadName:"+Thread.currentThread().getName()+" getTokenStr  token 获取失败");
		return null;
	}
	
	public String getCacheUrl() {
		return mCacheXmlUrl;
	}
	
	/**
	 * For `attachment; filename="a.pdf"; size=9` the name "a.pdf" is passed to
	 * FileUtil.getExtensionName.
	 */
	public String getExtension(HttpURLConnection conn) {
		String extension = null;
		final String header = conn.getHeaderField("Content-Disposition");
		if(header != null) {
			int index = header.indexOf("filename=");
			// Takes the value after `filename=` up to any `;`, without quotes; without that
			// field the file name is used.
			extension = index < 0 ? getFileName() : header.substring(index + 9).split(";")[0].replace("\"", "").trim();
		}else {
			extension = getFileName();
		}
		return FileUtil.getExtensionName(extension);
	}
	
	@Override
	public HttpResponse onDoingExecute(HttpURLConnection conn) throws Exception{
		InputStream is = conn.getInputStream();
		mContentLength = conn.getContentLength(); 
		// For a 5,000,000-byte body, updateSize is 50,000, which is already inside the limits. An
		// unknown length of -1 gives 0, so the buffer is 10,240 bytes.
		final int updateSize = 	(int) (mContentLength/100);
		//初始化缓存大小（最大不超过100K，最小不超过10k）
		final int bufferSize =updateSize>1024*100 ? 1024*100 : (updateSize<1024*10 ? 1024*10 :updateSize);
		byte[] buf = new byte[bufferSize];
		String extension =  getExtension(conn);
		// An unknown length of -1 passes this check. When the check fails, only HttpBitmapRequest
		// falls back to memory; other requests get state 4.
		if(FileUtil.getSDFreeSize(mSavePath) > mContentLength) {
			PALog.i(TAG, "httpFrame threadName:"+Thread.currentThread().getName()+" onDoingExecute 手机拥有足够内存，先保存进内存卡中");
			long hasDownLength = 0;
			final int responseCode = conn.getResponseCode();
			// An explicit save name is used as given. Otherwise a time-based name is used, plus
			// the extension when one was found.
			if(mSaveFileName != null && !mSaveFileName.trim().equals(""))
				mSaveFilePath = mSavePath + File.separator +  mSaveFileName;
			else {
				mSaveFilePath = mSavePath + File.separator +  FileUtil.getTimeMillisFileName();
				if(extension  != null && extension.length() > 0)
					mSaveFilePath += "." + extension ; //后缀名
			}
			final File file = new File(mSaveFilePath);
			file.createNewFile();
			// Resumes only if both a saved record and a 206 reply exist; otherwise the file is
			// emptied and writing starts at offset 0.
			if(isNeedContinueDownload &&  responseCode == HttpURLConnection.HTTP_PARTIAL){
				// On a 206 reply, Content-Length covers only the rest, so both the offset and the
				// full length come from the saved record.
				hasDownLength = mDownloadFileSave.mFileLength;
				mContentLength = mDownloadFileSave.mNetworkFileLength;
			}
			RandomAccessFile randomFile = new RandomAccessFile(file, "rw");  
			// Cutting the file to the start offset (0 when not resuming) removes stale bytes
			// beyond it before writing.
			randomFile.setLength(hasDownLength);
			randomFile.seek(hasDownLength);
			try{
				int len = 0;
				while((len = is.read(buf)) != -1 ) {
					hasDownLength += len;
					randomFile.write(buf, 0, len);
					HttpThread.postUploadProgress(this, hasDownLength, mContentLength);
				}
			}catch(SocketTimeoutException e) {
				// Timeout and SSL errors save a record holding the path and total length, so a
				// later request with the same key can resume. Other exceptions save no record, and
				// every failure is rethrown as a plain Exception.
				DownloadFileSaveUtil.saveFile(mContext , mCacheXmlUrl, new DownloadFileSaveUtil.DownloadFileSave(mSaveFilePath,mContentLength));
				throw new Exception("连接TimeOut");
			}catch(SSLException se) {
				DownloadFileSaveUtil.saveFile(mContext , mCacheXmlUrl, new DownloadFileSaveUtil.DownloadFileSave(mSaveFilePath,mContentLength));
				throw new Exception("网络断开了？");
			}catch(Exception e) {
				throw new Exception("下载失败" + "   IO流处理出错:"+e);
			}finally
			{
				if(randomFile != null) randomFile.close();
			}
			// The downloaded byte count goes into the parameter named responseCode.
			return executeContent(mSaveFilePath , extension , hasDownLength);
		}else {
			// Without enough disk space, HttpBitmapRequest buffers the whole body in memory, then
			// writes it through FileUtil.saveFile.
			if(this instanceof HttpBitmapRequest)  {
				PALog.i(TAG, "httpFrame threadName:"+Thread.currentThread().getName()+" onDoingExecute 手机内存卡空间不足，只能采用内存");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len = 0;
				long hasDownLength = 0;
				while((len = is.read(buf)) != -1 ) {
					hasDownLength += len;
					HttpThread.postUploadProgress(this, hasDownLength, mContentLength);
					baos.write(buf, 0, len );
				}
				byte[] baosData = baos.toByteArray();
				baos.flush();
				baos.close();
				return executeContent(baosData , extension, hasDownLength);
			}
			return new HttpDownloadResponse(4, this);
		}
	}
	
	protected HttpResponse executeContent(byte[] baosData , String extension , long responseCode) {
		return executeContent(FileUtil.saveFile(mSavePath ,extension, baosData) , extension ,responseCode);
	}
	
	protected HttpResponse executeContent(String saveFilePath , String extension , long responseCode) {
			// Records the finished path under the same key that onPreExecute() looks up, so the
			// next request for it can reuse the file.
			DownloadFileSaveUtil.saveFile(mContext , mCacheXmlUrl, new DownloadFileSaveUtil.DownloadFileSave(saveFilePath));
			return new HttpDownloadResponse(0 ,this ,saveFilePath);
	}
		
	@Override
	public void onPostExecute(boolean isSuccess) {

	}

	@Override
	public boolean equals(Object o) {
		// Two requests are equal when file name, style and save path match; the save file name and
		// the token callback are not compared.
		if(o instanceof HttpDownloadRequest){
			HttpDownloadRequest request = (HttpDownloadRequest)o;
			if(mFileName.equals(request.getFileName())){
				if(mStyleName.equals(request.getStyleName())
						&& mSavePath.equals(request.getSavePath())){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each call appends to the cache key, so calling it twice appends the name twice.
	 */
	public void setSaveFileName(String saveFileName) {
		mSaveFileName = saveFileName;
		mCacheXmlUrl = mCacheXmlUrl + saveFileName;
	}
	
	public void setNeedContinueDownload(boolean isNeedContinueDownload) {
		this.isNeedContinueDownload = isNeedContinueDownload;
	}
	
	@Override
	public void onPreExecute(HttpURLConnection conn) throws Exception{
		// The record is loaded on every run and is what onDoingExecute reads on a 206. With 4096
		// bytes recorded, the header sent is Range: bytes=4096-.
		mDownloadFileSave = DownloadFileSaveUtil.getFile(mContext, mCacheXmlUrl);
		if(isNeedContinueDownload && mSaveFileName != null && !mSaveFileName.trim().equals("")
				&& mDownloadFileSave != null && mDownloadFileSave.getDownloaStatus() == 300)
			conn.setRequestProperty("Range", "bytes=" + mDownloadFileSave.mFileLength + "-");  
	}
}
