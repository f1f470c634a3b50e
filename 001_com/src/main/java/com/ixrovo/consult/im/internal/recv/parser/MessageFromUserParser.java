/*
 * Records the sender's nickname and avatar URL in the local user cache, then passes the packet on.
 * It relies on MessageFeatureParser having run first. It reads the nickName and userIconUrl that
 * parser copied onto the ImMessage and keys the record by body.data.fromId, which that parser may
 * have replaced with the entrance doctor. It skips saving when that parser set convertDoctor.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.ext.cache.UserManager;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessagePacker;

public class MessageFromUserParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "MessageFromUserParser...");
        updateImUserTable(packer);
        preformNextParser(packer);
    }

    private void updateImUserTable(MessagePacker packer) {
        // When convertDoctor is set, nothing is written, so no profile is stored under the
        // rewritten fromId.
        if (packer.isConvertDoctor()) {
            return;
        }
        ImMessage message = packer.messageIm();
        MessageBody body = packer.optMessageBody();

        // Saves only when there is body data together with a nickname or an icon URL.
        if (body == null || body.data == null
                || (TextUtils.isEmpty(message.nickName) && TextUtils.isEmpty(message.userIconUrl))) {
            return;
        }

        // Only one of nickName and userIconUrl needs to be present; the other is stored as it is,
        // possibly empty or null.
        UserBasicInfo imUser = new UserBasicInfo();
        imUser.uId = body.data.fromId;
        imUser.nickName = message.nickName;
        imUser.userIconUrl = message.userIconUrl;

        updateOrInsertLocalImUser(imUser);
    }

    private void updateOrInsertLocalImUser(UserBasicInfo imUser) {
        LogUtils.log2File("MessageParser", "MessageFromUserParser updateOrInsertLocalImUser=" + imUser);
        UserManager.get().saveOrUpdate(imUser);
    }
}
