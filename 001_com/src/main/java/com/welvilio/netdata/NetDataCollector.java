/*
 * Turns network events captured by a native hook into NetResultBean records for upload, then adds
 * WebView-side timing, XHR and error data. start enables the hook through NetJniUtil and starts
 * the shared NetSessionStore, and the static addDnsEvent and addSocketEvent feed events into that
 * store. collectNetResults drains finished DNS and TCP sessions and pairs each connection's send
 * and receive streams into results. It also attaches DNS time and CNAMEs, rebuilds request URLs,
 * and drops the agent's own traffic and configured error pages. WebView beans are appended
 * afterwards and de-duplicated against natively seen URLs through the shared webviewResourceNames
 * set and the webviewResourceSetFull flag. stop disables the hook and clears the caches, so start
 * has to run again before new data is collected.
 */
package com.welvilio.netdata;

import android.os.Build;
import android.os.SystemClock;

import com.welvilio.agent.android.comm.data.NetResultBean;
import com.welvilio.agent.android.comm.data.NetStateInfoBean;
import com.welvilio.agent.android.comm.data.WebViewInfoBean;
import com.welvilio.agent.android.comm.data.WebviewPerformanceTiming;
import com.welvilio.agent.android.comm.data.WebviewResourceBean;
import com.welvilio.agent.android.comm.data.XhrDataBean;
import com.welvilio.agent.android.util.AgentInitException;
import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.agent.android.util.EventDispatcher;
import com.welvilio.agent.android.webview.WebviewDataManager;
import com.welvilio.agent.android.webview.WebviewError;
import com.welvilio.core.AgentConfig;
import com.welvilio.core.AgentCore;
import com.welvilio.core.BaseCollector;
import com.welvilio.crash.CrashUploader;
import com.welvilio.device.DeviceInfo2;
import com.welvilio.dns.DnsSession;
import com.welvilio.http.HttpRequestData;
import com.welvilio.http.HttpResponseData;
import com.welvilio.http2.Http2Stream;
import com.welvilio.logging.LoggerFactory;
import com.welvilio.netbase.BytesUtil;
import com.welvilio.netbase.NetSession;
import com.welvilio.netbase.NetworkState;
import com.welvilio.request.RequestUrlStore;
import com.welvilio.storage.CrashStorage;
import com.welvilio.stream.Http2BaseStream;
import com.welvilio.tcp.TcpSession;
import com.welvilio.websocket.WebSocketFrame;
import com.welvilio.websocket.WebSocketFrameInfo;
import com.welvilio.net.format.DnsEventData;
import com.welvilio.net.format.NetJniUtil;
import com.welvilio.net.format.SocketEventData;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collector bound to one AgentCore. start, stop and collectNetResults share the hook flag and the
 * caches below. start and collectNetResults lock this instance, while stop and isCollecting do
 * not.
 */
public final class NetDataCollector extends BaseCollector {
	
	/** log标签 */
	private String logTag = "BRSDK-NC";
	/** 是否开启了可抓取网络数据 */
	private AtomicBoolean hookEnabled = new AtomicBoolean(false);
	/** webview资源URL集合是否已满 */
	private AtomicBoolean webviewResourceSetFull = new AtomicBoolean(false);
	/** so中收集过的js资源URL */
	private Set<String> webviewResourceNames = Collections.synchronizedSet(new HashSet<>());
	/** 域名与ip的缓存 **/
    private Map<String, Long> domainIpCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Remembers open connections already moved to the timeout list in collectNetResults, keyed by
     * the sum of local port and socket id, so a lingering failed connection is flagged only once.
     * Cleared by stop.
     */
    private Map<Long, Boolean> tcpErrFlags = Collections.synchronizedMap(new HashMap<>());
    /** 操作so底层的工具类 */
	private NetJniUtil netJniUtil = new NetJniUtil(AgentConfig.getInstance().getAppContext());
	/** session数据缓存区 */
	private DeviceInfoProvider sessionStore = NetSessionStore.INSTANCE;
	
	
	/**
	 * Only hands agentCore to BaseCollector; the hook stays off until start.
	 */
	public NetDataCollector(AgentCore agentCore) {
		super(agentCore);
	}
	
	/**
	 * Under the instance lock, enables the native hook, logs the native library version and, on
	 * success, restarts the session store and marks the collector started. A call while already
	 * started returns at once without touching the hook.
	 */
	@Override
	public final boolean start() {
		if (AgentConfig.getInstance().debugLogEnabled.get()) {
			logger.debug("Net started...isCollectorStarted == " + started);
		}
		
		synchronized (this) {
			if (started) {
				return false;
			}
			
			// enableHook returns true without re-initialising when the hook flag is already set.
			boolean hookEnabled = enableHook(2);
			logSoVersion();
			// The version is logged before this check, so a failed init still logs it. Failure is
			// then shown to the user as a message and the agent state is shut down.
			if (!hookEnabled) {
				LoggerFactory.getLogger().warn("BRAgent initialize net hook exception!");
				AgentUtils.showMessage("SDK\u542f\u52a8\u5931\u8d25\nso\u521d\u59cb\u5316\u5f02\u5e38");
				state.shutdown();
			}
			
			if (hookEnabled) {
				// stop nulls sessionStore, so a start after stop has to point it back at the
				// singleton before starting it.
				if (sessionStore == null) {
					sessionStore = NetSessionStore.INSTANCE;
				}
				sessionStore.start();
				started = true;
			}
			
			return false;
		}
	}
	
	/**
	 * Tears down in a fixed order. It stops and drops the session store and empties the MIME,
	 * WebView-URL and domain-IP caches. Only if the hook is on, it then turns the hook off in the
	 * native layer and clears the buffered DNS and socket messages. Any exception is logged, and
	 * the method still marks the collector stopped and returns true.
	 */
	@Override
	public final boolean stop() {
		if (AgentConfig.getInstance().debugLogEnabled.get()) {
			logger.debug("Net stopped...");
		}
		
		try {
			if (sessionStore != null) {
				sessionStore.stop();
				sessionStore = null;
			}
			
			MimeTypeHelper.clearCache();
			
			if (webviewResourceNames != null) {
				webviewResourceNames.clear();
			}
			if (domainIpCache != null) {
			    domainIpCache.clear();
			}
			
			if (netJniUtil != null) {
				// The native disable call and buffer clearing run only while the hook flag is set,
				// and the flag is cleared first, so a second stop does not call into the native
				// layer again.
				if (hookEnabled.get()) {
				       hookEnabled.getAndSet(false);
				       netJniUtil.A73B6E14A665E8A0757D352AB7D5CD06();
				       if (AgentConfig.getInstance().debugLogEnabled.get()) {
				           logger.debug("disable capture, clear net data");
				       }
				       // 清空所有缓存
				       netJniUtil.clearDnsMsg();
				       netJniUtil.clearSocketMsg();
				}
			}
			// Cleared again outside the check so the flag ends false even when netJniUtil is null.
			hookEnabled.getAndSet(false);
			
			tcpErrFlags.clear();
		} catch (Exception e) {
			logger.error(logTag, e);
		}
		
		started = false;
		return true;
	}
	
	/**
	 * Reports the hook flag rather than the started field. It turns true inside enableHook, before
	 * start sets started, and stays false after a failed init.
	 */
	@Override
	public final boolean isCollecting() {
		return hookEnabled.get();
	}
	
	/**
	 * 开启netData hook
	 */
	private boolean enableHook(int netApi) {
		// Creates a fresh NetJniUtil and runs native init with the agent's native config. A
		// non-zero return shuts the agent state down and throws AgentInitException, which the
		// catch below turns into a logged false. Callers therefore only ever see true or false.
		try {
			// 避免重复开启
			if (hookEnabled.get()) {
				return true;
			}
			
			netJniUtil = new NetJniUtil(AgentConfig.getInstance().getAppContext());
			
			int re = netJniUtil.DB559E062E10D35448AC161EE6542097(state.getNativeConfig(), 2);
			if (re != 0) {
				state.shutdown();
				hookEnabled.getAndSet(false);
				AgentConfig.sdkLogger.info("WiseAPMAgent 832 check unkown exception");
				throw new AgentInitException("BRAgent 832 check unkown exception");
			}
			
			hookEnabled.getAndSet(true);
			return hookEnabled.get();
		} catch (Throwable e) {
			logger.error(logTag, e);
			return false;
		}
	}
	
	/**
	 * 获取so的版本
	 */
	private void logSoVersion() {
		// The version is read only when debug logging is on. Any Throwable from the native call,
		// including linkage errors, is logged and swallowed so start continues.
		try {
			if (AgentConfig.getInstance().debugLogEnabled.get()) {
				logger.debug("so version " + netJniUtil.getSoVersion());
			}
		} catch (Throwable e) {
			logger.warn("Maybe old so?");
			logger.error(logTag, e);
		}
	}
	
	/**
	 * 加入dns事件
	 * 
	 * @param dnsData
	 */
	public static boolean addDnsEvent(DnsEventData dnsData) {
		// Accepts the event only when network monitoring is enabled and the event is non-null.
		// While the app is in the background the event is tagged as such, and once CrashUploader
		// reports a background time above 1800000 the event is dropped and false returned.
		// Otherwise the store's own answer is returned.
		if (AgentConfig.getInstance().isNetEnabled() && dnsData != null) {
			if (CrashUploader.isInBackground()) {
				dnsData.setBackground(true);
				
				if (CrashUploader.getBackgroundTime() > 1800000) {
					return false;
				}
			}
			return NetSessionStore.INSTANCE.addDnsEvent(dnsData);
		}
		return false;
	}
	
	/**
	 * 加入socket事件
	 * 
	 * @param socketData
	 */
	public static boolean addSocketEvent(SocketEventData socketData) {
		// Same gate as addDnsEvent. Disabled monitoring or null input returns false, background
		// events are tagged, and events after a background period above 1800000 never reach the
		// store.
		if (AgentConfig.getInstance().isNetEnabled() && socketData != null) {
			if (CrashUploader.isInBackground()) {
				socketData.setBackground(true);
				
				if (CrashUploader.getBackgroundTime() > 1800000) {
					return false;
				}
			}
			return NetSessionStore.INSTANCE.addSocketEvent(socketData);
		}
		return false;
	}
	
	/**
	 * 取消具有监控触发性的设置操作
	 * 
	 */
	public static void disableTrigger() {
		// Static and forwarded to the singleton store, so it does not depend on this collector
		// having been started.
		NetSessionStore.INSTANCE.disableTrigger();
	}
	
	/**
	 * 用户操作具有监控触发性的操作
	 * 
	 */
	public static void enableTrigger() {
		NetSessionStore.INSTANCE.enableTrigger();
	}
	
