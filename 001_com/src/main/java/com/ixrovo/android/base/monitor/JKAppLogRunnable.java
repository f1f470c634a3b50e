/*
 * Uploads APM logs over HTTP in one of two modes, chosen by the constructor used. A batch of
 * ApmLogData becomes a JSON report that is compressed with ZipHelper, Base64-encoded, URL-encoded,
 * saved under apmlog_v3 and posted. A previously saved string is posted again as it is. In both
 * modes the local file is deleted only on a 200 response, so failed uploads stay on disk for
 * JKApmAgentImpl.reloadFailedLogs to retry. The URL and header values come from the agent.
 */
package com.ixrovo.android.base.monitor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.android.base.utility.ZipHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runnable that uploads apm logs: either a batch of log data, or a previously saved log that failed to upload.
 */
class JKAppLogRunnable implements Runnable {
	private static final String TAG = "LoganRunnable";

	/**
	 * Marks retry mode; the batch constructor sets the index to 0 instead.
	 */
	public static final int INDEX_LOAD_FAIL_FILES = -1;

	private final JKApmAgentImpl mJkApmAgent;
	private final int mIndex;
	private final ArrayList<ApmLogData> m_ContextArray;

	private final String mZipBaseLog;
	private final String mZipBaseLogFilePath;

	/**
	 * Creates a task that re-uploads a saved log.
	 * @param jlApmAgent agent
	 * @param baseLog saved encoded log content
	 * @param filePath path of the saved log file, deleted on success
     */
	public JKAppLogRunnable(final JKApmAgentImpl jlApmAgent, final String baseLog, final String filePath) {
		this.mJkApmAgent = jlApmAgent;
		this.mIndex = INDEX_LOAD_FAIL_FILES;

		this.m_ContextArray = null;
        this.mZipBaseLog = baseLog;
        this.mZipBaseLogFilePath = filePath;
	}

	/**
	 * Creates a task that uploads a batch of log data.
	 * @param loganAgentImpl agent
	 * @param contextArray log data to upload
     */
	public JKAppLogRunnable(final JKApmAgentImpl loganAgentImpl, final ArrayList<ApmLogData> contextArray) {
        this.mJkApmAgent = loganAgentImpl;
		this.mIndex = 0;

		this.m_ContextArray = contextArray;
        this.mZipBaseLog = null;
        this.mZipBaseLogFilePath = null;
	}

	/**
	 * Runnable method.
	 * @see Runnable#run()
     */
	@Override
	public void run() {
		// m_ContextArray is non-null only when the batch constructor was used, so that mode is
		// checked first.
		if (m_ContextArray != null) {
			httpUploadArrayLog(m_ContextArray);
		} else if (mIndex == INDEX_LOAD_FAIL_FILES) {
			httpUploadFailFiles(mZipBaseLog, mZipBaseLogFilePath);
		}
	}

	/**
	 * Uploads a saved log and deletes its file on success.
	 * @param zipBaseLog saved encoded log content
	 * @param logFilePath path of the saved log file
	 * @return false if an argument is empty, else true.
     */
	private boolean httpUploadFailFiles(String zipBaseLog, String logFilePath) {
		if (TextUtils.isEmpty(zipBaseLog)) {
			return false;
		}

		if(TextUtils.isEmpty(logFilePath)) {
			return false;
		}

		final Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("content-type", "binary/octet-stream");
		headerMap.put("client", "pajk");
		headerMap.put("appId", mJkApmAgent.getAppId());

		final long timeout_ms = System.currentTimeMillis();
		// Saved content is URL-encoded Base64, so its bytes are plain ASCII whatever the default
		// charset.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(zipBaseLog.getBytes());

		int statusCode = JKLogHelper.doPostRequestCode(mJkApmAgent.getUrl(),
				byteArrayInputStream,
				headerMap);

		final long timeout_ed = System.currentTimeMillis();
		// Only a 200 response counts as success; any other code, including other 2xx codes, keeps
		// the file for the next retry. The return value is not used by run.
		if(statusCode == 200) {
			if (JKApmAgentImpl.getInstance().isEnableDebug()) {
				Log.i(TAG, "Response code: " + statusCode + ", elapse = " + (timeout_ed - timeout_ms));
			}
			try {
				new File(logFilePath).delete();
			} catch (Exception e) {
			}
		} else {
			if (JKApmAgentImpl.getInstance().isEnableDebug()) {
				Log.w(TAG, "Fail to upload apm log AGAIN! Response code = " + statusCode);
			}
		}

		return true;
	}

