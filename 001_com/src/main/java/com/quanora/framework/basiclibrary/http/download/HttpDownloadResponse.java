/*
 * Holds a download's state code and, when one was given, the saved file path. createSameResponse
 * copies both onto another request, and toString reports success only for state 0.
 */
package com.quanora.framework.basiclibrary.http.download;

import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;

public class HttpDownloadResponse extends HttpResponse{
	
	private String mFilePath;
	
	/**
	 * Without a path, getFilePath returns null.
	 */
	protected HttpDownloadResponse(int state, HttpRequest request) {
		super(state, request);
	}
	
	protected HttpDownloadResponse(int state, HttpRequest request ,String filePath) {
		super(state, request);
		mFilePath = filePath;
	}
	
	@Override
	public HttpResponse createSameResponse(HttpRequest request) {
		return new HttpDownloadResponse(getStateCode(), request,mFilePath);
	}
	
	
	public String getFilePath() {
		return mFilePath;
	}
	
	@Override
	public String toString() {
		if(getStateCode() == 0) {
			return "文件下载成功     保存到地址:" + mFilePath;
		}else {
			return "文件下载失败";
		}
		
	}
}