	/**
	 * Drains the shared session list into upload records. It classifies every session, removes the
	 * agent's own traffic, and turns DNS failures, paired TCP streams and stale TCP errors into
	 * beans before appending WebView data. Sessions that were reported, failed or were superseded
	 * are deleted from the store at the end, and the rest stay for a later call. Synchronized so
	 * two collections never interleave on the shared caches.
	 */
	public final synchronized List<NetResultBean> collectNetResults() {
		// Refreshed before any URL lookup below runs.
		RequestUrlStore.getInstance().refresh();
		
		// Current time in microseconds on the uptime clock, shifted by the store's offset so it
		// can be compared with session start times. For example, uptime 10,000 ms and offset
		// 2,000,000 give now = 8,000,000.
		long now = SystemClock.uptimeMillis() * 1000 - NetSessionStore.INSTANCE.getTimeOffset();
	    List<NetResultBean> netResultBeans = new ArrayList<NetResultBean>();
	    List<NetSession> sessions = NetSessionStore.INSTANCE.getSessions();

	    // With no sessions only WebView data is returned, but the WebView manager is still
	    // drained.
	    if (sessions == null || sessions.isEmpty()) {
            appendWebviewResults(netResultBeans);
            return netResultBeans;
        }

	    List<TcpSession> connectedSessions = new ArrayList<>();
	    // The agent's own connections and lookups, deleted right after the classification loop.
	    List<NetSession> removedSessions = new ArrayList<NetSession>();
	    // Despite its name, this list collects sessions to delete at the end: finished TCP
	    // sessions, failed DNS sessions and DNS sessions superseded by another lookup of the same
	    // domain.
	    List<NetSession> keepAliveDnsSessions = new ArrayList<NetSession>();
        List<TcpSession> tcpTimeoutSessions = new ArrayList<TcpSession>();
        // Valid DNS lookups keyed by start time and ordered by SessionTimeComparator.
        // findDnsSession uses it to attach DNS time and CNAMEs to TCP results. A lookup whose key
        // compares equal to an earlier one replaces it.
        Map<Long, DnsSession> dnsSessionMap = new TreeMap<Long, DnsSession>(new SessionTimeComparator(this));
        // URLs known to RequestUrlStore, handed to mergeNetResults to decide each result's WebView
        // flag.
        List<String> requestUrlList = RequestUrlStore.getInstance().getWebviewUrls();
        // URLs judged to be WebView requests during this pass, handed to RequestUrlStore after the
        // TCP loops.
        List<String> resultUrlList = new ArrayList<String>();
        Map<String, DnsSession> domainMap = new HashMap<String, DnsSession>();
        // Scratch list reused by every mergeNetResults call, which clears it first.
        List<Integer> removedNetResultIndexList = new ArrayList<Integer>();

        int sessionSize = sessions.size();
        for (int i = 0; i < sessionSize; i++) {
            NetSession session = sessions.get(i);
            boolean canRemove;
            // The first matching branch decides removal. Null sessions are kept, dead ones are
            // always removed, and while recordSelfRequests is set nothing else counts as the
            // agent's own traffic.
            if (session == null) {
                canRemove = false;
            } else if (!session.isAlive()) {
                canRemove = true;
            } else if (EventDispatcher.recordSelfRequests) {
                canRemove = false;
            } else if (session.getType() == 1) {
                String domain = ((DnsSession) session).getDomain();
                if (!AgentUtils.isEmpty((CharSequence) domain)
                        && (AgentConfig.getServerDomain().equals(domain) || AgentConfig.getConfigDomain().equals(domain))) {
                    canRemove = true;
                    logger.debug("Remove record, domain : " + domain);
                } else {
                    canRemove = false;
                }
            } else {
                // Any other type is cast to TcpSession. It is self traffic if flagged so, if its
                // hostname is the server or config domain or sits in the upload, config or crash
                // host lists, if hostname:port sits in those lists, or if targetIp:port does.
                TcpSession connectSession = (TcpSession) session;
                if (connectSession.isSelfConnection()) {
                    canRemove = true;
                } else {
                    canRemove = false;
                    String hostname = connectSession.getHostname();
                    if (hostname != null && hostname.length() > 0) {
                        if (AgentConfig.getServerDomain().equals(hostname)
                                || AgentConfig.getConfigDomain().equals(hostname)
                                || AgentConfig.getUploadHosts().contains(hostname)
                                || AgentConfig.getConfigHosts().contains(hostname)
                                || AgentConfig.getCrashHosts().contains(hostname)) {
                            canRemove = true;
                            logger.debug("Remove record, hostname : " + hostname);
                        } else if (!hostname.contains(":")) {
                            String hostnameAndPort = hostname + ":" + connectSession.getTargetPort();
                            if (AgentConfig.getUploadHosts().contains(hostnameAndPort)
                                    || AgentConfig.getConfigHosts().contains(hostnameAndPort)
                                    || AgentConfig.getCrashHosts().contains(hostnameAndPort)) {
                                canRemove = true;
                                logger.debug("Remove record, hostname and targetPort : " + hostnameAndPort);
                            }
                        }
                    }
                    // The IP check also runs when there is no hostname, so a connection made
                    // straight to an upload host's address is still dropped.
                    if (!canRemove) {
                        String targetIpString = DeviceInfoProvider.ipToString(connectSession.getTargetIp());
                        String targetIpAndPort = targetIpString + ":" + connectSession.getTargetPort();
                        if (AgentConfig.getUploadHosts().contains(targetIpAndPort)
                                || AgentConfig.getConfigHosts().contains(targetIpAndPort)
                                || AgentConfig.getCrashHosts().contains(targetIpAndPort)) {
                            canRemove = true;
                            logger.debug("Remove record, targetIp and targetPort : " + targetIpAndPort);
                        }
                    }
                }
            }

            // Kept sessions go on: DNS sessions to the lookup branch, type 2 sessions to the TCP
            // list. Any other type is neither reported nor deleted in this pass.
            if (canRemove) {
                removedSessions.add(session);
            } else if (session.getType() == 1) {
                DnsSession dnsSession = (DnsSession) session;
                // An errorId of 0 or less means a successful lookup. Lookups missing a domain, DNS
                // time, monitor time or resolved IPs are skipped and left in the store.
                if (dnsSession.getErrorId() <= 0) {
                    String domain = dnsSession.getDomain();
                    long eventTime = dnsSession.getStartTime();
                    Long monitorTime = dnsSession.getMonitorTime();
                    long dnsTime = dnsSession.getDnsTime();
                    if (AgentUtils.isEmpty((CharSequence) domain) || dnsTime == 0 || monitorTime.longValue() == 0
                            || dnsSession.getIps() == null || dnsSession.getIps().length == 0) {
                        // 无效dns数据
                        continue;
                    }
                    // Every valid lookup enters the time map, even one about to be dropped as a
                    // duplicate, so TCP results in this pass can still find it.
                    dnsSessionMap.put(eventTime, dnsSession);
                    boolean updateToCache = false;
                    // Per domain, only the lookup with the smallest monitor time stays in the
                    // store and the others are queued for deletion. For example, with monitor
                    // times 5, 3 and 7 for one domain, 5 is kept first, then 3 replaces it and 5
                    // is queued, then 7 is queued.
                    DnsSession lastSession = domainMap.get(domain);
                    long lastMonitorTime;
                    if (lastSession == null) {
                        lastMonitorTime = dnsSession.getMonitorTime();
                        domainMap.put(domain, dnsSession);
                        updateToCache = true;
                    } else {
                        lastMonitorTime = lastSession.getMonitorTime();
                    }
                    DnsSession removedSession = dnsSession;
                    if (lastMonitorTime > monitorTime) {
                        removedSession = domainMap.get(domain);
                        domainMap.put(domain, dnsSession);
                    } else if (updateToCache) {
                        removedSession = null;
                    }
                    if (removedSession != null) {
                        if (AgentConfig.getInstance().debugLogEnabled.get()) {
                            logger.info("dns session keep alive ,remove dns session domain:" + removedSession.getDomain()
                                    + ",monitorTime:" + removedSession.getMonitorTime() + ",dns total time:" + removedSession.getDnsTime());
                        }
                        keepAliveDnsSessions.add(removedSession);
                    } else {
                        if (AgentConfig.getInstance().debugLogEnabled.get()) {
                            logger.debug("no need remove dns session domain:" + domain + ",monitorTime:" + monitorTime);
                        }
                    }
                } else {
                    // A failed lookup becomes its own result with no socket data. The URL comes
                    // from RequestUrlStore by domain and start time, the DNS time doubles as
                    // connect time, and the error id goes through CrashStorage.toErrorId with 659
                    // as second argument while mSubErrorId keeps the raw code.
                    NetResultBean dnsErrorResult;
                    if (dnsSession != null && dnsSession.getDomain() != null) {
                        dnsErrorResult = new NetResultBean();
                        String dnsRequestUrl = RequestUrlStore.getInstance().getUrlByDomain(dnsSession.getDomain(),
                                dnsSession.getStartTime());
                        dnsErrorResult.mRequestUrl = CrashStorage.filterUrl(dnsRequestUrl,
                                AgentConfig.getInstance().getUrlRules());
                        dnsErrorResult.mDnsTimeUs = (int) dnsSession.getDnsTime();
                        dnsErrorResult.mConnectTimeUs = (int) dnsSession.getDnsTime();
                        dnsErrorResult.mErrorId = CrashStorage.toErrorId(dnsSession.getErrorId(), 659);
                        List<String> cnames = dnsSession.getCnames();
                        String lastCName = null;
                        // The last CNAME of the chain is reported separately next to the full
                        // list.
                        if (cnames != null && !cnames.isEmpty()) {
                            lastCName = cnames.get(cnames.size() - 1);
                        }
                        dnsErrorResult.mLastCName = lastCName;
                        dnsErrorResult.mCNameArray = cnames;
                        dnsErrorResult.mIsWebview = false;
                        dnsErrorResult.mProtocolType = CrashStorage.getHttpProtocolType(dnsRequestUrl);
                        // The network state recorded with the lookup is preferred; without one,
                        // the provider's current state is used.
                        if (dnsSession.getNetState() != null) {
                            NetStateInfoBean netStateInfo = new NetStateInfoBean();
                            netStateInfo.mAccessMode = DeviceInfo2.toAccessMode(dnsSession.getNetState().getAccessMode());
                            netStateInfo.mNetType = dnsSession.getNetState().getNetType();
                            netStateInfo.mSignal = dnsSession.getNetState().getSignal();
                            dnsErrorResult.mNetStateInfo = netStateInfo;
                        } else {
                            dnsErrorResult.mNetStateInfo = state.getNetStateProvider().getNetStateInfo();
                        }
                        if (dnsErrorResult.mStartTimeUs == 0L) {
                            dnsErrorResult.mStartTimeUs = dnsSession.getStartTime();
                        }
                        dnsErrorResult.mEndTimeUs = dnsSession.getEndTime();
                        dnsErrorResult.mSubErrorId = dnsSession.getErrorId();
                        dnsErrorResult.mDeviceLocalDns = BytesUtil.ipToLong(AgentConfig.getLocalDns());
                        dnsErrorResult.mMemberId = DeviceInfo2.getMemberId();
                        dnsErrorResult.mKeyValue = DeviceInfo2.getKeyValue();
                        dnsErrorResult.mIsBackground = dnsSession.isBackground();
                        dnsErrorResult.mSocketId = 0;
                        dnsErrorResult.mLocalIp = 0L;
                        dnsErrorResult.mLocalPort = 0;
                        dnsErrorResult.mTargetIp = 0L;
                        dnsErrorResult.mTargetPort = 0;
                        // Marked dead so it is queued below and deleted from the store after this
                        // pass.
                        dnsSession.setAlive(false);
                        if (AgentConfig.getInstance().debugLogEnabled.get()) {
                            logger.debug("NetResult {dns error, netId='" + dnsErrorResult.mSocketId + "' activityName='"
                                    + dnsErrorResult.mStartTimeUs + "' endTime='" + dnsErrorResult.mEndTimeUs + "' dns='"
                                    + dnsErrorResult.mDnsTimeUs + "' errId='" + dnsErrorResult.mErrorId + "' devState='' }");
                        }
                    } else {
                        dnsErrorResult = null;
                    }
                    if (dnsErrorResult != null) {
                        netResultBeans.add(dnsErrorResult);
                        if (!dnsSession.isAlive()) {
                            if (AgentConfig.getInstance().debugLogEnabled.get()) {
                                logger.info("dns error and remove dns session domain:" + dnsSession.getDomain());
                            }
                            keepAliveDnsSessions.add(session);
                        }
                    }
                }
            } else if (session.getType() == 2) {
                TcpSession connectSession = (TcpSession) session;
                connectedSessions.add(connectSession);
            }
        }
        // Self traffic is removed while holding the list's own monitor, the same lock the final
        // removal takes.
        synchronized (sessions) {
            if (AgentConfig.getInstance().debugLogEnabled.get()) {
                logger.info("remove self request session size:"
                        + removedSessions.size());
            }
            sessions.removeAll(removedSessions);
        }

        /** tcp诊断结果集合。仅包含具有域名信息的tcp链接 **/
        List<TcpSession> tcpHasDomainSessionDiagList = new ArrayList<TcpSession>();

        // Only connections with domain information are handled here; others are neither reported
        // nor deleted in this pass.
        for (TcpSession connectedSession : connectedSessions) {
            if (connectedSession.hasDomain()) { // 是否具有域名信息
                // A closed connection without an error is reported, marked dead and queued for
                // deletion. One with an error goes to the timeout list, which decides when it is
                // reported and removed.
                if (connectedSession.isClosed()) {
                    int errorId = connectedSession.getErrorId();
                    List<NetResultBean> diagResultList;
                    if (errorId > 0) { // 链接异常
                        tcpTimeoutSessions.add(connectedSession);
                        continue;
                    } else {
                        // Results are built first. mergeNetResults then fills in DNS data and URLs
                        // and may drop self or error-page entries from diagResultList before the
                        // rest are added.
                        diagResultList = buildTcpResults(connectedSession);
                        if (diagResultList != null && diagResultList.size() > 0) {
                            connectedSession.setReported(true);
                            mergeNetResults(diagResultList, dnsSessionMap,
                                    connectedSession, requestUrlList,
                                    resultUrlList, removedNetResultIndexList);
                            netResultBeans.addAll(diagResultList);
                            tcpHasDomainSessionDiagList
                                    .add(connectedSession);
                        }
                    }
                    connectedSession.setAlive(false);
                    keepAliveDnsSessions.add(connectedSession);
                } else {
                    Long secEvent = new Long(connectedSession.getLocalPort() + connectedSession.getSocketId());
                    // The key is the sum of local port and socket id; for example, port 50000 and
                    // id 12 give 50012. An open connection counts as timed out only if it has an
                    // error, a start time more than 300,000,000 µs (300 s) before now, no earlier
                    // flag, and no queued, last or pending stream data. Otherwise its streams so
                    // far are reported and it stays open in the store.
                    Boolean tcpErrValue = tcpErrFlags.get(secEvent);
                    // 如果已经返回过该tcp链接的异常标志，则不重复返回tcp链接异常
                    if (connectedSession.getErrorId() > 0
                            && connectedSession.getStartTime() != 0l
                            && now - connectedSession.getStartTime() > 300000000l
                            && (tcpErrValue == null || !tcpErrValue)) {
                        Queue<Http2BaseStream> sendQueue = connectedSession
                                .getSendQueue();
                        Queue<Http2BaseStream> recvQueue = connectedSession
                                .getRecvQueue();
                        if ((sendQueue == null || sendQueue.isEmpty())
                                && (recvQueue == null || recvQueue.isEmpty())
                                && connectedSession.getLastData() == null
                                && connectedSession.getPendingData() == null) {
                            tcpTimeoutSessions.add(connectedSession);
                            tcpErrFlags.put(secEvent, true);
                            continue;
                        }
                    }
                    // Partial results for a still-open connection. buildTcpResults polls the
                    // paired streams out of the queues, so the same pair is not reported again on
                    // the next call.
                    List<NetResultBean> diagResultList = buildTcpResults(connectedSession);
                    if (diagResultList != null
                            && diagResultList.size() > 0) {
                        connectedSession.setReported(true);
                        mergeNetResults(diagResultList, dnsSessionMap, connectedSession,
                                requestUrlList, resultUrlList, removedNetResultIndexList);
                        netResultBeans.addAll(diagResultList);
                        tcpHasDomainSessionDiagList.add(connectedSession);
                    }
                }
            }
        }

        // Each still-alive entry older than 1,000,000 µs (1 s) becomes one error result, unless a
        // reported connection to the same IP and port started within 1 s of it. Younger entries
        // stay alive in the store and are examined again on a later call.
        for (int i = 0; i < tcpTimeoutSessions.size(); i++) {
            if (AgentConfig.getInstance().debugLogEnabled.get()) {
                logger.debug("tcpErrRecord : " + tcpTimeoutSessions.toString());
            }
            TcpSession tcpTimeoutSession = tcpTimeoutSessions.get(i);
            if (tcpTimeoutSession.isAlive()) {
                if (now - tcpTimeoutSession.getStartTime() > 1000000l) {
                    // 如果有链接诊断结果，则不需要组装默认的错误链接结果
                    if (!hasDiagResult(tcpTimeoutSession, tcpHasDomainSessionDiagList)) {
                        NetResultBean tcpTimeoutResult;
                        if (tcpTimeoutSession == null) {
                            tcpTimeoutResult = null;
                        } else {
                            List<String> cName = new ArrayList<String>();
                            // DNS time, domain and CNAMEs come from the first matching lookup in
                            // map order. Without one, the DNS time is 0 and the URL lookup below
                            // runs with a null domain.
                            DnsSession dnsSession = findDnsSession(dnsSessionMap, tcpTimeoutSession);
                            String domain;
                            int dnsTimeUs;
                            if (dnsSession != null) {
                                dnsTimeUs = (int) dnsSession.getDnsTime();
                                domain = dnsSession.getDomain();
                                cName = dnsSession.getCnames();
                            } else {
                                domain = null;
                                dnsTimeUs = 0;
                            }
                            if (AgentConfig.getInstance().debugLogEnabled.get()) {
                                logger.debug("getDnsTimeUsFromMap cnameArray:" + cName);
                            }
                            tcpTimeoutResult = buildTcpErrorResult(tcpTimeoutSession);
                            tcpTimeoutResult.mDnsTimeUs = dnsTimeUs;
                            tcpTimeoutResult.mLastCName = cName != null && !cName.isEmpty()
                                    ? cName.get(cName.size() - 1) : null;
                            tcpTimeoutResult.mCNameArray = cName;
                            // The URL is looked up by domain, target IP, port and start time, then
                            // passed through the configured URL rules.
                            String targetIpString = DeviceInfoProvider.ipToString(tcpTimeoutResult.mTargetIp);
                            tcpTimeoutResult.mRequestUrl = CrashStorage.filterUrl(
                                    RequestUrlStore.getInstance().getUrlByHost(domain, targetIpString,
                                            tcpTimeoutResult.mTargetPort, tcpTimeoutResult.mStartTimeUs),
                                    AgentConfig.getInstance().getUrlRules());
                            tcpTimeoutResult.mIsWebview = false;
                        }
                        // Later timeout entries to the same IP and port that started within 1 s
                        // after this one are marked dead, so this loop skips them and a burst of
                        // failed attempts yields one result.
                        markDuplicateTcpErrors(tcpTimeoutSessions, tcpTimeoutSession, i, now);
                        if (tcpTimeoutResult != null) {
                            boolean isTcpTimeoutResultContainsUrl = true;
                            // Unless self requests are recorded, a result whose URL starts with
                            // the server or config domain is dropped, while the session is still
                            // marked dead and deleted.
                            if (!EventDispatcher.recordSelfRequests && tcpTimeoutResult.mRequestUrl != null
                                    && tcpTimeoutResult.mRequestUrl.length() > 0
                                    && (tcpTimeoutResult.mRequestUrl.startsWith(AgentConfig.getServerDomain())
                                        || tcpTimeoutResult.mRequestUrl.startsWith(AgentConfig.getConfigDomain()))
                                    ) {
                                isTcpTimeoutResultContainsUrl = false;
                                logger.debug("Invalid netResultBean! Remove record, requestUrl : " + tcpTimeoutResult.mRequestUrl);
                            }
                            if(isTcpTimeoutResultContainsUrl) {
                                netResultBeans.add(tcpTimeoutResult);
                            }
                        }
                    }
                    tcpTimeoutSession.setAlive(false);
                    keepAliveDnsSessions.add(tcpTimeoutSession);
                }
            }
        }

        RequestUrlStore.getInstance().addWebviewUrls(resultUrlList);
        // 非已知协议开头的url，协议类型记为其他
        for (NetResultBean netResultBean : netResultBeans) {
            String requestUrl = netResultBean.mRequestUrl;
            if (!AgentUtils.isEmpty((CharSequence) requestUrl) && !requestUrl.startsWith("http://")
                    && !requestUrl.startsWith("https://") && !requestUrl.startsWith("h2://")
                    && !requestUrl.startsWith("h2c://") && !requestUrl.startsWith("ws://")
                    && !requestUrl.startsWith("wss://")) {
                // 7 is the OTHER code of getProtocolType. This pass runs before WebView data is
                // appended, so only native and DNS results are affected.
                netResultBean.mProtocolType = 7;
            }
        }
	    // WebView beans are appended after the protocol and self-traffic passes, so neither is
	    // applied to them here.
	    appendWebviewResults(netResultBeans);
	    
        // Finished, failed and superseded sessions leave the store only now, after every result
        // has been built from them.
        synchronized (sessions) {
            if (AgentConfig.getInstance().debugLogEnabled.get()) {
                logger.info("remove other tcp and dns sessions size:"
                        + keepAliveDnsSessions.size());
            }
            sessions.removeAll(keepAliveDnsSessions);
        }
        return netResultBeans;
	}
	
