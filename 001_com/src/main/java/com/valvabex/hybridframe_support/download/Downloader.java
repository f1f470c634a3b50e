/*
 * Downloads one URL into a local file with several threads, each fetching a byte range through
 * HTTP Range requests; progress is saved through Dao so the download can resume.
 * getDownloaderInfors must run before download. When dao.isHasInfors is true it sends a HEAD
 * request, preallocates the file, splits it into ranges of about threadFileSize bytes and saves
 * them; otherwise it reloads the saved ranges. download starts one MyThread per range, and each
 * thread writes at its offset, saves progress and posts per-chunk messages. checkOver counts
 * finished threads, then renames the file and posts success once every range has ended without
 * failure.
 */
package com.valvabex.hybridframe_support.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.valvabex.hybridframe.base.LOG;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载器，支持多线程和断点续传
 */
@Instrumented
public class Downloader {

	private static final int INIT = 1;

	private static final int DOWNLOADING = 2;

	private static final int PAUSE = 3;

	private Dao dao;

	private int state = INIT;

	/**
	 * Taken from Content-Length; set to -1 when the HEAD request throws, and getContentLength also
	 * gives -1 when the length is unknown.
	 */
	private int fileSize;

	/**
	 * Target bytes per thread; DownLoadManager passes 512000.
	 */
	private int threadFileSize;

	private List<DownloadInfo> infos;

	private int threadcount;

	private Handler mHandler;

	private String localfile;

	private String urlstr;

	/**
	 * Number of range threads still to finish. Set to the range count in download and decremented
	 * by checkOver.
	 */
	int overTime = 0;

	/**
	 * Set by any thread that throws; it blocks the success path in checkOver.
	 */
	private boolean failed;

    private boolean mIsDebug;

    private Context mCtx;

	DownLoadManager mDM;