	/**
	 * Builds the JSON report from the log data, compresses, encodes, saves and uploads it.
	 * @param contextArray log data array list
	 * @return boolean
	 */
	private boolean httpUploadArrayLog(ArrayList<ApmLogData> contextArray) {
		// An empty batch is neither saved nor posted.
		if (contextArray.size() == 0) {
			return false;
		}

		StringBuilder sBuilder = new StringBuilder();

		final String PROJ = "proj";
		final String H = "h";
		final String D = "d";
		final String UID = "uid";
		final String DTK = "dtk";
		final String VC = "vc";

		/**
		 * append header.
		 */
		sBuilder.append("{");
		sBuilder.append("\"").append(PROJ).append("\":\"");
		sBuilder.append(JKApmAgentImpl.APMLOG).append("\",");
		sBuilder.append("\"").append(H).append("\":{");
		sBuilder.append("\"").append("aid").append("\":\"");
		sBuilder.append(mJkApmAgent.getAppId()).append("\",");
		sBuilder.append("\"").append(UID).append("\":");
		sBuilder.append(mJkApmAgent.getUserId()).append(",");
		sBuilder.append("\"").append(DTK).append("\":\"");
		sBuilder.append(mJkApmAgent.getDtk()).append("\",");
		sBuilder.append("\"").append(VC).append("\":");
		sBuilder.append(mJkApmAgent.getVersionCode()).append(",");
		sBuilder.append("\"").append("dev").append("\":{");
		sBuilder.append("\"").append("fw").append("\":\"");
		sBuilder.append(Build.VERSION.SDK_INT).append("\",");
		sBuilder.append("\"").append("hw").append("\":\"");
		sBuilder.append(Build.MANUFACTURER).append("\",");
		sBuilder.append("\"").append("md").append("\":\"");
		sBuilder.append(Build.MODEL).append("\"");
		sBuilder.append("}");
		sBuilder.append("},");
		sBuilder.append("\"").append(D).append("\":[");

		/**
		 * append body.
		 */
		int number = 0;
		for (ApmLogData logData : contextArray) {
			String text = logData.formatString();

			if (!TextUtils.isEmpty(text)) {
				if (number != 0) {
					sBuilder.append(",");
				}

				sBuilder.append(text);

				// Increase.
				number++;
			}
		}

		/**
		 * append tail.
		 */
		sBuilder.append("]}");

		String json = sBuilder.toString();
		if (JKApmAgentImpl.getInstance().isEnableDebug()) {
			Log.i(TAG, "Flush JSON: " + json);

			Log.i(TAG, "Flush JSON length: " + json.length() + " bytes.");
		}

		/**
		 * Checks.
		 */
		if (TextUtils.isEmpty(json)) {
			return false;
		}

		// Compress json
		byte[] zipByte = ZipHelper.compress(json);
		if (zipByte == null) {
			return false;
		}

		byte[] encodeBase64 = Base64.encode(zipByte, Base64.NO_WRAP);
		if (encodeBase64 == null) {
			return false;
		}

		String zipBaseLog = null;
		try {
            zipBaseLog = URLEncoder.encode(new String(encodeBase64), "utf-8");
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}

		if (!TextUtils.isEmpty(zipBaseLog) && JKApmAgentImpl.getInstance().isEnableDebug()) {
            Log.i(TAG, "Flush target, length: " + zipBaseLog.length() + " bytes.");
		}

        /**
         * Save online log object.
         */
		String strLoganFileFullPath = saveOnlineLog(mJkApmAgent.getExternalFolder(), zipBaseLog);

		/**
		 * headers.
		 */
        final Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("content-type", "binary/octet-stream");
        headerMap.put("client", "pajk");
		headerMap.put("appId", mJkApmAgent.getAppId());

		final long timeout_ms = System.currentTimeMillis();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(zipBaseLog.getBytes());
        int statusCode = JKLogHelper.doPostRequestCode(mJkApmAgent.getUrl(),
                byteArrayInputStream,
                headerMap);

		final long timeout_ed = System.currentTimeMillis();
		// On success the saved copy is removed so it is not sent again by reloadFailedOnlineLogs.
		if(statusCode == 200) {
			if (JKApmAgentImpl.getInstance().isEnableDebug()) {
				Log.d(TAG, "Response code: " + statusCode + ", elapse = " + (timeout_ed - timeout_ms));
			}
			if(!TextUtils.isEmpty(strLoganFileFullPath)) {
				if (JKApmAgentImpl.getInstance().isEnableDebug()) {
					Log.d(TAG, "remove tmp file: " + strLoganFileFullPath);
				}

				File loganFile = new File(strLoganFileFullPath);
				try {
					loganFile.delete();
				} catch (Exception e) {
				}
			}
		} else {
			if (JKApmAgentImpl.getInstance().isEnableDebug()) {
				Log.w(TAG, "Fail to report apm log, response code = " + statusCode);
			}
		}

		// Returns true whatever the response code, once a post was attempted.
		return true;
	}

	/**
	 * Save online log method.
	 *
	 * @param externalFolder Folder full path.
	 * @param content Content to save.
	 * @return String local log file path.
     */
	private static String saveOnlineLog(String externalFolder, String content) {
		// Returns the path of the written file, or "" for an empty folder or content or on any
		// file error.
		if (TextUtils.isEmpty(externalFolder)) {
			return "";
		}

		if (TextUtils.isEmpty(content)) {
			return "";
		}

		File failBaseFolder = null;
		String failLoganFolderPath = externalFolder + File.separatorChar + JKApmAgentImpl.APM_FOLDERV3;
		try {
			failBaseFolder = new File(failLoganFolderPath);
			if(!failBaseFolder.exists()) {
				failBaseFolder.mkdir();
			}
		} catch (Exception e) {
			return "";
		}

		// The file is named after the current time in milliseconds, e.g.
		// "<folder>/apmlog_v3/123456.log"; an existing file with that name is deleted first and
		// replaced.
		String failLoganFilePath = failLoganFolderPath +
				File.separatorChar +
				System.currentTimeMillis() +
				".log";
		try {
			File failLoganFile = new File(failLoganFilePath);
			if(failLoganFile.exists()) {
				failLoganFile.delete();
			}
		} catch (Exception e) {
			return "";
		}

		byte[] data = content.getBytes();
		FileOutputStream fout = null;
		try {
			// Any failure while opening or writing returns "", so the caller keeps no path to
			// delete after upload.
			fout = new FileOutputStream(failLoganFilePath);
			fout.write(data);
			fout.close();
		} catch (Exception e) {
			return "";
		}

		return failLoganFilePath;
	}
}
