/*
 * Holds a download result: the state code, the bytes on disk and the expected total size.
 * createSameResponse copies all three unchanged onto another request.
 */
package com.quanora.framework.basiclibrary.http.bitmapfun;

import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;

public class HttpBitmapFunResponse extends HttpResponse {

	private long mContentLength = 0;
	private long mDownloadLength = 0;
	
	/**
	 * The downloaded length comes before the content length, which is the reverse of the field
	 * order.
	 */
	public HttpBitmapFunResponse(long dowloadLength , long contentLength, int state ,HttpRequest request) {
		super(state ,request);
		mContentLength = contentLength;
		mDownloadLength = dowloadLength;
	}
	
	public long getContentLength() {
		return mContentLength;
	}
	
	public long getDonwloadLength() {
		return mDownloadLength;
	}
	
	@Override
	public HttpResponse createSameResponse(HttpRequest request) {
		return new HttpBitmapFunResponse(mDownloadLength,mContentLength, getStateCode(), request);
	}
}
