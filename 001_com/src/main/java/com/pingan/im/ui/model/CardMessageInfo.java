package com.pingan.im.ui.model;

import org.fentanex.util.JsonMapper;

/**
 * The card payload of a chat message as the IM views read it: the app's card info, parsed from the
 * message text (JSON that does not fit throws JsonSyntaxException).
 */
public class CardMessageInfo extends com.pingan.papd.im.model.CardMessageInfo {

    public static CardMessageInfo deserialize(String message) {
        return JsonMapper.json2pojo(message, CardMessageInfo.class);
    }
}