	public Downloader(String urlstr, String localfile, int threadFileSize, Context ctx, Handler mHandler,
			DownLoadManager mDM, boolean isDebug) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadFileSize = threadFileSize;
		this.mHandler = mHandler;
		dao = Dao.getDao(ctx);
		this.mDM = mDM;
		this.mIsDebug = isDebug;
		// The Context is kept only in debug mode, which is the only mode in which sendDebugMessage
		// uses it.
		if (this.mIsDebug)
		    mCtx = ctx;
	}

	/**
	 * 判断是否正在下载
	 * 
	 * @return
	 */
	public boolean isdownloading() {
		return (state == DOWNLOADING);
	}

	public LoadInfo getDownloaderInfors() {

        LoadInfo loadInfo;
        if (isFirst(urlstr)) {
            LOG.v("TAG",  "isFirst");
            // 第一次下载
            init();
            // A negative size posts failure and returns an empty LoadInfo. infos is not set on
            // this path, so a following download starts nothing.
            if (fileSize < 0) {
                fail();
                return new LoadInfo(0, 0, urlstr);
            }
            int range = threadFileSize;
            // Example: fileSize 1200000 and range 512000 give threadcount 3 and preLenth 400000,
            // so the ranges are 0-399999, 400000-799999 and 800000-1199999.
            threadcount = fileSize / range + 1;

            int preLenth = 0;

            if (threadcount > 1) {// 如果返回的lenth长度>1

                preLenth = fileSize / threadcount;

                infos = new ArrayList<DownloadInfo>();

                for (int i = 0; i < threadcount - 1; i++) {

                    DownloadInfo info = new DownloadInfo(i, i * preLenth, (i + 1) * preLenth - 1, 0, urlstr);

                    infos.add(info);

                    LOG.i("DownLoadInfo:", info.toString());

                }
                // The last range always ends at fileSize - 1, so any remainder from the integer
                // division falls into it.
                DownloadInfo info = new DownloadInfo(threadcount - 1, (threadcount - 1) * preLenth, fileSize - 1, 0, urlstr);
                LOG.i("DownLoadInfo:", info.toString());

                infos.add(info);
            } else {

                // Example: fileSize 100000 gives the single range 0-99999. fileSize 0 gives 0 to
                // -1, which MyThread treats as already complete.
                DownloadInfo info = new DownloadInfo(0, 0, fileSize - 1, 0, urlstr);
                LOG.i("DownLoadInfo:", info.toString());

                infos = new ArrayList<DownloadInfo>();

                infos.add(info);
            }

            // 保存下载信息
            dao.saveInfos(infos);

            loadInfo = new LoadInfo(fileSize, 0, urlstr);

        } else {

            infos = dao.getInfos(urlstr);
            LOG.v("TAG",  "not isFirst size=" + infos.size());
            int size = 0;
            int complete = 0;

            for (DownloadInfo info : infos) {
                complete += info.getCompeleteSize();

                // Ranges are inclusive, so each adds end - start + 1, and the sum equals the
                // original file size.
                size += info.getEndPos() - info.getStartPos() + 1;
            }

            loadInfo = new LoadInfo(size, complete, urlstr);
        }// 如果存在过下载信息

        return loadInfo;
    }

	private void init() {
		try {
			URL url = new URL(urlstr);

			HttpURLConnection connection = (HttpURLConnection) HttpInstrumentation.openConnection(url);
			// Identity encoding keeps Content-Length equal to the raw byte count that the Range
			// offsets refer to.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("HEAD");

            connection.connect();

			fileSize = connection.getContentLength();

			File file = new File(localfile);

            LOG.d(Downloader.class.getSimpleName(), "New Task Size" + fileSize + "," + urlstr);
			if (!file.exists()) {
				file.createNewFile();
			}

			// 本地访问文件
			RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");

			// Preallocating lets every thread seek and write its range in any order.
			accessFile.setLength(fileSize);

			accessFile.close();
			connection.disconnect();

		} catch (Exception e) {
			// -1 signals the failure to getDownloaderInfors.
			fileSize = -1;
			e.printStackTrace();
		}
	}

	private boolean isFirst(String urlstr) {
		return dao.isHasInfors(urlstr);
	}

	/**
	 * 开始下载
	 */
	public void download() {

		if (infos != null) {
			// A second call while threads are running is ignored.
			if (state == DOWNLOADING) {

				return;

			}

			state = DOWNLOADING;
			// The counter is set before any thread starts, so an early checkOver cannot reach zero
			// too soon.
			overTime = infos.size();
			failed = false;

			for (DownloadInfo info : infos) {
				new MyThread(info.getThreadId(), info.getStartPos(), info.getEndPos(), info.getCompeleteSize(),
						info.getUrl(), this).start();
			}

		}

	}

	/**
	 * 利用线程开始下载数据
	 */
	@Instrumented
	public class MyThread extends Thread {
		private int threadId;
		private int startPos;
		private int endPos;
		private int compeleteSize;
		private String urlstr;

		private Downloader mDownloader;

		public MyThread(int threadId, int startPos, int endPos, int compeleteSize, String urlstr, Downloader mDownloader) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
			this.urlstr = urlstr;
			this.mDownloader = mDownloader;
            LOG.d(Downloader.class.getSimpleName(), "New Task " + threadId + ", start " + startPos
                    + ", endPos " + endPos + ", completeSize " + compeleteSize + ", " + urlstr);
		}

		@Override
		public void run() {
		    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// A range that is already finished (resumed, or empty) counts as done without any
			// request.
			if (startPos + compeleteSize > endPos) {
				mDownloader.checkOver();
			} else {
			    // debug status: 0 start, 1 update, 2 error, 3 complete, 4 pause
			    sendDebugMessage(0, urlstr, threadId, startPos,
			            endPos, compeleteSize, null);
				HttpURLConnection connection = null;
				RandomAccessFile randomAccessFile = null;
				InputStream is = null;

				try {
					URL url = new URL(urlstr);

					connection = (HttpURLConnection) HttpInstrumentation.openConnection(url);
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(60000);

                    connection.setRequestProperty("User-Agent","hybridframe-android");
                    connection.setRequestMethod("GET");

					// Resumes after saved progress, e.g. start 400000 with 10000 done sends
					// "bytes=410000-799999".
					connection.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);

					randomAccessFile = new RandomAccessFile(localfile, "rwd");
					// Seeks to the same offset the Range header starts from, so the bytes land in
					// place.
					randomAccessFile.seek(startPos + compeleteSize);
					is = connection.getInputStream();

					byte[] buffer = new byte[1024 * 4];

					int length = -1;

					while ((length = is.read(buffer)) != -1) {

						randomAccessFile.write(buffer, 0, length);
						compeleteSize += length;
						// Progress is saved after every chunk, which is what lets a later run
						// resume mid-range.
						dao.updataInfos(threadId, compeleteSize, urlstr);
						sendDebugMessage(1, urlstr, threadId,
						        startPos, endPos, compeleteSize, null);
						Message message = Message.obtain();
						message.what = 1;
						message.obj = urlstr;
						message.arg1 = length;
						mHandler.sendMessage(message);
						// Pause is checked only after each chunk. Returning skips checkOver, so
						// this run never posts success, and state stays PAUSE until download or
						// reset.
						if (state == PAUSE) {
	                        sendDebugMessage(4, urlstr, threadId,
	                                startPos, endPos, compeleteSize, null);
							return;
						}
					}
                    mDownloader.checkOver();
                    sendDebugMessage(3, urlstr, threadId, startPos,
                            endPos, compeleteSize, null);
                    LOG.d(Downloader.class.getSimpleName(), "Task Complete" + threadId + ", start " + startPos
                            + ", endPos " + endPos + ", completeSize " + compeleteSize + ", " + urlstr);

				} catch (Exception e) {
                    LOG.d(Downloader.class.getSimpleName(), "Task Failed" + threadId + ", start " + startPos
                            + ", endPos " + endPos + ", completeSize " + compeleteSize + ", " + urlstr);
					// failed is set before checkOver so that the last thread to finish does not
					// report success.
					failed = true;
					mDownloader.checkOver();

					// fail posts code 3 to the manager, and error deletes the URL's saved records
					// through dao.
					fail();
					error();

					e.printStackTrace();
                    sendDebugMessage(2, urlstr, threadId, startPos,
                            endPos, compeleteSize, e.getMessage());
				} finally {
					try {
						is.close();
						randomAccessFile.close();
						connection.disconnect();
					} catch (Exception ex) {
						fail();
						error();
						ex.printStackTrace();
					}
				}

			}

		}

	}

	/**
	 * Synchronized because several range threads decrement the shared counter concurrently.
	 */
	private synchronized void checkOver() {

		overTime--;
		if (overTime == 0 && !failed) {
			// Saved records are removed once every range is done.
			delete();
			File file = new File(localfile);
			// Drops the five-character ".down" suffix, e.g. "app.zip.down" becomes "app.zip".
			File success = new File(localfile.substring(0, localfile.length() - 5));
			file.renameTo(success);

			Message message = Message.obtain();
			message.what = 2;
			message.obj = urlstr;
			mHandler.sendMessage(message);

		}

	}

	private void fail() {

		Message message = Message.obtain();
		message.what = 3;
		message.obj = urlstr;
		mHandler.sendMessage(message);

	}

	private void error() {
		delete();
	}

    private void sendDebugMessage(int status, String url, int index, int startPos, int endPos,
                                  int completeSize, String msg) {
        // Broadcasts only in debug mode; the message extra is added only when it is non-empty.
        if (mIsDebug) {
            Intent followIntent = new Intent("a_download_update");
            followIntent.putExtra("e_download_status", status);
            followIntent.putExtra("e_download_url", url);
            followIntent.putExtra("e_download_index", index);
            followIntent.putExtra("e_download_start_pos", startPos);
            followIntent.putExtra("e_download_end_pos", endPos);
            followIntent.putExtra("e_download_complete_size", completeSize);
            if (!TextUtils.isEmpty(msg)) {
                followIntent.putExtra("e_download_msg", msg);
            }
            mCtx.sendBroadcast(followIntent);
        }
    }

	public void delete() {
		dao.delete(urlstr);
	}

	public void pause() {
		// Running threads notice this only after writing their current chunk.
		state = PAUSE;
	}

	/**
	 * 重置下载状态
	 */
	public void reset() {
		// Leaving DOWNLOADING lets download start threads again.
		state = INIT;
	}

}