	/**
	 * 需要关联补充的数据：xhr和js资源
	 * 
	 * @param currentNetResultBeans
	 */
	private void appendWebviewResults(List<NetResultBean> currentNetResultBeans) {
		// Drains the WebView manager into the result list in four steps: resource timing, page
		// timing, XHR and errors. Errors come last because that step can remove entries added by
		// the earlier steps and by native capture.
		if (state == null) return;
		
		WebviewDataManager agentWebview = state.getWebviewManager();
		if (agentWebview == null) return;
		
		agentWebview.mergeResources();
		
		/** 1.js资源 **/
	    List<WebviewResourceBean> currentWebviewResList = agentWebview.getResourceBeans();
	    // Only resource beans are cleared here, right after the list is taken; page timing, XHR
	    // and error data are read without being cleared in this method.
	    agentWebview.clearResources();
	    if(currentWebviewResList != null && currentNetResultBeans != null) {
	        for (WebviewResourceBean webviewRestBean : currentWebviewResList) {
	        	String url = webviewRestBean.name;
	        	// Skipped are URLs that are not http or https, entries whose marks from startTime
	        	// to connectEnd are all equal, and entries whose DNS, connect, request and
	        	// response marks are all 0. For example, startTime = fetchStart = … = connectEnd =
	        	// 12 is skipped.
	        	if (AgentUtils.isEmpty((CharSequence) url)
                        || (!url.startsWith("http://") && !url.startsWith("https://"))
                        || (webviewRestBean.startTime == webviewRestBean.fetchStart
                            && webviewRestBean.fetchStart == webviewRestBean.domainLookupStart 
                            && webviewRestBean.domainLookupStart == webviewRestBean.domainLookupEnd
                            && webviewRestBean.domainLookupEnd == webviewRestBean.connectStart 
                            && webviewRestBean.connectStart == webviewRestBean.connectEnd)
                        || (webviewRestBean.domainLookupStart == 0 
                            && webviewRestBean.domainLookupEnd == 0 
                            && webviewRestBean.connectStart == 0 
                            && webviewRestBean.connectEnd == 0 
                            && webviewRestBean.requestStart == 0 
                            && webviewRestBean.responseStart == 0)
                        ) {
                    continue;
                }
	            NetResultBean netResultBean = null;
	            // HTTPS entries are always added. Plain HTTP entries are added only while their
	            // URL was not recorded natively and the 50-entry set has not overflowed, so native
	            // capture and WebView timing do not both report one request.
	            if (url.startsWith("https://")) {
	                netResultBean = buildResourceResult(webviewRestBean, url);
	                if (netResultBean != null) {
	                    currentNetResultBeans.add(netResultBean);
	                }
	            } else {
	                if(!webviewResourceNames.contains(webviewRestBean.name) && !webviewResourceSetFull.get()) { 
	                    netResultBean = buildResourceResult(webviewRestBean, url);
	                    if (netResultBean != null) {
	                        currentNetResultBeans.add(netResultBean);
	                    }
	                }
                }
	        }
	    }
	    /** 2.webview的计时数据 **/
	    List<WebViewInfoBean> currentWebviewAddList = agentWebview.getWebViewInfos();
	    if(currentWebviewAddList != null && currentNetResultBeans != null){
	        for (WebViewInfoBean webviewInfoBean : currentWebviewAddList) {
	            // Page timing follows the same http/https rule as resources; entries with any
	            // other scheme are ignored.
	            if (!AgentUtils.isEmpty((CharSequence) webviewInfoBean.url)
	                    && (webviewInfoBean.url.startsWith("http://") || webviewInfoBean.url.startsWith("https://"))) { // 以http://或https://开头
	                /** 2.1.https的数据重组**/
	                NetResultBean netResultBean = null;
	                if (webviewInfoBean.url.startsWith("https://")) {
	                    netResultBean = buildWebViewTimingResult(webviewInfoBean);
	                    if (netResultBean != null) {
	                        currentNetResultBeans.add(netResultBean);
	                    }
	                } else {// 2.2.http的数据，跳过so中收集过的地址
	                    if(!webviewResourceNames.contains(webviewInfoBean.url) && !webviewResourceSetFull.get()) {
	                        netResultBean = buildWebViewTimingResult(webviewInfoBean);
	                        if (netResultBean != null) {
	                            currentNetResultBeans.add(netResultBean);
	                        }
                    }
	                }
	            }
            }
	        
	    }
	    
	    /** 3.xhr的补充**/
	    List<XhrDataBean>  currentXhrDataList = agentWebview.getXhrDatas();
	    if (AgentConfig.getInstance().debugLogEnabled.get()) {
	        logger.debug("fillup xhrs:" + (currentXhrDataList == null ? null : currentXhrDataList.size()));
	    }
	     
	    fillXhrResults(currentXhrDataList, currentNetResultBeans);
       
        /** 4.webview error的补充  **/
        List<WebviewError> webviewErrors = agentWebview.getErrors();
        // Errors are merged last so they can remove success entries just added for the same host
        // and port.
        fillWebviewErrors(webviewErrors, currentNetResultBeans);

	}
	
	/**
	 * 判断是否是http或https等开头的链接
	 * 
	 * @param urlString
	 *            链接字符串
	 * @return
	 */
	private static boolean isHttpUrl(String urlString) {
		// True only for the six prefixes http, https, ws, wss, h2c and h2; empty or null input
		// gives false.
		boolean isHttpUrl = false;
		if (AgentUtils.isEmpty((CharSequence) urlString)) {
			return isHttpUrl;
		}
		if (urlString.startsWith("http://")
				|| urlString.startsWith("https://")
				|| urlString.startsWith("ws://")
				|| urlString.startsWith("wss://")
				|| urlString.startsWith("h2c://")
				|| urlString.startsWith("h2://")) {
			isHttpUrl = true;
		}
		return isHttpUrl;
	}
	
	/**
	 * 补充webview的xhr数据
	 * 
	 * @param currentXhrDataList js的xhr资源数据列表
	 * @param currentNetResultBeans 原生的资源数据列表
	 */
	private void fillXhrResults(List<XhrDataBean>  currentXhrDataList, List<NetResultBean> currentNetResultBeans) {
	    // Null or empty input leaves the list unchanged.
	    if(currentXhrDataList == null || currentXhrDataList.isEmpty() || currentNetResultBeans == null) {
            return;
        }
	    
	    if (AgentConfig.getInstance().debugLogEnabled.get()) {
	        logger.debug("fillup xhrs:webviewResourceNameSetInSo.size:" + webviewResourceNames.size());
	        logger.debug("fillup xhrs:isWebviewResourceSetFull:" + webviewResourceSetFull);
	    }
	    int xhrSize = currentXhrDataList.size();
	    for (int i = 0; i < xhrSize; i++) {
	        XhrDataBean xhrDataBean = currentXhrDataList.get(i);
	        if (AgentUtils.isEmpty((CharSequence) xhrDataBean.url)) {
	            continue;
	        }
	        // 如果xhr url是相对路径并且响应码为200并且不是http连接，将其转换为绝对路径
	        if((xhrDataBean.statusCode == 200) && !isHttpUrl(xhrDataBean.url)){
	            String pageUrl = xhrDataBean.pageUrl;
                if (!AgentUtils.isEmpty((CharSequence) pageUrl)) {
                    // On success the resolved URL overwrites xhrDataBean.url in place, and an
                    // empty resolution skips the XHR. A non-200 relative URL is left as it is and
                    // then fails isHttpUrl below.
                    String xhrFullUrl = AgentUtils.resolveUrl(pageUrl, xhrDataBean.url);
                    if (AgentUtils.isEmpty((CharSequence) xhrFullUrl)) {
                        continue;
                    }
                    xhrDataBean.url = xhrFullUrl;
	            }
	        }
	        if(isHttpUrl(xhrDataBean.url)) {
	            // Encrypted schemes (https, wss, h2) are always built; the rest are de-duplicated
	            // against natively captured URLs, as resources are.
	            if(xhrDataBean.url.startsWith("https://") || xhrDataBean.url.startsWith("wss://") || xhrDataBean.url.startsWith("h2://")) {
	                NetResultBean netResultBean = buildXhrResult(xhrDataBean);
	                if (netResultBean != null) {
	                    currentNetResultBeans.add(netResultBean);
	                }
	            } else { // 2.非加密的数据请求地址
	                if(!webviewResourceNames.contains(xhrDataBean.url) && !webviewResourceSetFull.get()) { // 2.1.非so中收集过的js资源
	                    NetResultBean netResultBean = buildXhrResult(xhrDataBean);
	                    if (netResultBean != null) {
	                        currentNetResultBeans.add(netResultBean);
	                    }
	                }
	            }
	        }
        }
	}
	
	/**
	 * 拼接xhr的结果
	 * 
	 * @param xhrDataBean
	 * @return
	 */
	private NetResultBean buildXhrResult(XhrDataBean xhrDataBean) {
	    // Returns null for a missing URL or one from which extractDomain gets no host.
	    if (xhrDataBean == null || AgentUtils.isEmpty((CharSequence) xhrDataBean.url)) {
	        return null;
	    }
	    NetResultBean netResultBean = null;
	    String url = xhrDataBean.url;
	    String domain = extractDomain(url);
	    if (AgentUtils.isEmpty((CharSequence) domain)) {
	        return null;
	    }
	    netResultBean = new NetResultBean();
	    netResultBean.mRequestUrl = CrashStorage.filterUrl(url,
				AgentConfig.getInstance().getUrlRules());
        netResultBean.mSocketId = 0;
        netResultBean.mLocalIp = 0l;
        netResultBean.mLocalPort = 0;

        // The target IP may come from a blocking DNS lookup when the host is not cached yet; the
        // port defaults to 80 or 443 unless the URL carries one.
        long[] connInfo = resolveIpAndPort(url, domain);
        netResultBean.mTargetIp = connInfo[0];
        netResultBean.mTargetPort = (int) connInfo[1];
        // CNAMEs are only available for domains that resolveIpAndPort has already cached, so this
        // call has to follow it.
        List<String> cnameArray = getCnameArray(domain);
	    int cnameSize = cnameArray.size();
        if (cnameSize - 1 >= 0) {
            netResultBean.mLastCName = cnameArray.get(cnameSize - 1);
        }
        netResultBean.mCNameArray = cnameArray;
        
        // The summed start and navigation start are scaled by 1000 into microseconds, and the hook
        // start time is subtracted. For example, navigation start 5,000, startTime 20 and hook
        // time 4,000,000 µs give 1,020,000 µs.
        long appStartHookTimeUsForJs = NetSessionStore.INSTANCE.getAppStartHookTimeUs();
        long currentStartTimeUs = toMicros((xhrDataBean.startTime + xhrDataBean.timingNavigationStart)* 1000d, 1.0);
        long startTimeUs = currentStartTimeUs - appStartHookTimeUsForJs;
	    //开始时间减去app启动时间小于0，改用xhr自身的开始时间
	    if (startTimeUs < 0) {
	        if (AgentConfig.getInstance().debugLogEnabled.get()) {
	            logger.info("xhr startTimeUs less than 0,currentStartTimeUs:" + currentStartTimeUs + ",appStartHookTimeUsForJs:" + appStartHookTimeUsForJs);
	            logger.info("xhr startTimeUs less than 0,xhrDataBean.startTime:" + xhrDataBean.startTime + ",xhrDataBean.timingNavigationStart:" + xhrDataBean.timingNavigationStart + ",url:" + xhrDataBean.url);
            }
	        startTimeUs = toMicros(xhrDataBean.startTime*1000d, 1.0);
        }
        netResultBean.mStartTimeUs = startTimeUs;
        netResultBean.mDnsTimeUs = (int) toMicros((xhrDataBean.dnsEnd - xhrDataBean.dnsStart)*1000d, 1.0);
        netResultBean.mSslTimeUs = 0;
        if (url.startsWith("https://")) {
            netResultBean.mSslTimeUs = (int) toMicros(xhrDataBean.ssl*1000d, 1.0);
        }
        netResultBean.mConnectTimeUs = (int) toMicros((xhrDataBean.connectEnd - xhrDataBean.connectStart)*1000d, 1.0);
        // Request time is taken from endTime alone, response time from firstByteEndTime and
        // download time from duration, each scaled by 1000 and truncated by toMicros.
        netResultBean.mRequestTimeUs = (int) toMicros(xhrDataBean.endTime*1000d, 1.0);
        netResultBean.mResponseTimeUs = (int) toMicros(xhrDataBean.firstByteEndTime*1000d, 1.0);
        netResultBean.mDownloadTimeUs = (int) toMicros(xhrDataBean.duration*1000d, 1.0);
        
        // End time is built the same way from endTime + startTime + navigation start. If it still
        // lands before the start, start plus request time is used; for example, start 1,020,000
        // and request 30,000 give 1,050,000.
        long currentEndTimeUs = toMicros((xhrDataBean.endTime + xhrDataBean.startTime + xhrDataBean.timingNavigationStart)*1000d, 1.0);
        long endTimeUs = currentEndTimeUs - appStartHookTimeUsForJs;
        //结束时间减去app启动时间小于0，改用xhr自身的时间
        if (endTimeUs < 0) {
            if (AgentConfig.getInstance().debugLogEnabled.get()) {
            	logger.info("xhr endTimeUs less than 0,currentEndTimeUs:" + currentEndTimeUs + ",appStartHookTimeUsForJs:" + appStartHookTimeUsForJs);
            }
            endTimeUs = toMicros((xhrDataBean.endTime + xhrDataBean.startTime)*1000d, 1.0);
        }
        if(endTimeUs < netResultBean.mStartTimeUs) {
        	if (AgentConfig.getInstance().debugLogEnabled.get()) {
        		logger.info("xhr endTimeUs less than startTime!!!");
	        }
            endTimeUs = netResultBean.mStartTimeUs + netResultBean.mRequestTimeUs;
        }
        netResultBean.mEndTimeUs = endTimeUs;
        netResultBean.mRequestHeader = "";
        netResultBean.mRequestDataSize = xhrDataBean.requestLength;
        netResultBean.mResponseHeader = xhrDataBean.responseHeader;
        netResultBean.mResponseDataSize = xhrDataBean.responseLength;
        // The HTTP status doubles as error and sub-error id, and a 200 response drops the response
        // header set just above as well as the request header.
        netResultBean.mErrorId = xhrDataBean.statusCode;
        if(netResultBean.mErrorId == 200){
        	netResultBean.mRequestHeader = "";
			netResultBean.mResponseHeader = "";
        }
        netResultBean.mNetStateInfo = state.getNetStateProvider().getNetStateInfo();
        netResultBean.mSubErrorId = xhrDataBean.statusCode;
        netResultBean.mProtocolType = getProtocolType(url);
        netResultBean.mIsBackground = false;
		// The MIME type comes from the response header first and falls back to one derived from
		// the URL.
		String mimeType = MimeTypeHelper.fromHeader(xhrDataBean.responseHeader,null);
		if(AgentUtils.isEmpty((CharSequence) mimeType)) {
			mimeType = MimeTypeHelper.fromUrl(url);
	    }
        netResultBean.mMimeType = mimeType;

        try {
            netResultBean.mDeviceLocalDns = BytesUtil.ipToLong(AgentConfig.getLocalDns());
        } catch (Exception e) {
        	logger.error("get local dns exception:", e);
            netResultBean.mDeviceLocalDns = BytesUtil.ipToLong("0.0.0.0");
	    }
        netResultBean.mIsWebview = true;
        netResultBean.mRequestHeaderGuid = "";
        netResultBean.mResponseHeaderGuid = "";
        netResultBean.mMemberId = DeviceInfo2.getMemberId();
        netResultBean.mKeyValue = DeviceInfo2.getKeyValue();
        
	    return netResultBean;		
	}
	
