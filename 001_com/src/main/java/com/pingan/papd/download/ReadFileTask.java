/*
 * Fetches a text file over HTTP with a conditional request and hands its body or an error to an
 * IOnReadLisenter. run delegates to readJson, which sends the stored patch time as
 * If-Modified-Since. It reports an empty string on 304, the joined body on 200, and an
 * IllegalArgumentException carrying the status code for any other response; exceptions thrown
 * along the way reach onError through run. After a 200 the Last-Modified header is stored for the
 * next request.
 */
package com.pingan.papd.download;

import android.content.Context;
import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description: 读取文件数据类
 */
@Instrumented
public class ReadFileTask implements Runnable {
	private static final String TAG = "ReadFileTask";
	private String mUrl;
	private String mEncoding;
	private IOnReadLisenter mOnReadLisenter;
	private Context mCtx;

	public ReadFileTask(Context ctx, String url, String encoding,
			IOnReadLisenter lisenter) {
		mCtx = ctx;
		mUrl = url;
		mEncoding = encoding;
		mOnReadLisenter = lisenter;
	}

	@Override
	public void run() {
		try {
			readJson(mUrl,mEncoding);
		} catch (Exception e) {
			e.printStackTrace();
			if (mOnReadLisenter != null) {
				mOnReadLisenter.onError(e);
			}
		}
	}

	 private void readJson(String url, String encoding) throws Exception {
	        StringBuffer sb = new StringBuffer();
	        BufferedReader reader = null;

	        try {
	            final URL openConnection = new URL(url);
	            final HttpURLConnection uRLConnection = (HttpURLConnection) HttpInstrumentation.openConnection(openConnection);
	            // Redirects are not followed, so a 301 or 302 falls into the error branch with its
	            // code.
	            uRLConnection.setInstanceFollowRedirects(false);
	            uRLConnection.setRequestProperty("If-Modified-Since", SharedPreferenceUtil.getDynamicPatchTimes(mCtx));
	            uRLConnection.getRequestProperties();
	            final int responseCode = uRLConnection.getResponseCode();
	            Log.d(TAG, "responseCode=" + responseCode);
	            // A 304 means the file is unchanged since the stored time; the empty string sets
	            // this case apart from a fresh body.
	            if (304 == responseCode) {
	                // 访问文件不发生改变
	                mOnReadLisenter.onSuccess("");
	                return ;
	            } else if (200 == responseCode) {
	                final String lastModified = uRLConnection.getHeaderField("Last-Modified");
	                reader = new BufferedReader( new InputStreamReader(uRLConnection.getInputStream(), encoding));
	                String line = "";
	                // readLine strips line breaks, so lines "{" and "}" are joined as "{}".
	                while ((line = reader.readLine()) != null) {
	                    sb.append(line);
	                }
	                // the reader is closed before the result is delivered
	                try {
	                    reader.close();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    if (mOnReadLisenter != null) {
	                        mOnReadLisenter.onError(e);
	                    }
	                }
	                // Nulling the reader keeps the finally block from closing it a second time.
	                reader = null;
	                if (mOnReadLisenter != null) {
	                    mOnReadLisenter.onSuccess(sb.toString());
	                    // The new Last-Modified is stored only after onSuccess returns and only
	                    // when the header is present and non-empty, so a missing header keeps the
	                    // previous time.
	                    if(!TextUtils.isEmpty(lastModified)){
	                        SharedPreferenceUtil.updateDynamicPatchTimes(mCtx, lastModified);
	                    }
	                }

	            } else {
	                if (mOnReadLisenter != null) {
	                    // The status code travels as the exception message, e.g. "500".
	                    mOnReadLisenter.onError(new IllegalArgumentException(""+responseCode));
	                }
	            }


	        } finally {
	            if (reader != null) {
	                try {
	                    reader.close();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    if (mOnReadLisenter != null) {
	                        mOnReadLisenter.onError(e);
	                    }
	                }

	            }
	        }
	    }


	public interface IOnReadLisenter {
		public void onSuccess(String json);

		public void onError(Exception e);
	}
}
