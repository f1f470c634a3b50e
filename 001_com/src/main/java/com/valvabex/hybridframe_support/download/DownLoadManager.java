/*
 * Singleton that runs downloads on its own Looper thread. The constructor starts a thread that
 * creates mHandler and begins a polling checkTask. startDownload wraps a request in a Runnable
 * that creates or reuses a Downloader per URL, records the listener and starts it. Downloader
 * threads report back through mHandler: what 1 means bytes received, 2 finished, 3 failed. Codes 2
 * and 3 clear the URL's state via overDownload and call the stored listener once. Every map is
 * keyed by URL.
 */
package com.valvabex.hybridframe_support.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class DownLoadManager {

    /**
     * Messages with code 1 carry the URL in obj and the byte count of one chunk in arg1; codes 2
     * and 3 are used as literals below.
     */
    public static final int FLAG_DOWNLOADSUCCESS = 1;

    /**
     * 配置文件对应的下载线程池
     */
    HashMap<String, Downloader> downloaders = new HashMap<String, Downloader>();

    /**
     * 记录下载信息
     */
    HashMap<String, Integer> sloadInfos = new HashMap<String, Integer>();
    /**
     * Running total of bytes reported per URL since the task was started, accumulated from arg1.
     */
    HashMap<String, Integer> lengths = new HashMap<String, Integer>();

    public interface DownLoadListener {

        public void downloadSuccess();

        public void downloadFaile();
    }

    /**
     * Entries are removed on success or failure, so a listener fires at most once per start.
     */
    Map<String, DownLoadListener> listeners = new HashMap<String, DownLoadManager.DownLoadListener>();
    Context context;
    boolean mIsDebug;

    private DownLoadManager(Context context, boolean isDebug) {
        this.context = context;
        mIsDebug = isDebug;
        // mHandler exists only after this thread runs. A startDownload call made before then
        // leaves its task in the field for checkTask to pick up.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                initHanlder();
                mHandler.post(checkTask);
                Looper.loop();
            }
        }.start();
    }

    Handler mHandler;

    @SuppressLint("HandlerLeak")
    void initHanlder() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FLAG_DOWNLOADSUCCESS) {

                    String url = (String) msg.obj;
                    int tlen = msg.arg1;

                    // Example: a stored 8192 plus an arg1 of 4096 gives 12288.
                    if (lengths.get(url) != null)
                        tlen = lengths.get(url) + tlen;

                    lengths.put(url, tlen);
                    System.out.println(tlen + "--------" + url);
                    if (downloaders.get(url) != null) {
                        // 获取下载的文件信息
                        LoadInfo loadInfo = downloaders.get(url).getDownloaderInfors();
                        // Progress as a fraction, e.g. complete 256000 of fileSize 512000 prints
                        // 0.5.
                        System.out.println("" + (float) loadInfo.getComplete() / (float) loadInfo.fileSize);
                    }

                } else if (msg.what == 2) {// download Success

                    String url = (String) msg.obj;

                    if (downloaders.get(url) != null) {
                        System.out.println("下载完成时数据");
                        LoadInfo loadInfo = downloaders.get(url).getDownloaderInfors();
                        // The Downloader's saved records are deleted here, but the Downloader
                        // stays in the map until overDownload below.
                        downloaders.get(url).delete();
                        System.out.println("file size:" + loadInfo.fileSize);
                        System.out.println("完成度：" + loadInfo.getComplete());
                        System.out.println("isDowning:" + downloaders.get(url).isdownloading());
                    }

                    System.out.println("success Down：" + url);
                    synchronized (listeners) {
                        // State is cleared before the callback, so a listener that restarts the
                        // same URL gets a fresh Downloader.
                        overDownload(url);
                        DownLoadListener _listener = listeners.get(url);
                        listeners.remove(url);

                        if (_listener != null)
                            _listener.downloadSuccess();

                    }
                } else if (msg.what == 3) {// download faile
                    String url = (String) msg.obj;

                    synchronized (listeners) {
                        overDownload(url);
                        DownLoadListener _listener = listeners.get(url);
                        listeners.remove(url);

                        if (_listener != null)
                            _listener.downloadFaile();

                    }
                }
            }
        };
    }

    /**
     * Not synchronized. The first call's context and isDebug are kept; later arguments are
     * ignored.
     */
    static DownLoadManager downLoadManager;

    // 单例
    public static DownLoadManager getDownLoadManager(Context context, boolean isDebug) {
        if (downLoadManager == null)
            downLoadManager = new DownLoadManager(context, isDebug);

        return downLoadManager;
    }

    /**
     * The polling delay doubles on every run (200, 400, 800 ms ...) and is reset to 100 when
     * startDownload posts directly.
     */
    long checkTime = 100;

    Runnable checkTask = new Runnable() {

        @Override
        public void run() {
            checkTime = checkTime * 2;
            // Posts a task that was set before mHandler existed, then stops polling.
            if (task != null) {
                mHandler.post(task);
                task = null;
            } else {
                mHandler.postDelayed(this, checkTime);
            }
        }
    };

    /**
     * Only one pending task is held; a second startDownload before pickup replaces the first.
     */
    Runnable task;

    /**
     * @param urlstr
     *            下载路径
     * @param localfile
     *            保存路径
     */
    public void startDownload(final String urlstr, final String localfile, final DownLoadListener listener) {

        task = new Runnable() {

            @Override
            public void run() {
                // Data goes to localfile + ".down"; Downloader.checkOver strips the last five
                // characters to rename the file when done.
                String _loadFile = localfile + ".down";

                System.out.println("start Down：" + urlstr);
                Downloader downloader = downloaders.get(urlstr);
                if (downloader == null) {// 如果任务集合中无地址为参数的任务
                    downloader = new Downloader(urlstr, _loadFile, 512000, context, mHandler, DownLoadManager.this,
                            mIsDebug);
                    downloaders.put(urlstr, downloader);
                }
                listeners.put(urlstr, listener);
                // If this URL is already downloading, only its listener is replaced.
                if (!downloader.isdownloading()) {
                    LoadInfo loadInfo = downloader.getDownloaderInfors();

                    sloadInfos.put(urlstr, loadInfo.fileSize);

                    downloader.download();
                } // 如果下载线程不处于下载状态

            }
        };

        if (mHandler != null) {// 如果Handler不为空，则应开始下载
            // Stops the polling, since the task is posted directly from here.
            mHandler.removeCallbacks(checkTask);
            if (task != null) {// 如果事物存在
                checkTime = 100;
                mHandler.post(task);
            }

        }

    }

    /**
     * ownerId is used as a URL key and must currently be in downloaders, otherwise get returns
     * null.
     */
    public void pauseDownload(String ownerId) {
        downloaders.get(ownerId).pause();
    }

    public void overDownload(String urlStr) {
        downloaders.remove(urlStr);
        sloadInfos.remove(urlStr);
        lengths.remove(urlStr);
    }
}
