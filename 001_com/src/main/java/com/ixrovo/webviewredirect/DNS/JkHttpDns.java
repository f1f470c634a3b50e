/*
 * Resolves domain names over HTTPS against a list of DNS servers, keeping a host-to-IP cache, and
 * rewrites URLs to use the cached IPs. Init loads the server list from an encrypted history string
 * or from defaults, and Start then takes one of two paths. On a first launch it pre-resolves and
 * fetches the remote config; otherwise it applies the cached config and either fetches config or
 * refreshes servers. Each parsed reply yields a TTL that schedules a timer refresh of all known
 * hosts. lookup and convert2DnsUrl act only while serverFault is true, and failure reports lead to
 * throttled health checks and recovery.
 */
package com.ixrovo.webviewredirect.DNS;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTSnatchGetConfigByGroup;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;
import com.ixrovo.bricksandroid.basicsupport.monitor.INetworkChangeListener;
import com.ixrovo.bricksandroid.framework.Library.AesHelper;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.JKThreadPool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ConnectTimeoutException;

@Instrumented
public class JkHttpDns implements INetworkChangeListener {

    private static final JkHttpDns instance = new JkHttpDns();
    /**
     * Ignores the hostname the connection was opened with and checks the certificate against the
     * configured HTTP DNS host instead. When no such host is configured, every connection is
     * rejected.
     */
    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            String mobileDns = JkConfigManager.getInstance().getHttpDnsHost();
            if (TextUtils.isEmpty(mobileDns)) {
                return false;
            }

            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
            return hv.verify(mobileDns, session);
        }
    };

    private Context context;

    /**
     * Guards timer and refreshTask, so that concurrent scheduleRefresh calls leave only one
     * pending refresh.
     */
    private Object timerLock = new Object();
    private Timer timer = null;
    private TimerTask refreshTask = null;
    private TimerTask pendingTask = null;

    /**
     * Set by Init and cleared once a cached server list decodes or the first updateServerConfig
     * runs; Start uses it to pick its startup path.
     */
    private boolean firstLaunch = false;

    /**
     * Switches HTTP DNS use on and off: while false, lookup and convert2DnsUrl return null.
     * enableHttpDNSLookup and recoverFromFault write it.
     */
    private boolean serverFault = false;

    private DnsServerList serverList = new DnsServerList();

    private HostModelManager hostModelManager = new HostModelManager();

    /**
     * Guards preResolveDomains, which startup code and updateServerConfig read and write from
     * different threads.
     */
    private Object preResolveLock = new Object();
    private String preResolveDomains = "";

    /**
     * Uptime-millisecond stamps for three throttles: 10 s in onPossibleServerFail, 15 s in
     * recoverFromFault and 30 s in fetchConfig.
     */
    private long lastPossibleFailTime = 0;
    private long lastFaultTime = 0;
    private long lastSnatchTime = 0;

    private JkHttpDns() {
    }

    public static JkHttpDns getInstance() {
        return instance;
    }

    /**
     * If the cached list fails to decrypt, the exception is printed and firstLaunch stays true, so
     * the configured default list is used instead.
     */
    public void Init(Context context) {
        this.context = context;
        this.firstLaunch = true;

        String httpDnsServerList = JkConfigManager.getInstance().getHttpDnsServerList();
        String encrptedServerList = ConfigReader.getHistoryDnsServerList();

        if (!TextUtils.isEmpty(encrptedServerList)) {
            try {
                String decrypted = AesHelper.decrypt(encrptedServerList);
                if (!TextUtils.isEmpty(decrypted)) {
                    String[] parts = decrypted.split(",");
                    if (parts.length > 0) {
                        List<String> dns = Arrays.asList(parts);
                        serverList.replaceServers(dns); // reload all
                        serverList.saveServers(dns); // store again
                        firstLaunch = false;
                    }
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }

        if (firstLaunch) {
            serverList.setDefaultServers(httpDnsServerList);
        }
    }

    public boolean Start(Context context) {
        this.context = context;

        if (!serverList.hasServers()) {
            return false;
        }

        long startTime = SystemClock.uptimeMillis();

        if (firstLaunch) {
            startFirstLaunch();
        } else {
            startFromHistory();
        }

        long endTime = SystemClock.uptimeMillis();

        return true;
    }

    /**
     * Zeroes the stored config update time so the config counts as expired. It pre-resolves any
     * domains in the URL-encoded config held by JkConfigManager, then requests the remote config.
     */
    private void startFirstLaunch() {
        PajkLogger.debug("大概是第一次启动");
        ConfigWriter.setHttpDnsConfigLastUpdateTime(0L);

        String configStr = JkConfigManager.getInstance().getHttpDnsConfig();
        try {
            // An unsupported charset makes configStr null, which is passed on to
            // parseJsonByDefaultValue as is.
            configStr = URLDecoder.decode(configStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            configStr = null;
        }
        ConfigurationModel cm = ConfigurationModel.parseJsonByDefaultValue(configStr);
        if (cm != null && !TextUtils.isEmpty(cm.preResolveDomains)) {
            final String domains = cm.preResolveDomains;
            JKThreadPool.getInstance().execute(new PreResolveTask(this, domains));
            synchronized (preResolveLock) {
                preResolveDomains = domains;
            }
        }

        fetchConfig();
    }

    /**
     * Prefers the AES-encrypted config cached in settings, and falls back to the JkConfigManager
     * string when the cache is empty or fails to decrypt or parse.
     */
    private void startFromHistory() {
        PajkLogger.debug("以前启动过，先考虑历史数据");

        ConfigurationModel configModel = null;

        String historyDNSConfig = ConfigReader.getHistoryDNSConfig();
        if (!TextUtils.isEmpty(historyDNSConfig)) {
            String historDNSConfigDecryt = null;
            try {
                final byte[] bytes = AesHelper.decrypt(historyDNSConfig.getBytes());
                if (bytes != null) {
                    historDNSConfigDecryt = new String(bytes, "UTF-8");
                }
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(historDNSConfigDecryt)) {
                configModel = ConfigurationModel.parseModelFromJson(historDNSConfigDecryt);
            }
        }

        if (configModel == null) {
            String configStr = JkConfigManager.getInstance().getHttpDnsConfig();
            try {
                configStr = URLDecoder.decode(configStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                configStr = null;
            }
            configModel = ConfigurationModel.parseJsonByDefaultValue(configStr);
        }

        MineType.updateMineTypes(configModel.m_listUnsupportedExtensions);
        hostModelManager.setUnsupportedDomains(configModel.m_listUnsupportedDomains);
        hostModelManager.setSupportedDomains(configModel.m_listSupportedDomains);

        if (configModel != null && !TextUtils.isEmpty(configModel.preResolveDomains)) {
            final String domains = configModel.preResolveDomains;
            synchronized (preResolveLock) {
                preResolveDomains = domains;
            }
            JKThreadPool.getInstance().execute(new PreResolveTask(this, domains));
        }

        // refreshInterval is in seconds: 600 becomes 600000 ms, so a config last stored 11 minutes
        // ago triggers fetchConfig and a fresher one triggers refreshServers.
        if (isConfigExpired(configModel.refreshInterval * 1000)) {
            fetchConfig();
        } else {
            refreshServers();
        }
    }

    /**
     * Compares wall-clock time with the stored update time. After startFirstLaunch zeroes that
     * time, any expiry shorter than the current epoch milliseconds counts as expired.
     */
    private static boolean isConfigExpired(long expireValue) {
        long lastUpdateTime = ConfigReader.getHttpDnsConfigLastUpdateTime();

        long currentTime = System.currentTimeMillis(); // in milliseconds

        return (currentTime - lastUpdateTime) > expireValue;
    }

    @VisibleForTesting
    public void reset() {
        hostModelManager.clear();
        serverList.clear();
    }

    void addServer(String server) {
        serverList.addServer(server);
    }

    void replaceServers(List<String> servers) {
        serverList.replaceServers(servers);
    }

    void storeServers(List<String> servers) {
        serverList.saveServers(servers);
    }

    /**
     * Applies the same three lists as startFromHistory. It locks this object, the same monitor
     * that onPossibleServerFail, recoverFromFault and fetchConfig use.
     */
    synchronized void applyConfig(ConfigurationModel configModel) {
        MineType.updateMineTypes(configModel.m_listUnsupportedExtensions);
        hostModelManager.setUnsupportedDomains(configModel.m_listUnsupportedDomains);
        hostModelManager.setSupportedDomains(configModel.m_listSupportedDomains);
    }

    public boolean isServerFaultDetected() {
        return serverFault;
    }

    public void enableHttpDNSLookup(boolean enable) {
        serverFault = enable;
    }

    public void registerDnsHostModel(ArrayList<HostModel> hostModels) {
        hostModelManager.registerHostModels(hostModels);
    }

    /**
     * Turns the server IPs registered for domain into addresses, and returns null rather than an
     * empty list when none are known.
     */
    public List<InetAddress> lookupServer(String domain) throws UnknownHostException {
        List<InetAddress> inetServerAddress = null;
        ArrayList<String> serverIps = hostModelManager.getServerIps(domain);
        if (serverIps != null && serverIps.size() > 0) {
            inetServerAddress = new ArrayList<>();
            for (int i = 0; i < serverIps.size(); i++) {
                inetServerAddress.add(InetAddress.getByName(serverIps.get(i)));
            }
        }
        return inetServerAddress;
    }

    /**
     * Returns null when HTTP DNS is off, when no servers are loaded, or when no IPs can be found.
     * A supported host with no cached entry is queried synchronously on the caller's thread, and
     * the parsed reply refills the cache before the second getIps.
     */
    public List<InetAddress> lookup(String domain) throws UnknownHostException {
        if (!serverFault) {
            // HTTP DNS lookup is disabled
        } else {
            if (!serverList.hasServers()) {
                return null;
            }
            ArrayList<String> ips = hostModelManager.getIps(domain);
            if (ips == null) {
                if (hostModelManager.isSupportedHost(domain)) {
                    String json = resolveViaServers(domain);
                    if (!TextUtils.isEmpty(json)) {
                        parseTtl(json);
                        ips = hostModelManager.getIps(domain);
                    }
                }
            }

            if (ips != null && ips.size() > 0) {
                List<InetAddress> arrayList = new ArrayList<>();
                for (int i = 0; i < ips.size(); i++) {
                    InetAddress model = InetAddress.getByName(ips.get(i));
                    arrayList.add(model);
                }
                return arrayList;
            }
        }

        return null;
    }

    /**
     * On first launch the server is added unconditionally. Otherwise the call returns early only
     * when both the server string and the domain list match the current ones; a non-empty
     * differing list means the new server is queried without being added. Only a non-empty reply
     * updates the cache, schedules the next refresh and records param as the current domain list.
     */
    void updateServerConfig(String servers, String param) {

        if (TextUtils.isEmpty(servers) || TextUtils.isEmpty(param)) {
            return;
        }

        if (firstLaunch) {
            firstLaunch = false;
            serverList.addServer(servers);
        } else {
            // check if we need to update
            String oldServers = serverList.getServerString();
            String oldParam;
            synchronized (preResolveLock) {
                oldParam = preResolveDomains;
            }

            if (TextUtils.isEmpty(oldServers)) {
                serverList.addServer(servers);
            } else if (oldServers.compareTo(servers) == 0 &&
                    param.compareTo(oldParam) == 0) {
                return;
            }
        }

        String json = resolveViaServer(servers, param);
        if (!TextUtils.isEmpty(json)) {
            long ttl = parseTtl(json);

            synchronized (preResolveLock) {
                preResolveDomains = param;
            }

            scheduleRefresh(ttl);
        }
    }

    private String fetchDnsResponse(String server, String host) throws IOException {
        final String originHosts = host;

        final StringBuilder sb = new StringBuilder();
        sb.append("https://").append(server).append("/api?aid=").append(JkConfigManager.getInstance().getAppId());

        // The token is optional: an encoding failure just leaves the tk parameter out.
        String token = MobileApiConfig.GetInstant().getUserToken();
        if (!TextUtils.isEmpty(token)) {
            try {
                String encodeToken = URLEncoder.encode(token, "utf-8");
                sb.append("&tk=").append(encodeToken);
            } catch (UnsupportedEncodingException e) {
            }
        }

        sb.append("&hosts=");
        try {
            sb.append(URLEncoder.encode(host, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        final String urlString = sb.toString();
        try {
            // If the connectivity check itself throws, the request still goes ahead.
            final boolean isConnected = NetworkUtil.isNetworkConnected(context);
            if (!isConnected) {
                PajkLogger.debug("Warning: network is not connected.");
                return null;
            }
        } catch (Exception e) {
        }

        // Holds uptime milliseconds, which the report uses for the duration; beginTime is the
        // wall-clock start.
        final long beginTimeNano = SystemClock.uptimeMillis();
        final long beginTime = System.currentTimeMillis();

        try {
            final URL url = new URL(urlString);

            final HttpsURLConnection con;
            if (JkConfigManager.getInstance().isSystemProxyAllowed()) {
                con = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            } else {
                con = (HttpsURLConnection) HttpInstrumentation.openConnectionWithProxy(url.openConnection(Proxy.NO_PROXY));
            }

            // The Host header carries the configured HTTP DNS host, the same name the verifier
            // checks the certificate against.
            con.setRequestProperty("Host", JkConfigManager.getInstance().getHttpDnsHost());
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setRequestMethod("GET");
            con.setHostnameVerifier(hostnameVerifier);

            // If building the TLS context fails, the connection keeps its default socket factory.
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // default trust managers validate the server certificate
                sslContext.init(null, null, new SecureRandom());
                con.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));

            final StringBuffer sb2 = new StringBuffer();
            String line = "";

            while((line = in.readLine()) != null) {
                sb2.append(line);
            }

            in.close();
            String result = sb2.toString();

            try {
                final IApmMonitor apmMonitor = JkConfigManager.getInstance().getApmMonitor();
                if (apmMonitor == null) {
                    return result;
                }

                final long beginTimeNanoEnd = SystemClock.uptimeMillis();
                // A long host list is shortened in the report to its first 32 characters plus '&'
                // and its full length, so a 50-character list becomes its first 32 characters
                // followed by &50.
                final String hostFinal = host.length() > 32 ? host.substring(0, 32) + "&" + host.length() : originHosts;
                final long spendTime = beginTimeNanoEnd - beginTimeNano;
                final long sendByte = urlString.length();
                final long recvByte = result.length();
                final String errorExtra = "";

                apmMonitor.reportNetwork(server, hostFinal, true, beginTime, beginTimeNano, spendTime, sendByte, recvByte, 0, errorExtra);
            } catch (Exception ex) {
            }

            return result;
        } catch (final IOException ex) {
            // MalformedURLException and any unlisted IOException map to -1. Timeouts map to -2,
            // SSL errors to -5, and socket or protocol errors to -3.
            int errorCode = -1;
            if (ex instanceof MalformedURLException) {
                errorCode = -1;
            } else if (ex instanceof SocketTimeoutException || ex instanceof ConnectTimeoutException) { // connectionTimeout, responseTimeout
                errorCode = -2;
            } else if (ex instanceof SSLException) {
                errorCode = -5;
            } else if (ex instanceof SocketException || ex instanceof ProtocolException) {
                errorCode = -3;
            }

            final IApmMonitor apmMonitor = JkConfigManager.getInstance().getApmMonitor();
            // Without a monitor, the exception is rethrown without a report.
            if (apmMonitor == null) {
                throw ex;
            }

            try {
                final long beginTimeNanoEnd = SystemClock.uptimeMillis();
                final String hostFinal = host.length() > 32 ? host.substring(0, 32) + "&" + host.length() : originHosts;
                final long spendTime = beginTimeNanoEnd - beginTimeNano;
                final long sendByte = urlString.length();
                final long recvByte = 0;
                final String errorExtra = "";

                apmMonitor.reportNetwork(server, hostFinal, true, beginTime, beginTimeNano, spendTime, sendByte, recvByte, errorCode, errorExtra);
            } catch (Exception ex2) {
            }

            throw ex;
        } catch (Error e) {
        }

        // Reached only after an Error thrown during the request, which is swallowed.
        return null;
    }

    /**
     * Tries servers in list order and skips any that fail a 1 s reachability check or return an
     * empty body. It returns the first non-empty JSON, or null.
     */
    String resolveViaServers(String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            return null;
        }

        List<String> servers = serverList.getServers();

        boolean serverNotReachableHandled = false;

        for (String server : servers) {
            try {
                InetAddress inetAddress = InetAddress.getByName(server);
                if (!inetAddress.isReachable(1000)) {
                    continue;
                }

                String json = fetchDnsResponse(server, hostName);
                if (TextUtils.isEmpty(json)) {
                    continue;
                }

                return json;
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                // Only the first IOException in a call triggers refreshServers; later failures
                // just move on to the next server.
                if (!serverNotReachableHandled) {
                    serverNotReachableHandled = true;
                    refreshServers();
                }
            }
        }

        return null;
    }

    /**
     * Accepts only an IP-literal server and returns null if it is not one, is unreachable within 1
     * s, or the request fails.
     */
    String resolveViaServer(String server, String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }

        boolean result = NetworkUtil.isIpAddress(server);
        if (!result) {
            return null;
        }

        try {
            InetAddress inetAddress = InetAddress.getByName(server);
            if (!inetAddress.isReachable(1000)) {
                return null;
            }

            return fetchDnsResponse(server, param);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * Returns one day (86400 s) when json is empty; otherwise the cache update supplies the TTL.
     * Values are seconds, since scheduleRefresh multiplies them by 1000.
     */
    long parseTtl(String json) {
        long ttl = 3600L * 24;

        if (!TextUtils.isEmpty(json)) {
            HostModelResponse responseModel = GsonUtil.fromJson2(json, HostModelResponse.class);
            ttl = hostModelManager.updateHostModels(responseModel);
        }

        return ttl;
    }

    /**
     * Cancels any earlier task before scheduling, and the task runs refreshFromServer on the
     * lazily created timer thread. The delay is the TTL minus 10 s, but never under 1 s. For
     * example, TTL 300 fires after 290 s, TTL 8 after 8 s, and TTL 11 or TTL 0 after 1 s.
     */
    void scheduleRefresh(long ttl) {
        synchronized (timerLock) {
            if (timer == null) {
                timer = new Timer();
            }

            if (refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }

            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    refreshFromServer(true);
                }
            };

            if (ttl > 10) { // refresh a little before the TTL expires
                ttl -= 10L;
            }

            if (ttl > 1) {
                timer.schedule(refreshTask, ttl * 1000);
            } else {
                timer.schedule(refreshTask, 1000); // refresh after 1 seconds
            }
        }
    }

    /**
     * Calls within 10 s of uptime after the last accepted one are dropped. In the background it
     * needs a local IP and then at least 4 of 5 HostUtil.isOnline calls to succeed. If the API
     * gateway check then fails, that is reported with code -1; if it passes and the trigger was a
     * 503, recovery starts.
     */
    public synchronized void onPossibleServerFail(final boolean isRequest503) {
        // interval: 10s
        final long beginTimeMilli = SystemClock.uptimeMillis();
        final long intervalMilli = beginTimeMilli - lastPossibleFailTime;
        final int pingCount = 5;
        final int minSuccessCount = 4;
        if (intervalMilli < 10 * 1000) {
            return;
        }

        // Stamped before the background check runs, so the throttle holds even when that check
        // stops early.
        lastPossibleFailTime = beginTimeMilli;
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String localIp = NetworkUtil.getLocalIpAddress();
                if (TextUtils.isEmpty(localIp)) {
                    return;
                }

                int successPingCount = 0;
                for (int i = 0; i < pingCount; ++i) {
                    if (HostUtil.isOnline()) {
                        successPingCount++;
                    }
                }

                if (successPingCount >= minSuccessCount) {
                    final long pingBeMilli = SystemClock.uptimeMillis();
                    final long pingMilli = System.currentTimeMillis();

                    // report the failed ping of the API gateway
                    if (!HostUtil.isApiGateServerOnline()) {
                        try {
                            final IApmMonitor apmMonitor = JkConfigManager.getInstance().getApmMonitor();
                            if (apmMonitor != null) {
                                final long beginTimeNanoEnd = SystemClock.uptimeMillis();
                                final String host = "1.1.1.1";
                                final String hosts = "ping";
                                final long spendTime = beginTimeNanoEnd - pingBeMilli;
                                final long sendByte = 15;
                                final long recvByte = 15;
                                final String errorExtra = "";
                                final int errorCode = -1;

                                apmMonitor.reportNetwork(host, hosts, true, pingMilli, pingBeMilli, spendTime, sendByte, recvByte, errorCode, errorExtra);
                            }
                        } catch (Exception ex) {
                        }
                    } else if (isRequest503) {
                        final long resendBeginMilli = SystemClock.uptimeMillis();

                        recoverFromFault();
                    }
                }
            }
        });
    }

    /**
     * Runs at most once per 15 s. It sets serverFault, which turns HTTP DNS on for lookup and
     * convert2DnsUrl, then on the pool resets the OkHttp connections and re-resolves every known
     * host.
     */
    private synchronized void recoverFromFault() {
        // interval: 15 seconds
        final long beginTimeMilli = SystemClock.uptimeMillis();
        final long intervalMilli = beginTimeMilli - lastFaultTime;

        if (intervalMilli < 15 * 1000) {
            return;
        }

        lastFaultTime = beginTimeMilli;
        serverFault = true;

        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OKHttpManager.getInstance().resetConnections();
                refreshFromServer(true);
            }
        });
    }

    /**
     * Runs at most once per 30 s of uptime. The stamp is taken before the request is sent, so a
     * failed request still blocks retries for 30 s. A non-empty reply is parsed by ConfigParseTask
     * on the thread pool.
     */
    synchronized void fetchConfig() {
        final long beginTimeMilli = SystemClock.uptimeMillis();
        final long intervalMilli = beginTimeMilli - lastSnatchTime;
        if (intervalMilli < 30 * 1000) {
            return;
        } else {
            lastSnatchTime = beginTimeMilli;
        }

        TTSnatchGetConfigByGroup.request(new JkCallback() {
            @Override
            public void onComplete(int errorCode, Object obj) {
                handleResponse(errorCode, (String) obj);
            }

            public void handleResponse(int error, String config) {
                // The response object is cast to String; a non-zero error or a null config is
                // dropped silently.
                if (error != 0 || config == null) {
                    return;
                }

                if (!TextUtils.isEmpty(config)) {
                    JKThreadPool.getInstance().execute(new ConfigParseTask(JkHttpDns.this, config));
                }
            }

            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }
        });
    }

    /**
     * With one candidate or none, no probing is done and the config is re-fetched instead, subject
     * to the 30 s throttle.
     */
    void refreshServers() {
        List<String> servers = serverList.getCandidateServers();

        if (servers.size() <= 1) { // only one in the list is not ok...
            fetchConfig();
        } else {
            JKThreadPool.getInstance().execute(new ServerRefreshTask(this, servers));
        }
    }

    /**
     * Queries all known hosts in one request. With flush, the cache is cleared only after a
     * non-empty reply arrives, so a failed refresh keeps the old records and schedules nothing.
     */
    void refreshFromServer(boolean flush) {
        String json = resolveViaServers(hostModelManager.getAllHosts());
        if (!TextUtils.isEmpty(json)) {
            if (flush) {
                hostModelManager.clear();
            }
            long ttl = parseTtl(json);
            scheduleRefresh(ttl);
        }
    }

    public boolean isHostNameSupported(String fullUrl) {
        return true;
    }

    public String convert2DnsUrl(String fullUrl) {
        if (!serverFault) {
            return null;
        }

        String host = getPureHostInIlligelUrl(fullUrl);
        if (TextUtils.isEmpty(host)) {
            return fullUrl;
        }

        if (NetworkUtil.isIpAddress(host)) {
            return fullUrl;
        }

        if (!hostModelManager.isSupportedHost(host)) {
            return fullUrl;
        }

        // resources with a known extension on such hosts keep the original url
        if (hostModelManager.isResourceRestrictedHost(host) && MineType.containsMineType(fullUrl)) {
            return fullUrl;
        }

        ArrayList<String> ips = hostModelManager.getIps(host);
        if (ips == null || ips.size() <= 0) {
            return fullUrl;
        }

        // An empty first IP starts a background re-query for the host, and the unchanged URL is
        // returned for now.
        String ip = ips.get(0);
        if (TextUtils.isEmpty(ip)) {
            JKThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String json = resolveViaServers(host);
                    parseTtl(json);
                }
            });

            return fullUrl;
        }

        return replaceHost(fullUrl, host, ip);
    }

    /**
     * Splits the URL right after the first occurrence of host, replaces within that prefix and
     * appends the rest as is, so copies of the host later in the path or query are kept.
     */
    private String replaceHost(String url, String host, String ip) {
        String preUrl = url.substring(0, url.indexOf(host) + host.length());
        String postUrl = url.substring(url.indexOf(host) + host.length());
        return preUrl.replace(host, ip) + postUrl;
    }

    /**
     * Returns an empty string, never null, when url is null, fails to parse as a URI, or has no
     * host.
     */
    private static String extractHost(String url) {
        String host = "";

        try {
            if (url != null) {
                URI uri = URI.create(url);

                if (uri != null) {
                    host = uri.getHost();
                    if (host == null)
                        host = "";
                }
            }
        } catch (Exception e) {
        }

        return host;
    }

    public static String getPureHostInIlligelUrl(String illigelUrl) {
        if (TextUtils.isEmpty(illigelUrl)) {
            return illigelUrl;
        }

        boolean hasSchema = illigelUrl.startsWith("https://") || illigelUrl.startsWith("http://");

        if (!hasSchema)
            return extractHost("https://" + illigelUrl);
        else
            return extractHost(illigelUrl);
    }

    /**
     * Servers are refreshed on a network change only while HTTP DNS is enabled in the shared
     * config.
     */
    @Override
    public void onNetWorkChanged(NetworkInfo currentNetworkInfo) {
        if(JkConfigManager.getInstance().isHttpDnsEnabled()) {
            refreshServers();
        }
    }

}
