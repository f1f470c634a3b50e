/*
 * Sets up the consult IM stack when the application starts. init runs in a fixed order. It
 * disables debug logging and initializes the IM service with its activity list. It then builds the
 * ConsultImClient with user, configuration, upload, send, link and progress handlers plus a chain
 * of notification parsers. Finally it registers the custom-service page tracker, installs an XMPP
 * listener and sets a file logger.
 */
package com.pingan.plugin.consultim;

import android.app.Application;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.log.LogWrapper;
import com.ixrovo.consult.im.msg.MessageFeatureMap;
import com.ixrovo.consult.im.notify.DefaultMessageBetween10000And10909Filter;
import com.ixrovo.consult.im.notify.DefaultNotificationBarMessageParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;
import com.ixrovo.im.core.xmpp.OnXmppListener;
import com.ixrovo.im.core.xmpp.XmppClientManager;
import com.ixrovo.im.core.xmpp.conn.ImServiceWrapper;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;
import com.ixrovo.im.core.xmpp.model.InitParam;
import com.pingan.devlog.DLog;
import com.pingan.papd.imoffline.OffLineMessageManager;
import com.pingan.papd.ui.activities.main.MainActivityHealth;
import com.pingan.papd.ui.activities.main.MainActivityMedical;
import com.pingan.plugin.rn.page.RNInnerIMActivity;
import com.pingan.plugin.rn.page.RNPersonalDoctorIMActivity;
import com.pingan.plugin.rn.page.RNPreConsultActivity;
import com.pingan.plugin.rn.page.RNSocialIMActivity;

import java.util.Arrays;

import org.jivesoftware.smack.packet.Stanza;

public class ConsultImManager {

    public static void init(Application app) {
        initDebugLog();// 初始化debug日志
        initImService(app);// 初始化im service
        ConsultImClient.get()
                .with(app)
                .withUserInfoProvider(new UserInfoProviderImpl())
                .setAppConfigurationProvider(new AppConfigurationProviderImpl())
                .setFileUploadService(new ImFileUploadProviderImpl())
                .addNotifyMessageFilterParser(new DefaultMessageBetween10000And10909Filter())
                .addNotifyMessageContentParser(new DefaultNotificationBarMessageParser())
                .addNotifyMessageContentParser(new NotifyMessageParser() {
                    // Added after the two default parsers; filterMessage adjusts the notification
                    // built for each incoming message.
                    @Override
                    public void parser(Object o) {
                        filterMessage((NotifyMessageContext) o);
                    }

                    // A message with originPlanes 0 gets neither a notification bar entry nor a
                    // global dialog. Otherwise, a personId above 0 suppresses only the global
                    // dialog. A message sent by the current user gets a message count of 0.
                    public void filterMessage(NotifyMessageContext context) {
                        // 按消息来源屏蔽通知栏消息和全局弹窗
                        if (context.getImMessage().originPlanes == 0) {
                            context.getOrCreateNotifyMessage().is_show_notify_msg(false);
                            context.getOrCreateNotifyMessage().show_global_message_dialog(false);
                        } else {
                            if (context.getImMessage().personId > 0){
                                context.getOrCreateNotifyMessage().show_global_message_dialog(false);
                            }
                        }
                        if (context != null && context.getImMessage() != null) {
                            if (context.getImMessage().fromId == MobileApiConfig.GetInstant().getUserId()) {
                                //自己发给自己免通知
                                context.getOrCreateNotifyMessage().msg_count(0);
                            }
                            // Parses the message's feature JSON. A channel of "wx-proxy" returns
                            // early, so preformNextParser is skipped and later parsers never see
                            // that message.
                            MessageFeatureMap featureMap = JsonWrapper.fromJson(context.getImMessage().feature, MessageFeatureMap.class);
                            if (featureMap!=null&&featureMap.containsKey("channel")&&"wx-proxy".equals(featureMap.getString("channel"))){
                                //客服的微信消息屏蔽
                                return;
                            }
                        }
                        // Every other message is handed on to the next parser in the chain.
                        preformNextParser(context);  //必须保留调用
                    }
                })
                .setMessageSendParser(new MessageSendParserImpl())
                .setMessageLinkParser(new SchemeLinkParser())
                .setFileUploadProgressCallback(new FileUploadProgressCallbackImpl())
                .build();
        // Registers the activity-lifecycle hook that resets the custom service page flag.
        CustomServicePageManager.init(app);
        // Only the start of a connection is handled: each time the XMPP client begins connecting,
        // offline messages are loaded.
        XmppClientManager.setOnXmppListener(new OnXmppListener() {
            @Override
            public void onStartConnect() {
                OffLineMessageManager.getInstance().loadOffLineMessage();
            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnect(int i, String s) {

            }

            @Override
            public void onReceivePacket(Stanza stanza) {

            }
        });
        // Routes the IM library's log output to FileLogger.
        LogWrapper.get().setLogger(new FileLogger());
    }

    private static void initDebugLog() {
        // "4".equals("4") is always true, so DLog is always disabled.
        DLog.setEnabled(!"4".equals("4"));
    }

    private static void initImService(Application app) {
        // Lists the six activity classes handed to the IM service, together with mode 0.
        InitParam initParam = new InitParam.Builder()
                .setActivityClasses(Arrays.asList(
                        MainActivityHealth.class ,
                        MainActivityMedical.class ,
                        RNInnerIMActivity.class ,
                        RNPersonalDoctorIMActivity.class ,
                        RNSocialIMActivity.class ,
                        RNPreConsultActivity.class))
                .setMode(0)
                .build();
        ImServiceWrapper.getInstance().init(app, initParam);
    }
}
