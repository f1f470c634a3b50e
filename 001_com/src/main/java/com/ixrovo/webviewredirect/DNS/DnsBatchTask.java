/*
 * Collects one result per checked host and, once receivedCount equals expectedCount, hands the
 * accepted hosts to the shared JkHttpDns as its server list, runs onBatchComplete and caches them
 * AES-encrypted as one comma-joined string.
 */
package com.ixrovo.webviewredirect.DNS;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.framework.Library.AesHelper;

import java.util.ArrayList;

abstract class DnsBatchTask implements Runnable {

    protected final JkHttpDns dns;
    protected ArrayList<String> hosts = new ArrayList<>();
    protected int expectedCount;
    protected int receivedCount;

    public DnsBatchTask(JkHttpDns dns) {
        this.dns = dns;
        expectedCount = 0;
        receivedCount = 0;
    }

    void onBatchComplete() {
    }

    /**
     * Each call is counted, but host is stored only when parse is true, and true is returned only
     * for the first stored host. With expectedCount 3 and calls accept a, reject, accept b, the
     * third call flushes "a,b". If expectedCount stays 0 it never flushes.
     */
    boolean addHostAndFlush(String host, boolean parse) {
        boolean first = false;

        synchronized(this) {
            if (parse) {
                hosts.add(host);
                first = hosts.size() == 1;
            }

            ++receivedCount;

            if (receivedCount == expectedCount) {
                final StringBuilder sb = new StringBuilder();
                final int size = hosts.size();

                for (int k = 0; k < size; ++k) {
                    sb.append(hosts.get(k));
                    if (k < size - 1) {
                        sb.append(",");
                    }
                }

                dns.replaceServers(hosts);
                onBatchComplete();

                // encrypt and cache
                ConfigWriter.setHistoryDnsServerList(AesHelper.encrypt(sb.toString()));
            }
        }

        return first;
    }
}