	/**
	 * 拼接webview自带的net计时数据
	 * 
	 * @param webviewInfoBean
	 * @return NetResultBean
	 */
	private NetResultBean buildWebViewTimingResult(WebViewInfoBean webviewInfoBean) {
        // Needs a URL, timing data and an http or https host; otherwise it returns null.
        if(webviewInfoBean == null || AgentUtils.isEmpty((CharSequence) webviewInfoBean.url)) {
            return null;
        }
        /** 1.获取并校验js的计时数据 **/
        NetResultBean netResultBean = null;
        WebviewPerformanceTiming webviewPerformanceTiming = webviewInfoBean.webviewPerformanceTiming;
        if(webviewPerformanceTiming == null) {
            return null;
        }
        
        String url = webviewInfoBean.url;
        String domain = extractDomain(url);
        if(AgentUtils.isEmpty((CharSequence) domain)) {
            return null;
        }

        netResultBean = new NetResultBean();

        // Each mark is scaled by 1000 before the differences are taken, and every difference below
        // is an absolute value, so a reversed pair still gives a positive duration.
        double dle = webviewPerformanceTiming.dle * 1000;
        double dls = webviewPerformanceTiming.dls* 1000;
        double ce = webviewPerformanceTiming.ce* 1000;
        double cs = webviewPerformanceTiming.cs* 1000;
        double reqs = webviewPerformanceTiming.reqs* 1000;
        double scs = webviewPerformanceTiming.scs* 1000;
        double rsps = webviewPerformanceTiming.rsps* 1000;
        double rspe = webviewPerformanceTiming.rspe* 1000;
        
        /** 2.1设置网络请求url **/
        netResultBean.mRequestUrl = CrashStorage.filterUrl(url,
                AgentConfig.getInstance().getUrlRules());
        /** 2.2设置socketId **/
        netResultBean.mSocketId = 0;
        netResultBean.mLocalIp = 0;
        netResultBean.mLocalPort = 0;

        /** 2.3设置目标ip端口 **/
        long[] connInfo = resolveIpAndPort(url, domain);
        netResultBean.mTargetIp = connInfo[0];
        netResultBean.mTargetPort = (int) connInfo[1];

        /** 2.4设置cname **/
        List<String> cnameArray = getCnameArray(domain);
        int cnameSize = cnameArray.size();
        if (cnameSize - 1 >= 0) {
            netResultBean.mLastCName = cnameArray.get(cnameSize - 1);
        }
        netResultBean.mCNameArray = cnameArray;
        
        long appStartHookTimeUsForJs = NetSessionStore.INSTANCE.getAppStartHookTimeUs();
        // Start is 1000 × (fs + ns) minus the hook start time, and 1000 × fs alone when that is
        // negative. For example, fs 40, ns 5,000 and hook 4,000,000 give 1,040,000 µs.
        long currentStartTimeUs = 1000L * (webviewPerformanceTiming.fs + webviewPerformanceTiming.ns);
        long startTimeUs = currentStartTimeUs - appStartHookTimeUsForJs;
        //开始时间减去app启动时间小于0，改用fetchStart
        if (startTimeUs < 0) {
            if (AgentConfig.getInstance().debugLogEnabled.get()) {
                logger.info("webviewinfo startTimeUs less than 0,currentStartTimeUs:" + currentStartTimeUs + ",appStartHookTimeUsForJs:" + appStartHookTimeUsForJs);
            }
            startTimeUs = 1000 * webviewPerformanceTiming.fs;
        }
        netResultBean.mStartTimeUs = startTimeUs;
        
        /**
         * 2.6详细参数如下：
         * 1)dns时间：mDnsTimeUs = domainLookupEnd - domainLookupStart，不足1ms按1ms
         * 2)ssl时间：mSslTimeUs = requestStart - secureConnectionStart，仅https，不足1ms按1ms
         * 3)connect时间：mConnectTimeUs = connectEnd - connectStart
         * 4)请求时间：mRequestTimeUs = responseStart - requestStart
         * 5)响应时间：mResponseTimeUs = responseEnd - responseStart
         * 6)下载时间：mDownloadTimeUs = |requestStart - responseStart| x 0.8
         */
        int mDnsTimeTemp = (int) toMicros(Math.abs(dle - dls), 1.0);
        int mConnectTimeTemp = (int) toMicros(Math.abs(ce - cs), 1.0);
        int mSslTimeTemp = (int) toMicros(Math.abs(reqs - scs), 1.0);
        int mRequestTimeTemp = (int) toMicros(Math.abs(rsps - reqs), 1.0);
        int mResponseTimeTemp = (int) toMicros(Math.abs(rspe - rsps), 1.0);
        int mDownloadTimeTemp = (int) toMicros(Math.abs(reqs - rsps), 1.0);
        // DNS and SSL are raised to at least 1000 µs: a raw DNS difference of 300 is reported as
        // 1000, one of 2,500 as 2,500. SSL is 0 for non-https URLs. Download is 0.8 × the request
        // phase; for example, 25,000 µs of request gives 20,000.
        netResultBean.mDnsTimeUs = Math.abs(dle - dls) < 1000 ? 1000 : mDnsTimeTemp;
        netResultBean.mSslTimeUs = url.startsWith("https://")? (Math.abs(reqs - scs) < 1000 ? 1000 : (int)mSslTimeTemp) : 0;
        netResultBean.mConnectTimeUs = mConnectTimeTemp;
        netResultBean.mRequestTimeUs = mRequestTimeTemp;
        netResultBean.mResponseTimeUs = mResponseTimeTemp;
        netResultBean.mDownloadTimeUs = (int) (mDownloadTimeTemp * 0.8f);   
        // End is start plus request time only, without response or download; for example,
        // 1,040,000 + 25,000 = 1,065,000.
        netResultBean.mEndTimeUs = netResultBean.mStartTimeUs + mRequestTimeTemp;

        /** 2.7设置请求头，响应头内容和长度，errorId和subErrorId **/
        netResultBean.mRequestHeader = "";
        netResultBean.mRequestDataSize = 0;
        netResultBean.mResponseHeader = "";
        netResultBean.mResponseDataSize = webviewInfoBean.pfl;// response链接字节数
        // No status is available from page timing, so both ids are fixed at 200.
        netResultBean.mErrorId = 200;// 状态码默认200
        netResultBean.mNetStateInfo = state.getNetStateProvider().getNetStateInfo();
        netResultBean.mSubErrorId = 200;// 状态码默认200
        netResultBean.mProtocolType = getProtocolType(url);
        netResultBean.mIsBackground = false;
        netResultBean.mMimeType = MimeTypeHelper.fromUrl(url);
        netResultBean.mDeviceLocalDns = BytesUtil.ipToLong(AgentConfig.getLocalDns());
        netResultBean.mIsWebview = true;
        netResultBean.mRequestHeaderGuid = "";
        netResultBean.mResponseHeaderGuid = "";
        netResultBean.mMemberId = DeviceInfo2.getMemberId();
        netResultBean.mKeyValue = DeviceInfo2.getKeyValue();
        return netResultBean;
    }
	
	/**
	 * 补全webview的error数据
	 * 
	 * @param webviewErrors
	 *            原生线程收集到的异常数集
	 * @param currentNetResultBeans
	 *            当前补全数据集
	 */
	private void fillWebviewErrors(List<WebviewError> webviewErrors, List<NetResultBean> currentNetResultBeans) {
        // For each WebView error, a conflicting WebView success entry for the same IP and port is
        // removed first. On Android 6.0 and below, a native error entry for the same endpoint may
        // take precedence; then the WebView error itself is added. HTTPS errors always go through,
        // while plain HTTP errors need a URL that was not natively captured and a set that has not
        // overflowed.
        if (webviewErrors == null || currentNetResultBeans == null) {
            return;
        }
        for (WebviewError webviewErrorCapture : webviewErrors) {
            String httpUrl = webviewErrorCapture.url;
            if (!AgentUtils.isEmpty((CharSequence) httpUrl)) {
            	if(httpUrl.startsWith("https://")){
                	NetResultBean netResultBean = findMatchingResult(currentNetResultBeans, httpUrl, true, true, false);
                    // Matching uses the resolved target IP and port, not the path. Because &&
                    // binds tighter than ||, the found entry is removed when the error status is
                    // 400–599 or when the entry's connect, request and response times are all 0;
                    // for example, status 404 removes it regardless of its timings.
                    if (netResultBean != null ) {
                        // 原生正常数据误报，删除
                        if (webviewErrorCapture.statusCode >= 400
                                && webviewErrorCapture.statusCode < 600
                                || (netResultBean.mConnectTimeUs == 0
                                && netResultBean.mRequestTimeUs == 0
                                && netResultBean.mResponseTimeUs == 0)) {
                        	currentNetResultBeans.remove(netResultBean);
                            if (AgentConfig.getInstance().debugLogEnabled.get()) {
                                logger.info("fillup https webview error，but remove correct js netresult :" + netResultBean);
                            }
                        }
                    }

                    // 手机系统小于等于6.0时，若原生已有带subErrorId的异常数据，则过滤webview的异常数据
                    if (Build.VERSION.SDK_INT <= 23) {
                        // API level 23 is Android 6.0. A native non-200 entry with a known
                        // protocol and the same endpoint wins when it carries a sub-error id, and
                        // this WebView error is skipped. Otherwise the native entry is removed and
                        // the WebView error replaces it.
                        NetResultBean currentNetResultBean = findMatchingResult(currentNetResultBeans, httpUrl, false, false, true);
                        if (currentNetResultBean != null) {
                            if (currentNetResultBean.mSubErrorId != 0) {
                                if (AgentConfig.getInstance().debugLogEnabled.get()) {
                                    logger.info("so can get this webview https error data.remove js webview error:" + webviewErrorCapture);
                                }
                                continue;
                            } else {
                                currentNetResultBeans.remove(currentNetResultBean);
                                if (AgentConfig.getInstance().debugLogEnabled.get()) {
                                    logger.info("so has no suberrorId，will remove this webview https error data:" + currentNetResultBean);
                                }
                            } 
                        }
                    }
                    
                    // Reached for every error not skipped above. buildWebviewErrorResult returns
                    // null only for a missing URL, which was already ruled out.
                    NetResultBean currentNetResultBean = buildWebviewErrorResult(webviewErrorCapture);
                    if (currentNetResultBean != null) {
                        currentNetResultBeans.add(currentNetResultBean);
                    }
            	}else{
                    // Plain HTTP branch with the same steps, entered only when the URL was not
                    // natively captured and the set has not overflowed; otherwise the error is
                    // dropped.
                    if (!webviewResourceNames.contains(httpUrl) && !webviewResourceSetFull.get()) {
                    	NetResultBean netResultBean = findMatchingResult(currentNetResultBeans, httpUrl, true, true, false);
                        if (netResultBean != null ) {
                            // 原生正常数据误报，删除
                            if (webviewErrorCapture.statusCode >= 400
                                    && webviewErrorCapture.statusCode < 600
                                    || (netResultBean.mConnectTimeUs == 0
                                    && netResultBean.mRequestTimeUs == 0
                                    && netResultBean.mResponseTimeUs == 0)) {
                            	currentNetResultBeans.remove(netResultBean);
                                if (AgentConfig.getInstance().debugLogEnabled.get()) {
                                    logger.info("fillup http webview error，but remove correct js netresult :" + netResultBean);
                                }
                            }
                        }

                        // 手机系统小于等于6.0时，若原生已有带subErrorId的异常数据，则过滤webview的异常数据
                        if (Build.VERSION.SDK_INT <= 23) {
                            NetResultBean currentNetResultBean = findMatchingResult(currentNetResultBeans, httpUrl, false, false, true);
                            if (currentNetResultBean != null) {
                                if (currentNetResultBean.mSubErrorId != 0) {
                                    if (AgentConfig.getInstance().debugLogEnabled.get()) {
                                        logger.info("so can get this webview http error data.remove js webview error:" + webviewErrorCapture);
                                    }
                                    continue;
                                } else {
                                    currentNetResultBeans.remove(currentNetResultBean);
                                    if (AgentConfig.getInstance().debugLogEnabled.get()) {
                                        logger.info("so has no suberrorId，will remove this webview http error data:" + currentNetResultBean);
                                    }
                                }
                            }
                        }

                        NetResultBean currentNetResultBean = buildWebviewErrorResult(webviewErrorCapture);
                        if (currentNetResultBean != null) {
                            currentNetResultBeans.add(currentNetResultBean);
                        }
                    }
            	}
            }
        }
        
	}
	
