/*
 * Builds the link for customer-service IM messages from the CustomerServiceIM configuration value
 * and the message's chat id.
 */
package com.pingan.plugin.consultim;

import android.text.TextUtils;

import com.ixrovo.consult.im.AppConfigurationProvider;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.DefaultMessageLinkParser;
import com.ixrovo.consult.im.util.SchemeUriBuilder;

public class SchemeLinkParser extends DefaultMessageLinkParser {

    @Override
    protected String serviceMsgLink(ImMessage message) {
        String url = "";
        //跳转到web页面
        String serviceUrl = AppConfigurationProvider.Default.getConfig("CustomerServiceIM");
        //拼接链接
        if (!TextUtils.isEmpty(serviceUrl)) {
            // The chat id is appended directly, so a configured value S with chatId 42 gives S42.
            // That value is wrapped as the url parameter of the im_customer_service_msg scheme.
            // Without a configured value, the method returns null.
            url = buildServiceLink(serviceUrl + message.chatId);
            return url;
        }
        return null;
    }

    private static String buildServiceLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            return SchemeUriBuilder.createWithFullScheme("pajk://im_customer_service_msg")
                    .withContentParam("url", url)
                    .builder();
        }
    }
}
