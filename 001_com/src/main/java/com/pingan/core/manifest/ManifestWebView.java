/*
 * Loads pages in a WebView, and for URLs under a configured host web root it first fetches a
 * remote version file and, on a forced update, a manifest before loading the page. Other URLs go
 * straight to the stock WebView. loadUrl/postUrl take the WebAppConfig from AppGlobal.
 * doManifestCache builds the version and manifest URLs and sends the version request.
 * onHttpActionResponse compares versions and finally posts a message to UIHandler, which loads
 * mUrl natively. setTimeOut arms a timeout: a stamp in loadUrlTimeoutFlag lets a newer stamp
 * cancel an older check, and isTimeOutFlag makes late HTTP responses be ignored.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.pingan.core.manifest.db.ManifestDao;
import com.pingan.core.manifest.db.ManifestListDao;
import com.pingan.core.manifest.http.HttpHelper;
import com.pingan.core.manifest.http.action.HttpAction;
import com.pingan.core.manifest.http.action.HttpActionListener;
import com.pingan.core.manifest.http.download.DownLoadCache;
import com.pingan.core.manifest.http.download.HttpDownLoad;
import com.pingan.core.manifest.http.download.HttpDownLoadListener;
import com.pingan.core.manifest.log.AppLog;
import com.pingan.core.manifest.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

@SuppressLint("NewApi")
@Instrumented
public class ManifestWebView extends WebView implements HttpActionListener, HttpDownLoadListener {
	static final String TAG = ManifestWebView.class.getSimpleName();
	private static String mimeType = "text/html";
	private static String encoding = "utf-8";
	/**
	 * What codes handled by UIHandler: native load of mUrl, clearing the WebView cache, and
	 * loading the offline copy held in mHtmlContent.
	 */
	private static final int HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC = 1;
	private static final int HANDLER_WHAT_CLEARCACHE = 2;
	private static final int HANDLER_WHAT_LOADOFFLINE = 3;
	private static final int MAX_DOWNLOAD_FALSE_COUNT = 3;
	private static final int SDFREE_SIZE_LIMIT = 30;
	private static int DOWNLOAD_CONNECTION = 1000;
	WebAppConfig mAppConfig;
	WebAppNativeStorage mAppNativeStorage;
	UIHandler mHandler = new UIHandler(this);
	/**
	 * Set by doManifestCache and reloaded natively by UIHandler and runnableUpdateUI once the
	 * version/manifest steps end.
	 */
	String mUrl = "";// 原始URL
	private String mUrlPre = null;// 上一个URL.

	// M地址的历史记录
	private ArrayList<String> mUrlHistorys = new ArrayList<String>();
	private String mCurrentHost = "";
	private String mUrlManifest;
	private String mUrlVersion;
	private VersionInfo mVersionInfo; // 本地存储版本信息！
	/**
	 * Held from the version response until the manifest response, so both files can be saved
	 * together.
	 */
	private byte[] mWebVersionByteData; // 本次请求URL版本信息字节数据
	String mUrlFileName;
	String mHtmlContent; // 文件内容
	private HttpDownLoad mHttpDownLoad;
	private HttpAction mHttpAction;
	private ManifestDao mManifestDao;
	private ManifestListDao mManifestListDao;
	private ManifestWebViewListener mManifestWebViewListener;
	private ManifestWebViewClient mWebViewClient;
	/**
	 * Null means the final native load is a GET; the three-argument loadUrl clears it and the
	 * four-argument postUrl sets it.
	 */
	private byte[] mPostData; // 缓存模式下待提交的POST数据
	Context mContext;
	private int mDownloadFalseCount = 0;
	private String mCurrentPagePath = "";// 当前页面的所在地址
	private boolean isForceUpdateFinish = false;
	private int mCurrentDownloadProgress = 0;// 当前的下载进度
	public boolean is30API = false;
	private String index_url = "";
	private ArrayList<Integer> keyDownCodes = new ArrayList<Integer>();
	private ArrayList<Integer> keyUpCodes = new ArrayList<Integer>();
	/**
	 * Selects whether backHistory uses the WebView's own history or the urls stack.
	 */
	boolean useBrowserHistory = true;
	/**
	 * Prefix written by onReplaceLocalPath just before the replacements, so the listener below can
	 * read it.
	 */
	String pathPre = "";
	/**
	 * Joins each non-empty matched resource path onto pathPre; empty paths are returned unchanged.
	 */
	private Tools.OnReplaceContentListener onReplaceContentListener = new Tools.OnReplaceContentListener() {

		@Override
		public String onReplaceContent(String path) {
			if (!Tools.isEmpty(path)) {
				return Tools.splitJointPath(pathPre, path);
			}
			return path;
		}
	};

	/**
	 * Rearms the timeout, loads mUrl without the cache logic and reports success with a null
	 * client, so only the ManifestWebViewListener is told.
	 */
	Runnable runnableUpdateUI = new Runnable() {

		@Override
		public void run() {
			setTimeOut();
			loadUrlSuper(mUrl);
			onLoadingFinish(1, "不替换本地资源,使用原生webview加载页面", mUrl, null);
		}
	};

	public ManifestWebView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ManifestWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public ManifestWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public ManifestWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		this.mContext = context;
		init();
	}
	
	public String getIndex_url() {
		return index_url;
	}

	/**
	 * Sets is30API when the SDK is 11 or higher; every constructor calls it, and cache helpers are
	 * built later in initManifestCache.
	 */
	private void init() {
		// For Android 3.0+ will check current api version
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			is30API = true;
		}
		AppLog.w(TAG, "currentapiVersion : " + currentapiVersion);
	}

	/**
	 * Runs on each doManifestCache, so the HTTP, DAO and storage helpers are rebuilt per cached
	 * load. mAppConfig must be set first, since its name registers the JavaScript bridge.
	 */
	private void initManifestCache() {
		mHttpAction = new HttpAction(this, mContext);
		mHttpDownLoad = new HttpDownLoad(this, mContext);
		mManifestDao = new ManifestDao(mContext);
		mManifestListDao = new ManifestListDao(mContext);
		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		this.addJavascriptInterface(new ManifestJavascriptInterface(), mAppConfig.getJavascriptInterfaceName());
		mAppNativeStorage = new WebAppNativeStorage(mAppConfig, mContext);
	}

	/**
	 * Only this overload records the client; onLoadingBegin and onLoadingFinish call its page
	 * callbacks directly.
	 */
	public void setWebViewClient(ManifestWebViewClient client) {
		super.setWebViewClient(client);
		mWebViewClient = client;
	}

	/**
	 * Once mAppConfig is set it is kept, so later URLs are matched against that first config's
	 * host. Exceptions are logged and not rethrown.
	 */
	public void loadUrl(String url) {
		try {
			if (mAppConfig == null) {
				mAppConfig = AppGlobal.getInstance().getAppConfig(url);
			}
			if (mAppConfig != null && AppGlobal.getInstance().isConfigHostURL(url, mAppConfig.getHostWebroot())) {
				index_url = url;
				loadUrl(index_url, mAppConfig.isOpenCache(), mAppConfig.isSupportUnder30Api());
			} else {
				super.loadUrl(url);
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		}
	}

	/**
	 * POST form of loadUrl(String): same config lookup and host check, using the config's cache
	 * flags.
	 */
	public void postUrl(String url, byte[] postData){
		try {
			if (mAppConfig == null) {
				mAppConfig = AppGlobal.getInstance().getAppConfig(url);
			}
			if (mAppConfig != null && AppGlobal.getInstance().isConfigHostURL(url, mAppConfig.getHostWebroot())) {
				index_url = url;
				postUrl(index_url, postData,mAppConfig.isOpenCache(), mAppConfig.isSupportUnder30Api());
			} else {
				super.postUrl(url, postData);
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		}
	}
	
	/**
	 * The flags are written into the shared mAppConfig, so they stay in force for later loads.
	 * Cache mode needs API 11+ unless the caller allows older APIs; otherwise caching is switched
	 * off in the config and the page is posted directly.
	 */
	public void postUrl(String url, byte[] postData, boolean isOpenCache, boolean isSupportUnder30Api){
		AppLog.i(TAG, "loadUrl : " + url);
		if (!TextUtils.isEmpty(url)) {
			if (mAppConfig == null) {
				mAppConfig = AppGlobal.getInstance().getAppConfig(url);
			}
			if (mAppConfig != null && AppGlobal.getInstance().isConfigHostURL(url, mAppConfig.getHostWebroot())) {
				mAppConfig.setOpenCache(isOpenCache);
				mAppConfig.setSupportUnder30Api(isSupportUnder30Api);
				if (mAppConfig.isOpenCache()) {
					if (is30API || isSupportUnder30Api) {
						mPostData = postData;
						doManifestCache(url);
					} else {
						mAppConfig.setOpenCache(false);
						super.postUrl(url, postData);
					}
				}  
				else {
					super.postUrl(url, postData);
				}
			} else {
				super.postUrl(url, postData);
			}
		}	
	}
	
	/**
	 * The URL must be non-null; non-http URLs such as file: or javascript: are loaded directly
	 * without config lookup.
	 */
	public void loadUrl(String url, boolean isOpenCache) {
		// 本地处理的时候
		if (!url.startsWith("http")) {
			super.loadUrl(url);
		} else {
			if (mAppConfig == null) {
				mAppConfig = AppGlobal.getInstance().getAppConfig(url);
			}
			if (mAppConfig != null && AppGlobal.getInstance().isConfigHostURL(url, mAppConfig.getHostWebroot())) {
				index_url = url;
				loadUrl(index_url, isOpenCache, mAppConfig.isSupportUnder30Api());
			} else {
				super.loadUrl(url);
			}
		}

	}

	/**
	 * Main entry of the cache path; an empty URL does nothing.
	 */
	public void loadUrl(String url, boolean isOpenCache, boolean isSupportUnder30Api) {
		AppLog.i(TAG, "loadUrl : " + url);
		if (!TextUtils.isEmpty(url)) {
			if (mAppConfig == null) {
				mAppConfig = AppGlobal.getInstance().getAppConfig(url);
			}
			if (mAppConfig != null && AppGlobal.getInstance().isConfigHostURL(url, mAppConfig.getHostWebroot())) {
				mAppConfig.setOpenCache(isOpenCache);
				mAppConfig.setSupportUnder30Api(isSupportUnder30Api);
				if (mAppConfig.isOpenCache()) {
					if (is30API || isSupportUnder30Api) {
						// Clears POST data from an earlier postUrl so the final native load is a
						// GET.
						mPostData = null;
						doManifestCache(url);
					} else {
						mAppConfig.setOpenCache(false);
						super.loadUrl(url);
					}
				}  
				else {
					super.loadUrl(url);
				}
			} else {
				super.loadUrl(url);
			}
		}
	}

	/**
	 * initManifestCache must run before anything touching mAppNativeStorage, and onLoadingBegin
	 * arms the timeout before the version request leaves. The reply arrives in
	 * onHttpActionResponse.
	 */
	private void doManifestCache(String url) {
		AppLog.i(TAG, "doManifestCache : " + url);
		initManifestCache();
		mUrl = url;
		onLoadingBegin(url);
		mUrlVersion = Tools.splitJointPath(mAppConfig.getHostWebroot(), mAppConfig.getVersion());
		mUrlManifest = Tools.splitJointPath(mAppConfig.getHostWebroot(), mAppConfig.getManifest());

		AppLog.i(TAG, "------------------------------>down");
		System.out.println();
		mHttpAction.sendRequest(mUrlVersion, null);
	}

	public void loadUrlHref(String href) {
		if (href != null) { 
			String hostURL;
			if (href.startsWith("about:blank") 
					|| href.startsWith("file://")) {
				if (href.startsWith("file://")) {
					String hostWWWROOT = "file://" + mAppNativeStorage.getPathWwwroot();
					if (href.startsWith(hostWWWROOT)) {
						href = href.replace(hostWWWROOT, HttpHelper.getHostUrl());
					}
				}

			}  else {
				if (!Tools.isHttpURL(href)) {
					if (!Tools.isEmpty(mCurrentHost)) {
						href = Tools.splitJointPath(mCurrentHost, href);
					} else {
						hostURL = HttpHelper.getHostUrl();
						href = Tools.splitJointPath(hostURL, href);
					}
				}
			}
		}
		// This class extends WebView, so the instrumented loadUrl branch is the one taken.
		if (!(this instanceof WebView)) {
			loadUrl(href);
		} else {
			WebviewInstrumentation.loadUrl((WebView) this,href);
		}
	}

	/**
	 * Calls the WebView loadUrl directly so the config and cache logic is not entered again.
	 */
	final void loadUrlSuper(String url) {
		AppLog.d(TAG, "loadUrlSuper url=" + url);
		super.loadUrl(url);
	}

	/**
	 * A what of 0 means success, and reqUrl is matched against the version and manifest URLs to
	 * tell the two replies apart. Once the timeout has fired, every reply is ignored.
	 */
	@Override
	public void onHttpActionResponse(int what, Object obj, String reqUrl, int status, Object param) {
		AppLog.d(TAG, "onHttpActionResponse state=" + what + " urlId=" + reqUrl + " data=" + obj);
		Message msg;
		if (isTimeOutFlag)
			return;

		if (what == 0) {
			if (mUrlVersion.equals(reqUrl)) {
				mWebVersionByteData = (byte[]) obj;
				String webVerision = new String(mWebVersionByteData);
				AppLog.d(TAG, "Version : " + webVerision);
				// save VersionInfo
				mVersionInfo = Tools.checkVersion(webVerision, mAppNativeStorage);
				actionNextWithCheckVersion(mVersionInfo);
			} else if (mUrlManifest.equals(reqUrl)) {
				AppLog.d(TAG, "返回Manifest下载清单:" + reqUrl);
				byte[] data = (byte[]) obj;
				// Compares the new manifest with the stored version info to get the files that
				// changed.
				List<HashMap<String, String>> delFiles = ManifestManager.getInstance(mContext, mAppNativeStorage)
						.getDownloadFileList(new String(data), mVersionInfo);

				// 更新缓存@AppGlobal中的Manifest List
				AppGlobal.getInstance().setManifestList(
						ManifestManager.getInstance(mContext, mAppNativeStorage).getFilePathList(new String(data)));
				AppLog.d(TAG, "缓存清单中文件个数为:" + AppGlobal.getInstance().getManifestList().size());
				// 更新数据库中的Manifest文件列表
				if (delFiles != null && delFiles.size() > 0) {
					AppLog.d(TAG, "对比新旧Manifest得到下载数量为" + delFiles.size() + "，此时需要删除文件！");
					mManifestListDao.deleteByAppId(mAppConfig.getAppId());
					mManifestListDao
							.save(ManifestManager.getInstance(mContext, mAppNativeStorage).getFileList(new String(data)));

					requestDeleteFile(delFiles);
				} else {
					AppLog.d(TAG, "对比新旧Manifest得到下载数量为0，此时直接显示！");
				}

				// Manifest and version are saved together after processing, so the stored version
				// always matches the stored manifest.
				mAppNativeStorage.saveFile(mAppConfig.getManifest(), data);
				mAppNativeStorage.saveFile(mAppConfig.getVersion(), mWebVersionByteData);

				// Hands the native load to the handler's thread; arg1 of 1 becomes the success
				// status.
				msg = new Message();
				msg.what = HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}
		} else {
			// Failure codes: 40403 for the version file, 40404 for the manifest, 404 for any other
			// URL.
			String message = "数据加载失败：url=" + reqUrl;
			AppLog.d(TAG, message);
			if (mUrlVersion.equals(reqUrl)) {
				onLoadingFinish(40403, message, mUrl);
			} else if (mUrlManifest.equals(reqUrl)) {
				onLoadingFinish(40404, message, mUrl);
			} else {
				onLoadingFinish(404, message, mUrl);
			}
		}
	}

	private void requestDeleteFile(List<HashMap<String, String>> list) {
	}

	private void sendDownloads(List<HashMap<String, String>> list) {
		if (list == null) {
			AppLog.w(TAG, "sendDownloads list == null");
			return;
		}
	}

	@Override
	public void onHttpDownLoadResponse(int what, Object obj, String reqUrl, int status, Object param) {
	}

	/**
	 * Works only when the config enables replacement and content is non-empty. It rewrites img
	 * src, link href and script src values through the listener, in that order. The non-greedy
	 * patterns take the first quoted attribute of each matching tag.
	 */
	protected String onReplaceLocalPath(String content, String pathPre) {
		if (mAppConfig.isReplaceLocalpath() && !Tools.isEmpty(content)) {
			this.pathPre = pathPre;
			StringBuffer sb = new StringBuffer(content);
			// 将<img 的src属性替换为本地路径
			sb = Tools.replaceLocalPath(sb, "<img.*?src=\"(.*?)\".*?>", onReplaceContentListener);
			// 将<link 的href属性替换为本地路径
			sb = Tools.replaceLocalPath(sb, "<link.*?href=\"(.*?)\".*?>", onReplaceContentListener);
			// 将<script 的src属性替换为本地路径
			sb = Tools.replaceLocalPath(sb, "<script.*?src=\"(.*?)\".*?>", onReplaceContentListener);

			content = sb.toString();
		}
		return content;
	}

	/**
	 * Runs on the handler's thread: POSTs when mPostData is set, otherwise GETs. A load exception
	 * is logged and completion is still reported; the message arrives as "" + msg.obj, which is
	 * "null" when obj is unset.
	 */
	private void runnableUpdateUINativeSrc(int status, String msg, String url) {
		// 原生加载
		try {
			if (mPostData != null) {
				super.postUrl(mUrl, mPostData);
			} else {
				super.loadUrl(mUrl);
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		}
		onLoadingFinish(status, msg, url, null);
	}

	public void setManifestWebViewListener(ManifestWebViewListener listener) {
		mManifestWebViewListener = listener;
	}

	public ManifestWebViewListener getManifestWebViewListener() {
		return mManifestWebViewListener;
	}

	/**
	 * Methods called from page JavaScript under the config's interface name.
	 */
	class ManifestJavascriptInterface {
		public void href(String href) {
			AppLog.d(TAG, "ManifestJavascriptInterface.href = " + href);
			loadUrlHref(href);
		}

		public String getCacheRootPath() {
			return getCacheRootPath("0");
		}

		public String getCacheRootPath(String style) {
			String cache = "";
			if ("0".equals(style) && is30API) {
				AppLog.w(TAG, "针对android3.0及以上版本优化，故返回缓存根目录为空！");
			} else {
				if (Tools.getAppCopyFileDone(mContext, mAppConfig.getAppId())) {
					cache = "file://" + mAppNativeStorage.getPathWwwroot() + File.separator;
				} else {
					cache = "file:///android_asset/" + mAppConfig.getAssetsCacheFolder() + File.separator
							+ mAppConfig.getAppId() + File.separator;
				}
				AppLog.d(TAG, "ManifestJavascriptInterface.getCacheRootPath = " + cache);
			}
			return cache;
		}

		/**
		 * The key must resolve inside wwwroot before the file is read; otherwise null is returned.
		 */
		public String getCacheFile(String key) {
			if (!isInsideWwwroot(key)) {
				AppLog.w(TAG, "ManifestJavascriptInterface.getCacheFile rejected key=" + key);
				return null;
			}
			String file = mAppNativeStorage.readFileFromWwwroot(key, mContext);
			AppLog.d(TAG, "ManifestJavascriptInterface.getCacheFile = " + key + " content=" + file);
			return file;
		}
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix check, so "../x" is rejected. The
	 * trailing separator keeps "/root2" from matching "/root", and "." resolves to the root
	 * itself, which is also rejected.
	 */
	private boolean isInsideWwwroot(String key) {
		if (key == null) {
			return false;
		}
		try {
			File base = new File(mAppNativeStorage.getPathWwwroot()).getCanonicalFile();
			File target = new File(base, key).getCanonicalFile();
			String basePath = base.getPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getPath().startsWith(basePath);
		} catch (IOException e) {
			AppLog.e(TAG, e.toString());
			return false;
		}
	}

	/**
	 * Trims the URL to a file path and stores the bytes in DownLoadCache, returning whether that
	 * succeeded.
	 */
	private boolean saveLocal(String urlPath, byte[] data) {
		String cachePage = Tools.trimFilePath(urlPath);
		boolean isSuccess = DownLoadCache.getInstance().addFileCache(cachePage, data);
		AppLog.d(TAG, "saveLocal=" + isSuccess + " fileName=" + cachePage);
		return isSuccess;
	}

	/**
	 * Tells the listener, then the client's onPageStarted with no favicon, then arms the timeout.
	 */
	private void onLoadingBegin(String url) {
		AppLog.i(TAG, "onLoadingBegin url=" + url);
		if (mManifestWebViewListener != null) {
			mManifestWebViewListener.onLoadingBegin();
		}
		if (mWebViewClient != null) {
			mWebViewClient.onPageStarted(this, url, null);
		}
		setTimeOut();

	}

	final void onLoadingFinish(int status, String msg, String url) {
		onLoadingFinish(status, msg, url, mWebViewClient);
	}

	/**
	 * The parameter only decides whether the client is told; the callbacks go to mWebViewClient.
	 * Status 1 gives onPageFinished, and any other value is passed to onReceivedError as the error
	 * code.
	 */
	final void onLoadingFinish(int status, String msg, String url, ManifestWebViewClient webViewClient) {
		AppLog.i(TAG, "onLoadingFinish state=" + status + " url=" + url + " " + msg);
		if (mManifestWebViewListener != null) {
			mManifestWebViewListener.onLoadingFinish(status, msg);
		}
		if (webViewClient != null) {
			if (status == 1) {
				mWebViewClient.onPageFinished(this, url);
			} else {
				mWebViewClient.onReceivedError(this, status, msg, url);
			}
		}
	}
	
	//该值可以用来判断currentTimeMillis()，没有超时的情况
	public long loadUrlTimeoutFlag;
	/**
	 * Set when the timeout fires and reset on each arm.
	 */
	boolean isTimeOutFlag = false;
	/**
	 * Does nothing when the configured timeout is 0 or less. Otherwise it stamps the current time
	 * and starts a thread that waits the timeout, then fires loadTimeout only if the stamp is
	 * unchanged. Armed at t=1000 with 5000 ms and restamped at t=3000, the check at t=6000 sees a
	 * mismatch and does nothing.
	 */
	final void setTimeOut() {

		if (mAppConfig.getLoadTimeout() > 0) {
			loadUrlTimeoutFlag = System.currentTimeMillis();
			final long currentLoadUrlTimeout = loadUrlTimeoutFlag;
			isTimeOutFlag = false;

			final Runnable loadTimeout = new Runnable() {
				@Override
				public void run() {
					AppLog.e(TAG, "TIMEOUT ERROR!");
					isTimeOutFlag = true;

					// With offline mode on, a readable local copy of mUrlFileName is loaded
					// through the handler; status 403 is reported either way.
					if (mAppConfig.isOfflineEnable()) {
						String html = mAppNativeStorage.readFileFromWwwroot(mUrlFileName, mContext);
						if (html != null) {
							mHtmlContent = html;
							Message message = new Message();
							message.what = HANDLER_WHAT_LOADOFFLINE;
							message.arg1 = 404;
							message.obj = "TIMEOUT ERROR!";
							mHandler.sendMessage(message);
						}
					}
					onLoadingFinish(403, "TIMEOUT ERROR!", mUrl);
				}
			};

			final Runnable timeoutCheck = new Runnable() {
				@Override
				public void run() {
					try {
						// Waits on the runnable's own monitor, so this works as a sleep of the
						// timeout length.
						synchronized (this) {
							wait(mAppConfig.getLoadTimeout());
						}
					} catch (InterruptedException e) {
						AppLog.e(TAG, e.toString());
					}
					if (loadUrlTimeoutFlag == currentLoadUrlTimeout) {
						mHandler.post(loadTimeout);
					}
				}
			};
			TimeoutThreadStarter timeoutThreadStarter = new TimeoutThreadStarter(this, timeoutCheck);
			mHandler.post(timeoutThreadStarter);
		}

	}

	/**
	 * Holds the view weakly so queued messages don't keep it alive; messages that arrive after it
	 * is collected are dropped.
	 */
	static class UIHandler extends Handler {
		WeakReference<ManifestWebView> webview;

		UIHandler(ManifestWebView aMainPage) {
			webview = new WeakReference<ManifestWebView>(aMainPage);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ManifestWebView mw = webview.get();
			if (mw != null) {
				if (msg.what == HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC) {
					mw.runnableUpdateUINativeSrc(msg.arg1, "" + msg.obj, mw.mUrl);
				} else if (msg.what == HANDLER_WHAT_CLEARCACHE) {
					mw.clearWebViewCache();
				} else if (msg.what == HANDLER_WHAT_LOADOFFLINE) {
					// The offline HTML uses mUrl as both base and history URL.
					mw.loadDataWithBaseURL(mw.mUrl, mw.mHtmlContent, mimeType, encoding, mw.mUrl);
				}
			}
		}
	}

	/**
	 * Removes the last occurrence of currentUrl and keeps it in mUrlPre; for [a, b, a] with
	 * current a it leaves [a, b] and returns true.
	 */
	public boolean tryGoBackHistory(String currentUrl) {
		if (mUrlHistorys.size() == 0)
			return false;

		AppLog.w(TAG, "tryGoBackHistory ========== " + currentUrl);
		for (String url : mUrlHistorys) {
			AppLog.i(TAG, "tryGoBackHistory : " + url);
		}
		int index = mUrlHistorys.lastIndexOf(currentUrl);
		if (index >= 0) {
			mUrlPre = mUrlHistorys.remove(index);
			AppLog.w(TAG, "tryGoBackHistory remove url=" + mUrlPre);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据版本检查结果(VersionInfo)决定是否下载Manifest或直接加载页面
	 */
	private void actionNextWithCheckVersion(VersionInfo versionInfo) {
		// Suggested updates load at once without the manifest. Forced updates fetch the manifest
		// first. Anything else rebuilds the manifest list from the stored manifest and loads.
		if (versionInfo.getUpgradeType() == VersionInfo.UpgradeType.SUPPORT_UPDATE) {
			AppLog.i(TAG, "返回版本号 建议更新" + mUrlVersion);
			action30APIWithCheckManifest();
			return;
		} else if (versionInfo.getUpgradeType() == VersionInfo.UpgradeType.FORCE_UPDATE) {
			AppLog.i(TAG, "返回版本号 强制更新" + mUrlVersion);
			mHttpAction.sendRequest(mUrlManifest, null);
			// Restamping cancels the timeout check armed in onLoadingBegin, so the manifest
			// request runs without it.
			loadUrlTimeoutFlag = System.currentTimeMillis();
			return;
		} else {
			AppLog.i(TAG, "返回版本号 不需要更新" + mUrlVersion);
			AppGlobal.getInstance().setManifestList(
					ManifestManager.getInstance(mContext, mAppNativeStorage).getFilePathList(
							mAppNativeStorage.getManifestFile()));
			if (AppGlobal.getInstance().getManifestList() != null) {
				AppLog.d(TAG, "缓存清单中文件个数为:" + AppGlobal.getInstance().getManifestList().size());
			}
			Message msg = new Message();
			msg.what = HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC;
			msg.arg1 = 1;
			mHandler.sendMessage(msg);
			return;
		}
	}

	/**
	 * Posts the native load on the handler; no manifest is requested here.
	 */
	private void action30APIWithCheckManifest() {
		Message msg = new Message();
		msg.what = HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC;
		msg.arg1 = 1;
		mHandler.sendMessage(msg);
		return;
	}

	/**
	 * 清除WebView缓存内容
	 */
	public void clearWebViewCache() {
		super.clearCache(true);
	}

	public WebAppConfig getAppConfig() {
		return mAppConfig;
	}

	public WebAppNativeStorage getAppNativeStorage() {
		return mAppNativeStorage;
	}
	
	/**
	 * Volume keys registered in keyDownCodes fire a JavaScript document event and return true, so
	 * they are consumed; all other keys go to WebView.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyDownCodes.contains(keyCode)) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if (!(this instanceof WebView)) {
					loadUrl("javascript:cordova.fireDocumentEvent('volumedownbutton');");
				} else {
					WebviewInstrumentation.loadUrl((WebView) this, "javascript:cordova.fireDocumentEvent('volumedownbutton');");
				}

			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if (!(this instanceof  WebView)) {
					loadUrl("javascript:cordova.fireDocumentEvent('volumeupbutton');");
				} else {
					WebviewInstrumentation.loadUrl((WebView) this, "javascript:cordova.fireDocumentEvent('volumeupbutton');");
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Manual history used by backHistory when useBrowserHistory is false.
	 */
	private Stack<String> urls = new Stack<String>();

	/**
	 * With browser history on, it goes back in WebView history. Otherwise it pops the current
	 * entry and the one before it, then loads that one: [a, b, c] loads b and leaves [a]. Returns
	 * false when neither applies.
	 */
	public boolean backHistory() {
		if (super.canGoBack() && useBrowserHistory) {
			printBackForwardList();
			super.goBack();
			return true;
		} else if (urls.size() > 1 && !useBrowserHistory) {
			urls.pop();
			String url = urls.pop();
			if (!(this instanceof  WebView)) {
				loadUrl(url);
			} else {
				WebviewInstrumentation.loadUrl((WebView) this, url);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Walks a snapshot of the back/forward list and reads each entry's URL.
	 */
	public void printBackForwardList() {
		WebBackForwardList webBackForwardList = super.copyBackForwardList();
		int size = webBackForwardList.getSize();
		for (int i = 0; i < size; i++) {
			WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(i);
			String url = webHistoryItem.getUrl();
		}
	}
}