	/**
	 * webview的异常数据筛选原生对应的结果数据，目标ip和端口都必须相同
	 * @param currentNetResultBeans
	 * @param requestUrl
	 * @param isNormal  true:返回errorId为200的结果；false:返回errorId不为200的结果
	 * @param isJsResult  true:只返回非socket采集的结果（socketId、本地ip和端口都为0，且协议不是其他）
	 * @param isOtherProtocol  isJsResult为false时，true:返回协议为其他的socket结果；false:返回协议不是其他的socket结果
	 * @return
	 */
	private NetResultBean findMatchingResult(List<NetResultBean> currentNetResultBeans, String requestUrl, boolean isNormal, boolean isJsResult, boolean isOtherProtocol) {
    	// Resolving the URL may run a blocking DNS lookup, and failed resolution leaves IP 0,
    	// which returns null. The first entry in list order that matches wins, and entries with an
    	// empty URL are never candidates.
    	if (currentNetResultBeans == null || AgentUtils.isEmpty((CharSequence) requestUrl)) {
            return null;
        }
        NetResultBean netResultBean = null;
        String domain = extractDomain(requestUrl);
        if (AgentUtils.isEmpty((CharSequence) domain)) {
            return null;
        }

        long[] connInfo = resolveIpAndPort(requestUrl, domain);
        long targetIp = connInfo[0];
        long targetPort = connInfo[1];
        // ip为0不进行数据查询
        if(targetIp == 0) {
        	return null;
        }else{
        	for (NetResultBean currentNetResult : currentNetResultBeans) {
            	if(AgentUtils.isEmpty((CharSequence) currentNetResult.mRequestUrl)) {
            		continue;
            	}
            	// A candidate needs the requested status class (200 or not 200) and the same
            	// target IP and port.
            	if((isNormal ? currentNetResult.mErrorId == 200 : currentNetResult.mErrorId != 200) && targetIp == currentNetResult.mTargetIp
            			&& targetPort == currentNetResult.mTargetPort) {
            		if(isJsResult){
            			if(currentNetResult.mProtocolType != 7 && currentNetResult.mSocketId == 0 && currentNetResult.mLocalIp == 0
            					&& currentNetResult.mLocalPort == 0){
            				netResultBean = currentNetResult;
            				break;
            			}
            			continue;
            		}
            		// Only socket-backed entries qualify here, so a JS-built entry with socket id
            		// 0 is never returned on this path.
            		if(currentNetResult.mSocketId != 0){
            			if(isOtherProtocol ? currentNetResult.mProtocolType == 7 : currentNetResult.mProtocolType != 7){
            				netResultBean = currentNetResult;
            				break;
            			}
            		}
            	}
            }
        }
        return netResultBean;
    }
	
	
	/**
	 * webview异常信息拼接
	 * 
	 * @param webviewErrorCapture
	 * @return
	 */
	private NetResultBean buildWebviewErrorResult(WebviewError webviewErrorCapture) {
        // Builds an error bean with no timing or socket data. Target IP, port and CNAMEs are
        // filled only when a host can be extracted, headers and their sizes only when non-empty,
        // and the WebView status is used as both error and sub-error id.
        if(webviewErrorCapture == null) {
            return null;
        }
        String httpUrl = webviewErrorCapture.url;
        if (AgentUtils.isEmpty((CharSequence) httpUrl)) {
            return null;
        }

        NetResultBean netResultBean = new NetResultBean();
        netResultBean.mRequestUrl = CrashStorage.filterUrl(httpUrl,
                AgentConfig.getInstance().getUrlRules());
        // 资源异常网络数据，获取最后一个cname和cname集合
        String domain = extractDomain(httpUrl);
        if (!AgentUtils.isEmpty((CharSequence) domain)) {
            long[] connInfo = resolveIpAndPort(httpUrl, domain);
            netResultBean.mTargetIp = connInfo[0];
            netResultBean.mTargetPort = (int) connInfo[1];
            List<String> cnameArray = getCnameArray(domain);
            int cnameSize = cnameArray.size();
            if (cnameSize - 1 >= 0) {
                netResultBean.mLastCName = cnameArray.get(cnameSize - 1);
            }
            netResultBean.mCNameArray = cnameArray;
        }
        if (!AgentUtils.isEmpty((CharSequence) webviewErrorCapture.requestHeader)) {
        	netResultBean.mRequestHeader = webviewErrorCapture.requestHeader;
			netResultBean.mRequestDataSize = webviewErrorCapture.requestDataSize;
        }
        if (!AgentUtils.isEmpty((CharSequence) webviewErrorCapture.responseHeader)) {
        	netResultBean.mResponseHeader = webviewErrorCapture.responseHeader;
			netResultBean.mResponseDataSize = webviewErrorCapture.responseDataSize;
        }

        netResultBean.mErrorId = webviewErrorCapture.statusCode;
        netResultBean.mSubErrorId = webviewErrorCapture.statusCode;
        netResultBean.mIsBackground = false;
        if (!AgentUtils.isEmpty((CharSequence) webviewErrorCapture.mimeType)) {
        	netResultBean.mMimeType = webviewErrorCapture.mimeType;
        }else{
        	netResultBean.mMimeType = MimeTypeHelper.fromUrl(httpUrl);
        }
        netResultBean.mDeviceLocalDns = BytesUtil.ipToLong(AgentConfig.getLocalDns());
        netResultBean.mIsWebview = true;
        netResultBean.mNetStateInfo = state.getNetStateProvider().getNetStateInfo();
        netResultBean.mMemberId = DeviceInfo2.getMemberId();
        netResultBean.mKeyValue = DeviceInfo2.getKeyValue();
        netResultBean.mProtocolType = getProtocolType(httpUrl);
        return netResultBean;
    }
	
	/**
	 * 
	 * 补充原生线程的js网络性能的结果
	 * 
	 * @param resourceBean
	 *            js网络性能数据实体
	 * @param requestUrl
	 *            资源的请求地址
	 */
	private NetResultBean buildResourceResult(WebviewResourceBean resourceBean, String requestUrl) {
	    // Same shape as buildWebViewTimingResult, but driven by one resource timing entry whose
	    // name the caller has already checked to be http or https.
	    if(resourceBean == null || AgentUtils.isEmpty((CharSequence) requestUrl)) {
            return null;
        }
	    
	    /** 1.目标结果url检验  **/
	    String domain = extractDomain(requestUrl);
	    if(AgentUtils.isEmpty((CharSequence) domain)) {
            return null;
        }
	    
	    /** 2.js网络性能数据转换**/
	    NetResultBean netResultBean = new NetResultBean();
	    
	    double mresq_ex = resourceBean.domainLookupEnd * 1000;
	    double mresq_sx = resourceBean.domainLookupStart*1000;
	    double mreq_ex = resourceBean.connectEnd* 1000;
        double mreq_sx = resourceBean.connectStart*1000;
        double mreq_rx = resourceBean.requestStart* 1000;
        double mres_ex = resourceBean.secureConnectionStart*1000;
	    double mres_sx = resourceBean.responseStart*1000;
	    double mres_rx = resourceBean.responseEnd*1000;
        double mres_size = resourceBean.encodedBodySize*8; //换算成比特
        
        /** 2.1设置网络请求url **/
        netResultBean.mRequestUrl = CrashStorage.filterUrl(requestUrl,
                AgentConfig.getInstance().getUrlRules());

        /** 2.2设置socketId **/
        netResultBean.mSocketId = 0;
        netResultBean.mLocalIp = 0;
        netResultBean.mLocalPort = 0;

        /** 2.3设置目标ip端口 **/
        long[] connInfo = resolveIpAndPort(requestUrl, domain);
        netResultBean.mTargetIp = connInfo[0];
        netResultBean.mTargetPort = (int) connInfo[1];

        /** 2.4设置cname **/
        List<String> cnameArray = getCnameArray(domain);
        int cnameSize = cnameArray.size();
        if (cnameSize - 1 >= 0) {
            netResultBean.mLastCName = cnameArray.get(cnameSize - 1);
        }
        netResultBean.mCNameArray = cnameArray;
        
        /** 
         * 2.5设置开始时间：js统计时间减去hook的启动时间，小于0时改用fetchStart
         */
        long appStartHookTimeUsForJs = NetSessionStore.INSTANCE.getAppStartHookTimeUs();
        // Start is (fetchStart + navigationStart) × 1000 minus the hook start time, and fetchStart
        // × 1000 when that is negative. For example, 30 and 6,000 with hook 5,000,000 give
        // 1,030,000 µs.
        long currentStartTimeUs = toMicros((resourceBean.fetchStart + resourceBean.navigationStart)*1000, 1.0);
        long startTimeUs = currentStartTimeUs - appStartHookTimeUsForJs;
        if (startTimeUs < 0) {
            if (AgentConfig.getInstance().debugLogEnabled.get()) {
                logger.info("webview resource startTimeUs less than 0,currentStartTimeUs:" + currentStartTimeUs + ",appStartHookTimeUsForJs:" + appStartHookTimeUsForJs);
            }
            startTimeUs = toMicros(resourceBean.fetchStart*1000, 1.0);
        }
        netResultBean.mStartTimeUs = startTimeUs;
        
        /**
         * 2.6详细参数如下：
         * 1)dns时间：mDnsTimeUs = domainLookupEnd - domainLookupStart，不足1ms按1ms
         * 2)ssl时间：mSslTimeUs = requestStart - secureConnectionStart，仅https，不足1ms按1ms
         * 3)connect时间：mConnectTimeUs = connectEnd - connectStart
         * 4)请求时间：mRequestTimeUs = responseStart - requestStart
         * 5)响应时间：mResponseTimeUs = responseEnd - responseStart
         * 6)下载时间：mDownloadTimeUs = |requestStart - responseStart| x 0.8
         */
        int mDnsTimeTemp = (int) toMicros(Math.abs(mresq_ex - mresq_sx), 1.0);
        int mConnectTimeTemp = (int) toMicros(Math.abs(mreq_ex - mreq_sx), 1.0);
        int mSslTimeTemp = (int) toMicros(Math.abs(mreq_rx - mres_ex), 1.0);
        int mRequestTimeTemp = (int) toMicros(Math.abs(mres_sx - mreq_rx), 1.0);
        int mResponseTimeTemp = (int) toMicros(Math.abs(mres_rx - mres_sx), 1.0);
        int mDownloadTimeTemp = (int) toMicros(Math.abs(mreq_rx - mres_sx), 1.0);
        // Response size is the body size times 8, truncated; for example, 1,500 gives 12,000.
        int mResponseNumTemp = (int) toMicros(Math.abs(mres_size), 1.0);

        // DNS and SSL under 1000 µs are raised to 1000. SSL is requestStart minus
        // secureConnectionStart and is 0 for http. Download is 80 % of the request phase:
        // requestStart 100 and responseStart 140 give request 40,000 and download 32,000.
        netResultBean.mDnsTimeUs = Math.abs(mresq_ex - mresq_sx) < 1000 ? 1000 : mDnsTimeTemp;
        netResultBean.mSslTimeUs = requestUrl.startsWith("https://")? (Math.abs(mreq_rx - mres_ex) < 1000 ? 1000 : (int)mSslTimeTemp) : 0;
        netResultBean.mConnectTimeUs = mConnectTimeTemp;
        netResultBean.mRequestTimeUs = mRequestTimeTemp;
        netResultBean.mResponseTimeUs = mResponseTimeTemp;
        netResultBean.mDownloadTimeUs = (int) (mDownloadTimeTemp * 0.8f);   
        netResultBean.mEndTimeUs = netResultBean.mStartTimeUs + mRequestTimeTemp;

        netResultBean.mRequestHeader = "";
        netResultBean.mRequestDataSize = 0;
        netResultBean.mResponseHeader = "";
        netResultBean.mResponseDataSize = mResponseNumTemp;// response链接字节数
        netResultBean.mErrorId = 200;// 状态码默认200
        netResultBean.mNetStateInfo = state.getNetStateProvider().getNetStateInfo();
        netResultBean.mSubErrorId = 200;// 状态码默认200
        netResultBean.mProtocolType = getProtocolType(requestUrl);
        netResultBean.mIsBackground = false;
        netResultBean.mMimeType = MimeTypeHelper.fromUrl(requestUrl);
        netResultBean.mDeviceLocalDns = BytesUtil.ipToLong(AgentConfig.getLocalDns());
        netResultBean.mIsWebview = true;
        netResultBean.mRequestHeaderGuid = "";
        netResultBean.mResponseHeaderGuid = "";
        netResultBean.mMemberId = DeviceInfo2.getMemberId();
        netResultBean.mKeyValue = DeviceInfo2.getKeyValue();
        return netResultBean;
	}
	
	/**
	 * 根据URL链接，提取其中的domain
	 * 
	 * @param urlString
	 *            url链接
	 * @return domain
	 */
	private String extractDomain(String urlString) {
		String domain = "";
		// urlString为空或不是以http://或https://开头，返回空的domain
		if (AgentUtils.isEmpty((CharSequence) urlString)
				|| (!urlString.startsWith("http://") && !urlString
						.startsWith("https://"))) {
			return domain;
		}
		try {
			// urlString是以http://或https://开头的URL
			int isProtocolDelimiter = urlString.indexOf("/");
			// 截取"//"与第三个"/"之间的host(:port)
			Pattern p = Pattern.compile("/");
			Matcher m = p.matcher(urlString);
			int i = 0;
			while (m.find()) {
				i++;
				if (i == 3) {
					break;
				}
			}
			int endDelimiter = (i == 0 ? 0 : m.start());
			if (endDelimiter > 0
					&& endDelimiter >= isProtocolDelimiter + 2 && endDelimiter < urlString.length()) {
				domain = urlString.substring(isProtocolDelimiter + 2,
						endDelimiter);
			}
		} catch (Exception e) {
			logger.error("get domain by requestUrl exception,requestUrl:" + urlString,
					e);
		}
		return domain;
	}
	
