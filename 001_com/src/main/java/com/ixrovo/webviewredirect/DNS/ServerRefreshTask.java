package com.ixrovo.webviewredirect.DNS;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

/**
 * Probes the candidate servers; the reachable ones replace the server list. With none reachable
 * the whole config is fetched again.
 */
class ServerRefreshTask extends DnsBatchTask {

    private final List<String> servers;

    ServerRefreshTask(JkHttpDns dns, List<String> servers) {
        super(dns);
        this.servers = servers;
        expectedCount = servers.size();
    }

    @Override
    public void run() {
        for (String server : servers) {
            addHostAndFlush(server, isReachable(server));
        }
    }

    @Override
    void onBatchComplete() {
        if (hosts.isEmpty()) {
            dns.fetchConfig();
        }
    }

    static boolean isReachable(String server) {
        try {
            return InetAddress.getByName(server).isReachable(1000);
        } catch (IOException e) {
            return false;
        }
    }
}
