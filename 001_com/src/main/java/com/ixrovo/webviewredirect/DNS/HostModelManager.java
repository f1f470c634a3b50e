package com.ixrovo.webviewredirect.DNS;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host-to-IP cache filled from HTTP DNS responses, the host models registered by the app (its API
 * gateways) and the domain lists of the HTTP DNS config.
 */
class HostModelManager {

    private final Map<String, HostModel> resolved = new HashMap<>();
    private final Map<String, HostModel> registered = new HashMap<>();
    private List<String> supportedDomains = new ArrayList<>();
    private List<String> unsupportedDomains = new ArrayList<>();

    synchronized void setSupportedDomains(List<String> domains) {
        supportedDomains = domains == null ? new ArrayList<String>() : new ArrayList<>(domains);
    }

    synchronized void setUnsupportedDomains(List<String> domains) {
        unsupportedDomains = domains == null ? new ArrayList<String>() : new ArrayList<>(domains);
    }

    synchronized void clear() {
        resolved.clear();
    }

    synchronized void registerHostModels(ArrayList<HostModel> hostModels) {
        if (hostModels == null) {
            return;
        }
        for (HostModel model : hostModels) {
            if (model != null && !TextUtils.isEmpty(model.host)) {
                registered.put(model.host, model);
            }
        }
    }

    synchronized ArrayList<String> getServerIps(String domain) {
        HostModel model = registered.get(domain);
        return model == null || model.ips == null ? null : new ArrayList<>(model.ips);
    }

    synchronized ArrayList<String> getIps(String domain) {
        HostModel model = resolved.get(domain);
        return model == null || model.ips == null ? null : new ArrayList<>(model.ips);
    }

    /**
     * A host is resolved over HTTP DNS when it is, or lies under, a supported domain and is not,
     * nor lies under, an unsupported one.
     */
    synchronized boolean isSupportedHost(String host) {
        if (TextUtils.isEmpty(host) || matches(unsupportedDomains, host)) {
            return false;
        }
        return matches(supportedDomains, host) || registered.containsKey(host);
    }

    /**
     * Hosts other than the registered API gateways serve pages whose static resources keep their
     * original url.
     */
    synchronized boolean isResourceRestrictedHost(String host) {
        return !registered.containsKey(host);
    }

    /**
     * The hosts to refresh, comma-joined: the resolved ones and the supported domains.
     */
    synchronized String getAllHosts() {
        List<String> hosts = new ArrayList<>(resolved.keySet());
        for (String domain : supportedDomains) {
            if (!TextUtils.isEmpty(domain) && !hosts.contains(domain)) {
                hosts.add(domain);
            }
        }
        return TextUtils.join(",", hosts);
    }

    /**
     * Stores the response's hosts and returns the smallest TTL among them in seconds, or one day
     * when the response holds none.
     */
    synchronized long updateHostModels(HostModelResponse response) {
        long ttl = 3600L * 24;
        if (response == null || response.data == null) {
            return ttl;
        }
        boolean first = true;
        for (HostModel model : response.data) {
            if (model == null || TextUtils.isEmpty(model.host)) {
                continue;
            }
            resolved.put(model.host, model);
            if (first || model.ttl < ttl) {
                ttl = model.ttl;
                first = false;
            }
        }
        return ttl;
    }

    private static boolean matches(List<String> domains, String host) {
        for (String domain : domains) {
            String d = domain == null ? "" : domain.trim();
            if (!TextUtils.isEmpty(d) && (host.equals(d) || host.endsWith("." + d))) {
                return true;
            }
        }
        return false;
    }
}
