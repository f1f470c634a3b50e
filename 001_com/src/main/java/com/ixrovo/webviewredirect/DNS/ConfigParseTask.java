package com.ixrovo.webviewredirect.DNS;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.framework.Library.AesHelper;

import java.util.List;

/**
 * Applies an HTTP DNS config fetched from the server: stores it encrypted with its update time,
 * probes its servers and resolves its pre-resolve domains through the first reachable one.
 */
class ConfigParseTask extends DnsBatchTask {

    private final String config;

    ConfigParseTask(JkHttpDns dns, String config) {
        super(dns);
        this.config = config;
    }

    @Override
    public void run() {
        ConfigurationModel model = ConfigurationModel.parseModelFromJson(config);
        if (model == null) {
            return;
        }

        dns.applyConfig(model);
        ConfigWriter.setHistoryDNSConfig(AesHelper.encrypt(config));
        ConfigWriter.setHttpDnsConfigLastUpdateTime(System.currentTimeMillis());

        List<String> servers = model.m_listHttpsDnsServerUrls;
        synchronized (this) {
            expectedCount = servers.size();
        }
        for (String server : servers) {
            if (addHostAndFlush(server, ServerRefreshTask.isReachable(server))) {
                dns.updateServerConfig(server, model.preResolveDomains);
            }
        }
    }
}
