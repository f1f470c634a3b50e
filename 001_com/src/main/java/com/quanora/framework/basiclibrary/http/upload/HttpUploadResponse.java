/*
 * Holds the outcome of an upload: a state code, where 0 means success, plus the stored file name,
 * its hash and a download URL built from the reply JSON and an optional host. HttpUploadRequest
 * creates it, and image uploads also record the kept local file path.
 */
package com.quanora.framework.basiclibrary.http.upload;

import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUploadResponse extends HttpResponse{

	//保存文件的名称
	public static final String KEY_FILE_NAME = "key";
	//记录文件下载的唯一标识
	public static final String KEY_HASH = "hash";
	
	// 文件名称
	private String mFileName = "";
	// 文件的唯一标识
	private String mHash = "";
	// 文件下载的链接
	private String mDownloadUrl = "";
	// 图片的本地的地址
	private String mImageLocalPath = "";
	
	/**
	 * Used for failures; the name, hash, URL and local path keep their "" defaults.
	 */
	protected HttpUploadResponse(int stateCode, HttpRequest httpRequset) {
		super(stateCode, httpRequset);
	}
	
	private HttpUploadResponse(int stateCode, HttpRequest httpRequset,
			String fileName, String hash, String downloadUrl) {
		super(stateCode, httpRequset);
		this.mFileName = fileName;
		this.mHash = hash;
		this.mDownloadUrl = downloadUrl;
	}
	
	/**
	 * The URL is host + "/" + key, so host "h" and key "a.jpg" give "h/a.jpg". A missing key
	 * leaves every field at "", and a missing hash leaves only the hash at "".
	 */
	protected HttpUploadResponse(int stateCode, HttpRequest httpRequset, String imageLocalPath, JSONObject json, String hostUrl) {
		super(stateCode, httpRequset);
		try {
			mFileName = json.getString(KEY_FILE_NAME);
			if(hostUrl != null){
				mDownloadUrl = hostUrl + "/" + mFileName;
			}else{
				mDownloadUrl = mFileName;
			}
			mImageLocalPath = imageLocalPath;
			mHash = json.getString(KEY_HASH);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected HttpUploadResponse(int stateCode, HttpRequest httpRequset, JSONObject json, String hostUrl) {
		super(stateCode, httpRequset);
		try {
			mFileName = json.getString(KEY_FILE_NAME);
			if(hostUrl != null){
				mDownloadUrl = hostUrl + "/" + mFileName;
			}else{
				mDownloadUrl = mFileName;
			}
			mHash = json.getString(KEY_HASH);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		if(getStateCode() == 0 ){
			return "文件上传成功     文件名称:" + mFileName + "  mHash:" + mHash + "  文件地址:" + mDownloadUrl + "  mImageLocalPath:" + mImageLocalPath;
		} else{
			return "文件上传失败";
		}
		
	}
	
	/**
	 * 获取文件名称
	 * @return
	 */
	public String getFileName(){
		return mFileName;
	}

	/**
	 * 获取hash
	 * @return
	 */
	public String getHash(){
		return mHash;
	}
	
	/**
	 * 获取文件下载地址
	 * @return
	 */
	public String getDownloadUrl(){
		return mDownloadUrl;
	}

	@Override
	public HttpResponse createSameResponse(HttpRequest httpRequset) {
		// The copy keeps state, name, hash and URL, but its local path goes back to "".
		return new HttpUploadResponse(getStateCode(), httpRequset,getFileName(), mHash, mDownloadUrl);
	}
	
	/**
	 * 返回本地上传的路径
	 * @return
	 */
	public String getImageLocalPath(){
		return mImageLocalPath;
	}
}
