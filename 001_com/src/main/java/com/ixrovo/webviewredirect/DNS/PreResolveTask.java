package com.ixrovo.webviewredirect.DNS;

import android.text.TextUtils;

/**
 * Resolves the configured pre-resolve domains in the background and schedules their refresh.
 */
class PreResolveTask implements Runnable {

    private final JkHttpDns dns;
    private final String domains;

    PreResolveTask(JkHttpDns dns, String domains) {
        this.dns = dns;
        this.domains = domains;
    }

    @Override
    public void run() {
        String json = dns.resolveViaServers(domains);
        if (!TextUtils.isEmpty(json)) {
            dns.scheduleRefresh(dns.parseTtl(json));
        }
    }
}
