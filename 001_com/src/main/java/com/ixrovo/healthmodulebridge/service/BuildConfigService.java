/*
 * Supplies server addresses, domains and keys for chat, live streaming, audio, image and upload
 * endpoints. It also supplies a project id and three reward-related URLs. Every value is read
 * through a getter, so a host can swap in its own set.
 */
package com.ixrovo.healthmodulebridge.service;

public interface BuildConfigService {

    /**
     * Fallback in which every getter returns null, so any caller that joins these values into a
     * URL or opens a connection must check for null first or it will fail at use.
     */
    BuildConfigService DEFAULT = new BuildConfigService() {
        @Override
        public String getXmppServerUrl() {
            return null;
        }

        @Override
        public String getXmppGroupchatDomain() {
            return null;
        }

        @Override
        public String getXmppChatDomain() {
            return null;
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
    };

    String getXmppServerUrl();

    String getXmppGroupchatDomain();

    String getXmppChatDomain();

    String getLiveHttpServerHost();

    String getLiveImMuc();

    String getLiveImDomain();

    String getLiveTCPReceiverHost();

    String getLiveHlsServerUrl();

    String getLiveHlsServerKey();

    String getAudioServer();

    String getIMImageServer();

    String getIMThumbnailServer();

    /**
     * Also null in the fallback, so code keyed by project id cannot assume a value is present.
     */
    String getProjectId();

    String getTreasureBoxRepositoryUrl();

    String getTreasureBoxRuleUrl();

    String getMapTreasureCouponListUrl();

    String getImTfsUploadUrl();
}
