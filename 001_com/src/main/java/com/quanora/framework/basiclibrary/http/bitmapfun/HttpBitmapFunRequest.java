/*
 * Downloads a URL into a given file and resumes from the file's current length. onPreExecute()
 * makes sure a regular file exists. onPreExecute(connection) asks only for the missing bytes with
 * a Range header. onDoingExecute then streams the body into the file at that offset and posts
 * progress. mHasDownload carries the offset from the header step into the streaming step, and each
 * outcome is an HttpBitmapFunResponse holding the file length and the total size.
 */
package com.quanora.framework.basiclibrary.http.bitmapfun;

import android.os.Handler;

import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;
import com.quanora.framework.basiclibrary.http.HttpThread;
import com.quanora.framework.basiclibrary.http.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class HttpBitmapFunRequest extends HttpRequest {

	private File mFile;
	
	private RandomAccessFile mRandomAccessFile;
	
	private long mHasDownload;
	
	public HttpBitmapFunRequest(String url , File file,Handler handler,String tag) {
		super(url, handler, tag);
		mFile = file;
	}

	@Override
	public HttpResponse onPreExecute() throws Exception {
		// Anything at the path that is not a regular file is passed to delete first, so
		// createNewFile can make a file there.
		if(!mFile.isFile()) mFile.delete();
		if(!mFile.exists()) {
			try{
				// If the file cannot be created, this returns a response with state 4; when the
				// file is ready, it returns null.
				if(!mFile.createNewFile()) return new HttpBitmapFunResponse(mFile.length(), -1, 4, HttpBitmapFunRequest.this);
			}catch(Exception e) {
				return new HttpBitmapFunResponse(mFile.length(), -1, 4, HttpBitmapFunRequest.this);
			}
		}
		return null;
	}
	
	@Override
	public void onPreExecute(HttpURLConnection connection) throws Exception {
		// The bytes already on disk become the resume offset; with 300 bytes on disk the header
		// sent is Range: bytes=300-.
		mHasDownload = mFile.length();
		if(mHasDownload > 0) connection.setRequestProperty("Range", "bytes=" + mHasDownload + "-");
	}
	
	@Override
	public HttpResponse onDoingExecute(HttpURLConnection connection) throws Exception {
		int responseCode = connection.getResponseCode();
		int totalSize = connection.getContentLength();
		if(FileUtil.getSDFreeSize(mFile.getParent()) > totalSize) {
			if(responseCode == HttpURLConnection.HTTP_PARTIAL){
				// A 206 body holds only the missing bytes, so the offset is added back: 300 on
				// disk plus a 700-byte body gives 1000. Any other code means the server sent the
				// whole body, so writing restarts at offset 0.
				totalSize += mHasDownload;  
			}else {
				mHasDownload = 0;
			}
			InputStream is = connection.getInputStream();
			BufferedInputStream bisis = new BufferedInputStream(is);  
			mRandomAccessFile = new RandomAccessFile(mFile, "rw");
			mRandomAccessFile.seek(mHasDownload);
			byte[] buf = new byte[1024];  
			int readSize = 0;
			try{
				while((readSize = bisis.read(buf, 0, 1024)) > 0) {
					mHasDownload += readSize;
					mRandomAccessFile.write(buf, 0, readSize);
					HttpThread.postUploadProgress(this, mHasDownload, totalSize);		
				}
			}catch(SocketTimeoutException e) {
				// On a timeout this returns state 6 with the length already in the file, and a
				// later call resumes from that length.
				return new HttpBitmapFunResponse(mFile.length(), totalSize, 6, this);
			}finally {
				mRandomAccessFile.close();
			}
			// When the server sent no usable Content-Length (-1 or 0), the file's own length is
			// reported as the total.
			if(totalSize == -1 || totalSize == 0) {
				return new HttpBitmapFunResponse(mFile.length(), mFile.length(), 0, this);
			}else {
				return new HttpBitmapFunResponse(mFile.length(), totalSize, 0, this);
			}
		}else {
			return new HttpBitmapFunResponse(mFile.length(), totalSize, 4, HttpBitmapFunRequest.this);
		}
	}

	@Override
	public void onPostExecute(boolean result) {
		if(mRandomAccessFile != null) 
			try {
				mRandomAccessFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	@Override
	public HttpResponse createErrorResponse(int state,
			HttpRequest request) {
		return new HttpBitmapFunResponse(-1, -1, 1, this);
	}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	public int getFirstLevel() {
		return 2;
	}
}
