package com.pingan.papd.health.moduleservice.serviceimp;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.healthmodulebridge.service.BuildConfigService;

/**
 * The app's build config for the modules: the IM (XMPP) server and its domains come from the
 * settings (ConfigReader.getXmppServerUrl / getXmppDomain, as the gateway's address does); the
 * other servers are not configured.
 */
public class BuildConfigServiceImp implements BuildConfigService {

    @Override
    public String getXmppServerUrl() {
        return ConfigReader.getXmppServerUrl();
    }

    @Override
    public String getXmppGroupchatDomain() {
        return ConfigReader.getXmppDomain();
    }

    @Override
    public String getXmppChatDomain() {
        return ConfigReader.getXmppDomain();
    }

    @Override
    public String getLiveHttpServerHost() {
        return null;
    }

    @Override
    public String getLiveImMuc() {
        return null;
    }

    @Override
    public String getLiveImDomain() {
        return null;
    }

    @Override
    public String getLiveTCPReceiverHost() {
        return null;
    }

    @Override
    public String getLiveHlsServerUrl() {
        return null;
    }

    @Override
    public String getLiveHlsServerKey() {
        return null;
    }

    @Override
    public String getAudioServer() {
        return null;
    }

    @Override
    public String getIMImageServer() {
        return null;
    }

    @Override
    public String getIMThumbnailServer() {
        return null;
    }

    @Override
    public String getProjectId() {
        return null;
    }

    @Override
    public String getTreasureBoxRepositoryUrl() {
        return null;
    }

    @Override
    public String getTreasureBoxRuleUrl() {
        return null;
    }

    @Override
    public String getMapTreasureCouponListUrl() {
        return null;
    }

    @Override
    public String getImTfsUploadUrl() {
        return null;
    }
}