	/**
	 * 获取域名的ip和端口
	 * 
	 * @param url
	 * @param domain
	 * @return {ip,port}
	 */
	private long[] resolveIpAndPort(String url, String domain) {
		// Returns {ip, port} as longs, or {0, 0} when input is empty or resolution fails. Cached
		// hosts skip the lookup; otherwise InetAddress.getByName resolves the host, a blocking
		// call, and the address stays in domainIpCache until stop clears it.
		long[] connInfo = new long[] { 0l, 0l };
		if (AgentUtils.isEmpty((CharSequence) url) || AgentUtils.isEmpty((CharSequence) domain)) {
			return connInfo;
		}
		
		try {
			// An explicit port wins over the scheme default, and only the part before the first
			// ':' is resolved. For example, example.com:8080 gives {ip, 8080}; if the port does
			// not parse, the IP stays set and the port stays 0.
			if (domain.contains(":")) {
				String[] domainArray = domain.split(":");
				String pureDomain = domainArray[0];
				Long ip = domainIpCache.get(pureDomain);
				if (ip != null) {
					connInfo[0] = ip.longValue();
				} else {
					connInfo[0] = BytesUtil.ipToLong(InetAddress.getByName(pureDomain).getHostAddress());
					domainIpCache.put(pureDomain, connInfo[0]);
				}
				connInfo[1] = Long.parseLong(domainArray[1]);
			} else {
				if (url.startsWith("http://")) {
					Long ip = domainIpCache.get(domain);
					if (ip != null) {
						connInfo[0] = ip.longValue();
					} else {
						connInfo[0] = BytesUtil.ipToLong(InetAddress.getByName(domain).getHostAddress());
						domainIpCache.put(domain, connInfo[0]);
					}
					connInfo[1] = 80;
				} else if (url.startsWith("https://")) {
					Long ip = domainIpCache.get(domain);
					if (ip != null) {
						connInfo[0] = ip.longValue();
					} else {
						connInfo[0] = BytesUtil.ipToLong(InetAddress.getByName(domain).getHostAddress());
						domainIpCache.put(domain, connInfo[0]);
					}
					connInfo[1] = 443;
				}
			}
		} catch (UnknownHostException e) {
			logger.error("getIPAndPortByDomain error", e);
        } catch (Exception e1) {
            logger.error("getIPAndPortByDomain error", e1);
        }
		return connInfo;
    }
	
	/**
	 * 根据域名，获取CNAME的集合
	 * 
	 * @param domain
	 *            访问的域名
	 * @return CNAME列表
	 */
	private List<String> getCnameArray(String domain) {
		// Strips any port, then asks the native layer only for domains already in domainIpCache,
		// meaning ones resolveIpAndPort has handled; otherwise the list stays empty. The native
		// string is split on '#' and its first part skipped, so 'x#a.example#b.example' gives
		// [a.example, b.example].
		List<String> cnameList = new ArrayList<String>();
		// 无效域名，返回空的CNAME列表
		if (AgentUtils.isEmpty((CharSequence) domain)) {
			return cnameList;
		}
		// 获取CNAME列表
		if (domain.contains(":")) {
			domain = domain.split(":")[0];
		}
		boolean isHierarchy = false;
		if(AgentUtils.isEmpty((CharSequence) domain)){
			if(AgentConfig.getInstance().debugLogEnabled.get()){
				logger.info("js merge netresult domain is empty");	
    		}
		}else{
			isHierarchy = domainIpCache.containsKey(domain);
		}
		
		if (isHierarchy) {
			try {
				// Queried on every call with no caching in this class; a Throwable is logged and
				// whatever was collected so far is returned.
				String cname = netJniUtil.getDNSCNAME(domain);
				if (cname != null) {
					String[] cnames = cname.split("#");
					for (int i = 1; i < cnames.length; i++) {
						cnameList.add(cnames[i].trim());
					}
				}
			} catch (Throwable e) {
				logger.error("get CNAME Array by domain error,domain =" + domain, e);
			}
			
		}
		
		return cnameList;
	}
	
	/**
	 * 根据url链接获取网络协议类型
	 * 
	 * @param url
	 *            链接
	 * @return 协议类型（1：HTTP, 2：HTTPS，3：H2C，4：H2, 5：WS，6：WSS，7：OTHER，默认为其他）
	 */
	private static int getProtocolType(String url) {
		// 根据url开头字符串判断url对应的协议，否则为未知协议
		int networkType = 7;// 默认为其他
		// Only six prefixes map to 1–6. Null, empty or anything else gives 7, which is why callers
		// pass null to get the OTHER code.
		if (AgentUtils.isEmpty((CharSequence) url)) {
			return networkType;
		}

		if (url.startsWith("http://")) {
			// HTTP协议
			networkType = 1;
		} else if (url.startsWith("https://")) {
			// HTTPS协议
			networkType = 2;
		} else if (url.startsWith("h2://")) {
			// HTTP2协议
			networkType = 4;
		} else if (url.startsWith("h2c://")) {
			// HTTP2协议
			networkType = 3;
		} else if (url.startsWith("ws://")) {
			// WS协议
			networkType = 5;
		} else if (url.startsWith("wss://")) {
			// WSS协议
			networkType = 6;
		}
		// else为其他网络请求
		return networkType;
	}
	
	/**
	 * 按小数点后20位精度四舍五入后取long值，乘数固定为1.0
	 * 
	 * @param sec
	 * @param timeBase
	 * @return
	 */
	private static long toMicros(double sec, double timeBase) {
		// Does no unit conversion, since callers scale by 1000 themselves. The value is rounded
		// half-up at 20 decimals and multiplied by 1.0, and longValue then truncates toward zero,
		// so 1234.7 gives 1234 and -1.5 gives -1. NaN or an infinite input makes the BigDecimal
		// constructor throw NumberFormatException.
		double d1 = Double.valueOf(sec).doubleValue();
		double d2 = Double.valueOf(1.0).doubleValue();
		return new BigDecimal(d1).setScale(20, 4).multiply(new BigDecimal(d2))
				.longValue();
	}
	
	/**
	 * Scans the entries after currentIndex and marks dead those to the same IP and port that
	 * started 0 to 1,000,000 µs after the current one, so the outer loop skips them. Entries less
	 * than 1 s old relative to now, and ones that started earlier, are passed over. The scan stops
	 * at the first entry more than 1 s later, so it relies on start-time order; for example,
	 * against a start of 10,000,000 an entry at 10,400,000 is marked and one at 11,200,000 ends
	 * the scan.
	 */
	private static void markDuplicateTcpErrors(List<TcpSession> tcpErrSessions,
			TcpSession currentUserTcpErrSession, int currentIndex, long now) {
		for (int i = currentIndex + 1; i < tcpErrSessions.size(); i++) {
			TcpSession tempTcpErrSession = tcpErrSessions.get(i);
			if (now - tempTcpErrSession.getStartTime() > 1000000l) {
				long tempDiff = tempTcpErrSession.getStartTime()
						- currentUserTcpErrSession.getStartTime();
				if (tempDiff < 0) {
					continue;
				} else if (tempDiff > 1000000l) {
					break;
				} else {
					if (currentUserTcpErrSession.getTargetIp() == tempTcpErrSession
							.getTargetIp()
							&& currentUserTcpErrSession.getTargetPort() == tempTcpErrSession
									.getTargetPort()) {
						tempTcpErrSession.setAlive(false);
					}
					continue;
				}
			} else {
				continue;
			}
		}
	}
	
