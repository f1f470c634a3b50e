/*
 * Sends one file, bitmap or byte array to the upload host as a multipart POST and turns the JSON
 * reply into an HttpUploadResponse. onPreExecute() builds the body: an image is decoded within the
 * maximum size, rotated if it came from a path, and re-encoded to a temp file, or to bytes when no
 * folder has room; any other type streams its path unchanged. Building the body also fetches the
 * token, points the request at the upload URL and sets the Content-Type header and the auth and
 * action fields. The hooks then run in order: onPreExecute(connection) gives the connection to the
 * entity, writeParam streams the body, onDoingExecute parses the reply and onPostExecute releases
 * the bytes and temp file.
 */
package com.quanora.framework.basiclibrary.http.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.quanora.framework.basiclibrary.bitmapfun.entity.ImageWorkspace;
import com.quanora.framework.basiclibrary.bitmapfun.util.PAImageFetcher;
import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;
import com.quanora.framework.basiclibrary.http.listener.HttpWriteParamCallback;
import com.quanora.framework.basiclibrary.http.listener.TokenCallback;
import com.quanora.framework.basiclibrary.http.util.BitmapUtils;
import com.quanora.framework.basiclibrary.http.util.DownloadFileSaveUtil;
import com.quanora.framework.basiclibrary.http.util.FileUtil;
import com.quanora.framework.basiclibrary.http.util.InputStreamAt;
import com.quanora.framework.basiclibrary.http.util.MultipartEntity;
import com.quanora.framework.basiclibrary.http.util.Tools;
import com.quanora.framework.basiclibrary.log.PALog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class HttpUploadRequest extends HttpRequest implements HttpWriteParamCallback{

	private final String TAG = "HttpUploadRequest";
	
	/**
	 * Stays null for private uploads, so the response uses the bare file name as its download URL;
	 * any other business type sets it from the token's "Etc" entry.
	 */
	private   String mHostUrl  ;
	// 图片压缩的最大宽高
	private   int mMaxMeasureHeight = 960;
	private  int mMaxMeasureWidth = 960;
	// 文件类型
	private final String mFileType;
	/**
	 * Of these constants, this class compares only FILE_TYPE_IMAGE; every other value, including
	 * "", takes the plain file path.
	 */
	public static final String FILE_TYPE_OTHER = "0";
	public static final String FILE_TYPE_IMAGE = "1";
	public static final String FILE_TYPE_SOUND = "2";
	public static final String FILE_TYPE_VIDEO = "3";
	
	// 业务类型
	private final String mBizType;
	/**
	 * Only BIZ_TYPE_PRIVATE is tested; any other value, including the "" a null argument becomes,
	 * counts as non-private.
	 */
	public static final String BIZ_TYPE_PRIVATE = "0";
	public static final String BIZ_TYPE_COMM = "1";
	
	/**
	 * When null, getToken falls back to AuthPolicy's default token instead of asking a callback.
	 */
	private TokenCallback mTokenCallback = null;
	// 上传的文件地址：地址为空时，上传的bitmap或byte
	private String mUploadFilePath = null;
	/**
	 * Each constructor sets only one of the path, bytes or bitmap sources, and the others keep
	 * their null defaults.
	 */
	private byte[] mUploadBytes = null;
	private Bitmap mUploadBitmap = null;
	private Context mContext = null;
	
	private MultipartEntity mMultipartEntity = null;
	
	/**
	 * Compressed image written by onPreExecuteBitmap; it stays null when the byte fallback is
	 * used.
	 */
	private String	mTempFilePath = null;
	
	/**
	 * 显示图片的宽、高、是否裁剪以及图片工作区
	 */
	private int mShowPictureWidth = -1;
	/**
	 * The -1 defaults are passed unchanged to the image cache unless setShowPictureSize is called
	 * before the reply arrives.
	 */
	private int mShowPictureHeight = -1;
	private boolean mShowIsNeedCut = false;
	private ImageWorkspace mImageWorkspace = null;
	
	/**
	 * When non-null, this is the first folder tried for the compressed image, and that file is
	 * kept after upload and reported as the local path.
	 */
	private String mSmallBitmapSaveFolderPath = null;
	
	/**
	 * 构建图片上传
	 * 
	 * @param smallBitmapSaveFolderPath 若不为空：保存地址
	 * @param uploadBitmap
	 * @param fileType
	 * @param tokenKey
	 * @param tokenCallback
	 */
	public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
			Bitmap uploadBitmap, String fileType, String tokenKey,
			TokenCallback tokenCallback) {
		// No URL yet: initMultipartEntity sets it once the body is built.
		super(null, "POST");
		this.mSmallBitmapSaveFolderPath = smallBitmapSaveFolderPath;
		mUploadBitmap = uploadBitmap;
		mFileType = (fileType == null ? "" : fileType);
		// The token key is stored as the business type, which decides whether the host URL comes
		// from the token.
		mBizType = (tokenKey == null ? "" : tokenKey);
		mTokenCallback = tokenCallback;
		mContext = context;
	}

	/**
	 * 构建文件上传
	 * 
	 * @param uploadFilePath
	 * @param fileType
	 * @param bizType
	 * @param tokenCallback
	 */
	public HttpUploadRequest(Context context, String uploadFilePath, String fileType,
			String bizType, TokenCallback tokenCallback) {
		super(null, "POST");
		// A null path becomes "", so isComplete treats it as empty and moves on to the image
		// checks.
		mUploadFilePath = uploadFilePath == null ? "" : uploadFilePath;
		mFileType = (fileType == null ? "" : fileType);
		mBizType = (bizType == null ? "" : bizType);
		mTokenCallback = tokenCallback;
		mContext = context;
	}

	

	/**
	 * 构建图片上传
	 * @param uploadFilePath
	 * @param fileType
	 * @param bizType
	 * @param tokenCallback
	 */
	public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
			String uploadFilePath, String fileType, String bizType,
			TokenCallback tokenCallback) {
		super(null, "POST");
		mUploadFilePath = uploadFilePath == null ? "" : uploadFilePath;
		mSmallBitmapSaveFolderPath = smallBitmapSaveFolderPath;
		mFileType = (fileType == null ? "" : fileType);
		mBizType = (bizType == null ? "" : bizType);
		mTokenCallback = tokenCallback;
		mContext = context;
	}
	
	/**
	 * 
	 * 构建图片上传
	 * @param context
	 * @param globalBitmapSaveFolderPath
	 * @param uploadByte
	 * @param fileType
	 * @param bizType
	 * @param tokenCallback
	 */
	public HttpUploadRequest(Context context, String globalBitmapSaveFolderPath,
			byte[] uploadByte, String fileType, String bizType,
			TokenCallback tokenCallback) {
		super(null, "POST");
		mSmallBitmapSaveFolderPath = globalBitmapSaveFolderPath;
		mUploadBytes = uploadByte;
		mFileType = (fileType == null ? "" : fileType);
		mBizType = (bizType == null ? "" : bizType);
		mTokenCallback = tokenCallback;
		mContext = context;
	}
	
	/**
	 * 
	 * 设置图片显示 宽 高 以及是否裁剪
	 */
	public void setShowPictureSize( int showPictureWidth, int showPictureHeight, boolean needCut){
		// Read only after a successful image upload, when the temp file is added to the image
		// cache.
		mShowPictureHeight = showPictureHeight;
		mShowPictureWidth = showPictureWidth;
		mShowIsNeedCut = needCut;
	}
	

	@Override
	public int getFirstLevel() {
		// Returns the level held by the base class unchanged.
		return mFirstLevel;
	}

	@Override
	public HttpResponse onPreExecute() throws Exception {
		// Image uploads are decoded, scaled and re-encoded first; every other file type is sent
		// from its path unchanged, which isComplete requires such a request to have.
		if( FILE_TYPE_IMAGE.equals(mFileType) ){
			onPreExecuteBitmap();
		}else{
			String extensionName = FileUtil.getExtensionName(mUploadFilePath);
			initMultipartEntity(mUploadFilePath, extensionName);
		}
		return null;
	}
	
	/**
	 * 
	 * 准备图片上传的数据
	 * @throws Exception
	 */
	private void onPreExecuteBitmap() throws Exception{
		// Sources are tried as bytes, then bitmap, then path, and a later one overwrites an
		// earlier one. A null result from every branch reaches getExtensionName with no bitmap.
		Bitmap originalBitmap = null;
		if (mUploadBytes != null) {
			originalBitmap = BitmapUtils.getBitmap(mUploadBytes, mMaxMeasureWidth,
					mMaxMeasureHeight);
		}
		if (mUploadBitmap != null) {
			originalBitmap = BitmapUtils.changeBitmapSize(mMaxMeasureWidth,
					mMaxMeasureHeight, mUploadBitmap);
		}
		if (mUploadFilePath != null) {
			originalBitmap = BitmapUtils.getBitmap(mUploadFilePath, mMaxMeasureWidth,
					mMaxMeasureHeight, null);
			// A positive angle from the file rotates the scaled bitmap, so the uploaded image has
			// its stored orientation applied.
			int degree = BitmapUtils.readPictureDegree(mUploadFilePath);
			if (degree > 0) {
				originalBitmap = BitmapUtils.rotaingImageView(degree, originalBitmap);
			}
		}
		String extensionName = getExtensionName(originalBitmap);
		mTempFilePath = getCompressImagePath(originalBitmap, extensionName);
		// Null means neither folder had room or compression threw an IOException; the bitmap is
		// then encoded in memory and sent as bytes.
		if (mTempFilePath == null) {
			// 若磁盘空间不够压缩bitmap，则直接使用上传字节
			mUploadBytes = FileUtil.compressImageByte(originalBitmap, extensionName);
			initMultipartEntity(mUploadBytes, extensionName);
		} else {
			initMultipartEntity(mTempFilePath, extensionName);
		}
	}
	
	/**
	 * A path always decides the extension. Without one, an RGB_565 bitmap is sent as "jpg" and any
	 * other config as "png".
	 */
	private String getExtensionName(Bitmap bitmap) {
		if (mUploadFilePath != null) {
			return FileUtil.getExtensionName(mUploadFilePath);
		}
		String extensionName = null;
		if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
			extensionName = "jpg";
		} else {
			extensionName = "png";
		}
		return extensionName;
	}
	
	/**
	 * 压缩图片并返回压缩图片的地址，磁盘空间不足时返回null
	 * @param bitmap
	 * @param extensionName
	 * @return
	 */
	private String getCompressImagePath(Bitmap bitmap, String extensionName) {
		String path = null;
		try {
			// The estimated size is compared with free space, so a folder is used only when it can
			// hold the whole bitmap.
			long length = FileUtil.getBitmapLength(bitmap);
			String compressFolder = null;
			// The caller's folder is tried first, then FileUtil.ROOT_PATH; if both are too small,
			// compressFolder stays null and no file is written.
			if (mSmallBitmapSaveFolderPath != null && FileUtil.getSDFreeSize(mSmallBitmapSaveFolderPath) > length) {
				compressFolder = mSmallBitmapSaveFolderPath;
			} else if (FileUtil.getSDFreeSize(FileUtil.ROOT_PATH) > length) {
				compressFolder = FileUtil.ROOT_PATH;
			}
			if (compressFolder != null) {
				path = FileUtil.compressImagePath(bitmap, compressFolder, extensionName);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * The file is read through a stream when the body is written, not loaded here.
	 */
	private void initMultipartEntity(String filePath, String extensionName) throws Exception {
		String fileName = initMultipartEntity(extensionName);
		mMultipartEntity.addFile("file", "application/octet-stream", fileName,
				InputStreamAt.fromFile(new File(filePath), false));
	}
	
	private void initMultipartEntity(byte[] bytes, String extensionName) throws Exception {
		String fileName = initMultipartEntity(extensionName);
		mMultipartEntity.addFile("file", "application/octet-stream", fileName, InputStreamAt.fromString(bytes));
	}
	
	/**
	 * Fetches a fresh token on every call. The name joins "txt_", the "jid" entry, the time name
	 * and the extension: jid "u1", time name "123" and "jpg" give "txt_u1123.jpg".
	 */
	private String initMultipartEntity(String extensionName) throws Exception {
		HashMap<String, String> token = getToken();
		String fileName = "txt_" + token.get("jid") + FileUtil.getTimeMillisFileName() + "." + extensionName;
		// The bucket comes from the same "Etc" entry that non-private uploads use as their host.
		String bucketName = AuthPolicy.getBucketName(token.get("Etc")); 
		
		if(!mBizType.equals(BIZ_TYPE_PRIVATE)){
			mHostUrl = token.get("Etc");
		}
		
		
		setUrl(HttpUploadUtil.UP_HOST_URL);
		
		// Each call replaces the entity, so the file part is added to the entity built in this
		// call.
		mMultipartEntity = new MultipartEntity(this, mContext);
		
		// The Content-Type header is taken from the entity, so it must be set after the entity
		// exists.
		initHeader(mMultipartEntity.getContentType());
		
		mMultipartEntity.addField("auth", token.get("Token"));
		
		// The save key is "bucket:fileName". It and the MIME type are each encoded as URL-safe
		// Base64 and joined into the action path.
		String saveKey = bucketName + ":" + fileName;
		String saveKey_base64UrlSafe = HttpUploadUtil.urlsafeEncodeString(saveKey.getBytes());
		String contentType = "application/octet-stream";
		String contentType_base64UrlSafe = HttpUploadUtil.urlsafeEncodeString(contentType.getBytes());
		mMultipartEntity.addField("action", "/rs-put/" + saveKey_base64UrlSafe + "/mimeType/" + contentType_base64UrlSafe); 
		return fileName;
	}
	
	
	/**
	 * Replaces the whole header map, so this request sends only Content-Type, and only when the
	 * entity supplies one.
	 */
	private void initHeader(String contentType){
		HashMap<String, Object> headers = new HashMap<String, Object>();
		if(contentType!=null){			
			headers.put("Content-Type", contentType);
		}
		setHeaderMap(headers);
	}
	
	/**
	 * getString throws if "hash" is missing, so the failure branch with state 1 is reached only
	 * when the hash is an empty string.
	 */
	@Override
	public HttpResponse onDoingExecute(HttpURLConnection mHttpURLConnection)
			throws Exception {
		String result = Tools.inputStream2String(mHttpURLConnection.getInputStream());
		JSONObject json = new JSONObject(result);
		String hash = json.getString("hash");
		if (hash != null && hash.length() > 0) {
			HttpUploadResponse httpResponse;
			if (FILE_TYPE_IMAGE.equals(mFileType)) {
				// The local path is reported only when the temp file is kept, because
				// onPostExecute deletes it when no save folder was given.
				String tempPath = mSmallBitmapSaveFolderPath != null ? mTempFilePath
						: null;
				httpResponse = new HttpUploadResponse(0, this, tempPath, json,
						mHostUrl);
				// The cache is skipped when the bytes fallback left no temp file. Otherwise the
				// compressed file is stored under the download URL with the display size, cut flag
				// and workspace.
				if (FileUtil.isFile(mTempFilePath)) {
					PAImageFetcher paImageFetcher = PAImageFetcher.getInstance();
					paImageFetcher.addCacheToStorage(httpResponse.getDownloadUrl(),
							new File(mTempFilePath), mShowPictureWidth,mShowPictureHeight, mShowIsNeedCut, mImageWorkspace);
				}
			} else {
				httpResponse = new HttpUploadResponse(0, this, json, mHostUrl);
				// For non-images, the original file path is saved against the new download URL.
				DownloadFileSaveUtil.saveFile(mContext, httpResponse.getDownloadUrl(),
						new DownloadFileSaveUtil.DownloadFileSave(mUploadFilePath));
			}
			return httpResponse;
		} else {
			return new HttpUploadResponse(1, this);
		}
	}

	@Override
	public void onPreExecute(HttpURLConnection mHttpURLConnection)
			throws Exception {
		// Must run after onPreExecute(), because the entity is created there and is null until
		// then.
		mMultipartEntity.setHttpUrlConnection(mHttpURLConnection);
	}

	/**
	 * 
	 * 用来写入数据的 
	 */
	@Override
	public void writeParam(HttpURLConnection mHttpURLConnection)throws Exception{
		// The declared length must equal the bytes writeTo sends, or the connection fails the
		// write.
		mHttpURLConnection.setFixedLengthStreamingMode((int) mMultipartEntity.getContentLength());
		mHttpURLConnection.setUseCaches(false);
		mHttpURLConnection.setAllowUserInteraction(false);
		mHttpURLConnection.setRequestProperty("Connection", "close");
		// This sets a process-wide property, so it turns off keep-alive for every later
		// HttpURLConnection, not just this one.
		System.setProperty("http.keepAlive", "false");
		mMultipartEntity.writeTo(mHttpURLConnection.getOutputStream());
	}
	
	@Override
	public void onPostExecute(boolean success) {
		// Without a save folder the temp file is deleted whether or not the upload succeeded; with
		// one it is kept for the caller.
		mUploadBytes = null;
		if(mSmallBitmapSaveFolderPath == null){
			FileUtil.deleteFile(mTempFilePath, true);
		}
	}

	@Override
	public Object getParamData() throws Exception {
		// Returns the request itself, since it implements HttpWriteParamCallback and writes the
		// body through writeParam.
		return this;
	}

	@Override
	public HttpResponse createErrorResponse(int stateCode,
			HttpRequest httpRequset) {
		// Error responses carry only the state code, so their name, hash and URL stay empty.
		return new HttpUploadResponse(stateCode, httpRequset);
	}

	/**
	 * Checked in the order path, bytes, bitmap. A non-empty path that is not a regular file fails
	 * even when bytes or a bitmap are also set. Bytes and a bitmap are uploaded only as an image,
	 * so any other file type needs a path.
	 */
	@Override
	public boolean isComplete() {
		if (!Tools.isEmpty(mUploadFilePath)) {
			File file = new File(mUploadFilePath);
			if (file.isFile()) {
				return true;
			} else {
				PALog.e(TAG, "httpFrame isComplete 上传的文件不存在");
				return false;
			}
		}
		
		if (!FILE_TYPE_IMAGE.equals(mFileType)) {
			PALog.e(TAG, "httpFrame isComplete 非图片只能上传文件");
			return false;
		}
		
		if (mUploadBytes != null) {
			if (mUploadBytes.length > 0) {
				return true;
			} else {
				PALog.e(TAG, "httpFrame isComplete 上传的字节数组不能为空");
				return false;
			}
		}
		
		if (mUploadBitmap != null) {
			if (mUploadBitmap.isRecycled()) {
				PALog.e(TAG, "httpFrame isComplete 上传的图片已经被释放 无法上传");
				return false;
			} else {
				return true;
			}
		}
		PALog.e(TAG, "httpFrame isComplete 没有可上传的东西");
		return false;
	}

	@Override
	public int getRequestType() {
		return 3;
	}

	/**
	 * Callers never get null: a callback that returns no token throws, and failing the preparation
	 * step.
	 */
	private HashMap<String, String> getToken() throws Exception {
		if (mTokenCallback == null) {
			return AuthPolicy.getDefaultToken();
		} else {
			HashMap<String, String> token = mTokenCallback.getToken(this);
			if (token == null) {
				PALog.e(TAG, "httpFrame  threadName:"
						+ Thread.currentThread().getName()
						+ " getToken  token 获取失败");
				throw new Exception("httpFrame getToken  token 获取失败");
			} else {
				return token;
			}
		}
	}

	/**
	 * 获取token
	 * 
	 * @return
	 * @throws Exception
	 */
	private String getTokenStr() throws Exception {
		HashMap<String, String> token = getToken();
		if (token != null) {
			return token.get("Token");
		} else {
			PALog.e(TAG, "httpFrame  threadName:"
					+ Thread.currentThread().getName()
					+ " getTokenStr  token 获取失败");
			return null;
		}
	}

	/**
	 * Must be called before onPreExecute, because onPreExecuteBitmap reads these limits when
	 * scaling.
	 */
	public void setImgMeasureSize( int maxWidth, int maxHeight,  ImageWorkspace imageWorkspace) {
		mMaxMeasureWidth = maxWidth;
		mMaxMeasureHeight = maxHeight;
		mImageWorkspace = imageWorkspace;
	}

	/**
	 * 获取文件类型
	 * @return
	 */
	public String getFileType() {
		return mFileType;
	}

	/**
	 * 获取业务类型 
	 * @return
	 */
	public String getBizType() {
		return mBizType;
	}
	
	public String getFilePath(){
		return mUploadFilePath;
	}
	
	@Override
	public boolean equals(Object o) {
		// Two requests are equal when file type and business type match and some source set on
		// this one equals the other's, whether path, bytes or bitmap.
		if(o instanceof HttpUploadRequest){
			HttpUploadRequest httpRequset = (HttpUploadRequest)o;
			if( (mUploadFilePath != null && Tools.equals(mUploadFilePath, httpRequset.getFilePath())) 
					|| (mUploadBytes  != null && Tools.equals(mUploadBytes, httpRequset.mUploadBytes)  ) 
					|| ( mUploadBitmap != null && Tools.equals(mUploadBitmap, httpRequset.mUploadBitmap
							))
							 ){
				if (Tools.equals(mFileType, httpRequset.getFileType())
						&& Tools.equals(mBizType, httpRequset.getBizType())) {
					return true;
				}
			}
		}
		return false;
	}


}
