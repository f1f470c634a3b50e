package com.ixrovo.webviewredirect.DNS;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.framework.Library.AesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTTP DNS servers in the order they are tried, plus the configured default list that is
 * offered again when the servers are refreshed.
 */
class DnsServerList {

    private final List<String> servers = new ArrayList<>();
    private final List<String> defaultServers = new ArrayList<>();

    synchronized void setDefaultServers(String serverString) {
        defaultServers.clear();
        defaultServers.addAll(split(serverString));
        if (servers.isEmpty()) {
            servers.addAll(defaultServers);
        }
    }

    synchronized void replaceServers(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        servers.clear();
        for (String server : copy) {
            add(server);
        }
    }

    /**
     * Stores the list encrypted and comma-joined, as Init reads it back.
     */
    void saveServers(List<String> list) {
        ConfigWriter.setHistoryDnsServerList(AesHelper.encrypt(TextUtils.join(",", list)));
    }

    synchronized void addServer(String serverString) {
        for (String server : split(serverString)) {
            add(server);
        }
    }

    synchronized boolean hasServers() {
        return !servers.isEmpty();
    }

    synchronized void clear() {
        servers.clear();
    }

    synchronized String getServerString() {
        return TextUtils.join(",", servers);
    }

    synchronized List<String> getServers() {
        return new ArrayList<>(servers);
    }

    /**
     * The current servers followed by the default ones not already among them.
     */
    synchronized List<String> getCandidateServers() {
        List<String> candidates = new ArrayList<>(servers);
        for (String server : defaultServers) {
            if (!candidates.contains(server)) {
                candidates.add(server);
            }
        }
        return candidates;
    }

    private void add(String server) {
        if (!TextUtils.isEmpty(server) && !servers.contains(server)) {
            servers.add(server);
        }
    }

    private static List<String> split(String serverString) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(serverString)) {
            return list;
        }
        for (String part : serverString.split(",")) {
            String server = part.trim();
            if (!TextUtils.isEmpty(server)) {
                list.add(server);
            }
        }
        return list;
    }
}