	/**
	 * True when a reported connection to the same IP and port started within 1,000,000 µs either
	 * side. The scan stops at the first reported connection outside that window, so the list's
	 * order decides which entries are compared.
	 */
	private static boolean hasDiagResult(TcpSession connectSession, List<TcpSession> tcpHasDomainSessionDiagList) {
		if(connectSession == null) {
			return false;
		}
		boolean hasTcpTimeout = false;
		
		long secEnv = connectSession.getStartTime();
		for(TcpSession tcpHasDomainSession : tcpHasDomainSessionDiagList) {
			if(Math.abs(tcpHasDomainSession.getStartTime() - secEnv) <= 1000000l) {
				if(tcpHasDomainSession.getTargetIp() == connectSession.getTargetIp()
						&& tcpHasDomainSession.getTargetPort() == connectSession.getTargetPort()) {
					hasTcpTimeout = true;
					break;
				}
			} else {
			    break;
			}
				
		}
		return hasTcpTimeout;
	}
	
	
	/**
	 *  补全tcp会话的结果：dns时间、cname、请求地址、协议类型、错误码等，并过滤错误页等自身请求
	 * 
	 * @param netResultBeans 原生的结果
	 * @param currentDnsSessions dns映射表
	 * @param connectSession tcp会话
	 * @param jsResourceUrlSet webview加载的资源列表
	 * @param resultUrlList 判定为webview请求的url列表
	 * @param removedNetResultIndexList 需要移除的结果下标
	 */
	private void mergeNetResults(List<NetResultBean> netResultBeans, Map<Long, DnsSession> currentDnsSessions, TcpSession connectSession, List<String> jsResourceUrlSet, List<String> resultUrlList, List<Integer> removedNetResultIndexList){
		// Runs once per reported connection on that connection's results. It shares one lookup's
		// DNS time and CNAMEs across all of them, completes empty or relative URLs, decides the
		// WebView flag and derives status ids. It also trims headers and drops error-page hits,
		// whose indexes are collected and removed after the loop.
		if (netResultBeans == null || connectSession == null) {
			return;
		}

		// The hostname starts as the request host the connection recorded; the DNS domain is only
		// a fallback.
		String hostname = connectSession.getRequestHost();
		List<String> cName = new ArrayList<String>();
		int monitorTime = 0;
		DnsSession dnsSession = findDnsSession(currentDnsSessions, connectSession);
		if (dnsSession != null) {
			// The local named monitorTime holds the lookup's DNS time, which becomes every
			// result's mDnsTimeUs.
			monitorTime = (int) dnsSession.getDnsTime();
	            if (hostname == null || hostname.trim().length() == 0) {
				hostname = dnsSession.getDomain();
	            }
				cName = dnsSession.getCnames();
		}
		
		if (hostname != null && hostname.length() > 0) {
			String regex = "[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(hostname);
			boolean isHostnameOk = m.matches();
			if (isHostnameOk) {
				String hostnameTem = CrashStorage.resolveHostname(AgentConfig.getInstance().getUrlRules(), hostname);
				if(hostnameTem != null && !"".equals(hostnameTem))
		            hostname = hostnameTem;
			}
		}
		
		logger.debug("getDnsTimeUsFromMap cnameArray:" + cName);

        // Cleared because the caller passes the same list for every connection.
        removedNetResultIndexList.clear();
		int preIndex = 0;
		int nextIndex = netResultBeans.size();
		for (int i = preIndex; i < nextIndex; i++) {
			NetResultBean netResultBean = netResultBeans.get(i);
			// Every result of this connection gets the same DNS time, and the same CNAME list
			// object is assigned to each.
			netResultBean.mDnsTimeUs = monitorTime;
			netResultBean.mLastCName = cName != null && !cName.isEmpty() ? cName
					.get(cName.size() - 1) : null;
			netResultBean.mCNameArray = cName;
			String requestUrl = netResultBean.mRequestUrl.trim();
			// An empty URL becomes host:port, from the hostname or else the target IP; for
			// example, example.com on port 443 gives example.com:443.
			if (requestUrl == null || requestUrl.length() == 0) {
				String hostWithPort;
				if (hostname == null || hostname.trim().length() == 0) {
					hostWithPort = DeviceInfoProvider.ipToString((int) netResultBean.mTargetIp)
							+ ":" + netResultBean.mTargetPort;
				} else if (!hostname.contains(":")) {
					hostWithPort = hostname + ":" + netResultBean.mTargetPort;
				} else {
					hostWithPort = hostname;
				}
				if (netResultBean != null 
						&& connectSession != null
						&& hostWithPort != null
						&& hostWithPort.trim().length() != 0) { // 防止域名为空
					if (connectSession.isHttp2()) { // http2
						netResultBean.mProtocolType = CrashStorage.getHttp2ProtocolType(hostWithPort);
					} else if (connectSession.isWebSocket()) { // websocket
						hostWithPort = (connectSession.getSslTime() > 0 || connectSession
								.getTargetPort() == 443 ? "wss://" : "ws://") + hostWithPort;
						netResultBean.mProtocolType = CrashStorage.getWebSocketProtocolType(hostWithPort);
					} else if (!(hostWithPort.startsWith("http://") || hostWithPort
							.startsWith("https://"))) {
						netResultBean.mProtocolType = getProtocolType(null);
					}
				}
				// For error id 641, the stored request URL for this host, IP, port and start time
				// replaces the host:port string.
				if (netResultBean.mErrorId == 641) {
					String targetIpString = DeviceInfoProvider.ipToString(netResultBean.mTargetIp);
					hostWithPort = RequestUrlStore.getInstance().getUrlByHost(hostWithPort,
							targetIpString, netResultBean.mTargetPort,
							netResultBean.mStartTimeUs);
				}

				netResultBean.mRequestUrl = CrashStorage.filterUrl(hostWithPort,
						AgentConfig.getInstance().getUrlRules());
			} else {
				// Non-empty, non-HTTPS URLs may be bare request targets; they are rebuilt with
				// scheme and host when a hostname is known.
				if (!AgentUtils.isEmpty((CharSequence) requestUrl)
						&& !AgentUtils.isEmpty((CharSequence) hostname)
						&& netResultBean != null && connectSession != null
						&& !requestUrl.startsWith("https://")) {
					String header = hostname;
					String schemeString = null;
					if (AgentUtils.isEmpty((CharSequence) requestUrl)) {
						schemeString = null;
					} else {
						if (requestUrl.startsWith("http://")) {
							schemeString = "http://";
						} else if (requestUrl.startsWith("https://")) {
							schemeString = "https://";
						} else if (requestUrl.startsWith("h2://")) {
							schemeString = "h2://";
						} else if (requestUrl.startsWith("h2c://")) {
							schemeString = "h2c://";
						} else if (requestUrl.startsWith("ws://")) {
							schemeString = "ws://";
						} else if (requestUrl.startsWith("wss://")) {
							schemeString = "wss://";
						} else if (requestUrl.startsWith("/")) {
							schemeString = "http://";
						}
					}
					if (schemeString == null) {
						schemeString = "unknown://";
					}

					String hostnameHttpmessageString = "";
					if (!AgentUtils.isEmpty((CharSequence) requestUrl)
							&& !AgentUtils.isEmpty(
									(CharSequence) schemeString)) {
						int i1 = schemeString.length();
						if (requestUrl.startsWith(schemeString)) {
							String str = requestUrl.substring(i1);
							int j = str.indexOf("/");
							hostnameHttpmessageString = j < 0 ? str : str.substring(0, j);
						}
					}
					
					// Rewriting is skipped when the URL already contains scheme + hostname or
					// scheme + target IP.
					if (!requestUrl.contains(schemeString + header)
							&& !requestUrl.contains(schemeString + DeviceInfoProvider.ipToString(netResultBean.mTargetIp))) {
						String urlHost;
						if(header == null || header.trim().length() == 0){
							urlHost = DeviceInfoProvider.ipToString(netResultBean.mTargetIp);
						}else{
							urlHost = header;
							// When the hostname's port differs from the connection's target port,
							// the target port wins, so example.com:80 on port 8080 becomes
							// example.com:8080. An unparsable port is logged and the hostname is
							// kept.
							if (header.contains(":")) {
								String[] parts = header.split(":");
		                        if (parts.length >= 2) {
		                            String portStr = parts[1];
		                            if (!AgentUtils.isEmpty((CharSequence) portStr)) {
		                                try {
		                                    int targetPort = Integer.parseInt(portStr);
		                                    if (targetPort != netResultBean.mTargetPort) {
		                                        urlHost = parts[0] + ":" + netResultBean.mTargetPort;
		                                    }
		                                } catch (NumberFormatException e) {
		                                    logger.warn("parse targetPort exception，hostname:" + header);
		                                    logger.error("parse targetPort exception:",e);
		                                }
		                            }
		                        }
		                    }
						}
						// SSL time or port 443 upgrades the scheme: http to https, h2c to h2, ws
						// to wss, unknown to unknowns.
						boolean https = netResultBean.mSslTimeUs > 0 || netResultBean.mTargetPort == 443;
						if (!AgentUtils.isEmpty((CharSequence) schemeString) && https) {
							if ("http://".equals(schemeString)) {
								schemeString = "https://";
							} else if ("h2c://".equals(schemeString)) {
								schemeString = "h2://";
							} else if ("ws://".equals(schemeString)) {
								schemeString = "wss://";
							} else if ("unknown://".equals(schemeString)) {
								schemeString = "unknowns://";
							}
						}
						// 请求中的host与会话的host不一致时，不改写请求地址
						String fullUrl;
						if (requestUrl.startsWith("/")) {
							fullUrl = schemeString + urlHost + requestUrl;
						} else if (AgentUtils.isEmpty((CharSequence) hostnameHttpmessageString) 
								|| AgentUtils.isEmpty((CharSequence) urlHost)
								|| urlHost.equals(hostnameHttpmessageString)) {
							fullUrl = schemeString
									+ urlHost + "/" + requestUrl;
						} else {
							fullUrl = null;
						}
						if (fullUrl != null) {
							if (connectSession != null) {
								if (connectSession.isHttp2()) {
									if (fullUrl.startsWith("unknown://")) {
										fullUrl = "http://" + fullUrl.substring(10);
									} else if (fullUrl.startsWith("unknowns://")) {
										fullUrl = "https://" + fullUrl.substring(11);
									}
									netResultBean.mProtocolType = CrashStorage.getHttp2ProtocolType(fullUrl);
								} else if (connectSession.isWebSocket()) {
									if (fullUrl.startsWith("unknown://")) {
										fullUrl = "ws://" + fullUrl.substring(10);
									} else if (fullUrl.startsWith("unknowns://")) {
										fullUrl = "wss://" + fullUrl.substring(11);
									}
									netResultBean.mProtocolType = CrashStorage.getWebSocketProtocolType(fullUrl);
								} else if (fullUrl.startsWith("http://") || fullUrl.startsWith("https://")){
									netResultBean.mProtocolType = CrashStorage.getHttpProtocolType(fullUrl);
								}
							}
							// A placeholder still present is cut off, leaving host and path, and
							// the protocol is set to OTHER.
							if (fullUrl.trim().length() != 0) {
								if (fullUrl.startsWith("unknown://")) {
									netResultBean.mProtocolType = getProtocolType(null);
									fullUrl = fullUrl.substring(10);
								} else if (fullUrl.startsWith("unknowns://")) {
									netResultBean.mProtocolType = getProtocolType(null);
									fullUrl = fullUrl.substring(11);
								}
							}
							
							netResultBean.mRequestUrl = fullUrl;
						}
					}
				}

				// For the WebView check, the URL is percent-decoded with the platform default
				// charset, falling back to the raw URL on failure. It is looked up in
				// jsResourceUrlSet both as decoded and with all whitespace removed, and a hit
				// marks the result as not WebView.
				if (jsResourceUrlSet != null && resultUrlList != null
						&& netResultBean != null
						&& !AgentUtils.isEmpty((CharSequence) netResultBean.mRequestUrl)) {
					String currentRequestUrl = netResultBean.mRequestUrl;
					String decodeRequestUrl = currentRequestUrl;
					try {
						decodeRequestUrl = URLDecoder.decode(currentRequestUrl);
					} catch (Exception ex) {
						// 解码失败时使用原始url比较
					}

					if (jsResourceUrlSet.contains(decodeRequestUrl)
							|| jsResourceUrlSet.contains(decodeRequestUrl.replaceAll(
									"\\s*", ""))) {
						netResultBean.mIsWebview = false;
					} else {
						// Otherwise the result is a WebView request only if the User-Agent is
						// missing or carries Mozilla, AppleWebKit, Chrome or Safari. Such URLs go
						// to resultUrlList and into webviewResourceNames while that holds fewer
						// than 50; the next one sets the full flag and empties the set instead of
						// being added.
						netResultBean.mIsWebview = true;
						String requestHeader = netResultBean.mRequestHeader;
						String userAgentString = null;

						if (!AgentUtils.isEmpty((CharSequence) requestHeader)) {
							userAgentString = BytesUtil.getHeaderValue("User-Agent", requestHeader);
						}

						if ((AgentUtils.isEmpty((CharSequence) userAgentString))
								|| (userAgentString.contains("Mozilla")
										|| userAgentString.contains("AppleWebKit")
										|| userAgentString.contains("Chrome")
										|| userAgentString.contains("Safari"))) {
							resultUrlList.add(currentRequestUrl);
							if (!webviewResourceSetFull.get()) {
								if (webviewResourceNames.size() < 50) {
									webviewResourceNames.add(currentRequestUrl);
								} else {
									webviewResourceSetFull.getAndSet(true);
									webviewResourceNames.clear();
								}
							}
						} else {
							netResultBean.mIsWebview = false;
						}
					}
				}
			}
			
			// For plain HTTP, a missing status is parsed from the response status line, and error
			// 652 on the connection supplies the sub-error id. Results below 400 lose the request
			// header and keep only the detector_txd line of the response header. Below 600 the
			// sub-error id is reset to the error id, overriding the 652 value too.
			if (netResultBean != null && connectSession != null) {
				if (!(connectSession.isHttp2() || connectSession
						.isWebSocket())) {
					if (netResultBean.mErrorId == 0) {
						int responseCode = parseStatusCode(netResultBean.mResponseHeader);
						netResultBean.mErrorId = CrashStorage.toErrorId(responseCode, responseCode);
						netResultBean.mSubErrorId = responseCode;
					}
					if (connectSession.getErrorId() == 652) {
						netResultBean.mSubErrorId = connectSession.getSubErrorId();
					}
					if (netResultBean.mErrorId < 400) {
						netResultBean.mRequestHeader = "";
						netResultBean.mResponseHeader = extractDetectorHeader(netResultBean.mResponseHeader);
					}
					if (netResultBean.mErrorId < 600) {
						netResultBean.mSubErrorId = netResultBean.mErrorId;
					}
				} else { // http2 && websocket
					// HTTP/2 and WebSocket results keep full headers only for errors; 200, 101 and
					// 301–399 are trimmed like plain HTTP successes.
					if (netResultBean.mErrorId != 200
							&& netResultBean.mErrorId != 101
							&& !(netResultBean.mErrorId > 300 && netResultBean.mErrorId < 400)) {
					} else {
						netResultBean.mRequestHeader = "";
						netResultBean.mResponseHeader = extractDetectorHeader(netResultBean.mResponseHeader);
					}
				}
			}
			// Status 101 always gets protocol code 1, the http code of getProtocolType.
			if (netResultBean.mErrorId == 101) {
				netResultBean.mProtocolType = getProtocolType("http://");
			}
			if (netResultBean != null) {
				String startWith = netResultBean.mRequestUrl;
				if (!AgentUtils.isEmpty((CharSequence) startWith)
						&& (startWith.startsWith("http://") || startWith.startsWith("https://"))) {
					String errorPageUrl = AgentConfig.getInstance().getErrorPageUrl();
					String errorSecondPageUrl = AgentConfig.getInstance().getSecondErrorPageUrl();
					if (!AgentUtils.isEmpty((CharSequence) errorPageUrl)
							&& !AgentUtils.isEmpty((CharSequence) errorSecondPageUrl)) {
						String currentUrl = startWith.trim();
						String errorPageUrlNew = errorPageUrl.trim();
						String errorSecondPageUrlNew = errorSecondPageUrl.trim();
						int firstIndex = 0;
						int secondIndex = 0;
						try {
							firstIndex = errorPageUrlNew.lastIndexOf(":");
							secondIndex = errorSecondPageUrlNew.lastIndexOf(":");
						} catch (NoSuchMethodError e) {
							ThrowableExtension.printStackTrace(e);
						}
						if (firstIndex > 5) {
							try {
								URL url = new URL(currentUrl);
								String protocol = url.getProtocol();
								String host = url.getHost();
								String file = url.getPath();
								String query = url.getQuery();
								int port = netResultBean.mTargetPort;
								currentUrl = protocol
										+ "://"
										+ host
										+ ":"
										+ port
										+ file
										+ (query == null ? "" : ("?" + query));
							} catch (MalformedURLException e) {
								ThrowableExtension.printStackTrace(e);
							}

							if (currentUrl.equals(errorPageUrlNew)) {
								removedNetResultIndexList.add(i);
								continue;
							}
						}

						if (secondIndex > 5) {
							try {
								URL url = new URL(currentUrl);
								String protocol = url.getProtocol();
								String url2 = url.getHost();
								String file = url.getPath();
								String query = url.getQuery();
								int port = netResultBean.mTargetPort;
								currentUrl = protocol
										+ "://"
										+ url2
										+ ":"
										+ port
										+ file
										+ (query == null ? "" : ("?" + query));
							} catch (MalformedURLException e) {
								ThrowableExtension.printStackTrace(e);
							}
							if (currentUrl.startsWith(errorSecondPageUrlNew)) {
								removedNetResultIndexList.add(i);
								continue;
							}
						}

						// The raw URL is compared last, which catches configured pages written
						// without a port.
						String originalRequestUrl = netResultBean.mRequestUrl;
						if (originalRequestUrl.equals(errorPageUrlNew)
								|| originalRequestUrl.startsWith(errorSecondPageUrlNew)) {
							removedNetResultIndexList.add(i);
						}
					}
				}
			}
		}
		
		if(!removedNetResultIndexList.isEmpty()) {
		    // 从后往前删除，避免前面的删除使后面的下标错位
		    for(int j = removedNetResultIndexList.size() - 1; j >= 0; j--) {
	            int removedIndex = removedNetResultIndexList.get(j).intValue();
	            logger.debug("Remove self record : " + String.valueOf(netResultBeans.get(removedIndex)));
	            netResultBeans.remove(removedIndex);
		    }
		}
	}
	
	/**
	 * Returns the first header line containing detector_txd, else an empty string. Lines are split
	 * on the platform line separator; with '\n', 'HTTP/1.1 200 OK\nX-detector_txd: 1' gives
	 * 'X-detector_txd: 1'.
	 */
	private String extractDetectorHeader(String responseHeader) {
		String finalTxd = "";
		if (responseHeader != null && !responseHeader.equals("") && responseHeader.contains("detector_txd")) {
			logger.debug("header =  : " + responseHeader);
			String line = System.getProperty("line.separator");
			String[] stringLines = responseHeader.split(line);
			for (String string : stringLines) {
				if (string != null && !string.equals("") && string.contains("detector_txd")) {
					logger.debug("print detector_txt value : " + string);
					return string;
				}
			}
		}
		return finalTxd;
	}
	
	/**
	 * Reads the second space-separated token, so 'HTTP/1.1 404 Not Found' gives 404. A missing
	 * header or a single token gives 0, and a non-numeric token gives -1.
	 */
	private int parseStatusCode(String header) {
		int stateCode = 0;
		if (null != header && header.length() > 0) {
			String[] responseSplit = header.split(" ");
			if (responseSplit.length <= 1) {
				return stateCode;
			}
			try {
				stateCode = Integer.valueOf(responseSplit[1]);
				if (AgentConfig.getInstance().debugLogEnabled.get()) {
					logger.debug("getStateCode:" + stateCode);
				}
			} catch (NumberFormatException e) {
				ThrowableExtension.printStackTrace(e);
				logger.info("get state code error,header:" + header);
				logger.error("get state code error,header:", e);
				stateCode = -1;
			}

		}
		return stateCode;
	}
	
	/**
	 * Walks the lookups in map order and returns the first that started before the connection.
	 * With a hostname, the domain must equal it. Without one, a lookup whose IPs include the
	 * target IP matches, and reaching a lookup with no IPs ends the search with null.
	 */
	private static DnsSession findDnsSession(
			Map<Long, DnsSession> currentDnsSessions,
			TcpSession connectSession) {
		if (currentDnsSessions == null || connectSession == null
				|| currentDnsSessions.isEmpty()) {
			return null;
		}
		int targetIp = connectSession.getTargetIp();
		String hostname = connectSession.getHostname();
		long tcpStartTime = connectSession.getStartTime();
		for (Map.Entry<Long, DnsSession> entry : currentDnsSessions
				.entrySet()) {
			if (entry.getValue().getStartTime() < tcpStartTime) {
				DnsSession tempDnsSession = entry.getValue();
				String domain = tempDnsSession.getDomain();
				if (hostname != null && hostname.length() > 0) {
					if (domain != null && domain.equals(hostname)) {
						return tempDnsSession;
					} else {
						continue;
					}
				} else {
					int[] ips = tempDnsSession.getIps();
	                if (ips != null && ips.length > 0) {
						for (int ip : ips) {
							if (ip == targetIp) {
								return tempDnsSession;
							}
						}
					} else {
						return null;
					}
				}
			} else {
				continue;
			}
		}
		return null;
	}
	
