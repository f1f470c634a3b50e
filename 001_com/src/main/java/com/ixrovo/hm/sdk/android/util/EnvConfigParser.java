/*
 * Reads an XML environment configuration from a stream into a new EnvConfig. parse walks the
 * pull-parser events once, from start to end of document. At each start tag whose name it knows,
 * it steps to the next event and stores that event's text through the matching EnvConfig setter or
 * field. Elements are matched by name only, at any depth, and unknown elements are skipped. If a
 * name appears more than once, the last value read wins.
 */
package com.ixrovo.hm.sdk.android.util;

import android.util.Xml;

import com.pingan.config.EnvConfig;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class EnvConfigParser {
    /**
     * The caller owns the stream: parse neither closes it nor catches errors, so malformed XML or
     * a bad imEnvIndex surfaces as an exception.
     */
    public EnvConfig parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        // The explicit encoding makes the parser decode the input as UTF-8.
        parser.setInput(in, "UTF-8");

        EnvConfig envCfg = new EnvConfig();

        // Before the first next() the event is START_DOCUMENT, which falls to the default branch.
        int eventTxpe = parser.getEventType();

        while (eventTxpe != XmlPullParser.END_DOCUMENT) {
            switch (eventTxpe) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("imEnvIndex")) {
                        // next() moves to the element's content. For <apiUrl>x</apiUrl> that is
                        // the TEXT event x, but an empty element gives END_TAG, whose getText() is
                        // null.
                        parser.next();
                        // Integer.parseInt throws NumberFormatException on empty or non-numeric
                        // content, ending the whole parse; even " 2", with a leading space, fails.
                        envCfg.setImEnvIndex(Integer.parseInt(parser.getText()));
                    } else if (parser.getName().equals("logUrl")) {
                        parser.next();
                        envCfg.setLogUrl(parser.getText());
                    } else if (parser.getName().equals("apiUrl")) {
                        parser.next();
                        envCfg.setApiUrl(parser.getText());
                    } else if (parser.getName().equals("imageUrl")) {
                        parser.next();
                        envCfg.setImageUrl(parser.getText());
                    } else if (parser.getName().equals("uploadUrl")) {
                        parser.next();
                        envCfg.setUploadUrl(parser.getText());
                    } else if (parser.getName().equals("appId")) {
                        parser.next();
                        envCfg.setAppId(parser.getText());
                    } else if (parser.getName().equals("dcUrl")) {
                        parser.next();
                        envCfg.setDcUrl(parser.getText());
                    } else if (parser.getName().equals("publicKey")) {
                        parser.next();
                        envCfg.setPublicKey(parser.getText());
                    } else if (parser.getName().equals("crashLogUrl")) {
                        parser.next();
                        envCfg.setCrashLogUrl(parser.getText());
                    } else if (parser.getName().equals("insideVersionCode")) {// 是否为内部版本字段
                        parser.next();
                        envCfg.setInsideVersionCode(parser.getText());
                    } else if (parser.getName().equals("bindCardDomain")) {
                        parser.next();
                        envCfg.bindCardDomain = parser.getText();
                    } else if (parser.getName().equals("defaultDomain")) {
                        parser.next();
                        envCfg.defaultDomain = parser.getText();
                    } else if (parser.getName().equals("yp900Domain")) {
                        parser.next();
                        envCfg.yp900Domain = parser.getText();
                    } else if (parser.getName().equals("IM_IMAGE_SERVER_PREFIX")) {// 与IM相关的环境配置
                        parser.next();
                        envCfg.imImageServerPrefix = parser.getText();

                    } else if (parser.getName().equals("IM_THUMBNAIL_SERVER_PREFIX")) {
                        parser.next();
                        envCfg.imThumbnailServerPrefix = parser.getText();
                    } else if (parser.getName().equals("IM_AUDIO_SERVER_PREFIX")) {
                        parser.next();
                        envCfg.imAudioServerPrefix = parser.getText();
                    } else if (parser.getName().equals("IM_XMPP_SERVER_URL")) {
                        parser.next();
                        envCfg.imXmppServerUrl = parser.getText();
                    } else if (parser.getName().equals("IM_XMPP_CHAT_DOMAIN")) {
                        parser.next();
                        envCfg.imXmppChatDomain = parser.getText();
                    } else if (parser.getName().equals("IM_XMPP_GROUPCHAT_DOMAIN")) {
                        parser.next();
                        envCfg.imXmppGroupchatDomain = parser.getText();
                    } else if (parser.getName().equals("IM_TFS_UPLOAD_URL")) {
                        parser.next();
                        envCfg.imTfsUploadUrl = parser.getText();
                    } else if (parser.getName().equals("wxAppId")) {
                        parser.next();
                        envCfg.wxAppId = parser.getText();
                    } else if (parser.getName().equals("tdAppId")) {
                        parser.next();
                        envCfg.tdAppId = parser.getText();
                    } else if (parser.getName().equals("includeTestDoctors")) {
                        parser.next();
                        // Only the exact text true sets the flag; TRUE, an empty element or
                        // surrounding whitespace all give false.
                        envCfg.includeTestDoctors = "true".equals(parser.getText());
                    } else if ("PAFMERCHANT_NO".equalsIgnoreCase(parser.getName())) {
                        parser.next();
                        envCfg.pafMerchantNo = (parser.getText());
                    } else if ("PAFMERCHANT_APP_ID".equalsIgnoreCase(parser.getName())) {
                        parser.next();
                        envCfg.pafMerchantAppId = (parser.getText());
                    } else if ("PAFPLUGIN_ID_CHASHIER".equalsIgnoreCase(parser.getName())) {
                        parser.next();
                        envCfg.pafPluginIdCashier = (parser.getText());
                    } else if ("PAF_KEY".equalsIgnoreCase(parser.getName())) {
                        parser.next();
                        envCfg.pafKey = (parser.getText());
                    }
                    // IM现场互动
                    else if ("IM_LIVE_SERVER".equalsIgnoreCase(parser.getName())) {
                        parser.next();
                        envCfg.imLiveServer = (parser.getText());
                    } else if ("IM_LIVE_MUC".equalsIgnoreCase(parser.getName())) {
                        parser.next();
                        envCfg.imLiveMuc = (parser.getText());
                    } else if ("IM_LIVE_DOMAIN".equalsIgnoreCase(parser.getName())) {
                        parser.next();
                        envCfg.imLiveDomain = (parser.getText());
                    }
                    break;
                default:
                    break;
            }

            // This also steps past the text event a branch consumed, since each branch calls
            // next() only once. The loop ends at END_DOCUMENT.
            eventTxpe = parser.next();
        }

        // Fields whose elements never appeared keep whatever a new EnvConfig sets.
        return envCfg;
    }
}
