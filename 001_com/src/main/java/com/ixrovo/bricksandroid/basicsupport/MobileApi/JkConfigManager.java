package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserRenewUserTokenAndWebToken;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;

/**
 * The gateway client's state of this process: the app context, app id, session, the handlers of
 * gateway errors and of config events, and the switches that the app sets.
 */
public class JkConfigManager {

    /**
     * Called with every answer whose code is not 0, before the request's callback; true: fully
     * handled (logged in again, device registered, ...).
     */
    public interface IErrorHandler {
        boolean onError(JkResponse response);
    }

    public interface IConfigStat {
        void onConfigInitStart();

        void onConfigInitSuccess();

        void onConfigInitFailed();

        void onUserChanged(long uidOld, long uidNew);

        void onStatusMessage(String message, int code);
    }

    private static final JkConfigManager instance = new JkConfigManager();

    private Context context;
    private String appId = "1";
    private IErrorHandler errorHandler;
    private IConfigStat configStat;
    private IApmMonitor apmMonitor;
    private boolean httpDnsSupported;
    private boolean httpDnsEnabled;
    private boolean systemProxyAllowed = true;
    private String autoEventTag;
    private String sessionId;

    public static JkConfigManager getInstance() {
        return instance;
    }

    /**
     * Starts the client: keeps the app context and takes the app's magic number as its app id
     * where it is a number; renews the user's tokens where the settings ask for it.
     */
    public static void init(Context context, String magicNumber) {
        JkConfigManager manager = getInstance();
        IConfigStat stat = manager.configStat;
        if (stat != null) {
            stat.onConfigInitStart();
        }
        manager.context = context == null ? null : context.getApplicationContext();
        if (manager.context == null) {
            manager.context = context;
        }
        if (magicNumber != null && magicNumber.matches("\\d+")) {
            manager.appId = magicNumber;
        }
        manager.resetSession();
        if (manager.context != null && ConfigReader.isRenewOnStartup() && !MobileApiConfig.GetInstant().needLogin()) {
            TTUserRenewUserTokenAndWebToken.GetInstant().DoWork(false);
        }
        if (stat != null) {
            if (manager.context != null) {
                stat.onConfigInitSuccess();
            } else {
                stat.onConfigInitFailed();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public void setErrorHandler(IErrorHandler handler) {
        this.errorHandler = handler;
    }

    public IErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void setConfigStat(IConfigStat stat) {
        this.configStat = stat;
    }

    /**
     * Starts a new session: the next request carries a new session id.
     */
    public synchronized void resetSession() {
        sessionId = Long.toHexString(System.currentTimeMillis()) + Integer.toHexString((int) (Math.random() * 0xffff));
    }

    public synchronized String getSessionId() {
        if (sessionId == null) {
            resetSession();
        }
        return sessionId;
    }

    /**
     * Forgets the signed-in user; tells the config listener that the user changed.
     */
    public void logout() {
        long oldUid = ConfigReader.getUid();
        MobileApiConfig.GetInstant().cleanUserLogInfo();
        if (configStat != null && oldUid != 0) {
            configStat.onUserChanged(oldUid, 0);
        }
    }

    public IApmMonitor getApmMonitor() {
        return apmMonitor;
    }

    public void setApmMonitor(IApmMonitor monitor) {
        this.apmMonitor = monitor;
    }

    /**
     * Whether the next start renews the signed-in user's tokens (kept in the settings).
     */
    public void setRenewOnStartup(boolean renew) {
        ConfigWriter.setRenewOnStartup(renew);
    }

    public void setHttpDnsSupported(boolean supported) {
        this.httpDnsSupported = supported;
    }

    public void setHttpDnsEnabled(boolean enabled) {
        this.httpDnsEnabled = enabled;
    }

    public boolean isHttpDnsEnabled() {
        return httpDnsSupported && httpDnsEnabled;
    }

    public boolean isSystemProxyAllowed() {
        return systemProxyAllowed;
    }

    public void setAutoEventTag(String tag) {
        this.autoEventTag = tag;
    }

    /**
     * The gateway's address, from the settings (see ConfigReader.getGatewayUrl).
     */
    public String getApiUrl() {
        return ConfigReader.getGatewayUrl();
    }

    /**
     * The gateway host (host:port of the gateway's address).
     */
    public String getHttpDnsHost() {
        android.net.Uri uri = android.net.Uri.parse(getApiUrl());
        return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }

    /**
     * The DNS config that the last check stored.
     */
    public String getHttpDnsConfig() {
        return ConfigReader.getHistoryDNSConfig();
    }

    public String getHttpDnsServerList() {
        return ConfigReader.getHistoryDnsServerList();
    }

    /**
     * Base of the gateway's file downloads: {gateway}/files/.
     */
    public String getImageUrl() {
        String url = getApiUrl();
        return url.substring(0, url.lastIndexOf('/') + 1) + "files/";
    }

    /**
     * The domain the session cookies are set for: the gateway's host.
     */
    public String getCookieDomain() {
        return android.net.Uri.parse(getApiUrl()).getHost();
    }

    public String getProjId() {
        return getAppId();
    }
}
