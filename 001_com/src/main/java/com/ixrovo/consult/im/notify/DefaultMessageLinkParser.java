/*
 * Builds the tap target for a notification: actionType 4 gets an H5 scheme built from app config,
 * and every other message gets a consult scheme whose route and keys depend on personId.
 */
package com.ixrovo.consult.im.notify;

import android.text.TextUtils;

import com.ixrovo.consult.im.AppConfigurationProvider;
import com.ixrovo.consult.im.internal.utils.SchemeUtil;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.util.SchemeUriBuilder;

public class DefaultMessageLinkParser implements MessageLinkParser {

    @Override
    public String parseLink(NotifyMessageContext context) {
        ImMessage message = context.getImMessage();
        // Only actionType 4 goes to serviceMsgLink; every other value, including 0, goes to
        // jumpScheme.
        if (message.actionType != 4) {
            return jumpScheme(message);
        } else {
            return serviceMsgLink(message);
        }
    }

    protected String serviceMsgLink(ImMessage message) {
        // The configured prefix gets chatId appended as text, for example the prefix followed by
        // 42; an empty or absent config gives null, so there is no link.
        String customService = AppConfigurationProvider.Default.getConfig("CustomerServiceIM");
        if (!TextUtils.isEmpty(customService)) {
            return SchemeUtil.buildH5Scheme(customService + message.chatId);
        }
        return null;
    }

    protected String jumpScheme(ImMessage message) {
        SchemeUriBuilder builder = SchemeUriBuilder.create(message.personId > 0 ? "consult_doctor_im" : "msg_box_consult_item_click").withContentParam("personId", message.personId).withContentParam("scene", 4).withContentParam("notify", true);
        // chatId is sent as doctorId when personId is positive, and as chooseKey otherwise, which
        // includes zero and negative ids.
        if (message.personId > 0) {
            builder.withContentParam("doctorId", message.chatId);
        } else {
            builder.withContentParam("chooseKey", message.chatId);
        }
        return builder.builder();
    }
}