	/**
	 * Turns one connection's stream queues into results. With nothing sent, only pending data can
	 * be reported. Otherwise sends and receives are polled in pairs, which removes them from the
	 * session's queues so a later collection does not see them again.
	 */
	private List<NetResultBean> buildTcpResults(TcpSession connectSession) {
		if (connectSession == null) {
			return null;
		}
		Queue<Http2BaseStream> sendQueue = connectSession.getSendQueue();
		int userSendDataSize = sendQueue != null ? sendQueue.size() : 0;

		List<NetResultBean> resultBeans = new ArrayList<NetResultBean>();

		// Pending data is reported only when there is no last data, the session is not discarded
		// and the data is not a closing WebSocket frame; the session is then flagged
		// pendingReported.
		if (userSendDataSize == 0) {
			boolean isValid = connectSession.getPendingData() != null;
			isValid = isValid && connectSession.getLastData() == null;
			isValid = isValid && !connectSession.isDiscarded();

			if (isValid) {
				boolean hasDectorStart = isDetectorDone(connectSession
						.getPendingData());
				if (!hasDectorStart) {
					NetResultBean netResultBean = buildPendingResult(
							connectSession,
							connectSession.getPendingData());
					if (netResultBean != null) {
						connectSession.setPendingReported(true);
						resultBeans.add(netResultBean);
					}
				}
			}
		} else {
			Queue<Http2BaseStream> recvQueue = connectSession.getRecvQueue();
			Http2BaseStream recvInfo = null;

			if (recvQueue != null) {
				int recvDataSize = recvQueue.size();

				// Pairing needs at least as many sends as receives, which guarantees a send for
				// every receive polled, and a session that is not discarded; otherwise both queues
				// are left as they are.
				if (userSendDataSize >= recvDataSize
						&& !connectSession.isDiscarded()) {
					int recvIndex = 1;
					recvInfo = recvQueue.poll();

					// recvIndex counts receives taken so far, and the loop ends after recvDataSize
					// of them or when a poll returns null.
					while (recvInfo != null && recvDataSize >= recvIndex) {
						Http2BaseStream sendInfo = sendQueue
								.poll();

						// A pair counts only when the send started before its receive. Pairs with
						// a closing WebSocket frame on either side are consumed but not reported.
						if (sendInfo.getStartOffset() < recvInfo.getStartOffset()) {
							boolean isSendDone = isDetectorDone(sendInfo);
							boolean isRecvDone = isDetectorDone(recvInfo);

							if (!isSendDone && !isRecvDone) {
								NetResultBean netResultBean = buildResult(
										connectSession, sendInfo,
										recvInfo);
								if (netResultBean != null) {
									resultBeans.add(netResultBean);
								}
							}
							recvIndex++;
							if (recvDataSize >= recvIndex) {
								recvInfo = recvQueue.poll();
							} else {
								recvInfo = null;
							}
						} else {
							// A receive starting before its send breaks the pairing. The pending
							// data is reported instead, unless it is a closing frame, and pairing
							// stops with the remaining streams left queued.
							if(AgentConfig.getInstance().debugLogEnabled.get()) {
								logger.debug("过滤元素接收时间小于元素请求时间的数据...." + "targetIp:" + connectSession.getTargetIp() + ":" + connectSession.getTargetPort());
							}
							if (!isDetectorDone(connectSession
									.getPendingData())) {
								NetResultBean netResultBean = buildPendingResult(
										connectSession,
										connectSession
												.getPendingData());
								if (netResultBean != null) {
									connectSession.setPendingReported(true);
									resultBeans.add(netResultBean);
								}
							}
							break;
						}
					}
				}
			}
			// For a closed, non-discarded connection, the leftover sends are each paired with the
			// pending data. It stays available for the next send only while its status is 0 or it
			// has no header, and it is dropped when a pairing yields nothing.
			if (connectSession.isClosed()
					&& !connectSession.isDiscarded()) {
				int tailSize = sendQueue.size();
				if (sendQueue.size() > 0) {
					Http2BaseStream[] tailElement = (Http2BaseStream[]) sendQueue
							.toArray(new Http2BaseStream[tailSize]);
					Http2BaseStream updateRecvInfo = connectSession
							.getPendingData();
					int fromIndex = 0;
					int size = tailElement.length;
					for (int j = fromIndex; j < size; j++) {
						Http2BaseStream sendInfo = tailElement[j];
						NetResultBean tailNetData = buildResult(connectSession,
								sendInfo, updateRecvInfo);
						if (tailNetData == null
								|| updateRecvInfo == null
								|| updateRecvInfo.getStatusCode() != 0 && updateRecvInfo
										.getHeader() != null) {
							updateRecvInfo = null;
						}
					}
				}
			}
		}

		if (connectSession.isClosed()
				&& !connectSession.isDiscarded()) {
			Http2BaseStream tailRecvInfo = connectSession.getLastData();
			if (tailRecvInfo != null
					&& !connectSession.isDiscarded()) {
				buildResult(connectSession,
						tailRecvInfo, null);
			}
		}
		return resultBeans;
	}
	
	/**
	 * True only for a type 2 stream that is a WebSocketFrame whose frame info is closing; null and
	 * every other stream give false.
	 */
	private static boolean isDetectorDone(Http2BaseStream data) {
		if (data == null) {
			return false;
		}
		boolean isInvalid = false;
		if (data.getType() == 2) {
			WebSocketFrameInfo frameInfo = ((WebSocketFrame) data).getFrameInfo();
			if (frameInfo != null && frameInfo.isClosing()) {
				isInvalid = true;
			}
		}
		return isInvalid;
	}
	
	/**
	 * Uses the state recorded with the stream or session, converting its access mode through
	 * DeviceInfo2, and otherwise falls back to the provider's current state.
	 */
	private NetStateInfoBean buildNetState(NetworkState netState) {
        NetStateInfoBean netStateInfoBean = null;
        if (netState != null) {
            netStateInfoBean = new NetStateInfoBean();
            netStateInfoBean.mNetType = netState.getNetType();
            netStateInfoBean.mSignal = netState.getSignal();
            netStateInfoBean.mAccessMode = DeviceInfo2.toAccessMode(netState
                    .getAccessMode());
        } else {
            netStateInfoBean = state.getNetStateProvider().getNetStateInfo();
        }
        return netStateInfoBean;
    }
	
	/**
	 * Error-style result whose start is moved to when the pending data began; for example,
	 * connection start 2,000,000 plus offset 150,000 gives 2,150,000.
	 */
	private NetResultBean buildPendingResult(TcpSession connectSession, Http2BaseStream sendInfo) {
        if (connectSession == null || sendInfo == null) {
            return null;
        }
        NetResultBean netResultBean = buildTcpErrorResult(connectSession);
        netResultBean.mStartTimeUs = connectSession.getStartTime() + sendInfo.getStartOffset();

        return netResultBean;
    }
	
	/**
	 * Copies the connection's socket, timing and endpoint data. A connection error of 400–599
	 * becomes the sub-error id, and any other error keeps the session's own sub-error id. The
	 * error id comes from CrashStorage.toErrorId with 652 as second argument. The first HTTP/2 or
	 * WebSocket stream in the send queue, or failing that in the receive queue, then overrides
	 * both ids through fillErrorCode.
	 */
	private NetResultBean buildTcpErrorResult(TcpSession connectSession) {
		if (connectSession == null) {
			return null;
		}
		NetResultBean netResultBean = new NetResultBean();
		netResultBean.mSocketId = connectSession.getSocketId();
		netResultBean.mStartTimeUs = connectSession.getStartTime();
		netResultBean.mEndTimeUs = connectSession.getEndTime();
		netResultBean.mConnectTimeUs = connectSession.getConnectTime();
		netResultBean.mSslTimeUs = connectSession.getSslTime();

		netResultBean.mNetStateInfo = buildNetState(
				connectSession.getNetState());

		netResultBean.mTargetIp = connectSession.getTargetIp();
		netResultBean.mTargetPort = connectSession.getTargetPort();
		netResultBean.mLocalIp = connectSession.getLocalIp();
		netResultBean.mLocalPort = connectSession.getLocalPort();
		if (connectSession.getErrorId() >= 400
				&& connectSession.getErrorId() < 600) {
			netResultBean.mSubErrorId = connectSession.getErrorId();
		} else {
			netResultBean.mSubErrorId = connectSession.getSubErrorId();
		}
		netResultBean.mProtocolType = CrashStorage.getHttpProtocolType(null);
		netResultBean.mErrorId = CrashStorage.toErrorId(
				connectSession.getErrorId(), 652);
		if (connectSession != null) {
			boolean filled = false;
			Queue<Http2BaseStream> sendQueue = connectSession.getSendQueue();
			if (sendQueue != null && !sendQueue.isEmpty()) {
				for (Http2BaseStream sendInfo : sendQueue) {
					if (fillErrorCode(sendInfo, netResultBean)) {
						filled = true;
						break;
					}
				}
			}
			if (!filled) {
				Queue<Http2BaseStream> receiveQueue = connectSession.getRecvQueue();
				if (receiveQueue != null && !receiveQueue.isEmpty()) {
					for (Http2BaseStream recvInfo : receiveQueue) {
						if (fillErrorCode(recvInfo, netResultBean)) {
							break;
						}
					}
				}
			}
		}
		// for websocket and other
		if (connectSession.isHttp2()) { // http2
			netResultBean.mProtocolType = CrashStorage
					.getHttp2ProtocolType(null);
		} else if (connectSession.isWebSocket()) { // websocket
			netResultBean.mProtocolType = CrashStorage
					.getWebSocketProtocolType(null);
		}
		netResultBean.mMemberId = DeviceInfo2.getMemberId();
		netResultBean.mKeyValue = DeviceInfo2.getKeyValue();
		return netResultBean;
	}
	
	/**
	 * Builds one request/response pair. Stream times are offsets from the connection start, so
	 * start = connection start + send offset and end = connection start + receive end offset.
	 * Response time is receive start minus send end; for example, 800 − 500 = 300 µs.
	 */
	private NetResultBean buildResult(TcpSession connectSession, Http2BaseStream sendInfo, Http2BaseStream recvInfo){
		if (connectSession == null || sendInfo == null) {
			return null;
		}
		NetResultBean netResultBean = new NetResultBean();
		long connSec = connectSession.getStartTime();

		netResultBean.mSocketId = connectSession.getSocketId();
		netResultBean.mLocalIp = connectSession.getLocalIp();
		netResultBean.mLocalPort = connectSession.getLocalPort();
		netResultBean.mTargetIp = connectSession.getTargetIp();
		netResultBean.mTargetPort = connectSession.getTargetPort();

		netResultBean.mDnsTimeUs = 0; // no dns info
		netResultBean.mConnectTimeUs = connectSession.getConnectTime();
		netResultBean.mSslTimeUs = connectSession.getSslTime();
		netResultBean.mIsBackground = connectSession.isBackground();

		netResultBean.mStartTimeUs = connSec + sendInfo.getStartOffset();
		netResultBean.mRequestTimeUs = sendInfo.getDuration();
		netResultBean.mRequestDataSize = sendInfo.getDataSize();
		netResultBean.mRequestHeader = sendInfo.getHeader();
		if (sendInfo instanceof HttpRequestData) {
			netResultBean.mRequestHeaderGuid = BytesUtil
					.getRequestGuid(netResultBean.mRequestHeader);
			HttpRequestData requestInfo = (HttpRequestData) sendInfo;
			String reqestUrlKey = requestInfo.getUrl();
			String method = requestInfo.getMethod();
			// A CONNECT target such as example.com:443 gets a leading '/', so mergeNetResults
			// treats it as a path.
			if ("connect".equalsIgnoreCase(method)) {
				if (!AgentUtils.isEmpty(
						(CharSequence) reqestUrlKey)
						&& !reqestUrlKey.startsWith("/")
						&& !reqestUrlKey.startsWith("http://")
						&& !reqestUrlKey.startsWith("https://"))
					reqestUrlKey = "/" + reqestUrlKey;
			}
			netResultBean.mRequestUrl = reqestUrlKey;
		}
		netResultBean.mProtocolType = CrashStorage.getHttpProtocolType(netResultBean.mRequestUrl);
		
		// For HTTP/2 the send stream is cast to Http2Stream, and its URL replaces the request-line
		// URL when non-blank.
		if (connectSession.isHttp2()) { // http2
			String requestUrl = ((Http2Stream) sendInfo).getUrl();
			if (requestUrl != null && requestUrl.trim().length() != 0) {
				netResultBean.mRequestUrl  = requestUrl;
			}
			netResultBean.mProtocolType = CrashStorage.getHttp2ProtocolType(netResultBean.mRequestUrl);
		} else if (connectSession.isWebSocket()) { // websocket
			netResultBean.mProtocolType = CrashStorage.getWebSocketProtocolType(netResultBean.mRequestUrl);
		}
		
		netResultBean.mNetStateInfo = buildNetState(sendInfo.getNetState());
		if (recvInfo != null) { // 拼上接收数据的信息
			netResultBean.mResponseTimeUs = (int) (recvInfo.getStartOffset() - sendInfo
					.getEndOffset());
			int downloadTimeUs = recvInfo.getDuration();
			// Data received with a zero measured duration is given 999 µs, so it is not shown as
			// an instant download.
			if (recvInfo.getDataSize() != 0 && downloadTimeUs == 0) {
				downloadTimeUs = 999;
			}
			netResultBean.mDownloadTimeUs = downloadTimeUs;
			netResultBean.mEndTimeUs = connSec + recvInfo.getEndOffset();
			netResultBean.mResponseDataSize = recvInfo.getDataSize();
			// The status comes from the receive stream first; fillErrorCode then overrides both
			// ids for HTTP/2 and WebSocket streams.
			netResultBean.mErrorId = recvInfo.getStatusCode();
			netResultBean.mSubErrorId = recvInfo.getStatusCode();
			fillErrorCode(recvInfo, netResultBean);
			netResultBean.mResponseHeader = recvInfo.getHeader();
			if (recvInfo instanceof HttpResponseData) {
				netResultBean.mMimeType = BytesUtil.getMimeType(((HttpResponseData) recvInfo).getHeader());
				netResultBean.mResponseHeaderGuid = BytesUtil.getResponseGuid(netResultBean.mResponseHeader);
			}
		} else {
			// No receive stream means no response, recorded as error id 642.
			netResultBean.mErrorId = 642;
		}
		netResultBean.mDeviceLocalDns = BytesUtil.ipToLong(AgentConfig.getLocalDns());

		netResultBean.mIsWebview = false;
		netResultBean.mMemberId = DeviceInfo2.getMemberId();
		netResultBean.mKeyValue = DeviceInfo2.getKeyValue();
		return netResultBean;
	}
	
	/**
	 * Returns true and overwrites both ids only for a type 3 Http2Stream or a type 2
	 * WebSocketFrame; null or any other stream leaves the bean untouched and returns false. The
	 * stream's own code always becomes the sub-error id.
	 */
	private static boolean fillErrorCode(Http2BaseStream recvInfo,
			NetResultBean netResultBean) {
		if (recvInfo == null) {
			return false;
		} else if (recvInfo.getType() == 3 && recvInfo instanceof Http2Stream) {
			int errorId = 0;
			int subErrorId = ((Http2Stream) recvInfo).getErrorCode();
			// HTTP/2 codes: 200 stays 200, 0 gives error id 0, and the listed codes map to fixed
			// ids. Any other code below 600 is kept as the error id and 600 or more becomes 652,
			// so 13 gives 13, 404 gives 404 and 700 gives 652.
			if (subErrorId == 200) {
				errorId = 200;
			} else {
				switch (subErrorId) {
				case 0:
					break;
				case 1:
					errorId = 641;
					break;
				case 2:
				case 3:
				case 8:
				case 9:
				case 11:
				case 12:
					errorId = 652;
					break;
				case 4:
					errorId = 615;
					break;
				case 5:
				case 10:
					errorId = 703;
					break;
				case 6:
					errorId = 642;
					break;
				case 7:
					errorId = 616;
					break;
				default:
					if (subErrorId < 600) {
						errorId = subErrorId;
					} else {
						errorId = 652;
					}
					break;
				}
			}
			netResultBean.mErrorId = errorId;
			netResultBean.mSubErrorId = subErrorId;
			return true;
		} else if (recvInfo.getType() == 2
                && recvInfo instanceof WebSocketFrame) {
            WebSocketFrame keyInfo = (WebSocketFrame) recvInfo;
            // WebSocket codes below 1000 or from 5000 up count as 200. 1002, 1006 and 1011 keep
            // the starting 641, the listed codes map to fixed ids, and any other code in 1000–4999
            // is 200; for example, 1000 gives 200, 1008 gives 616 and 4000 gives 200.
            int errorId = 641;
            int subErrorId = keyInfo.getStatusCode();

            if (subErrorId < 1000 || subErrorId >= 5000) {
                errorId = 200;
            } else {
                switch (subErrorId) {
                case 1001:
                case 1005:
                case 1010:
                    errorId = 642;
                    break;
                case 1002:
                case 1006:
                case 1011:
                    break;
                case 1003:
                    errorId = 643;
                    break;
                case 1007:
                case 1008:
                case 1009:
                case 1012:
                case 1013:
                    errorId = 616;
                    break;
		        case 1015:
		            errorId = 653;
		            break;
                default:
                    errorId = 200;
                    break;
                }
            }
            netResultBean.mErrorId = errorId;
            netResultBean.mSubErrorId = subErrorId;
            return true;
        } else {
			return false;
		}
	}
}
